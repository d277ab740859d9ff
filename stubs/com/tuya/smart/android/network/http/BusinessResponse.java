/*
 * Stand-in for the cloud SDK's answer (a small working replacement, see README): whether the call
 * succeeded, and the server's error code and message where it did not.
 */
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    public boolean success;
    public String errorCode;
    public String errorMsg;

    public static BusinessResponse error(String errorCode, String errorMsg) {
        BusinessResponse response = new BusinessResponse();
        response.errorCode = errorCode;
        response.errorMsg = errorMsg;
        return response;
    }
}
