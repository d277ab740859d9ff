/*
 * Builds a ConditionBase for a timer condition with entity type 6. The entity id and sub-ids are
 * both the fixed "timer". Setters store a time zone id, a loops string, a time and a date. build
 * always creates a TimerRule from these four values, then copies the rule's expression, the
 * condition type value and the extra info into the new condition.
 */
package com.tuya.scene.core.protocol.b.usualimpl

import com.tuya.scene.core.bean.ConditionBase
import com.tuya.scene.core.enumerate.CondType
import com.tuya.scene.core.protocol.b.IConditionBuilder
import com.tuya.scene.core.protocol.expr.usualimpl.TimerRule

class TimingConditionBuilder : IConditionBuilder {

    private var condType: CondType? = null
    private var extraInfo: Map<String, Any>? = null

    /**
     * This is the only nullable timing field; setTimeZoneId also accepts null.
     */
    private var timeZoneId: String? = null
    private var time = ""
    private var loops = ""
    private var date = ""

    override fun <T : IConditionBuilder> setCondType(condType: CondType): T {
        this.condType = condType
        return this as T
    }

    override fun <T : IConditionBuilder> setExtraInfo(extraInfo: Map<String, Any>?): T {
        this.extraInfo = extraInfo
        return this as T
    }

    fun setLoops(loops: String): TimingConditionBuilder {
        this.loops = loops
        return this
    }

    fun setTime(time: String): TimingConditionBuilder {
        this.time = time
        return this
    }

    fun setTimeZoneId(zoneId: String?): TimingConditionBuilder {
        this.timeZoneId = zoneId
        return this
    }

    fun setDate(date: String): TimingConditionBuilder {
        this.date = date
        return this
    }

    override fun build(): Any {
        return ConditionBase().apply {
            entityId = TimingConditionBuilder.entityId
            entityType = TimingConditionBuilder.entityType
            entitySubIds = TimingConditionBuilder.entitySubIds
            // A rule is built even when nothing was set. In that case it receives a null time zone
            // and three empty strings, and its expr is assigned as is.
            expr = TimerRule.newInstance(
                    this@TimingConditionBuilder.timeZoneId,
                    this@TimingConditionBuilder.loops,
                    this@TimingConditionBuilder.time,
                    this@TimingConditionBuilder.date
            ).run { expr }
            // A condType that was never set leaves the result's condType null.
            condType = this@TimingConditionBuilder.condType?.type
            extraInfo = this@TimingConditionBuilder.extraInfo
        }
    }

    companion object DEFAULT {
        const val entityId = "timer"
        const val entityType = 6
        const val entitySubIds = "timer"
    }

}
