/*
 * Stand-in for the phone's geofencing plug-ins (see README); the phone's location service is not
 * rebuilt here. It keeps the fences added, removes one or all, registers its fences again on the
 * batch call, and answers each call.
 */
package obbeto.sydetor.standin;

import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin;
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.LocationInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GeofenceStandIn implements ITuyaGeoFenceOperatePlugin, ITuyaGeoFencePlugin,
        ITuyaGeoFenceOperatePlugin.GeoFenceOperate, ITuyaGeoFencePlugin.GeoFence {
    public static final String NOT_FOUND = "GEOFENCE_NOT_FOUND";

    public static class Fence {
        public final int type;
        public final LocationInfo place;

        Fence(int type, LocationInfo place) {
            this.type = type;
            this.place = place;
        }
    }

    public static final Map<String, Fence> fences = new ConcurrentHashMap<>();
    /**
     * The ids of the fences registered with the phone, in order, once per registration.
     */
    public static final List<String> registrations = new CopyOnWriteArrayList<>();

    private static void answer(IResultCallback callback, boolean done, String what) {
        if (callback == null) {
            return;
        }
        if (done) {
            callback.onSuccess();
        } else {
            callback.onError(NOT_FOUND, "no geofence " + what);
        }
    }

    @Override
    public GeoFenceOperate getGeoFenceOperateInstance() {
        return this;
    }

    @Override
    public GeoFence getGeoFenceInstance() {
        return this;
    }

    @Override
    public void addGeoFence(int geoType, int loiteringDelay, LocationInfo locationInfo, IResultCallback callback) {
        fences.put(locationInfo.geoFenceId, new Fence(geoType, locationInfo));
        registrations.add(locationInfo.geoFenceId);
        answer(callback, true, locationInfo.geoFenceId);
    }

    @Override
    public void removeGeoFence(String geoFenceId, IResultCallback callback) {
        answer(callback, fences.remove(geoFenceId) != null, geoFenceId);
    }

    @Override
    public void removeAllGeoFence(IResultCallback callback) {
        fences.clear();
        answer(callback, true, "");
    }

    @Override
    public void batchRegisterGeoFenceFromRemote(IResultCallback callback) {
        registrations.addAll(fences.keySet());
        answer(callback, true, "");
    }
}
