/*
 * Scene data for Mesh.startSceneDataTransfer. The fields are public and start at 0 or null, and
 * the setters return nothing, so they cannot be chained.
 */
package com.tuya.smart.android.blemesh.bean;

import java.util.List;

public class DevSceneDataBean {
    public int type;
    public int sceneId;
    public String localId;
    public String dps;
    public String nodeId;
    public List<String> nodeIdList;

    public void setType(int type) {
        this.type = type;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public void setNodeIdList(List<String> nodeIdList) {
        this.nodeIdList = nodeIdList;
    }
}
