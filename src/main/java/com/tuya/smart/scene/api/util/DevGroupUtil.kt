/*
 * Holds one shared group; getGroupBeanMeshId gives an empty string while no group or mesh id is
 * set.
 */
package com.tuya.smart.scene.api.util

import com.tuya.smart.sdk.bean.GroupBean

object DevGroupUtil {
    /**
     * The group that the caller works on.
     */
    var groupBean: GroupBean? = null

    fun getGroupBeanMeshId(): String = groupBean?.meshId ?: ""
}
