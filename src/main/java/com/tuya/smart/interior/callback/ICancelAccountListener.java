/*
 * Called with no arguments after an account cancellation succeeds.
 */
package com.tuya.smart.interior.callback;

public interface ICancelAccountListener {

    void onCancelAccountSuccess();
}
