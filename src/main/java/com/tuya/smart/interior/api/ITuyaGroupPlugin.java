/*
 * Group plug-in contract. A cache answers group and member lookups by numeric id, and a Group
 * instance per id publishes dps to the whole group and reports its updates to a GroupListener.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface ITuyaGroupPlugin {

    GroupCache getGroupCacheInstance();

    Group newGroupInstance(long groupId);

    interface GroupCache {

        GroupBean getGroupBean(long groupId);

        List<DeviceBean> getDeviceBeanList(long groupId);
    }

    interface Group {

        void publishDps(String dps, IResultCallback callback);

        void registerGroupListener(GroupListener listener);

        void unRegisterGroupListener();
    }

    interface GroupListener {

        void onDpUpdate(long groupId, String dps);
    }
}
