/*
 * Checks SceneBusiness against CloudStandIn: what each call sends and what its listener receives.
 * results maps an API name to the answer the cloud gives, and requests records every request sent
 * in order. answer turns a listener's outcome into one string. Further tests cover calls without a
 * session, the parameter rules of several requests, and ProductUrlResultListener.
 */
package com.tuya.smart.scene.lib.service

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.network.Business.ResultListener
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.lib.service.recommend.ProductUrlResultListener
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.model.device.StandardSceneInfo
import com.tuya.smart.scene.model.ext.PublicProductUrl
import com.tuya.smart.scene.model.log.ExecuteLogList
import obbeto.sydetor.standin.CloudStandIn
import obbeto.sydetor.standin.CloudStandIn.requests
import obbeto.sydetor.standin.CloudStandIn.results
import obbeto.sydetor.standin.UserStandIn
import obbeto.sydetor.standin.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneBusinessTest {
    private val business = SceneBusiness()
    /**
     * Every API name used below is this prefix followed by the method name.
     */
    private val api = "tuya.m.app.smart.scene."

    @Before
    fun setUp() {
        // results and requests live in a single object and are shared by all tests, so they are
        // emptied before each one.
        CloudStandIn.start()
        results.clear()
        requests.clear()
        UserStandIn.login("u1", "sid1", "e1", "https://eu.example", "p1")
    }

    @After
    fun tearDown() {
        UserStandIn.logout()
    }

    /**
     * Turns either callback into a string: success with the data as JSON, or failure with the
     * error code. waitFor yields the string once it is set.
     */
    private fun <T> answer(call: (ResultListener<T>) -> Unit): String {
        var got: String? = null
        call(object : ResultListener<T> {
            override fun onFailure(response: BusinessResponse?, data: T?, apiName: String?) {
                got = "failure ${response?.errorCode}"
            }

            override fun onSuccess(response: BusinessResponse?, data: T?, apiName: String?) {
                got = "success ${JSON.toJSONString(data)}"
            }
        })
        return waitFor { got }
    }

    /**
     * postData is the JSON object of parameters nested inside a recorded request.
     */
    private fun postData(index: Int) = requests[index].getJSONObject("postData")

    @Test
    fun requestsReachTheCloudAndTheListenerGetsTheParsedAnswer() {
        // Results are keyed by full API name. deleteSceneWithHomeId has no result set, so it fails
        // with CloudStandIn.NOT_FOUND.
        results[api + "getStandardInfo"] = listOf(mapOf("sid" to "s1", "gid" to "g1", "gwId" to "gw"))
        results[api + "executeScene"] = true
        results[api + "enableAutomation"] = true
        results[api + "getSceneDetail"] = mapOf("id" to "r1")

        assertEquals("success [{\"gid\":\"g1\",\"gwId\":\"gw\",\"sid\":\"s1\"}]",
            answer<ArrayList<StandardSceneInfo>> { business.getStandardInfo(listOf("m1"), it) })
        assertEquals("success true", answer<Boolean> { business.executeScene("r1", it) })
        assertEquals("success true", answer<Boolean> { business.enableAutomation("r1", it) })
        // NormalScene, parsed from a map holding only id, serialises as {}.
        assertEquals("success {}", answer<NormalScene> { business.getSceneDetail(7, "r1", it) })
        assertEquals("failure ${CloudStandIn.NOT_FOUND}", answer<Boolean> { business.deleteSceneWithHomeId(7, "r1", it) })

        // getStandardInfo goes out as version 1.0 with the ids as gwIds and no session id.
        // executeScene carries ruleId and the session sid1, and home id 7 goes as gid on the last
        // two calls.
        assertEquals(listOf(api + "getStandardInfo", "1.0", "{\"gwIds\":[\"m1\"]}", null),
            listOf(requests[0].getString("a"), requests[0].getString("v"), postData(0).toJSONString(), requests[0].getString("sid")))
        assertEquals(listOf("{\"ruleId\":\"r1\"}", "sid1"), listOf(postData(1).toJSONString(), requests[1].getString("sid")))
        assertEquals(listOf(7L, 7L), listOf(requests[3].getLong("gid"), requests[4].getLong("gid")))
    }

    @Test
    fun aCallThatNeedsASessionFailsUnsentWhenNobodyIsLoggedIn() {
        UserStandIn.logout()
        // Without a login the call fails with USER_SESSION_LOSS before any request is recorded.
        assertEquals("failure USER_SESSION_LOSS", answer<Boolean> { business.executeScene("r1", it) })
        assertTrue(requests.isEmpty())
    }

    @Test
    fun postDataFollowsTheRulesOfEachRequest() {
        // Coordinates are rounded to four decimals: 120.123456 becomes 120.1235 and -33.86785
        // becomes -33.8679.
        answer<LocationCity> { business.getLocalByCoordinate("120.123456", "-33.86785", it) }
        // A comma-separated pid string becomes a pidList array, while a single pid goes as pid.
        // Both carry site and type 2.
        answer<PublicProductUrl> { business.getProductUrl(1, "p1,p2", "EU", it) }
        // A null lastId is sent as an empty string and a null lastRecordTime is left out. A given
        // value such as 99 goes as it is.
        answer<ExecuteLogList> { business.getExecuteLogAll(1, 10, 20, 30, null, null, it) }
        answer<ExecuteLogList> { business.getExecuteLogAll(1, 10, 20, 30, "e9", 99, it) }
        answer<PublicProductUrl> { business.getProductUrl(1, "p1", "EU", it) }

        assertEquals(listOf("120.1235", "-33.8679"), listOf(postData(0).getString("lon"), postData(0).getString("lat")))
        assertEquals(JSON.parseObject("{\"pidList\":[\"p1\",\"p2\"],\"site\":\"EU\",\"type\":2}"), postData(1).getJSONObject("input"))
        assertEquals("", postData(2).getString("lastId"))
        assertNull(postData(2)["lastRecordTime"])
        assertEquals(99L, postData(3).getLong("lastRecordTime"))
        assertEquals(JSON.parseObject("{\"pid\":\"p1\",\"site\":\"EU\",\"type\":2}"), postData(4).getJSONObject("input"))
    }

    @Test
    fun productUrlResultListenerHandsBothOutcomesOn() {
        // ProductUrlResultListener passes a success on with a non-null result, and a failure on
        // with its error code.
        val got = mutableListOf<String>()
        val listener = ProductUrlResultListener(object : IResultCallback<PublicProductUrl?> {
            override fun onSuccess(result: PublicProductUrl?) {
                got += "success ${result != null}"
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                got += "error $errorCode"
            }
        })
        // An empty map is enough for a success. Clearing results makes the next call fail with
        // NOT_FOUND.
        results[api + "getProductUrl"] = mapOf<String, Any>()
        business.getProductUrl(1, "p1", "EU", listener)
        // Waiting on the list size orders the calls, so the second starts only after the first
        // answer has arrived.
        waitFor { got.takeIf { it.size == 1 } }
        results.clear()
        business.getProductUrl(1, "p1", "EU", listener)
        waitFor { got.takeIf { it.size == 2 } }

        assertEquals(listOf("success true", "error ${CloudStandIn.NOT_FOUND}"), got)
    }
}
