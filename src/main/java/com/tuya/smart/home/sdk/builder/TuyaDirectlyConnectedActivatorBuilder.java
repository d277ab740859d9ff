/*
 * Holds the context, device ID, direct-activation listener and timeout for connecting one device
 * directly. Its setters return the builder so they can be chained. The timeout is converted from
 * seconds on entry and read back in milliseconds.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ITuyaDevDirectActivatorListener;

public class TuyaDirectlyConnectedActivatorBuilder {
    private Context context;

    private ITuyaDevDirectActivatorListener listener;

    /**
     * Defaults to 100000 ms (100 seconds) unless setTimeOut overrides it.
     */
    private long timeOut = 100000l;

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public TuyaDirectlyConnectedActivatorBuilder setDeviceId(String deviceId){
        this.deviceId = deviceId;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public TuyaDirectlyConnectedActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ITuyaDevDirectActivatorListener getListener() {
        return listener;
    }

    public  TuyaDirectlyConnectedActivatorBuilder setListener(ITuyaDevDirectActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Set activator timeout
     * @param timeOut timeout in seconds, stored in ms
     * @return this builder
     */
    public TuyaDirectlyConnectedActivatorBuilder setTimeOut(long timeOut){
        // The product is computed in long arithmetic, so setTimeOut(30) stores 30000. Inputs above
        // Long.MAX_VALUE / 1000 wrap around.
        this.timeOut = 1000 * timeOut;
        return this;
    }

    /**
     * Reports milliseconds, which is 1000 times the value passed to setTimeOut.
     */
    public long getTimeOut() {
        return this.timeOut;
    }
}
