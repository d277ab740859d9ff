/*
 * Creates actions for the "deviceGroup" tag from a builder's output. It passes action verification
 * on to the supplied checker and returns that checker's result as is.
 */
package com.tuya.scene.core.protocol.c.usualimpl

import com.tuya.scene.core.model.IAction
import com.tuya.scene.core.protocol.b.IBuilder
import com.tuya.scene.core.protocol.c.IActionCreator
import com.tuya.scene.core.protocol.v.IChecker

class DeviceGroupActionCreator : IActionCreator {
    override fun <T : IAction> verify(c: IChecker<T>, a: T): Any? {
        return c.check(a)
    }

    override fun type(): String {
        return "deviceGroup"
    }

    override fun create(builder: IBuilder): IAction? {
        val action = builder.build()
        // Results that are not an IAction are dropped, and create returns null for them.
        if (action is IAction) {
            return action
        }
        return null
    }
}
