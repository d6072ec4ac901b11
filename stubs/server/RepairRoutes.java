// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// Repairs and complaints (seed-repairs.json). A repair moves through the states 1 (submitted), 2 (a worker is
// assigned), 3 (the resident confirms it done) and 4 (the resident evaluated it). A complaint is 2 (pending)
// until the property office replies, then 1 (replied); the resident may delete it. Uploaded photos are kept
// in memory and served under /upload/.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairRoutes {

    private static final String TYPES = "repairTypes";
    private static final String REPAIRS = "repairs";
    private static final String OPINIONS = "opinions";
    private static final Map<String, byte[]> UPLOADS = new HashMap<String, byte[]>();

    public static void register(Server server) {
        // resident: submit a repair (multipart when photos come along)
        server.on("/appEstatelc/add/equipmentRepair", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String description = call.param("description", "").trim();
                String content = call.param("content", "").trim();
                if (description.isEmpty() || content.isEmpty() || blank(call.param("houseId"))) {
                    call.fail(400, "请填写报修信息");
                    return;
                }
                long now = System.currentTimeMillis();
                JsonObject repair = new JsonObject();
                String id = Server.state().newId();
                repair.addProperty("id", id);
                repair.addProperty("spId", call.param("spId"));
                repair.addProperty("houseId", call.param("houseId"));
                repair.addProperty("memberId", call.param("memberId"));
                repair.addProperty("state", 1);
                repair.addProperty("choice", call.intParam("choice", 1));
                repair.addProperty("description", description);
                repair.addProperty("expectationTime", Long.parseLong(call.param("expectationTime", "0")));
                repair.addProperty("createTime", now);
                JsonArray contents = new JsonArray();
                contents.add(text("content", content));
                repair.add("repairContent", contents);
                repair.add("repairEvalua", new JsonArray());
                JsonArray images = new JsonArray();
                for (Map.Entry<String, String> param : call.params().entrySet()) {
                    byte[] file = call.file(param.getKey());
                    if (file != null) {
                        String name = Server.state().newId() + "-" + param.getValue();
                        UPLOADS.put(name, file);
                        JsonObject image = text("img", "http://www.estate-service.example/upload/" + name);
                        image.addProperty("repairId", id);
                        images.add(image);
                    }
                }
                repair.add("repairImg", images);
                Server.state().list(REPAIRS).add(repair);
                call.ok("报修成功", null);
            }
        });

        server.on("/upload/", "", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                byte[] file = UPLOADS.get(call.path().substring("/upload/".length()));
                if (file == null) {
                    call.fail(404, "no such file");
                } else {
                    call.send(200, "image/jpeg", file);
                }
            }
        });

        // the repair types of one kind (choice), for the two-level picker
        server.on("/appEstatelc/get/equipmentRepairContent", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                call.ok(select(TYPES, "choice", call.param("choice"), "choice", null));
            }
        });

        // resident: the house's repairs in one state
        server.on("/appEstatelc/get/equipmentRepairRecordAndhouseId", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                okPage(call, "getEquipmentRepairRecordAndhouseId", select(REPAIRS, "houseId", call.param("houseId", ""), "state", call.param("state")));
            }
        });

        // property office: the community's repairs in one state
        server.on("/appEstatelc/get/equipmentRepairRecord", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                okPage(call, "equipmentRepair", select(REPAIRS, "spId", call.param("spId", ""), "state", call.param("state")));
            }
        });

        // property office: assign a worker (state 1 -> 2)
        server.on("/appEstatelc/add/addEquipmentRepairPersonnel", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String name = call.param("name", "").trim();
                String phone = call.param("phone", "");
                if (name.isEmpty() || !phone.matches("1\\d{10}")) {
                    call.fail(400, "请输入正确的联系人和联系方式");
                    return;
                }
                JsonObject repair = move(call, REPAIRS, call.param("id"), 2, "该报修已派单", 1);
                if (repair != null) {
                    repair.addProperty("name", name);
                    repair.addProperty("phone", phone);
                    repair.addProperty("processingTime", System.currentTimeMillis());
                    call.ok("派单成功", null);
                }
            }
        });

        // resident: the repair is done (state 1 or 2 -> 3)
        server.on("/appEstatelc/add/equipmentRepairConfirm", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                if (move(call, REPAIRS, call.param("id"), 3, "该报修已确认", 1, 2) != null) {
                    call.ok("确认成功", null);
                }
            }
        });

        // resident: evaluate a confirmed repair (state 3 -> 4)
        server.on("/appEstatelc/add/addRepairComment", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String comment = call.param("evaluaContent", "").trim();
                if (comment.isEmpty()) {
                    call.fail(400, "请输入评价");
                    return;
                }
                String id = call.param("repairId");
                JsonObject repair = move(call, REPAIRS, id, 4, "该报修不能评价", 3);
                if (repair != null) {
                    JsonObject evalua = text("evaluaContent", comment);
                    evalua.addProperty("id", Server.state().newId());
                    evalua.addProperty("repairId", id);
                    repair.getAsJsonArray("repairEvalua").add(evalua);
                    call.ok("评价成功", null);
                }
            }
        });

        // resident: submit a complaint or suggestion (pending: state 2)
        server.on("/appEstatelc/add/opinionSuggestion", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String title = call.param("equipmentName", "").trim();
                String content = call.param("content", "").trim();
                if (title.isEmpty() || content.isEmpty() || blank(call.param("houseId"))) {
                    call.fail(400, "请填写投诉建议");
                    return;
                }
                JsonObject opinion = new JsonObject();
                opinion.addProperty("id", Server.state().newId());
                opinion.addProperty("spId", call.param("spId"));
                opinion.addProperty("houseId", call.param("houseId"));
                opinion.addProperty("memberId", call.param("memberId"));
                opinion.addProperty("state", 2);
                opinion.addProperty("equipmentName", title);
                opinion.addProperty("content", content);
                opinion.addProperty("recoveryTime", System.currentTimeMillis());
                opinion.add("opinionImg", new JsonArray());
                opinion.add("opinionEvalua", new JsonArray());
                Server.state().list(OPINIONS).add(opinion);
                call.ok("提交成功", null);
            }
        });

        // resident: the house's complaints in one state
        server.on("/appEstatelc/get/opinionSuggestionStateAndhouseId", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                okPage(call, "opinionSuggestionStateAndhouseId", select(OPINIONS, "houseId", call.param("houseId", ""), "state", call.param("state")));
            }
        });

        // resident: delete a complaint
        server.on("/appEstatelc/delete/opinionSuggestion", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject opinion = Server.state().find(OPINIONS, "id", call.param("opinionId"));
                if (opinion == null) {
                    call.fail(404, "该投诉建议不存在");
                    return;
                }
                Server.state().list(OPINIONS).remove(opinion);
                call.ok("删除成功", null);
            }
        });

        // property office: the community's complaints in one state
        server.on("/appEstatelc/get/opinionSuggestionState", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                okPage(call, "os", select(OPINIONS, "spId", call.param("spId", ""), "state", call.param("state")));
            }
        });

        // property office: reply to a pending complaint (state 2 -> 1)
        server.on("/appEstatelc/add/estateOpinionEvalua", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String reply = call.param("replyDetails", "").trim();
                if (reply.isEmpty()) {
                    call.fail(400, "请输入处理回复内容");
                    return;
                }
                JsonObject opinion = move(call, OPINIONS, call.param("opinionId"), 1, "该投诉建议已回复", 2);
                if (opinion != null) {
                    JsonObject evalua = text("replyDetails", reply);
                    evalua.addProperty("id", Server.state().newId());
                    evalua.addProperty("opinionId", opinion.get("id").getAsString());
                    opinion.getAsJsonArray("opinionEvalua").add(evalua);
                    opinion.addProperty("recoveryTime", System.currentTimeMillis());
                    call.ok("回复成功", null);
                }
            }
        });
    }

    /** The rows of a list whose two fields have the values asked (a value of null asks nothing), newest first. */
    private static List<JsonObject> select(String list, String field, String value, String field2, String value2) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement element : Server.state().list(list)) {
            JsonObject row = element.getAsJsonObject();
            if ((value == null || value.equals(row.get(field).getAsString()))
                    && (value2 == null || value2.equals(row.get(field2).getAsString()))) {
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** Answers data = {name: one page of the rows}. */
    private static void okPage(Call call, String name, List<JsonObject> rows) throws IOException {
        JsonObject data = new JsonObject();
        data.add(name, call.page(rows));
        call.ok(data);
    }

    /** Moves the row to a state from one of the states it may come from; answers and returns null when it cannot. */
    private static JsonObject move(Call call, String list, String id, int to, String refusal, int... from) throws IOException {
        JsonObject row = Server.state().find(list, "id", id);
        if (row == null) {
            call.fail(404, "记录不存在");
            return null;
        }
        for (int state : from) {
            if (row.get("state").getAsInt() == state) {
                row.addProperty("state", to);
                return row;
            }
        }
        call.fail(400, refusal);
        return null;
    }

    private static JsonObject text(String field, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(field, value);
        return object;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
