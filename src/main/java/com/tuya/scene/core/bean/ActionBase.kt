/*
 * Plain data holders for one scene action and one scene condition; every field starts null, except
 * entityType at 0, until a builder or caller fills it.
 */
package com.tuya.scene.core.bean

import com.tuya.scene.core.model.IAction
import com.tuya.scene.core.model.ICondition

class ActionBase : IAction {
    var actionExecutor: String? = null
    var executorProperty: Map<String, Any>? = null
    var extraProperty: Map<String, Any>? = null
    var entityId: String? = null
}

class ConditionBase : ICondition {
    var entityId: String? = null
    var entityType: Int = 0
    var entitySubIds: String? = null
    var expr: List<Any>? = null
    var condType: Int? = null
    var extraInfo: Map<String, Any>? = null
}
