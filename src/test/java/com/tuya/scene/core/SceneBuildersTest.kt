/*
 * Checks that each action creator turns its builder's settings into an ActionBase, and each
 * condition creator into a ConditionBase, field by field. Each test has a local check function
 * that casts the created object and then compares fields, so a creator returning the wrong type
 * fails on the cast. The last lines of the action test check that creators give null for builders
 * they cannot handle.
 */
package com.tuya.scene.core

import com.tuya.scene.core.bean.ActionBase
import com.tuya.scene.core.bean.ConditionBase
import com.tuya.scene.core.enumerate.CondType
import com.tuya.scene.core.protocol.b.IBuilder
import com.tuya.scene.core.protocol.b.usualimpl.*
import com.tuya.scene.core.protocol.c.usualimpl.*
import com.tuya.scene.core.protocol.expr.Rule
import com.tuya.scene.core.protocol.expr.usualimpl.SunSetRiseRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SceneBuildersTest {
    /**
     * props and extra are shared by every case, so each check compares against the very same maps
     * that went into the builder.
     */
    private val props = mapOf<String, Any>("1" to true)
    private val extra = mapOf<String, Any>("gid" to "g1")

    @Test
    fun actionCreatorsMakeActionsFromTheBuildersInput() {
        fun check(action: Any?, executor: String?, entityId: String?, executorProperty: Map<String, Any>?) {
            // A null or non-action result fails here on the cast, before any field is compared.
            action as ActionBase
            assertEquals(executor, action.actionExecutor)
            assertEquals(entityId, action.entityId)
            assertEquals(executorProperty, action.executorProperty)
            // extraProperty must come through unchanged, whatever the creator.
            assertEquals(extra, action.extraProperty)
        }
        check(DeviceActionCreator().create(DeviceActionBuilder().setDevId("d1").setExecutorProperty<DeviceActionBuilder>(props)
            .setExtraProperty(extra)), "dpIssue", "d1", props)
        check(DeviceGroupActionCreator().create(DeviceGroupActionBuilder().setGroupId("7").setExecutorProperty<DeviceGroupActionBuilder>(props)
            .setExtraProperty(extra)), "deviceGroupDpIssue", "7", props)
        // Delay has no entity, so the creator puts delay in both executor and entity id. The
        // minutes 1 and seconds 30 become the strings "1" and "30" in the executor property.
        check(DelayActionCreator().create(DelayActionBuilder().setMinutes(1).setSeconds(30).setExtraProperty(extra)),
            "delay", "delay", mapOf("minutes" to "1", "seconds" to "30"))
        // For linkage rules the operator set on the builder becomes the executor (here
        // ruleEnable), and the rule id becomes the entity id.
        check(LinkageRuleActionCreator().create(LinkageRuleActionBuilder().setLinkageOperator("ruleEnable").setLinkageRuleId("s1")
            .setExecutorProperty<LinkageRuleActionBuilder>(props).setExtraProperty(extra)), "ruleEnable", "s1", props)
        // A notify action has no entity, so entityId stays null and the notify type is the
        // executor.
        check(NotifyActionCreator().create(NotifyActionBuilder().setNotifyType("appPushTrigger").setExecutorProperty<NotifyActionBuilder>(props)
            .setExtraProperty(extra)), "appPushTrigger", null, props)

        // A creator returns null instead of throwing when the builder builds an object of another
        // kind. The same happens when it is handed a builder meant for another creator.
        val notAnAction = object : IBuilder {
            override fun build(): Any = ConditionBase()
        }
        assertNull(DeviceActionCreator().create(notAnAction))
        assertNull(DeviceConditionCreator().create(DelayActionBuilder()))
    }

    @Test
    fun conditionCreatorsMakeConditionsFromTheBuildersInput() {
        fun check(condition: Any?, type: Int, entityId: String, subIds: String, expr: List<Any>?, extraInfo: Map<String, Any>?) {
            condition as ConditionBase
            assertEquals(type, condition.entityType)
            assertEquals(entityId, condition.entityId)
            assertEquals(subIds, condition.entitySubIds)
            assertEquals(expr, condition.expr)
            assertEquals(CondType.EXPR.type, condition.condType)
            assertEquals(extraInfo, condition.extraInfo)
        }
        // The rule's expr ends up wrapped in a one-element list on the condition, which is why the
        // checks expect listOf(rule.expr).
        val rule = Rule(listOf("\$dp1", "==", true))
        // entityType tells the conditions apart: 1 for device, 3 for weather, 16 for sunrise and
        // sunset, 6 for timing, 10 for geofence. The device's dp id and the weather type become
        // entitySubIds.
        check(DeviceConditionCreator().create(DeviceConditionBuilder().setDevId("d1").setDpId("1").setRule(rule)
            .setCondType<DeviceConditionBuilder>(CondType.EXPR).setExtraInfo(extra)), 1, "d1", "1", listOf(rule.expr), extra)
        check(WeatherConditionCreator().create(WeatherConditionBuilder().setCityId("c1").setWeatherType("temp").setRule(rule)
            .setCondType<WeatherConditionBuilder>(CondType.EXPR).setExtraInfo(extra)), 3, "c1", "temp", listOf(rule.expr), extra)
        // Sunrise/sunset and timing conditions use fixed entity ids instead of the city id. Their
        // expr is compared with the one SunSetRiseRule.newInstance makes from the same city, sun
        // type and 5 minutes.
        check(SunRiseSetConditionCreator().create(SunRiseSetConditionBuilder().setCityId("c1").setSunType(SunSetRiseRule.SunType.SUNSET)
            .setMinutes(5).setCondType<SunRiseSetConditionBuilder>(CondType.EXPR).setExtraInfo(extra)), 16, "sunsetriseTimer",
            "sunsetriseTimer", SunSetRiseRule.newInstance("c1", SunSetRiseRule.SunType.SUNSET, 5).expr, extra)
        // The timing expr is one map of the four settings, keyed timeZoneId, loops, time and date,
        // passed on exactly as given.
        check(TimingConditionCreator().create(TimingConditionBuilder().setTimeZoneId("Europe/Paris").setLoops("1111111").setTime("08:00")
            .setDate("20261216").setCondType<TimingConditionBuilder>(CondType.EXPR).setExtraInfo(extra)), 6, "timer", "timer",
            listOf(mapOf("timeZoneId" to "Europe/Paris", "loops" to "1111111", "time" to "08:00", "date" to "20261216")), extra)
        // No extra info is set here. The geofence creator builds extraInfo itself from the
        // address, radius and centre, with longitude and latitude nested under center.
        val geofence = GeofenceConditionCreator().create(GeofenceConditionBuilder().setGeofenceId("f1").setGeofenceType("exit")
            .setAddress("Home").setRadius(100).setLat(30.0).setLng(120.0).setCondType(CondType.EXPR))
        // expr is compared with itself, so only its third element is really checked, on the next
        // line: the geofence type exit.
        check(geofence, 10, "f1", "condition", (geofence as ConditionBase).expr, mapOf("geotitle" to "Home", "radius" to 100,
            "center" to mapOf("longitude" to 120.0, "latitude" to 30.0)))
        assertEquals("exit", (geofence.expr!![0] as List<*>)[2])
    }
}
