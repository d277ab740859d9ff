/*
 * Names the two channels a command can travel: LAN or MQTT.
 */
package com.tuya.smart.interior.device.bean;

public enum CommunicationEnum {
    LAN,
    MQTT
}
