/*
 * Wraps each scene, automation, condition, recommendation, execution-log and value-added-service
 * request of the scene module as one asynchronous call on the inherited network helpers. Each
 * public method builds an ApiParams (from a SceneAtopUrlConfig entry in all but the last method),
 * optionally flags the session and relation id, adds body fields, and then hands the params to
 * asyncRequest, asyncArrayList or asyncRequestBoolean. Where a ResultListener is taken, it
 * receives the outcome. The class declares no fields, so the methods share no state and need no
 * call order. The private rounding helper serves only the coordinate lookup.
 */
package com.tuya.smart.scene.lib.service

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.RecommendScene
import com.tuya.smart.scene.model.action.LinkLightScene
import com.tuya.smart.scene.model.action.SMSServiceInfo
import com.tuya.smart.scene.model.action.ServiceInfo
import com.tuya.smart.scene.model.action.ServiceLeftTime
import com.tuya.smart.scene.model.action.VoiceServiceInfo
import com.tuya.smart.scene.model.condition.ConditionItemDetail
import com.tuya.smart.scene.model.condition.ConditionItemList
import com.tuya.smart.scene.model.condition.GeoPermissionProperty
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.model.device.ActionDeviceDataPointList
import com.tuya.smart.scene.model.device.ActionDeviceGroupId
import com.tuya.smart.scene.model.device.FaceDeviceMember
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.scene.model.edit.SceneStyle
import com.tuya.smart.scene.model.ext.BannerList
import com.tuya.smart.scene.model.ext.CountLimit
import com.tuya.smart.scene.model.ext.ProductUrl
import com.tuya.smart.scene.model.ext.PublicProductUrl
import com.tuya.smart.scene.model.home.GeoFilterProperty
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.model.log.ExecuteLogList
import com.tuya.smart.scene.model.recommend.RecommendPlainScene
import java.math.BigDecimal

/**
 * Results never come back as return values, only through the listener passed in. Each call builds
 * a fresh ApiParams, so nothing carries over between requests.
 */
class SceneBusiness : Business() {

    /**
     * 查询单个设备支持的执行动作DP点
     */
    fun getActionDeviceDpAll(deviceId: String, listener: ResultListener<ArrayList<ActionDeviceDataPointList>>) {
        // Each SceneAtopUrlConfig entry is a pair of API name and version, the same shape as the
        // literal pair in getLinkShowLightScene.
        val apiParams = ApiParams(SceneAtopUrlConfig.getActionDeviceDpAll.first,
                SceneAtopUrlConfig.getActionDeviceDpAll.second)
        // sessionRequire = true flags the request as needing the user session. Most methods set
        // it. The coordinate and city-id lookups, permission report, sorting, automation switches
        // and standard-info query leave it unset.
        apiParams.sessionRequire = true
        apiParams.putPostData("devId", deviceId)
        // asyncArrayList is given the element class so the reply can be decoded into an ArrayList
        // of ActionDeviceDataPointList before the listener sees it.
        asyncArrayList(apiParams, ActionDeviceDataPointList::class.java, listener)
    }

    /**
     * 查询组设备支持的执行动作DP点
     */
    fun getActionGroupDeviceDpAll(groupDeviceId: String, listener: ResultListener<ArrayList<ActionDeviceDataPointList>>) {
        // Same flow as the single-device query, but it uses its own endpoint entry and sends the
        // id under groupId instead of devId.
        val apiParams = ApiParams(SceneAtopUrlConfig.getActionGroupDeviceDpAll.first,
                SceneAtopUrlConfig.getActionGroupDeviceDpAll.second)
        apiParams.sessionRequire = true
        apiParams.putPostData("groupId", groupDeviceId)
        asyncArrayList(apiParams, ActionDeviceDataPointList::class.java, listener)
    }

    /**
     * 执行场景
     */
    fun executeScene(sceneId: String, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.executeScene.first,
                SceneAtopUrlConfig.executeScene.second)
        apiParams.sessionRequire = true
        apiParams.putPostData("ruleId", sceneId)
        // asyncRequestBoolean takes no result class, and the listener is typed
        // ResultListener<Boolean>. The id goes under ruleId, as in the delete, detail and
        // automation calls; modifyScene sends it as id instead.
        asyncRequestBoolean(apiParams, listener)
    }

    /**
     * 删除场景
     */
    fun deleteSceneWithHomeId(homeId: Long, sceneId: String, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(
                SceneAtopUrlConfig.deleteSceneWithHomeId.first,
                SceneAtopUrlConfig.deleteSceneWithHomeId.second)
        apiParams.sessionRequire = true
        // Setting gid attaches the relation id as a property of ApiParams rather than a body
        // field. deleteScene below uses a different endpoint entry and sets no gid.
        apiParams.gid = homeId
        apiParams.putPostData("ruleId", sceneId)
        asyncRequestBoolean(apiParams, listener)
    }

    /**
     * 删除场景
     */
    fun deleteScene(sceneId: String, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(
                SceneAtopUrlConfig.deleteScene.first,
                SceneAtopUrlConfig.deleteScene.second)
        apiParams.sessionRequire = true
        apiParams.putPostData("ruleId", sceneId)
        asyncRequestBoolean(apiParams, listener)
    }

    /**
     * 批量删除场景
     */
    fun deleteBatchSceneData(homeId: Long, ruleIds: String?, listener: ResultListener<Boolean>?) {
        // Both nullable arguments, the ruleIds string and the listener, are passed on unchanged,
        // so how null is handled rests with putPostData and asyncRequestBoolean.
        val apiParams = ApiParams(
                SceneAtopUrlConfig.deleteBatchSceneData.first,
                SceneAtopUrlConfig.deleteBatchSceneData.second)
        apiParams.sessionRequire = true
        apiParams.gid = homeId
        apiParams.putPostData("ruleIds", ruleIds)
        asyncRequestBoolean(apiParams, listener)
    }

    /**
     * 场景列表查询
     */
    fun getSimpleSceneAll(relationId: Long, listener: ResultListener<ArrayList<NormalScene>>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getSimpleSceneAll.first,
                SceneAtopUrlConfig.getSimpleSceneAll.second)
        // Here ruleExpr carries a GeoFilterProperty with isFilterNewGeofence set to false rather
        // than a scene. The same key holds a NormalScene in saveScene and modifyScene, and a
        // GeoPermissionProperty in reportPermissionAndLatlon.
        apiParams.putPostData("ruleExpr", GeoFilterProperty().apply {
            isFilterNewGeofence = false
        })
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        asyncArrayList(apiParams, NormalScene::class.java, listener)
    }

    /**
     * 查询场景详情
     */
    fun getSceneDetail(relationId: Long, sceneId: String, listener: ResultListener<NormalScene>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getSceneDetail.first,
                SceneAtopUrlConfig.getSceneDetail.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        apiParams.putPostData("ruleId", sceneId)
        // asyncRequest with a single class decodes one NormalScene, unlike the list helper used by
        // getSimpleSceneAll.
        asyncRequest(apiParams, NormalScene::class.java, listener)
    }

    /**
     * 添加场景
     */
    fun saveScene(relationId: Long, sceneData: NormalScene, listener: ResultListener<NormalScene>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.saveScene.first,
                SceneAtopUrlConfig.saveScene.second)
        // The whole NormalScene goes in as ruleExpr and the relation id only as gid.
        // setSessionRequire(true) is the setter form of the sessionRequire property used
        // elsewhere.
        apiParams.putPostData("ruleExpr", sceneData)
        apiParams.gid = relationId
        apiParams.setSessionRequire(true)
        asyncRequest(apiParams, NormalScene::class.java, listener)
    }

    /**
     * 修改场景
     */
    fun modifyScene(sceneId: String, sceneData: NormalScene, needCleanGidSid: Boolean?, listener: ResultListener<NormalScene>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.modifyScene.first,
                SceneAtopUrlConfig.modifyScene.second)
        apiParams.sessionRequire = true
        // The scene id is sent under id, not ruleId, and no gid is set, unlike saveScene.
        apiParams.putPostData("id", sceneId)
        apiParams.putPostData("ruleExpr", sceneData)

        // needCleanGidSid is nullable, so there are three cases: null leaves the key out of the
        // body entirely, while true or false is sent as given.
        needCleanGidSid?.let {
            apiParams.putPostData("needCleanGidSid", it)
        }
        asyncRequest(apiParams, NormalScene::class.java, listener)
    }

    /**
     * 查询单个设备支持的条件DP点
     */
    fun getConditionDeviceDpAll(deviceId: String, listener: ResultListener<ArrayList<ConditionItemDetail>>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getConditionDeviceDpAll.first,
                SceneAtopUrlConfig.getConditionDeviceDpAll.second)
        apiParams.putPostData("devId", deviceId)
        apiParams.sessionRequire = true
        asyncArrayList(apiParams, ConditionItemDetail::class.java, listener)
    }

    /**
     * 查询条件设备列表
     */
    fun getConditionDeviceAll(relationId: Long, sourceType: String = "condition", listener: ResultListener<ArrayList<String>>) {
        // sourceType defaults to condition, but it sits before listener, which has no default. A
        // caller relying on the default must pass listener by name, e.g. getConditionDeviceAll(id,
        // listener = l). The relation id goes in the body as gid, not through apiParams.gid, and
        // the reply is a list of plain strings.
        val apiParams = ApiParams(SceneAtopUrlConfig.getConditionDeviceAll.first,
                SceneAtopUrlConfig.getConditionDeviceAll.second)
        apiParams.sessionRequire = true
        apiParams.putPostData("gid", relationId)
        apiParams.putPostData("sourceType", sourceType)
        asyncArrayList(apiParams, String::class.java, listener)
    }

    /**
     * 获得独立设备,和组设备
     */
    fun getActionDeviceAll(relationId: Long, listener: ResultListener<ActionDeviceGroupId>) {
        // The relation id is again a body field named gid. The reply decodes to one
        // ActionDeviceGroupId object, not a list.
        val apiParams = ApiParams(SceneAtopUrlConfig.getActionDeviceAll.first,
                SceneAtopUrlConfig.getActionDeviceAll.second)
        apiParams.sessionRequire = true
        apiParams.putPostData("gid", relationId)
        asyncRequest(apiParams, ActionDeviceGroupId::class.java, listener)
    }

    /**
     * 获得门锁设备或人脸设备列表
     */
    fun getLockOrFaceDeviceAll(relationId: Long, type: Int = 11, listener: ResultListener<ArrayList<String>>) {
        // type defaults to 11, so as with getConditionDeviceAll the listener must then be passed
        // by name. This method sets the relation id through apiParams.gid rather than a body
        // field.
        val apiParams = ApiParams(SceneAtopUrlConfig.getLockOrFaceDeviceAll.first,
                SceneAtopUrlConfig.getLockOrFaceDeviceAll.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        apiParams.putPostData("type", type)
        asyncArrayList(apiParams, String::class.java, listener)
    }

    /**
     * 通过经纬度获取城市名称
     */
    fun getLocalByCoordinate(lon: String, lat: String, listener: ResultListener<LocationCity>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getLocalByCoordinate.first,
                SceneAtopUrlConfig.getLocalByCoordinate.second)
        apiParams.putPostData("lon", preciseDecimalPoints(lon.toDouble(), 4, BigDecimal.ROUND_HALF_UP).toString())
        apiParams.putPostData("lat", preciseDecimalPoints(lat.toDouble(), 4, BigDecimal.ROUND_HALF_UP).toString())
        asyncRequest(apiParams, LocationCity::class.java, listener)
    }

    /**
     * BigDecimal.valueOf starts from the double's decimal string form, so 0.12345 at scale 4 with
     * ROUND_HALF_UP rounds from the digits as written to 0.1235. The result is then converted back
     * to a Double. roundingMode is one of BigDecimal's int rounding constants.
     */
    private fun preciseDecimalPoints(d: Double, targetScale: Int, roundingMode: Int): Double {
        val b = BigDecimal.valueOf(d)
        return b.setScale(targetScale, roundingMode).toDouble()
    }

    /**
     * 查询城市列表
     */
    fun getLocalCityAll(countryCode: String, listener: ResultListener<ArrayList<LocationCity>>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getLocalCityAll.first,
                SceneAtopUrlConfig.getLocalCityAll.second)
        apiParams.putPostData("countryCode", countryCode)
        apiParams.sessionRequire = true
        asyncArrayList(apiParams, LocationCity::class.java, listener)
    }

    /**
     * 通过城市id获取城市名称
     */
    fun getLocalByCityId(cityId: Long, listener: ResultListener<LocationCity>?) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getLocalByCityId.first,
                SceneAtopUrlConfig.getLocalByCityId.second)
        // cityId goes into the body as a Long, and the nullable listener is passed straight
        // through to asyncRequest.
        apiParams.putPostData("cityId", cityId)
        asyncRequest(apiParams, LocationCity::class.java, listener)
    }

    /**
     * 上报用户位置和权限
     */
    fun reportPermissionAndLatlon(hasPositionPermission: Boolean, lon: String?, lat: String?) {
        // No listener is taken, and asyncRequest gets only the params, so the caller receives no
        // result or error. The nullable lon and lat are stored in GeoPermissionProperty unrounded,
        // unlike in getLocalByCoordinate.
        val apiParams = ApiParams(SceneAtopUrlConfig.reportPermissionAndLatLon.first,
                SceneAtopUrlConfig.reportPermissionAndLatLon.second)
        apiParams.putPostData("ruleExpr", GeoPermissionProperty().apply {
            this.hasPositionPermission = hasPositionPermission
            this.lon = lon
            this.lat = lat
        })
        asyncRequest(apiParams)
    }

    /**
     * 查询当前用户所有的已经添加的条件列表
     *
     * showFahrenheit 温度单位
     * windSpeedUnit 风速单位
     */
    fun getConditionAll(relationId: Long, showFahrenheit: Boolean, windSpeedUnit: String?, listener: ResultListener<ConditionItemList>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getConditionAll.first,
                SceneAtopUrlConfig.getConditionAll.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        // condAbility is a fixed 6L rather than a parameter, so every caller sends the same value.
        // A null windSpeedUnit is replaced by an empty string, so that key is always present.
        apiParams.putPostData("condAbility", 6L)
        apiParams.putPostData("showFahrenheit", showFahrenheit)
        apiParams.putPostData("windSpeedUnit", windSpeedUnit ?: "")
        asyncRequest(apiParams, ConditionItemList::class.java, listener)
    }

    /**
     * 修改排序规则
     */
    fun sortSceneList(relationId: Long, sceneIds: List<String>, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.sortSceneList.first,
                SceneAtopUrlConfig.sortSceneList.second)
        apiParams.gid = relationId
        // sortedRuleIds keeps the caller's list order. The reply is decoded through asyncRequest
        // with Boolean::class.java rather than asyncRequestBoolean.
        apiParams.putPostData("sortedRuleIds", sceneIds)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * 启用自动化
     */
    fun enableAutomation(sceneId: String, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.enableAutomation.first,
                SceneAtopUrlConfig.enableAutomation.second)
        // enableAutomation and disableAutomation differ only in their endpoint entry. Both send
        // the id as ruleId and decode a Boolean through asyncRequest.
        apiParams.putPostData("ruleId", sceneId)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * 暂停自动化
     */
    fun disableAutomation(sceneId: String, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.disableAutomation.first,
                SceneAtopUrlConfig.disableAutomation.second)
        apiParams.putPostData("ruleId", sceneId)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * 带时间参数设置自动化
     */
    fun enableAutomationWithTime(sceneId: String, time: Int, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.enableAutomationWithTime.first,
                SceneAtopUrlConfig.enableAutomationWithTime.second)
        apiParams.putPostData("ruleId", sceneId)
        // time is an Int put into the body unchanged next to ruleId.
        apiParams.putPostData("time", time)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * 查询标准场景信息
     */
    fun getStandardInfo(meshIds: List<String>, listener: ResultListener<ArrayList<StandardSceneInfo>>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getStandardInfo.first,
                SceneAtopUrlConfig.getStandardInfo.second)
        // The parameter is named meshIds but the body key is gwIds. The list is sent as given, and
        // each element of the reply decodes to a StandardSceneInfo.
        apiParams.putPostData("gwIds", meshIds)
        asyncArrayList(apiParams, StandardSceneInfo::class.java, listener)
    }

    /**
     * 查询动态主题
     */
    fun getSceneStyle(listener: ResultListener<SceneStyle>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getSceneStyle.first,
                SceneAtopUrlConfig.getSceneStyle.second)
        apiParams.sessionRequire = true
        asyncRequest(apiParams, SceneStyle::class.java, listener)
    }

    /**
     * 查询大家都在用的推荐场景列表
     */
    fun getRecommendAll(relationId: Long, listener: ResultListener<ArrayList<RecommendScene>>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getRecommendAll.first,
                SceneAtopUrlConfig.getRecommendAll.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        // Only gid and the session flag are set; the body has no fields, and the reply is a list
        // of RecommendScene.
        asyncArrayList(apiParams, RecommendScene::class.java, listener)
    }

    /**
     * 首页查询推荐场景
     */
    fun getRecommendsByDevice(relationId: Long, deviceId: String, size: Int, listener: ResultListener<ArrayList<RecommendScene>>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getRecommendsByDevice.first,
                SceneAtopUrlConfig.getRecommendsByDevice.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        // size is passed through unchanged, together with the device id under devId.
        apiParams.putPostData("devId", deviceId)
        apiParams.putPostData("size", size)
        asyncArrayList(apiParams, RecommendScene::class.java, listener)
    }

    /**
     * 场景创建时查询推荐场景
     */
    fun requestRecommendSceneWithDeviceIds(relationId: Long, devIds: String, source: Int, listener: ResultListener<ArrayList<RecommendPlainScene>>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.requestRecommendSceneWithDeviceIds.first,
                SceneAtopUrlConfig.requestRecommendSceneWithDeviceIds.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        // devIds is a single String put into the body unchanged, and source is an Int sent as
        // given. The reply decodes to RecommendPlainScene, not RecommendScene.
        apiParams.putPostData("devIds", devIds)
        apiParams.putPostData("source", source)
        asyncArrayList(apiParams, RecommendPlainScene::class.java, listener)
    }

    /**
     * 请求推荐场景详情
     */
    fun requestRecommendDetail(relationId: Long, sceneId: String, listener: ResultListener<RecommendScene>?) {
        val apiParams = ApiParams(SceneAtopUrlConfig.requestRecommendDetail.first,
                SceneAtopUrlConfig.requestRecommendDetail.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        apiParams.putPostData("id", sceneId)
        asyncRequest(apiParams, RecommendScene::class.java, listener)
    }

    /**
     * 保存或忽略推荐场景
     * 通过id和action标记为忽略或创建
     */
    fun handleRecommend(relationId: Long, sceneId: String, action: String = "save", sceneData: NormalScene?, listener: ResultListener<Boolean>) {
        // action defaults to save, but sceneData and listener after it have no defaults, so using
        // the default needs named arguments, e.g. handleRecommend(id, sid, sceneData = s, listener
        // = l). The id is sent as recomRuleId.
        val apiParams = ApiParams(SceneAtopUrlConfig.handleRecommend.first,
                SceneAtopUrlConfig.handleRecommend.second)
        apiParams.gid = relationId
        apiParams.sessionRequire = true
        apiParams.putPostData("recomRuleId", sceneId)
        apiParams.putPostData("action", action)
        // ruleExpr is added only when sceneData is non-null. With null, the body carries just
        // recomRuleId and action.
        sceneData?.let {
            apiParams.putPostData("ruleExpr", it)
        }
        asyncRequestBoolean(apiParams, listener)
    }


    /**
     * 首页场景推荐
     */
    fun getHomeRecommend(relationId: Long, listener: ResultListener<ArrayList<RecommendScene>>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getHomeRecommend.first,
                SceneAtopUrlConfig.getHomeRecommend.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        asyncArrayList(apiParams, RecommendScene::class.java, listener)
    }


    /**
     * 不再展示该条推荐
     *
     * @param recommendId：推荐id
     */
    fun unlikeRecommend(relationId: Long, recommendId: Long, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.unlikeRecommend.first,
                SceneAtopUrlConfig.unlikeRecommend.second)
        apiParams.gid = relationId
        apiParams.sessionRequire = true
        // recommendId is a Long here, while the scene and recommendation ids in the other methods
        // are Strings.
        apiParams.putPostData("recommendId", recommendId)
        asyncRequestBoolean(apiParams, listener)
    }

    /**
     * 查询家庭下全部成员的场景列表
     */
    fun getSceneALlMemberCache(relationId: Long, listener: ResultListener<ArrayList<NormalScene>>?) {
        // Same shape as getSimpleSceneAll without its ruleExpr filter. Here the listener may be
        // null.
        val apiParams = ApiParams(SceneAtopUrlConfig.getSceneAllMemberCache.first,
                SceneAtopUrlConfig.getSceneAllMemberCache.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        asyncArrayList(apiParams, NormalScene::class.java, listener)
    }

    /**
     * 通知服务端智能推荐
     */
    fun requireRecommendMatch(relationId: Long, listener: ResultListener<Boolean>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.requireRecommendMatch.first,
                SceneAtopUrlConfig.requireRecommendMatch.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        asyncRequestBoolean(apiParams, listener)
    }

    /**
     * 通知服务端智能推荐
     * useCache 需要使用false, 否则用的是网关id的缓存
     */
    fun requireRecommendMatchTwo(relationId: Long, listener: ResultListener<Boolean>) {
        // Differs from requireRecommendMatch only in its endpoint entry and the extra useCache
        // body field.
        val apiParams = ApiParams(SceneAtopUrlConfig.requireRecommendMatchTwo.first,
                SceneAtopUrlConfig.requireRecommendMatchTwo.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        apiParams.putPostData("useCache", false)
        asyncRequestBoolean(apiParams, listener)
    }

    /**
     * 获取家庭下场景日志列表
     */
    fun getExecuteLogAll(relationId: Long, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long?,
                         listener: ResultListener<ExecuteLogList>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getExecuteLogAll.first,
                SceneAtopUrlConfig.getExecuteLogAll.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        apiParams.putPostData("startTime", startTime)
        apiParams.putPostData("endTime", endTime)
        apiParams.putPostData("size", size)
        // A null lastId is sent as an empty string, so that key is always present. A null
        // lastRecordTime leaves its key out. With both null, the body holds startTime, endTime,
        // size and an empty lastId.
        apiParams.putPostData("lastId", lastId ?: "")
        lastRecordTime?.let {
            apiParams.putPostData("lastRecordTime", it)
        }
        asyncRequest(apiParams, ExecuteLogList::class.java, listener)
    }


    /**
     * 获取家庭下具体设备相关的执行日志
     */
    fun getDeviceLogAll(relationId: Long, deviceId: String, startTime: Long, endTime: Long, size: Int, lastId: String?,
                        lastRecordTime: Long?, listener: ResultListener<ExecuteLogList>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getDeviceLogAll.first,
                SceneAtopUrlConfig.getDeviceLogAll.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        // Same body as getExecuteLogAll plus devId, with the same null handling for lastId and
        // lastRecordTime.
        apiParams.putPostData("devId", deviceId)
        apiParams.putPostData("startTime", startTime)
        apiParams.putPostData("endTime", endTime)
        apiParams.putPostData("size", size)
        apiParams.putPostData("lastId", lastId ?: "")
        lastRecordTime?.let {
            apiParams.putPostData("lastRecordTime", it)
        }
        asyncRequest(apiParams, ExecuteLogList::class.java, listener)
    }

    /**
     * 获取执行日志详情
     * eventId : 整条日志的唯一标识
     */
    fun getExecuteLogDetail(relationId: Long, eventId: String?, startTime: Long, endTime: Long, returnType: Long,
                            listener: ResultListener<ArrayList<ExecuteLogDetail>>) {
        // eventId is nullable and passed through as is. returnType is a Long sent unchanged, and
        // the reply is a list of ExecuteLogDetail.
        val apiParams = ApiParams(SceneAtopUrlConfig.getExecuteLogDetail.first,
                SceneAtopUrlConfig.getExecuteLogDetail.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        apiParams.putPostData("eventId", eventId)
        apiParams.putPostData("startTime", startTime)
        apiParams.putPostData("endTime", endTime)
        apiParams.putPostData("returnType", returnType)
        asyncArrayList(apiParams, ExecuteLogDetail::class.java, listener)
    }

    /**
     * 查询剩余的电话次数
     */
    fun getMobileLeftTimes(listener: ResultListener<ServiceLeftTime>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getMobileLeftTimes.first,
                SceneAtopUrlConfig.getMobileLeftTimes.second)
        // Only the session flag is set. Unlike getSMSLeftTimes, no notificationType is sent.
        apiParams.sessionRequire = true
        asyncRequest(apiParams, ServiceLeftTime::class.java, listener)
    }

    /**
     * 查询短信剩余的次数
     */
    fun getSMSLeftTimes(listener: ResultListener<ServiceLeftTime>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getSMSLeftTimes.first,
                SceneAtopUrlConfig.getSMSLeftTimes.second)
        // notificationType is the fixed string sms_notification, the same value getSMSInfo sends.
        apiParams.putPostData("notificationType", "sms_notification")
        apiParams.sessionRequire = true
        asyncRequest(apiParams, ServiceLeftTime::class.java, listener)
    }

    /**
     * 查询全部增值业务信息
     */
    fun getAddServiceAll(listener: ResultListener<ArrayList<ServiceInfo>>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getAddServiceAll.first,
                SceneAtopUrlConfig.getAddServiceAll.second)
        apiParams.sessionRequire = true
        // The body has no fields; the reply decodes to a list of ServiceInfo.
        asyncArrayList(apiParams, ServiceInfo::class.java, listener)
    }

    /**
     * 获取电话服务详情
     */
    fun getMobileInfo(sceneId: String, listener: ResultListener<VoiceServiceInfo>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getMobileInfo.first,
                SceneAtopUrlConfig.getMobileInfo.second)
        apiParams.sessionRequire = true
        // The rule id alone selects the voice-service details. getSMSInfo sends the same id plus
        // notificationType.
        apiParams.putPostData("ruleId", sceneId)
        asyncRequest(apiParams, VoiceServiceInfo::class.java, listener)
    }

    /**
     * 获取短信服务详情
     */
    fun getSMSInfo(sceneId: String, listener: ResultListener<SMSServiceInfo>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getSMSInfo.first,
                SceneAtopUrlConfig.getSMSInfo.second)
        apiParams.sessionRequire = true
        apiParams.putPostData("notificationType", "sms_notification")
        apiParams.putPostData("ruleId", sceneId)
        asyncRequest(apiParams, SMSServiceInfo::class.java, listener)
    }


    /**
     * 获取人脸列表
     */
    fun getFaceMemberAll(relationId: Long, listResultListener: ResultListener<ArrayList<FaceDeviceMember>>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getFaceMemberAll.first,
                SceneAtopUrlConfig.getFaceMemberAll.second)
        apiParams.sessionRequire = true
        // The relation id travels in the body as gid, as in getConditionDeviceAll and
        // getActionDeviceAll, rather than through apiParams.gid.
        apiParams.putPostData("gid", relationId)
        asyncArrayList(apiParams, FaceDeviceMember::class.java, listResultListener)
    }

    /**
     * 查询收藏场景
     */
    fun getCollectAll(relationId: Long, listResultListener: ResultListener<ArrayList<RecommendScene>>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getCollectAll.first,
                SceneAtopUrlConfig.getCollectAll.second)
        // The reply items are RecommendScene, the same type the recommendation lists use.
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        asyncArrayList(apiParams, RecommendScene::class.java, listResultListener)
    }

    /**
     * 获取设备的使用手册
     */
    fun getProductUrl(relationId: Long, productId: String, countryCode: String, listener: ResultListener<PublicProductUrl>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getProductUrl.first,
                SceneAtopUrlConfig.getProductUrl.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        // The input map starts with site from countryCode and a fixed type of 2, then gains either
        // pid or pidList below. It is typed Map<String, Any> so a String and a List can share it.
        val map = mutableMapOf<String, Any>(
                "site" to countryCode, "type" to 2
        )
        // 逗号分隔的多个产品id按列表提交
        val split = productId.split(",")
        // Example: "p1" splits into one element and is sent as pid "p1". "p1,p2" splits into two
        // and is sent as pidList ["p1", "p2"].
        if (split.size == 1) {
            map["pid"] = productId
        } else {
            map["pidList"] = split
        }
        apiParams.putPostData("input", map)
        asyncRequest(apiParams, PublicProductUrl::class.java, listener)
    }

    /**
     * 获取OEM设备的说明书
     */
    fun getOemProductUrl(relationId: Long, productId: String, countryCode: String, listener: ResultListener<ProductUrl>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getOemProductUrl.first,
                SceneAtopUrlConfig.getOemProductUrl.second)
        apiParams.sessionRequire = true
        apiParams.gid = relationId
        // The OEM variant always sends the productId as a single pid, with no comma split and no
        // type field. It decodes a ProductUrl instead of a PublicProductUrl.
        val map = mapOf("pid" to productId, "site" to countryCode)
        apiParams.putPostData("input", map)
        asyncRequest(apiParams, ProductUrl::class.java, listener)
    }

    /**
     * 查询场景、自动化数量限制
     */
    fun getCountLimit(relationId: Long, listener: ResultListener<CountLimit>) {
        val apiParams = ApiParams(SceneAtopUrlConfig.getCountLimit.first,
                SceneAtopUrlConfig.getCountLimit.second)
        apiParams.sessionRequire = true
        // Only gid and the session flag are set; the reply is a single CountLimit object.
        apiParams.gid = relationId
        asyncRequest(apiParams, CountLimit::class.java, listener)
    }

    /**
     * 查询banner基本信息
     */
    fun getGuideBannerAll(listener: ResultListener<BannerList>) {
        // Needs only the session flag and the fixed type field; the reply is one BannerList.
        val apiParams = ApiParams(SceneAtopUrlConfig.getGuideBannerAll.first,
                SceneAtopUrlConfig.getGuideBannerAll.second)
        apiParams.sessionRequire = true
        apiParams.putPostData("type", 2)//这个值是写死的
        asyncRequest(apiParams, BannerList::class.java, listener)
    }

    /**
     * 入口展示
     */
    fun getLinkShowLightScene(relationId: Long, listener: ResultListener<ArrayList<LinkLightScene>>) {
        // Name and version are literals here instead of a SceneAtopUrlConfig entry, so changes to
        // that config do not reach this call.
        val apiParams = ApiParams("tuya.m.app.smart.scene.getBizEntryList", "1.0")
        apiParams.gid = relationId
        // The relation id is sent twice: as gid on the params and, via toString on the Long, as a
        // homeId string in the body.
        apiParams.putPostData("homeId", relationId.toString())
        apiParams.sessionRequire = true
        asyncArrayList(apiParams, LinkLightScene::class.java, listener)
    }
}
