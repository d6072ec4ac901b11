// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// The community circle: its labels ("circleLabels"), the posts ("circlePosts", each in a community spId and under a
// label type) and their comments ("circleComments"), who likes which post ("circlePraises", counted in each post's
// totalPraise), who follows whom ("circleAttentions") and whom a member has blocked ("circleShieldings").
// A member never sees the posts of members they blocked. Lists are newest first.
package server;

import static server.State.newestFirst;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CircleRoutes {

    public static void register(Server server) {
        server.on("/appCircle/read/queryCircleLabelByPage", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                call.ok(page(Server.state().list("circleLabels")));
            }
        });
        // the posts a member sees: of a community (spId), a label (type), an author (createBy) or one post (id)
        server.on("/appCircle/read/queryCircleMessageByPage", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                call.ok(page(posts(call, false)));
            }
        });
        // the same, only of the members that memberId follows
        server.on("/appCircle/read/queryAttentionCircleMessageByPage", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                call.ok(page(posts(call, true)));
            }
        });
        server.on("/appCircle/read/queryMyCircleMessageByPage", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                List<JsonObject> rows = new ArrayList<JsonObject>();
                for (JsonObject post : Server.state().where("circlePosts", "createBy", call.param("memberId"))) {
                    rows.add(asSeenBy(post, call.param("memberId")));
                }
                call.ok(page(newestFirst(rows)));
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
                List<JsonObject> comments = new ArrayList<JsonObject>();
                for (JsonElement e : Server.state().list("circleComments")) {
                    JsonObject c = e.getAsJsonObject();
                    String post = c.get("cirMsgId").getAsString();
                    JsonObject p = Server.state().find("circlePosts", "id", post);
                    if (msgId != null ? post.equals(msgId)
                            : p != null && p.get("createBy").getAsString().equals(call.param("createBy"))) {
                        comments.add(c);
                    }
                }
                call.ok(page(newestFirst(comments)));
            }
        });
        server.on("/appCircle/add/addComments", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject post = Server.state().find("circlePosts", "id", call.param("cirMsgId"));
                String content = call.param("content", "").trim();
                if (post == null) {
                    call.fail(400, "该信息不存在");
                    return;
                }
                if (content.isEmpty()) {
                    call.fail(400, "评论内容不能为空");
                    return;
                }
                JsonObject member = Server.state().find("members", "id", call.param("memberId"));
                JsonObject comment = new JsonObject();
                comment.addProperty("id", Server.state().newId());
                comment.addProperty("cirMsgId", post.get("id").getAsString());
                comment.addProperty("userId", call.param("memberId"));
                comment.addProperty("userNick", member != null ? member.get("nickName").getAsString() : "");
                comment.add("headImg", null);
                comment.addProperty("content", content);
                comment.addProperty("createTime", System.currentTimeMillis());
                comment.add("spUserId", null);
                comment.add("spUserNick", null);
                Server.state().list("circleComments").add(comment);
                post.addProperty("totalComments", post.get("totalComments").getAsInt() + 1);
                call.ok("评论成功", null);
            }
        });
        // like (praise=1) or take the like back (praise=0)
        server.on("/appCircle/update/updateCirclePraise", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject post = Server.state().find("circlePosts", "id", call.param("cirMsgId"));
                if (post == null) {
                    call.fail(400, "该信息不存在");
                    return;
                }
                String memberId = call.param("memberId");
                JsonObject row = pair("circlePraises", memberId, "cirMsgId", post.get("id").getAsString());
                boolean like = "1".equals(call.param("praise"));
                if (like && row == null) {
                    row = new JsonObject();
                    row.addProperty("memberId", memberId);
                    row.addProperty("cirMsgId", post.get("id").getAsString());
                    Server.state().list("circlePraises").add(row);
                    post.addProperty("totalPraise", post.get("totalPraise").getAsInt() + 1);
                } else if (!like && row != null) {
                    Server.state().list("circlePraises").remove(row);
                    post.addProperty("totalPraise", post.get("totalPraise").getAsInt() - 1);
                }
                call.ok(like ? "点赞成功" : "已取消点赞", null);
            }
        });
        // follow (attention=1) or stop following (attention=0) a member
        server.on("/appCircle/update/updateCircleAttention", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String memberId = call.param("memberId");
                String attentionId = call.param("attentionId");
                JsonObject row = pair("circleAttentions", memberId, "attentionId", attentionId);
                if ("1".equals(call.param("attention"))) {
                    if (row == null) {
                        row = new JsonObject();
                        row.addProperty("memberId", memberId);
                        row.addProperty("attentionId", attentionId);
                        Server.state().list("circleAttentions").add(row);
                    }
                    call.ok("关注成功", null);
                } else {
                    Server.state().list("circleAttentions").remove(row);
                    call.ok("已取消关注", null);
                }
            }
        });
        server.on("/appCircle/add/addCircleShielding", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String memberId = call.param("memberId");
                String shieldingId = call.param("shieldingId");
                List<JsonObject> theirs = Server.state().where("circlePosts", "createBy", shieldingId);
                if (shieldingId == null || shieldingId.equals(memberId) || theirs.size() == 0) {
                    call.fail(400, "不能屏蔽该用户");
                    return;
                }
                if (pair("circleShieldings", memberId, "shieldingId", shieldingId) == null) {
                    JsonObject post = theirs.get(0);
                    JsonObject row = new JsonObject();
                    row.addProperty("id", Server.state().newId());
                    row.addProperty("memberId", memberId);
                    row.addProperty("shieldingId", shieldingId);
                    row.add("nickName", post.get("nickName"));
                    row.add("imgHead", post.get("imgHead"));
                    Server.state().list("circleShieldings").add(row);
                }
                call.ok("屏蔽成功", null);
            }
        });
        server.on("/appCircle/read/queryCircleShieldingByPage", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                call.ok(page(Server.state().where("circleShieldings", "memberId", call.param("memberId"))));
            }
        });
        server.on("/appCircle/delete/deleteCircleShieldingById", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject row = Server.state().find("circleShieldings", "id", call.param("ShieldingPid"));
                if (row == null) {
                    call.fail(400, "该用户未被屏蔽");
                    return;
                }
                Server.state().list("circleShieldings").remove(row);
                call.ok("已取消屏蔽", null);
            }
        });
    }

    /** The posts memberId may see under the call's filters, each marked with whether memberId follows its author. */
    static List<JsonObject> posts(Call call, boolean followedOnly) {
        String memberId = call.param("memberId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : Server.state().list("circlePosts")) {
            JsonObject post = e.getAsJsonObject();
            String author = post.get("createBy").getAsString();
            boolean follows = pair("circleAttentions", memberId, "attentionId", author) != null;
            if (matches(post, "spId", call.param("spId")) && matches(post, "labelType", call.param("type"))
                    && matches(post, "createBy", call.param("createBy")) && matches(post, "id", call.param("id"))
                    && (follows || !followedOnly)
                    && pair("circleShieldings", memberId, "shieldingId", author) == null) {
                JsonObject row = asSeenBy(post, memberId);
                row.addProperty("attention", follows);
                rows.add(row);
            }
        }
        return newestFirst(rows);
    }

    /** A copy of the post marked with whether memberId likes it. */
    private static JsonObject asSeenBy(JsonObject post, String memberId) {
        JsonObject row = post.deepCopy();
        row.addProperty("praise", pair("circlePraises", memberId, "cirMsgId", post.get("id").getAsString()) != null);
        return row;
    }

    /** An empty or absent filter matches every row. */
    private static boolean matches(JsonObject row, String field, String value) {
        return value == null || value.isEmpty() || value.equals(row.get(field).getAsString());
    }

    /** The row of that list made by memberId about other (in field), or null. */
    private static JsonObject pair(String list, String memberId, String field, String other) {
        for (JsonElement e : Server.state().list(list)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("memberId").getAsString().equals(memberId) && row.get(field).getAsString().equals(other)) {
                return row;
            }
        }
        return null;
    }

    /** The app's page shape: data.page.list */
    static JsonObject page(Iterable<? extends JsonElement> rows) {
        JsonArray list = new JsonArray();
        for (JsonElement row : rows) {
            list.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", list.size());
        JsonObject data = new JsonObject();
        data.add("page", page);
        return data;
    }
}
