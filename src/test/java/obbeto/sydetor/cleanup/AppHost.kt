/*
 * Reads the row views straight out of the activity's ListView and prints their state after the tap
 * instead of asserting anything. This lets the screen's reaction be watched by hand.
 */
package obbeto.sydetor.cleanup

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.sydetor.obbeto.R
import obbeto.sydetor.standin.device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Runs the app under Robolectric, its host here (the README's start command, not a test): puts a robot
 * in the device stand-in, launches the rooms screen for it, taps the room that -Droom names and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {

    @Test
    fun start() {
        device("robot")
        // setup() takes the activity through create, start and resume, so the list has its row
        // views before they are read.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("devId", "robot")).setup().get()
        val list = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView
        val rooms = (0 until list.childCount).map { list.getChildAt(it) }
        fun View.name() = findViewById<TextView>(R.id.room_name)!!.text.toString()
        fun View.shows(id: Int) = if (findViewById<View>(id)!!.visibility == View.VISIBLE) "shown" else "hidden"

        val room = System.getProperty("room", "")
        // Only the first row whose name matches exactly is tapped. With no match a note is
        // printed, and the row states are still listed.
        rooms.firstOrNull { it.name() == room }?.performClick() ?: println("No room \"$room\" on the screen")
        rooms.forEach { println("${it.name()}: progress bar ${it.shows(R.id.room_progress)}, image ${it.shows(R.id.room_done)}") }
        // Nothing is printed when no toast has been shown.
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
    }
}
