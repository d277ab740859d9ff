/*
 * Registers the remotely stored geofences in one batch and reports through a callback.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaGeoFencePlugin {

    GeoFence getGeoFenceInstance();

    interface GeoFence {

        void batchRegisterGeoFenceFromRemote(IResultCallback callback);
    }
}
