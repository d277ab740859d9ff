/*
 * Installs the provider that supplies base config, or clears it.
 */
package com.tuya.smart.android.config.api;

public interface IBaseConfig {

    void setITuyaGetBaseConfig(ITuyaGetBaseConfig tuyaGetBaseConfig);

    void clearBaseConfig();
}
