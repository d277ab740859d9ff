/*
 * Each matching mode carries a fixed int code, 1 or 2.
 */
package com.tuya.scene.core.enumerate

/**
 * How a condition's expression is matched.
 */
enum class CondType(val type: Int) {
    EXPR(1),
    RAW(2)
}
