package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The portfolios' orders, kept for the run with their stock orders: a real portfolio's today's
 * orders (data/ptf_api/fetch_today_order_summarys.json) and history (get_his_order_summary.json),
 * each row with its stock orders (stkOrds), the orders sent in this run (/ptf_api/ptf_order,
 * {@link PortfolioRoutes}: today's, newest first), and a simulated portfolio's today's orders
 * (data/9002/ptf_api/fetch_simu_ptf_today_orders.json), whose stock orders are its detail's,
 * data/9002/ptf_api/fetch_simu_today_order_detail/PTFTRANSID.json (the simulated orders).
 * <p>
 * The lists (fetch_today_order_summarys, get_his_order_summary: a next page, after a pos, is
 * empty; fetch_simu_ptf_today_orders) and an order's detail (fetch_today_order_detail,
 * get_his_order_detail, fetch_simu_today_order_detail: the order of the ptfTransId asked) show each
 * order's status and amount (cfmAmt: the filled and the waiting stock orders) as its stock orders stand: one waiting (A, B) leaves the
 * order waiting (A, or B once another is filled); else all withdrawn E, some withdrawn D, all
 * filled C. A withdrawal's check (check_ptf_withdraw, check_simu_ptf_withdraw) answers the order's
 * waiting stock orders; the withdrawal (ptf_withdraw, simu_ptf_withdraw) marks the ones sent
 * (ords, by ordSeq) withdrawn (E), and answers those that no longer wait as failed.
 * A simulated portfolio's history (get_simu_his_order_list, the ptfId asked) lists the stock orders
 * of its orders (those sent in this run by its id, the simulated ones of the data files by its
 * name), newest first, withdrawn ones left out, reqNum of them; a next page (pullMode 1) is empty.
 */
final class SimuOrderRoutes {

    private static final Pattern TRANS_ID = Pattern.compile("ptfTransId\"?\\s*[:=]\\s*\"?(\\d+)");

    /** ptfTransId -> the order: its list row's fields, its stock orders (stkOrds) and its list (today, history, simu). */
    private static final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private static Quotes quotes;
    private static File root;

    private SimuOrderRoutes() {
    }

    /** Each start of the stand-in begins again with the data files' orders. */
    static void register(File root, StandInServer server) throws IOException {
        synchronized (orders) {
            orders.clear();
            load(root, "data/ptf_api/fetch_today_order_summarys.json", "today", null);
            load(root, "data/ptf_api/get_his_order_summary.json", "history", null);
            load(root, "data/9002/ptf_api/fetch_simu_ptf_today_orders.json", "simu", new File(root, "data/9002/ptf_api/fetch_simu_today_order_detail"));
        }
        quotes = Quotes.load(root);
        SimuOrderRoutes.root = root;
        for (String path : new String[]{"fetch_today_order_detail", "get_his_order_detail", "fetch_simu_today_order_detail"}) {
            server.route("/ptf_api/" + path, (method, p, params, body) -> detail(transId(params, body)));
        }
        server.route("/ptf_api/fetch_today_order_summarys", (method, path, params, body) -> list(root, "data/ptf_api/fetch_today_order_summarys.json", "today"));
        server.route("/ptf_api/get_his_order_summary", (method, path, params, body) ->
                number(body, "pos") > 0 ? ok("{\"ptfOrds\":[]}") : list(root, "data/ptf_api/get_his_order_summary.json", "history"));
        server.route("/ptf_api/fetch_simu_ptf_today_orders", (method, path, params, body) ->
                list(root, "data/9002/ptf_api/fetch_simu_ptf_today_orders.json", "simu"));
        for (String path : new String[]{"check_ptf_withdraw", "check_simu_ptf_withdraw"}) {
            server.route("/ptf_api/" + path, (method, p, params, body) -> {
                synchronized (orders) {
                    JsonObject order = orders.get(transId(params, body));
                    if (order == null) {
                        return "{\"code\":-1,\"message\":\"no such order\"}";
                    }
                    JsonArray waiting = new JsonArray();
                    for (JsonElement stk : order.getAsJsonArray("stkOrds")) {
                        if (waits(stk.getAsJsonObject())) {
                            waiting.add(stk);
                        }
                    }
                    return waiting.size() == 0 ? "{\"code\":-1,\"message\":\"nothing to withdraw\"}" : ok("{\"stks\":" + waiting + "}");
                }
            });
        }
        server.route("/ptf_api/get_simu_his_order_list", (method, path, params, body) -> history(field(body, "ptfId"), body));
        server.route("/ptf_api/ptf_withdraw", (method, path, params, body) -> withdraw(transId(params, body), body, false));
        server.route("/ptf_api/simu_ptf_withdraw", (method, path, params, body) -> withdraw(transId(params, body), body, true));
    }

    /**
     * Keeps an order sent to a real portfolio (ptf_order, its stocks each asset id, side, quantity, price, fill price
     * ("" for one that waits), price type and name): each stock order filled at its fill price, or waiting (A).
     */
    static void keep(long ptfTransId, String ptfId, String ptfTransType, List<String[]> stocks) {
        JsonObject order = new JsonObject();
        order.addProperty("ptfTransId", ptfTransId);
        order.addProperty("ptfId", ptfId);
        order.addProperty("ptfName", field(AdviserRoutes.portfolio(root, ptfId), "name"));
        order.addProperty("ptfOrdTs", System.currentTimeMillis());
        order.addProperty("ptfTransType", ptfTransType);
        order.addProperty("list", "today");
        JsonArray stks = new JsonArray();
        for (String[] s : stocks) {
            boolean filled = !s[4].isEmpty();
            JsonObject stk = new JsonObject();
            stk.addProperty("assetId", s[0]);
            stk.addProperty("stkName", quotes.has(s[0]) ? quotes.name(s[0]) : s[6].isEmpty() ? s[0] : s[6]);
            stk.addProperty("ordSeq", String.valueOf(stks.size() + 1));
            stk.addProperty("ordBS", s[1]);
            stk.addProperty("ordProp", s[5].isEmpty() ? "L" : s[5]);
            stk.addProperty("ordPrc", Double.parseDouble(s[3]));
            stk.addProperty("cfmPrc", filled ? Double.parseDouble(s[4]) : 0);
            stk.addProperty("ordQty", Double.parseDouble(s[2]));
            stk.addProperty("cfmQty", filled ? Double.parseDouble(s[2]) : 0);
            stk.addProperty("ordStat", filled ? "C" : "A");
            stk.addProperty("msg", "");
            stks.add(stk);
        }
        order.add("stkOrds", stks);
        synchronized (orders) {
            Map<String, JsonObject> before = new LinkedHashMap<>(orders);
            orders.clear();
            orders.put(String.valueOf(ptfTransId), order);
            orders.putAll(before);
        }
    }

    /** The orders of a list file's rows, each with its stock orders (the row's, else its detail file's in details). */
    private static void load(File root, String list, String name, File details) throws IOException {
        File file = new File(root, list);
        if (!file.isFile()) {
            return;
        }
        for (JsonElement row : JsonParser.parseString(read(file)).getAsJsonObject().getAsJsonObject("result").getAsJsonArray("ptfOrds")) {
            JsonObject order = row.getAsJsonObject();
            String id = order.get("ptfTransId").getAsString();
            File detail = details == null ? null : new File(details, id + ".json");
            if (!order.has("stkOrds")) {
                order.add("stkOrds", detail != null && detail.isFile()
                        ? JsonParser.parseString(read(detail)).getAsJsonObject().getAsJsonObject("result").getAsJsonArray("stkOrds") : new JsonArray());
            }
            order.addProperty("list", name);
            orders.put(id, order);
        }
    }

    /** A list's answer: its data file's, with the orders of that list as they stand now. */
    private static String list(File root, String file, String name) {
        JsonObject answer;
        try {
            answer = JsonParser.parseString(read(new File(root, file))).getAsJsonObject();
        } catch (IOException e) {
            return null;
        }
        JsonArray rows = new JsonArray();
        synchronized (orders) {
            for (JsonObject order : orders.values()) {
                if (order.get("list").getAsString().equals(name)) {
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"ptfTransId", "ptfName", "ptfOrdTs", "ptfTransType"}) {
                        row.add(field, order.get(field));
                    }
                    row.addProperty("ptfOrdStat", status(order));
                    row.addProperty("cfmAmt", amount(order));
                    rows.add(row);
                }
            }
        }
        answer.getAsJsonObject("result").add("ptfOrds", rows);
        return answer.toString();
    }

    /** An order's detail: its name, status, confirmed amount and stock orders. */
    private static String detail(String id) {
        synchronized (orders) {
            JsonObject order = orders.get(id);
            if (order == null) {
                return "{\"code\":-1,\"message\":\"no such order\"}";
            }
            JsonObject detail = new JsonObject();
            detail.add("ptfName", order.get("ptfName"));
            detail.addProperty("ptfOrdStat", status(order));
            detail.addProperty("cfmAmt", amount(order));
            detail.addProperty("comStat", "");
            detail.add("stkOrds", order.get("stkOrds"));
            return ok(detail.toString());
        }
    }

    /** A portfolio's history: its orders' stock orders, newest first, each with its order's time (ordTs, ISO 8601). */
    private static String history(String ptfId, String body) {
        String name = field(AdviserRoutes.portfolio(root, ptfId), "name");
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        JsonArray rows = new JsonArray();
        synchronized (orders) {
            List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonObject order : orders.values()) {
                if (order.has("ptfId") ? order.get("ptfId").getAsString().equals(ptfId)
                        : order.get("list").getAsString().equals("simu") && order.get("ptfName").getAsString().equals(name)) {
                    mine.add(order);
                }
            }
            mine.sort((a, b) -> Long.compare(b.get("ptfOrdTs").getAsLong(), a.get("ptfOrdTs").getAsLong()));
            for (JsonObject order : mine) {
                for (JsonElement e : order.getAsJsonArray("stkOrds")) {
                    JsonObject stk = e.getAsJsonObject();
                    if (number(body, "pullMode") > 0 || rows.size() >= number(body, "reqNum") || stk.get("ordStat").getAsString().equals("E")) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"assetId", "stkName", "ordBS", "ordPrc"}) {
                        row.add(field, stk.get(field));
                    }
                    row.addProperty("ordQty", stk.get("ordQty").getAsBigDecimal().stripTrailingZeros().toPlainString());
                    row.addProperty("ordTs", iso.format(new java.util.Date(order.get("ptfOrdTs").getAsLong())));
                    rows.add(row);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("ptfName", name);
        result.add("stkOrds", rows);
        return ok(result.toString());
    }

    /** Withdraws the stock orders sent (ords, by ordSeq) that still wait; the others are answered as failed. */
    private static String withdraw(String id, String body, boolean simulated) {
        synchronized (orders) {
            JsonObject order = orders.get(id);
            if (order == null) {
                return "{\"code\":-1,\"message\":\"no such order\"}";
            }
            JsonArray failed = new JsonArray();
            Matcher ord = Pattern.compile("\\{[^{}]*\"ordSeq\"[^{}]*\\}").matcher(body);
            while (ord.find()) {
                String seq = field(ord.group(), "ordSeq");
                for (JsonElement e : order.getAsJsonArray("stkOrds")) {
                    JsonObject stk = e.getAsJsonObject();
                    if (!stk.get("ordSeq").getAsString().equals(seq)) {
                        continue;
                    }
                    if (waits(stk)) {
                        stk.addProperty("ordStat", "E");
                    } else if (simulated) {
                        JsonObject fail = new JsonObject();
                        fail.addProperty("name", stk.get("stkName").getAsString());
                        fail.addProperty("msg", "no longer waiting");
                        failed.add(fail);
                    } else {
                        failed.add(stk.get("stkName").getAsString() + ": no longer waiting");
                    }
                }
            }
            return ok(simulated ? "{\"ptfTransId\":\"" + id + "\",\"ords\":" + failed + "}" : "{\"errMsg\":" + failed + "}");
        }
    }

    private static boolean waits(JsonObject stk) {
        String stat = stk.get("ordStat").getAsString();
        return stat.equals("A") || stat.equals("B");
    }

    /** The order's status from its stock orders: waiting A (B once one is filled), else all withdrawn E, some D, all filled C. */
    private static String status(JsonObject order) {
        int waiting = 0;
        int withdrawn = 0;
        int all = 0;
        for (JsonElement e : order.getAsJsonArray("stkOrds")) {
            all++;
            waiting += waits(e.getAsJsonObject()) ? 1 : 0;
            withdrawn += e.getAsJsonObject().get("ordStat").getAsString().equals("E") ? 1 : 0;
        }
        if (waiting > 0) {
            return waiting + withdrawn < all ? "B" : "A";
        }
        return withdrawn == 0 ? "C" : withdrawn == all ? "E" : "D";
    }

    /** The order's amount: each stock order's filled quantity at its fill price, and a waiting one's quantity at its price. */
    private static double amount(JsonObject order) {
        double sum = 0;
        for (JsonElement e : order.getAsJsonArray("stkOrds")) {
            JsonObject stk = e.getAsJsonObject();
            sum += waits(stk) ? stk.get("ordQty").getAsDouble() * stk.get("ordPrc").getAsDouble()
                    : stk.get("cfmQty").getAsDouble() * stk.get("cfmPrc").getAsDouble();
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static String transId(Map<String, String> params, String body) {
        String id = params.get("ptfTransId");
        Matcher m = TRANS_ID.matcher(body == null ? "" : body);
        return id != null ? id : m.find() ? m.group(1) : "";
    }

    private static String ok(String result) {
        return "{\"code\":0,\"message\":\"\",\"result\":" + result + "}";
    }

    private static long number(String json, String name) {
        String value = field(json, name);
        return value.matches("\\d+") ? Long.parseLong(value) : 0;
    }

    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(body == null ? "" : body);
        return m.find() ? m.group(1) : "";
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
