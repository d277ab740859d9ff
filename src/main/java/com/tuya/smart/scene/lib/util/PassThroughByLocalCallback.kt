/*
 * Adapts the SDK's argument-less result callback to the scene API's typed callback, passing errors
 * through unchanged and reporting success as Unit.
 */
package com.tuya.smart.scene.lib.util

class PassThroughByLocalCallback internal constructor(private val callback: com.tuya.smart.scene.api.IResultCallback<Unit>):
    com.tuya.smart.sdk.api.IResultCallback {
    override fun onError(code: String?, error: String?) {
        callback.onError(code, error)
    }

    override fun onSuccess() {
        callback.onSuccess(Unit)
    }

}
