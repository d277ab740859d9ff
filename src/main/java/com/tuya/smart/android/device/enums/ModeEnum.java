/*
 * Maps each mode constant to its string form, here just "wr".
 */
package com.tuya.smart.android.device.enums;

public enum ModeEnum {
    WR("wr");

    public final String type;

    ModeEnum(String type) {
        this.type = type;
    }
}
