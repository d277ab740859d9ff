/*
 * Checks the code-to-constant lookups of several enums, the seconds-to-milliseconds timeouts of
 * three activator builders, and that ProductVerBean works as a map key.
 */
package com.tuya.sdk

import com.tuya.sdk.device.enums.DevFirmwareMethodEnum
import com.tuya.sdk.device.enums.DevUpgradeStatusEnum
import com.tuya.sdk.device.enums.UpgradeModeEnum
import com.tuya.smart.home.sdk.bean.ProductVerBean
import com.tuya.smart.home.sdk.builder.TuyaBroadbandActivatorBuilder
import com.tuya.smart.home.sdk.builder.TuyaDirectlyConnectedActivatorBuilder
import com.tuya.smart.home.sdk.builder.TuyaDirectlyDeviceActivatorBuilder
import com.tuya.smart.sdk.bean.privacy.AuthorizationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LookUpsTest {

    @Test
    fun codesFindTheirConstantAndUnknownCodesNone() {
        // to finds a constant by its code, including a negative one such as -101. A code with no
        // constant gives null instead of throwing.
        assertEquals(DevFirmwareMethodEnum.OTA_METHOD_WIFI, DevFirmwareMethodEnum.to(4))
        assertNull(DevFirmwareMethodEnum.to(8))
        assertEquals(DevUpgradeStatusEnum.OTA_DEVICE_PID_TYPE, DevUpgradeStatusEnum.to(-101))
        assertNull(DevUpgradeStatusEnum.to(8))
        assertEquals(UpgradeModeEnum.PID, UpgradeModeEnum.to(1))
        assertNull(UpgradeModeEnum.to(2))
        // from matches the exact string, so a difference in letter case alone gives null.
        assertEquals(AuthorizationType.DATA_AUTHORIZATION, AuthorizationType.from("dataAuthorization"))
        assertNull(AuthorizationType.from("DataAuthorization"))
    }

    @Test
    fun activationTimeoutsInSecondsAreKeptInMillisAndProductVersionsFindTheirEntry() {
        // setTimeOut takes seconds and timeOut holds milliseconds, so 60 becomes 60000.
        assertEquals(60000L, TuyaBroadbandActivatorBuilder().setTimeOut(60).timeOut)
        assertEquals(30000L, TuyaDirectlyConnectedActivatorBuilder().setTimeOut(30).timeOut)
        assertEquals(45000L, TuyaDirectlyDeviceActivatorBuilder().setTimeOut(45).timeOut)

        // As map keys, two ProductVerBean with the same id and version must be equal and hash
        // alike, since the lookup succeeds with a freshly built key; an unknown id finds nothing.
        val urls = mapOf(ProductVerBean("p1", "1.0") to "a", ProductVerBean("p1", "2.0") to "b")
        assertEquals("b", urls[ProductVerBean("p1", "2.0")])
        assertNull(urls[ProductVerBean("p2", "1.0")])
    }
}
