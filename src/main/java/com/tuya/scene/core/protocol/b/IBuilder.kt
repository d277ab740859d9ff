/*
 * Builders produce scene actions and conditions. build() returns Any, and each setter's generic
 * return lets a chain keep the builder type the caller picks.
 */
package com.tuya.scene.core.protocol.b

import com.tuya.scene.core.enumerate.CondType

interface IBuilder {
    fun build(): Any
}

interface IActionBuilder : IBuilder {
    fun <T : IActionBuilder> setExecutorProperty(executorProperty: Map<String, Any>?): T

    fun <T : IActionBuilder> setExtraProperty(extraProperty: Map<String, Any>?): T
}

interface IConditionBuilder : IBuilder {
    fun <T : IConditionBuilder> setCondType(condType: CondType): T

    fun <T : IConditionBuilder> setExtraInfo(extraInfo: Map<String, Any>?): T
}
