/*
 * Writes scene-run and action reports to the log at info level. Nothing else is kept except the
 * scene type and the gid-sid list.
 */
package com.tuya.smart.scene.execute

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.scene.execute.model.ExecuteStatus

/**
 * Records how a scene run went, in the log.
 */
object ExecuteAnalysisUtil {
    private const val TAG = "ExecuteAnalysis"

    /**
     * The gateway scenes (gid, sid) that already ran.
     */
    val gidSidList = mutableListOf<Pair<String, String>>()

    /**
     * Stays 0 until setExecuteSceneType runs, and the last value set goes into each later status
     * line.
     */
    private var executeSceneType = 0

    fun setExecuteSceneType(type: Int) {
        executeSceneType = type
    }

    fun analysisExecuteStatus(sceneId: String, status: ExecuteStatus) {
        L.i(TAG, "scene $sceneId type $executeSceneType status $status")
    }

    fun setExecuteActionInfo(actionId: String, target: Int, sdkStatus: Int, protocol: Int) {
        L.i(TAG, "action $actionId target $target status $sdkStatus protocol $protocol")
    }
}
