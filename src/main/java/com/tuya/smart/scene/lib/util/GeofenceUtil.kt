/*
 * Registers, removes and resets geofences for scene conditions through two geofence plugins, and
 * does so only when TuyaBaseSdk reports a foreign account; otherwise every method returns without
 * acting. Both plugins are resolved lazily on first access and may be null, in which case the safe
 * calls skip the operation. Each plugin call sits in a try/catch that logs and swallows any
 * Throwable, so callers see no exception. The add and remove calls report results through listener
 * wrappers built around the caller's optional IResultCallback.
 */
package com.tuya.smart.scene.lib.util

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.GeofencingType
import com.tuya.smart.sdk.TuyaBaseSdk
import com.tuya.smart.sdk.bean.LocationInfo

object GeofenceUtil {
    /**
     * Kotlin's lazy runs the loader once, synchronized, and caches a null result too.
     */
    private val geoFenceOperateService: ITuyaGeoFenceOperatePlugin? by lazy {
        loadGeoFenceOperateService()
    }
    private val geoFenceService: ITuyaGeoFencePlugin? by lazy {
        loadGeoFenceService()
    }
    /**
     * 移除所有地理围栏
     */
    fun removeAllGeofence() {
        if (TuyaBaseSdk.isForeignAccount()) {
            try {
                geoFenceOperateService?.geoFenceOperateInstance?.removeAllGeoFence(null)
            } catch (e: Throwable) {
                L.e("Geofence remove fail", e.message)
            }
        }
    }

    /**
     * Only conditions with entity type 10 are registered; any other condition is ignored without
     * calling the listener.
     */
    fun addGeofence(geofenceCondition: SceneCondition, listener: IResultCallback<Unit>? = null) {
        // Entity type 10 marks a geofence condition
        if (TuyaBaseSdk.isForeignAccount() && geofenceCondition.entityType == 10) {
            // 地理围栏进入条件
            var geoType = 1
            // The trigger type comes from the third element of the first expression list. Enter
            // maps to 1, exit to 2, and inside or outside to 3. Any unrecognized value maps to 2.
            // An empty expression or a list of two or fewer items keeps the default of 1.
            val expr = geofenceCondition.expr
            if (!expr.isNullOrEmpty()) {
                val geoExpr = expr.firstOrNull() as List<*>?
                if (geoExpr != null && geoExpr.size > 2) {
                    val geoTypeString = geoExpr[2].toString()
                    // Map the condition's geofencing type to the SDK's geofence type
                    geoType = when (geoTypeString) {
                        GeofencingType.GEOFENCING_TYPE_ENTER.type -> 1
                        GeofencingType.GEOFENCING_TYPE_EXIT.type -> 2
                        GeofencingType.GEOFENCING_TYPE_INSIDE.type, GeofencingType.GEOFENCING_TYPE_OUTSIDE.type -> 3
                        else -> 2
                    }
                }
            }
            // Missing extra info falls back to an empty address, 0.0 coordinates and radius 0.
            val locationInfo = LocationInfo().apply {
                this.geoFenceId = geofenceCondition.entityId
                this.address = geofenceCondition.getExtraInfo()?.geotitle ?: ""
                this.lat = geofenceCondition.getExtraInfo()?.center?.get("latitude") ?: 0.0
                this.lng = geofenceCondition.getExtraInfo()?.center?.get("longitude") ?: 0.0
                this.geoFenceRadius = geofenceCondition.getExtraInfo()?.radius ?: 0
            }
            try {
                geoFenceOperateService?.geoFenceOperateInstance?.addGeoFence(geoType, 0, locationInfo, AddGeofenceStatusListener(listener))
            } catch (e: Throwable) {
                L.e("Geofence add fail", e.message)
            }
        }
    }

    fun removeGeofence(geofenceId: String, listener: IResultCallback<Unit>? = null) {
        try {
            if (TuyaBaseSdk.isForeignAccount()) {
                geoFenceOperateService?.geoFenceOperateInstance?.removeGeoFence(geofenceId, RemoveGeofenceStatusListener(listener))
            }
        } catch (e: Throwable) {
            L.e("Geofence remove fail", e.message)
        }
    }

    /**
     * Re-registers geofences in bulk from the remote side through the second plugin.
     */
    fun resetGeofence() {
        try {
            if (TuyaBaseSdk.isForeignAccount()) {
                geoFenceService?.geoFenceInstance?.batchRegisterGeoFenceFromRemote(ResetGeofenceListener())
            }
        } catch (e: Throwable) {
            L.e("Geofence reset fail", e.message)
        }
    }
}
