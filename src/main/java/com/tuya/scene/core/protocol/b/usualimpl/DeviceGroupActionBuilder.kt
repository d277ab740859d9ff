/*
 * Builds an ActionBase that issues data points to a device group. The executor is the fixed
 * companion string "deviceGroupDpIssue", and the entity id is the group id from setGroupId. Both
 * property maps are copied through unchanged, including null. build creates a new ActionBase on
 * each call from the builder's current fields.
 */
package com.tuya.scene.core.protocol.b.usualimpl

import com.tuya.scene.core.bean.ActionBase
import com.tuya.scene.core.protocol.b.IActionBuilder

open class DeviceGroupActionBuilder : IActionBuilder {
    private var executorProperty: Map<String, Any>? = null
    private var extraProperty: Map<String, Any>? = null
    private var groupId = ""

    override fun <T : IActionBuilder> setExecutorProperty(executorProperty: Map<String, Any>?): T {
        this.executorProperty = executorProperty
        return this as T
    }

    override fun <T : IActionBuilder> setExtraProperty(extraProperty: Map<String, Any>?): T {
        this.extraProperty = extraProperty
        return this as T
    }

    fun setGroupId(groupId: String): DeviceGroupActionBuilder {
        this.groupId = groupId
        return this
    }

    public override fun build(): Any {
        val actionBase = ActionBase()
        with(actionBase) {
            this.actionExecutor = DeviceGroupActionBuilder.actionExecutor
            this.executorProperty = this@DeviceGroupActionBuilder.executorProperty
            this.extraProperty = this@DeviceGroupActionBuilder.extraProperty
            // If setGroupId was never called, the entity id is the initial empty string.
            this.entityId = this@DeviceGroupActionBuilder.groupId
        }
        return actionBase
    }

    companion object DEFAULT {
        const val actionExecutor = "deviceGroupDpIssue"
        const val entityId = "groupId"
    }
}
