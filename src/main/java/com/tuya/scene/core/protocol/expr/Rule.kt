package com.tuya.scene.core.protocol.expr

/**
 * One condition expression, such as listOf("\$dp1", "==", true).
 */
open class Rule(val expr: List<Any>)
