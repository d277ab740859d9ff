/*
 * True only when an active network exists and is connected. TuyaSdk.init must run first, because a
 * null application makes the call throw NullPointerException.
 */
package com.tuya.smart.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tuya.smart.sdk.TuyaBaseSdk;

public class TYNetworkUtils {

    public static boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) TuyaBaseSdk.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
