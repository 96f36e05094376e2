package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in answers of the quote server (port 9001, /mktinfo_api) that depend on the request:
 * quotes by asset and field from stubs/server/quotes.txt (get_quot), each stock's price alerts,
 * kept as the app sets them (update/fetch/delete_stk_price_reminder), the HK top gainers and
 * losers ranked from quotes.txt (get_top_change_list_more), and the lists of the asked market
 * or connect direction (get_hsgt_details, get_ah_top_change_list: data/9001/mktinfo_api/NAME/MARKET.json).
 */
final class QuoteRoutes {

    /** asset -> (field id -> value), from quotes.txt. */
    private final Map<String, Map<String, String>> quotes = new HashMap<>();
    /** asset -> the alert the app set last (the request's params object). */
    private final Map<String, String> reminders = new ConcurrentHashMap<>();

    private QuoteRoutes() {
    }

    static void register(File root, StandInServer server) throws IOException {
        QuoteRoutes routes = new QuoteRoutes();
        for (String line : Files.readAllLines(new File(root, "quotes.txt").toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+");
            Map<String, String> fields = new HashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                fields.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
            routes.quotes.put(parts[0].toUpperCase(), fields);
        }
        server.route("/mktinfo_api/get_quot", (method, path, params, body) -> routes.quote(body));
        server.route("/quote_api/stock_quote", (method, path, params, body) -> routes.quote(body));
        server.route("/mktinfo_api/get_top_change_list_more", (method, path, params, body) -> routes.ranking(body));
        server.route("/mktinfo_api/get_hsgt_details", (method, path, params, body) ->
                perMarket(root, "get_hsgt_details", object(body, "params")));
        server.route("/mktinfo_api/get_ah_top_change_list", (method, path, params, body) -> {
            String request = object(body, "params");
            // one page per market: a request for the rows after an anchor gets none
            return string(request, "assetId").isEmpty() ? perMarket(root, "get_ah_top_change_list", request)
                    : ok("{\"data\":[]}");
        });
        server.route("/mktinfo_api/update_stk_price_reminder", (method, path, params, body) -> {
            String set = object(body, "params");
            routes.reminders.put(string(set, "assetId").toUpperCase(), set);
            return ok("{}");
        });
        server.route("/mktinfo_api/fetch_stk_price_reminder", (method, path, params, body) -> {
            String set = routes.reminders.get(string(object(body, "params"), "assetId").toUpperCase());
            return ok("{\"data\":[" + (set == null ? "" : set) + "]}");
        });
        server.route("/mktinfo_api/delete_stk_price_reminder", (method, path, params, body) -> {
            routes.reminders.remove(string(object(body, "params"), "assetId").toUpperCase());
            return ok("{}");
        });
    }

    /** One row per asset asked for, holding the asked fields in order ("" for a field not known). */
    private String quote(String body) {
        String request = object(body, "params");
        String[] fields = string(request, "fields").split("\\|");
        List<String> rows = new ArrayList<>();
        Matcher list = Pattern.compile("\"assetIds\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(request);
        // the condition order screen (/quote_api/stock_quote) asks for one "assetId"
        String ids = list.find() ? list.group(1) : "\"" + string(request, "assetId") + "\"";
        {
            Matcher item = Pattern.compile("\"([^\"]+)\"").matcher(ids);
            while (item.find()) {
                Map<String, String> known = quotes.getOrDefault(item.group(1).toUpperCase(), new HashMap<>());
                List<String> values = new ArrayList<>();
                for (String field : fields) {
                    // field 0 is the asset id itself and field 1 its name
                    String value = "0".equals(field.trim()) ? item.group(1)
                            : known.getOrDefault("1".equals(field.trim()) ? "name" : field.trim(), "");
                    values.add("\"" + value + "\"");
                }
                rows.add("[" + String.join(",", values) + "]");
            }
        }
        return ok("{\"data\":[" + String.join(",", rows) + "]}");
    }

    /**
     * HK stocks by change ratio (sortDir "D": biggest first; for sortField 1, the losers list,
     * biggest fall first), from the row after the anchor assetId (none: from the top), count
     * rows, as [assetId, name, price, change ratio, change, stkType, "", market] rows.
     */
    private String ranking(String body) {
        String request = object(body, "params");
        // sortField 0 is the gainers list and 1 the losers list (the rise ranked the other way)
        Matcher field = Pattern.compile("\"sortField\"\\s*:\\s*\"?(\\d+)").matcher(request);
        boolean losers = field.find() && field.group(1).equals("1");
        boolean falling = "D".equalsIgnoreCase(string(request, "sortDir")) != losers;
        String anchor = string(request, "assetId").toUpperCase();
        Matcher count = Pattern.compile("\"count\"\\s*:\\s*\"?(\\d+)").matcher(request);
        int rows = count.find() ? Integer.parseInt(count.group(1)) : 20;
        List<String> ids = new ArrayList<>();
        for (String id : quotes.keySet()) {
            if (id.endsWith(".HK")) {
                ids.add(id);
            }
        }
        ids.sort((a, b) -> Double.compare(ratio(a), ratio(b)) * (falling ? -1 : 1));
        int from = anchor.isEmpty() ? 0 : ids.indexOf(anchor) + 1;
        List<String> out = new ArrayList<>();
        for (int i = Math.max(from, 0); i < ids.size() && out.size() < rows; i++) {
            Map<String, String> q = quotes.get(ids.get(i));
            out.add("[\"" + ids.get(i) + "\",\"" + q.getOrDefault("name", "") + "\",\"" + q.getOrDefault("2", "")
                    + "\"," + ratio(ids.get(i)) + ",\"" + q.getOrDefault("9", "") + "\"," + q.getOrDefault("type", "0")
                    + ",\"\",\"" + q.getOrDefault("market", "") + "\"]");
        }
        return ok("{\"data\":[" + String.join(",", out) + "]}");
    }

    private double ratio(String assetId) {
        try {
            return Double.parseDouble(quotes.get(assetId).getOrDefault("10", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The answer for the asked market: data/9001/mktinfo_api/NAME/MARKET.json. */
    private static String perMarket(File root, String name, String request) {
        String market = string(request, "market");
        File file = new File(root, "data/9001/mktinfo_api/" + name + "/" + market + ".json");
        if (market.isEmpty() || market.contains("/") || market.contains(".") || !file.isFile()) {
            return "{\"code\":-1,\"message\":\"no such market: " + market + "\"}";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static String ok(String result) {
        return "{\"code\":0,\"message\":\"\",\"result\":" + result + "}";
    }

    /** The flat JSON object under key (the app's requests carry their values in "params"). */
    private static String object(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\{[^{}]*\\})").matcher(json);
        return m.find() ? m.group(1) : "{}";
    }

    private static String string(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }
}
