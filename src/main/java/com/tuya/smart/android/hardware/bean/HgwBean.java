/*
 * A version string, null until set; TuyaUtil.checkHgwLastVersion accepts such a string.
 */
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
    public String version;
}
