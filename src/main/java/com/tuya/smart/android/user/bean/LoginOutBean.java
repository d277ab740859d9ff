/*
 * Carries a context and a from string; the context has a setter but no getter.
 */
package com.tuya.smart.android.user.bean;

import android.content.Context;

public class LoginOutBean {
    private Context context;
    private String from;

    public void setContext(Context context) {
        this.context = context;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
