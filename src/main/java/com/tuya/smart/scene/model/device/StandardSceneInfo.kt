/*
 * All three ids default to empty strings and stay mutable; the other classes are empty.
 */
package com.tuya.smart.scene.model.device

/**
 * The ids of a scene stored on a zigbee gateway.
 */
class StandardSceneInfo(var sid: String = "", var gid: String = "", var gwId: String = "")

class ActionDeviceDataPointList

class ActionDeviceGroupId

class FaceDeviceMember
