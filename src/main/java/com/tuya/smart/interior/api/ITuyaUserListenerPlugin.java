/*
 * Lets callers subscribe to logout, account cancellation and login success; each register call
 * takes one listener of the matching callback type.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.callback.ICancelAccountListener;
import com.tuya.smart.interior.callback.ILoginSuccessListener;
import com.tuya.smart.interior.callback.ILogoutSuccessListener;

public interface ITuyaUserListenerPlugin {

    void registerLogoutListener(ILogoutSuccessListener listener);

    void registerCancelAccountListener(ICancelAccountListener listener);

    void registerLoginSuccessListener(ILoginSuccessListener listener);
}
