/*
 * Builds an ActionBase that issues data points to one device. The executor is the fixed companion
 * string "dpIssue", and the entity id is whatever setDevId stored. Both property maps are passed
 * through exactly as given, including null. The setters chain, and build reads the current state,
 * so it can be called repeatedly.
 */
package com.tuya.scene.core.protocol.b.usualimpl

import com.tuya.scene.core.bean.ActionBase
import com.tuya.scene.core.protocol.b.IActionBuilder

open class DeviceActionBuilder : IActionBuilder {
    private var executorProperty: Map<String, Any>? = null
    private var extraProperty: Map<String, Any>? = null
    private var devId = ""

    override fun <T : IActionBuilder> setExecutorProperty(executorProperty: Map<String, Any>?): T {
        this.executorProperty = executorProperty
        return this as T
    }

    override fun <T : IActionBuilder> setExtraProperty(extraProperty: Map<String, Any>?): T {
        this.extraProperty = extraProperty
        return this as T
    }

    fun setDevId(devId: String): DeviceActionBuilder {
        this.devId = devId
        return this
    }

    public override fun build(): Any {
        val actionBase = ActionBase()
        with(actionBase) {
            this.actionExecutor = DeviceActionBuilder.actionExecutor
            this.executorProperty = this@DeviceActionBuilder.executorProperty
            this.extraProperty = this@DeviceActionBuilder.extraProperty
            // If setDevId was never called, the entity id is the initial empty string.
            this.entityId = this@DeviceActionBuilder.devId
        }
        return actionBase
    }

    companion object DEFAULT {
        const val actionExecutor = "dpIssue"
        const val entityId = "devId"
    }
}
