/*
 * Read-only session config filled through its Builder; fields left unset stay null.
 */
package com.tuya.smart.android.config.bean;

public class BaseConfigInfo {
    private String uid;
    private String sid;
    private String ecode;
    private String domain;

    public String getUid() {
        return uid;
    }

    public String getSid() {
        return sid;
    }

    public String getEcode() {
        return ecode;
    }

    public String getDomain() {
        return domain;
    }

    public static class Builder {
        /**
         * The builder writes straight into this one instance, and build() returns it rather than a
         * copy. Setters called after build() still change the built object, and a second build()
         * returns the same object.
         */
        private final BaseConfigInfo info = new BaseConfigInfo();

        public Builder setUid(String uid) {
            info.uid = uid;
            return this;
        }

        public Builder setSid(String sid) {
            info.sid = sid;
            return this;
        }

        public Builder setEcode(String ecode) {
            info.ecode = ecode;
            return this;
        }

        public Builder setDomain(String domain) {
            info.domain = domain;
            return this;
        }

        public BaseConfigInfo build() {
            return info;
        }
    }
}
