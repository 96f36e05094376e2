package stubs.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The circle's drafts, kept for the run per user ({@link UserRoutes#userId}): a post saved as a draft
 * (/ptf_api/save_draft, its note content, itself JSON text, as the params' content) is kept with a
 * new id and the time it was saved; the draft list (/ptf_api/get_draft_list) answers the user's
 * drafts, newest first, as the drafts page reads them (id, busContent, createTime, updateTime):
 * busContent is JSON text whose content is the note content sent; /ptf_api/del_draft removes the
 * ones in draftIds.
 */
final class DraftRoutes {

    /** the drafts saved in this run, newest first, each as its JSON object. */
    private static final List<String> drafts = new CopyOnWriteArrayList<>();
    private static final AtomicInteger nextId = new AtomicInteger(701);

    private DraftRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/ptf_api/save_draft", (method, path, params, body) -> {
            Matcher content = Pattern.compile("\"content\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
            if (!content.find()) {
                return "{\"code\":1,\"message\":\"no content\"}";
            }
            long now = System.currentTimeMillis();
            // busContent: {"content": <the note content sent, as a JSON string>}, itself sent as a JSON string
            String busContent = "{\"content\":\"" + content.group(1) + "\"}";
            drafts.add(0, "{\"id\":" + nextId.getAndIncrement() + ",\"draftType\":\"N\",\"busContent\":\""
                    + busContent.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"createTime\":" + now + ",\"updateTime\":" + now
                    + ",\"userId\":" + UserRoutes.userId(body) + "}");
            return "{\"code\":0,\"message\":\"\"}";
        });
        server.route("/ptf_api/get_draft_list", (method, path, params, body) -> {
            List<String> mine = new java.util.ArrayList<>(drafts);
            mine.removeIf(draft -> !draft.endsWith(",\"userId\":" + UserRoutes.userId(body) + "}"));
            return "{\"code\":0,\"message\":\"\",\"result\":[" + String.join(",", mine) + "]}";
        });
        server.route("/ptf_api/del_draft", (method, path, params, body) -> {
            Matcher ids = Pattern.compile("\"draftIds\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(body);
            if (ids.find()) {
                for (String id : ids.group(1).split(",")) {
                    drafts.removeIf(draft -> draft.startsWith("{\"id\":" + id.trim() + ",")
                            && draft.endsWith(",\"userId\":" + UserRoutes.userId(body) + "}"));
                }
            }
            return "{\"code\":0,\"message\":\"\"}";
        });
    }
}
