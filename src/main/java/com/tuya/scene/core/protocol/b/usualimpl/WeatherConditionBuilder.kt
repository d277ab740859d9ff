/*
 * Collects the parts of a weather condition through chained setters and turns them into a
 * ConditionBase when build is called. Each setter stores one value and returns the same builder,
 * so the setters can be called in any order. build reads the fields as they are at that moment and
 * can be called again to get another instance.
 */
package com.tuya.scene.core.protocol.b.usualimpl

import com.tuya.scene.core.bean.ConditionBase
import com.tuya.scene.core.enumerate.CondType
import com.tuya.scene.core.protocol.b.IConditionBuilder
import com.tuya.scene.core.protocol.expr.Rule

class WeatherConditionBuilder : IConditionBuilder {


    private var condType: CondType? = null
    private var extraInfo: Map<String, Any>? = null
    private var rule: Rule? = null
    /**
     * Starts empty, so calling build without setCityId writes an empty entityId.
     */
    private var cityId: String = ""
    private var cityName: String = ""
    private var wType: String = ""

    companion object DEFAULT {
        const val entityType: Int = 3
        const val entityId = "cityId"
        const val entityName = "cityName"
        const val entitySubIds = "weatherType"
    }


    override fun <T : IConditionBuilder> setCondType(condType: CondType): T {
        this.condType = condType
        return this as T
    }

    override fun <T : IConditionBuilder> setExtraInfo(extraInfo: Map<String, Any>?): T {
        this.extraInfo = extraInfo
        return this as T
    }

    fun setCityId(cityId: String): WeatherConditionBuilder {
        this.cityId = cityId
        return this
    }

    fun setCityName(cityName: String): WeatherConditionBuilder {
        this.cityName = cityName
        return this
    }

    fun setWeatherType(weatherType: String): WeatherConditionBuilder {
        this.wType = weatherType
        return this
    }

    fun setRule(rule: Rule): WeatherConditionBuilder {
        this.rule = rule
        return this
    }

    override fun build(): Any {
        val conditionBase = ConditionBase()
        conditionBase.entityId = cityId
        // Always the companion constant 3, whatever else was set on the builder.
        conditionBase.entityType = entityType
        conditionBase.entitySubIds = wType
        // With no rule, expr stays null; with a rule, expr becomes a new one-item list holding
        // that rule's expr.
        conditionBase.expr = rule?.let { mutableListOf(it.expr) }
        conditionBase.condType = condType?.type
        conditionBase.extraInfo = extraInfo
        return conditionBase
    }
}
