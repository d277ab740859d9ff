/*
 * Stand-in for the cloud SDK's request parameters (a small working replacement, see README):
 * the API name and version, the home id (gid), the post data, and whether a session is needed.
 */
package com.tuya.smart.android.base;

import java.util.HashMap;
import java.util.Map;

public class ApiParams {
    public final String apiName;
    public final String version;
    public boolean sessionRequire;
    public long gid;
    public final Map<String, Object> postData = new HashMap<>();

    public ApiParams(String apiName, String version) {
        this.apiName = apiName;
        this.version = version;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }
}
