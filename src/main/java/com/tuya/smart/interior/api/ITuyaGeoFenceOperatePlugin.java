/*
 * Geofence plug-in contract. Fences are added from a location and removed either one by one by id
 * or all together, and every call reports through a callback.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.LocationInfo;

public interface ITuyaGeoFenceOperatePlugin {

    GeoFenceOperate getGeoFenceOperateInstance();

    interface GeoFenceOperate {

        /**
         * geoType: 1 enter, 2 exit, 3 inside or outside.
         */
        void addGeoFence(int geoType, int loiteringDelay, LocationInfo locationInfo, IResultCallback callback);

        void removeGeoFence(String geoFenceId, IResultCallback callback);

        void removeAllGeoFence(IResultCallback callback);
    }
}
