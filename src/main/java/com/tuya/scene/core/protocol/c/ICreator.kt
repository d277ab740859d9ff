/*
 * Each creator names its kind through type(), turns any builder into an action or condition, or
 * null, and runs a checker on an item of the checker's type.
 */
package com.tuya.scene.core.protocol.c

import com.tuya.scene.core.model.IAction
import com.tuya.scene.core.model.ICondition
import com.tuya.scene.core.protocol.b.IBuilder
import com.tuya.scene.core.protocol.v.IChecker

interface IActionCreator {
    fun <T : IAction> verify(c: IChecker<T>, a: T): Any?

    fun type(): String

    fun create(builder: IBuilder): IAction?
}

interface IConditionCreator {
    fun <T : ICondition> verify(c: IChecker<T>, t: T): Any?

    fun type(): String

    fun create(builder: IBuilder): ICondition?
}
