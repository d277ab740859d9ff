/*
 * Works out whether a scene's actions can run and then sends them by one of several routes.
 * `execute` first checks whether every action is removed or not executable, or whether every
 * device action targets an offline device; if so, it records that status and sends nothing.
 * Otherwise it picks one route, in this order: scenes with a light trigger go to the cloud
 * callback; `newLocalScene` scenes run on a gateway over LAN or MQTT; scenes that can't run fully
 * locally go to the cloud, with a local resend for devices only reachable locally; and all other
 * scenes are published locally, either per device or group, or as Zigbee gateway scenes.
 * DeviceUtil supplies the devices, groups and scene service, and ExecuteAnalysisUtil collects the
 * scene type, the overall status and each action's outcome reported by the publish callbacks.
 */
package com.tuya.smart.scene.execute

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.base.utils.TYNetworkUtils
import com.tuya.smart.interior.device.bean.CommunicationEnum
import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.execute.model.ExecuteStatus
import com.tuya.smart.scene.execute.model.ExecuteType
import com.tuya.smart.scene.execute.model.ProtocolType
import com.tuya.smart.scene.execute.model.SDKStatus
import com.tuya.smart.scene.execute.model.TargetType
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.constant.deviceTypeActionArray
import com.tuya.smart.scene.model.constant.localExecuteArray
import com.tuya.smart.scene.model.constant.newLocalExecuteArray
import com.tuya.smart.scene.model.constant.notExecuteArray
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.utils.NumberUtils
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * True only when the action's extraProperty holds non-empty sid, gid and gwId values, meaning a
 * gateway holds a stored scene for it; a missing key becomes an empty string and so gives false.
 */
fun isLocalAction(action: SceneAction): Boolean {
    if (action.extraProperty == null || action.extraProperty!!.isEmpty()) {
        return false
    }
    val standardSceneInfo = StandardSceneInfo(
        action.extraProperty!!["sid"] as String? ?: "",
        action.extraProperty!!["gid"] as String? ?: "",
        action.extraProperty!!["gwId"] as String? ?: ""
    )
    return standardSceneInfo.gwId.isNotEmpty() && standardSceneInfo.gid.isNotEmpty() && standardSceneInfo.sid.isNotEmpty()
}

/**
 * Returns EXECUTE_ALL_REMOVE or EXECUTE_ALL_OFFLINE when nothing can be sent; otherwise it returns
 * the status of the chosen route. Every route shown returns EXECUTE_PUSH_COMPLETE, which means the
 * commands were handed off; the real results arrive later through callbacks.
 */
suspend fun ExecuteScene.execute(executeSceneOnCloud: (String, List<SceneAction>) -> Unit): ExecuteStatus {
    // An action counts as removed if its executor is in notExecuteArray, or if it is a device-type
    // action whose device is delete-marked or not found. Because `all` is true on an empty list, a
    // scene with no actions ends as EXECUTE_ALL_REMOVE.
    val isAllRemove = actions.all {
        val device: DeviceBean? = it.entityId?.let { entityId ->
            val deviceBean = DeviceUtil.getDevice(entityId)
            L.d("ExecuteScene.execute", "device is null? ${deviceBean == null}")

            return@let deviceBean
        }
        val notExecute = it.actionExecutor in notExecuteArray
        L.d("ExecuteScene.execute", "notExecute? $notExecute")

        val isDeviceAction = it.actionExecutor in deviceTypeActionArray
        L.d("ExecuteScene.execute", "isDeviceAction? $isDeviceAction")

        val isDelMark = it.isDevDelMark
        L.d("ExecuteScene.execute", "isDevDelMark? $isDelMark")

        notExecute || (isDeviceAction && (isDelMark || device == null))
    }

    val executeStatus = if (isAllRemove) {
        ExecuteStatus.EXECUTE_ALL_REMOVE
    } else {
        // Every action must be a device-type action with a known device that is offline. A single
        // non-device action makes this false. For example, two offline lamps plus one delay action
        // lead to EXECUTE_CAN_DO.
        val isAllOffline = actions.all {
            val device = it.entityId?.let { entityId -> DeviceUtil.getDevice(entityId) }
            return@all it.actionExecutor in deviceTypeActionArray && device != null && !device.isOnline
        }
        if (isAllOffline) ExecuteStatus.EXECUTE_ALL_OFFLINE else ExecuteStatus.EXECUTE_CAN_DO
    }
    // Records the status before returning so blocked runs are logged too; no command is sent on
    // this path.
    if (executeStatus != ExecuteStatus.EXECUTE_CAN_DO) {
        ExecuteAnalysisUtil.analysisExecuteStatus(sceneId, executeStatus)
        return executeStatus
    }

    // The light check comes first, so a light-trigger scene goes to the cloud even when it is
    // marked newLocalScene. newLocalScene is compared to true because it is nullable; null behaves
    // like false.
    val status = if (isLightScene(actions)) {
        executeLightScene(this, executeSceneOnCloud)
    } else if (newLocalScene == true) {
        executeNewLocalScene(this)
    } else if (!isCanDoOnLocal(actions)) {
        executeSceneOnCloudWithSupplement(this, executeSceneOnCloud)
    } else {
        executeSceneOnLocal(actions)
    }
    ExecuteAnalysisUtil.analysisExecuteStatus(sceneId, status)
    return status
}

/**
 * 发送到云端 并使用蓝牙补充执行蓝牙设备
 */
private fun executeSceneOnCloudWithSupplement(
    executeScene: ExecuteScene,
    executeSceneOnCloud: (String, List<SceneAction>) -> Unit
): ExecuteStatus {
    // The scene type is set before the cloud callback and the local resends, so the action results
    // recorded later belong to a cloud run.
    ExecuteAnalysisUtil.setExecuteSceneType(ExecuteType.EXECUTE_CLOUD.value)
    executeSceneOnCloud(executeScene.sceneId, executeScene.actions)

    // After the cloud send, each action is checked to see whether it also needs a direct local
    // send, for devices the cloud can't reach.
    executeScene.actions.forEach {
        supplementDeviceExecuteForCloud(it)
    }
    return ExecuteStatus.EXECUTE_PUSH_COMPLETE
}

/**
 * Local execution needs every executor to be in localExecuteArray, and either every target to be
 * locally online, or at least one to be online while the network is down. Example: with three
 * actions, two of them local-online and the network up, this is false and the scene goes to the
 * cloud; with the network down it is true.
 */
private fun isCanDoOnLocal(actions: List<SceneAction>): Boolean {
    return actions.all { it.actionExecutor in localExecuteArray } &&
            (actions.all { isDeviceLocalOnline(it) } || (actions.any {
                isDeviceLocalOnline(it)
            } && !TYNetworkUtils.isAvailable()))
}


//蓝牙补充执行 云端下发
private fun supplementDeviceExecuteForCloud(action: SceneAction) {
    // A group is resent locally as a whole if at least one member is SigMesh, BlueMesh, single BLE
    // or beacon and is not cloud-online. A null member list sends nothing.
    if (action.actionExecutor == "deviceGroupDpIssue") {
        var isNeedSupplementDeviceGroup = false
        DeviceUtil.getGroupDevices(NumberUtils.toLong(action.entityId)).also { deviceBeans ->
            deviceBeans?.forEach { device ->
                if ((device.isSigMesh || device.isBlueMesh || device.isSingleBle || device.isBeacon) && !device.isCloudOnline) {
                    isNeedSupplementDeviceGroup = true
                }
            }
        }
        if (isNeedSupplementDeviceGroup) {
            executeDeviceGroupOnLocal(action)
        }
    } else {
        val entityId = action.entityId
        val device = DeviceUtil.getDevice(entityId)
        // The executor property map is serialised to a JSON string. A null property gives null
        // dps, and every publish helper below then does nothing.
        val dps =
            action.executorProperty?.let { JSONObject(it).toString() }

        // An unknown device is skipped. Mesh devices are resent only when they are locally online
        // and cloud-offline. A single BLE or beacon device that is cloud-offline is published
        // directly, with no local-online check. All other devices go through the gateway check
        // below.
        if (device != null) {
            if (device.isSigMesh && device.isLocalOnline && !device.isCloudOnline) {
                executeSigMeshDevice(action.id, device, dps)
            } else if (device.isBlueMesh && device.isLocalOnline && !device.isCloudOnline) {
                executeMeshDevice(action.id, device, dps)
            } else if (!(device.isSingleBle || device.isBeacon) || device.isCloudOnline) {
                supplementCommonDeviceExecuteForCloud(action.id, device, dps)
            } else {
                executeCommonDevice(action.id, device, dps)
            }
        }
    }
}

private fun supplementCommonDeviceExecuteForCloud(
    actionId: String,
    device: DeviceBean,
    dps: String?
) {
    // If a parent device is found through communicationId, the parent's reachability decides;
    // otherwise the device's own does. Example: a sub-device whose gateway is LAN-online but
    // cloud-offline is published locally even if the sub-device's own flags differ.
    val parentDevice = device.communicationId?.let { communicationId ->
        DeviceUtil.getDevice(communicationId)
    }
    val isCanSupplement =
        parentDevice?.let { it.isLocalOnline && !it.isCloudOnline }
            ?: (device.isLocalOnline && !device.isCloudOnline)
    if (isCanSupplement) {
        executeCommonDevice(actionId, device, dps)
    }
}

private fun isDeviceLocalOnline(
    executeAction: SceneAction
): Boolean {
    // Only "irIssueVii" and "dpIssue" are checked as single devices; any other executor's entityId
    // is read as a group id.
    return if (executeAction.actionExecutor == "irIssueVii" || executeAction.actionExecutor == "dpIssue") {
        val device = DeviceUtil.getDevice(executeAction.entityId)
        device?.let { DeviceUtil.isDeviceLocalOnline(it) } ?: false
    } else {
        DeviceUtil.isGroupDeviceLocalOnline(NumberUtils.toLong(executeAction.entityId))
    }
}

/**
 * If every action targets a Zigbee sub-device that has gateway scene ids, the stored gateway
 * scenes are triggered. Otherwise each action is published one by one as a group or a device.
 */
private suspend fun executeSceneOnLocal(actions: List<SceneAction>): ExecuteStatus {
    ExecuteAnalysisUtil.setExecuteSceneType(ExecuteType.EXECUTE_LOCAL.value)
    if (filterZigbee(actions)) {
        executeZigbee(actions)
    } else {
        actions.forEach {
            if (it.actionExecutor == "deviceGroupDpIssue") {
                executeDeviceGroupOnLocal(it)
            } else {
                executeDeviceOnLocal(it)
            }
        }
    }
    return ExecuteStatus.EXECUTE_PUSH_COMPLETE
}

private fun executeDeviceOnLocal(action: SceneAction) {
    L.i("ExecuteScene", "actionExecutor: ${action.actionExecutor}")
    val entityId = action.entityId
    val device = DeviceUtil.getDevice(entityId)
    val dps =
        action.executorProperty?.let { JSONObject(it).toString() }

    device?.let {
        if (action.actionExecutor == "irIssueVii") {
            // IR设备
            val gateway = DeviceUtil.getDevice(it.communicationId)
            gateway?.let {
                executeCommonDevice(action.id, it, dps)
            }
            L.i("ExecuteScene", "type: irv")
        } else if (it.isSigMesh) {
            //SigMesh设备
            executeSigMeshDevice(action.id, device, dps)
        } else if (it.isBlueMesh) {
            //Mesh设备
            executeMeshDevice(action.id, device, dps)
        } else {
            //zigBee,Beacon,SingleBle,Classic蓝牙设备...(云网关子设备)
            executeCommonDevice(action.id, device, dps)
        }
    }
}

private fun executeDeviceGroupOnLocal(action: SceneAction) {
    val entityId = NumberUtils.toLong(action.entityId)
    val groupDevice = DeviceUtil.getGroupDevice(entityId)
    val dps = action.executorProperty?.let { JSONObject(it).toString() }

    groupDevice?.let {
        // A group with a blank meshId is published as a common group; otherwise groupType chooses
        // the protocol path.
        if (it.meshId.isNullOrBlank()) {
            //普通Zigbee设备
            executeCommonGroupDevice(action.id, it, dps)
        } else {
            //根据设备组的GroupType判断是哪个协议
            when (it.groupType) {
                // groupType 1 is sent through meshGroupPublishDps and 3 through
                // sigMeshGroupPublishDps; any other value falls back to the common group publish.
                1 -> //Mesh
                    executeMeshGroupDevice(action.id, it, dps)

                3 -> //SigMesh设备
                    executeSigMeshGroupDevice(action.id, it, dps)

                else -> //普通Zigbee设备
                    executeCommonGroupDevice(action.id, it, dps)
            }
        }
    }
}

/**
 * Publishes over SIG mesh using the device's meshId, nodeId and category, each replaced with an
 * empty string when null. Both callbacks record the action's result as a device target with the
 * SIG mesh protocol.
 */
private fun executeSigMeshDevice(actionId: String, device: DeviceBean, dps: String?) {
    dps?.let {
        DeviceUtil.getSceneService().executeService().sigMeshDevicePublishDps(
            device.meshId ?: "", device.nodeId ?: "",
            device.category ?: "", it,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        actionId,
                        TargetType.TARGET_DEVICE.value,
                        SDKStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_SIG_MESH.value
                    )
                }

                override fun onSuccess() {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        actionId,
                        TargetType.TARGET_DEVICE.value,
                        SDKStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_SIG_MESH.value
                    )
                }
            })
    }
}

/**
 * The same as the SIG mesh publish, but through meshDevicePublishDps and recorded with the mesh
 * protocol.
 */
private fun executeMeshDevice(actionId: String, device: DeviceBean, dps: String?) {
    dps?.let {
        DeviceUtil.getSceneService().executeService().meshDevicePublishDps(
            device.meshId ?: "", device.nodeId ?: "",
            device.category ?: "", it,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        actionId,
                        TargetType.TARGET_DEVICE.value,
                        SDKStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_MESH.value
                    )
                }

                override fun onSuccess() {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        actionId,
                        TargetType.TARGET_DEVICE.value,
                        SDKStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_MESH.value
                    )
                }
            })
    }
}

private fun executeCommonDevice(actionId: String, device: DeviceBean, dps: String?) {
    dps?.let {
        // Infrared sub-devices are recorded as infrared targets and all others as devices. For the
        // protocol, beacon is checked before single BLE, and anything else is recorded as unknown.
        val target = if (device.isInfraredSubDev) {
            TargetType.TARGET_INFRARE.value
        } else TargetType.TARGET_DEVICE.value

        val protocolType = if (device.isBeacon) {
            ProtocolType.PROTOCOL_BEACON.value
        } else {
            if (device.isSingleBle) {
                ProtocolType.PROTOCOL_BLE.value
            } else ProtocolType.PROTOCOL_UNKNOW.value
        }
        DeviceUtil.getSceneService().executeService().publishDps(device.devId ?: "", it,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        actionId,
                        target,
                        SDKStatus.STATUS_FAILURE.value,
                        protocolType
                    )
                }

                override fun onSuccess() {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        actionId,
                        target,
                        SDKStatus.STATUS_SUCCESS.value,
                        protocolType
                    )
                }
            })
    }
}

/**
 * Group publishes address the mesh by the group's localId rather than by a node id, and record a
 * group target.
 */
private fun executeSigMeshGroupDevice(actionId: String, groupDevice: GroupBean, dps: String?) {
    dps?.let {
        DeviceUtil.getSceneService().executeService().sigMeshGroupPublishDps(
            groupDevice.meshId ?: "", groupDevice.localId ?: "",
            groupDevice.category ?: "", it,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        actionId,
                        TargetType.TARGET_GROUP.value,
                        SDKStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_SIG_MESH.value
                    )
                }

                override fun onSuccess() {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        actionId,
                        TargetType.TARGET_GROUP.value,
                        SDKStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_SIG_MESH.value
                    )
                }
            })
    }
}

private fun executeMeshGroupDevice(actionId: String, groupDevice: GroupBean, dps: String?) {
    dps?.let {
        DeviceUtil.getSceneService().executeService().meshGroupPublishDps(
            groupDevice.meshId ?: "", groupDevice.localId ?: "",
            groupDevice.category ?: "", it,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        actionId,
                        TargetType.TARGET_GROUP.value,
                        SDKStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_MESH.value
                    )
                }

                override fun onSuccess() {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        actionId,
                        TargetType.TARGET_GROUP.value,
                        SDKStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_MESH.value
                    )
                }
            })
    }
}

/**
 * Publishes by group id and records the result under the Zigbee protocol whatever the members are.
 */
private fun executeCommonGroupDevice(actionId: String, groupDevice: GroupBean, dps: String?) {
    dps?.let {
        DeviceUtil.getSceneService().executeService()
            .groupPublishDps(groupDevice.id, it, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        actionId,
                        TargetType.TARGET_GROUP.value,
                        SDKStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_ZIGBEE.value
                    )
                }

                override fun onSuccess() {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        actionId,
                        TargetType.TARGET_GROUP.value,
                        SDKStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_ZIGBEE.value
                    )
                }
            })
    }
}

/**
 * True only if every action has a known Zigbee sub-device and complete gateway scene ids; a single
 * action that fails this sends the whole list down the per-device path.
 */
private fun filterZigbee(actions: List<SceneAction>): Boolean {
    return actions.all { action ->
        val device = DeviceUtil.getDevice(action.entityId)
        return@all device != null && device.isZigBeeSubDev && isLocalAction(action)
    }
}

/**
 * Triggers the gateway scenes one action at a time, pausing 300 ms after each, so this suspends
 * for about 300 ms times the number of actions.
 */
private suspend fun executeZigbee(actions: List<SceneAction>) {
    actions.forEach { action ->
        action.extraProperty?.let { standardIds ->
            val gid = standardIds["gid"] as String? ?: ""
            val sid = standardIds["sid"] as String? ?: ""
            val gwId = standardIds["gwId"] as String? ?: ""
            // incomplete ids: skip this action without waiting
            if (sid.isEmpty() || gid.isEmpty() || gwId.isEmpty()) return@forEach
            // A gid/sid pair that succeeded before is recorded as a success without being resent.
            // Pairs are added only in onSuccess, so a failed scene is tried again on the next run.
            if (ExecuteAnalysisUtil.gidSidList.contains(Pair(gid, sid))) {
                ExecuteAnalysisUtil.setExecuteActionInfo(
                    action.id,
                    TargetType.TARGET_GATEWAY.value,
                    SDKStatus.STATUS_SUCCESS.value,
                    ProtocolType.PROTOCOL_ZIGBEE.value
                )
            } else {
                DeviceUtil.getSceneService().executeService().executeLocalScene(
                    gwId,
                    gid,
                    sid,
                    object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            ExecuteAnalysisUtil.setExecuteActionInfo(
                                action.id,
                                TargetType.TARGET_GATEWAY.value,
                                SDKStatus.STATUS_FAILURE.value,
                                ProtocolType.PROTOCOL_ZIGBEE.value
                            )
                        }

                        override fun onSuccess() {
                            ExecuteAnalysisUtil.setExecuteActionInfo(
                                action.id,
                                TargetType.TARGET_GATEWAY.value,
                                SDKStatus.STATUS_SUCCESS.value,
                                ProtocolType.PROTOCOL_ZIGBEE.value
                            )
                            ExecuteAnalysisUtil.gidSidList.add(
                                Pair(
                                    gid,
                                    sid
                                )
                            )
                        }
                    })
            }

        }
        // This also runs for actions with a null extraProperty; only actions with incomplete ids
        // skip it.
        delay(300)
    }
}

/**
 * One "ruleLightTrigger" action is enough to send the whole scene to the cloud.
 */
private fun isLightScene(actions: List<SceneAction>): Boolean {
    return actions.any { it.actionExecutor == "ruleLightTrigger" }
}

private fun executeLightScene(executeScene: ExecuteScene, executeSceneOnCloud: (String, List<SceneAction>) -> Unit): ExecuteStatus {
    // Unlike the cloud route with supplement, this sets no scene type and does no local resend.
    executeSceneOnCloud(executeScene.sceneId, executeScene.actions)
    return ExecuteStatus.EXECUTE_PUSH_COMPLETE
}


/*
* 新的本地执行
* */
private fun executeNewLocalScene(executeScene: ExecuteScene): ExecuteStatus {
    // Finds the first action whose executor is in newLocalExecuteArray and whose device exists,
    // then takes the gateway id and the online flags from that action alone.
    ExecuteAnalysisUtil.setExecuteSceneType(ExecuteType.EXECUTE_LOCAL.value)
    var beaconId: String? = null
    var isLocalOnline = false
    var isCloudOnline = false
    val createCanExecuteAction = executeScene.actions.any {
        if (it.actionExecutor in newLocalExecuteArray) {
            val device = DeviceUtil.getDevice(it.entityId)
            device?.let { dev ->
                val parentId = dev.communicationId
                // These start as the device's own flags. When communicationId differs from devId
                // and the parent is found, they are replaced by the parent's LAN and MQTT online
                // state.
                isLocalOnline = dev.isLocalOnline
                isCloudOnline = dev.isCloudOnline
                if (parentId != dev.devId) {
                    val parentDevice = parentId?.let { communicationId ->
                        DeviceUtil.getDevice(communicationId)
                    }
                    parentDevice?.let { parent ->
                        isLocalOnline =
                            parent.getCommunicationOnline(CommunicationEnum.LAN)
                        isCloudOnline =
                            parent.getCommunicationOnline(CommunicationEnum.MQTT)
                    }
                    // Both branches store the device's communicationId, so the gateway id is
                    // always that value, even when the parent lookup fails.
                    beaconId = parentId
                } else beaconId = dev.communicationId
                return@any true
            }
        }
        false
    }
    // With no matching action, or with a null communicationId, nothing is sent and the status is
    // still EXECUTE_PUSH_COMPLETE.
    val bizId = beaconId ?: return ExecuteStatus.EXECUTE_PUSH_COMPLETE
    if (!createCanExecuteAction) {
        return ExecuteStatus.EXECUTE_PUSH_COMPLETE
    } else if (isLocalOnline) {
        executeNewLocalSceneForLocalOnline(bizId, executeScene.sceneId, executeScene.actions)
    } else if (isCloudOnline) {
        executeNewLocalSceneForMqtt(bizId, executeScene.sceneId, executeScene.actions)
    } else {
        executeScene.actions.forEach {
            supplementDeviceExecuteForCloud(it)
        }
    }
    return ExecuteStatus.EXECUTE_PUSH_COMPLETE
}

private fun executeNewLocalSceneForLocalOnline(
    beaconId: String, sceneId: String,
    actions: List<SceneAction>
) {
    // The gateway runs its stored copy of the scene by sceneId. The single callback records the
    // same TCP result for every action in the scene.
    DeviceUtil.getSceneService().executeService().executeLocalSceneNew(
        beaconId,
        sceneId,
        object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                actions.forEach {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        it.id,
                        TargetType.TARGET_GATEWAY.value,
                        SDKStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_TCP.value
                    )
                }
            }

            override fun onSuccess() {
                actions.forEach {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        it.id,
                        TargetType.TARGET_GATEWAY.value,
                        SDKStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_TCP.value
                    )
                }
            }
        })
}

private fun executeNewLocalSceneForMqtt(
    beaconId: String, sceneId: String,
    actions: List<SceneAction>
) {
    // The same as the LAN route, but the stored scene is triggered through executeSceneMqtt and
    // every action's result is recorded under the MQTT protocol.
    DeviceUtil.getSceneService().executeService().executeSceneMqtt(
        beaconId,
        sceneId,
        object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                actions.forEach {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        it.id,
                        TargetType.TARGET_GATEWAY.value,
                        SDKStatus.STATUS_FAILURE.value,
                        ProtocolType.PROTOCOL_MQTT.value
                    )
                }
            }

            override fun onSuccess() {
                actions.forEach {
                    ExecuteAnalysisUtil.setExecuteActionInfo(
                        it.id,
                        TargetType.TARGET_GATEWAY.value,
                        SDKStatus.STATUS_SUCCESS.value,
                        ProtocolType.PROTOCOL_MQTT.value
                    )
                }
            }
        })
}
