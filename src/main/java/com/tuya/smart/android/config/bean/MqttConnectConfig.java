/*
 * Settings handed over for an MQTT connection. Every field starts null, and token is the only one
 * with a getter, so the other fields can be written but not read back from this class.
 */
package com.tuya.smart.android.config.bean;

public class MqttConnectConfig {
    private String appTag;
    private String uid;
    private String ecode;
    private String partnerIdentity;
    private String token;

    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public void setPartnerIdentity(String partnerIdentity) {
        this.partnerIdentity = partnerIdentity;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
