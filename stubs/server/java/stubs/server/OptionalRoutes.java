package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The quote server's watchlist (/ptf_api/handle_optionStock, /ptf_api/get_optionStock) kept for
 * the run: handleType 1 adds the request's assetIds in front (isTotalUpdate 1: the list becomes
 * them), handleType 0 removes them; the list starts as the data file's (data/9002/ptf_api). Until
 * the first change (and after each start of the stand-in) every request gets no answer here, so
 * the data files answer it.
 * The lite app's watchlist groups (/ethstock-api/optional/v1/...) are kept the same way, starting
 * from data/8083/.../get-group-info.json: create-user-group adds a group under a new id,
 * modify-group renames one, del-group removes one, upload-group-info sets the order, names and
 * shown flags as sent, and get-group-info answers the kept groups.
 * Each user's stocks in those groups (the user its session header names) are kept too, none at the
 * start: add-other-group adds the stocks sent to the group (groupId -1: the all group; a made group's
 * stocks are in the all group as well), each with a new groupDetailId and the highest sortIndex (the
 * list shows the highest first); del-one-or-all-group-stock removes them from the group (delAll 1:
 * from every group); change-sort-index sets the sortIndex of the rows named; get-user-stock-list
 * answers a group's stocks (groupId -1 with tagType 1, 2 or 3: the all group's HK, US or A shares),
 * query-stock-in-group each group and whether it holds one of the stocks asked, get-group-stock-count
 * each group's count, and get-stock-quot-data the stocks' last prices and change ratios (quotes.txt).
 * The hot recommended stocks (hot-recommended, the empty watchlist's and the search page's) are those
 * of data/8083/.../hot-recommended.json, each with its last price and change ratio (quotes.txt) and
 * whether the user's group asked (groupId, none: the all group) holds it (isInGroup, its groupDetailId).
 * A friend's watchlist (get_optionStock with tarUserId) is that friend's list in
 * data/9002/ptf_api/friends_optionStock.json (none: an empty list).
 */
final class OptionalRoutes {

    private static List<String> stocks;

    /** The lite app's groups, each {groupId, groupName, shown "1"/"0"}; null until first asked. */
    private static List<String[]> groups;
    private static int nextGroupId;

    /** Each user's watchlist rows, {group ("-1" the all group, else a made group's id), assetId, sortIndex, groupDetailId}. */
    private static final Map<Long, List<String[]>> groupStocks = new HashMap<>();
    private static int nextDetailId;

    private OptionalRoutes() {
    }

    /** Each start of the stand-in begins again from the data file. */
    static void register(File root, StandInServer server) {
        synchronized (OptionalRoutes.class) {
            stocks = null;
        }
        server.route("/ptf_api/handle_optionStock", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                if (stocks == null) {
                    stocks = ids(read(new File(root, "data/9002/ptf_api/get_optionStock.json"), "data"));
                }
                List<String> ids = ids(body == null ? "" : field(body, "assetIds"));
                if ("1".equals(field(body, "handleType"))) {
                    if ("1".equals(field(body, "isTotalUpdate"))) {
                        stocks.clear();
                    }
                    stocks.removeAll(ids);
                    stocks.addAll(0, ids);
                } else {
                    stocks.removeAll(ids);
                }
            }
            return null;
        });
        server.route("/ptf_api/get_optionStock", (method, path, params, body) -> {
            String friend = body == null ? "" : field(body, "tarUserId");
            if (!friend.isEmpty()) {
                // a friend's watchlist: that friend's list from data/9002/ptf_api/friends_optionStock.json
                return list(ids(read(new File(root, "data/9002/ptf_api/friends_optionStock.json"), friend)));
            }
            synchronized (OptionalRoutes.class) {
                if (stocks == null) {
                    return null;
                }
                return list(stocks);
            }
        });
        registerGroups(root, server);
    }

    private static String list(List<String> ids) {
        StringBuilder data = new StringBuilder();
        for (String id : ids) {
            data.append(data.length() == 0 ? "" : ",").append('"').append(id).append('"');
        }
        return "{\"code\":0,\"message\":\"\",\"result\":{\"data\":[" + data + "]}}";
    }

    private static final String GROUPS = "/ethstock-api/optional/v1/";

    private static void registerGroups(File root, StandInServer server) {
        synchronized (OptionalRoutes.class) {
            groups = null;
            nextGroupId = 101;
        }
        server.route(GROUPS + "get-group-info", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                List<String[]> kept = groups(root);
                StringBuilder names = new StringBuilder();
                StringBuilder order = new StringBuilder();
                StringBuilder shown = new StringBuilder();
                for (String[] g : kept) {
                    String sep = order.length() == 0 ? "" : ",";
                    order.append(sep).append('"').append(g[0]).append('"');
                    names.append(sep).append('"').append(g[1]).append('"');
                    shown.append(sep).append('"').append(g[2]).append('"');
                }
                return "{\"code\":\"000000\",\"message\":\"\",\"result\":{\"createTime\":\"2026-12-01 09:00:00\","
                        + "\"groupName\":[" + names + "],\"groupOrder\":[" + order + "],\"id\":1,\"showList\":["
                        + shown + "],\"updateTime\":\"2026-12-01 09:00:00\",\"userId\":1}}";
            }
        });
        server.route(GROUPS + "create-user-group", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                String id = String.valueOf(nextGroupId++);
                groups(root).add(new String[]{id, field(body == null ? "" : body, "groupName"), "1"});
                return "{\"code\":\"000000\",\"message\":\"\",\"result\":{\"groupId\":\"" + id + "\"}}";
            }
        });
        server.route(GROUPS + "modify-group", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                for (String[] g : groups(root)) {
                    if (g[0].equals(field(body == null ? "" : body, "groupId"))) {
                        g[1] = field(body, "groupName");
                    }
                }
            }
            return null;
        });
        server.route(GROUPS + "del-group", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                String id = field(body == null ? "" : body, "groupId");
                groups(root).removeIf(g -> g[0].equals(id));
            }
            return null;
        });
        registerGroupStocks(root, server);
        server.route(GROUPS + "upload-group-info", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                List<String[]> sent = groups(body == null ? "" : body);
                if (!sent.isEmpty()) {
                    groups.clear();
                    groups.addAll(sent);
                }
            }
            return null;
        });
    }

    private static void registerGroupStocks(File root, StandInServer server) {
        synchronized (OptionalRoutes.class) {
            groupStocks.clear();
            nextDetailId = 1;
        }
        server.route(GROUPS + "add-other-group", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                List<String[]> rows = rows(params);
                String group = field(body == null ? "" : body, "groupId");
                Matcher asset = Pattern.compile("\"assetId\"\\s*:\\s*\"([^\"]+)\"").matcher(body == null ? "" : body);
                while (asset.find()) {
                    for (String to : "-1".equals(group) ? new String[]{group} : new String[]{group, "-1"}) {
                        if (find(rows, to, asset.group(1)) == null) {
                            int top = rows.stream().filter(r -> r[0].equals(to)).mapToInt(r -> Integer.parseInt(r[2])).max().orElse(0);
                            rows.add(new String[]{to, asset.group(1), String.valueOf(top + 1), String.valueOf(nextDetailId++)});
                        }
                    }
                }
            }
            return OK;
        });
        server.route(GROUPS + "del-one-or-all-group-stock", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                String group = field(body == null ? "" : body, "groupId");
                boolean all = "1".equals(field(body, "delAll"));
                List<String> ids = ids(field(body, "assetIds"));
                rows(params).removeIf(r -> (all || r[0].equals(group)) && ids.contains(r[1]));
            }
            return OK;
        });
        server.route(GROUPS + "change-sort-index", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                Matcher change = Pattern.compile("\\{[^{}]*\\}").matcher(field(body == null ? "" : body, "changeData").isEmpty() ? "" : body);
                while (change.find()) {
                    for (String[] r : rows(params)) {
                        if (r[3].equals(field(change.group(), "groupDetailId"))) {
                            r[2] = field(change.group(), "targetStockSortIndex");
                        }
                    }
                }
            }
            return OK;
        });
        server.route(GROUPS + "get-user-stock-list", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                String group = field(body == null ? "" : body, "groupId");
                String tag = field(body, "tagType");
                String fixed = "1".equals(tag) ? "HK" : "2".equals(tag) ? "US" : "3".equals(tag) ? "HS" : "ALL";
                StringBuilder list = new StringBuilder();
                int count = 0;
                for (String[] r : rows(params)) {
                    String suffix = r[1].substring(r[1].lastIndexOf('.') + 1);
                    if (r[0].equals(group) && inMarket(fixed, r[1])) {
                        list.append(count++ == 0 ? "" : ",").append("{\"assetId\":\"").append(r[1]).append("\",\"stockCode\":\"")
                                .append(r[1], 0, r[1].lastIndexOf('.')).append("\",\"stockType\":\"").append(suffix)
                                .append("\",\"sortIndex\":").append(r[2]).append(",\"groupDetailId\":\"").append(r[3]).append("\"}");
                    }
                }
                return "{\"code\":\"000000\",\"message\":\"\",\"result\":{\"assetInfoList\":[" + list + "],\"groupIconId\":\"\",\"groupIconUrl\":\"\","
                        + "\"groupId\":\"" + group + "\",\"groupName\":\"\",\"groupType\":\"0\",\"stockCount\":\"" + count + "\"}}";
            }
        });
        server.route(GROUPS + "query-stock-in-group", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                List<String> ids = ids(field(body == null ? "" : body, "assetIds"));
                StringBuilder out = new StringBuilder();
                for (String[] g : groups(root)) {
                    boolean in = ids.stream().anyMatch(id -> find(rows(params), groupKey(g[0]), id) != null && inMarket(g[0], id));
                    out.append(out.length() == 0 ? "" : ",").append("{\"groupId\":\"").append(g[0]).append("\",\"groupName\":\"")
                            .append(g[1]).append("\",\"isInGroup\":").append(in).append('}');
                }
                return "{\"code\":\"000000\",\"message\":\"\",\"result\":[" + out + "]}";
            }
        });
        server.route(GROUPS + "get-group-stock-count", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                StringBuilder out = new StringBuilder();
                for (String[] g : groups(root)) {
                    long count = rows(params).stream().filter(r -> r[0].equals(groupKey(g[0])) && inMarket(g[0], r[1])).count();
                    out.append(out.length() == 0 ? "" : ",").append("{\"groupId\":\"").append(g[0]).append("\",\"groupName\":\"")
                            .append(g[1]).append("\",\"stockCount\":").append(count).append('}');
                }
                return "{\"code\":\"000000\",\"message\":\"\",\"result\":[" + out + "]}";
            }
        });
        server.route(GROUPS + "get-stock-quot-data", (method, path, params, body) -> {
            Quotes quotes;
            try {
                quotes = Quotes.load(root);
            } catch (IOException e) {
                return null;
            }
            StringBuilder out = new StringBuilder();
            for (String id : ids(field(body == null ? "" : body, "assetIdList"))) {
                if (quotes.has(id)) {
                    out.append(out.length() == 0 ? "" : ",").append("{\"assetId\":\"").append(id).append("\",\"stockName\":\"")
                            .append(quotes.field(id, "1")).append("\",\"currentPrice\":\"").append(quotes.field(id, "2"))
                            .append("\",\"changePct\":\"").append(quotes.field(id, "10")).append("\",\"lotSize\":\"")
                            .append(quotes.raw(id, "105")).append("\"}");
                }
            }
            return "{\"code\":\"000000\",\"message\":\"\",\"result\":[" + out + "]}";
        });
        server.route(GROUPS + "hot-recommended", (method, path, params, body) -> {
            String hot;
            Quotes quotes;
            try {
                hot = new String(Files.readAllBytes(new File(root, "data/8083" + GROUPS + "hot-recommended.json").toPath()), StandardCharsets.UTF_8);
                quotes = Quotes.load(root);
            } catch (IOException e) {
                return null;
            }
            synchronized (OptionalRoutes.class) {
                String group = params.getOrDefault("groupId", "").isEmpty() ? "ALL" : params.get("groupId");
                StringBuilder out = new StringBuilder();
                Matcher row = Pattern.compile("\\{[^{}]*\\}").matcher(hot);
                while (row.find()) {
                    String id = field(row.group(), "assetId");
                    String[] mine = inMarket(group, id) ? find(rows(params), groupKey(group), id) : null;
                    if (quotes.has(id)) {
                        out.append(out.length() == 0 ? "" : ",").append("{\"assetId\":\"").append(id).append("\",\"changePct\":\"")
                                .append(quotes.field(id, "10")).append("\",\"currentPrice\":\"").append(quotes.field(id, "2"))
                                .append("\",\"groupDetailId\":\"").append(mine == null ? "" : mine[3]).append("\",\"isInGroup\":").append(mine != null)
                                .append(",\"stockCode\":\"").append(Quotes.code(id)).append("\",\"stockMktSubType\":\"\",\"stockName\":\"")
                                .append(quotes.name(id)).append("\",\"stockType\":\"").append(field(row.group(), "stockType"))
                                .append("\",\"subType\":\"\",\"sortIndex\":\"").append(field(row.group(), "sortIndex")).append("\"}");
                    }
                }
                boolean other = groups(root).stream().anyMatch(g -> !g[0].matches("ALL|HK|US|HS"));
                return "{\"code\":\"000000\",\"message\":\"\",\"result\":{\"groupDetailId\":\"\",\"existOtherGroup\":" + other
                        + ",\"stockInfoList\":[" + out + "]}}";
            }
        });
    }

    private static final String OK = "{\"code\":\"000000\",\"message\":\"\",\"result\":\"\"}";

    /** The watchlist rows of the request's user (its session header's). */
    private static List<String[]> rows(Map<String, String> params) {
        return groupStocks.computeIfAbsent(UserRoutes.userId("\"sessionId\":\"" + params.getOrDefault("sessionId", "") + "\""),
                user -> new ArrayList<>());
    }

    private static String[] find(List<String[]> rows, String group, String assetId) {
        return rows.stream().filter(r -> r[0].equals(group) && r[1].equals(assetId)).findFirst().orElse(null);
    }

    /** The rows a group's stocks are kept under: the fixed groups' (ALL, HK, US, HS) are the all group's. */
    private static String groupKey(String groupId) {
        return groupId.matches("ALL|HK|US|HS") ? "-1" : groupId;
    }

    /** Whether a stock belongs in a fixed market group (HK, US, HS); any stock does in another group. */
    private static boolean inMarket(String groupId, String assetId) {
        String suffix = assetId.substring(assetId.lastIndexOf('.') + 1);
        return "HK".equals(groupId) || "US".equals(groupId) ? suffix.equals(groupId)
                : !"HS".equals(groupId) || suffix.equals("SH") || suffix.equals("SZ");
    }

    /** The kept groups, read from the data file on first use. */
    private static List<String[]> groups(File root) {
        if (groups == null) {
            try {
                groups = groups(new String(Files.readAllBytes(new File(root,
                        "data/8083" + GROUPS + "get-group-info.json").toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                groups = new ArrayList<>();
            }
        }
        return groups;
    }

    /** The groups a get-group-info answer or an upload-group-info request names (parallel arrays). */
    private static List<String[]> groups(String json) {
        List<String> order = ids(field(json, "groupOrder"));
        List<String> names = ids(field(json, "groupName"));
        List<String> shown = ids(field(json, "showList"));
        List<String[]> out = new ArrayList<>();
        for (int i = 0; i < Math.min(order.size(), Math.min(names.size(), shown.size())); i++) {
            out.add(new String[]{order.get(i), names.get(i), shown.get(i)});
        }
        return out;
    }

    private static String read(File file, String name) {
        try {
            return field(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), name);
        } catch (IOException e) {
            return "";
        }
    }

    /** The text inside the brackets of a JSON array field, or a plain field's value ("" when none). */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\\[[^\\]]*\\]|\"?[^\",}]*)").matcher(body);
        return m.find() ? m.group(1).replace("\"", "") : "";
    }

    private static List<String> ids(String array) {
        List<String> ids = new ArrayList<>();
        for (String id : array.replace("[", "").replace("]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
