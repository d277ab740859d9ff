/*
 * Stand-in for the cloud SDK's HTTP client (a small working replacement, see README). It posts each
 * request as JSON {"a", "v", "gid", "postData", "sid"} to the address that the system property
 * "obbeto.cloud.url" names, reads {"success", "result", "errorCode", "errorMsg"} back, parses the
 * result with fastjson and answers the listener on the main looper.
 */
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.config.TuyaBaseConfigManager;
import com.tuya.smart.android.config.bean.BaseConfigInfo;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Function;

/**
 * Builds the JSON body from the ApiParams on the calling thread, then sends it on a new thread and
 * hands the parsed answer to answer(), which posts it to the listener on the main looper or drops
 * it when there is none. The public request methods differ only in how a successful result is
 * parsed. A failure always reaches onFailure with null data, and a call that needs a session but
 * finds no base config fails before any thread starts.
 */
public class Business {
    public static final String CLOUD_URL = "obbeto.cloud.url";

    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T data, String apiName);

        void onSuccess(BusinessResponse response, T data, String apiName);
    }

    public <T> void asyncRequest(ApiParams params, Class<T> clazz, ResultListener<T> listener) {
        request(params, listener, answer -> answer.getObject("result", clazz));
    }

    public <T> void asyncArrayList(ApiParams params, Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        request(params, listener, answer -> new ArrayList<>(answer.getJSONArray("result").toJavaList(clazz)));
    }

    public void asyncRequestBoolean(ApiParams params, ResultListener<Boolean> listener) {
        request(params, listener, answer -> answer.getBoolean("result"));
    }

    public void asyncRequest(ApiParams params) {
        request(params, null, answer -> null);
    }

    private <T> void request(ApiParams params, ResultListener<T> listener, Function<JSONObject, T> parser) {
        JSONObject body = new JSONObject();
        body.put("a", params.apiName);
        body.put("v", params.version);
        body.put("gid", params.gid);
        body.put("postData", params.postData);
        if (params.sessionRequire) {
            BaseConfigInfo config = TuyaBaseConfigManager.getInstance().getBaseConfig();
            if (config == null) {
                answer(listener, BusinessResponse.error("USER_SESSION_LOSS", "no session"), null, params.apiName);
                return;
            }
            body.put("sid", config.getSid());
        }
        new Thread(() -> {
            BusinessResponse response;
            T data = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(CLOUD_URL)).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
                JSONObject answer;
                try (InputStream in = connection.getInputStream()) {
                    answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                response = answer.toJavaObject(BusinessResponse.class);
                if (response.success) {
                    data = parser.apply(answer);
                }
            } catch (Exception e) {
                response = BusinessResponse.error("NETWORK_ERROR", String.valueOf(e));
            }
            answer(listener, response, data, params.apiName);
        }).start();
    }

    private static <T> void answer(ResultListener<T> listener, BusinessResponse response, T data, String apiName) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.success) {
                listener.onSuccess(response, data, apiName);
            } else {
                listener.onFailure(response, null, apiName);
            }
        });
    }
}
