/*
 * Lists OTA firmware transfer methods, each tied to an integer code from 0 to 7, and converts a
 * code back to its constant with to().
 */
package com.tuya.sdk.device.enums;

/**
 * ota mode enum
 */
public enum DevFirmwareMethodEnum {
    OTA_METHOD_BLE(0),
    OTA_METHOD_BLE_MESH(1),
    OTA_METHOD_SIG_MESH(2),
    OTA_METHOD_GALAXY_SIG_MESH(3),
    OTA_METHOD_WIFI(4),
    OTA_METHOD_SIG_MESH_GW(5),
    OTA_METHOD_BLE_X(6),
    OTA_METHOD_DIRECTLY_LAN(7),
    ;

    /**
     * Public and changeable through setMethodType, so a change applies to the shared constant
     * everywhere and alters what to() matches.
     */
    public int methodType;

    DevFirmwareMethodEnum(int methodType) {
        this.methodType = methodType;
    }

    /**
     * Linear search over values(); an unknown code such as 8 yields null, so callers must check
     * for null.
     */
    public static DevFirmwareMethodEnum to(int methodType) {
        for (DevFirmwareMethodEnum mode : values()) {
            if (mode.methodType == methodType) {
                return mode;
            }
        }
        return null;
    }

    public int getMethodType() {
        return methodType;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }
}
