/*
 * Checks DeviceUtil's device commands, its gateway and SIG mesh scene handling, the device state
 * it reads for scenes, and its listeners. Every call's outcome goes to an Answers object, whose
 * got list the asserts read. Every command that reaches a device appears in commands.
 */
package com.tuya.smart.scene.lib.util

import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.scene.api.util.DevGroupUtil
import com.tuya.smart.scene.lib.util.DeviceUtil.OperateDevActionType.ACTION_CLEAR
import com.tuya.smart.scene.lib.util.DeviceUtil.OperateDevActionType.ACTION_WRITE
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.sdk.bean.GroupBean
import obbeto.sydetor.standin.Answers
import obbeto.sydetor.standin.DeviceStandIn
import obbeto.sydetor.standin.DeviceStandIn.commands
import obbeto.sydetor.standin.device
import obbeto.sydetor.standin.group
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceUtilTest {
    private val answers = Answers()

    @Before
    fun setUp() {
        // Tests refer to these devices and groups by id, and to the mesh devices also by mesh id:
        // m1 resolves to m and m2 to s.
        DeviceStandIn.reset()
        device("d1")
        device("m") { meshId = "m1"; nodeId = "n1" }
        device("s") { meshId = "m2"; nodeId = "n2" }
        group(5, "d1")
        group(6, "s") { meshId = "m2"; localId = "l6" }
    }

    @Test
    fun commandsReachDevicesGroupsAndMeshesAndNotUnknownOrOfflineOnes() {
        // The offline device off and the unknown group 404 both fail with DEVICE_OFFLINE and send
        // nothing.
        device("off") { isOnline = false }
        DeviceUtil.publishDps("d1", "{\"1\":true}", answers)
        DeviceUtil.groupPublishDps(5, "{\"2\":1}", answers)
        // Mesh and SIG mesh calls are addressed by mesh id and node or local id, not by device id.
        // The dj argument does not appear in the recorded command.
        DeviceUtil.meshDevicePublishDps("m1", "n1", "dj", "{\"3\":1}", answers)
        DeviceUtil.sigMeshGroupPublishDps("m2", "l6", "dj", "{\"4\":1}", answers)
        DeviceUtil.publishDps("off", "{}", answers)
        DeviceUtil.groupPublishDps(404, "{}", answers)

        assertEquals(listOf("ok", "ok", "ok", "ok", "error DEVICE_OFFLINE", "error DEVICE_OFFLINE"), answers.got)
        assertEquals(listOf("publishDps d1 {\"1\":true}", "groupPublishDps 5 {\"2\":1}", "meshPublishDps m1 n1 {\"3\":1}",
            "sigMeshMulticastDps m2 l6 {\"4\":1}"), commands)
    }

    @Test
    fun meshScenesPassThroughAndAreWrittenOrCleared() {
        val callback = Answers()
        // Device m resolves to mesh m1 and node n1. The rest of the recorded command is compared
        // as one string, so any change in how the inputs are encoded shows up here.
        DeviceUtil.passThroughByLocal("01A2", 300, "3", "m", 1, callback)
        // operateSceneUnderSigmesh finds its mesh through DevGroupUtil.groupBean, a static the
        // test sets. m2 belongs to device s, while none matches nothing and fails with
        // DEVICE_OFFLINE.
        DevGroupUtil.groupBean = GroupBean().apply { meshId = "m2" }
        DeviceUtil.operateSceneUnderSigmesh(4, "01A2", ACTION_WRITE, "{\"1\":true}", "n2", callback = callback)
        DeviceUtil.operateSceneUnderSigmesh(4, "01A2", ACTION_CLEAR, callback = callback)
        DevGroupUtil.groupBean = GroupBean().apply { meshId = "none" }
        DeviceUtil.operateSceneUnderSigmesh(4, "01A2", ACTION_CLEAR, callback = callback)

        assertEquals(listOf("ok", "ok", "ok", "error DEVICE_OFFLINE"), callback.got)
        assertEquals("passThroughByLocal m1 n1 131072004 208 [8, 5, 1, -94, 44, 3, 1]", commands[0])
        // The write reaches mesh m2 with type 0 and the clear with type 2; the rest of the payload
        // is not checked.
        assertTrue(commands[1], commands[1].startsWith("startSceneDataTransfer m2 ") && commands[1].contains("\"type\":0"))
        assertTrue(commands[2], commands[2].contains("\"type\":2"))
    }

    @Test
    fun gatewayScenesAreAddedClearedReportedAndSent() {
        device("gw")
        device("z1") { communicationId = "gw"; nodeId = "c1" }
        val reports = mutableListOf<String>()
        // The report holds action 1 for an add or 2 for a clear, then gateway, child ids and one
        // result per child. c1, the node id of gw's sub-device z1, gets 0; c9, which no device
        // has, gets 1.
        DeviceUtil.registerGwMqttListener { action, devId, cids, retLs -> reports += "$action $devId $cids $retLs" }
        DeviceUtil.addGidSid(listOf("c1", "c9"), StandardSceneInfo("s1", "g1", "gw"))
        DeviceUtil.clearGidSid(listOf("c1"), StandardSceneInfo("s1", "g1", "gw"))
        // After unRegisterGwMqttListener the next add is still sent, but it is no longer reported.
        DeviceUtil.unRegisterGwMqttListener()
        DeviceUtil.addGidSid(listOf("c1"), StandardSceneInfo("s2", "g1", "gw"))
        // executeDeviceDp sends the action's executor property to entityId gw as a sendScene
        // command.
        DeviceUtil.executeDeviceDp(SceneAction().apply { entityId = "gw"; executorProperty = mapOf("1" to true) })

        assertEquals(listOf("1 gw [c1, c9] [0, 1]", "2 gw [c1] [0]"), reports)
        assertEquals(listOf("addZigBeeScene gw [c1, c9] g1 s1", "removeZigBeeScene gw [c1] g1 s1", "addZigBeeScene gw [c1] g1 s2",
            "sendScene gw {\"1\":true}"), commands)
    }

    @Test
    fun deviceStateForScenes() {
        // d1 is registered again, now with a schema in which dp 1 has mode wr and dp 2 rw, and
        // with current dps of 1 true and 2 5.
        device("d1") {
            communicationId = "gw"
            nodeId = "n1"
            schemaMap = mapOf("1" to SchemaBean().apply { mode = "wr" }, "2" to SchemaBean().apply { mode = "rw" })
            dps = mapOf("1" to true, "2" to 5)
        }
        // isModeWR gives true for dp 1 (mode wr), false for dp 2 (mode rw), and false for an
        // unknown device.
        assertTrue(DeviceUtil.isModeWR("d1", mapOf("1" to false)))
        assertFalse(DeviceUtil.isModeWR("d1", mapOf("2" to 5)))
        assertFalse(DeviceUtil.isModeWR("x", mapOf("1" to false)))
        // Against the current dps, the map 1 true, 2 6 gives true, while the map holding only 2 as
        // 5L gives false.
        assertTrue(DeviceUtil.isDeviceDpOk("d1", mapOf("1" to true, "2" to 6)))
        assertFalse(DeviceUtil.isDeviceDpOk("d1", mapOf("2" to 5L)))

        // Group 5 holds d1 but not m. The same action with executor dpIssue gives false even for
        // d1.
        val groupAction = SceneAction().apply { entityId = "5"; actionExecutor = "deviceGroupDpIssue" }
        assertTrue(DeviceUtil.groupHasDevice(groupAction, "d1"))
        assertFalse(DeviceUtil.groupHasDevice(groupAction, "m"))
        assertFalse(DeviceUtil.groupHasDevice(groupAction.apply { actionExecutor = "dpIssue" }, "d1"))

        // getDeviceCommunication returns the communicationId, gw here, and getDeviceNodeId gives
        // null for an unknown device.
        assertEquals("gw", DeviceUtil.getDeviceCommunication("d1"))
        assertEquals("n1", DeviceUtil.getDeviceNodeId("d1"))
        assertNull(DeviceUtil.getDeviceNodeId("x"))
    }

    @Test
    fun listenersHearTheirTargetUntilUnregistered() {
        val heard = mutableListOf<String>()
        // Device listeners are keyed by device id and group listeners by group id; mesh and SIG
        // mesh listeners are keyed by mesh id but report the device id, m and s. After
        // unregistering, the second send reaches no listener.
        DeviceUtil.registerDeviceListener("d1") { id, dps -> heard += "device $id $dps" }
        DeviceUtil.registerGroupDeviceListener(5) { id, dps -> heard += "group $id $dps" }
        DeviceUtil.registerMeshDeviceListener("m1") { id, dps -> heard += "mesh $id $dps" }
        DeviceUtil.registerSigMeshDeviceListener("m2") { id, dps -> heard += "sigMesh $id $dps" }
        fun send() {
            DeviceUtil.publishDps("d1", "{\"1\":true}", answers)
            DeviceUtil.groupPublishDps(5, "{\"2\":1}", answers)
            DeviceUtil.meshDevicePublishDps("m1", "n1", "dj", "{\"3\":1}", answers)
            DeviceUtil.sigMeshDevicePublishDps("m2", "n2", "dj", "{\"4\":1}", answers)
        }
        send()
        DeviceUtil.unRegisterDevListener("d1")
        DeviceUtil.unRegisterGroupListener(5)
        DeviceUtil.unRegisterMeshDevListener("m1")
        DeviceUtil.unRegisterSigMeshDevListener("m2")
        send()

        assertEquals(listOf("device d1 {\"1\":true}", "group 5 {\"2\":1}", "mesh m {\"3\":1}", "sigMesh s {\"4\":1}"), heard)
    }
}
