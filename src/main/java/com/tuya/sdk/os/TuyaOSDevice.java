/*
 * Fetches a device bean by id from the device plug-in; the call throws NullPointerException when
 * no device plug-in is registered.
 */
package com.tuya.sdk.os;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaOSDevice {

    public static DeviceBean getDeviceBean(String devId) {
        return PluginManager.service(ITuyaDevicePlugin.class).getTuyaSmartDeviceInstance().getDev(devId);
    }
}
