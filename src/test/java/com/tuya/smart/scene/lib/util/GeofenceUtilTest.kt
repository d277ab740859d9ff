/*
 * Checks GeofenceUtil against GeofenceStandIn, whose shared `fences` map and `registrations` list
 * record what GeofenceUtil asked for. Each case adds, removes and resets geofence conditions, then
 * compares the recorded fences, the registration ids and the answers an Answers listener got.
 */
package com.tuya.smart.scene.lib.util

import com.alibaba.fastjson.JSON
import com.tuya.scene.core.protocol.b.usualimpl.GeofenceConditionBuilder
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.GeofencingType.*
import com.tuya.smart.sdk.TuyaBaseSdk
import obbeto.sydetor.standin.Answers
import obbeto.sydetor.standin.GeofenceStandIn
import obbeto.sydetor.standin.GeofenceStandIn.fences
import obbeto.sydetor.standin.GeofenceStandIn.registrations
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeofenceUtilTest {

    @Before
    fun setUp() {
        // These collections are shared by every case, so they are emptied first and the counts
        // below start at zero.
        fences.clear()
        registrations.clear()
        TuyaBaseSdk.setForeignAccount(true)
    }

    @After
    fun tearDown() {
        TuyaBaseSdk.setForeignAccount(false)
    }

    /**
     * Every condition gets the same place (Home, radius 100, lat 30.5, lng 120.25), so the first
     * case can check that these reach the fence. Only the id and type vary, and the builder's
     * output reaches SceneCondition by a fastjson round trip.
     */
    private fun condition(id: String, type: String): SceneCondition = JSON.parseObject(JSON.toJSONString(
        GeofenceConditionBuilder().setGeofenceId(id).setGeofenceType(type).setAddress("Home").setRadius(100).setLat(30.5).setLng(120.25).build()),
        SceneCondition::class.java)

    @Test
    fun geofenceConditionsAreRegisteredRemovedAndReset() {
        val listener = Answers()
        GeofenceUtil.addGeofence(condition("f1", GEOFENCING_TYPE_EXIT.type), listener)
        val fence = fences["f1"]!!
        // An exit condition is expected as fence type 2.
        assertEquals(listOf(2, "Home", 30.5, 120.25, 100),
            listOf(fence.type, fence.place.address, fence.place.lat, fence.place.lng, fence.place.geoFenceRadius))

        GeofenceUtil.addGeofence(condition("f2", GEOFENCING_TYPE_ENTER.type))
        // resetGeofence registers every kept fence again. f1 and f2 are each registered once when
        // added and once here, which gives two of each.
        GeofenceUtil.resetGeofence()
        assertEquals(listOf("f1", "f1", "f2", "f2"), registrations.sorted())

        GeofenceUtil.removeGeofence("f1", listener)
        // The second removal of f1 finds nothing. The listener's third answer is therefore the
        // NOT_FOUND error, after the ok for adding and the ok for the first removal.
        GeofenceUtil.removeGeofence("f1", listener)
        assertEquals(setOf("f2"), fences.keys)
        GeofenceUtil.removeAllGeofence()
        assertTrue(fences.isEmpty())
        assertEquals(listOf("ok", "ok", "error ${GeofenceStandIn.NOT_FOUND}"), listener.got)
    }

    @Test
    fun typesMapToThePhonesAndOtherConditionsOrAccountsSendNothing() {
        listOf(GEOFENCING_TYPE_ENTER, GEOFENCING_TYPE_EXIT, GEOFENCING_TYPE_INSIDE, GEOFENCING_TYPE_OUTSIDE).forEach {
            GeofenceUtil.addGeofence(condition(it.type, it.type))
        }
        GeofenceUtil.addGeofence(condition("other", "other"))
        // Enter, exit and inside give 1, 2 and 3. Outside shares 3 with inside, and an unknown
        // type gets 2 like exit.
        assertEquals(mapOf("enter" to 1, "exit" to 2, "inside" to 3, "outside" to 3, "other" to 2), fences.mapValues { it.value.type })

        // The condition with entityType 1 is expected to add nothing. With the foreign-account
        // flag off, adding, removing and resetting are also expected to change nothing, so the
        // five fences and five registrations above must remain.
        GeofenceUtil.addGeofence(condition("device", "enter").apply { entityType = 1 })
        TuyaBaseSdk.setForeignAccount(false)
        GeofenceUtil.addGeofence(condition("f9", "enter"))
        GeofenceUtil.removeAllGeofence()
        GeofenceUtil.resetGeofence()
        assertEquals(5, fences.size)
        assertEquals(5, registrations.size)
    }
}
