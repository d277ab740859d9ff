/*
 * Empty log model classes with no fields or behaviour.
 */
package com.tuya.smart.scene.model.log

class ExecuteLogDetail

class ExecuteLogList
