/*
 * cids and retLs are parallel lists: the entry at index i in retLs is the result for the entry at
 * index i in cids.
 */
package com.tuya.smart.interior.device.confusebean;

import java.util.List;

/**
 * A gateway's report on adding or removing a zigbee scene: one result per sub-device cid.
 */
public class MQ_205_AddZigbeeSceneBean {
    public int action;
    public String devId;
    public List<String> cids;
    public List<Integer> retLs;
}
