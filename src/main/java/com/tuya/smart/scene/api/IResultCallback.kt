/*
 * Scene-level callback with a typed success value, unlike the SDK's argument-free one.
 */
package com.tuya.smart.scene.api

interface IResultCallback<T> {
    fun onSuccess(result: T)

    fun onError(errorCode: String?, errorMessage: String?)
}
