// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// The account area, on the members list ("members") and the SMS codes the server makes ("smsCodes"):
// SMS codes for register (type 1), new-device login (type 2) and password reset (type 3), made here,
// kept and logged; register and verify; set and reset the password (the app sends its MD5); login,
// which starts a session (sn) and checks the device (macAddress -> macState); member detail, nickname,
// signature, session status, the cart and footprint counters and the share URLs.
package server;

import static server.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AccountRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(Server server) {
        server.on("/appmember/member/getSmsCodes", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = member("phone", call.param("phone"));
                if (member != null && !text(member, "password").isEmpty()) {
                    call.fail(400, "该手机号已注册");
                } else {
                    sendCode(call, 1);
                }
            }
        });
        Route knownPhoneCode = new Route() {
            @Override
            public void handle(Call call) throws IOException {
                if (member("phone", call.param("phone")) == null) {
                    call.fail(400, "该手机号未注册");
                } else {
                    sendCode(call, call.intParam("type", 0));
                }
            }
        };
        server.on("/appmember/update/getSmsCodes", knownPhoneCode);
        server.on("/appmember/lcmenber/codes", knownPhoneCode);

        server.on("/appmember/member/registration", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String phone = call.param("phone");
                JsonObject member = member("phone", phone);
                if (member != null && !text(member, "password").isEmpty()) {
                    call.fail(400, "该手机号已注册");
                } else if (verify(call, 1)) {
                    if (member == null) {
                        member = new JsonObject();
                        member.addProperty("id", Server.state().newId());
                        member.addProperty("phone", phone);
                        member.addProperty("userAccount", phone);
                        member.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
                        member.addProperty("agencyId", call.param("spId", ""));
                        member.addProperty("memType", 0);
                        Server.state().list("members").add(member);
                    }
                    call.ok("验证成功", null);
                }
            }
        });
        server.on("/appmember/passWord/code", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                if (verify(call, 3)) {
                    call.ok("验证成功", null);
                }
            }
        });
        server.on("/appmember/member/passWord", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = member("phone", call.param("phone"));
                if (member == null || !consume(call.param("phone"), 1)) {
                    call.fail(400, "请先验证手机号");
                    return;
                }
                member.addProperty("password", call.param("passWord"));
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("id", text(member, "id"));
                call.ok("密码设置成功", data);
            }
        });
        server.on("/appmember/passWord/update", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = member("phone", call.param("phone"));
                if (member == null || !consume(call.param("phone"), 3)) {
                    call.fail(400, "请先验证手机号");
                    return;
                }
                member.addProperty("password", call.param("newPswd"));
                call.ok("密码修改成功", null);
            }
        });

        Route login = new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = member("phone", call.param("phone"));
                if (member == null) {
                    call.fail(400, "该手机号未注册");
                    return;
                }
                String password = text(member, "password");
                if (password.isEmpty() || !password.equalsIgnoreCase(call.param("password", ""))) {
                    call.fail(400, "账号或密码错误");
                    return;
                }
                // the device check: a member's first device is kept; another one must confirm by SMS
                String mac = call.param("macAddress", "");
                String known = text(member, "macAddress");
                boolean macState = mac.isEmpty() || known.isEmpty() || known.equals(mac);
                if (known.isEmpty() && !mac.isEmpty()) {
                    member.addProperty("macAddress", mac);
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("id", text(member, "id"));
                data.put("phone", text(member, "phone"));
                data.put("macState", macState);
                if (macState) {
                    member.addProperty("sn", UUID.randomUUID().toString().replace("-", ""));
                    data.put("userAccount", text(member, "userAccount"));
                    data.put("nickName", text(member, "nickName"));
                    data.put("sn", text(member, "sn"));
                    data.put("memType", member.has("memType") ? member.get("memType").getAsInt() : 0);
                    data.put("weixinopenId", text(member, "weixinopenId"));
                }
                call.ok(macState ? "登录成功" : "新设备登录，请验证手机号", data);
            }
        };
        server.on("/appmember/lcmember/loginMember", login);
        server.on("/appmember/member/loginMember", login);

        server.on("/appmember/loginMember/code", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                if (verify(call, 2)) {
                    consume(call.param("phone"), 2);
                    String mac = call.param("macAddress", "");
                    if (!mac.isEmpty()) {
                        member("phone", call.param("phone")).addProperty("macAddress", mac);
                    }
                    call.ok("验证成功", null);
                }
            }
        });

        server.on("/appEstateDoor/read/findMemberDetail", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = member("id", call.param("id"));
                if (member == null) {
                    call.fail(400, "用户不存在");
                    return;
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                for (String field : new String[]{"nickName", "memberSign", "houseId", "spId", "img", "houseName"}) {
                    data.put(field, text(member, field));
                }
                data.put("memType", member.has("memType") ? member.get("memType").getAsInt() : 0);
                call.ok(data);
            }
        });
        server.on("/appmember/member/nickName", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = session(call);
                if (member != null) {
                    member.addProperty("nickName", call.param("nickName", ""));
                    call.ok("修改成功", null);
                }
            }
        });
        server.on("/appmember/member/sign", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = session(call);
                if (member != null) {
                    member.addProperty("memberSign", call.param("sign", ""));
                    call.ok("修改成功", null);
                }
            }
        });
        server.on("/appmember/member/memberstatus", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String sn = call.param("instruction", "");
                if (sn.isEmpty()) {
                    call.fail(401, "未登录");
                } else if (member("sn", sn) != null) {
                    call.ok("已登录", true);
                } else {
                    call.ok("登录超时", false);
                }
            }
        });

        server.on("/appShoppingCart/read/getShoppingCartNumByMemberId", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                call.ok(Server.state().where("cartItems", "memberId", call.param("memberId")).size());
            }
        });
        server.on("/appShoppingCart/read/getFootPrintNumByMemberId", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                call.ok(Server.state().where("footprints", "memberId", call.param("memberId")).size());
            }
        });
        server.on("/appMemberIntegral/read/queryShareUrl", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = member("id", call.param("memberId"));
                if (member == null) {
                    call.fail(400, "用户不存在");
                    return;
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("shareUrl", "appShare/invite.html?inviter=" + text(member, "id"));
                data.put("registerUrl", "appShare/register.html?inviter=" + text(member, "id")
                        + "&agencyId=" + call.param("agencyId", ""));
                call.ok(data);
            }
        });
    }

    /** The member whose field has that value, or null. */
    static JsonObject member(String field, String value) {
        return value == null || value.isEmpty() ? null : Server.state().find("members", field, value);
    }

    /** The member of the request's id when its memberSn header is that member's session; else answers 401. */
    private static JsonObject session(Call call) throws IOException {
        JsonObject member = member("id", call.param("id"));
        String sn = call.header("memberSn");
        if (member == null || sn == null || !sn.equals(text(member, "sn"))) {
            call.fail(401, "登录超时");
            return null;
        }
        return member;
    }

    /** Makes a new code for the phone and type (replacing an older one), keeps and logs it. */
    private static void sendCode(Call call, int type) throws IOException {
        String phone = call.param("phone", "");
        JsonArray codes = Server.state().list("smsCodes");
        remove(codes, phone, type);
        JsonObject entry = new JsonObject();
        entry.addProperty("phone", phone);
        entry.addProperty("type", type);
        entry.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        entry.addProperty("verified", false);
        codes.add(entry);
        System.err.println("[server] SMS to " + phone + " (type " + type + "): " + text(entry, "code"));
        call.ok("验证码已发送", null);
    }

    /** The request's code against the kept one; marks it verified, or answers 400. */
    private static boolean verify(Call call, int type) throws IOException {
        JsonObject entry = code(call.param("phone", ""), type);
        if (entry == null || !text(entry, "code").equals(call.param("code", ""))) {
            call.fail(400, "验证码错误");
            return false;
        }
        entry.addProperty("verified", true);
        return true;
    }

    /** Uses up a verified code of that phone and type; false if there is none. */
    private static boolean consume(String phone, int type) {
        JsonObject entry = code(phone, type);
        if (entry == null || !entry.get("verified").getAsBoolean()) {
            return false;
        }
        remove(Server.state().list("smsCodes"), phone, type);
        return true;
    }

    private static JsonObject code(String phone, int type) {
        for (JsonElement element : Server.state().list("smsCodes")) {
            JsonObject entry = element.getAsJsonObject();
            if (text(entry, "phone").equals(phone) && entry.get("type").getAsInt() == type) {
                return entry;
            }
        }
        return null;
    }

    private static void remove(JsonArray codes, String phone, int type) {
        for (Iterator<JsonElement> it = codes.iterator(); it.hasNext(); ) {
            JsonObject entry = it.next().getAsJsonObject();
            if (text(entry, "phone").equals(phone) && entry.get("type").getAsInt() == type) {
                it.remove();
            }
        }
    }
}
