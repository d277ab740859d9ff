/*
 * Builds an ActionBase for a notification. The executor is the notify type passed to
 * setNotifyType, and the two property maps are copied through unchanged. build sets no entity id,
 * so that field keeps whatever value a new ActionBase starts with.
 */
package com.tuya.scene.core.protocol.b.usualimpl

import com.tuya.scene.core.bean.ActionBase
import com.tuya.scene.core.protocol.b.IActionBuilder

class NotifyActionBuilder : IActionBuilder {
    private var executorProperty: Map<String, Any>? = null
    private var extraProperty: Map<String, Any>? = null
    private var notifyType: String? = null

    override fun <T : IActionBuilder> setExecutorProperty(executorProperty: Map<String, Any>?): T {
        this.executorProperty = executorProperty
        return this as T
    }

    override fun <T : IActionBuilder> setExtraProperty(extraProperty: Map<String, Any>?): T {
        this.extraProperty = extraProperty
        return this as T
    }

    fun setNotifyType(notifyType: String): NotifyActionBuilder {
        this.notifyType = notifyType
        return this
    }

    public override fun build(): Any {
        val actionBase = ActionBase()
        with(actionBase) {
            // Until setNotifyType is called, the executor is null, not the companion's
            // "appPushTrigger".
            this.actionExecutor = this@NotifyActionBuilder.notifyType
            this.executorProperty = this@NotifyActionBuilder.executorProperty
            this.extraProperty = this@NotifyActionBuilder.extraProperty
        }
        return actionBase
    }

    companion object DEFAULT {
        const val actionExecutor = "appPushTrigger"
    }
}
