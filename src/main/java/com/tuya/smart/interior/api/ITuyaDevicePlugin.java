/*
 * Device plug-in contract in four parts: a SmartDevice for lookups and MQTT listeners, a DevModel
 * per device for scene commands, a Device per id for sending dps, and a listener for reported dps.
 * Results come back through the SDK's IResultCallback.
 */
package com.tuya.smart.interior.api;

import android.content.Context;

import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITuyaDevicePlugin {

    SmartDevice getTuyaSmartDeviceInstance();

    DevModel getDevModel(Context context, String devId);

    Device newDeviceInstance(String devId);

    /**
     * MQTT listeners are keyed by bean class, so each listener's onResult receives beans of the
     * class it was registered with; unregistering takes the same class and listener.
     */
    interface SmartDevice {

        DeviceBean getDev(String devId);

        <T> void registerDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener<T> listener);

        <T> void unRegisterDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener<T> listener);

        void onDestroy();

        void startServerService();

        void startHardwareService();
    }

    interface DevModel {

        void sendScene(String dps, IResultCallback callback);

        void addZigBeeScene(List<String> cids, String gid, String sid, IResultCallback callback);

        void removeZigBeeScene(List<String> cids, String gid, String sid, IResultCallback callback);

        /**
         * There are two ways to run a scene locally: by a gid and sid pair, or, with
         * localSceneExecuteNew, by scene id alone.
         */
        void localSceneExecute(String gid, String sid, IResultCallback callback);

        void localSceneExecuteNew(String sceneId, IResultCallback callback);

        void sceneExecuteMqtt(String sceneId, IResultCallback callback);
    }

    interface Device {

        void publishDps(String dps, IResultCallback callback);

        void registerDevListener(DpListener listener);

        void unRegisterDevListener();
    }

    /**
     * Hears the dps that a device or mesh node reports.
     */
    interface DpListener {

        void onDpUpdate(String devId, String dps);
    }
}
