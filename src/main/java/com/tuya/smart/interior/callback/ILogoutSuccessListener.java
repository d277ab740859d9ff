/*
 * Called with no arguments after a logout succeeds.
 */
package com.tuya.smart.interior.callback;

public interface ILogoutSuccessListener {

    void logoutSuccess();
}
