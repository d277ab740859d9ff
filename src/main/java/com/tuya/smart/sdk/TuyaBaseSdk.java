/*
 * Static state shared across the SDK: the application, which is null until TuyaSdk.init stores it,
 * and the foreign-account flag.
 */
package com.tuya.smart.sdk;

import android.app.Application;

public class TuyaBaseSdk {
    /**
     * Package-private, so the TuyaSdk subclass can set it in init.
     */
    static Application application;
    private static boolean foreignAccount;

    public static Application getApplication() {
        return application;
    }

    /**
     * Whether the signed-in account is a foreign one; false until the app says so.
     */
    public static boolean isForeignAccount() {
        return foreignAccount;
    }

    public static void setForeignAccount(boolean foreignAccount) {
        TuyaBaseSdk.foreignAccount = foreignAccount;
    }
}
