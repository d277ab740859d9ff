/*
 * Ties the SDK's user session to its device and config services. init registers a handler for
 * server need-login messages and, through the user listener plugin, callbacks for login, logout
 * and account cancellation. On a sessionInvalidAll message it logs out on the main thread, which
 * destroys the device instance and removes the user, and passes the event on to the app's
 * need-login listeners. On login it installs a base config provider that reads uid, sid and
 * related values from the current user, and starts the device server and hardware services; logout
 * and cancellation clear that provider. No state is kept here: everything lives in TuyaSdk and in
 * plugins fetched from PluginManager on each use.
 */
package com.tuya.sdk.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.config.api.ITuyaGetBaseConfig;
import com.tuya.smart.android.config.bean.BaseConfigInfo;
import com.tuya.smart.android.config.bean.MqttConnectConfig;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.android.user.api.INeedLoginWithDataListener;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.bean.LoginOutBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaUserListenerPlugin;
import com.tuya.smart.interior.callback.ICancelAccountListener;
import com.tuya.smart.interior.callback.ILoginSuccessListener;
import com.tuya.smart.interior.callback.ILogoutSuccessListener;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.INeedLoginListener;

/**
 * 用户会话退出管理类
 */
public class UserConfigSessionLogoutManager {

    /**
     * If a user is already logged in when this runs, initUserConfig sets up config and services at
     * once instead of waiting for a login callback.
     */
    public static void init() {
        initMqttSessionLogout();
        initUserConfig();
    }

    private static void initMqttSessionLogout() {
        TuyaSdk.setNeedLoginWithDataListener(new INeedLoginWithDataListener() {
            @Override
            public void onNeedLogin(String msg) {
                //只处理type=sessionInvalidAll退出的

                JSONObject dataObject = JSONObject.parseObject(msg).getJSONObject("data");
                // Only sessionInvalidAll messages are handled; every other type is ignored.
                String type = dataObject.getString("type");
                if ("sessionInvalidAll".equals(type)) {
                    //判断是否是当前设备登录时的回调
                    if ("denyLoginWithMultipleDevice".equals(dataObject.getString("from")) || "accountChange".equals(dataObject.getString("from"))) {
                        String exceptDeviceId = dataObject.getString("exceptDeviceId");
                        if (TextUtils.equals(MD5Util.md5AsBase64(PhoneUtil.getDeviceID(TuyaSmartNetWork.getAppContext())), exceptDeviceId)) {
                            return;
                        }
                    }
                    /**
                     * 切换到主线程执行退出操作
                     */
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            logOut();
                        }
                    });
                    // Each listener is called only if the app has set it. The typed listener also
                    // gets the from value, so the app can tell why the session ended.
                    INeedLoginListener needLoginListener = TuyaSdk.getNeedLoginListener();
                    if (needLoginListener != null) {
                        needLoginListener.onNeedLogin(TuyaSmartNetWork.getAppContext());
                    }
                    INeedLoginWithTypeListener needLoginTypeListener = TuyaSdk.getNeedLoginWithTypeListener();
                    if (needLoginTypeListener != null) {
                        LoginOutBean loginOutBean = new LoginOutBean();
                        loginOutBean.setContext(TuyaSmartNetWork.getAppContext());
                        loginOutBean.setFrom(dataObject.getString("from"));
                        needLoginTypeListener.onNeedLogin(loginOutBean);
                    }
                }
            }
        });
    }

    /**
     * Destroys the device instance before removing the user. Each plugin is optional and is
     * skipped if PluginManager returns none.
     */
    private static void logOut() {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin != null) {
            devicePlugin.getTuyaSmartDeviceInstance().onDestroy();
        }
        IBaseUser tuyaUser = PluginManager.service(IBaseUser.class);
        if (tuyaUser != null) {
            tuyaUser.removeUser();
        }
    }

    /**
     * Removes the base config provider set by userLoginSuccess.
     */
    private static void clearUserConfig(){
        TuyaSdk.clearBaseConfig();
    }

    private static void initUserConfig() {
        IBaseUser baseUser = PluginManager.service(IBaseUser.class);
        // Covers a session that already exists at init, because the login success listener only
        // fires on a new login.
        if (baseUser != null && baseUser.isLogin()) {
            userLoginSuccess();
            startService();
        }

        ITuyaUserListenerPlugin userListenerPlugin = PluginManager.service(ITuyaUserListenerPlugin.class);
        // Without this plugin no logout, cancel or login callbacks are registered, so only the
        // check above applies.
        if (userListenerPlugin == null) {
            return;
        }

        userListenerPlugin.registerLogoutListener(new ILogoutSuccessListener() {
            @Override
            public void logoutSuccess() {
                clearUserConfig();
            }
        });
        userListenerPlugin.registerCancelAccountListener(new ICancelAccountListener() {
            @Override
            public void onCancelAccountSuccess() {
                clearUserConfig();
            }
        });
        userListenerPlugin.registerLoginSuccessListener(new ILoginSuccessListener() {
            @Override
            public void loginSuccess() {
                userLoginSuccess();
                startService();
            }
        });
    }

    private static void startService() {
        // Service startup is handed to the shared TuyaExecutor. The server service is started
        // before the hardware service.
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                if (devicePlugin != null) {
                    devicePlugin.getTuyaSmartDeviceInstance().startServerService();
                    devicePlugin.getTuyaSmartDeviceInstance().startHardwareService();
                }
            }
        });
    }

    private static void userLoginSuccess() {
        // The provider looks up the user on every call instead of keeping copies of the values.
        // That way it reflects the current sid and returns null once the user is logged out, even
        // before clearUserConfig runs.
        TuyaSdk.setBaseConfig(new ITuyaGetBaseConfig() {
            @Override
            public BaseConfigInfo getBaseConfigInfo() {
                IBaseUser userInstance = PluginManager.service(IBaseUser.class);

                if (null == userInstance || !userInstance.isLogin()) {
                    return null;
                }
                return new BaseConfigInfo.Builder()
                        .setUid(userInstance.getUid())
                        .setSid(userInstance.getSid())
                        .setEcode(userInstance.getEcode())
                        .setDomain(userInstance.getDomain())
                        .build();
            }

            @Override
            public MqttConnectConfig getMqttConfigInfo() {
                IBaseUser userInstance = PluginManager.service(IBaseUser.class);
                if (null == userInstance || !userInstance.isLogin()) {
                    return null;
                }
                MqttConnectConfig config = new MqttConnectConfig();
                // The app tag is fixed to os, and the session sid is used as the MQTT token.
                config.setAppTag("os");
                config.setUid(userInstance.getUid());
                config.setEcode(userInstance.getEcode());
                config.setPartnerIdentity(userInstance.getPartnerIdentity());
                config.setToken(userInstance.getSid());
                return config;
            }

            @Override
            public boolean isConnect() {
                IBaseUser userInstance = PluginManager.service(IBaseUser.class);
                // Reports a connection only while the user service exists and reports a login.
                return null != userInstance && userInstance.isLogin();
            }
        });
    }

}
