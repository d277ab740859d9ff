/*
 * Runs under Robolectric with a logged-in user and checks how the SDK handles that session. Login
 * fills the base config and starts device services, and a sessionInvalidAll message logs out and
 * notifies both need-login listeners. Logout and account cancellation clear the config.
 * sessionMessage feeds a JSON message to the need-login data listener, then drains the main looper
 * so posted work has run before the asserts.
 */
package com.tuya.sdk.config

import android.os.Looper
import android.provider.Settings
import com.tuya.smart.android.common.utils.MD5Util
import com.tuya.smart.android.config.TuyaBaseConfigManager
import com.tuya.smart.sdk.TuyaSdk
import obbeto.sydetor.standin.DeviceStandIn
import obbeto.sydetor.standin.UserStandIn
import obbeto.sydetor.standin.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * config is one shared instance, so each test reads what the login in setUp put there.
     */
    private val config = TuyaBaseConfigManager.getInstance()
    private val told = mutableListOf<String>()

    @Before
    fun setUp() {
        DeviceStandIn.reset()
        // Each test starts logged in as u1 with session sid1. told records which need-login
        // listener fired, and in what order.
        UserStandIn.login("u1", "sid1", "e1", "https://eu.example", "p1")
        TuyaSdk.setNeedLoginListener { told += "needLogin" }
        TuyaSdk.setNeedLoginWithTypeListener { told += "needLogin from ${it.from}" }
        // phone-1 is this phone's id. Its MD5 in Base64, sent as exceptDeviceId, is what spares
        // this phone in the test of ignored messages.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "phone-1")
    }

    @After
    fun tearDown() {
        // Logging out after each test leaves no session behind for the next one.
        UserStandIn.logout()
    }

    private fun sessionMessage(type: String, from: String, exceptDeviceId: String) {
        TuyaSdk.getNeedLoginWithDataListener()
            .onNeedLogin("""{"data":{"type":"$type","from":"$from","exceptDeviceId":"$exceptDeviceId"}}""")
        // Idling the main looper runs whatever the listener posted there, so the asserts see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loginGivesTheUsersBaseConfigAndStartsTheDeviceServices() {
        val info = config.baseConfig
        assertEquals(listOf("u1", "sid1", "e1", "https://eu.example"), listOf(info.uid, info.sid, info.ecode, info.domain))
        // The MQTT token is the session id itself.
        assertEquals("sid1", config.tuyaGetBaseConfig.mqttConfigInfo.token)
        assertTrue(config.tuyaGetBaseConfig.isConnect)
        // The two service commands are checked through waitFor, which is given null until both are
        // recorded.
        waitFor { DeviceStandIn.commands.containsAll(listOf("startServerService", "startHardwareService")).takeIf { it } }
    }

    @Test
    fun sessionInvalidAllLogsOutAndTellsTheNeedLoginListeners() {
        assertNotNull(config.baseConfig)
        sessionMessage("sessionInvalidAll", "accountChange", "another-phone")

        // Both listeners fire, the plain one first, and the typed one receives the message's from
        // value.
        assertEquals(listOf("needLogin", "needLogin from accountChange"), told)
        assertTrue(DeviceStandIn.commands.contains("onDestroy"))
        assertFalse(UserStandIn().isLogin)
        assertNull(config.baseConfig)
    }

    @Test
    fun otherMessagesAndOnesThatSpareThisPhoneChangeNothing() {
        sessionMessage("sessionInvalid", "accountChange", "another-phone")
        // Two messages that must change nothing: one of type sessionInvalid, and a
        // sessionInvalidAll whose exceptDeviceId is the MD5 in Base64 of this phone's id.
        sessionMessage("sessionInvalidAll", "denyLoginWithMultipleDevice", MD5Util.md5AsBase64("phone-1"))

        assertTrue(told.isEmpty())
        assertFalse(DeviceStandIn.commands.contains("onDestroy"))
        assertEquals("sid1", config.baseConfig.sid)
    }

    @Test
    fun logoutAndAccountCancellationClearTheBaseConfig() {
        assertNotNull(config.baseConfig)
        UserStandIn.logout()
        assertNull(config.baseConfig)

        UserStandIn.login("u2", "sid2", "e1", "https://eu.example", "p1")
        assertEquals("sid2", config.baseConfig.sid)
        // Account cancellation clears the config just as logout does. The fresh login with sid2
        // first shows that a new session takes the old one's place.
        UserStandIn.cancelAccount()
        assertNull(config.baseConfig)
    }
}
