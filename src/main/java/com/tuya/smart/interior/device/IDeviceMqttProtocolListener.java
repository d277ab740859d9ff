/*
 * Receives MQTT results as beans of the type it was registered for.
 */
package com.tuya.smart.interior.device;

public interface IDeviceMqttProtocolListener<T> {

    void onResult(T bean);
}
