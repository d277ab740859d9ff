/*
 * Empty listener interface with no callbacks.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaSmartActivatorListener {
}
