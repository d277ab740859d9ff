/*
 * Loaders for the plug-ins that scene code uses, and adapters that pass plug-in callbacks on to
 * scene callbacks, to logging or to lambdas. The subclasses of ForwardCallback,
 * GeofenceStatusListener, LogCallback and DpListener add no behaviour and differ from their base
 * only by name. PluginManager keeps each loaded plug-in, so repeated loads are map look-ups.
 */
package com.tuya.smart.scene.lib.util

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin
import com.tuya.smart.interior.api.ITuyaGroupPlugin
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.sdk.api.IResultCallback as SdkResultCallback

/**
 * The declared non-null type makes Kotlin check the Java result. With no plug-in registered, this
 * therefore throws at once instead of returning null, and the same holds for the group and mesh
 * loaders below.
 */
fun loadDevicePlugin(): ITuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin::class.java)

fun loadGroupDevicePlugin(): ITuyaGroupPlugin = PluginManager.service(ITuyaGroupPlugin::class.java)

fun loadMeshPlugin(): ITuyaBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin::class.java)

/**
 * Nullable, unlike the loaders above, so callers must handle a missing geofence plug-in
 * themselves.
 */
fun loadGeoFenceOperateService(): ITuyaGeoFenceOperatePlugin? = PluginManager.service(ITuyaGeoFenceOperatePlugin::class.java)

fun loadGeoFenceService(): ITuyaGeoFencePlugin? = PluginManager.service(ITuyaGeoFencePlugin::class.java)

/**
 * Hands the plug-in's answer on to the caller's callback.
 */
open class ForwardCallback(private val callback: SdkResultCallback) : SdkResultCallback {
    // Passes the code and message through unchanged to the wrapped callback.
    override fun onError(code: String?, error: String?) = callback.onError(code, error)

    override fun onSuccess() = callback.onSuccess()
}

class PublishDpsCallback(callback: SdkResultCallback) : ForwardCallback(callback)

class GroupPublishDpsCallback(callback: SdkResultCallback) : ForwardCallback(callback)

class ExecuteLocalSceneNewCallback(callback: SdkResultCallback) : ForwardCallback(callback)

class ExecuteSceneMqttCallback(callback: SdkResultCallback) : ForwardCallback(callback)

class ExecuteLocalSceneCallback(callback: SdkResultCallback) : ForwardCallback(callback)

class MeshDevicePublishDpsCallback(callback: SdkResultCallback) : ForwardCallback(callback)

class SigMeshDevicePublishDpsCallback(callback: SdkResultCallback) : ForwardCallback(callback)

class MeshGroupPublishDpsCallback(callback: SdkResultCallback) : ForwardCallback(callback)

class SigMeshGroupPublishDpsCallback(callback: SdkResultCallback) : ForwardCallback(callback)

/**
 * Hands a geofence answer on to the scene callback, where there is one.
 */
open class GeofenceStatusListener(private val listener: IResultCallback<Unit>?) : SdkResultCallback {
    /**
     * With a null listener, the answer is dropped silently.
     */
    override fun onError(code: String?, error: String?) {
        listener?.onError(code, error)
    }

    override fun onSuccess() {
        // The scene callback's type is Unit, so success carries Unit as its value.
        listener?.onSuccess(Unit)
    }
}

class AddGeofenceStatusListener(listener: IResultCallback<Unit>?) : GeofenceStatusListener(listener)

class RemoveGeofenceStatusListener(listener: IResultCallback<Unit>?) : GeofenceStatusListener(listener)

/**
 * Only logs the answer.
 */
open class LogCallback(private val tag: String) : SdkResultCallback {
    /**
     * Errors are logged at error level as the code and message joined by a space, so a null code
     * and message log as "null null"; success is logged at info level.
     */
    override fun onError(code: String?, error: String?) = L.e(tag, "$code $error")

    override fun onSuccess() = L.i(tag, "success")
}

class ExecuteDeviceDpCallback : LogCallback("ExecuteDeviceDp")

class AddGidSidCallback : LogCallback("AddGidSid")

class ClearGidSidCallback : LogCallback("ClearGidSid")

class ResetGeofenceListener : LogCallback("ResetGeofence")

open class DpListener(private val listener: (devId: String, dps: String) -> Unit) : ITuyaDevicePlugin.DpListener {
    /**
     * Forwards each reported update straight to the lambda, on whatever thread the plug-in calls
     * from.
     */
    override fun onDpUpdate(devId: String, dps: String) = listener(devId, dps)
}

class DeviceListener(listener: (devId: String, dps: String) -> Unit) : DpListener(listener)

class MeshDeviceListener(listener: (devId: String, dps: String) -> Unit) : DpListener(listener)

class SigMeshDeviceListener(listener: (devId: String, dps: String) -> Unit) : DpListener(listener)

class GroupDeviceListener(private val listener: (bizId: Long, bizType: String) -> Unit) : ITuyaGroupPlugin.GroupListener {
    /**
     * Passes the group id and the dps string, in that order, to the lambda's two parameters.
     */
    override fun onDpUpdate(groupId: Long, dps: String) = listener(groupId, dps)
}
