/*
 * Keeps a process-wide BaseConfigInfo that is fetched lazily from an injected ITuyaGetBaseConfig
 * provider and cached. setITuyaGetBaseConfig must be called before getBaseConfig can return
 * anything. clearBaseConfig drops the cache, so the next read asks the provider again.
 */
package com.tuya.smart.android.config;

import com.tuya.smart.android.config.api.IBaseConfig;
import com.tuya.smart.android.config.api.ITuyaGetBaseConfig;
import com.tuya.smart.android.config.bean.BaseConfigInfo;

public class TuyaBaseConfigManager implements IBaseConfig {
    private ITuyaGetBaseConfig mTuyaGetBaseConfig;
    private BaseConfigInfo mConfig;

    private TuyaBaseConfigManager() {
    }


    public static TuyaBaseConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void setITuyaGetBaseConfig(ITuyaGetBaseConfig tuyaGetBaseConfig) {
        mTuyaGetBaseConfig = tuyaGetBaseConfig;
    }

    @Override
    public void clearBaseConfig() {
        mConfig = null;
    }

    public BaseConfigInfo getBaseConfig() {
        // Fetches only when a provider is set and nothing is cached. If the provider returns null,
        // the next call asks it again.
        if (mTuyaGetBaseConfig != null&& mConfig == null) {
            mConfig =mTuyaGetBaseConfig.getBaseConfigInfo();
        }
        return mConfig;
    }

    public ITuyaGetBaseConfig getTuyaGetBaseConfig() {
        return mTuyaGetBaseConfig;
    }

    /**
     * The nested holder class defers creating the instance until the first getInstance call. JVM
     * class initialization guarantees it is created exactly once.
     */
    private static class SingletonHolder {
        private static final TuyaBaseConfigManager INSTANCE = new TuyaBaseConfigManager();
    }
}
