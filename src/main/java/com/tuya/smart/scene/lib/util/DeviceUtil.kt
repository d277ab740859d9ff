/*
 * Gives scene code one entry point to the device, group and mesh plugins. It looks up device and
 * group beans, sends dp commands and scene executions to single devices, groups, gateways and mesh
 * nodes, and registers or unregisters the listeners that report their state. The three plugins are
 * loaded lazily on first use, and each adapter class such as PublishDpsCallback wraps the caller's
 * callback. The gateway MQTT listener keeps state in gwMqttCallBack, so registerGwMqttListener
 * must run before unRegisterGwMqttListener.
 */
package com.tuya.smart.scene.lib.util

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.tuya.sdk.os.TuyaOSMesh
import com.tuya.smart.android.blemesh.bean.DevSceneDataBean
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.enums.ModeEnum
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.interior.api.ITuyaGroupPlugin
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener
import com.tuya.smart.interior.device.confusebean.MQ_205_AddZigbeeSceneBean
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.api.util.DevGroupUtil
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.sdk.TuyaBaseSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import java.nio.ByteBuffer

object DeviceUtil {

    /**
     * Loaded by loadDevicePlugin on first access; Kotlin's default lazy mode is synchronized, so
     * concurrent first calls load it once.
     */
    private val devicePlugin: ITuyaDevicePlugin by lazy {
        loadDevicePlugin()
    }

    private val groupDevicePlugin: ITuyaGroupPlugin by lazy {
        loadGroupDevicePlugin()
    }

    private val meshPlugin: ITuyaBlueMeshPlugin by lazy {
        loadMeshPlugin()
    }

    /**
     * Keeps the wrapper built by registerGwMqttListener so the same instance can be passed to
     * unregister; reading it before any registration throws UninitializedPropertyAccessException,
     * and a second registration replaces the stored reference.
     */
    private lateinit var gwMqttCallBack: IDeviceMqttProtocolListener<MQ_205_AddZigbeeSceneBean>

    fun getDevice(deviceId: String): DeviceBean? {
        return devicePlugin.tuyaSmartDeviceInstance.getDev(deviceId)
    }

    fun getGroupDevice(groupId: Long): GroupBean {
        return groupDevicePlugin.groupCacheInstance.getGroupBean(groupId)
    }

    fun getGroupDevices(groupId: Long): List<DeviceBean> {
        return groupDevicePlugin.groupCacheInstance.getDeviceBeanList(groupId)
    }

    /**
     * Null when the device is unknown or its communication id is null.
     */
    fun getDeviceCommunication(deviceId: String): String? {
        return getDevice(deviceId)?.communicationId
    }

    fun getDeviceNodeId(deviceId: String): String? {
        return getDevice(deviceId)?.nodeId
    }

    /**
     * If devId is unknown nothing is sent and the callback is not invoked. localId needs at least
     * four hex characters: substring throws on shorter input and toInt(16) throws on non-hex text.
     */
    fun passThroughByLocal(localId: String, sceneId: Int, btnId: String, devId: String,
                           action: Int, callback: IResultCallback<Unit>) {
        getDevice(devId)?.run {
            val meshId = meshId
            val nodeId = nodeId
            val localModelId = 131072004
            val opCode = 208
            // Payload: 0x08, 0x05, two hex bytes of localId, sceneId, btnId, action
            ByteBuffer.allocate(7).run {
                put(0x08.toByte())
                put(0x05.toByte())
                // Example: localId "1A2B" gives the bytes 0x1A and 0x2B; characters after the
                // fourth are ignored.
                put(byteArrayOf(
                        localId.substring(0, 2).toInt(16).toByte(),
                        localId.substring(2, 4).toInt(16).toByte()
                ))
                // toByte keeps only the low 8 bits, so sceneId 300 is sent as 44 (300 - 256).
                put(sceneId.toByte())
                // btnId is a String, so this parses it as a decimal number and throws
                // NumberFormatException unless it is between -128 and 127.
                put(btnId.toByte())
                put(action.toByte())
                // The seven puts fill the 7-byte buffer exactly, and array() returns that whole
                // backing array, so no flip is needed.
                TuyaOSMesh.service().passThroughByLocal(meshId, nodeId, localModelId, opCode, array(), PassThroughByLocalCallback(callback))
            }

        }
    }

    /**
     * ACTION_WRITE sets type 0x00 and ACTION_CLEAR sets 0x02. The mesh id comes from
     * DevGroupUtil.getGroupBeanMeshId, not from any single device. The SDK callback is adapted to
     * the scene callback, and success is passed on as Unit.
     */
    fun operateSceneUnderSigmesh(btnId: Int, localId: String, type: OperateDevActionType, dps: String? = null,
                                 nodeId: String? = null, nodeIdList: List<String>? = null, callback: IResultCallback<Unit>) {
        val devSceneData = DevSceneDataBean().apply {
            setType(if (type == OperateDevActionType.ACTION_WRITE) 0x00 else 0x02)
            setSceneId(btnId)
            setLocalId(localId)
            setDps(dps)
            setNodeId(nodeId)
            setNodeIdList(nodeIdList)
        }
        TuyaOSMesh.getSigMeshControl(DevGroupUtil.getGroupBeanMeshId())
                .startSceneDataTransfer(devSceneData, object : com.tuya.smart.sdk.api.IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        callback.onError(code, error)
                    }

                    override fun onSuccess() {
                        callback.onSuccess(Unit)
                    }
                })
    }

    /**
     * Only actions whose executor is "deviceGroupDpIssue" are checked; entityId is read as a group
     * id, and toLong throws on non-numeric text. Other executors and empty groups give false.
     */
    fun groupHasDevice(action: SceneAction, deviceId: String): Boolean {
        return if (action.actionExecutor == "deviceGroupDpIssue") {
            val deviceList = getGroupDevices(action.entityId.toLong())
            if (deviceList!= null && deviceList.isNotEmpty()) {
                deviceList.any { deviceBean -> deviceBean?.devId == deviceId }
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * The executorProperty map is serialized to JSON with fastjson and sent through the device
     * model of entityId. The result goes to ExecuteDeviceDpCallback, because no caller callback is
     * taken.
     */
    fun executeDeviceDp(action: SceneAction) {
        val devModel = devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), action.entityId)
        devModel.sendScene(JSONObject.toJSONString(action.executorProperty), ExecuteDeviceDpCallback())
    }

    /**
     * Returns true when at least one schema dp whose key is also in executorProperty has mode WR.
     * Example: schema {"1": WR, "2": RO} with keys {"2"} gives false, and with {"1"} gives true.
     * An unknown device or a missing schema gives false.
     */
    fun isModeWR(devId: String, executorProperty: Map<String, Any>): Boolean {
        val devBean = getDevice(devId)
        val schemaMap = devBean?.schemaMap
        schemaMap?.run {
            for ((k, v) in schemaMap) {
                if (executorProperty.containsKey(k)) {
                    if (TextUtils.equals(v.mode, ModeEnum.WR.type)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns true as soon as one dp present in both maps has an equal current value. Example: dps
     * {"1": true, "2": 50} with executorProperty {"2": 50} gives true even if other keys differ.
     * Values are compared with equals, so a boxed Integer 50 does not match a Long 50.
     */
    fun isDeviceDpOk(devId: String, executorProperty: Map<String, Any>): Boolean {
        val devBean = getDevice(devId)
        val dps = devBean?.dps
        dps?.run {
            for ((k, v) in dps) {
                if (executorProperty.containsKey(k)) {
                    if (v == executorProperty[k]) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Uses the device model of the gateway sidGid.gwId to add the sub-devices in cids to the
     * Zigbee scene gid/sid; the outcome only reaches AddGidSidCallback.
     */
    fun addGidSid(cids: List<String>, sidGid: StandardSceneInfo) {
        L.i("HHHHH", "cid:" + cids + ":ActionAddgid:" + sidGid.gid + "sid:" + sidGid.sid)
        val devModel = devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), sidGid.gwId)
        devModel.addZigBeeScene(cids, sidGid.gid, sidGid.sid, AddGidSidCallback())
    }


    /**
     * Counterpart of addGidSid: it removes the same cids from gid/sid on the gateway sidGid.gwId
     * and reports to ClearGidSidCallback.
     */
    fun clearGidSid(cids: List<String>, sidGid: StandardSceneInfo) {
        L.i("HHHHH", "cid:" + cids + ":ActionCleargid:" + sidGid.gid + "sid:" + sidGid.sid)
        val devModel = devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), sidGid.gwId)
        devModel.removeZigBeeScene(cids, sidGid.gid, sidGid.sid, ClearGidSidCallback())

    }

    /**
     * Builds a new device instance on each call and forwards the outcome through
     * PublishDpsCallback to the caller.
     */
    fun publishDps(deviceId: String, dps: String, callback: com.tuya.smart.sdk.api.IResultCallback) {
        val devInstance = devicePlugin.newDeviceInstance(deviceId)
        devInstance.publishDps(dps, PublishDpsCallback(callback))
    }

    fun groupPublishDps(groupId: Long, dps: String, callback: com.tuya.smart.sdk.api.IResultCallback) {
        val groupInstance = groupDevicePlugin.newGroupInstance(groupId)
        groupInstance.publishDps(dps, GroupPublishDpsCallback(callback))
    }

    /**
     * This and the next two methods differ only in the gateway device-model call used: new local
     * execution by sceneId, MQTT execution by sceneId, or local execution by gid and sid.
     */
    fun executeLocalSceneNew(gatewayId: String, sceneId: String, callback: com.tuya.smart.sdk.api.IResultCallback) {
        devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), gatewayId)
            .localSceneExecuteNew(sceneId, ExecuteLocalSceneNewCallback(callback))
    }

    fun executeSceneMqtt(gatewayId: String, sceneId: String, callback: com.tuya.smart.sdk.api.IResultCallback) {
        devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), gatewayId)
            .sceneExecuteMqtt(sceneId, ExecuteSceneMqttCallback(callback))
    }

    fun executeLocalScene(gatewayId: String, gid: String, sid: String, callback: com.tuya.smart.sdk.api.IResultCallback) {
        devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), gatewayId)
                .localSceneExecute(gid, sid, ExecuteLocalSceneCallback(callback))
    }

    /**
     * Uses the plain Bluetooth mesh instance for meshId and addresses a single node by nodeId and
     * pcc.
     */
    fun meshDevicePublishDps(meshId: String, nodeId: String, pcc: String, dps: String,
                             callback: com.tuya.smart.sdk.api.IResultCallback) {
        meshPlugin.newBlueMeshDeviceInstance(meshId)
            .publishDps(nodeId, pcc, dps, MeshDevicePublishDpsCallback(callback))
    }

    fun sigMeshDevicePublishDps(meshId: String, nodeId: String,
                                pcc: String, dps: String,
                                callback: com.tuya.smart.sdk.api.IResultCallback) {
        meshPlugin.newSigMeshDeviceInstance(meshId)
                .publishDps(nodeId, pcc, dps, SigMeshDevicePublishDpsCallback(callback))
    }

    /**
     * Multicasts to every node sharing localId and category, using the plain mesh instance; the
     * sig-mesh variant below uses the same arguments.
     */
    fun meshGroupPublishDps(meshId: String, localId: String, category: String, dps: String,
                            callback: com.tuya.smart.sdk.api.IResultCallback) {
        meshPlugin.newBlueMeshDeviceInstance(meshId)
                .multicastDps(localId, category, dps, MeshGroupPublishDpsCallback(callback))
    }

    fun sigMeshGroupPublishDps(meshId: String, localId: String, category: String, dps: String,
                               callback: com.tuya.smart.sdk.api.IResultCallback) {
        meshPlugin.newSigMeshDeviceInstance(meshId)
                .multicastDps(localId, category, dps, SigMeshGroupPublishDpsCallback(callback))
    }

    /**
     * The lambda is wrapped in MeshDeviceListener; the other register methods wrap their lambdas
     * the same way in their own listener classes.
     */
    fun registerMeshDeviceListener(meshId: String, listener: (devId: String, dps: String) -> Unit) {
        meshPlugin.newBlueMeshDeviceInstance(meshId)
            .registerMeshDevListener(MeshDeviceListener(listener))
    }

    fun registerSigMeshDeviceListener(meshId: String, listener: (devId: String, dps: String) -> Unit) {
        meshPlugin.newSigMeshDeviceInstance(meshId)
                .registerMeshDevListener(SigMeshDeviceListener(listener))
    }

    fun registerDeviceListener(deviceId: String, listener: (devId: String, dps: String) -> Unit) {
        val deviceInstance = devicePlugin.newDeviceInstance(deviceId)
        deviceInstance.registerDevListener(DeviceListener(listener))
    }

    fun registerGroupDeviceListener(groupId: Long, listener: (bizId: Long, bizType: String) -> Unit) {
        val groupInstance = groupDevicePlugin.newGroupInstance(groupId)
        groupInstance.registerGroupListener(GroupDeviceListener(listener))
    }

    /**
     * Each unregister method builds its instance from the same id that was given at registration.
     */
    fun unRegisterMeshDevListener(meshId: String) {
        meshPlugin.newBlueMeshDeviceInstance(meshId).unRegisterMeshDevListener()
    }

    fun unRegisterSigMeshDevListener(meshId: String) {
        meshPlugin.newSigMeshDeviceInstance(meshId).unRegisterMeshDevListener()
    }

    fun unRegisterDevListener(deviceId: String) {
        devicePlugin.newDeviceInstance(deviceId).unRegisterDevListener()
    }

    fun unRegisterGroupListener(groupId: Long) {
        groupDevicePlugin.newGroupInstance(groupId).unRegisterGroupListener()
    }

    /**
     * Listeners are keyed by the bean class, and the same class and listener object must be passed
     * to unRegisterDeviceMqttListener.
     */
    fun <T> registerDeviceMqttListener(clazz: Class<T>, listener: IDeviceMqttProtocolListener<T>) {
        devicePlugin.tuyaSmartDeviceInstance.registerDeviceMqttListener(clazz, listener)
    }

    fun <T> unRegisterDeviceMqttListener(clazz: Class<T>, listener: IDeviceMqttProtocolListener<T>) {
        devicePlugin.tuyaSmartDeviceInstance.unRegisterDeviceMqttListener(clazz, listener)
    }

    /**
     * The wrapper unpacks action, devId, cids and retLs from each MQ_205_AddZigbeeSceneBean before
     * calling the lambda.
     */
    fun registerGwMqttListener(listener: (action: Int, devId: String, cids: List<String>, retLs: List<Int>) -> Unit) {
        gwMqttCallBack = IDeviceMqttProtocolListener {
            listener(it.action, it.devId, it.cids, it.retLs)
        }
        registerDeviceMqttListener(MQ_205_AddZigbeeSceneBean::class.java, gwMqttCallBack)

    }

    fun unRegisterGwMqttListener() {
        unRegisterDeviceMqttListener(MQ_205_AddZigbeeSceneBean::class.java, gwMqttCallBack)

    }

    /**
     * Chooses the type byte in operateSceneUnderSigmesh: ACTION_WRITE maps to 0x00 and
     * ACTION_CLEAR to 0x02.
     */
    enum class OperateDevActionType {
        ACTION_WRITE,
        ACTION_CLEAR
    }
}
