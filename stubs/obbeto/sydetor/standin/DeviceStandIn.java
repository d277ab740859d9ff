/*
 * Stand-in for the device, group and mesh plug-ins (see README). The real plug-ins reach devices over
 * LAN, MQTT, Bluetooth mesh and gateways; this one holds the devices and groups that a run puts in it
 * and answers the look-ups from them. A command to a known target that is online is recorded in
 * `commands`, answered with onSuccess and, where it carries dps, reported back to the listener of its
 * device, group or mesh as a dp update; an unknown or offline target is answered with onError.
 * ServiceLoader makes one instance per plug-in interface, so the state is static and shared.
 */
package obbeto.sydetor.standin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.blemesh.bean.DevSceneDataBean;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.confusebean.MQ_205_AddZigbeeSceneBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Every look-up and command reads the static maps that a run fills, so all plug-in instances see
 * the same devices, groups and listeners, and reset() clears them between runs. Commands go
 * through send(), which decides whether the target can be reached. A device must be present and
 * online. A group counts as online when at least one of its listed member ids maps to a present,
 * online device. A mesh node is the first device whose meshId and nodeId both match. A mesh scene
 * transfer only needs some online device in that mesh. Only a command that send() accepted reaches
 * a dp listener or the Zigbee scene listeners. Device, group and mesh listeners are kept one per
 * id, so registering again replaces the earlier one. MQTT registration keeps listeners only for
 * the Zigbee scene bean class and ignores the rest.
 */
public class DeviceStandIn implements ITuyaDevicePlugin, ITuyaGroupPlugin, ITuyaBlueMeshPlugin {
    public static final String OFFLINE = "DEVICE_OFFLINE";
    public static final int ZIGBEE_SCENE_ADD = 1;
    public static final int ZIGBEE_SCENE_REMOVE = 2;

    public static final Map<String, DeviceBean> devices = new HashMap<>();
    public static final Map<Long, GroupBean> groups = new HashMap<>();
    /**
     * The member device ids of each group.
     */
    public static final Map<Long, List<String>> groupDevices = new HashMap<>();
    public static final List<String> commands = new CopyOnWriteArrayList<>();
    private static final Map<String, DpListener> deviceListeners = new HashMap<>();
    private static final Map<String, DpListener> meshListeners = new HashMap<>();
    private static final Map<Long, GroupListener> groupListeners = new HashMap<>();
    private static final List<IDeviceMqttProtocolListener<MQ_205_AddZigbeeSceneBean>> zigbeeSceneListeners = new CopyOnWriteArrayList<>();

    /**
     * Forgets every device, group, command and listener.
     */
    public static void reset() {
        devices.clear();
        groups.clear();
        groupDevices.clear();
        commands.clear();
        deviceListeners.clear();
        meshListeners.clear();
        groupListeners.clear();
        zigbeeSceneListeners.clear();
    }

    private static boolean online(DeviceBean device) {
        return device != null && device.isOnline;
    }

    private static boolean online(GroupBean group) {
        return group != null && members(group.id).stream().anyMatch(DeviceStandIn::online);
    }

    private static List<DeviceBean> members(long groupId) {
        List<String> ids = groupDevices.get(groupId);
        return ids == null ? null : ids.stream().map(devices::get).filter(Objects::nonNull).collect(Collectors.toList());
    }

    private static DeviceBean node(String meshId, String nodeId) {
        return devices.values().stream().filter(d -> Objects.equals(meshId, d.meshId) && Objects.equals(nodeId, d.nodeId))
                .findFirst().orElse(null);
    }

    /**
     * Records and answers a command to a reachable target; tells whether it went.
     */
    private static boolean send(boolean online, String command, IResultCallback callback) {
        if (!online) {
            callback.onError(OFFLINE, "unknown or offline target: " + command);
            return false;
        }
        commands.add(command);
        callback.onSuccess();
        return true;
    }

    private static void report(DpListener listener, String devId, String dps) {
        if (listener != null) {
            listener.onDpUpdate(devId, dps);
        }
    }

    @Override
    public SmartDevice getTuyaSmartDeviceInstance() {
        return new SmartDevice() {
            @Override
            public DeviceBean getDev(String devId) {
                return devices.get(devId);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> void registerDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener<T> listener) {
                if (clazz == MQ_205_AddZigbeeSceneBean.class) {
                    zigbeeSceneListeners.add((IDeviceMqttProtocolListener<MQ_205_AddZigbeeSceneBean>) listener);
                }
            }

            @Override
            public <T> void unRegisterDeviceMqttListener(Class<T> clazz, IDeviceMqttProtocolListener<T> listener) {
                zigbeeSceneListeners.remove(listener);
            }

            @Override
            public void onDestroy() {
                commands.add("onDestroy");
            }

            @Override
            public void startServerService() {
                commands.add("startServerService");
            }

            @Override
            public void startHardwareService() {
                commands.add("startHardwareService");
            }
        };
    }

    @Override
    public DevModel getDevModel(Context context, String devId) {
        return new DevModel() {
            @Override
            public void sendScene(String dps, IResultCallback callback) {
                if (send(online(devices.get(devId)), "sendScene " + devId + " " + dps, callback)) {
                    report(deviceListeners.get(devId), devId, dps);
                }
            }

            @Override
            public void addZigBeeScene(List<String> cids, String gid, String sid, IResultCallback callback) {
                zigbeeScene(ZIGBEE_SCENE_ADD, cids, gid, sid, callback);
            }

            @Override
            public void removeZigBeeScene(List<String> cids, String gid, String sid, IResultCallback callback) {
                zigbeeScene(ZIGBEE_SCENE_REMOVE, cids, gid, sid, callback);
            }

            /**
             * The gateway reports a result per cid: 0 where the cid is one of its sub-devices, 1 where not.
             */
            private void zigbeeScene(int action, List<String> cids, String gid, String sid, IResultCallback callback) {
                String command = (action == ZIGBEE_SCENE_ADD ? "addZigBeeScene " : "removeZigBeeScene ") + devId + " " + cids + " " + gid + " " + sid;
                if (!send(online(devices.get(devId)), command, callback)) {
                    return;
                }
                MQ_205_AddZigbeeSceneBean bean = new MQ_205_AddZigbeeSceneBean();
                bean.action = action;
                bean.devId = devId;
                bean.cids = cids;
                bean.retLs = cids.stream().map(cid -> devices.values().stream()
                        .anyMatch(d -> devId.equals(d.communicationId) && cid.equals(d.nodeId)) ? 0 : 1).collect(Collectors.toList());
                zigbeeSceneListeners.forEach(listener -> listener.onResult(bean));
            }

            @Override
            public void localSceneExecute(String gid, String sid, IResultCallback callback) {
                send(online(devices.get(devId)), "localSceneExecute " + devId + " " + gid + " " + sid, callback);
            }

            @Override
            public void localSceneExecuteNew(String sceneId, IResultCallback callback) {
                send(online(devices.get(devId)), "localSceneExecuteNew " + devId + " " + sceneId, callback);
            }

            @Override
            public void sceneExecuteMqtt(String sceneId, IResultCallback callback) {
                send(online(devices.get(devId)), "sceneExecuteMqtt " + devId + " " + sceneId, callback);
            }
        };
    }

    @Override
    public Device newDeviceInstance(String devId) {
        return new Device() {
            @Override
            public void publishDps(String dps, IResultCallback callback) {
                if (send(online(devices.get(devId)), "publishDps " + devId + " " + dps, callback)) {
                    report(deviceListeners.get(devId), devId, dps);
                }
            }

            @Override
            public void registerDevListener(DpListener listener) {
                deviceListeners.put(devId, listener);
            }

            @Override
            public void unRegisterDevListener() {
                deviceListeners.remove(devId);
            }
        };
    }

    @Override
    public GroupCache getGroupCacheInstance() {
        return new GroupCache() {
            @Override
            public GroupBean getGroupBean(long groupId) {
                return groups.get(groupId);
            }

            @Override
            public List<DeviceBean> getDeviceBeanList(long groupId) {
                return members(groupId);
            }
        };
    }

    @Override
    public Group newGroupInstance(long groupId) {
        return new Group() {
            @Override
            public void publishDps(String dps, IResultCallback callback) {
                GroupListener listener = groupListeners.get(groupId);
                if (send(online(groups.get(groupId)), "groupPublishDps " + groupId + " " + dps, callback) && listener != null) {
                    listener.onDpUpdate(groupId, dps);
                }
            }

            @Override
            public void registerGroupListener(GroupListener listener) {
                groupListeners.put(groupId, listener);
            }

            @Override
            public void unRegisterGroupListener() {
                groupListeners.remove(groupId);
            }
        };
    }

    @Override
    public Mesh newBlueMeshDeviceInstance(String meshId) {
        return new MeshInstance("mesh", meshId);
    }

    @Override
    public Mesh newSigMeshDeviceInstance(String meshId) {
        return new MeshInstance("sigMesh", meshId);
    }

    @Override
    public void passThroughByLocal(String meshId, String nodeId, int localModelId, int opCode, byte[] data, IResultCallback callback) {
        send(online(node(meshId, nodeId)), "passThroughByLocal " + meshId + " " + nodeId + " " + localModelId + " " + opCode + " "
                + Arrays.toString(data), callback);
    }

    private static class MeshInstance implements Mesh {
        private final String kind;
        private final String meshId;

        MeshInstance(String kind, String meshId) {
            this.kind = kind;
            this.meshId = meshId;
        }

        @Override
        public void publishDps(String nodeId, String pcc, String dps, IResultCallback callback) {
            DeviceBean node = node(meshId, nodeId);
            if (send(online(node), kind + "PublishDps " + meshId + " " + nodeId + " " + dps, callback)) {
                report(meshListeners.get(meshId), node.devId, dps);
            }
        }

        @Override
        public void multicastDps(String localId, String category, String dps, IResultCallback callback) {
            GroupBean group = groups.values().stream().filter(g -> Objects.equals(meshId, g.meshId) && Objects.equals(localId, g.localId))
                    .findFirst().orElse(null);
            if (send(online(group), kind + "MulticastDps " + meshId + " " + localId + " " + dps, callback)) {
                members(group.id).forEach(device -> report(meshListeners.get(meshId), device.devId, dps));
            }
        }

        @Override
        public void registerMeshDevListener(DpListener listener) {
            meshListeners.put(meshId, listener);
        }

        @Override
        public void unRegisterMeshDevListener() {
            meshListeners.remove(meshId);
        }

        @Override
        public void startSceneDataTransfer(DevSceneDataBean bean, IResultCallback callback) {
            boolean online = devices.values().stream().anyMatch(d -> meshId.equals(d.meshId) && d.isOnline);
            send(online, "startSceneDataTransfer " + meshId + " " + JSON.toJSONString(bean), callback);
        }
    }
}
