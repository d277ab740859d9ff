/*
 * Read access to the signed-in user's session values, plus a login check and user removal.
 */
package com.tuya.smart.android.user.api;

public interface IBaseUser {

    boolean isLogin();

    void removeUser();

    String getUid();

    String getSid();

    String getEcode();

    String getDomain();

    String getPartnerIdentity();
}
