/*
 * Builds a ConditionBase for a geofence condition with entity type 10. Setters store the geofence
 * id and type, an address, a radius and a latitude/longitude. In build, only the geofence type
 * feeds the GeofenceRule that supplies the single expression. The address, radius and coordinates
 * reach the result only through the extra-info map, and only when the caller supplied no non-empty
 * extra info of its own.
 */
package com.tuya.scene.core.protocol.b.usualimpl

import com.tuya.scene.core.bean.ConditionBase
import com.tuya.scene.core.enumerate.CondType
import com.tuya.scene.core.protocol.b.IConditionBuilder
import com.tuya.scene.core.protocol.expr.usualimpl.GeofenceRule

class GeofenceConditionBuilder : IConditionBuilder {

    private var condType: CondType? = null
    private var extraInfo: Map<String, Any>? = null

    private var geofenceId = ""
    private var geofenceType = ""
    private var address = ""
    private var radius:Int = 0
    private var lat:Double = 0.0
    private var lng:Double = 0.0

    override fun <T : IConditionBuilder> setCondType(condType: CondType): T {
        this.condType = condType
        return this as T
    }

    override fun <T : IConditionBuilder> setExtraInfo(extraInfo: Map<String, Any>?): T {
        this.extraInfo = extraInfo
        return this as T
    }

    fun setGeofenceId(geofenceId: String): GeofenceConditionBuilder {
        this.geofenceId = geofenceId
        return this
    }

    fun setGeofenceType(type: String):GeofenceConditionBuilder{
        this.geofenceType = type
        return this
    }

    fun setLat(lat:Double):GeofenceConditionBuilder{
        this.lat = lat
        return this
    }
    fun setLng(lng:Double):GeofenceConditionBuilder{
        this.lng = lng
        return this
    }
    fun setRadius(radius:Int):GeofenceConditionBuilder{
        this.radius = radius
        return this
    }
    fun setAddress(address:String):GeofenceConditionBuilder{
        this.address = address
        return this
    }

    /**
     * Returns a fresh map on each call, with the address under "geotitle", the Int radius, and a
     * nested center map. For example, lat 30.0, lng 120.0 and radius 200 give radius to 200 and
     * center to {longitude=120.0, latitude=30.0}.
     */
    private fun makeExtraInfo():MutableMap<String, Any>{
        return mutableMapOf<String, Any>().apply {
            put("geotitle", "$address")
            put("radius", radius)
            put("center", mutableMapOf("longitude" to lng, "latitude" to lat))
        }
    }

    override fun build(): Any {
        return ConditionBase().apply {
            entityId = this@GeofenceConditionBuilder.geofenceId
            entityType = GeofenceConditionBuilder.entityType
            entitySubIds = GeofenceConditionBuilder.entitySubIds
            // The rule is created from the geofence type alone, so changing the coordinates does
            // not change the expression.
            val rule = GeofenceRule.newInstance(this@GeofenceConditionBuilder.geofenceType)
            expr = mutableListOf(rule.expr)
            // A condType that was never set leaves the result's condType null.
            condType = this@GeofenceConditionBuilder.condType?.type
            // A missing or empty extra info is replaced by the geofence description
            extraInfo = this@GeofenceConditionBuilder.extraInfo?.run { if (!isEmpty()) this else makeExtraInfo() } ?: makeExtraInfo()
        }
    }

    companion object DEFAULT {
        const val entityId = "geofenceId"
        const val entityType = 10
        const val entityName = "address"
        const val entitySubIds = "condition"
    }

}
