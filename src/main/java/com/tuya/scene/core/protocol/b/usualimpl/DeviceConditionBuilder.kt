/*
 * Builds a ConditionBase for a device data-point condition. Setters record the device id, the
 * data-point id, a Rule, the condition type and extra info. build copies these into a new
 * ConditionBase whose entity type is fixed at 1. The rule's expression becomes the only entry of a
 * fresh list, and the condition type is stored as its type value rather than as the enum.
 */
package com.tuya.scene.core.protocol.b.usualimpl

import com.tuya.scene.core.bean.ConditionBase
import com.tuya.scene.core.enumerate.CondType
import com.tuya.scene.core.protocol.b.IConditionBuilder
import com.tuya.scene.core.protocol.expr.Rule

class DeviceConditionBuilder : IConditionBuilder {

    private var condType: CondType? = null
    private var extraInfo: Map<String, Any>? = null

    private var devId = ""
    private var devName = ""
    private var dpId = ""
    private var rule: Rule? = null

    override fun <T : IConditionBuilder> setCondType(condType: CondType): T {
        this.condType = condType
        return this as T
    }

    override fun <T : IConditionBuilder> setExtraInfo(extraInfo: Map<String, Any>?): T {
        this.extraInfo = extraInfo
        return this as T
    }

    fun setDevId(devId: String): DeviceConditionBuilder {
        this.devId = devId
        return this
    }

    fun setDevName(devName: String): DeviceConditionBuilder {
        this.devName = devName
        return this
    }

    fun setDpId(dpId: String): DeviceConditionBuilder {
        this.dpId = dpId
        return this
    }

    fun setRule(rule: Rule): DeviceConditionBuilder {
        this.rule = rule
        return this
    }

    override fun build(): Any {
        return ConditionBase().apply {
            entityId = this@DeviceConditionBuilder.devId
            entityType = DeviceConditionBuilder.entityType
            entitySubIds = this@DeviceConditionBuilder.dpId
            // With no rule set, expr stays null rather than becoming an empty list.
            expr = this@DeviceConditionBuilder.rule?.let { mutableListOf(it.expr) }
            // A condType that was never set leaves the result's condType null.
            condType = this@DeviceConditionBuilder.condType?.type
            // The extra-info map is passed through as given; it is not filled in when null or
            // empty.
            extraInfo = this@DeviceConditionBuilder.extraInfo
        }
    }

    companion object DEFAULT {
        const val entityId = "deviceId"
        const val entityType = 1
        const val entityName = "deviceName"
        const val entitySubIds = "dpId"
    }

}
