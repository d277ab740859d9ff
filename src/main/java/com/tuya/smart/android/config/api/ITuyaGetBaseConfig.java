/*
 * Supplies the session config, the MQTT connect settings and the connection state on request.
 */
package com.tuya.smart.android.config.api;

import com.tuya.smart.android.config.bean.BaseConfigInfo;
import com.tuya.smart.android.config.bean.MqttConnectConfig;

public interface ITuyaGetBaseConfig {

    BaseConfigInfo getBaseConfigInfo();

    MqttConnectConfig getMqttConfigInfo();

    boolean isConnect();
}
