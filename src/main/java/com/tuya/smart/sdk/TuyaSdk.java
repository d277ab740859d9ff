/*
 * Entry point the app configures. init stores the application and then calls
 * UserConfigSessionLogoutManager.init, while static setters hold one listener of each login-needed
 * kind and pass the base config provider on. Each setter replaces any earlier value and null
 * clears it; the getters give null until a value is set.
 */
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.sdk.config.UserConfigSessionLogoutManager;
import com.tuya.smart.android.config.TuyaBaseConfigManager;
import com.tuya.smart.android.config.api.ITuyaGetBaseConfig;
import com.tuya.smart.android.user.api.INeedLoginWithDataListener;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.sdk.api.INeedLoginListener;

public class TuyaSdk extends TuyaBaseSdk {
    private static INeedLoginWithDataListener needLoginWithDataListener;
    private static INeedLoginListener needLoginListener;
    private static INeedLoginWithTypeListener needLoginWithTypeListener;

    public static void init(Application app) {
        // Set first, so getApplication already returns the app while
        // UserConfigSessionLogoutManager.init runs.
        application = app;
        UserConfigSessionLogoutManager.init();
    }

    public static void setNeedLoginWithDataListener(INeedLoginWithDataListener listener) {
        needLoginWithDataListener = listener;
    }

    /**
     * The MQTT layer hands its session messages to this listener.
     */
    public static INeedLoginWithDataListener getNeedLoginWithDataListener() {
        return needLoginWithDataListener;
    }

    public static void setNeedLoginListener(INeedLoginListener listener) {
        needLoginListener = listener;
    }

    public static INeedLoginListener getNeedLoginListener() {
        return needLoginListener;
    }

    public static void setNeedLoginWithTypeListener(INeedLoginWithTypeListener listener) {
        needLoginWithTypeListener = listener;
    }

    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        return needLoginWithTypeListener;
    }

    /**
     * Forwards to the TuyaBaseConfigManager singleton, which holds the provider; TuyaSdk keeps no
     * copy.
     */
    public static void setBaseConfig(ITuyaGetBaseConfig baseConfig) {
        TuyaBaseConfigManager.getInstance().setITuyaGetBaseConfig(baseConfig);
    }

    /**
     * Clears through the same singleton that setBaseConfig fills.
     */
    public static void clearBaseConfig() {
        TuyaBaseConfigManager.getInstance().clearBaseConfig();
    }
}
