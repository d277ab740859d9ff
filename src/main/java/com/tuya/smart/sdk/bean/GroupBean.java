/*
 * Holds a device group's numeric id, its mesh and local ids, category, type and protocol version.
 */
package com.tuya.smart.sdk.bean;

public class GroupBean {
    public long id;
    public String meshId;
    public String localId;
    public String category;
    /**
     * 1 for a Bluetooth mesh group, 3 for a SIG mesh group.
     */
    public int groupType;
    public String pv;

    public String getPv() {
        return pv;
    }
}
