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
 * The adviser server's viewpoint interactions: a like or a comment posted to
 * /adviser/save_viewpoint_interaction (type L or R) is kept per viewpoint for the run, answered
 * with the new count and the like or comment made (as the app's presenter reads them: likeNum or
 * commentNum, and dataObject); /adviser/delete_viewpoint_interaction takes a like back. The
 * viewpoint detail (data/adviser/fetch_viewpoint_detail.json) then shows the counts and like
 * state with these added, and the comment list (fetch_viewpoint_comments.json) the comments
 * posted to that viewpoint first, newest first.
 * A question's detail (/adviser/ask_qa_detail) is built from its row in the square's or the user's
 * question list (latest_qa_list.json, ask_qa_list.json): the question, its adviser and the answer.
 * <p>
 * Portfolios: a portfolio created through /ptf_api/create_simu_ptf is kept for the run with a new
 * id as the request's user's ({@link UserRoutes#userId}), and a user's list (/ptf_api/fetch_ptf with
 * a userId) shows the ones that user created, newest first; the square's list (userId 0) stays data/9002/ptf_api/fetch_ptf.json. A portfolio's
 * detail (/ptf_api/get_ptf_info) is the one of these two lists with its ptfId.
 */
final class AdviserRoutes {

    /** viewpoint id -> comments posted to it in this run, newest first. */
    private static final Map<String, List<String>> comments = new ConcurrentHashMap<>();
    /** viewpoint id -> the like made in this run. */
    private static final Map<String, String> likes = new ConcurrentHashMap<>();
    private static final AtomicLong nextId = new AtomicLong(90001);
    /** the portfolios created in this run, newest first. */
    private static final List<String> portfolios = new CopyOnWriteArrayList<>();

    private AdviserRoutes() {
    }

    static void register(File root, StandInServer server) throws IOException {
        registerPortfolios(root, server);
        server.route("/adviser/ask_qa_detail", (method, path, params, body) -> {
            String id = field(body, "qId");
            for (String list : new String[]{"latest_qa_list", "ask_qa_list"}) {
                Matcher row = Pattern.compile("\\{[^{}]*\"qId\":" + Pattern.quote(id) + "[,}][^{}]*\\}")
                        .matcher(read(new File(root, "data/adviser/" + list + ".json")));
                if (id.isEmpty() || !row.find()) {
                    continue;
                }
                String q = row.group();
                String adviser = "\"aIcon\":\"" + field(q, "aIcon") + "\",\"uId\":" + number(q, "uId") + ",\"aName\":\""
                        + field(q, "aName") + "\",\"orgName\":\"" + field(q, "orgName") + "\",\"adviserName\":\""
                        + field(q, "adviserName") + "\",\"uType\":" + number(q, "uType");
                String answer = string(q, "aContent").isEmpty() ? "" : "{" + adviser + ",\"aContent\":\"" + string(q, "aContent")
                        + "\",\"aId\":" + number(q, "aId") + ",\"aTime\":" + number(q, "aTime") + ",\"qName\":\""
                        + field(q, "qName") + "\",\"qUid\":" + number(q, "qUid") + ",\"isAdviser\":" + number(q, "isAdviser")
                        + ",\"qType\":" + number(q, "qType") + "}";
                return "{\"code\":0,\"message\":\"\",\"result\":{\"qId\":" + id + ",\"qStatus\":" + number(q, "qStatus")
                        + ",\"qType\":" + number(q, "qType") + ",\"qTime\":" + number(q, "qTime") + ",\"qContent\":\""
                        + string(q, "qContent") + "\",\"qIcon\":\"\",\"qName\":\"" + field(q, "qName") + "\",\"qUId\":"
                        + number(q, "qUid") + ",\"sType\":" + number(q, "sType") + ",\"ans\":[" + answer + "],\"adviser\":{"
                        + adviser + "}}}";
            }
            return null;
        });
        File detailFile = new File(root, "data/adviser/fetch_viewpoint_detail.json");
        File commentsFile = new File(root, "data/adviser/fetch_viewpoint_comments.json");
        server.route("/adviser/save_viewpoint_interaction", (method, path, params, body) -> {
            String id = field(body, "viewpointId");
            String user = "{\"uId\":" + UserRoutes.userId(body) + ",\"uName\":\"" + UserRoutes.nickname(UserRoutes.userId(body))
                    + "\",\"uImg\":\"\",\"uType\":1}";
            if ("L".equals(field(body, "type"))) {
                String like = "{\"likeId\":" + nextId.getAndIncrement() + ",\"likeUserComment\":" + user + "}";
                likes.put(id, like);
                return "{\"code\":0,\"message\":\"\",\"result\":{\"likeNum\":" + (number(read(detailFile), "likeNum") + 1)
                        + ",\"dataObject\":" + like + "}}";
            }
            Matcher text = Pattern.compile("\"content\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
            String content = text.find() ? text.group(1).trim() : "";
            if (content.isEmpty()) {
                return "{\"code\":-1,\"message\":\"empty comment\"}";
            }
            String comment = "{\"cmtId\":" + nextId.getAndIncrement() + ",\"fromUserComment\":" + user
                    + ",\"content\":\"" + content + "\",\"commentTs\":" + System.currentTimeMillis() + ",\"permission\":1}";
            List<String> list = comments.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>());
            list.add(0, comment);
            return "{\"code\":0,\"message\":\"\",\"result\":{\"commentNum\":" + (number(read(detailFile), "commentNum") + list.size())
                    + ",\"dataObject\":" + comment + "}}";
        });
        server.route("/adviser/delete_viewpoint_interaction", (method, path, params, body) -> {
            String like = likes.remove(field(body, "id"));
            String likeId = like == null ? "0" : field(like, "likeId");
            return "{\"code\":0,\"message\":\"\",\"result\":{\"likeNum\":" + number(read(detailFile), "likeNum")
                    + ",\"id\":" + likeId + "}}";
        });
        server.route("/adviser/fetch_viewpoint_detail", (method, path, params, body) -> {
            String id = field(body, "viewpointId");
            String detail = read(detailFile);
            // another viewpoint of the advisers' list (fetch_adviser_note_list.json) gets its own author, title and page
            Matcher row = Pattern.compile("\\{[^{}]*\"viewpointId\":" + Pattern.quote(id) + "[,}][^{}]*\\}")
                    .matcher(read(new File(root, "data/adviser/fetch_adviser_note_list.json")));
            if (!id.isEmpty() && row.find()) {
                for (String name : new String[]{"uId", "uName", "adviserOrg", "url", "shareUrl"}) {
                    String value = field(row.group(), name);
                    detail = detail.replaceFirst("\"" + name + "\":(\"[^\"]*\"|\\d+)",
                            Matcher.quoteReplacement("\"" + name + "\":" + (value.matches("\\d+") ? value : "\"" + value + "\"")));
                }
                detail = detail.replaceFirst("\"shareTitle\":\"[^\"]*\"", Matcher.quoteReplacement("\"shareTitle\":\"" + field(row.group(), "title") + "\""))
                        .replaceFirst("\"shareSummary\":\"[^\"]*\"", Matcher.quoteReplacement("\"shareSummary\":\"" + field(row.group(), "summary") + "\""));
            }
            List<String> posted = comments.getOrDefault(id, List.of());
            boolean liked = likes.containsKey(id);
            return detail.replaceFirst("\"commentNum\":\\d+", "\"commentNum\":" + (number(detail, "commentNum") + posted.size()))
                    .replaceFirst("\"likeNum\":\\d+", "\"likeNum\":" + (number(detail, "likeNum") + (liked ? 1 : 0)))
                    .replaceFirst("\"isLike\":\\d+", "\"isLike\":" + (liked ? 1 : 0));
        });
        server.route("/adviser/fetch_viewpoint_comments", (method, path, params, body) -> {
            String stored = read(commentsFile);
            List<String> posted = comments.getOrDefault(field(body, "viewpointId"), List.of());
            // the first page (readId 0) shows the comments posted in this run above the stored ones
            if (posted.isEmpty() || !"0".equals(field(body, "readId"))) {
                return stored;
            }
            String list = String.join(",", posted);
            return stored.matches("(?s).*\"comments\":\\[\\s*\\].*")
                    ? stored.replaceFirst("\"comments\":\\[", Matcher.quoteReplacement("\"comments\":[" + list))
                    : stored.replaceFirst("\"comments\":\\[", Matcher.quoteReplacement("\"comments\":[" + list + ","));
        });
    }

    static void registerPortfolios(File root, StandInServer server) {
        server.route("/ptf_api/create_simu_ptf", (method, path, params, body) -> {
            String name = field(body, "name").trim();
            if (name.isEmpty()) {
                return "{\"code\":-1,\"message\":\"no portfolio name\"}";
            }
            long id = nextId.getAndIncrement();
            String market = field(body, "marketType");
            long owner = UserRoutes.userId(body);
            portfolios.add(0, "{\"ptfId\":" + id + ",\"uId\":" + owner + ",\"name\":\"" + name + "\",\"uName\":\""
                    + UserRoutes.nickname(owner) + "\",\"owner\":\"Y\","
                    + "\"tYield\":0,\"mYield\":0,\"tdYield\":0,\"favCnt\":0,\"fowCnt\":0,\"perm\":" + number(body, "perm")
                    + ",\"isReal\":\"S\",\"marketType\":\"" + market + "\"}");
            return "{\"code\":0,\"message\":\"\",\"result\":{\"ptfId\":" + id + "}}";
        });
        server.route("/ptf_api/fetch_ptf", (method, path, params, body) -> {
            if (number(body, "userId") <= 0) {
                return null;
            }
            // the user's own, all on the first page: the next page (after the last id shown) is empty
            List<String> own = new java.util.ArrayList<>();
            for (String ptf : portfolios) {
                if (number(ptf, "uId") == number(body, "userId")) {
                    own.add(ptf);
                }
            }
            String list = number(body, "ptfId") > 0 ? "" : String.join(",", own);
            return "{\"code\":0,\"message\":\"\",\"result\":{\"ptfs\":[" + list + "]}}";
        });
        server.route("/ptf_api/get_ptf_info", (method, path, params, body) -> {
            String id = field(body, "ptfId");
            List<String> all = new java.util.ArrayList<>(portfolios);
            Matcher row = Pattern.compile("\\{[^{}]*\\}").matcher(read(new File(root, "data/9002/ptf_api/fetch_ptf.json")));
            while (row.find()) {
                all.add(row.group());
            }
            for (String ptf : all) {
                if (!id.isEmpty() && id.equals(field(ptf, "ptfId"))) {
                    return "{\"code\":0,\"message\":\"\",\"result\":" + ptf + "}";
                }
            }
            return null;
        });
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "{}";
        }
    }

    private static long number(String json, String name) {
        String value = field(json, name);
        return value.matches("-?\\d+") ? Long.parseLong(value) : 0;
    }

    /** A string field of a JSON text as written (commas and escapes kept), or "" when it has none. */
    private static String string(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    /** A string or number field of the request's JSON, or "" when it has none. */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(body);
        return m.find() ? m.group(1) : "";
    }
}
