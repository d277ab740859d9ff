/*
 * Builds an ActionBase for a delay step. Callers store optional property maps and a
 * minutes/seconds pair through chainable setters, then call build, which reads whatever is stored
 * at that moment. The executor and the entity id are both the fixed companion string "delay". The
 * minutes and seconds reach the result only when no non-empty executor property was supplied.
 */
package com.tuya.scene.core.protocol.b.usualimpl

import com.tuya.scene.core.bean.ActionBase
import com.tuya.scene.core.protocol.b.IActionBuilder

open class DelayActionBuilder : IActionBuilder {
    private var executorProperty: Map<String, Any>? = null
    private var extraProperty: Map<String, Any>? = null
    private var minutes = 0
    private var seconds = 0

    /**
     * The cast to T is unchecked, so a caller that infers an unrelated builder type fails only
     * where the result is used.
     */
    override fun <T : IActionBuilder> setExecutorProperty(executorProperty: Map<String, Any>?): T {
        this.executorProperty = executorProperty
        return this as T
    }

    override fun <T : IActionBuilder> setExtraProperty(extraProperty: Map<String, Any>?): T {
        this.extraProperty = extraProperty
        return this as T
    }

    fun setMinutes(minutes: Int): DelayActionBuilder {
        this.minutes = minutes
        return this
    }

    fun setSeconds(seconds: Int): DelayActionBuilder {
        this.seconds = seconds
        return this
    }

    public override fun build(): Any {
        val actionBase = ActionBase()
        with(actionBase) {
            this.actionExecutor = DelayActionBuilder.actionExecutor
            // Without an explicit executor property the delay is described by minutes and seconds
            this.executorProperty = if (this@DelayActionBuilder.executorProperty == null || this@DelayActionBuilder.executorProperty!!.isEmpty()) {
                // Both numbers are stored as strings, so setMinutes(1) and setSeconds(30) give
                // minutes to "1" and seconds to "30"; with neither set, both are "0".
                mutableMapOf<String, Any>().apply {
                    put("minutes", minutes.toString())
                    put("seconds", seconds.toString())
                }
            } else {
                this@DelayActionBuilder.executorProperty
            }
            this.extraProperty = this@DelayActionBuilder.extraProperty
            this.entityId = DelayActionBuilder.entityId
        }
        return actionBase
    }

    companion object DEFAULT {
        const val actionExecutor = "delay"
        const val entityId = "delay"
    }
}
