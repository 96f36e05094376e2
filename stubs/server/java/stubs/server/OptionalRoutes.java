package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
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
 * A friend's watchlist (get_optionStock with tarUserId) is that friend's list in
 * data/9002/ptf_api/friends_optionStock.json (none: an empty list).
 */
final class OptionalRoutes {

    private static List<String> stocks;

    /** The lite app's groups, each {groupId, groupName, shown "1"/"0"}; null until first asked. */
    private static List<String[]> groups;
    private static int nextGroupId;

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
