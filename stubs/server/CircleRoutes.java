// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// The community circle, on the posts ("circlePosts") and their comments ("circleComments"): a member's own
// posts, deleting one, and the comments on a post or on all of a member's posts, newest first.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Iterator;

public class CircleRoutes {

    public static void register(Server server) {
        server.on("/appCircle/read/queryMyCircleMessageByPage", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                call.ok(page(select("circlePosts", "createBy", call.param("memberId"))));
            }
        });
        server.on("/appCircle/delete/deleteCircleMessageById", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject post = Server.state().find("circlePosts", "id", call.param("id"));
                if (post == null) {
                    call.fail(400, "该信息不存在");
                    return;
                }
                Server.state().list("circlePosts").remove(post);
                call.ok("删除成功", null);
            }
        });
        server.on("/appCircle/read/queryCommentsByPage", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String msgId = call.param("cirMsgId");
                JsonArray comments = new JsonArray();
                for (JsonElement e : Server.state().list("circleComments")) {
                    JsonObject c = e.getAsJsonObject();
                    String post = c.get("cirMsgId").getAsString();
                    JsonObject p = Server.state().find("circlePosts", "id", post);
                    if (msgId != null ? post.equals(msgId)
                            : p != null && p.get("createBy").getAsString().equals(call.param("createBy"))) {
                        comments.add(c);
                    }
                }
                call.ok(page(comments));
            }
        });
    }

    static JsonArray select(String list, String field, String value) {
        JsonArray rows = new JsonArray();
        for (Iterator<JsonElement> it = Server.state().list(list).iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The app's page shape: data.page.list */
    static JsonObject page(JsonArray rows) {
        JsonObject page = new JsonObject();
        page.add("list", rows);
        page.addProperty("total", rows.size());
        JsonObject data = new JsonObject();
        data.add("page", page);
        return data;
    }
}
