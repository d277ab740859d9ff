/*
 * Two upgrade modes, OTA coded 0 and PID coded 1, which to() converts from an int code.
 */
package com.tuya.sdk.device.enums;

public enum UpgradeModeEnum {

    OTA(0),
    PID(1);

    public int mode;

    UpgradeModeEnum(int mode) {
        this.mode = mode;
    }

    /**
     * Any code other than the current mode values, such as 2, returns null.
     */
    public static UpgradeModeEnum to(int mode) {
        for (UpgradeModeEnum upgradeModeEnum: values()) {
            if (upgradeModeEnum.getMode() == mode) {
                return upgradeModeEnum;
            }
        }
        return null;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
