/*
 * Collects what a broadband activation needs: context, token, listener, HgwBean and a timeout kept
 * in milliseconds. Setters return the builder for chaining. The exception is setHgwBean, which
 * returns void and therefore cannot sit in the middle of a chain.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

public class TuyaBroadbandActivatorBuilder {
    private Context mContext;

    /**
     * Default of 100000 ms, that is 100 seconds, used when setTimeOut is never called.
     */
    private long timeOut = 100000l;

    private String token;

    private ITuyaSmartActivatorListener mListener;

    private HgwBean hgwBean;

    public ITuyaSmartActivatorListener getListener() {
        return mListener;
    }

    public TuyaBroadbandActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.mListener = listener;
        return this;
    }


    public String getToken() {
        return token;
    }

    public TuyaBroadbandActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }


    public Context getContext() {
        return mContext;
    }

    public TuyaBroadbandActivatorBuilder setContext(Context context) {
        this.mContext = context;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaBroadbandActivatorBuilder setTimeOut(long timeOut) {
        // Takes seconds and stores milliseconds, so setTimeOut(60) stores 60000 and getTimeOut
        // then returns 60000, not 60.
        this.timeOut = 1000 * timeOut;
        return this;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    /**
     * Returns void, unlike the other setters, so call it as a separate statement.
     */
    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }
}
