/*
 * Condition model whose extra info is a typed object, whereas ConditionBase keeps a map.
 * GeoPermissionProperty holds a permission flag and coordinates as strings, which are null until
 * set.
 */
package com.tuya.smart.scene.model.condition

/**
 * Same JSON keys as the core ConditionBase, so a built condition converts by JSON.
 */
class SceneCondition {
    var entityId: String = ""
    var entityType: Int = 0
    var expr: List<Any>? = null
    /**
     * Private, so access goes only through getExtraInfo and setExtraInfo.
     */
    private var extraInfo: ExtraInfo? = null

    fun getExtraInfo(): ExtraInfo? = extraInfo

    fun setExtraInfo(extraInfo: ExtraInfo?) {
        this.extraInfo = extraInfo
    }

    /**
     * The keys that a geofence condition's extra info holds.
     */
    class ExtraInfo {
        var geotitle: String? = null
        var radius: Int? = null
        var center: Map<String, Double>? = null
    }
}

class GeoPermissionProperty {
    var hasPositionPermission: Boolean = false
    var lon: String? = null
    var lat: String? = null
}

class ConditionItemDetail

class ConditionItemList

class LocationCity
