// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// The shop's browsing endpoints, on the data of seed-shop.json: the front page, categories, search with
// sort and price range, product detail and description, the seller's phone, view counts, footprints,
// favourites, reviews, the must-buy list, flash-sale slots and their items, points goods and theme pages.
// A product's lowest price is the lowest of its skus; its sales are what its skus sold. Flash-sale slots
// are times of day, read against the local clock. Lists are paged as the backend's page helper does: a page
// past the last gives the last page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ShopRoutes {

    static final String IMG = "http://www.shop.example/images/p/";

    public static void register(Server server) {
        // POST /appShop/read/getNewShopIndex  bannerAdvertSize, clientConfigSize, pageNum, pageSize
        server.on("/appShop/read/getNewShopIndex", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject index = Server.state().object("shopIndex");
                JsonObject data = new JsonObject();
                data.add("bannerList", first(index.getAsJsonArray("bannerList"), call.intParam("bannerAdvertSize", 6)));
                data.add("clientList", first(index.getAsJsonArray("clientList"), call.intParam("clientConfigSize", 100)));
                data.add("centerAdver", index.get("centerAdver").deepCopy());
                data.add("themeList", index.get("themeList").deepCopy());
                JsonArray rows = new JsonArray();
                for (JsonObject product : products(false)) {
                    JsonObject row = row(product);
                    row.addProperty("spuId", product.get("id").getAsString());
                    rows.add(row);
                }
                data.add("pcList", page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 20)));
                call.ok(data);
            }
        });

        // POST /appShop/get/classAll
        server.on("/appShop/get/classAll", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                call.ok(Server.state().list("shopCategories").deepCopy());
            }
        });

        // POST /appShop/read/searchCommodity  name, classId, orderType, minPrice, maxPrice, pageNum, pageSize
        server.on("/appShop/read/searchCommodity", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String name = call.param("name", "").trim().toLowerCase();
                String classId = call.param("classId", "");
                Double min;
                Double max;
                try {
                    min = number(call.param("minPrice"));
                    max = number(call.param("maxPrice"));
                } catch (NumberFormatException e) {
                    call.fail(400, "价格格式不正确");
                    return;
                }
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject product : products(false)) {
                    double low = lowPrice(product);
                    if ((name.isEmpty() || product.get("name").getAsString().toLowerCase().contains(name))
                            && (classId.isEmpty() || classId.equals(product.get("classId").getAsString()))
                            && (min == null || low >= min) && (max == null || low <= max)) {
                        found.add(product);
                    }
                }
                sort(found, call.param("orderType", ""));
                JsonArray rows = new JsonArray();
                for (JsonObject product : found) {
                    rows.add(row(product));
                }
                call.ok(page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 10)));
            }
        });

        // POST /appShop/read/getCommodityDetail  spuId
        server.on("/appShop/read/getCommodityDetail", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject product = product(call.param("spuId"));
                if (product == null || product.has("integral")) {
                    call.fail(404, "商品不存在或已下架");
                    return;
                }
                call.ok(detail(product));
            }
        });

        // POST /appShop/read/getIntegralCommodityDetail  spuId
        server.on("/appShop/read/getIntegralCommodityDetail", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject product = product(call.param("spuId"));
                if (product == null || !product.has("integral")) {
                    call.fail(404, "积分商品不存在");
                    return;
                }
                call.ok(detail(product));
            }
        });

        // POST /appCommodity/read/commodity/getGraphicDetail  spuId
        server.on("/appCommodity/read/commodity/getGraphicDetail", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject product = product(call.param("spuId"));
                if (product == null) {
                    call.fail(404, "商品不存在");
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("commodityDescr", product.get("descr").getAsString());
                data.add("attrNames", attrNames(product));
                data.add("specifications", specifications(product));
                call.ok(data);
            }
        });

        // POST /appShop/get/getPhoneBySpuId  spuId: the seller's service phone (the shop's when the product has none)
        server.on("/appShop/get/getPhoneBySpuId", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject product = product(call.param("spuId"));
                if (product == null) {
                    call.fail(404, "商品不存在");
                    return;
                }
                call.ok(product.has("phone") ? product.get("phone").getAsString() : "400-800-0000");
            }
        });

        // POST /appCommodity/add/addBrowseNumber  spuId
        server.on("/appCommodity/add/addBrowseNumber", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject product = product(call.param("spuId"));
                if (product == null) {
                    call.fail(404, "商品不存在");
                    return;
                }
                product.addProperty("browse", product.get("browse").getAsInt() + 1);
                call.ok(product.get("browse").getAsInt());
            }
        });

        // POST /appShop/add/addProFootprint  memberId, spuId: the latest visit comes first
        server.on("/appShop/add/addProFootprint", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String memberId = call.param("memberId", "");
                String spuId = call.param("spuId", "");
                if (memberId.isEmpty() || product(spuId) == null) {
                    call.fail(400, "参数错误");
                    return;
                }
                JsonArray prints = Server.state().list("footprints");
                removeWhere(prints, memberId, "spuId", spuId);
                JsonObject print = new JsonObject();
                print.addProperty("memberId", memberId);
                print.addProperty("spuId", spuId);
                print.addProperty("time", System.currentTimeMillis());
                prints.add(print);
                call.ok(true);
            }
        });

        // POST /appShoppingCart/read/getFootPrintCommodityByMemberId  memberId, pageNum, pageSize
        server.on("/appShoppingCart/read/getFootPrintCommodityByMemberId", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonArray rows = new JsonArray();
                List<JsonObject> prints = Server.state().where("footprints", "memberId", call.param("memberId", ""));
                Collections.reverse(prints);
                for (JsonObject print : prints) {
                    JsonObject product = product(print.get("spuId").getAsString());
                    if (product != null) {
                        // a footprint row is known by its product's spu id
                        rows.add(row(product));
                    }
                }
                call.ok(page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 15)));
            }
        });

        // POST /appShoppingCart/update/modityStatesByMemberIdAndSpuIds  memberId, spuIds (comma separated)
        server.on("/appShoppingCart/update/modityStatesByMemberIdAndSpuIds", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                int removed = 0;
                for (String spuId : call.param("spuIds", "").split(",")) {
                    removed += removeWhere(Server.state().list("footprints"), call.param("memberId", ""), "spuId", spuId.trim());
                }
                call.ok(removed);
            }
        });

        // POST /appSysCollect/read/sysCollect  memberId, spuId
        server.on("/appSysCollect/read/sysCollect", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                boolean found = false;
                for (JsonObject favourite : Server.state().where("shopFavourites", "memberId", call.param("memberId", ""))) {
                    found |= favourite.get("commodityId").getAsString().equals(call.param("spuId"));
                }
                call.ok(success(found));
            }
        });

        // POST /appSysCollect/add/addSysCollect  memberId, commodityId
        server.on("/appSysCollect/add/addSysCollect", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String memberId = call.param("memberId", "");
                String commodityId = call.param("commodityId", "");
                if (memberId.isEmpty() || product(commodityId) == null) {
                    call.fail(400, "商品不存在");
                    return;
                }
                for (JsonObject favourite : Server.state().where("shopFavourites", "memberId", memberId)) {
                    if (favourite.get("commodityId").getAsString().equals(commodityId)) {
                        call.ok("您已收藏过该商品", success(false));
                        return;
                    }
                }
                JsonObject favourite = new JsonObject();
                favourite.addProperty("id", Server.state().newId());
                favourite.addProperty("memberId", memberId);
                favourite.addProperty("commodityId", commodityId);
                Server.state().list("shopFavourites").add(favourite);
                call.ok(success(true));
            }
        });

        // POST /appShoppingCart/delete/deleteByCommodityId  memberId, commodityIds (comma separated)
        server.on("/appShoppingCart/delete/deleteByCommodityId", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                int removed = 0;
                for (String id : call.param("commodityIds", "").split(",")) {
                    removed += removeWhere(Server.state().list("shopFavourites"), call.param("memberId", ""), "commodityId", id.trim());
                }
                if (removed == 0) {
                    call.ok("该商品不在收藏中", success(false));
                } else {
                    call.ok(success(true));
                }
            }
        });

        // POST /appShoppingCart/read/getCollectByMemberId  memberId, pageNum, pageSize
        server.on("/appShoppingCart/read/getCollectByMemberId", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonArray rows = new JsonArray();
                for (JsonObject favourite : Server.state().where("shopFavourites", "memberId", call.param("memberId", ""))) {
                    JsonObject product = product(favourite.get("commodityId").getAsString());
                    if (product != null) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", favourite.get("id").getAsString());
                        row.addProperty("commodityId", product.get("id").getAsString());
                        row.add("proCommodity", row(product));
                        rows.add(row);
                    }
                }
                call.ok(page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 10)));
            }
        });

        // POST /appShop/read/getCommentsBySpuId  spuId, pageNum: newest first, five a page
        server.on("/appShop/read/getCommentsBySpuId", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonArray rows = new JsonArray();
                for (JsonObject review : reviews(call.param("spuId", ""))) {
                    rows.add(review.deepCopy());
                }
                call.ok(page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 5)));
            }
        });

        // POST /appShop/read/getRecommendProducts  pageNum, pageSize: the must-buy goods, best sellers first
        server.on("/appShop/read/getRecommendProducts", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                List<JsonObject> must = new ArrayList<JsonObject>();
                for (JsonObject product : products(false)) {
                    if (product.has("mustBuy")) {
                        must.add(product);
                    }
                }
                sort(must, "sale2");
                JsonArray rows = new JsonArray();
                for (JsonObject product : must) {
                    rows.add(row(product));
                }
                JsonObject data = new JsonObject();
                data.add("list", first(rows, 3));
                data.add("pageInfo", page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 20)));
                call.ok(data);
            }
        });

        // POST /appShop/read/getSeckillTimes  spId: the slots of today with their state, and the banner
        server.on("/appShop/read/getSeckillTimes", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonObject seckill = Server.state().object("seckill");
                JsonArray slots = new JsonArray();
                JsonArray seed = seckill.getAsJsonArray("slots");
                for (int i = 0; i < seed.size(); i++) {
                    JsonObject slot = seed.get(i).getAsJsonObject();
                    JsonObject out = new JsonObject();
                    out.addProperty("flag", flag(seed, i));
                    out.addProperty("startTime", today(slot.get("start").getAsString()));
                    out.addProperty("endTime", today(slot.get("end").getAsString()));
                    slots.add(out);
                }
                JsonObject data = new JsonObject();
                data.add("seckillCenterList", seckill.get("banners").deepCopy());
                data.add("list", slots);
                call.ok(data);
            }
        });

        // POST /appShop/read/getNowSeckills  sign (1-based slot), pageNum, pageSize
        server.on("/appShop/read/getNowSeckills", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonArray slots = Server.state().object("seckill").getAsJsonArray("slots");
                int sign = call.intParam("sign", 0);
                if (sign < 1 || sign > slots.size()) {
                    call.fail(400, "没有该场次");
                    return;
                }
                JsonArray rows = new JsonArray();
                for (JsonElement element : slots.get(sign - 1).getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = element.getAsJsonObject();
                    JsonObject product = product(item.get("spuId").getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("spuId", product.get("id").getAsString());
                    row.addProperty("img", IMG + product.get("id").getAsString() + "-1.png");
                    row.addProperty("commodityName", product.get("name").getAsString());
                    row.addProperty("price", lowPrice(product));
                    row.addProperty("salePrice", item.get("salePrice").getAsDouble());
                    row.addProperty("totalCount", item.get("total").getAsInt());
                    row.addProperty("saleCount", item.get("total").getAsInt() - item.get("sold").getAsInt());
                    row.addProperty("number", item.get("limit").getAsInt());
                    rows.add(row);
                }
                call.ok(page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 20)));
            }
        });

        // POST /appShop/read/getCommodityIntegral  pageNum, pageSize
        server.on("/appShop/read/getCommodityIntegral", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                JsonArray rows = new JsonArray();
                for (JsonObject product : products(true)) {
                    JsonObject integral = product.getAsJsonObject("integral");
                    JsonObject row = new JsonObject();
                    row.addProperty("spuId", product.get("id").getAsString());
                    row.addProperty("commodityImg", IMG + product.get("id").getAsString() + "-1.png");
                    row.addProperty("commodityName", product.get("name").getAsString());
                    row.addProperty("integralPrice", integral.get("price").getAsDouble());
                    row.addProperty("integral", integral.get("points").getAsInt());
                    row.addProperty("number", sales(product));
                    rows.add(row);
                }
                call.ok(page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 10)));
            }
        });

        // POST /appShop/read/goThemeModel  themeId: the address of the theme's page
        server.on("/appShop/read/goThemeModel", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                if (Server.state().find("shopThemes", "id", call.param("themeId", "")) == null) {
                    call.fail(404, "主题不存在");
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("url", "https://www.mall.example/appShop/theme/" + call.param("themeId") + ".html");
                call.ok(data);
            }
        });

        // GET /appShop/theme/{id}.html: the theme page, whose products call the app's bridge
        server.on("/appShop/theme/", ".html", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                String id = call.path().substring("/appShop/theme/".length(), call.path().length() - ".html".length());
                JsonObject theme = Server.state().find("shopThemes", "id", id);
                if (theme == null) {
                    call.text(404, "text/html;charset=UTF-8", "<html><body>not found</body></html>");
                    return;
                }
                StringBuilder html = new StringBuilder("<html><head><title>").append(theme.get("title").getAsString())
                        .append("</title></head><body>");
                for (JsonElement spuId : theme.getAsJsonArray("products")) {
                    JsonObject product = product(spuId.getAsString());
                    html.append("<p><a href=\"javascript:android.openproductbyid('").append(product.get("id").getAsString())
                            .append("')\">").append(product.get("name").getAsString()).append(" ¥")
                            .append(price(lowPrice(product))).append("</a></p>");
                }
                call.text(200, "text/html;charset=UTF-8", html.append("</body></html>").toString());
            }
        });

        // GET /images/**.png: a picture of one colour, chosen from the path
        server.on("/images/", ".png", new Route() {
            @Override
            public void handle(Call call) throws IOException {
                BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                int rgb = new Color(call.path().hashCode() | 0x808080).getRGB();
                for (int x = 0; x < 16; x++) {
                    for (int y = 0; y < 16; y++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                call.send(200, "image/png", out.toByteArray());
            }
        });
    }

    // ---- products ----

    static JsonObject product(String id) {
        return id == null ? null : Server.state().find("shopProducts", "id", id);
    }

    /** The points goods, or the others. */
    static List<JsonObject> products(boolean integral) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : Server.state().list("shopProducts")) {
            if (element.getAsJsonObject().has("integral") == integral) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    static double lowPrice(JsonObject product) {
        double low = Double.MAX_VALUE;
        for (JsonElement sku : product.getAsJsonArray("skus")) {
            low = Math.min(low, sku.getAsJsonObject().get("price").getAsDouble());
        }
        return low;
    }

    static int sales(JsonObject product) {
        int sold = 0;
        for (JsonElement sku : product.getAsJsonArray("skus")) {
            sold += sku.getAsJsonObject().get("sold").getAsInt();
        }
        return sold;
    }

    /** A product as the lists show it. */
    static JsonObject row(JsonObject product) {
        String id = product.get("id").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("commodityName", product.get("name").getAsString());
        row.addProperty("commodityImg", IMG + id + "-1.png");
        row.addProperty("lowPrice", lowPrice(product));
        row.addProperty("sales", sales(product));
        return row;
    }

    static void sort(List<JsonObject> products, String orderType) {
        Comparator<JsonObject> order = null;
        if ("browse2".equals(orderType)) {
            order = new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return b.get("browse").getAsInt() - a.get("browse").getAsInt();
                }
            };
        } else if ("sale2".equals(orderType)) {
            order = new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return sales(b) - sales(a);
                }
            };
        } else if ("price1".equals(orderType) || "price2".equals(orderType)) {
            final int direction = "price1".equals(orderType) ? 1 : -1;
            order = new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return direction * Double.compare(lowPrice(a), lowPrice(b));
                }
            };
        }
        if (order != null) {
            Collections.sort(products, order);
        }
    }

    /** The detail of a product (ProductEntity's data); a sku on sale in the running flash-sale slot shows its sale price. */
    static JsonObject detail(JsonObject product) {
        String id = product.get("id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("commodityName", product.get("name").getAsString());
        data.addProperty("commodityImg", IMG + id + "-1.png");
        data.addProperty("classId", product.get("classId").getAsString());
        data.addProperty("angecyId", "201706050922514346");
        data.addProperty("freigthtempWay", "快递配送");
        JsonArray images = new JsonArray();
        for (int i = 1; i <= product.get("images").getAsInt(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("id", id + "-" + i);
            image.addProperty("imgUrl", IMG + id + "-" + i + ".png");
            images.add(image);
        }
        data.add("commodityImgs", images);
        data.add("eqCameras", product.has("cameras") ? product.get("cameras").deepCopy() : new JsonArray());
        data.add("attrNames", attrNames(product));
        data.add("specifications", specifications(product));
        JsonObject sale = runningSale(id);
        JsonArray items = new JsonArray();
        for (JsonElement element : product.getAsJsonArray("skus")) {
            JsonObject sku = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", sku.get("id").getAsString());
            item.addProperty("spuId", id);
            item.addProperty("price", sku.get("price").getAsDouble());
            item.addProperty("salePrice", sale != null ? sale.get("salePrice").getAsDouble() : 0);
            item.addProperty("promType", sale != null ? 2 : product.has("integral") ? 4 : 0);
            item.addProperty("quantity", sku.get("stock").getAsInt());
            item.addProperty("saleCount", sku.get("sold").getAsInt());
            item.addProperty("limitBuyNum", sale != null ? sale.get("limit").getAsInt() : 0);
            if (product.has("integral")) {
                item.addProperty("integralPrice", product.getAsJsonObject("integral").get("price").getAsDouble());
                item.addProperty("integral", product.getAsJsonObject("integral").get("points").getAsInt());
            }
            JsonObject chosen = new JsonObject();
            chosen.addProperty("sfcnameId", id + "-s");
            chosen.addProperty("sfcvalueId", sku.get("id").getAsString() + "-v");
            JsonArray chosenList = new JsonArray();
            chosenList.add(chosen);
            item.add("specifications", chosenList);
            items.add(item);
        }
        data.add("itemDetail", items);
        List<JsonObject> reviews = reviews(id);
        data.add("proComment", reviews.isEmpty() ? null : reviews.get(0).deepCopy());
        return data;
    }

    static JsonArray attrNames(JsonObject product) {
        JsonArray attrs = new JsonArray();
        int n = 0;
        for (Map.Entry<String, JsonElement> entry : product.getAsJsonObject("attrs").entrySet()) {
            String attrId = product.get("id").getAsString() + "-a" + (++n);
            JsonObject value = new JsonObject();
            value.addProperty("id", attrId + "-v");
            value.addProperty("attnameId", attrId);
            value.addProperty("attValue", entry.getValue().getAsString());
            JsonObject attr = new JsonObject();
            attr.addProperty("id", attrId);
            attr.addProperty("attributeName", entry.getKey());
            attr.add("attrValues", value);
            attrs.add(attr);
        }
        return attrs;
    }

    static JsonArray specifications(JsonObject product) {
        String specId = product.get("id").getAsString() + "-s";
        JsonArray values = new JsonArray();
        for (JsonElement element : product.getAsJsonArray("skus")) {
            JsonObject value = new JsonObject();
            value.addProperty("id", element.getAsJsonObject().get("id").getAsString() + "-v");
            value.addProperty("sfcId", specId);
            value.addProperty("valueName", element.getAsJsonObject().get("value").getAsString());
            values.add(value);
        }
        JsonObject spec = new JsonObject();
        spec.addProperty("id", specId);
        spec.addProperty("specName", product.get("spec").getAsString());
        spec.addProperty("isImage", 0);
        spec.add("commoditySfcvalue", values);
        JsonArray specs = new JsonArray();
        specs.add(spec);
        return specs;
    }

    /** The product's reviews, newest first. */
    static List<JsonObject> reviews(String spuId) {
        List<JsonObject> list = Server.state().where("shopReviews", "spuId", spuId);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("commentTime").getAsLong(), a.get("commentTime").getAsLong());
            }
        });
        return list;
    }

    // ---- flash sale ----

    /** 1 running, 3 ended, 4 the next to start, 2 starting later. */
    static int flag(JsonArray slots, int index) {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        JsonObject slot = slots.get(index).getAsJsonObject();
        if (now.compareTo(slot.get("end").getAsString()) >= 0) {
            return 3;
        }
        if (now.compareTo(slot.get("start").getAsString()) >= 0) {
            return 1;
        }
        boolean earlierWaiting = false;
        for (int i = 0; i < index; i++) {
            earlierWaiting |= now.compareTo(slots.get(i).getAsJsonObject().get("start").getAsString()) < 0;
        }
        return earlierWaiting ? 2 : 4;
    }

    /** The flash-sale item of the product in the running slot, or null. */
    static JsonObject runningSale(String spuId) {
        JsonArray slots = Server.state().object("seckill").getAsJsonArray("slots");
        for (int i = 0; i < slots.size(); i++) {
            if (flag(slots, i) == 1) {
                for (JsonElement item : slots.get(i).getAsJsonObject().getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("spuId").getAsString().equals(spuId)) {
                        return item.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** Today at the time of day "HH:mm", as "yyyy-MM-dd HH:mm:ss". */
    static String today(String time) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        day.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        day.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day.getTime());
    }

    // ---- members' lists ----

    static int removeWhere(JsonArray list, String memberId, String field, String value) {
        int removed = 0;
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            JsonObject item = it.next().getAsJsonObject();
            if (item.get("memberId").getAsString().equals(memberId) && item.get(field).getAsString().equals(value)) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    static JsonObject success(boolean success) {
        JsonObject data = new JsonObject();
        data.addProperty("success", success);
        return data;
    }

    // ---- paging and values ----

    static JsonArray first(JsonArray list, int size) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(size, list.size()); i++) {
            out.add(list.get(i).deepCopy());
        }
        return out;
    }

    /** One page of the rows, with the page helper's fields; a page number past the last gives the last page. */
    static JsonObject page(JsonArray rows, int pageNum, int pageSize) {
        pageSize = Math.max(1, pageSize);
        int pages = (rows.size() + pageSize - 1) / pageSize;
        pageNum = Math.max(1, Math.min(pageNum, Math.max(1, pages)));
        JsonArray list = new JsonArray();
        for (long i = (long) (pageNum - 1) * pageSize; i < Math.min(rows.size(), (long) pageNum * pageSize); i++) {
            list.add(rows.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", rows.size());
        page.addProperty("pages", pages);
        page.addProperty("isLastPage", pageNum >= pages);
        page.add("list", list);
        return page;
    }

    static Double number(String value) {
        return value == null || value.trim().isEmpty() ? null : Double.valueOf(value.trim());
    }

    static String price(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
