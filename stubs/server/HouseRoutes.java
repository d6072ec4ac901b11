// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// Houses and community: the regions and estates to pick a house from (cities, districts, estates, units,
// floors, rooms), certifying a house (owner by the last four digits of the owner's phone, family member by
// an invite code, property-office staff by name and phone), the member's houses (list, switch, delete),
// the family members of a house (list, invite code, remove), the doors a visitor code opens (the locks
// of LockRoutes' lockDoors), and the notices and life articles, paged. Data: seed-houses.json.
package server;

import static server.State.newestFirst;
import static server.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HouseRoutes {

    static final int OWNER = 2;
    static final int FAMILY = 23;
    static final int STAFF = 24;

    private static final String[] PATHS = {
            "/appEstateDoor/read/getEstateAgencyAddress",
            "/appmemberAddress/read/getSendAddress",
            "/appEstate/get/getEstateAgencyByArea",
            "/appEstateDoor/read/getUnitMap",
            "/appEstateDoor/read/getFloorHouseMapListByUnitId",
            "/appEstateDoor/read/getHouseMapListByFloorId",
            "/appEstateDoor/read/phoneCodeValidateHouse",
            "/appEstateDoor/read/inviteCodeValidateHouse",
            "/appEstateDoor/read/getMemberValidateHouse",
            "/appEstateDoor/read/getMemeberTypeByhouseId",
            "/appEstateDoor/delete/delMemberValidateHouse",
            "/appEstateDoor/read/getMemeberInviteMemeber",
            "/appEstateDoor/delete/delMemeberInviteMemeber",
            "/appEstateDoor/read/getInviteCode",
            "/appEstateDoor/read/getInvitedVisitorsParam",
            "/appEstatelc/get/pagingAndFindNotice",
            "/appEstatelc/get/getHealthyClassroom",
    };

    private static final Random random = new Random();

    public static void register(Server server) {
        Route route = new Route() {
            @Override
            public void handle(Call call) throws IOException {
                HouseRoutes.handle(call);
            }
        };
        for (String path : PATHS) {
            server.on(path, route);
        }
    }

    static void handle(Call call) throws IOException {
        String name = call.path().substring(call.path().lastIndexOf('/') + 1);
        switch (name) {
            case "getEstateAgencyAddress":
                cities(call);
                break;
            case "getSendAddress":
                call.ok(Server.state().where("regions", "parentId", call.param("parentId")));
                break;
            case "getEstateAgencyByArea":
                estates(call);
                break;
            case "getUnitMap":
                units(call);
                break;
            case "getFloorHouseMapListByUnitId":
                floors(call);
                break;
            case "getHouseMapListByFloorId":
                call.ok(idsAndNames(Server.state().where("estateHouses", "floorId", call.param("id"))));
                break;
            case "phoneCodeValidateHouse":
                if (call.param("memberName") != null) {
                    certifyStaff(call);
                } else {
                    certifyOwner(call);
                }
                break;
            case "inviteCodeValidateHouse":
                certifyByInvite(call);
                break;
            case "getMemberValidateHouse":
                memberHouses(call);
                break;
            case "getMemeberTypeByhouseId":
                switchHouse(call);
                break;
            case "delMemberValidateHouse":
                deleteHouse(call);
                break;
            case "getMemeberInviteMemeber":
                familyMembers(call);
                break;
            case "delMemeberInviteMemeber":
                removeMember(call);
                break;
            case "getInviteCode":
                inviteCode(call);
                break;
            case "getInvitedVisitorsParam":
                visitorParams(call);
                break;
            case "pagingAndFindNotice":
                call.ok(call.page(newestFirst(Server.state().where("notices", "agencyId", call.param("agencyId")))));
                break;
            default: // getHealthyClassroom
                call.ok(call.page(newestFirst(Server.state().where("articles", "agencyId", call.param("agencyId")))));
                break;
        }
    }

    // ---- picking a house ----

    /** The cities that hold an estate of the tenant spId, in the regions' order. */
    private static void cities(Call call) throws IOException {
        List<JsonObject> cities = new ArrayList<JsonObject>();
        for (JsonElement element : Server.state().list("regions")) {
            JsonObject region = element.getAsJsonObject();
            for (JsonObject estate : Server.state().where("estates", "cityId", text(region, "id"))) {
                if (text(estate, "spId").equals(call.param("spId"))) {
                    cities.add(region);
                    break;
                }
            }
        }
        call.ok(cities);
    }

    /** The tenant's estates in areaId "cityId-districtId", paged. */
    private static void estates(Call call) throws IOException {
        String[] area = call.param("areaId", "").split("-");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject estate : Server.state().where("estates", "areaId", area[area.length - 1])) {
            if (text(estate, "spId").equals(call.param("parantId")) && text(estate, "cityId").equals(area[0])) {
                JsonObject row = new JsonObject();
                row.addProperty("id", text(estate, "id"));
                row.addProperty("agencyName", text(estate, "agencyName"));
                found.add(row);
            }
        }
        call.ok(call.page(found));
    }

    /** An estate's units; the property office is the unit whose id is the estate id and "21". */
    private static void units(Call call) throws IOException {
        List<JsonObject> units = idsAndNames(Server.state().where("estateUnits", "estateId", call.param("id")));
        for (JsonObject unit : units) {
            unit.addProperty("spId", call.param("id"));
        }
        call.ok(units);
    }

    /** A unit's floors, each with its rooms. */
    private static void floors(Call call) throws IOException {
        List<JsonObject> floors = idsAndNames(Server.state().where("estateFloors", "unitId", call.param("id")));
        for (JsonObject floor : floors) {
            JsonArray houses = new JsonArray();
            for (JsonObject house : idsAndNames(Server.state().where("estateHouses", "floorId", text(floor, "id")))) {
                houses.add(house);
            }
            floor.add("houses", houses);
        }
        call.ok(floors);
    }

    // ---- certifying ----

    /** The owner proves the house with the last four digits of the phone the estate holds for it. */
    private static void certifyOwner(Call call) throws IOException {
        String memberId = call.param("memberId");
        JsonObject house = Server.state().find("estateHouses", "id", call.param("houseId"));
        if (house == null) {
            call.fail(400, "房屋不存在");
            return;
        }
        String spId = call.param("spId");
        if (spId != null && !spId.isEmpty() && !spId.equals(text(estateOf(house), "id"))) {
            call.fail(400, "房屋不在所选小区");
            return;
        }
        if (link(memberId, text(house, "id")) != null) {
            call.fail(400, "您已认证过该房屋");
            return;
        }
        for (JsonObject other : Server.state().where("houseMembers", "houseId", text(house, "id"))) {
            if (other.get("memType").getAsInt() == OWNER) {
                call.fail(400, "该房屋已有业主认证，请向业主索取邀请码");
                return;
            }
        }
        String phone = call.param("phone", "");
        String ownerPhone = text(house, "ownerPhone");
        if (phone.length() != 4 || ownerPhone.isEmpty() || !ownerPhone.endsWith(phone)) {
            call.fail(400, "业主手机号后四位不正确");
            return;
        }
        addLink(memberId, text(house, "id"), OWNER);
        call.ok("认证成功", null);
    }

    /** Staff register with name and phone at the property office of the unit's estate. */
    private static void certifyStaff(Call call) throws IOException {
        String memberId = call.param("memberId");
        String name = call.param("memberName", "").trim();
        String phone = call.param("memberPhone", "");
        JsonObject unit = Server.state().find("estateUnits", "id", call.param("houseId"));
        if (unit == null) {
            call.fail(400, "楼栋不存在");
            return;
        }
        if (name.isEmpty() || !phone.matches("1\\d{10}")) {
            call.fail(400, "请填写姓名和正确的手机号");
            return;
        }
        String estateId = text(unit, "estateId");
        JsonObject office = null;
        for (JsonObject floor : Server.state().where("estateFloors", "unitId", estateId + "21")) {
            List<JsonObject> rooms = Server.state().where("estateHouses", "floorId", text(floor, "id"));
            if (office == null && !rooms.isEmpty()) {
                office = rooms.get(0);
            }
        }
        if (office == null) {
            call.fail(400, "该小区暂无物业办公室");
            return;
        }
        if (link(memberId, text(office, "id")) != null) {
            call.fail(400, "您已是该小区物业人员");
            return;
        }
        addLink(memberId, text(office, "id"), STAFF);
        JsonObject staff = new JsonObject();
        staff.addProperty("estateId", estateId);
        staff.addProperty("memberId", memberId);
        staff.addProperty("name", name);
        staff.addProperty("phone", phone);
        Server.state().list("estateStaff").add(staff);
        call.ok("物业人员登记成功", null);
    }

    /** A family member joins the house the owner's code was made for; the code is used up. */
    private static void certifyByInvite(Call call) throws IOException {
        String memberId = call.param("memberId");
        JsonObject invite = Server.state().find("houseInvites", "code", call.param("inviteCode"));
        if (invite == null) {
            call.fail(400, "邀请码无效");
            return;
        }
        if (link(memberId, text(invite, "houseId")) != null) {
            call.fail(400, "您已是该房屋成员");
            return;
        }
        addLink(memberId, text(invite, "houseId"), FAMILY);
        Server.state().list("houseInvites").remove(invite);
        call.ok("邀请码认证成功", null);
    }

    // ---- the member's houses ----

    /** The member's houses, the current one first. */
    private static void memberHouses(Call call) throws IOException {
        List<JsonObject> links = Server.state().where("houseMembers", "memberId", call.param("memberId"));
        List<JsonObject> houses = new ArrayList<JsonObject>();
        for (JsonObject link : links) {
            JsonObject house = describe(link);
            if (link.get("current").getAsBoolean()) {
                houses.add(0, house);
            } else {
                houses.add(house);
            }
        }
        call.ok(houses);
    }

    /** Makes the house the member's current one; answers the member's type there. */
    private static void switchHouse(Call call) throws IOException {
        JsonObject link = link(call.param("memberId"), call.param("houseId"));
        if (link == null) {
            call.fail(400, "您未认证该房屋");
            return;
        }
        makeCurrent(link);
        call.ok("切换成功", link.get("memType").getAsInt());
    }

    private static void deleteHouse(Call call) throws IOException {
        JsonObject link = link(call.param("memberId"), call.param("houseId"));
        if (link == null) {
            call.fail(400, "您未认证该房屋");
            return;
        }
        unlink(link);
        call.ok("删除成功", null);
    }

    // ---- family members ----

    private static void familyMembers(Call call) throws IOException {
        String memberId = call.param("memberId");
        String houseId = call.param("houseId");
        if (link(memberId, houseId) == null) {
            call.fail(400, "您还没有绑定房屋");
            return;
        }
        List<JsonObject> family = new ArrayList<JsonObject>();
        for (JsonObject link : Server.state().where("houseMembers", "houseId", houseId)) {
            if (link.get("memType").getAsInt() == FAMILY && !text(link, "memberId").equals(memberId)) {
                JsonObject member = Server.state().find("members", "id", text(link, "memberId"));
                JsonObject profile = member != null ? member : link;
                JsonObject row = new JsonObject();
                row.addProperty("id", text(link, "memberId"));
                row.addProperty("img", text(profile, "img"));
                row.addProperty("nickName", text(profile, "nickName"));
                row.addProperty("sex", profile.has("sex") ? profile.get("sex").getAsInt() : 0);
                family.add(row);
            }
        }
        call.ok(family);
    }

    private static void removeMember(Call call) throws IOException {
        String houseId = call.param("houseId");
        if (!isOwner(call.param("memberId"), houseId)) {
            call.fail(403, "只有业主可以删除成员");
            return;
        }
        JsonObject member = link(call.param("inviteMemeberId"), houseId);
        if (member == null || member.get("memType").getAsInt() != FAMILY) {
            call.fail(400, "该成员不在此房屋");
            return;
        }
        unlink(member);
        call.ok("删除成功", null);
    }

    /** An owner's six-digit code that lets one family member join the house. */
    private static void inviteCode(Call call) throws IOException {
        String houseId = call.param("houseId");
        if (!isOwner(call.param("memberId"), houseId)) {
            call.fail(403, "只有业主可以邀请成员");
            return;
        }
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (Server.state().find("houseInvites", "code", code) != null);
        JsonObject invite = new JsonObject();
        invite.addProperty("code", code);
        invite.addProperty("houseId", houseId);
        invite.addProperty("inviterId", call.param("memberId"));
        Server.state().list("houseInvites").add(invite);
        call.ok(code);
    }

    // ---- visitors ----

    /**
     * The doors of the house's unit that have a lock bound (LockRoutes' lockDoors: the estate's doors, matched
     * by the unit's number), with what a visitor code for them is computed from.
     */
    private static void visitorParams(Call call) throws IOException {
        if (link(call.param("memberId"), call.param("houseId")) == null) {
            call.fail(400, "您还没有绑定该房屋");
            return;
        }
        JsonObject unit = unitOf(Server.state().find("estateHouses", "id", call.param("houseId")));
        List<JsonObject> doors = new ArrayList<JsonObject>();
        for (JsonObject door : Server.state().where("lockDoors", "spId", text(unit, "estateId"))) {
            if (text(door, "unitNum").equals(text(unit, "unitNum")) && !text(door, "eqId").isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("doorName", text(door, "doorName"));
                row.addProperty("deviceId", text(door, "eqId"));
                row.addProperty("devicePsw", text(door, "eqPswd"));
                row.addProperty("communityNum", text(door, "communityNum"));
                row.addProperty("unitNum", text(door, "unitNum"));
                doors.add(row);
            }
        }
        call.ok(doors);
    }

    // ---- helpers ----

    /** The member's link to the house (its houseMembers row), or null when the member does not live there. */
    static JsonObject link(String memberId, String houseId) {
        for (JsonObject link : Server.state().where("houseMembers", "memberId", memberId)) {
            if (text(link, "houseId").equals(houseId)) {
                return link;
            }
        }
        return null;
    }

    private static boolean isOwner(String memberId, String houseId) {
        JsonObject link = link(memberId, houseId);
        return link != null && link.get("memType").getAsInt() == OWNER;
    }

    /** A new house of the member, which becomes the current one. */
    private static void addLink(String memberId, String houseId, int memType) {
        JsonObject link = new JsonObject();
        link.addProperty("memberId", memberId);
        link.addProperty("houseId", houseId);
        link.addProperty("memType", memType);
        link.addProperty("current", false);
        Server.state().list("houseMembers").add(link);
        makeCurrent(link);
    }

    private static void makeCurrent(JsonObject chosen) {
        for (JsonObject link : Server.state().where("houseMembers", "memberId", text(chosen, "memberId"))) {
            link.addProperty("current", link == chosen);
        }
        showInProfile(text(chosen, "memberId"), chosen);
    }

    /** The member's profile (findMemberDetail) carries the current house: houseId, spId, houseName, memType. */
    private static void showInProfile(String memberId, JsonObject current) {
        JsonObject member = Server.state().find("members", "id", memberId);
        if (member == null) {
            return;
        }
        JsonObject house = current != null ? describe(current) : new JsonObject();
        member.addProperty("houseId", text(house, "houseId"));
        member.addProperty("spId", text(house, "spId"));
        member.addProperty("houseName", text(house, "houseName"));
        member.addProperty("memType", current != null ? current.get("memType").getAsInt() : 0);
    }

    /** Removes the member from the house; the member's first other house becomes current if that one was. */
    private static void unlink(JsonObject link) {
        Server.state().list("houseMembers").remove(link);
        List<JsonObject> rest = Server.state().where("houseMembers", "memberId", text(link, "memberId"));
        if (link.get("current").getAsBoolean() && !rest.isEmpty()) {
            makeCurrent(rest.get(0));
        } else if (rest.isEmpty()) {
            showInProfile(text(link, "memberId"), null);
        }
    }

    /** houseId, houseName (unit and room), spId (the estate) and spName for a member's house. */
    private static JsonObject describe(JsonObject link) {
        JsonObject house = Server.state().find("estateHouses", "id", text(link, "houseId"));
        JsonObject estate = estateOf(house);
        JsonObject row = new JsonObject();
        row.addProperty("houseId", text(house, "id"));
        row.addProperty("houseName", text(unitOf(house), "name") + text(house, "name"));
        row.addProperty("spId", text(estate, "id"));
        row.addProperty("spName", text(estate, "agencyName"));
        return row;
    }

    private static JsonObject unitOf(JsonObject house) {
        JsonObject floor = Server.state().find("estateFloors", "id", text(house, "floorId"));
        return Server.state().find("estateUnits", "id", text(floor, "unitId"));
    }

    private static JsonObject estateOf(JsonObject house) {
        return Server.state().find("estates", "id", text(unitOf(house), "estateId"));
    }

    /** Copies holding only id and name. */
    private static List<JsonObject> idsAndNames(List<JsonObject> items) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject item : items) {
            JsonObject row = new JsonObject();
            row.addProperty("id", text(item, "id"));
            row.addProperty("name", text(item, "name"));
            rows.add(row);
        }
        return rows;
    }
}
