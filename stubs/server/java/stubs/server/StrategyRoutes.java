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
        server.route("/mktinfo_api/fetch_select_policy_list", (method, path, params, body) ->
                "{\"code\":0,\"message\":\"\",\"result\":{\"isCreate\":1,\"data\":[" + String.join(",", mine(body)) + "]}}");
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
