/*
 * Checks isLANAndMqttVersionSupport for devices and groups registered with different kinds,
 * protocol versions and gateway versions, and for ids that match nothing.
 */
package com.tuya.sdk.constant

import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.sdk.bean.ProductBean
import obbeto.sydetor.standin.DeviceStandIn
import obbeto.sydetor.standin.device
import obbeto.sydetor.standin.group
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VersionMaintenanceTest {

    @Test
    fun lanAndMqttAreSupportedUpToTheLastVersions() {
        DeviceStandIn.reset()
        // A single Bluetooth device without Wi-Fi and a device with ext_module_in in meta both
        // pass at pv 9.9. bleWifi, whose product has Wi-Fi, gives false at that same pv.
        device("ble") { isSingleBle = true; productBean = ProductBean(); pv = "9.9" }
        device("bleWifi") { isSingleBle = true; productBean = ProductBean().apply { wifi = true }; pv = "9.9" }
        device("ext") { meta = mapOf("ext_module_in" to true); pv = "9.9" }
        // pv 2.3 with gateway version 3.5 passes and 3.5.1 fails. pv 2.10 fails, so versions are
        // compared part by part as numbers: compared as text, "2.10" would sort before "2.3".
        device("at") { pv = "2.3"; hgwBean = HgwBean().apply { version = "3.5" } }
        device("below") { pv = "2.2" }
        device("newPv") { pv = "2.10" }
        device("newHgw") { pv = "2.3"; hgwBean = HgwBean().apply { version = "3.5.1" } }
        // Groups are looked up by their id as a string: pv 2.3 passes and 2.4 fails.
        group(10) { pv = "2.3" }
        group(11) { pv = "2.4" }

        // 404 matches no device or group, and abc is not a number; both give false.
        val ids = listOf("ble", "bleWifi", "ext", "at", "below", "newPv", "newHgw", "10", "11", "404", "abc")
        assertEquals(listOf(true, false, true, true, true, false, false, true, false, false, false),
            ids.map { VersionMaintenance.isLANAndMqttVersionSupport(it) })
    }
}
