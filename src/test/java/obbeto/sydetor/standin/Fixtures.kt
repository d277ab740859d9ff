/*
 * Fills DeviceStandIn's static maps with devices and groups, and converts builder output by a
 * fastjson round trip. It also records or waits for the answers that device and scene calls give,
 * running the main looper for answers posted from other threads.
 */
package obbeto.sydetor.standin

import android.os.Looper
import com.alibaba.fastjson.JSON
import com.tuya.scene.core.protocol.b.IBuilder
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import org.robolectric.Shadows.shadowOf

/** Puts an online device in the device stand-in. */
fun device(id: String, init: DeviceBean.() -> Unit = {}): DeviceBean = DeviceBean().apply {
    devId = id
    // devId and communicationId both take the id, so the device can serve as the gateway that
    // DeviceStandIn matches sub-devices against by communicationId.
    communicationId = id
    isOnline = true
    isCloudOnline = true
    // init runs after the defaults, so it can override them. For example, setting isOnline = false
    // makes the device unreachable.
    init()
    DeviceStandIn.devices[id] = this
}

/** Puts a group with its member devices in the device stand-in. */
fun group(id: Long, vararg members: String, init: GroupBean.() -> Unit = {}): GroupBean = GroupBean().apply {
    this.id = id
    init()
    DeviceStandIn.groups[id] = this
    DeviceStandIn.groupDevices[id] = members.toList()
}

/** Converts what a scene builder builds to a SceneAction, by JSON. */
fun sceneAction(builder: IBuilder, id: String = "a1"): SceneAction =
    JSON.parseObject(JSON.toJSONString(builder.build()), SceneAction::class.java).apply { this.id = id }

/** Records the answers to a device command or a scene call. */
class Answers : IResultCallback, com.tuya.smart.scene.api.IResultCallback<Unit> {
    val got = mutableListOf<String>()

    override fun onError(code: String?, error: String?) {
        // Only the code is kept, so answers read as "error DEVICE_OFFLINE" and the like.
        got += "error $code"
    }

    override fun onSuccess() {
        got += "ok"
    }

    override fun onSuccess(result: Unit) = onSuccess()
}

/** Runs the main looper until what() gives a value, for answers that come from other threads. */
fun <T : Any> waitFor(what: () -> T?): T {
    // At most 500 rounds with a 10 ms sleep each, so roughly five seconds plus idle time pass
    // before the assertion fails.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        what()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("no answer in time")
}
