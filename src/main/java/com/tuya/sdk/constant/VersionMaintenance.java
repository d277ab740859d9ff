/*
 * Decides whether a device or group ID passes a LAN and MQTT version check by comparing its
 * version fields with the two fixed thresholds below. The ID is first looked up as a device. Only
 * if no device exists is it parsed as a numeric group ID. Bluetooth-only devices and devices with
 * an external module entry in their meta skip the version comparison entirely.
 */
package com.tuya.sdk.constant;

import com.tuya.sdk.os.TuyaOSDevice;
import com.tuya.sdk.os.TuyaOSGroup;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class VersionMaintenance {

    /**
     * Threshold handed to TuyaUtil.checkPvLastVersion for both device and group protocol versions.
     */
    public static final float lastMqttProtocolVer = 2.3f;
    /**
     * Threshold handed to TuyaUtil.checkHgwLastVersion for the device's HgwBean version.
     */
    public static final float lastHardwareVer = 3.5f;

    public static boolean isLANAndMqttVersionSupport(String devId) {
        DeviceBean deviceBean = TuyaOSDevice.getDeviceBean(devId);
        if (deviceBean == null) {
            // Check if it is a groupId
            try {
                // A non-numeric ID such as "abc" makes Long.parseLong throw; the catch only logs
                // it, and the method then falls through to return false.
                long groupId = Long.parseLong(devId);
                GroupBean groupBean = TuyaOSGroup.getGroupBean(groupId);
                if (groupBean==null){
                    return false;
                }
                // For a group, only the protocol version is checked, and the result is the
                // negation of checkPvLastVersion.
                return !TuyaUtil.checkPvLastVersion(groupBean.getPv(), lastMqttProtocolVer);
            } catch (Exception e) {
                L.e("VersionMaintenance", "get Group error, groupId" + devId);
            }

        }else {
            // A Bluetooth device whose product has no WiFi returns true before any version is
            // read.
            if (deviceBean.isBluetooth() && !deviceBean.getProductBean().hasWifi()){
                return true;
            }
            // The key only has to be present in meta; its value is never read.
            boolean haveExtParallelInterface = deviceBean.getMeta() != null && deviceBean.getMeta().containsKey("ext_module_in");
            if (haveExtParallelInterface){
                return true;
            }
            HgwBean hgwBean = deviceBean.getHgwBean();
            // A device without an HgwBean passes a null version to checkHgwLastVersion.
            String hgwVer = hgwBean != null ? hgwBean.version : null;
            // Returns true only when both checks report false; because of short-circuit
            // evaluation, the protocol check runs only if the hardware check is false.
            return !TuyaUtil.checkHgwLastVersion(hgwVer, lastHardwareVer)
                    && !TuyaUtil.checkPvLastVersion(deviceBean.getPv(), lastMqttProtocolVer);
        }
        // Reached only when the group lookup threw.
        return false;
    }
}
