/*
 * Ready-made condition rules. Private constructors leave newInstance as the only way to build each
 * rule, which fixes the shape of its expression list.
 */
package com.tuya.scene.core.protocol.expr.usualimpl

import com.tuya.scene.core.protocol.expr.Rule

/**
 * The geofencing type is the expression's third element.
 */
class GeofenceRule private constructor(expr: List<Any>) : Rule(expr) {
    companion object {
        fun newInstance(type: String) = GeofenceRule(listOf("\$action", "==", type))
    }
}

class SunSetRiseRule private constructor(expr: List<Any>) : Rule(expr) {
    enum class SunType(val type: String) {
        SUNRISE("sunrise"),
        SUNSET("sunset")
    }

    companion object {
        /**
         * Example: newInstance("c1", SUNSET, 30) gives a one-element list holding {cityId=c1,
         * type=sunset, minutes=30}.
         */
        fun newInstance(cityId: String, sunType: SunType, minutes: Int) =
            SunSetRiseRule(listOf(mapOf("cityId" to cityId, "type" to sunType.type, "minutes" to minutes)))
    }
}

class TimerRule private constructor(expr: List<Any>) : Rule(expr) {
    companion object {
        /**
         * A null timeZoneId stays in the map as a key with a null value.
         */
        fun newInstance(timeZoneId: String?, loops: String, time: String, date: String) =
            TimerRule(listOf(mapOf("timeZoneId" to timeZoneId, "loops" to loops, "time" to time, "date" to date)))
    }
}
