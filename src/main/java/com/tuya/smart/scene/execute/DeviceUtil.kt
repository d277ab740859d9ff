/*
 * Device and group look-ups for scene execution. Group look-ups go through the group plug-in and
 * throw when that plug-in is not registered.
 */
package com.tuya.smart.scene.execute

import com.tuya.smart.scene.lib.util.loadGroupDevicePlugin
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

/**
 * The device look-ups of scene execution; the commands go through the lib DeviceUtil.
 */
object DeviceUtil {

    /**
     * A null id returns null without calling the lib DeviceUtil.
     */
    fun getDevice(deviceId: String?): DeviceBean? = deviceId?.let { com.tuya.smart.scene.lib.util.DeviceUtil.getDevice(it) }

    fun getGroupDevice(groupId: Long): GroupBean? = loadGroupDevicePlugin().groupCacheInstance.getGroupBean(groupId)

    /**
     * Feeds isGroupDeviceLocalOnline: a null or empty list makes it false, and one locally online
     * device among offline ones makes it true.
     */
    fun getGroupDevices(groupId: Long): List<DeviceBean>? = loadGroupDevicePlugin().groupCacheInstance.getDeviceBeanList(groupId)

    fun isDeviceLocalOnline(device: DeviceBean): Boolean = device.isLocalOnline

    /**
     * A group is reachable on the LAN while any of its devices is.
     */
    fun isGroupDeviceLocalOnline(groupId: Long): Boolean = getGroupDevices(groupId)?.any { it.isLocalOnline } ?: false

    fun getSceneService() = this

    fun executeService() = com.tuya.smart.scene.lib.util.DeviceUtil
}
