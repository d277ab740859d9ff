/*
 * Told that login is needed, along with a message string.
 */
package com.tuya.smart.android.user.api;

public interface INeedLoginWithDataListener {

    void onNeedLogin(String msg);
}
