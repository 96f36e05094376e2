package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The users' stock-selection strategies, kept for the run. The data file's first user
 * ({@link UserRoutes#userId}) starts with the strategies of
 * data/9001/mktinfo_api/fetch_select_policy_list.json, another user with none. A strategy saved
 * through /mktinfo_api/save_update_select_policy (its name, its stock count policyCount, and its
 * conditions, the request's params other than the session) is added with a new id, or, naming one
 * of the user's strategies (selectPolicyUserId), updates its conditions (isUpdate 1) or its name
 * (isRename 1); a save or rename without a name is refused. /mktinfo_api/del_select_policy removes
 * one. The strategy list (/mktinfo_api/fetch_select_policy_list, also the discover page's, which
 * asks with isHotStrategy) answers the request's user's strategies.
 */
final class StrategyRoutes {

    /** userId -> that user's strategies, each as the list's row. */
    private static final Map<Long, List<String>> strategies = new ConcurrentHashMap<>();
    private static final AtomicLong nextId = new AtomicLong(201);

    private StrategyRoutes() {
    }

    /** Each start of the stand-in begins again with the data file's strategies. */
    static void register(File root, StandInServer server) throws IOException {
        strategies.clear();
        List<String> first = mine("");
        Matcher row = Pattern.compile("\\{\"selectPolicyId\"[^{}]*\\{[^{}]*\\}\\}").matcher(new String(Files.readAllBytes(
                new File(root, "data/9001/mktinfo_api/fetch_select_policy_list.json").toPath()), StandardCharsets.UTF_8));
        while (row.find()) {
            first.add(row.group());
        }
        server.route("/mktinfo_api/fetch_select_policy_list", (method, path, params, body) -> {
            // each strategy with the count of the stocks that its conditions select now
            List<String> rows = new java.util.ArrayList<>();
            for (String s : mine(body)) {
                rows.add(s.replaceFirst("\"selectPolicyCount\":\\d+", "\"selectPolicyCount\":" + select(root, conditions(s)).size()));
            }
            return "{\"code\":0,\"message\":\"\",\"result\":{\"isCreate\":1,\"data\":[" + String.join(",", rows) + "]}}";
        });
        server.route("/mktinfo_api/fetch_select_policy", (method, path, params, body) -> stocks(root, body));
        server.route("/mktinfo_api/save_update_select_policy", (method, path, params, body) -> save(body));
        server.route("/mktinfo_api/del_select_policy", (method, path, params, body) -> {
            String id = field(body, "selectPolicyUserId");
            return mine(body).removeIf(s -> field(s, "selectPolicyId").equals(id)) ? "{\"code\":0,\"message\":\"\"}"
                    : "{\"code\":-1,\"message\":\"no such strategy\"}";
        });
    }

    private static String save(String body) {
        List<String> mine = mine(body);
        String id = field(body, "selectPolicyUserId");
        String name = string(body, "selectPolicyName");
        String old = null;
        for (String s : mine) {
            old = field(s, "selectPolicyId").equals(id) ? s : old;
        }
        if (!id.isEmpty() && old == null) {
            return "{\"code\":-1,\"message\":\"no such strategy\"}";
        }
        boolean rename = "1".equals(field(body, "isRename"));
        if (name.trim().isEmpty() && (old == null || rename)) {
            return "{\"code\":-1,\"message\":\"no strategy name\"}";
        }
        String saved;
        if (rename) {
            saved = old.replaceFirst("\"selectPolicyName\":\"(?:[^\"\\\\]|\\\\.)*\"", Matcher.quoteReplacement("\"selectPolicyName\":\"" + name + "\""));
        } else {
            // the conditions: the params sent beside the session
            Matcher params = Pattern.compile("\"params\"\\s*:\\s*\\{([^{}]*)\\}").matcher(body);
            String conditions = params.find() ? params.group(1).replaceAll("\"sessionId\"\\s*:\\s*\"[^\"]*\",?", "").replaceAll(",$", "") : "";
            saved = "{\"selectPolicyId\":" + (old == null ? nextId.getAndIncrement() : id) + ",\"selectPolicyName\":\""
                    + (name.isEmpty() ? string(old, "selectPolicyName") : name) + "\",\"selectPolicyCount\":"
                    + (field(body, "policyCount").matches("\\d+") ? field(body, "policyCount") : "0") + ",\"selectPolicyData\":{" + conditions + "}}";
        }
        if (old == null) {
            mine.add(saved);
        } else {
            mine.set(mine.indexOf(old), saved);
        }
        return "{\"code\":0,\"message\":\"\"}";
    }

    /**
     * The stocks that a strategy selects (/mktinfo_api/fetch_select_policy): those of quotes.txt (no index, warrant or
     * CBBC) that meet each condition, of the user's strategy named (selectPolicyUserId), else of the params sent: market
     * (HK, US, A), and ranges "low-high" of pe (field 39), changePct (the change ratio in percent), roe (earnings over
     * book value a share, in percent) and dividend (the yield in percent of companies.txt's dividend a share, at the
     * trade stand-in's rates). A page of them (count a page, page from 1) and their count.
     */
    private static String stocks(File root, String body) {
        String id = field(body, "selectPolicyUserId");
        String strategy = null;
        for (String s : mine(body)) {
            strategy = !id.isEmpty() && field(s, "selectPolicyId").equals(id) ? s : strategy;
        }
        if (!id.isEmpty() && strategy == null) {
            return "{\"code\":-1,\"message\":\"no such strategy\"}";
        }
        Matcher params = Pattern.compile("\"params\"\\s*:\\s*(\\{[^{}]*\\})").matcher(body);
        List<String> found = select(root, conditions(strategy != null ? strategy : params.find() ? params.group(1) : ""));
        int size = field(body, "count").matches("\\d+") ? Integer.parseInt(field(body, "count")) : found.size();
        int page = field(body, "page").matches("\\d+") ? Math.max(1, Integer.parseInt(field(body, "page"))) : 1;
        List<String> rows = new java.util.ArrayList<>();
        for (String asset : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            rows.add("{\"assetId\":\"" + asset + "\"}");
        }
        return "{\"code\":0,\"message\":\"\",\"result\":{\"count\":" + found.size() + ",\"data\":[" + String.join(",", rows) + "]}}";
    }

    /** A strategy's conditions (its selectPolicyData), or those of a request's params: name -> value, without the session and paging. */
    private static Map<String, String> conditions(String json) {
        Matcher data = Pattern.compile("\"selectPolicyData\"\\s*:\\s*(\\{[^{}]*\\})").matcher(json);
        Matcher pair = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"").matcher(data.find() ? data.group(1) : json);
        Map<String, String> out = new java.util.LinkedHashMap<>();
        while (pair.find()) {
            if (!java.util.Arrays.asList("sessionId", "count", "page").contains(pair.group(1))) {
                out.put(pair.group(1), pair.group(2));
            }
        }
        return out;
    }

    private static List<String> select(File root, Map<String, String> conditions) {
        try {
            Quotes quotes = Quotes.load(root);
            Map<String, Double> dividend = new java.util.HashMap<>();
            for (Map.Entry<String, Map<String, String>> company : Quotes.read(new File(root, "companies.txt")).entrySet()) {
                for (String asset : company.getKey().split(",")) {
                    double price = quotes.number(asset, "2") * hkdPer(Quotes.market(asset));
                    double dps = parse(company.getValue().getOrDefault("dps", "")) * hkdPer(company.getValue().getOrDefault("currency", ""));
                    dividend.put(asset.toUpperCase(java.util.Locale.ROOT), price > 0 && !Double.isNaN(dps) ? dps * 100 / price : Double.NaN);
                }
            }
            return quotes.select(a -> {
                int type = quotes.type(a);
                if (a.contains(".IDX") || type >= 90 && type < 120 || type == 130) {
                    return false;
                }
                for (Map.Entry<String, String> c : conditions.entrySet()) {
                    double eps = quotes.number(a, "139");
                    double book = quotes.number(a, "104");
                    double value;
                    switch (c.getKey()) {
                        case "market":
                            if (!c.getValue().equalsIgnoreCase(Quotes.aShare(a) ? "A" : Quotes.market(a))) {
                                return false;
                            }
                            continue;
                        case "pe":
                            value = eps > 0 ? quotes.number(a, "2") / eps : Double.NaN;
                            break;
                        case "changePct":
                            value = quotes.number(a, "10") * 100;
                            break;
                        case "roe":
                            value = book > 0 ? eps * 100 / book : Double.NaN;
                            break;
                        case "dividend":
                            value = dividend.getOrDefault(a, Double.NaN);
                            break;
                        default:
                            continue;
                    }
                    // low-high; an empty bound is none (NaN, which no value is below or above): "10-" above 10, "-15" below 15
                    String[] range = c.getValue().split("-", 2);
                    if (Double.isNaN(value) || range.length < 2 || value < parse(range[0]) || value > parse(range[1])) {
                        return false;
                    }
                }
                return true;
            });
        } catch (IOException e) {
            return new java.util.ArrayList<>();
        }
    }

    /** HKD for one unit of the currency of a market or a currency code (the trade stand-in's rates). */
    private static double hkdPer(String currency) {
        switch (currency) {
            case "US":
            case "USD":
                return 7.80;
            case "SH":
            case "SZ":
            case "CNY":
                return 1.08;
            default:
                return 1;
        }
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static List<String> mine(String body) {
        return strategies.computeIfAbsent(UserRoutes.userId(body), k -> new CopyOnWriteArrayList<>());
    }

    /** A string field's text as written (escapes kept), or "" when it has none. */
    private static String string(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(body);
        return m.find() ? m.group(1) : "";
    }
}
