/*
 * Fetches a group bean by id from the group plug-in's cache; with no group plug-in the call throws
 * NullPointerException.
 */
package com.tuya.sdk.os;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.sdk.bean.GroupBean;

public class TuyaOSGroup {

    public static GroupBean getGroupBean(long groupId) {
        return PluginManager.service(ITuyaGroupPlugin.class).getGroupCacheInstance().getGroupBean(groupId);
    }
}
