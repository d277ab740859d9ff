/*
 * Turns a builder's result into an action registered under the "delay" tag. It passes action
 * verification straight to the given checker and returns the checker's answer unchanged.
 */
package com.tuya.scene.core.protocol.c.usualimpl

import com.tuya.scene.core.model.IAction
import com.tuya.scene.core.protocol.b.IBuilder
import com.tuya.scene.core.protocol.c.IActionCreator
import com.tuya.scene.core.protocol.v.IChecker

class DelayActionCreator : IActionCreator {
    override fun <T : IAction> verify(c: IChecker<T>, a: T): Any? {
        return c.check(a)
    }

    override fun type(): String {
        return "delay"
    }

    override fun create(builder: IBuilder): IAction? {
        val action = builder.build()
        // A build result of any other type gives null rather than a cast failure.
        if (action is IAction) {
            return action
        }
        return null
    }
}
