// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// Door access: the member's doors, the community's locks and doors, binding a lock to a door, the card
// numbers of a unit and their use, and the lock vendor's cloud: its address (this server itself) and the
// remote open, which reaches a lock that is online (one whose configured server is this one).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LockRoutes {

    /** A lock connected to this server: the remote open reaches it here. */
    public interface OnlineLock {
        /** Opens the door when the password is the lock's: 0, or 2 for a wrong password. */
        int remoteOpen(String password);
    }

    private static final Map<String, OnlineLock> ONLINE = new ConcurrentHashMap<String, OnlineLock>();

    /**
     * A lock (by its id) connects to the server it was configured with. Only this server's own address
     * (127.0.0.1 and its http port) answers; a lock set to any other is offline here.
     */
    public static boolean connect(String ip, int port, String eqId, OnlineLock lock) {
        for (Map.Entry<String, OnlineLock> entry : ONLINE.entrySet()) {
            if (entry.getValue() == lock) {
                ONLINE.remove(entry.getKey());
            }
        }
        boolean here = "127.0.0.1".equals(ip) && port == Server.httpPort();
        if (here) {
            ONLINE.put(eqId.toUpperCase(), lock);
        }
        return here;
    }

    public static void register(Server s) {
        // the member's doors, with the locks on them
        s.on("/appEstateDoor/get/getOpenDoorInfo", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String memberId = call.param("memberId");
                if (memberId == null || memberId.isEmpty()) {
                    call.fail(400, "memberId不能为空");
                    return;
                }
                JsonArray data = new JsonArray();
                for (JsonElement e : Server.state().list("lockDoors")) {
                    JsonObject door = e.getAsJsonObject();
                    if (hasLock(door) && door.getAsJsonArray("memberIds").contains(new JsonPrimitive(memberId))) {
                        data.add(copy(door, "eqId", "doorId", "mac", "doorName", "spId", "eqPswd", "inputPswd",
                                "spName", "eqName"));
                    }
                }
                call.ok(data);
            }
        });

        // the vendor cloud's address (here: this server), by dictionary key
        Route address = new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String key = call.param("dictKey", "");
                if (!key.equals("daHao_ip_port") && !key.equals("daHao_service_url")) {
                    call.fail(404, "没有该配置: " + key);
                    return;
                }
                call.ok("127.0.0.1:" + Server.httpPort());
            }
        };
        s.on("/appEstateDoor/get/getDaHaoUrl_IpAndPort", address);
        s.on("/appEstateDoor/get/getDaHaoEqIpAndPortConfigure", address);

        // the community's bound locks, by door
        s.on("/appEstateDoor/read/getSpAllEqInfo", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonArray data = new JsonArray();
                for (JsonObject door : Server.state().where("lockDoors", "spId", call.param("spId"))) {
                    if (hasLock(door)) {
                        data.add(copy(door, "eqId", "doorName", "doorId"));
                    }
                }
                call.ok(data);
            }
        });

        // is each of these locks bound to a door of the community (tag 1) or not (tag 0)
        s.on("/appEstateDoor/read/getDoorInfoByEq", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String eqIds = call.param("eqIds", "");
                if (eqIds.isEmpty()) {
                    call.fail(400, "eqIds不能为空");
                    return;
                }
                JsonArray data = new JsonArray();
                for (String eqId : eqIds.split(",")) {
                    JsonObject door = boundDoor(eqId);
                    JsonObject item = new JsonObject();
                    item.addProperty("eqId", eqId);
                    if (door != null && door.get("spId").getAsString().equals(call.param("spId"))) {
                        item.addProperty("tag", 1);
                        item.addProperty("doorId", door.get("doorId").getAsString());
                        item.addProperty("doorName", door.get("doorName").getAsString());
                        item.addProperty("unitId", door.get("unitId").getAsString());
                    } else {
                        item.addProperty("tag", 0);
                    }
                    data.add(item);
                }
                call.ok(data);
            }
        });

        // the community's doors, to bind a lock to
        s.on("/appEstateDoor/read/getSpAllDoorInfo", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonArray data = new JsonArray();
                for (JsonObject door : Server.state().where("lockDoors", "spId", call.param("spId"))) {
                    data.add(copy(door, "doorId", "doorName", "spId", "unitId", "unitNum", "communityNum", "eqId"));
                }
                call.ok(data);
            }
        });

        // bind a lock to a door; the member who binds it gets the door's key
        s.on("/appEstateDoor/update/updateEq", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject door = Server.state().find("lockDoors", "doorId", call.param("doorId", ""));
                String eqId = call.param("eqId", "");
                if (door == null || eqId.isEmpty()) {
                    call.fail(400, "门或设备不存在");
                    return;
                }
                JsonObject other = boundDoor(eqId);
                if (other != null && other != door) {
                    call.fail(400, "该设备已绑定" + other.get("doorName").getAsString());
                    return;
                }
                door.addProperty("eqId", eqId);
                door.addProperty("eqName", call.param("eqName", ""));
                door.addProperty("mac", call.param("mac", ""));
                door.addProperty("eqPswd", call.param("eqPswd", ""));
                door.addProperty("inputPswd", call.param("inputPswd", ""));
                String memberId = call.param("memberId");
                if (memberId != null && !door.getAsJsonArray("memberIds").contains(new JsonPrimitive(memberId))) {
                    door.getAsJsonArray("memberIds").add(memberId);
                }
                call.ok("绑定成功", null);
            }
        });

        s.on("/appEstateDoor/read/removeEqBinding", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject door = Server.state().find("lockDoors", "doorId", call.param("doorId", ""));
                if (door == null || !hasLock(door) || !door.get("eqId").getAsString().equalsIgnoreCase(call.param("eqId", ""))) {
                    call.fail(400, "该门未绑定此设备");
                    return;
                }
                for (String field : new String[]{"eqId", "eqName", "mac", "eqPswd", "inputPswd"}) {
                    door.addProperty(field, "");
                }
                call.ok("解绑成功", null);
            }
        });

        // the free card numbers of the door's unit
        s.on("/appEstateDoor/read/getCardInfoByUnitId", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                if (call.param("doorId", "").isEmpty()) {
                    call.fail(400, "doorId不能为空");
                    return;
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : Server.state().list("lockCards")) {
                    JsonObject card = e.getAsJsonObject();
                    if (card.get("useTag").getAsInt() == 1 && card.get("unitId").getAsString().equals(call.param("unitId"))
                            && card.get("spId").getAsString().equals(call.param("spId"))) {
                        JsonObject item = new JsonObject();
                        item.add("cardNum", card.get("cardNum"));
                        list.add(item);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.addProperty("size", list.size());
                call.ok(data);
            }
        });

        // the cards written to a door's lock: their use tag, door and years of validity
        s.on("/appEstateDoor/update/updateCardUseTag", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                int updated = 0;
                for (String cardNum : call.param("cardNumArrStr", "").split(",")) {
                    JsonObject card = cardNum.isEmpty() ? null : Server.state().find("lockCards", "cardNum", cardNum);
                    if (card != null) {
                        card.addProperty("useTag", Integer.parseInt(call.param("useTag", "2")));
                        card.addProperty("doorId", call.param("doorId", ""));
                        card.addProperty("validTime", call.param("validTime", ""));
                        updated++;
                    }
                }
                if (updated == 0) {
                    call.fail(400, "没有可更新的卡号");
                    return;
                }
                call.ok("已更新" + updated + "张卡", null);
            }
        });

        // the vendor cloud's remote open: {"result": 0} opened, 203 the lock is offline, 204 wrong password
        Route remoteOpen = new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String eqId = call.param("DEVICE_ID", "").toUpperCase();
                OnlineLock lock = ONLINE.get(eqId);
                int result = lock == null ? 203 : lock.remoteOpen(call.param("DEVICEPSW", "")) == 0 ? 0 : 204;
                if (result == 0) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("eqId", eqId);
                    entry.addProperty("way", "remote");
                    entry.addProperty("time", System.currentTimeMillis());
                    Server.state().list("lockOpenLog").add(entry);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("result", result);
                answer.addProperty("msg", result == 0 ? "success" : result == 203 ? "device offline" : "wrong password");
                call.json(200, answer);
            }
        };
        s.on("/dhpkgcomm_v1.0.9/app/openRemoteDeviceLock", remoteOpen);
        s.on("/app/openRemoteDeviceLock", remoteOpen);
    }

    static boolean hasLock(JsonObject door) {
        return door.has("eqId") && !door.get("eqId").getAsString().isEmpty();
    }

    /** The door a lock is bound to, or null. */
    static JsonObject boundDoor(String eqId) {
        for (JsonElement e : Server.state().list("lockDoors")) {
            JsonObject door = e.getAsJsonObject();
            if (hasLock(door) && door.get("eqId").getAsString().equalsIgnoreCase(eqId)) {
                return door;
            }
        }
        return null;
    }

    static JsonObject copy(JsonObject door, String... fields) {
        JsonObject item = new JsonObject();
        for (String field : fields) {
            item.add(field, door.get(field));
        }
        return item;
    }
}
