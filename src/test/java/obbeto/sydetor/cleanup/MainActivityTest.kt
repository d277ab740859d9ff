/*
 * Drives MainActivity through Robolectric with DeviceStandIn as the device layer. Each case taps a
 * room row, then checks the command DeviceStandIn recorded and whether the row's progress and done
 * views are shown.
 */
package obbeto.sydetor.cleanup

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.sydetor.obbeto.R
import obbeto.sydetor.standin.DeviceStandIn
import obbeto.sydetor.standin.device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        // DeviceStandIn keeps its devices and commands in static fields. They are cleared before
        // each case, so only the online "robot" is known.
        DeviceStandIn.reset()
        device("robot")
    }

    /**
     * The ListView is expected to be the first child of the content view; any other layout makes
     * the cast fail.
     */
    private fun rooms(devId: String): ListView =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("devId", devId)).setup().get()
            .findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView

    private fun View.visibilityOf(id: Int) = findViewById<View>(id)!!.visibility

    @Test
    fun tapOnARoomOrdersTheRobotToCleanIt() {
        val list = rooms("robot")
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.room_name)!!.text.toString() }
        assertEquals(list.resources.getStringArray(R.array.rooms).toList(), names)

        val kitchen = list.getChildAt(0)
        // DeviceStandIn answers inside the publish call, so the outcome can be checked right after
        // the click without running the looper.
        kitchen.performClick()
        assertEquals(listOf("publishDps robot {\"room\":\"Kitchen\"}"), DeviceStandIn.commands)
        assertEquals(View.GONE, kitchen.visibilityOf(R.id.room_progress))
        assertEquals(View.VISIBLE, kitchen.visibilityOf(R.id.room_done))
    }

    @Test
    fun tapWithoutAKnownRobotShowsTheError() {
        // No device "nobody" exists, so DeviceStandIn records no command and answers onError with
        // a message beginning "unknown or offline target".
        val bedroom = rooms("nobody").getChildAt(2)
        bedroom.performClick()
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("unknown or offline target"))
        assertEquals(View.GONE, bedroom.visibilityOf(R.id.room_progress))
        assertEquals(View.GONE, bedroom.visibilityOf(R.id.room_done))
        assertTrue(DeviceStandIn.commands.isEmpty())
    }
}
