/*
 * Models for running a scene: the scene with its actions, plus int-coded enums that describe the
 * status, route, target, result and protocol of a run.
 */
package com.tuya.smart.scene.execute.model

import com.tuya.smart.scene.model.action.SceneAction

/**
 * newLocalScene defaults to null, so it has three states: unset, true or false.
 */
class ExecuteScene(val sceneId: String, val actions: List<SceneAction>, val newLocalScene: Boolean? = null)

enum class ExecuteStatus {
    EXECUTE_ALL_REMOVE,
    EXECUTE_ALL_OFFLINE,
    EXECUTE_CAN_DO,
    EXECUTE_PUSH_COMPLETE
}

enum class ExecuteType(val value: Int) {
    EXECUTE_CLOUD(1),
    EXECUTE_LOCAL(2)
}

enum class TargetType(val value: Int) {
    TARGET_DEVICE(1),
    TARGET_GROUP(2),
    TARGET_GATEWAY(3),
    TARGET_INFRARE(4)
}

enum class SDKStatus(val value: Int) {
    STATUS_SUCCESS(1),
    STATUS_FAILURE(2)
}

enum class ProtocolType(val value: Int) {
    PROTOCOL_UNKNOW(0),
    PROTOCOL_TCP(1),
    PROTOCOL_MQTT(2),
    PROTOCOL_ZIGBEE(3),
    PROTOCOL_MESH(4),
    PROTOCOL_SIG_MESH(5),
    PROTOCOL_BLE(6),
    PROTOCOL_BEACON(7)
}
