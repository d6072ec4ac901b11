// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// Property bills and the wallet. Bills belong to a house ("bills", each with its fee "lines"; a bill's
// total is the sum of its lines' price x templateValue) and are shown to the members linked to that
// house ("houseMembers" of the houses area). initPay opens a payment ("payments") for bills
// (project=estate) or for a member's unpaid shop orders (OrderRoutes) and answers what the app hands to
// Alipay or WeChat; a bill or order turns paid only when a payment is confirmed, which the pay
// stand-ins never do. Each member has one wallet ("wallets", opened at first use) with its records
// ("walletRecords", TYPE 2 money in, TYPE 1 money out), an Alipay payee to withdraw to, and
// withdrawals ("withdrawals") that take the amount off the balance.
package server;

import static server.State.newestFirst;
import static server.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BillRoutes {

    private static final String[] PATHS = {
            "/appEstatelc/add/estateBillTables",
            "/appEstatelc/read/readDetail",
            "/appthirdpay/pay/initPay",
            "/appWalletAccountApi/read/queryWalletRecordByPage",
            "/appWalletAccountApi/read/queryMemberAcountByMemberId",
            "/appWalletAccountApi/read/readWithdrawalConfig",
            "/appWalletAccountApi/update/updateAliWithdrawalConfig",
            "/appWalletAccountApi/add/addMemberAcountWithdrawal",
            "/appWalletAccountApi/read/queryWithdrawalRecordByPage",
    };

    public static void register(Server server) {
        Route route = new Route() {
            @Override
            public void handle(Call call) throws IOException {
                BillRoutes.handle(call);
            }
        };
        for (String path : PATHS) {
            server.on(path, route);
        }
    }

    static void handle(Call call) throws IOException {
        String name = call.path().substring(call.path().lastIndexOf('/') + 1);
        switch (name) {
            case "estateBillTables":
                billTables(call);
                break;
            case "readDetail":
                readDetail(call);
                break;
            case "initPay":
                initPay(call);
                break;
            case "queryWalletRecordByPage":
                walletRecords(call);
                break;
            case "queryMemberAcountByMemberId": {
                JsonObject data = new JsonObject();
                data.add("memberAcount", account(walletOf(call.param("memberId", ""))));
                call.ok(data);
                break;
            }
            case "readWithdrawalConfig":
                withdrawalConfig(call);
                break;
            case "updateAliWithdrawalConfig":
                bindAlipay(call);
                break;
            case "addMemberAcountWithdrawal":
                withdraw(call);
                break;
            default: { // queryWithdrawalRecordByPage
                List<JsonObject> withdrawals = newestFirst(Server.state().where("withdrawals", "memberAcountId", call.param("memberAcountId", "")));
                JsonObject data = new JsonObject();
                data.add("page", call.page(withdrawals));
                call.ok(data);
                break;
            }
        }
    }

    // ---- bills ----

    /** The house's unpaid and paid bills, newest first, with the unpaid total. */
    private static void billTables(Call call) throws IOException {
        String houseId = call.param("houseId", "");
        JsonObject house = Server.state().find("estateHouses", "id", houseId);
        if (house == null || HouseRoutes.link(call.param("memberId", ""), houseId) == null) {
            call.fail(400, "没有该房屋的账单");
            return;
        }
        JsonArray unpaid = new JsonArray();
        JsonArray paid = new JsonArray();
        BigDecimal totalFee = BigDecimal.ZERO;
        List<JsonObject> bills = Server.state().where("bills", "houseId", houseId);
        Collections.sort(bills, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return (number(b, "billYear") * 100 + number(b, "billMonth")) - (number(a, "billYear") * 100 + number(a, "billMonth"));
            }
        });
        for (JsonObject bill : bills) {
            JsonObject row = bill.deepCopy();
            row.remove("lines");
            row.remove("houseId");
            row.addProperty("totalPrice", billTotal(bill));
            row.addProperty("isCheck", false);
            if (number(bill, "ispayment") == 1) {
                paid.add(row);
            } else {
                unpaid.add(row);
                totalFee = totalFee.add(billTotal(bill));
            }
        }
        JsonObject floor = Server.state().find("estateFloors", "id", text(house, "floorId"));
        JsonObject unit = Server.state().find("estateUnits", "id", text(floor, "unitId"));
        JsonObject estate = Server.state().find("estates", "id", text(unit, "estateId"));
        JsonObject data = new JsonObject();
        data.addProperty("spName", text(estate, "agencyName"));
        data.addProperty("houseName", text(unit, "name") + text(house, "name"));
        data.addProperty("totalFee", totalFee);
        data.add("noPayBillTable", unpaid);
        data.add("payBillTable", paid);
        call.ok(data);
    }

    /** A bill's fee lines, each with its total. */
    private static void readDetail(Call call) throws IOException {
        JsonObject bill = Server.state().find("bills", "billNu", call.param("billNu", ""));
        if (bill == null) {
            call.fail(400, "账单不存在");
            return;
        }
        JsonArray lines = new JsonArray();
        for (JsonElement element : bill.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject().deepCopy();
            line.addProperty("billNu", text(bill, "billNu"));
            line.addProperty("totalPrice", lineTotal(line));
            lines.add(line);
        }
        call.ok(lines);
    }

    private static BigDecimal billTotal(JsonObject bill) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement line : bill.getAsJsonArray("lines")) {
            total = total.add(lineTotal(line.getAsJsonObject()));
        }
        return total;
    }

    private static BigDecimal lineTotal(JsonObject line) {
        return line.get("price").getAsBigDecimal().multiply(line.get("templateValue").getAsBigDecimal()).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    // ---- paying ----

    /**
     * Opens a payment of the given bills (orderNumbers joined with "_") when they are the member's,
     * unpaid, and add up to amount; answers the Alipay order string or the WeChat pay request. The
     * bills stay unpaid until a payment is confirmed.
     */
    private static void initPay(Call call) throws IOException {
        String memberId = call.param("memberId", "");
        BigDecimal total = BigDecimal.ZERO;
        if (!"estate".equals(call.param("project"))) {
            // a shop order (OrderRoutes)
            total = OrderRoutes.unpaidTotal(memberId, call.param("orderNumbers", ""));
            if (total == null) {
                call.fail(400, "订单不存在");
                return;
            }
        } else {
            for (String billNu : call.param("orderNumbers", "").split("_")) {
                JsonObject bill = Server.state().find("bills", "billNu", billNu);
                if (bill == null || HouseRoutes.link(memberId, text(bill, "houseId")) == null) {
                    call.fail(400, "账单不存在");
                    return;
                }
                if (number(bill, "ispayment") == 1) {
                    call.fail(400, "账单已缴费");
                    return;
                }
                total = total.add(billTotal(bill));
            }
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("amount", ""));
        } catch (NumberFormatException e) {
            amount = null;
        }
        if (amount == null || amount.compareTo(total) != 0) {
            call.fail(400, "支付金额与账单不符");
            return;
        }
        String payWay = call.param("payWay", "");
        if (!payWay.equals("ALIPAY") && !payWay.equals("WXPAY")) {
            call.fail(400, "不支持的支付方式");
            return;
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("id", Server.state().newId());
        payment.addProperty("memberId", memberId);
        payment.addProperty("orderNumbers", call.param("orderNumbers"));
        payment.addProperty("amount", total);
        payment.addProperty("payWay", payWay);
        payment.addProperty("project", call.param("project", "shop"));
        payment.addProperty("state", "WAIT_BUYER_PAY");
        payment.addProperty("createTime", System.currentTimeMillis());
        Server.state().list("payments").add(payment);
        if (payWay.equals("ALIPAY")) {
            call.ok(alipayOrder(payment, call.param("estate", call.param("productInfo", ""))));
        } else {
            call.ok(wechatOrder(payment));
        }
    }

    /** Alipay's app-pay order string, signed with a digest (this stand-in holds no merchant key). */
    private static String alipayOrder(JsonObject payment, String subject) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", text(payment, "id"));
        biz.addProperty("total_amount", payment.get("amount").getAsBigDecimal().setScale(2).toPlainString());
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String content = "app_id=2017060500000001&biz_content=" + encode(biz.toString()) + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
        return content + "&sign=" + encode(Base64.getEncoder().encodeToString(digest("SHA-256", content)));
    }

    /** The fields of WeChat's app pay request. */
    private static JsonObject wechatOrder(JsonObject payment) {
        JsonObject order = new JsonObject();
        order.addProperty("appid", "wx00000000000000a1");
        order.addProperty("partnerid", "1480000001");
        order.addProperty("prepayid", "wx" + text(payment, "id"));
        order.addProperty("noncestr", hex(digest("MD5", text(payment, "id") + System.nanoTime())));
        order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("sign", hex(digest("MD5", order.toString())).toUpperCase());
        return order;
    }

    // ---- wallet ----

    /** The member's wallet, opened with a nil balance the first time it is asked for. */
    private static JsonObject walletOf(String memberId) {
        JsonObject wallet = Server.state().find("wallets", "memberId", memberId);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("id", Server.state().newId());
            wallet.addProperty("memberId", memberId);
            wallet.addProperty("mamount", BigDecimal.ZERO);
            wallet.add("aliWithdrawalConfig", JsonNull.INSTANCE);
            Server.state().list("wallets").add(wallet);
        }
        return wallet;
    }

    private static JsonObject account(JsonObject wallet) {
        JsonObject account = new JsonObject();
        account.addProperty("id", text(wallet, "id"));
        account.addProperty("memberId", text(wallet, "memberId"));
        account.add("mamount", wallet.get("mamount"));
        return account;
    }

    private static void walletRecords(Call call) throws IOException {
        JsonObject wallet = walletOf(call.param("memberId", ""));
        JsonObject data = new JsonObject();
        data.add("MemberAcount", account(wallet));
        data.add("page", call.page(newestFirst(Server.state().where("walletRecords", "memberAcountId", text(wallet, "id")))));
        call.ok(data);
    }

    private static void withdrawalConfig(Call call) throws IOException {
        JsonObject wallet = Server.state().find("wallets", "id", call.param("memberAccountId", ""));
        if (wallet == null) {
            call.fail(400, "钱包账户不存在");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("aliWithdrawalConfig", wallet.get("aliWithdrawalConfig"));
        call.ok(data);
    }

    private static void bindAlipay(Call call) throws IOException {
        JsonObject wallet = Server.state().find("wallets", "id", call.param("memberAccountId", ""));
        String payeeAccount = call.param("payeeAccount", "").trim();
        String payeeRealName = call.param("payeeRealName", "").trim();
        if (wallet == null) {
            call.fail(400, "钱包账户不存在");
        } else if (payeeAccount.isEmpty() || payeeRealName.isEmpty()) {
            call.fail(400, "请填写支付宝账号和真实姓名");
        } else {
            JsonObject config = new JsonObject();
            config.addProperty("payeeAccount", payeeAccount);
            config.addProperty("payeeRealName", payeeRealName);
            wallet.add("aliWithdrawalConfig", config);
            call.ok("绑定成功", null);
        }
    }

    /** Takes the amount off the balance and records the withdrawal to the bound Alipay account. */
    private static void withdraw(Call call) throws IOException {
        JsonObject wallet = Server.state().find("wallets", "id", call.param("memberAcountId", ""));
        if (wallet == null || !text(wallet, "memberId").equals(call.param("memberId"))) {
            call.fail(400, "钱包账户不存在");
            return;
        }
        if (!wallet.get("aliWithdrawalConfig").isJsonObject()) {
            call.fail(400, "请先绑定支付宝账号");
            return;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("amount", ""));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        BigDecimal balance = wallet.get("mamount").getAsBigDecimal();
        if (amount.signum() <= 0) {
            call.fail(400, "提现金额不正确");
            return;
        }
        if (amount.compareTo(balance) > 0) {
            call.fail(400, "余额不足");
            return;
        }
        wallet.addProperty("mamount", balance.subtract(amount));
        long now = System.currentTimeMillis();
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("id", Server.state().newId());
        withdrawal.addProperty("memberAcountId", text(wallet, "id"));
        withdrawal.addProperty("amount", amount);
        withdrawal.addProperty("withdrawalWay", call.param("withdrawalWay", "2"));
        withdrawal.addProperty("payeeAccount", text(wallet.getAsJsonObject("aliWithdrawalConfig"), "payeeAccount"));
        withdrawal.addProperty("state", 0);
        withdrawal.addProperty("createTime", now);
        Server.state().list("withdrawals").add(withdrawal);
        JsonObject record = new JsonObject();
        record.addProperty("id", Server.state().newId());
        record.addProperty("memberAcountId", text(wallet, "id"));
        record.addProperty("TYPE", 1);
        record.addProperty("amount", amount);
        record.addProperty("remark", "提现到支付宝");
        record.addProperty("createTime", now);
        Server.state().list("walletRecords").add(record);
        call.ok("提现申请已提交", null);
    }

    // ---- helpers ----

    private static int number(JsonObject object, String field) {
        return object.get(field).getAsInt();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
