/*
 * Holds product-level data; hasWifi reports the wifi flag, false by default.
 */
package com.tuya.smart.sdk.bean;

public class ProductBean {
    public boolean wifi;

    public boolean hasWifi() {
        return wifi;
    }
}
