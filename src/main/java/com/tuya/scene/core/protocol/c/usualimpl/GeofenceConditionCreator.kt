/*
 * Yields conditions under the "geofence" tag by building from the given builder. verify returns
 * whatever the supplied checker reports for the condition.
 */
package com.tuya.scene.core.protocol.c.usualimpl

import com.tuya.scene.core.model.ICondition
import com.tuya.scene.core.protocol.b.IBuilder
import com.tuya.scene.core.protocol.c.IConditionCreator
import com.tuya.scene.core.protocol.v.IChecker

class GeofenceConditionCreator : IConditionCreator{
    override fun type(): String {
        return "geofence"
    }

    override fun create(builder: IBuilder): ICondition? {
        val condition = builder.build()
        // When build produces something other than an ICondition, null is returned rather than a
        // failed cast.
        if (condition is ICondition) {
            return condition
        }
        return null
    }

    override fun <T : ICondition> verify(c: IChecker<T>, t: T): Any? {
        return c.check(t)
    }
}
