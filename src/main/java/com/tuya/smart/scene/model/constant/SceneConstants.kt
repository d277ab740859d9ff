/*
 * Shared string sets. "deviceGroupDpIssue" is in localExecuteArray but not in
 * newLocalExecuteArray, so a group action runs locally but holds no new local scene.
 */
package com.tuya.smart.scene.model.constant

/**
 * Each type string can be passed to GeofenceRule.newInstance; for example, ENTER gives ["$action",
 * "==", "enter"].
 */
enum class GeofencingType(val type: String) {
    GEOFENCING_TYPE_ENTER("enter"),
    GEOFENCING_TYPE_EXIT("exit"),
    GEOFENCING_TYPE_INSIDE("inside"),
    GEOFENCING_TYPE_OUTSIDE("outside")
}

/**
 * Executors whose action targets a device or a group of devices.
 */
val deviceTypeActionArray = arrayOf("dpIssue", "deviceGroupDpIssue", "irIssueVii")

/**
 * Executors that the phone can send to the devices itself.
 */
val localExecuteArray = arrayOf("dpIssue", "deviceGroupDpIssue", "irIssueVii")

/**
 * Executors whose device can hold a new local scene.
 */
val newLocalExecuteArray = arrayOf("dpIssue", "irIssueVii")

/**
 * Executors that do nothing when a scene runs.
 */
val notExecuteArray = arrayOf("delay")
