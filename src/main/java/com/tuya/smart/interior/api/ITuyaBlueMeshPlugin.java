/*
 * Mesh plug-in contract. Both factory methods return the same Mesh control type, which sends dps
 * to a node or a local group and pushes scene data.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.blemesh.bean.DevSceneDataBean;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaBlueMeshPlugin {

    Mesh newBlueMeshDeviceInstance(String meshId);

    Mesh newSigMeshDeviceInstance(String meshId);

    void passThroughByLocal(String meshId, String nodeId, int localModelId, int opCode, byte[] data, IResultCallback callback);

    interface Mesh {

        void publishDps(String nodeId, String pcc, String dps, IResultCallback callback);

        /**
         * Addresses many nodes at once by local id and category, whereas publishDps names a single
         * node.
         */
        void multicastDps(String localId, String category, String dps, IResultCallback callback);

        void registerMeshDevListener(ITuyaDevicePlugin.DpListener listener);

        void unRegisterMeshDevListener();

        void startSceneDataTransfer(DevSceneDataBean bean, IResultCallback callback);
    }
}
