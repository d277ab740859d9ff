/*
 * Adapts a network result listener to an IResultCallback, passing the response's error code and
 * message on failure and the possibly null PublicProductUrl on success.
 */
package com.tuya.smart.scene.lib.service.recommend

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.ext.PublicProductUrl

class ProductUrlResultListener(private val callback: IResultCallback<PublicProductUrl?>?) : Business.ResultListener<PublicProductUrl> {

    override fun onFailure(response: BusinessResponse?, data: PublicProductUrl?, message: String?) {
        // With a null callback, both outcomes are silently dropped.
        callback?.onError(response?.errorCode, response?.errorMsg)
    }

    override fun onSuccess(response: BusinessResponse?, data: PublicProductUrl?, message: String?) {
        callback?.onSuccess(data)
    }
}
