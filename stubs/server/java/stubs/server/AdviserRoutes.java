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
 * The adviser server's answers that depend on the request, kept for the run. A user is the one
 * of the request's session ({@link UserRoutes#userId}).
 * <p>
 * Circle posts: one written through /ptf_api/write_note (its text, pictures and what it shares;
 * refused with none of these) is kept with a new id as the user's. The circle (/ptf_api/get_ptf_note)
 * lists those written in this run above data/ptf_api/get_ptf_note.json's notes, newest first, on the
 * first page of its portfolio's circle (uType P), else of the big circle (G) and the writer's (userId); the
 * writer's activity ({@link #dynamics}) lists them as posts. A comment sent to a post (/ptf_api/post_comment,
 * type other than L; refused for a post neither written in this run nor of the circle's data file, and
 * without text or picture) is kept under that post with a new id as the user's (a reply names the author of
 * the comment it answers, uId); the post's detail (/ptf_api/get_note_info: the post asked with the data
 * file's comments of it) and the circle list them after the data file's and count them in its commentNum,
 * and the writer's activity lists them. A like is the data file's answer.
 * <p>
 * Viewpoints: one written through /adviser/save_adviser_viewpoint (refused without a title) is kept
 * with a new id as the user's, answered with its viewpointId. A viewpoint's detail
 * (/adviser/fetch_viewpoint_detail: data/adviser/fetch_viewpoint_detail.json) takes the author,
 * title, page and counts of the one asked, written in this run or of the users' or the advisers' list
 * (fetch_viewpoint_list.json, fetch_adviser_note_list.json). A user's viewpoints (/adviser/fetch_viewpoint_list with a uId,
 * from fetch_viewpoint_list.json and an adviser's from fetch_adviser_note_list.json;
 * /adviser/fetch_my_viewpoint_list, the user's own) list those
 * written in this run first; a next page (after readId) holds the older ones. A like or a comment
 * posted to /adviser/save_viewpoint_interaction (type L or R) is kept per viewpoint, answered with
 * the new count and the like or comment made (as the app's presenter reads them: likeNum or
 * commentNum, and dataObject); /adviser/delete_viewpoint_interaction takes a like back. The detail
 * then shows the counts and like state with these added, and the comment list
 * (/adviser/fetch_viewpoint_comments) the comments posted to that viewpoint, newest first, then those
 * of fetch_viewpoint_comments.json that name it (viewpointId), count of them after the one shown
 * last (readId). The
 * reward list (/adviser/fetch_reward_list) answers the rewards of fetch_reward_list.json given to
 * the viewpoint asked (targetId), with each day's total.
 * <p>
 * Advisers: a user follows an adviser of the recommended list (fetch_recommend_media_list.json)
 * through /adviser/build_fans_relations (refused for another user, and with 1202 for an adviser
 * already followed); the data file's first user starts following the ones that file marks
 * followed. The recommended list, the square (square_index.json), the advisers' viewpoints and a
 * viewpoint's detail mark each adviser followed or not (isAttentioned) for the user, and the user's
 * advisers (/adviser/fetch_my_media_list, from fetch_my_media_list.json) are those followed. A
 * user's fans (/adviser/fetch_fans_list, My fans) are the rows of fetch_fans_list.json that name the
 * user (ownerId; each of those fans follows the user) and the other users who follow the user, made
 * from their records with the follow's time (a data file's follow: the run's start), in the open
 * account and reward filters asked, the latest first by last action (sortType A) or follow (L),
 * count of them after the one shown last (userId).
 * A question's detail (/adviser/ask_qa_detail) is built from its row in the square's or the user's
 * question list (latest_qa_list.json, ask_qa_list.json): the question, its adviser and the answer.
 * <p>
 * Portfolios: a portfolio created through /ptf_api/create_simu_ptf is kept with a new id as the
 * user's, and a user's list (/ptf_api/fetch_ptf with a userId) shows the ones that user created,
 * newest first, each with its hold status (its kept positions: 2 holding, 1 all sold, 0 no
 * orders); the square's list (userId 0) is data/9002/ptf_api/fetch_ptf.json's. Each row of these
 * lists, and a portfolio's detail (/ptf_api/get_ptf_info: the row with its ptfId), carries its
 * figures ({@link #figures}): the stocks it holds, its win rate, its assets and, for a created one, its
 * yield and max retracement worked out from its cash and positions against the last prices, whose one
 * point (made today) is its yield history (/ptf_api/get_ptf_index_history; a square's one is
 * get_ptf_index_history.json).
 */
final class AdviserRoutes {

    /** viewpoint id -> comments posted to it in this run, newest first. */
    private static final Map<String, List<String>> comments = new ConcurrentHashMap<>();
    /** viewpoint id -> the like made in this run. */
    private static final Map<String, String> likes = new ConcurrentHashMap<>();
    private static final AtomicLong nextId = new AtomicLong(90001);
    /** the viewpoints written in this run, newest first, each as a viewpoint list's row. */
    private static final List<String> written = new CopyOnWriteArrayList<>();
    /** userId -> the advisers (uIds) that user follows. */
    private static final Map<Long, java.util.Set<String>> follows = new ConcurrentHashMap<>();
    /** "follower:adviser" -> when the follow was made in this run (the data files' follows: the run's start). */
    private static final Map<String, Long> followed = new ConcurrentHashMap<>();
    private static long started;
    /** the circle posts written in this run, newest first, each as a row of get_ptf_note's notes. */
    private static final List<String> posts = new CopyOnWriteArrayList<>();
    /** noteId -> the comments posted to that circle post in this run, oldest first, each as a row of get_ptf_note's comments. */
    private static final Map<String, List<String>> noteComments = new ConcurrentHashMap<>();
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
        File noteList = new File(root, "data/adviser/fetch_adviser_note_list.json");
        File recommended = new File(root, "data/adviser/fetch_recommend_media_list.json");
        File fansFile = new File(root, "data/adviser/fetch_fans_list.json");
        written.clear();
        follows.clear();
        posts.clear();
        noteComments.clear();
        server.route("/ptf_api/write_note", (method, path, params, body) -> {
            // the post's text and pictures (urls) with what it shares (busCon, JSON text), as the circle's notes carry them
            String share = string(body, "busCon");
            com.google.gson.JsonObject busCon = share.isEmpty() ? new com.google.gson.JsonObject()
                    : com.google.gson.JsonParser.parseString(unescape(share)).getAsJsonObject();
            Matcher urls = Pattern.compile("\"urls\"\\s*:\\s*(\\[[^\\]]*\\])").matcher(body);
            busCon.add("urls", com.google.gson.JsonParser.parseString(urls.find() ? urls.group(1) : "[]"));
            busCon.addProperty("content", unescape(string(body, "content")).trim());
            if (busCon.get("content").getAsString().isEmpty() && busCon.getAsJsonArray("urls").size() == 0 && share.isEmpty()) {
                return "{\"code\":-1,\"message\":\"empty post\"}";
            }
            long id = nextId.getAndIncrement();
            long me = UserRoutes.userId(body);
            String type = field(body, "noteType");
            posts.add(0, "{\"noteId\":" + id + ",\"noteType\":\"" + (type.isEmpty() ? "M" : type) + "\",\"uId\":" + me + ",\"uName\":\""
                    + UserRoutes.nickname(me) + "\",\"uImg\":\"\",\"perm\":0,\"ptfId\":" + number(body, "ptfId") + ",\"busCon\":"
                    + new com.google.gson.JsonPrimitive(busCon.toString()) + ",\"ts\":" + System.currentTimeMillis()
                    + ",\"isReal\":0,\"status\":1,\"uType\":0,\"likeNum\":0,\"commentNum\":0}");
            return "{\"code\":0,\"message\":\"\",\"result\":{\"id\":" + id + "}}";
        });
        server.route("/ptf_api/get_ptf_note", (method, path, params, body) -> {
            // the posts written in this run above the data file's, on the first page of a circle they belong to
            String type = field(body, "uType");
            List<String> found = new java.util.ArrayList<>();
            for (String post : posts) {
                boolean fits = "P".equals(type) ? number(post, "ptfId") == number(body, "ptfId") : !"S".equals(type) && number(post, "ptfId") <= 0
                        && (type.isEmpty() || "G".equals(type) || number(body, "userId") <= 0 || number(post, "uId") == number(body, "userId"));
                if (fits && number(body, "noteId") <= 0) {
                    found.add(post);
                }
            }
            String stored = read(new File(root, "data/ptf_api/get_ptf_note.json"));
            String list = String.join(",", found) + (found.isEmpty() || stored.matches("(?s).*\"notes\":\\[\\s*\\].*") ? "" : ",");
            com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(found.isEmpty() ? stored
                    : stored.replaceFirst("\"notes\":\\[", Matcher.quoteReplacement("\"notes\":[" + list))
                    .replaceFirst("\"newestNoteId\":\\d+", "\"newestNoteId\":" + field(found.get(0), "noteId"))).getAsJsonObject();
            com.google.gson.JsonObject data = answer.getAsJsonObject("result").getAsJsonObject("data");
            commented(data.getAsJsonArray("notes"), data.getAsJsonArray("comments"));
            return answer.toString();
        });
        server.route("/ptf_api/post_comment", (method, path, params, body) -> {
            // a comment (a reply names its comment's author in uId) is kept under the post it is sent to; a like is the data file's answer
            String id = field(body, "noteId");
            String content = string(body, "content").trim();
            if ("L".equals(field(body, "type"))) {
                return null;
            } else if (note(root, id) == null) {
                return "{\"code\":-1,\"message\":\"no such post\"}";
            } else if (content.isEmpty() && field(body, "imgUrl").isEmpty()) {
                return "{\"code\":-1,\"message\":\"empty comment\"}";
            }
            long cmtId = nextId.getAndIncrement();
            long me = UserRoutes.userId(body);
            long to = number(body, "uId");
            noteComments.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add("{\"cmtId\":" + cmtId + ",\"type\":\"R\",\"noteId\":" + id
                    + ",\"fromUId\":" + me + ",\"fromUName\":\"" + UserRoutes.nickname(me) + "\""
                    + (to > 0 ? ",\"toUId\":" + to + ",\"toUName\":\"" + UserRoutes.nickname(to) + "\"" : "")
                    + ",\"content\":\"" + content + "\",\"status\":1,\"ts\":" + System.currentTimeMillis() + "}");
            return "{\"code\":0,\"message\":\"\",\"result\":{\"eventId\":" + cmtId + ",\"id\":" + cmtId + "}}";
        });
        server.route("/ptf_api/get_note_info", (method, path, params, body) -> {
            // the post asked (written in this run or of the circle's data file) with its comments, those of the data file and those posted
            String id = field(body, "noteId");
            com.google.gson.JsonObject note = note(root, id);
            if (note == null) {
                return "{\"code\":-1,\"message\":\"no such post\"}";
            }
            com.google.gson.JsonArray comments = new com.google.gson.JsonArray();
            circle(root).getAsJsonArray("comments").forEach(comment -> {
                if (field(comment.toString(), "noteId").equals(id)) {
                    comments.add(comment);
                }
            });
            com.google.gson.JsonArray notes = new com.google.gson.JsonArray();
            notes.add(note);
            commented(notes, comments);
            note.addProperty("isLimit", 0);
            return "{\"code\":0,\"message\":\"\",\"result\":{\"note\":" + note + ",\"comments\":" + comments + "}}";
        });
        // the data file's first user follows the advisers that the recommended list marks followed, and each fan the user its row names
        Matcher marked = Pattern.compile("\\{[^{}]*\"isAttentioned\":\"Y\"[^{}]*\\}").matcher(read(recommended));
        while (marked.find()) {
            followsOf("").add(field(marked.group(), "uId"));
        }
        for (String fan : rows(read(fansFile))) {
            follows.computeIfAbsent(number(fan, "userId"), k -> ConcurrentHashMap.newKeySet()).add(field(fan, "ownerId"));
        }
        followed.clear();
        started = System.currentTimeMillis();
        server.route("/adviser/save_viewpoint_interaction", (method, path, params, body) -> {
            String id = field(body, "viewpointId");
            String user = "{\"uId\":" + UserRoutes.userId(body) + ",\"uName\":\"" + UserRoutes.nickname(UserRoutes.userId(body))
                    + "\",\"uImg\":\"\",\"uType\":1}";
            if ("L".equals(field(body, "type"))) {
                String like = "{\"likeId\":" + nextId.getAndIncrement() + ",\"likeUserComment\":" + user + "}";
                likes.put(id, like);
                return "{\"code\":0,\"message\":\"\",\"result\":{\"likeNum\":" + (count(root, id, "likeNum") + 1)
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
            return "{\"code\":0,\"message\":\"\",\"result\":{\"commentNum\":" + (count(root, id, "commentNum") + list.size())
                    + ",\"dataObject\":" + comment + "}}";
        });
        server.route("/adviser/delete_viewpoint_interaction", (method, path, params, body) -> {
            String id = field(body, "id");
            String like = likes.remove(id);
            String likeId = like == null ? "0" : field(like, "likeId");
            return "{\"code\":0,\"message\":\"\",\"result\":{\"likeNum\":" + count(root, id, "likeNum")
                    + ",\"id\":" + likeId + "}}";
        });
        server.route("/adviser/save_adviser_viewpoint", (method, path, params, body) -> {
            String title = string(body, "title").trim();
            if (title.isEmpty()) {
                return "{\"code\":-1,\"message\":\"no title\"}";
            }
            long id = nextId.getAndIncrement();
            long me = UserRoutes.userId(body);
            written.add(0, "{\"viewpointId\":" + id + ",\"uId\":" + me + ",\"uName\":\"" + UserRoutes.nickname(me)
                    + "\",\"uImg\":\"\",\"title\":\"" + title + "\",\"summary\":\"" + string(body, "summary")
                    + "\",\"firstImg\":\"" + string(body, "firstImg") + "\",\"url\":\"http://api.example/vp/" + id
                    + "\",\"shareUrl\":\"http://api.example/vp/" + id + "\",\"viewpointType\":\"P\",\"viewpointTs\":"
                    + System.currentTimeMillis() + ",\"commentNum\":0,\"likeNum\":0,\"readNum\":0,\"isSelection\":\"N\","
                    + "\"isLike\":0,\"isComment\":0,\"isMine\":1}");
            return "{\"code\":0,\"message\":\"\",\"result\":{\"viewpointId\":" + id + "}}";
        });
        server.route("/adviser/fetch_my_viewpoint_list", (method, path, params, body) ->
                viewpoints(List.of(), String.valueOf(UserRoutes.userId(body)), number(body, "readId")));
        server.route("/adviser/fetch_viewpoint_list", (method, path, params, body) ->
                viewpoints(stored(root), field(body, "uId"), number(body, "readId")));
        server.route("/adviser/fetch_viewpoint_detail", (method, path, params, body) -> {
            String id = field(body, "viewpointId");
            String detail = read(detailFile);
            // another viewpoint (one written in this run, or of the users' or advisers' list) gets its own author, title, page and counts
            String row = viewpoint(root, id);
            if (row != null) {
                for (String name : new String[]{"uId", "uName", "adviserOrg", "url", "shareUrl", "commentNum", "likeNum"}) {
                    String value = field(row, name);
                    detail = detail.replaceFirst("\"" + name + "\":(\"[^\"]*\"|\\d+)",
                            Matcher.quoteReplacement("\"" + name + "\":" + (value.matches("\\d+") ? value : "\"" + value + "\"")));
                }
                detail = detail.replaceFirst("\"shareTitle\":\"[^\"]*\"", Matcher.quoteReplacement("\"shareTitle\":\"" + field(row, "title") + "\""))
                        .replaceFirst("\"shareSummary\":\"[^\"]*\"", Matcher.quoteReplacement("\"shareSummary\":\"" + field(row, "summary") + "\""))
                        .replaceFirst("\"isMine\":\\d", "\"isMine\":" + (field(row, "uId").equals(String.valueOf(UserRoutes.userId(body))) ? 1 : 0));
            }
            List<String> posted = comments.getOrDefault(id, List.of());
            boolean liked = likes.containsKey(id);
            return attention(detail.replaceFirst("\"commentNum\":\\d+", "\"commentNum\":" + (number(detail, "commentNum") + posted.size()))
                    .replaceFirst("\"likeNum\":\\d+", "\"likeNum\":" + (number(detail, "likeNum") + (liked ? 1 : 0)))
                    .replaceFirst("\"isLike\":\\d+", "\"isLike\":" + (liked ? 1 : 0)), body);
        });
        for (String list : new String[]{"fetch_recommend_media_list", "square_index", "fetch_adviser_note_list"}) {
            server.route("/adviser/" + list, (method, path, params, body) -> attention(read(new File(root, "data/adviser/" + list + ".json")), body));
        }
        server.route("/adviser/build_fans_relations", (method, path, params, body) -> {
            String adviser = field(body, "tarUserId");
            if (adviser.isEmpty() || !read(recommended).matches("(?s).*\"uId\":" + Pattern.quote(adviser) + "[,}].*")) {
                return "{\"code\":-1,\"message\":\"not an adviser\"}";
            }
            if (!followsOf(body).add(adviser)) {
                return "{\"code\":1202,\"message\":\"Already followed\"}";
            }
            followed.put(UserRoutes.userId(body) + ":" + adviser, System.currentTimeMillis());
            return "{\"code\":0,\"message\":\"\",\"result\":{}}";
        });
        server.route("/adviser/fetch_fans_list", (method, path, params, body) -> {
            // the request's user's fans: the data file's rows that name the user (ownerId), then the other users who follow the user;
            // those of the open account (openAccType) and reward (rewardType) flags asked (A: all), the latest first by their last
            // action (sortType A) or follow (L); count of them from the first, or after the one the list shows last (userId)
            String me = String.valueOf(UserRoutes.userId(body));
            List<String> fans = new java.util.ArrayList<>();
            for (String fan : rows(read(fansFile))) {
                if (field(fan, "ownerId").equals(me)) {
                    fans.add(fan);
                }
            }
            follows.forEach((user, advisers) -> {
                if (advisers.contains(me) && fans.stream().noneMatch(fan -> number(fan, "userId") == user)) {
                    String session = "{\"sessionId\":\"standin-session-" + user + "\"}";
                    long since = followed.getOrDefault(user + ":" + me, started);
                    fans.add("{\"ownerId\":" + me + ",\"userId\":" + user + ",\"nickname\":\"" + UserRoutes.nickname(user) + "\",\"icon\":\""
                            + UserRoutes.kept(session, "userIcon") + "\",\"isOpenAcc\":\"" + (UserRoutes.kept(session, "trdAccount").isEmpty() ? "N" : "Y")
                            + "\",\"isReward\":\"N\",\"userType\":\"0\",\"cmnt\":\"\",\"isMedia\":\"N\",\"isJoinChargeGroup\":\"N\","
                            + "\"isJoinChargePtf\":\"N\",\"clientDate\":" + since + ",\"lastLoginDate\":" + since + "}");
                }
            });
            fans.removeIf(fan -> !field(body, "openAccType").matches("A?|" + field(fan, "isOpenAcc"))
                    || !field(body, "rewardType").matches("A?|" + field(fan, "isReward")));
            fans.sort(java.util.Comparator.comparingLong(fan -> -number(fan, "L".equals(field(body, "sortType")) ? "clientDate" : "lastLoginDate")));
            List<String> page = new java.util.ArrayList<>();
            boolean after = number(body, "userId") <= 0;
            for (String fan : fans) {
                if (after && page.size() < (number(body, "count") > 0 ? number(body, "count") : 20)) {
                    page.add(fan);
                }
                after = after || number(fan, "userId") == number(body, "userId");
            }
            return "{\"code\":0,\"message\":\"\",\"result\":{\"data\":[" + String.join(",", page) + "]}}";
        });
        server.route("/adviser/fetch_my_media_list", (method, path, params, body) -> {
            // the advisers the user follows, all on the first page (a next page, after a moreId, is empty)
            java.util.Set<String> mine = followsOf(body);
            List<String> found = new java.util.ArrayList<>();
            for (String row : rows(read(new File(root, "data/adviser/fetch_my_media_list.json")))) {
                if (mine.contains(field(row, "uId")) && field(body, "moreId").isEmpty()) {
                    found.add(row);
                }
            }
            return "{\"code\":0,\"message\":\"\",\"result\":{\"url\":\"\",\"data\":[" + String.join(",", found) + "]}}";
        });
        server.route("/dynamic_api/get_user_dynamic", (method, path, params, body) -> dynamics(root, field(body, "userId"),
                (int) Math.max(1, number(body, "page")), (int) Math.max(1, number(body, "count"))));
        server.route("/adviser/fetch_reward_list", (method, path, params, body) -> rewards(root, field(body, "targetId"), number(body, "readId")));
        server.route("/adviser/fetch_viewpoint_comments", (method, path, params, body) -> {
            // the viewpoint's comments: those posted in this run, newest first, then the stored ones that name it;
            // count of them from the first, or after the one the list shows last (readId)
            String id = field(body, "viewpointId");
            com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(read(commentsFile)).getAsJsonObject();
            com.google.gson.JsonArray all = new com.google.gson.JsonArray();
            comments.getOrDefault(id, List.of()).forEach(comment -> all.add(com.google.gson.JsonParser.parseString(comment)));
            answer.getAsJsonObject("result").getAsJsonArray("comments").forEach(comment -> {
                if (field(comment.toString(), "viewpointId").equals(id)) {
                    all.add(comment);
                }
            });
            com.google.gson.JsonArray page = new com.google.gson.JsonArray();
            boolean after = number(body, "readId") <= 0;
            for (com.google.gson.JsonElement comment : all) {
                if (after && page.size() < (number(body, "count") > 0 ? number(body, "count") : 20)) {
                    page.add(comment);
                }
                after = after || field(comment.toString(), "cmtId").equals(field(body, "readId"));
            }
            answer.getAsJsonObject("result").add("comments", page);
            return answer.toString();
        });
    }

    /** A user's counts on their page: the advisers they follow, the users who follow them, and their viewpoints (those written in this run and of the data files, {@link #stored}). */
    static long[] counts(File root, long user) {
        String id = String.valueOf(user);
        List<String> posts = new java.util.ArrayList<>(written);
        posts.addAll(stored(root));
        return new long[]{follows.getOrDefault(user, java.util.Set.of()).size(), follows.values().stream().filter(f -> f.contains(id)).count(),
                posts.stream().filter(row -> field(row, "uId").equals(id)).count()};
    }

    /**
     * A user's activity (userId), newest first, a page (1 on) of count rows, as the user page's list
     * reads it: their circle posts (dynamicType B: the note's text and pictures in content) and
     * comments on posts (R: the comment, the post quoted in busContent with its author) of
     * data/ptf_api/get_ptf_note.json (and the posts written and comments posted in this run), the comments they posted on viewpoints in this run (R, the
     * viewpoint's title quoted), and their viewpoints (V: title and summary in content), those
     * written in this run and of the data files, as {@link #counts} counts them.
     */
    private static String dynamics(File root, String user, int page, int count) {
        // the posts written in this run, then the data file's notes and comments, whose strings may hold braces (busCon is JSON text),
        // then the comments posted in this run
        List<String> notes = new java.util.ArrayList<>(posts);
        Matcher object = Pattern.compile("\\{(?:[^{}\"]|\"(?:[^\"\\\\]|\\\\.)*\")*\\}").matcher(read(new File(root, "data/ptf_api/get_ptf_note.json")));
        while (object.find()) {
            notes.add(object.group());
        }
        noteComments.values().forEach(notes::addAll);
        List<String[]> found = new java.util.ArrayList<>();
        String name = UserRoutes.nickname(user.matches("\\d+") ? Long.parseLong(user) : 0);
        String head = ",\"userId\":" + user + ",\"nickName\":\"" + name + "\",\"userIcon\":\"\",\"visitNum\":0,\"shareNum\":0,\"likedByMe\":false";
        for (String row : notes) {
            if (!row.contains("\"noteId\"") || !row.contains("\"busCon\"")) {
                continue;
            }
            String quote = string(row, "busCon").replaceFirst("\\}$", Matcher.quoteReplacement(",\\\"userId\\\":" + field(row, "uId") + "}"));
            String note = ",\"noteId\":" + field(row, "noteId") + ",\"noteUserNickName\":\"" + field(row, "uName") + "\",\"noteCreateTime\":"
                    + field(row, "ts") + ",\"likeNum\":" + number(row, "likeNum") + ",\"commentNum\":"
                    + (number(row, "commentNum") + noteComments.getOrDefault(field(row, "noteId"), List.of()).size());
            if (field(row, "uId").equals(user)) {
                found.add(new String[]{field(row, "ts"), "\"dynamicType\":\"B\",\"dynamicTypeText\":\"Posted\",\"content\":\""
                        + string(row, "busCon") + "\",\"busContent\":\"" + string(row, "busCon") + "\"" + note});
            }
            for (String comment : notes) {
                if ("R".equals(field(comment, "type")) && field(comment, "fromUId").equals(user) && field(comment, "noteId").equals(field(row, "noteId"))) {
                    found.add(new String[]{field(comment, "ts"), "\"dynamicType\":\"R\",\"dynamicTypeText\":\"Commented\",\"cmtId\":"
                            + field(comment, "cmtId") + ",\"content\":\"" + string(comment, "content") + "\",\"busContent\":\"" + quote + "\"" + note});
                }
            }
        }
        List<String> viewpoints = new java.util.ArrayList<>(written);
        viewpoints.addAll(stored(root));
        for (int v = 0; v < viewpoints.size(); v++) {
            String vp = viewpoints.get(v);
            String id = field(vp, "viewpointId");
            String quoted = ",\"noteId\":" + id + ",\"noteUserNickName\":\"" + field(vp, "uName") + "\",\"noteCreateTime\":" + number(vp, "viewpointTs")
                    + ",\"likeNum\":" + number(vp, "likeNum") + ",\"commentNum\":" + number(vp, "commentNum");
            if (field(vp, "uId").equals(user)) {
                String text = "{\\\"title\\\":\\\"" + string(vp, "title").replace("\\", "\\\\").replace("\"", "\\\"") + "\\\",\\\"content\\\":\\\""
                        + string(vp, "summary").replace("\\", "\\\\").replace("\"", "\\\"") + "\\\"}";
                found.add(new String[]{String.valueOf(number(vp, "viewpointTs")), "\"dynamicType\":\"V\",\"dynamicTypeText\":\"Viewpoint\",\"content\":\""
                        + text + "\"" + quoted});
            }
            for (String comment : comments.getOrDefault(id, List.of())) {
                if (comment.contains("\"uId\":" + user + ",")) {
                    String quote = "{\\\"content\\\":\\\"" + string(vp, "title").replace("\\", "\\\\").replace("\"", "\\\"")
                            + "\\\",\\\"urls\\\":[],\\\"userId\\\":" + field(vp, "uId") + "}";
                    found.add(new String[]{String.valueOf(number(comment, "commentTs")), "\"dynamicType\":\"R\",\"dynamicTypeText\":\"Commented\",\"cmtId\":"
                            + field(comment, "cmtId") + ",\"content\":\"" + string(comment, "content") + "\",\"busContent\":\"" + quote + "\"" + quoted});
                }
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(b[0]), Long.parseLong(a[0])));
        List<String> out = new java.util.ArrayList<>();
        for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) {
            out.add("{\"dynamicId\":" + (i + 1) + ",\"createTime\":" + found.get(i)[0] + head + "," + found.get(i)[1] + "}");
        }
        return "{\"code\":0,\"message\":\"\",\"result\":[" + String.join(",", out) + "]}";
    }

    private static java.util.Set<String> followsOf(String body) {
        return follows.computeIfAbsent(UserRoutes.userId(body), k -> ConcurrentHashMap.newKeySet());
    }

    /** Marks each adviser row (uId, isAttentioned) followed or not, as the request's user follows them. */
    private static String attention(String answer, String body) {
        java.util.Set<String> mine = followsOf(body);
        Matcher row = Pattern.compile("\\{[^{}]*\"isAttentioned\":\"[YN]\"[^{}]*\\}").matcher(answer);
        StringBuffer out = new StringBuffer();
        while (row.find()) {
            String marked = row.group().replaceFirst("\"isAttentioned\":\"[YN]\"",
                    "\"isAttentioned\":\"" + (mine.contains(field(row.group(), "uId")) ? "Y" : "N") + "\"");
            row.appendReplacement(out, Matcher.quoteReplacement(marked));
        }
        return row.appendTail(out).toString();
    }

    /** The viewpoints of the data files: the users' (fetch_viewpoint_list.json) and the advisers' (fetch_adviser_note_list.json). */
    private static List<String> stored(File root) {
        List<String> all = rows(read(new File(root, "data/adviser/fetch_viewpoint_list.json")));
        all.addAll(rows(read(new File(root, "data/adviser/fetch_adviser_note_list.json"))));
        return all;
    }

    /** A viewpoint's row: one written in this run, else one of the data files' ({@link #stored}); null for another. */
    private static String viewpoint(File root, String id) {
        List<String> all = new java.util.ArrayList<>(written);
        all.addAll(stored(root));
        for (String row : all) {
            if (!id.isEmpty() && field(row, "viewpointId").equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** A viewpoint's count (likeNum, commentNum) before this run's likes and comments. */
    private static long count(File root, String id, String name) {
        String row = viewpoint(root, id);
        return number(row == null ? read(new File(root, "data/adviser/fetch_viewpoint_detail.json")) : row, name);
    }

    /** The viewpoints of a user (uId): those of the given rows and those written in this run, newest first; a next page (after readId) holds the older ones. */
    private static String viewpoints(List<String> rows, String uId, long readId) {
        List<String> found = new java.util.ArrayList<>();
        for (String row : written) {
            found.add(row);
        }
        found.addAll(rows);
        found.removeIf(row -> !field(row, "uId").equals(uId) || readId > 0 && number(row, "viewpointId") >= readId);
        return "{\"code\":0,\"message\":\"\",\"result\":{\"data\":[" + String.join(",", found) + "],\"deleteIds\":[],\"unReadNum\":0}}";
    }

    /** The rewards of data/adviser/fetch_reward_list.json given to the viewpoint asked (targetId), with each day's total; a next page (after readId) holds the older ones. */
    private static String rewards(File root, String targetId, long readId) {
        List<String> found = new java.util.ArrayList<>();
        Map<String, Double> days = new java.util.LinkedHashMap<>();
        for (String row : rows(read(new File(root, "data/adviser/fetch_reward_list.json")))) {
            if (field(row, "targetId").equals(targetId) && (readId <= 0 || number(row, "rewardId") < readId)) {
                found.add(row);
                days.merge(field(row, "payDate"), Double.parseDouble(field(row, "amount")), Double::sum);
            }
        }
        StringBuilder totals = new StringBuilder();
        for (Map.Entry<String, Double> day : days.entrySet()) {
            totals.append(totals.length() == 0 ? "" : ",").append("{\"payDate\":\"").append(day.getKey()).append("\",\"dayIncome\":")
                    .append(day.getValue()).append('}');
        }
        return "{\"code\":0,\"message\":\"\",\"result\":{\"userRewards\":[" + String.join(",", found) + "],\"dateRewards\":[" + totals + "]}}";
    }

    /** The data of data/ptf_api/get_ptf_note.json: the circle's notes and their comments. */
    private static com.google.gson.JsonObject circle(File root) {
        return com.google.gson.JsonParser.parseString(read(new File(root, "data/ptf_api/get_ptf_note.json"))).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonObject("data");
    }

    /** A circle post: one written in this run, else one of the circle's data file; null for another. */
    private static com.google.gson.JsonObject note(File root, String id) {
        for (String post : posts) {
            if (field(post, "noteId").equals(id)) {
                return com.google.gson.JsonParser.parseString(post).getAsJsonObject();
            }
        }
        for (com.google.gson.JsonElement note : circle(root).getAsJsonArray("notes")) {
            if (!id.isEmpty() && note.getAsJsonObject().get("noteId").getAsString().equals(id)) {
                return note.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds the comments posted in this run to these notes: after their comments, and to each note's commentNum. */
    private static void commented(com.google.gson.JsonArray notes, com.google.gson.JsonArray comments) {
        for (com.google.gson.JsonElement note : notes) {
            List<String> posted = noteComments.getOrDefault(note.getAsJsonObject().get("noteId").getAsString(), List.of());
            note.getAsJsonObject().addProperty("commentNum", note.getAsJsonObject().get("commentNum").getAsLong() + posted.size());
            posted.forEach(comment -> comments.add(com.google.gson.JsonParser.parseString(comment)));
        }
    }

    /** The flat objects (rows) of a JSON text. */
    private static List<String> rows(String json) {
        List<String> rows = new java.util.ArrayList<>();
        Matcher row = Pattern.compile("\\{[^{}]*\\}").matcher(json);
        while (row.find()) {
            rows.add(row.group());
        }
        return rows;
    }

    static void registerPortfolios(File root, StandInServer server) throws IOException {
        Quotes quotes = Quotes.load(root);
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
            // the square's (userId 0): the data file's; the user's own, all on the first page: the next page (after the last id shown) is empty
            List<String> list = new java.util.ArrayList<>();
            for (String ptf : number(body, "userId") <= 0 ? rows(read(new File(root, "data/9002/ptf_api/fetch_ptf.json"))) : portfolios) {
                if (number(body, "userId") <= 0 || number(ptf, "uId") == number(body, "userId") && number(body, "ptfId") <= 0) {
                    list.add(figures(root, server, quotes, ptf));
                }
            }
            return "{\"code\":0,\"message\":\"\",\"result\":{\"ptfs\":[" + String.join(",", list) + "]}}";
        });
        server.route("/ptf_api/get_ptf_info", (method, path, params, body) -> {
            String ptf = portfolio(root, field(body, "ptfId"));
            return ptf.isEmpty() ? null : "{\"code\":0,\"message\":\"\",\"result\":" + figures(root, server, quotes, ptf) + "}";
        });
        server.route("/ptf_api/get_ptf_index_history", (method, path, params, body) -> {
            String ptf = portfolio(root, field(body, "ptfId"));
            return portfolios.contains(ptf) ? "{\"code\":0,\"message\":\"\",\"result\":{\"dict\":[{\"name\":\"time\",\"data\":["
                    + System.currentTimeMillis() + "]},{\"name\":\"Portfolio\",\"data\":[" + 1000 * (1 + totalYield(ptf))
                    + "]},{\"name\":\"HSI\",\"data\":[1000]},{\"name\":\"NASDAQ\",\"data\":[1000]}]}}" : null;
        });
    }

    /**
     * A portfolio's row with its figures, as its card and its detail show them: the stocks it holds
     * (ptfStks, each at its last price and change; its kept positions, a square's one those of the data
     * file's balance detail that names it, whose holding sets its hold status), its win rate ({@link PortfolioRoutes#winRate})
     * and, for a created one, its yields and max retracement from {@link #totalYield}.
     */
    private static String figures(File root, StandInServer server, Quotes quotes, String ptf) {
        String id = field(ptf, "ptfId");
        boolean made = portfolios.contains(ptf);
        String balance = server.answer("/ptf_api/fetch_simu_ptf_balance_detail", "{\"ptfId\":\"" + id + "\"}");
        String square = read(new File(root, "data/9002/ptf_api/fetch_simu_ptf_balance_detail.json"));
        balance = balance != null ? balance : made || !field(square, "ptfName").equals(field(ptf, "name")) ? "" : square;
        List<String> stocks = new java.util.ArrayList<>();
        for (String stk : rows(balance)) {
            String asset = field(stk, "assetId");
            if (!asset.isEmpty()) {
                stocks.add("{\"assetId\":\"" + asset + "\",\"stkName\":\"" + field(stk, "stkName") + "\",\"price\":\""
                        + quotes.field(asset, "2") + "\",\"changePct\":" + quotes.number(asset, "10") + "}");
            }
        }
        String row = made ? ptf.replaceFirst("\\}$", ",\"holdStatus\":" + PortfolioRoutes.holdStatus(id) + "}")
                : stocks.isEmpty() ? ptf : ptf.replaceFirst("\"holdStatus\":\\d+", "\"holdStatus\":2");
        if (made) {
            double yield = totalYield(ptf);
            row = row.replaceFirst("\"tYield\":[^,]*,\"mYield\":[^,]*,\"tdYield\":[^,]*", "\"tYield\":" + yield + ",\"mYield\":" + yield
                    + ",\"tdYield\":" + yield).replaceFirst("\\}$", ",\"ptfMaxRetrace\":" + Math.min(0, yield) + "}");
        }
        return row.replaceFirst("\\}$", "") + ",\"ptfWinRate\":" + PortfolioRoutes.winRate(id, made ? "" : balance, quotes)
                + PortfolioRoutes.assets(id, made ? "" : balance) + ",\"ptfStks\":[" + String.join(",", stocks) + "]}";
    }

    /**
     * A created portfolio's yield today: its total assets (its cash and what it holds at the last prices,
     * {@link PortfolioRoutes#assets}) against the cash it started with. Its one point of yield history (made
     * today) is this yield, so its max retracement from its start is the loss, if any.
     */
    private static double totalYield(String ptf) {
        String assets = PortfolioRoutes.assets(field(ptf, "ptfId"), "");
        double total = Double.parseDouble(field(assets, "totalAssets"));
        return Math.round((total / PortfolioRoutes.INIT_AMOUNT - 1) * 10000) / 10000.0;
    }

    /** A portfolio's row: one created in this run, else one of the square's list; "" for another. */
    static String portfolio(File root, String id) {
        List<String> all = new java.util.ArrayList<>(portfolios);
        all.addAll(rows(read(new File(root, "data/9002/ptf_api/fetch_ptf.json"))));
        for (String ptf : all) {
            if (!id.isEmpty() && id.equals(field(ptf, "ptfId"))) {
                return ptf;
            }
        }
        return "";
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "{}";
        }
    }

    /** A JSON string's text as written (escapes kept), unescaped. */
    private static String unescape(String text) {
        return com.google.gson.JsonParser.parseString("\"" + text + "\"").getAsString();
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
