/*
 * Builds a ConditionBase for a sunrise or sunset timer with entity type 16. The entity id and
 * sub-ids are both the fixed "sunsetriseTimer". Setters store a city id, a SunType and a minute
 * offset. build turns these into a SunSetRiseRule expression and copies the condition type value
 * and the extra info.
 */
package com.tuya.scene.core.protocol.b.usualimpl

import com.tuya.scene.core.bean.ConditionBase
import com.tuya.scene.core.enumerate.CondType
import com.tuya.scene.core.protocol.b.IConditionBuilder
import com.tuya.scene.core.protocol.expr.usualimpl.SunSetRiseRule

class SunRiseSetConditionBuilder : IConditionBuilder {

    private var condType: CondType? = null
    private var extraInfo: Map<String, Any>? = null

    private var cityId = ""
    private var sunType: SunSetRiseRule.SunType? = null
    /**
     * The offset defaults to 0, and cityId defaults to an empty string, when their setters are not
     * called.
     */
    private var minutes = 0

    override fun <T : IConditionBuilder> setCondType(condType: CondType): T {
        this.condType = condType
        return this as T
    }

    override fun <T : IConditionBuilder> setExtraInfo(extraInfo: Map<String, Any>?): T {
        this.extraInfo = extraInfo
        return this as T
    }

    fun setCityId(cityId: String): SunRiseSetConditionBuilder {
        this.cityId = cityId
        return this
    }

    fun setSunType(sunType: SunSetRiseRule.SunType): SunRiseSetConditionBuilder {
        this.sunType = sunType
        return this
    }

    fun setMinutes(minutes: Int): SunRiseSetConditionBuilder {
        this.minutes = minutes
        return this
    }

    override fun build(): Any {
        return ConditionBase().apply {
            entityId = SunRiseSetConditionBuilder.entityId
            entityType = SunRiseSetConditionBuilder.entityType
            entitySubIds = SunRiseSetConditionBuilder.entitySubIds
            // The expression is only set once a sun type is known
            this@SunRiseSetConditionBuilder.sunType?.let {
                // The rule's expr is assigned as is, not wrapped in a new list as the device
                // builder does.
                expr = SunSetRiseRule.newInstance(this@SunRiseSetConditionBuilder.cityId, it, this@SunRiseSetConditionBuilder.minutes).expr
            }
            condType = this@SunRiseSetConditionBuilder.condType?.type
            extraInfo = this@SunRiseSetConditionBuilder.extraInfo
        }
    }

    companion object DEFAULT {
        const val entityId = "sunsetriseTimer"
        const val entityType = 16
        const val entityName = "cityName"
        const val entitySubIds = "sunsetriseTimer"
    }

}
