/*
 * Checks how ExecuteScene runs a scene: which commands go to local devices, which scenes go to the
 * cloud callback, and the status returned. run builds scene s1 from the given actions and records
 * every cloud call in cloud, while local commands appear in commands. The tests cover plain
 * devices, sub-devices, meshes and groups, ZigBee gateway scenes, removed or offline devices, and
 * new local scenes.
 */
package com.tuya.smart.scene.execute

import com.tuya.scene.core.protocol.b.usualimpl.DelayActionBuilder
import com.tuya.scene.core.protocol.b.usualimpl.DeviceActionBuilder
import com.tuya.scene.core.protocol.b.usualimpl.DeviceGroupActionBuilder
import com.tuya.smart.scene.execute.model.ExecuteScene
import com.tuya.smart.scene.execute.model.ExecuteStatus.*
import com.tuya.smart.scene.model.action.SceneAction
import kotlinx.coroutines.runBlocking
import obbeto.sydetor.standin.DeviceStandIn
import obbeto.sydetor.standin.DeviceStandIn.commands
import obbeto.sydetor.standin.device
import obbeto.sydetor.standin.group
import obbeto.sydetor.standin.sceneAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExecuteSceneTest {
    private val cloud = mutableListOf<Pair<String, List<SceneAction>>>()

    @Before
    fun setUp() {
        DeviceStandIn.reset()
        // gidSidList is static, and a gateway scene whose gid and sid are in it is not sent twice
        // (see the ZigBee test). Clearing it keeps one test's runs from affecting another.
        ExecuteAnalysisUtil.gidSidList.clear()
    }

    /**
     * newLocalScene defaults to null, the same as the constructor call in the cloud test, which
     * leaves it out.
     */
    private fun run(vararg actions: SceneAction, newLocalScene: Boolean? = null) =
        runBlocking { ExecuteScene("s1", actions.toList(), newLocalScene).execute { id, list -> cloud += id to list } }

    private fun dp(devId: String, extra: Map<String, Any>? = null) =
        sceneAction(DeviceActionBuilder().setDevId(devId).setExecutorProperty<DeviceActionBuilder>(mapOf("1" to true)).setExtraProperty(extra))

    private fun groupDp(groupId: Long) = sceneAction(DeviceGroupActionBuilder().setGroupId("$groupId").setExecutorProperty(mapOf("2" to 1)))

    @Test
    fun sceneOfLocallyOnlineDevicesRunsLocally() {
        device("d1") { isLocalOnline = true }
        device("d2") { isLocalOnline = true }
        val d2 = sceneAction(DeviceActionBuilder().setDevId("d2").setExecutorProperty(mapOf("3" to 40)))

        // With two locally online devices, each action becomes its own publishDps carrying its
        // executor property as JSON, in the given order. The cloud is never called.
        assertEquals(EXECUTE_PUSH_COMPLETE, run(dp("d1"), d2))
        assertEquals(listOf("publishDps d1 {\"1\":true}", "publishDps d2 {\"3\":40}"), commands)
        assertTrue(cloud.isEmpty())
    }

    @Test
    fun localRunRoutesEachActionByItsKind() {
        device("gw") { isLocalOnline = true }
        device("ir") { communicationId = "gw"; isInfraredSubDev = true; isLocalOnline = true }
        device("sig") { isSigMesh = true; meshId = "m2"; nodeId = "n2"; isLocalOnline = true }
        device("mesh") { isBlueMesh = true; meshId = "m1"; nodeId = "n1"; isLocalOnline = true }
        group(1, "gw")
        group(2, "mesh") { meshId = "m1"; localId = "l2"; groupType = 1 }
        group(3, "sig") { meshId = "m2"; localId = "l3"; groupType = 3 }
        // The executor irIssueVii marks this action as infrared. Its command then goes to the
        // sub-device's gateway gw as a plain publishDps.
        val ir = dp("ir").apply { actionExecutor = "irIssueVii" }

        // SIG and Bluetooth mesh devices are addressed by mesh and node id. A group with groupType
        // 1 multicasts on its Bluetooth mesh and one with 3 on its SIG mesh, each by local id; a
        // plain group goes by group id.
        run(ir, dp("sig"), dp("mesh"), groupDp(1), groupDp(2), groupDp(3))
        assertEquals(listOf("publishDps gw {\"1\":true}", "sigMeshPublishDps m2 n2 {\"1\":true}", "meshPublishDps m1 n1 {\"1\":true}",
            "groupPublishDps 1 {\"2\":1}", "meshMulticastDps m1 l2 {\"2\":1}", "sigMeshMulticastDps m2 l3 {\"2\":1}"), commands)
    }

    @Test
    fun scenesThatCannotRunLocallyAreReportedOrSentToTheCloud() {
        // A device that is not registered, next to a delay, gives EXECUTE_ALL_REMOVE. A registered
        // device with isOnline false gives EXECUTE_ALL_OFFLINE. Neither case reaches the cloud.
        assertEquals(EXECUTE_ALL_REMOVE, run(dp("gone"), sceneAction(DelayActionBuilder())))
        device("off") { isOnline = false }
        assertEquals(EXECUTE_ALL_OFFLINE, run(dp("off")))
        assertTrue(cloud.isEmpty())

        device("ble") { isSingleBle = true; isCloudOnline = false }
        // A ruleLightTrigger action sends the whole scene to the cloud: s1 arrives once, and no
        // local command is sent.
        val light = SceneAction().apply { entityId = "l1"; actionExecutor = "ruleLightTrigger" }
        assertEquals(EXECUTE_PUSH_COMPLETE, run(light, dp("ble")))
        assertEquals("s1", cloud.single().first)
        assertTrue(commands.isEmpty())

        val actions = listOf(dp("ble"))
        // Without newLocalScene, the cloud-offline Bluetooth device is published locally. Scene s2
        // still reaches the cloud callback, with the very same list object.
        runBlocking { ExecuteScene("s2", actions).execute { id, list -> cloud += id to list } }
        assertEquals("s2", cloud.last().first)
        assertSame(actions, cloud.last().second)
        assertEquals(listOf("publishDps ble {\"1\":true}"), commands)
    }

    @Test
    fun zigbeeGatewaySceneRunsOnceForEachGidSid() {
        device("gw") { isLocalOnline = true }
        device("z1") { communicationId = "gw"; isZigBeeSubDev = true; isLocalOnline = true }
        val action = dp("z1", mapOf("gid" to "g1", "sid" to "s9", "gwId" to "gw"))

        // The same action run twice gives one localSceneExecute to gateway gw, with the gid and
        // sid from the extra property; the second run sends nothing.
        run(action)
        run(action)
        assertEquals(listOf("localSceneExecute gw g1 s9"), commands)
    }

    @Test
    fun newLocalSceneGoesOverLanOrMqttAsTheParentIsReached() {
        val gateway = device("gw") { isLocalOnline = true }
        device("d1") { communicationId = "gw" }

        run(dp("d1"), newLocalScene = true)
        // With newLocalScene the scene goes to the parent gw: over LAN while gw is locally online,
        // over MQTT once it is not.
        gateway.isLocalOnline = false
        run(dp("d1"), newLocalScene = true)
        assertEquals(listOf("localSceneExecuteNew gw s1", "sceneExecuteMqtt gw s1"), commands)
    }
}
