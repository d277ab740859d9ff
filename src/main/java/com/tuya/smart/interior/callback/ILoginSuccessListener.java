/*
 * Called with no arguments after a login succeeds.
 */
package com.tuya.smart.interior.callback;

public interface ILoginSuccessListener {

    void loginSuccess();
}
