/*
 * Holds one device's ids, product data, datapoint values and schema, and the flags that say how it
 * is reached. isBluetooth and getCommunicationOnline derive their answers from those flags.
 */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.interior.device.bean.CommunicationEnum;

import java.util.Map;

public class DeviceBean {
    public String devId;
    /**
     * The id of the gateway or parent that the device talks through; its own id when it has none.
     */
    public String communicationId;
    public String meshId;
    public String nodeId;
    public String category;
    public String pv;
    public Map<String, Object> meta;
    public Map<String, Object> dps;
    public Map<String, SchemaBean> schemaMap;
    public HgwBean hgwBean;
    public ProductBean productBean;
    public boolean isOnline;
    public boolean isCloudOnline;
    public boolean isLocalOnline;
    public boolean isSigMesh;
    public boolean isBlueMesh;
    public boolean isSingleBle;
    public boolean isBeacon;
    public boolean isInfraredSubDev;
    public boolean isZigBeeSubDev;

    /**
     * True when any one of the four Bluetooth kinds is set. isZigBeeSubDev and isInfraredSubDev
     * play no part, so a ZigBee sub-device with no Bluetooth flag gives false.
     */
    public boolean isBluetooth() {
        return isSigMesh || isBlueMesh || isSingleBle || isBeacon;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public Map<String, Object> getMeta() {
        return meta;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public String getPv() {
        return pv;
    }

    /**
     * Whether the device is reachable over the LAN or through the cloud's MQTT.
     */
    public boolean getCommunicationOnline(CommunicationEnum communication) {
        // Every value other than LAN reads isCloudOnline, and isOnline is never consulted. A
        // device with isOnline true but both channel flags false therefore reports offline on
        // either channel.
        return communication == CommunicationEnum.LAN ? isLocalOnline : isCloudOnline;
    }
}
