/*
 * Exposes the application context, which is null until TuyaSdk.init has stored the application.
 */
package com.tuya.smart.android.network;

import android.content.Context;

import com.tuya.smart.sdk.TuyaBaseSdk;

public class TuyaSmartNetWork {

    public static Context getAppContext() {
        return TuyaBaseSdk.getApplication();
    }
}
