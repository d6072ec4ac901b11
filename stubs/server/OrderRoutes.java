// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// The member's cart ("cartItems": a sku and a number), delivery addresses ("addresses") and the region
// tree they are picked from ("regions"), shop orders ("shopOrders", each with its items) by status
// (1 unpaid, 2 to ship, 3 to receive, 4 received, 6 closed by the member, 8 reviewed), their waybills,
// return requests ("returnRequests"), reviews (added to the shop's "shopReviews") and the points history
// ("pointRecords", type 1 in, type 2 out). Orders come from seed-orders.json: the app cannot place one.
package server;

import static server.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderRoutes {

    static final String SP_ID = "201706050922514346";

    public static void register(Server server) {
        // ---- cart ----

        // POST /appShoppingCart/add/addShoppingCart  memberId, skuId, num, status
        server.on("/appShoppingCart/add/addShoppingCart", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String memberId = call.param("memberId", "");
                JsonObject product = productOfSku(call.param("skuId", ""));
                int num = call.intParam("num", 0);
                if (AccountRoutes.member("id", memberId) == null) {
                    call.fail(401, "未登录");
                } else if (product == null) {
                    call.fail(400, "商品不存在或已下架");
                } else if (num < 1) {
                    call.fail(400, "数量不正确");
                } else {
                    JsonObject item = null;
                    for (JsonObject mine : Server.state().where("cartItems", "memberId", memberId)) {
                        if (call.param("skuId").equals(text(mine, "skuId"))) {
                            item = mine;
                        }
                    }
                    int number = num + (item == null ? 0 : item.get("number").getAsInt());
                    if (number > sku(product, call.param("skuId")).get("stock").getAsInt()) {
                        call.fail(400, "库存不足");
                        return;
                    }
                    if (item == null) {
                        item = new JsonObject();
                        item.addProperty("id", Server.state().newId());
                        item.addProperty("memberId", memberId);
                        item.addProperty("spuId", product.get("id").getAsString());
                        item.addProperty("skuId", call.param("skuId"));
                        Server.state().list("cartItems").add(item);
                    }
                    item.addProperty("number", number);
                    item.addProperty("status", call.intParam("status", 0));
                    call.ok("添加成功", null);
                }
            }
        });

        // POST /appShoppingCart/read/getShoppingCartsByMemberId  memberId
        server.on("/appShoppingCart/read/getShoppingCartsByMemberId", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonArray rows = new JsonArray();
                for (JsonObject item : Server.state().where("cartItems", "memberId", call.param("memberId", ""))) {
                    rows.add(cartRow(item));
                }
                call.ok(rows);
            }
        });

        // POST /appShoppingCart/delete/deleteShoppingCarts  shoppingCartIds ("a,b"), header memberSn
        server.on("/appShoppingCart/delete/deleteShoppingCarts", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = session(call);
                if (member == null) {
                    call.fail(401, "未登录");
                    return;
                }
                int removed = 0;
                for (String id : call.param("shoppingCartIds", "").split(",")) {
                    removed += ShopRoutes.removeWhere(Server.state().list("cartItems"), text(member, "id"), "id", id);
                }
                if (removed == 0) {
                    call.fail(400, "购物车中没有该商品");
                } else {
                    call.ok("删除成功", removed);
                }
            }
        });

        // ---- addresses ----

        // POST /appmemberAddress/read/getReceiveAddress  memberId: the default first
        server.on("/appmemberAddress/read/getReceiveAddress", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonArray rows = new JsonArray();
                List<JsonObject> mine = Server.state().where("addresses", "memberId", call.param("memberId", ""));
                for (JsonObject address : mine) {
                    if (address.get("isDefault").getAsInt() == 1) {
                        rows.add(address.deepCopy());
                    }
                }
                for (JsonObject address : mine) {
                    if (address.get("isDefault").getAsInt() != 1) {
                        rows.add(address.deepCopy());
                    }
                }
                call.ok(rows);
            }
        });

        // POST /appmemberAddress/read/getSendAddress  parentId ("1": the provinces)
        server.on("/appmemberAddress/read/getSendAddress", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonArray rows = new JsonArray();
                for (JsonElement element : Server.state().list("regions")) {
                    if (text(element.getAsJsonObject(), "parentId").equals(call.param("parentId", ""))) {
                        rows.add(element.deepCopy());
                    }
                }
                call.ok(rows);
            }
        });

        // POST /appmemberAddress/add/addAddress  memberId, [id], personName, phone, the region ids and names,
        // detailAddress, postCode, isDefault: adds, or with id changes, one address
        server.on("/appmemberAddress/add/addAddress", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String memberId = call.param("memberId", "");
                if (AccountRoutes.member("id", memberId) == null) {
                    call.fail(401, "未登录");
                    return;
                }
                JsonObject address;
                if (call.param("id", "").isEmpty()) {
                    address = new JsonObject();
                    address.addProperty("id", Server.state().newId());
                    address.addProperty("memberId", memberId);
                } else {
                    address = Server.state().find("addresses", "id", call.param("id"));
                    if (address == null || !text(address, "memberId").equals(memberId)) {
                        call.fail(400, "地址不存在");
                        return;
                    }
                }
                for (String field : new String[]{"personName", "phone", "provincialId", "provincialAddress", "cityId",
                        "cityAddress", "areaId", "areaAddress", "detailAddress"}) {
                    if (call.param(field, "").isEmpty()) {
                        call.fail(400, "请填写完整的地址");
                        return;
                    }
                    address.addProperty(field, call.param(field));
                }
                address.addProperty("postCode", call.intParam("postCode", 0));
                boolean isDefault = "1".equals(call.param("isDefault"));
                List<JsonObject> mine = Server.state().where("addresses", "memberId", memberId);
                if (isDefault) {
                    for (JsonObject other : mine) {
                        other.addProperty("isDefault", 0);
                    }
                }
                address.addProperty("isDefault", isDefault ? 1 : 0);
                if (!mine.contains(address)) {
                    Server.state().list("addresses").add(address);
                }
                call.ok("保存成功", null);
            }
        });

        // POST /appmemberAddress/delete/deleteAddress  id, header memberSn
        server.on("/appmemberAddress/delete/deleteAddress", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = session(call);
                if (member == null || ShopRoutes.removeWhere(Server.state().list("addresses"), text(member, "id"), "id",
                        call.param("id", "")) == 0) {
                    call.fail(400, "地址不存在");
                } else {
                    call.ok("删除成功", null);
                }
            }
        });

        // ---- orders ----

        // POST /appOrder/read/findItemCustomerAccount  customerAccount, [orderStatus]: newest first
        server.on("/appOrder/read/findItemCustomerAccount", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String status = call.param("orderStatus", "");
                JsonArray rows = new JsonArray();
                for (JsonObject order : orders(call.param("customerAccount", ""))) {
                    String orderStatus = text(order, "orderStatus");
                    if (status.isEmpty() ? !orderStatus.equals("6") : orderStatus.equals(status)) {
                        JsonObject row = new JsonObject();
                        row.add("order", head(order));
                        row.add("list", order.get("items").deepCopy());
                        rows.add(row);
                    }
                }
                call.ok(rows);
            }
        });

        // POST /appOrder/update/updataStatus  customerAccount, orderNu, orderStatus (6: the member closes it)
        server.on("/appOrder/update/updataStatus", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject order = order(call.param("customerAccount", ""), call.param("orderNu", ""));
                if (order == null) {
                    call.fail(400, "订单不存在");
                } else if (!"6".equals(call.param("orderStatus")) || order.get("orderStatus").getAsInt() == 2
                        || order.get("orderStatus").getAsInt() == 3) {
                    call.fail(400, "订单当前状态不能修改");
                } else {
                    order.addProperty("orderStatus", 6);
                    call.ok("删除成功", null);
                }
            }
        });

        // POST /appOrder/update/confirmGoods  orderNu, header memberSn: 3 (to receive) -> 4 (received)
        server.on("/appOrder/update/confirmGoods", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = session(call);
                JsonObject order = member == null ? null : order(text(member, "userAccount"), call.param("orderNu", ""));
                if (order == null) {
                    call.fail(400, "订单不存在");
                } else if (order.get("orderStatus").getAsInt() != 3) {
                    call.fail(400, "订单不是待收货状态");
                } else {
                    order.addProperty("orderStatus", 4);
                    call.ok("确认收货成功", null);
                }
            }
        });

        // POST /appOrder/read/getWaybillNuByOrderNu  orderNu: the waybill number as data
        server.on("/appOrder/read/getWaybillNuByOrderNu", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject order = Server.state().find("shopOrders", "orderNu", call.param("orderNu", ""));
                if (order == null || !order.has("waybillNu")) {
                    call.fail(400, "此订单无运单号");
                } else {
                    call.ok(text(order, "waybillNu"));
                }
            }
        });

        // GET m.kuaidi100.com /result.jsp?nu=...: the tracking page
        server.on("/result.jsp", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject order = Server.state().find("shopOrders", "waybillNu", call.param("nu", ""));
                call.text(200, "text/html;charset=UTF-8", "<html><body><h3>" + call.param("nu", "") + "</h3><p>"
                        + (order == null ? "查无结果" : text(order, "tracking")) + "</p></body></html>");
            }
        });

        // POST /appOrder/read/findOrdersDetail  CustomerAccount, orderId
        server.on("/appOrder/read/findOrdersDetail", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject order = Server.state().find("shopOrders", "id", call.param("orderId", ""));
                if (order == null || !text(order, "customerAccount").equals(call.param("CustomerAccount", ""))) {
                    call.fail(400, "订单不存在");
                    return;
                }
                JsonObject detail = head(order);
                detail.addProperty("totalamount", order.get("totalAmount").getAsDouble());
                detail.addProperty("deliverytype", 1);
                JsonArray items = new JsonArray();
                for (JsonElement element : order.getAsJsonArray("items")) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    item.addProperty("quantity", item.get("Quantity").getAsInt());
                    item.addProperty("spuid", text(item, "spuId"));
                    item.addProperty("skuid", text(item, "skuId"));
                    item.addProperty("orderid", text(order, "id"));
                    item.addProperty("orderSource", text(order, "orderSource"));
                    items.add(item);
                }
                detail.add("oitem", items);
                JsonArray data = new JsonArray();
                data.add(detail);
                call.ok(data);
            }
        });

        // POST /appOrder/read/getReturnReasons
        server.on("/appOrder/read/getReturnReasons", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                call.ok(Server.state().list("returnReasons").deepCopy());
            }
        });

        // POST /appOrder/add/createReturnGoods  orderItemId, applyType (1 refund, 2 return), reasonId ("a,b"),
        // number, memberId: the item's request is then being handled (returnState 1 refund, 2 return; 3 done, 4 refused)
        server.on("/appOrder/add/createReturnGoods", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = AccountRoutes.member("id", call.param("memberId", ""));
                JsonObject order = null;
                JsonObject item = null;
                for (JsonObject mine : member == null ? new ArrayList<JsonObject>() : orders(text(member, "userAccount"))) {
                    for (JsonElement element : mine.getAsJsonArray("items")) {
                        if (text(element.getAsJsonObject(), "id").equals(call.param("orderItemId", ""))) {
                            order = mine;
                            item = element.getAsJsonObject();
                        }
                    }
                }
                String applyType = call.param("applyType", "");
                if (item == null) {
                    call.fail(400, "订单商品不存在");
                } else if (!applyType.equals("1") && !applyType.equals("2")) {
                    call.fail(400, "请选择退款或退货");
                } else if (call.param("reasonId", "").isEmpty()) {
                    call.fail(400, "请选择原因");
                } else if (order.get("orderStatus").getAsInt() < 2 || order.get("orderStatus").getAsInt() == 6) {
                    call.fail(400, "该订单不能申请售后");
                } else if (item.get("returnState").getAsInt() != 0 && item.get("returnState").getAsInt() != 4) {
                    call.fail(400, "该商品已申请售后");
                } else {
                    JsonObject request = new JsonObject();
                    request.addProperty("id", Server.state().newId());
                    request.addProperty("memberId", text(member, "id"));
                    request.addProperty("orderItemId", text(item, "id"));
                    request.addProperty("applyType", Integer.parseInt(applyType));
                    request.addProperty("reasonId", call.param("reasonId"));
                    request.addProperty("number", call.intParam("number", item.get("Quantity").getAsInt()));
                    request.addProperty("createTime", System.currentTimeMillis());
                    Server.state().list("returnRequests").add(request);
                    item.addProperty("returnState", Integer.parseInt(applyType));
                    call.ok("申请成功", null);
                }
            }
        });

        // POST /appOrder/read/findOrderItemsByMember  customerAccount: the items with a refund or return request
        server.on("/appOrder/read/findOrderItemsByMember", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonArray rows = new JsonArray();
                for (JsonObject order : orders(call.param("customerAccount", ""))) {
                    for (JsonElement element : order.getAsJsonArray("items")) {
                        if (element.getAsJsonObject().get("returnState").getAsInt() != 0) {
                            JsonObject row = element.getAsJsonObject().deepCopy();
                            row.addProperty("freight", order.get("freight").getAsDouble());
                            row.addProperty("orderStatus", order.get("orderStatus").getAsInt());
                            row.addProperty("orderId", text(order, "id"));
                            rows.add(row);
                        }
                    }
                }
                call.ok(rows);
            }
        });

        // POST /appOrder/add/addComment  data = {list:[{memberId, spuId, skuId, imgUrl, commentContent, orderId,
        // orderItemId}]}: once every item of a received order has a review, the order is reviewed (8)
        server.on("/appOrder/add/addComment", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject member = session(call);
                JsonArray list;
                try {
                    list = new JsonParser().parse(call.param("data", "")).getAsJsonObject().getAsJsonArray("list");
                } catch (RuntimeException e) {
                    list = null;
                }
                if (member == null) {
                    call.fail(401, "未登录");
                    return;
                }
                if (list == null || list.size() == 0) {
                    call.fail(400, "评价内容不能为空");
                    return;
                }
                List<JsonObject> touched = new ArrayList<JsonObject>();
                for (JsonElement element : list) {
                    JsonObject comment = element.getAsJsonObject();
                    JsonObject order = Server.state().find("shopOrders", "id", text(comment, "orderId"));
                    if (order == null || !text(order, "customerAccount").equals(text(member, "userAccount"))
                            || order.get("orderStatus").getAsInt() != 4) {
                        call.fail(400, "订单不能评价");
                        return;
                    }
                    for (JsonElement itemElement : order.getAsJsonArray("items")) {
                        JsonObject item = itemElement.getAsJsonObject();
                        if (text(item, "id").equals(text(comment, "orderItemId"))) {
                            item.addProperty("commented", true);
                            JsonObject review = new JsonObject();
                            review.addProperty("id", Server.state().newId());
                            review.addProperty("spuId", text(item, "spuId"));
                            review.addProperty("memberId", text(member, "id"));
                            review.addProperty("memberNickName", text(member, "nickName"));
                            review.addProperty("memberHead", text(member, "img"));
                            review.addProperty("commentContent", text(comment, "commentContent"));
                            review.addProperty("commentTime", System.currentTimeMillis());
                            review.addProperty("sfcName", text(item, "attr"));
                            review.addProperty("imgUrls", text(comment, "imgUrl"));
                            Server.state().list("shopReviews").add(review);
                        }
                    }
                    if (!touched.contains(order)) {
                        touched.add(order);
                    }
                }
                for (JsonObject order : touched) {
                    boolean all = true;
                    for (JsonElement itemElement : order.getAsJsonArray("items")) {
                        all &= itemElement.getAsJsonObject().has("commented");
                    }
                    if (all) {
                        order.addProperty("orderStatus", 8);
                    }
                }
                call.ok("评价成功", null);
            }
        });

        // ---- points ----

        // POST /appMemberIntegral/read/queryIntegralDetail  memberId: the balance and the records, newest first
        server.on("/appMemberIntegral/read/queryIntegralDetail", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                List<JsonObject> mine = Server.state().where("pointRecords", "memberId", call.param("memberId", ""));
                int balance = 0;
                JsonArray rows = new JsonArray();
                for (int i = mine.size() - 1; i >= 0; i--) {
                    JsonObject record = mine.get(i);
                    balance += (record.get("type").getAsInt() == 1 ? 1 : -1) * record.get("integral").getAsInt();
                    rows.add(record.deepCopy());
                }
                JsonObject page = new JsonObject();
                page.addProperty("size", rows.size());
                page.add("list", rows);
                JsonObject data = new JsonObject();
                data.addProperty("integral", balance);
                data.add("page", page);
                call.ok(data);
            }
        });
    }

    /** The total of the member's unpaid orders of those numbers ("a_b"), or null when one is not so. */
    static BigDecimal unpaidTotal(String memberId, String orderNumbers) {
        JsonObject member = AccountRoutes.member("id", memberId);
        BigDecimal total = BigDecimal.ZERO;
        for (String orderNu : orderNumbers.split("_")) {
            JsonObject order = member == null ? null : order(text(member, "userAccount"), orderNu);
            if (order == null || order.get("orderStatus").getAsInt() != 1) {
                return null;
            }
            total = total.add(order.get("totalAmount").getAsBigDecimal());
        }
        return total;
    }

    // ---- helpers ----

    /** The member whose session the memberSn header names, or null. */
    private static JsonObject session(Call call) {
        return AccountRoutes.member("sn", call.header("memberSn"));
    }

    private static List<JsonObject> orders(String customerAccount) {
        List<JsonObject> mine = Server.state().where("shopOrders", "customerAccount", customerAccount);
        Collections.reverse(mine);
        return mine;
    }

    private static JsonObject order(String customerAccount, String orderNu) {
        for (JsonObject order : orders(customerAccount)) {
            if (text(order, "orderNu").equals(orderNu)) {
                return order;
            }
        }
        return null;
    }

    /** The order without its items. */
    private static JsonObject head(JsonObject order) {
        JsonObject head = order.deepCopy();
        head.remove("items");
        head.remove("tracking");
        return head;
    }

    private static JsonObject productOfSku(String skuId) {
        for (JsonElement element : Server.state().list("shopProducts")) {
            if (sku(element.getAsJsonObject(), skuId) != null) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject sku(JsonObject product, String skuId) {
        for (JsonElement element : product.getAsJsonArray("skus")) {
            if (text(element.getAsJsonObject(), "id").equals(skuId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A cart row as the cart screen reads it: the item with its product's name, picture and prices. */
    private static JsonObject cartRow(JsonObject item) {
        JsonObject product = ShopRoutes.product(text(item, "spuId"));
        JsonObject sku = sku(product, text(item, "skuId"));
        JsonObject sale = ShopRoutes.runningSale(product.get("id").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("id", text(item, "id"));
        row.addProperty("spuId", product.get("id").getAsString());
        row.addProperty("skuId", sku.get("id").getAsString());
        row.addProperty("brandId", "");
        row.addProperty("classId", product.get("classId").getAsString());
        row.addProperty("commodityName", product.get("name").getAsString());
        row.addProperty("sfcName", sku.get("value").getAsString());
        row.addProperty("img", ShopRoutes.IMG + product.get("id").getAsString() + "-1.png");
        row.addProperty("price", sku.get("price").getAsDouble());
        if (product.has("integral")) {
            row.addProperty("salePrice", product.getAsJsonObject("integral").get("price").getAsDouble());
            row.addProperty("integral", product.getAsJsonObject("integral").get("points").getAsInt());
            row.addProperty("sta", 4);
        } else {
            row.addProperty("salePrice", sale != null ? sale.get("salePrice").getAsDouble() : 0);
            row.addProperty("integral", 0);
            row.addProperty("sta", sale != null ? 2 : 0);
        }
        row.addProperty("number", item.get("number").getAsInt());
        row.addProperty("spId", SP_ID);
        return row;
    }
}
