/*
 * One check over a value of type T; the result is untyped and may be null.
 */
package com.tuya.scene.core.protocol.v

interface IChecker<T> {
    fun check(t: T): Any?
}
