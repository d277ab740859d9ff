/*
 * service() may return null, and getSigMeshControl then throws NullPointerException; otherwise it
 * calls newSigMeshDeviceInstance on every request.
 */
package com.tuya.sdk.os;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;

public class TuyaOSMesh {

    public static ITuyaBlueMeshPlugin service() {
        return PluginManager.service(ITuyaBlueMeshPlugin.class);
    }

    public static ITuyaBlueMeshPlugin.Mesh getSigMeshControl(String meshId) {
        return service().newSigMeshDeviceInstance(meshId);
    }
}
