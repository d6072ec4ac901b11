// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// The member's cameras ("cameras" in seed-cameras.json): page through them, add one, change who may see it
// (privilegedStatus 1 open, 2 the community, 3 only the member), delete one. Adding a device asks the camera
// cloud stand-in (com/videogo/devices.properties) for the verify code an encrypted device wants; added
// cameras get the cloud account's appKey and token ("cameraCloud"). Refusals of an add carry the cloud's
// answer as JSON text in msg, which is how the app reads them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class CameraRoutes {

    /** privilegedStatus asked for in a page request: every camera of the member, whatever its visibility. */
    static final int ALL_STATUSES = 100;

    public static void register(Server server) {
        server.on("/appCamera/page/camera", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String memberId = call.param("memberId", "");
                int status = call.intParam("privilegedStatus", ALL_STATUSES);
                int pageNum = Math.max(1, call.intParam("pageNum", 1));
                int pageSize = Math.max(1, call.intParam("pageSize", 10));
                JsonArray mine = new JsonArray();
                for (int i = 0; i < cameras().size(); i++) {
                    JsonObject camera = cameras().get(i).getAsJsonObject();
                    if (camera.get("memberId").getAsString().equals(memberId)
                            && (status == ALL_STATUSES || camera.get("privilegedStatus").getAsInt() == status)) {
                        mine.add(camera);
                    }
                }
                JsonArray page = new JsonArray();
                for (int i = (pageNum - 1) * pageSize; i < mine.size() && i < pageNum * pageSize; i++) {
                    page.add(mine.get(i));
                }
                JsonObject data = new JsonObject();
                data.addProperty("pageNum", pageNum);
                data.addProperty("pageSize", pageSize);
                data.addProperty("total", mine.size());
                data.addProperty("pages", (mine.size() + pageSize - 1) / pageSize);
                data.add("list", page);
                call.ok(data);
            }
        });

        server.on("/appCamera/add/camera", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String key = call.param("key", "").trim();
                String code = call.param("verificationCode", "").trim();
                String place = call.param("place", "").trim();
                String memberId = call.param("memberId", "");
                if (key.isEmpty() || code.isEmpty() || place.isEmpty() || memberId.isEmpty()) {
                    call.fail(400, cloudAnswer("10001", "参数不完整"));
                    return;
                }
                if (Server.state().find("cameras", "key", key) != null) {
                    call.fail(400, cloudAnswer("20017", "设备已被添加"));
                    return;
                }
                String wanted = deviceVerifyCode(key);
                if (wanted != null && !wanted.equals(code)) {
                    call.fail(400, cloudAnswer("20010", "设备验证码错误"));
                    return;
                }
                JsonObject cloud = Server.state().object("cameraCloud");
                JsonObject camera = new JsonObject();
                camera.addProperty("id", Server.state().newId());
                camera.addProperty("memberId", memberId);
                camera.addProperty("key", key);
                camera.addProperty("equipmentId", "1");
                camera.addProperty("verificationCode", code);
                camera.addProperty("place", place);
                camera.addProperty("privilegedStatus", call.intParam("privilegedStatus", 3));
                camera.addProperty("spId", call.param("spId", ""));
                camera.addProperty("communityId", call.param("communityId", ""));
                camera.add("appKey", cloud.get("appKey"));
                camera.add("token", cloud.get("token"));
                // newest first
                JsonArray cameras = cameras();
                JsonArray reordered = new JsonArray();
                reordered.add(camera);
                reordered.addAll(cameras);
                Server.state().root().add("cameras", reordered);
                call.ok(camera);
            }
        });

        server.on("/appCamera/update/status", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject camera = owned(call);
                int status = call.intParam("privilegedStatus", 0);
                if (camera == null) {
                    call.fail(400, "摄像头不存在");
                    return;
                }
                if (status < 1 || status > 3) {
                    call.fail(400, "权限值错误");
                    return;
                }
                camera.addProperty("privilegedStatus", status);
                camera.addProperty("spId", call.param("spId", ""));
                camera.addProperty("communityId", call.param("communityId", ""));
                call.ok(camera);
            }
        });

        // the app's spelling
        server.on("/appCamera/deldete/camera", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject camera = owned(call);
                if (camera == null) {
                    call.fail(400, "摄像头不存在");
                    return;
                }
                cameras().remove(camera);
                call.ok("删除成功", null);
            }
        });
    }

    private static JsonArray cameras() {
        return Server.state().list("cameras");
    }

    /** The camera of the request's id, if it belongs to the request's member. */
    private static JsonObject owned(Call call) {
        JsonObject camera = Server.state().find("cameras", "id", call.param("id", ""));
        if (camera == null || !camera.get("memberId").getAsString().equals(call.param("memberId", ""))) {
            return null;
        }
        return camera;
    }

    private static String cloudAnswer(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer.toString();
    }

    /** The verify code the camera cloud stand-in's device asks for, or null when it is not encrypted. */
    private static String deviceVerifyCode(String key) throws IOException {
        Properties devices = new Properties();
        InputStream in = CameraRoutes.class.getResourceAsStream("/com/videogo/devices.properties");
        if (in != null) {
            try {
                devices.load(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
        }
        return devices.getProperty(key + ".verifyCode");
    }
}
