/*
 * Maps integer upgrade status codes to named states and back. The codes are not contiguous: 0 to
 * 7, then 100 and -101.
 */
package com.tuya.sdk.device.enums;

public enum DevUpgradeStatusEnum {
    DEFAULT(0),
    READY(1),
    UPGRADING(2),
    SUCCESS(3),
    FAILURE(4),
    WAITEXE(5),
    DOWNLOADED(6),
    TIMEOUT(7),
    LOCALPREPARE(100),
    OTA_DEVICE_PID_TYPE(-101);

    public int status;

    DevUpgradeStatusEnum(int status) {
        this.status = status;
    }

    /**
     * Returns the first constant with a matching code. For example, to(100) gives LOCALPREPARE,
     * while to(8) gives null.
     */
    public static DevUpgradeStatusEnum to(int status) {
        for (DevUpgradeStatusEnum mode : values()) {
            if (mode.status == status) {
                return mode;
            }
        }
        return null;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
