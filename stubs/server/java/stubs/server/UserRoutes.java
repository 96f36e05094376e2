package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The account server's answers that depend on the request. The accounts are those of
 * data/user_api/users.json (each user's fields, as the app's user info reads them, with the member number,
 * userCode, by which the user can log in) and each number registered in this run through
 * /user_api/user_register (a new userId from 10002 on, the nickname sent, else "User" and the
 * number's last four digits). A request's user is the one whose session it names
 * ("standin-session-USERID", as login and register give out); a session that the stand-in did not
 * give out counts as the data file's first user's.
 * <p>
 * /user_api/valid_phone and valid_register tell a registered number from a new one; register
 * refuses a registered number. user_login answers the account of the number, member number or
 * trade account sent (certCode), and refuses one it does not know; the user's own record (login's userInfo, fetch_user_info
 * of the request's user) carries its trade account's main fund account as the trade server names it
 * ({@link TradeRoutes#mainAccount}). fetch_user_info answers the
 * request's user, or the user asked (tarUserId) with the remark the request's user gave them and
 * whether they are friends (relationVO), each with the counts that find_user_info gives; a user it
 * does not know is refused; find_user_info gives
 * the user asked (tarUserId, else the request's user) with their number, friends, the advisers they
 * follow, their followers and their viewpoints ({@link AdviserRoutes#counts}). The profile that the
 * app sets (set_nick_name, set_user_signature, set_user_gender, update_user_phone_num), the e-token
 * binding (on2Off_bind_token, refused without an SMS code) and the bound trade account
 * (bind_trd_account, refused without one or when another user has bound it) are kept with the
 * request's user. fetch_user_qrcode names the picture of the user's QR code, which the stand-in
 * draws from the user's card page address (/user_api/qrcode/USERID.png). A user search
 * (search_users) finds the other users whose nickname holds the words searched.
 * <p>
 * Friends: the first user starts with the friends of data/user_api/fetch_friends.json and the
 * requests of fetch_new_friends.json, another user with none. A remark set on a friend
 * (set_friend_cmnt, refused for a user who is not a friend) and a request accepted
 * (response_add_request, resp 1: the requester becomes a friend; another answer declines) are kept
 * per user, so fetch_friends and fetch_new_friends answer them, each with the run's version;
 * get_user_friendlimits tells how many friends the user has (of at most 500).
 * <p>
 * A live notice created (live_api/create_live_notice, refused without a title or a live room) is
 * kept with its owner's IM id (ownerId), and the notice list (find_live_notice_list) answers those
 * created and those of its data file, of the owner asked.
 * <p>
 * The messages said in a chat room or group (those of data/im_api/get_chatroom_list.json and
 * fetch_imgroup_list.json) are those of data/im_api/fetch_chat_msg.json and each one that the chat
 * SDK posts to the room's inbox in this run (/easemob/inbox/ROOM, whose answer stays the newest
 * message posted); im_api/fetch_chat_msg answers up to count of them before the imGroupMessageId
 * sent (the newest when it sends none), newest first.
 * <p>
 * The coupons (coupon_api/fetch_coupon) are those of data/9007/coupon_api/fetch_coupon.json in the
 * tab's status (N unused, U used, E expired; a coupon used in this run through consume_coupon counts
 * as used), one page only; a coupon's use is prechecked (consume_coupon_precheck): the fund coupon
 * (501) asks to buy the financing product first, a rate coupon (502) offers its raised rate. The
 * update check (common_api/app_update_check) gives the checksum of the package that its address
 * serves (data/download/update_app.apk). The messages are those that the stand-in sent to each
 * user: the first user's of data/common_api/get_unread_message.json and each one pushed in this run
 * ({@link #push}, as the start command's getui step does); get_unread_message lists a user's
 * messages of a group. The red points (common_api/red_point_check) count, per key asked, the
 * user's unread items of that kind since the user last read them (msg_read_record's msgCode and
 * readVersion, kept per user; set_message_read reads all the messages), with the newest one's time and
 * text (a message group's newest message, read or not). The user's switches (set_user_switch, a Y or
 * N for each bit of the flag sent) are kept per user, each starting with those of
 * data/9000/user_api/get_user_switch.json, and get_user_switch answers those of the flag asked. The strategies
 * ({@link StrategyRoutes}) are registered here.
 */
public final class UserRoutes {

    /** userId -> the user's fields (each value as written in JSON), in the data file's order. */
    private static final Map<Long, Map<String, String>> users = new ConcurrentHashMap<>();
    private static volatile long firstUser;
    private static final AtomicLong nextUser = new AtomicLong();
    /** userId -> that user's friends: friend id -> the friends list's row. */
    private static final Map<Long, Map<Long, String>> friends = new ConcurrentHashMap<>();
    /** userId -> the friend requests that user got, as the new friends list's rows. */
    private static final Map<Long, List<String>> requests = new ConcurrentHashMap<>();
    /** How many friends a user may have (get_user_friendlimits tells it with the number the user has). */
    private static final int FRIEND_LIMIT = 500;
    /** The version of the friends lists: each change makes a new one. */
    private static final AtomicLong version = new AtomicLong(1);

    /** The live notices created in this run, newest first, as the notice list's rows. */
    private static final List<String> notices = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final AtomicLong nextNotice = new AtomicLong(101);

    /** userId -> the messages that the stand-in sent to the user (get_unread_message's rows), oldest first. */
    private static final Map<Long, List<String>> sent = new ConcurrentHashMap<>();
    /** The id and version of the next message sent. */
    private static final AtomicLong nextMessage = new AtomicLong();
    /** The message groups whose red points count the messages sent (the others count the circle's posts, orders and coupons). */
    private static final Set<String> MESSAGE_GROUPS = Set.of("12003", "12005", "12006", "12007", "12012", "12013", "12014", "12015", "12018", "12019");

    /** userId -> the version up to which the user has read each kind of message (msgCode: a message group, 2001 the circle, 12002 the portfolio notices). */
    private static final Map<Long, Map<String, Long>> readMarks = new ConcurrentHashMap<>();
    /** The red points' keys (CommonPresenter.UnreadMsgKey) with their message groups (the push modules that ask for them). */
    private static final Map<String, String> RED_POINT_GROUPS = Map.ofEntries(Map.entry("circle", "2001"), Map.entry("ptf", "12002"),
            Map.entry("comment", "12003"), Map.entry("like", "12005"), Map.entry("attention", "12006"), Map.entry("service", "12007"),
            Map.entry("coupon", "12010"), Map.entry("stkPriceReminder", "12012"), Map.entry("stkPush", "12013"),
            Map.entry("newStkReminder", "12014"), Map.entry("tradeReminder", "12015"), Map.entry("subscribeReminder", "12018"),
            Map.entry("ipoDark", "12019"));

    /** userId -> the user's switches (set_user_switch): each bit of the flag -> Y or N. */
    private static final Map<Long, Map<Long, Character>> switches = new ConcurrentHashMap<>();

    /** A chat room's or group's id -> the messages said in it (fetch_chat_msg's records), oldest first: data/im_api/fetch_chat_msg.json's, then the run's. */
    private static final Map<String, List<com.google.gson.JsonObject>> roomMessages = new ConcurrentHashMap<>();
    /** A room's id -> the newest message that the chat SDK posted to its inbox in this run, as posted. */
    private static final Map<String, String> roomInboxes = new ConcurrentHashMap<>();
    /** The imGroupMessageId of the next message said in a room. */
    private static final AtomicLong nextRoomMessage = new AtomicLong();

    /** The coupons used in this run (their ids). */
    private static final Set<String> usedCoupons = ConcurrentHashMap.newKeySet();

    private static final String OK = "{\"code\":0,\"message\":\"\",\"result\":{}}";
    private static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");
    private static final Pattern MEMBER = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[^,}\\s]+)");

    private UserRoutes() {
    }

    /** Each start of the stand-in begins again with the data files' users and friends. */
    static void register(File root, StandInServer server) throws IOException {
        users.clear();
        friends.clear();
        requests.clear();
        firstUser = 0;
        Matcher row = OBJECT.matcher(read(new File(root, "data/user_api/users.json")));
        while (row.find()) {
            Map<String, String> user = members(row.group());
            long id = Long.parseLong(user.get("userId"));
            users.put(id, user);
            firstUser = firstUser == 0 ? id : firstUser;
        }
        nextUser.set(10002);
        Map<Long, String> firstFriends = friendsOf(firstUser);
        Matcher friendRow = OBJECT.matcher(read(new File(root, "data/user_api/fetch_friends.json")));
        while (friendRow.find()) {
            firstFriends.put(Long.parseLong(field(friendRow.group(), "userId")), friendRow.group());
        }
        List<String> firstRequests = new ArrayList<>();
        Matcher request = OBJECT.matcher(read(new File(root, "data/user_api/fetch_new_friends.json")));
        while (request.find()) {
            firstRequests.add(request.group());
        }
        requests.put(firstUser, firstRequests);

        server.route("/user_api/valid_phone", (method, path, params, body) -> isRegistered(body));
        server.route("/user_api/valid_register", (method, path, params, body) -> isRegistered(body));
        server.route("/user_api/user_register", (method, path, params, body) -> register(body));
        server.route("/user_api/user_login", (method, path, params, body) -> {
            Long id = byNumber(number(field(body, "certCode")));
            if (id == null) {
                return "{\"code\":-1,\"message\":\"This account is not registered\"}";
            }
            return "{\"code\":0,\"message\":\"\",\"result\":{\"sessionId\":\"standin-session-" + id + "\",\"userId\":" + id
                    + ",\"targetNo\":1,\"JFGroupUser\":0,\"pwdErrorCount\":0,\"userInfo\":" + json(withFundAccount(root, users.get(id)))
                    + ",\"ef07000001VO\":{\"l2Warn\":false,\"hkLive\":true}}}";
        });
        server.route("/user_api/fetch_user_info", (method, path, params, body) -> userInfo(root, body));
        server.route("/user_api/find_user_info", (method, path, params, body) -> {
            // the user asked (tarUserId, else the request's user): number, friends, and the advisers followed, followers and viewpoints
            String tar = field(body, "tarUserId");
            long id = tar.matches("\\d+") ? Long.parseLong(tar) : userId(body);
            if (!users.containsKey(id)) {
                return "{\"code\":-1,\"message\":\"no such user\"}";
            }
            return read(new File(root, "data/9000/user_api/find_user_info.json"))
                    .replaceAll("\"userCode\":\"[^\"]*\"", Matcher.quoteReplacement("\"userCode\":" + users.get(id).getOrDefault("userCode", "\"\"")))
                    .replaceAll("\"attentionSum\":\\d+,\"customerCnt\":\\d+,\"friendSum\":\\d+,\"visitNum\":\\d+", counts(root, id));
        });
        server.route("/user_api/set_nick_name", (method, path, params, body) -> keep(body, "nickname", field(body, "nickname")));
        server.route("/user_api/set_user_signature", (method, path, params, body) -> keep(body, "signature", field(body, "newSignature")));
        server.route("/user_api/set_user_gender", (method, path, params, body) -> keep(body, "gender", field(body, "newGender")));
        server.route("/user_api/update_user_phone_num", (method, path, params, body) -> keep(body, "phoneNum", field(body, "newNum")));
        server.route("/user_api/on2Off_bind_token", (method, path, params, body) -> {
            if (field(body, "authCode").isEmpty()) {
                return "{\"code\":-1,\"message\":\"no SMS code\"}";
            }
            return keep(body, "isBindType", field(body, "isBindType"));
        });
        server.route("/user_api/bind_trd_account", (method, path, params, body) -> {
            String account = field(body, "trdAccount");
            Long holder = byNumber(account);
            if (account.isEmpty() || field(body, "pwd").isEmpty()) {
                return "{\"code\":-1,\"message\":\"no trade account or password\"}";
            }
            if (holder != null && holder != userId(body)) {
                return "{\"code\":-1,\"message\":\"This trade account is bound to another user\"}";
            }
            return keep(body, "trdAccount", account);
        });
        server.route("/user_api/fetch_user_qrcode", (method, path, params, body) ->
                "{\"code\":0,\"message\":\"\",\"result\":{\"qrCode\":\"https://sns.vendor.example/user_api/qrcode/" + userId(body)
                        + ".png\",\"status\":1}}");
        server.files("/user_api/qrcode/", path -> {
            String id = path.replaceAll("\\D", "");
            return id.isEmpty() || !users.containsKey(Long.parseLong(id)) ? null
                    : qrCode("https://sns.vendor.example/webstatic/register/card.html?userId=" + id);
        });
        server.route("/user_api/search_users", (method, path, params, body) -> searchUsers(userId(body), field(body, "condition")));
        server.route("/user_api/fetch_friends", (method, path, params, body) ->
                "{\"code\":0,\"message\":\"\",\"result\":{\"added\":[" + String.join(",", friendsOf(userId(body)).values())
                        + "],\"updated\":[],\"removed\":[],\"lastVersion\":" + version.get() + "}}");
        server.route("/user_api/fetch_new_friends", (method, path, params, body) ->
                "{\"code\":0,\"message\":\"\",\"result\":{\"nfs\":[" + String.join(",", requestsOf(userId(body)))
                        + "],\"lastVersion\":" + version.get() + "}}");
        server.route("/user_api/set_friend_cmnt", (method, path, params, body) -> {
            Map<Long, String> mine = friendsOf(userId(body));
            String tar = field(body, "tarUserId");
            String friend = tar.matches("\\d+") ? mine.get(Long.parseLong(tar)) : null;
            if (friend == null) {
                return "{\"code\":-1,\"message\":\"not a friend\"}";
            }
            mine.put(Long.parseLong(tar), friend.replaceFirst("\"cmnt\"\\s*:\\s*\"(?:[^\"\\\\]|\\\\.)*\"",
                    Matcher.quoteReplacement("\"cmnt\":" + (string(body, "cmnt").isEmpty() ? "\"\"" : string(body, "cmnt")))));
            version.incrementAndGet();
            return OK;
        });
        server.route("/user_api/get_user_friendlimits", (method, path, params, body) ->
                "{\"code\":0,\"message\":\"\",\"result\":{\"addFds\":\"" + friendsOf(userId(body)).size() + "\",\"fdLim\":\"" + FRIEND_LIMIT + "\"}}");
        server.route("/user_api/response_add_request", (method, path, params, body) -> respond(userId(body), field(body, "tarUserId"), field(body, "resp")));
        server.route("/coupon_api/fetch_coupon", (method, path, params, body) ->
                coupons(root, field(body, "status"), !field(body, "couponId").isEmpty()));
        server.route("/coupon_api/consume_coupon_precheck", (method, path, params, body) -> couponPrecheck(field(body, "couponId")));
        server.route("/coupon_api/consume_coupon", (method, path, params, body) -> {
            usedCoupons.add(field(body, "couponId"));
            return null;
        });
        server.route("/common_api/app_update_check", (method, path, params, body) -> {
            String check = read(new File(root, "data/common_api/app_update_check.json"));
            Matcher url = Pattern.compile("\"url\"\\s*:\\s*\"https?://[^/\"]+/([^\"]+)\"").matcher(check);
            File apk = new File(root, "data/" + (url.find() ? url.group(1) : ""));
            return apk.isFile() ? check.replaceFirst("\"md5\"\\s*:\\s*\"[^\"]*\"", "\"md5\":\"" + md5(apk) + "\"") : check;
        });
        server.route("/im_api/fetch_imgroup_info", (method, path, params, body) -> groupInfo(root, field(body, "groupId")));
        roomMessages.clear();
        roomInboxes.clear();
        nextRoomMessage.set(1);
        for (com.google.gson.JsonElement said : com.google.gson.JsonParser.parseString(read(new File(root, "data/im_api/fetch_chat_msg.json")))
                .getAsJsonObject().getAsJsonArray("result")) {
            com.google.gson.JsonObject record = said.getAsJsonObject();
            roomMessages.computeIfAbsent(record.get("to").getAsString(), r -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(record);
            nextRoomMessage.set(Math.max(nextRoomMessage.get(), version(record.get("imGroupMessageId").getAsString()) + 1));
        }
        // the chat SDK posts a message said in a room to the room's inbox (EMChatRelay)
        Matcher room = Pattern.compile("\"groupId\"\\s*:\\s*\"([^\"]+)\"").matcher(read(new File(root, "data/im_api/get_chatroom_list.json"))
                + read(new File(root, "data/im_api/fetch_imgroup_list.json")));
        while (room.find()) {
            String id = room.group(1);
            server.route("/easemob/inbox/" + id, (method, path, params, body) -> roomInbox(id, method, body));
        }
        server.route("/im_api/fetch_chat_msg", (method, path, params, body) ->
                roomHistory(field(body, "to"), field(body, "imGroupMessageId"), version(field(body, "count"))));
        notices.clear();
        server.route("/live_api/create_live_notice", (method, path, params, body) -> {
            long me = userId(body);
            String title = string(body, "title");
            if (title.replace("\"", "").trim().isEmpty() || field(body, "groupId").isEmpty()) {
                return "{\"code\":-1,\"message\":\"no title or live room\"}";
            }
            notices.add(0, "{\"liveNoticeId\":" + nextNotice.getAndIncrement() + ",\"groupId\":\"" + field(body, "groupId")
                    + "\",\"userId\":" + me + ",\"ownerId\":\"" + field(body, "ownerId") + "\",\"ownerName\":\"" + nickname(me)
                    + "\",\"userIcon\":\"\",\"title\":" + title + ",\"content\":" + (string(body, "content").isEmpty() ? "\"\"" : string(body, "content"))
                    + ",\"startTime\":\"" + field(body, "startTime") + "\",\"createTime\":\""
                    + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\"}");
            return OK;
        });
        server.route("/live_api/find_live_notice_list", (method, path, params, body) -> liveNotices(root, field(body, "ownerId")));
        server.route("/common_api/get_unread_message", (method, path, params, body) -> unread(userId(body),
                field(body, "messageGroup").isEmpty() ? groups(body) : field(body, "messageGroup"), version(field(body, "locateVersion"))));
        readMarks.clear();
        sent.clear();
        nextMessage.set(1);
        Matcher message = OBJECT.matcher(read(new File(root, "data/common_api/get_unread_message.json")));
        while (message.find()) {
            messagesOf(firstUser).add(message.group());
            nextMessage.set(Math.max(nextMessage.get(), Math.max(version(field(message.group(), "msgId")), version(field(message.group(), "version"))) + 1));
        }
        server.route("/common_api/msg_read_record", (method, path, params, body) -> {
            readUpTo(userId(body), field(body, "msgCode"), version(field(body, "readVersion")));
            return OK;
        });
        server.route("/common_api/set_message_read", (method, path, params, body) -> {
            // all the messages read: each group up to its newest message
            for (String msg : messagesOf(userId(body))) {
                readUpTo(userId(body), field(msg, "messageGroup"), version(field(msg, "version")));
            }
            return OK;
        });
        server.route("/common_api/red_point_check", (method, path, params, body) -> redPoints(root, body));
        switches.clear();
        server.route("/user_api/get_user_switch", (method, path, params, body) -> userSwitch(root, body, false));
        server.route("/user_api/set_user_switch", (method, path, params, body) -> userSwitch(root, body, true));
        StrategyRoutes.register(root, server);
    }

    /** The user of a request: the one its session names, else the data file's first user. */
    static long userId(String body) {
        Matcher m = Pattern.compile("\"sessionId\"\\s*:\\s*\"standin-session-(\\d+)\"").matcher(body == null ? "" : body);
        if (m.find() && users.containsKey(Long.parseLong(m.group(1)))) {
            return Long.parseLong(m.group(1));
        }
        return firstUser;
    }

    /** The trade account that the request's user has bound ("" for none). */
    static String tradeAccount(String body) {
        Map<String, String> user = users.get(userId(body));
        return user == null ? "" : user.getOrDefault("trdAccount", "").replace("\"", "");
    }

    /** Whether a user has bound this trade account. */
    static boolean bound(String trdAccount) {
        return users.values().stream().anyMatch(user -> ("\"" + trdAccount + "\"").equals(user.get("trdAccount")));
    }

    /** A user's nickname as the stand-in holds it now ("" for a user it does not know). */
    static String nickname(long userId) {
        Map<String, String> user = users.get(userId);
        String value = user == null ? null : user.get("nickname");
        return value == null ? "" : value.substring(1, value.length() - 1);
    }

    private static String isRegistered(String body) {
        return "{\"code\":0,\"message\":\"\",\"result\":{\"isReg\":\"" + (byNumber(number(field(body, "phoneNum"))) != null ? "Y" : "N")
                + "\",\"JFGroupUser\":\"0\"}}";
    }

    /** A new account for the number of the request's phone certificate (certType 0). */
    private static String register(String body) {
        Matcher cert = Pattern.compile("\\{[^{}]*\"certType\"\\s*:\\s*\"?0\"?[^{}]*\\}").matcher(body);
        String phone = cert.find() ? field(cert.group(), "certCode") : "";
        String number = number(phone);
        if (number.isEmpty()) {
            return "{\"code\":-1,\"message\":\"no phone number\"}";
        }
        if (byNumber(number) != null) {
            return "{\"code\":-1,\"message\":\"This number is already registered\"}";
        }
        long id = nextUser.getAndIncrement();
        while (users.containsKey(id)) {
            id = nextUser.getAndIncrement();
        }
        String nickname = field(body, "nickname").isEmpty() ? "\"User" + number.substring(Math.max(0, number.length() - 4)) + "\""
                : string(body, "nickname");
        String gender = field(body, "gender");
        Map<String, String> user = new LinkedHashMap<>();
        user.put("userId", String.valueOf(id));
        user.put("nickname", nickname);
        user.put("userIcon", string(body, "userIcon").isEmpty() ? "\"\"" : string(body, "userIcon"));
        user.put("userCode", "\"" + number + "\"");
        user.put("phoneNum", "\"" + (phone.contains("-") ? phone : "+86-" + number) + "\"");
        user.put("gender", gender.matches("-?\\d+") ? gender : "-1");
        user.put("signature", "\"\"");
        user.put("uType", "1");
        user.put("vType", "0");
        user.put("imId", "\"" + id + "\"");
        user.put("imPwd", "\"standin-im-" + id + "\"");
        user.put("isBindType", "\"off\"");
        users.put(id, user);
        return "{\"code\":0,\"message\":\"\",\"result\":{\"sessionId\":\"standin-session-" + id + "\",\"userId\":" + id
                + ",\"userInfo\":" + json(user) + "}}";
    }

    /**
     * A user's counts on their pages: the advisers they follow, the users who follow them (as the
     * adviser service keeps the follows), their friends and their viewpoints.
     */
    private static String counts(File root, long id) {
        long[] counts = AdviserRoutes.counts(root, id);
        return "\"attentionSum\":" + counts[0] + ",\"customerCnt\":" + counts[1] + ",\"friendSum\":" + friendsOf(id).size()
                + ",\"visitNum\":" + counts[2];
    }

    /** The request's user's info, or the info of the user asked (tarUserId) as the request's user sees them, each with their counts. */
    private static String userInfo(File root, String body) {
        long me = userId(body);
        String tar = field(body, "tarUserId");
        long target = tar.matches("\\d+") ? Long.parseLong(tar) : me;
        Map<String, String> user = users.get(target);
        if (user == null) {
            return "{\"code\":-1,\"message\":\"no such user\"}";
        }
        if (target == me) {
            String info = json(withFundAccount(root, user));
            return "{\"code\":0,\"message\":\"\",\"result\":" + info.substring(0, info.length() - 1) + "," + counts(root, target)
                    + ",\"relationVO\":{\"currentUserType\":" + user.get("uType") + ",\"targetUserType\":" + user.get("uType")
                    + ",\"friendRelationType\":0,\"mediaRelationType\":0},\"ef07000001VO\":{\"l2Warn\":false,\"hkLive\":true}}}";
        }
        StringBuilder info = new StringBuilder();
        for (String name : new String[]{"userId", "userCode", "nickname", "userIcon", "gender", "signature", "uType", "vType", "imId"}) {
            if (user.containsKey(name)) {
                info.append(info.length() == 0 ? "{" : ",").append('"').append(name).append("\":").append(user.get(name));
            }
        }
        String friend = friendsOf(me).get(target);
        String remark = friend == null ? "\"\"" : string(friend, "cmnt");
        return "{\"code\":0,\"message\":\"\",\"result\":" + info + "," + counts(root, target) + ",\"cmnt\":" + (remark.isEmpty() ? "\"\"" : remark)
                + ",\"relationVO\":{\"currentUserType\":" + users.get(me).get("uType") + ",\"targetUserType\":" + user.get("uType")
                + ",\"friendRelationType\":" + (friend != null ? 1 : 0) + ",\"mediaRelationType\":0},\"ef07000001VO\":{\"l2Warn\":false}}}";
    }

    /** A user's fields with the main fund account of its trade account's client, as the trade server names it (none without one). */
    private static Map<String, String> withFundAccount(File root, Map<String, String> user) {
        Map<String, String> info = new LinkedHashMap<>(user);
        String fundAccount = TradeRoutes.mainAccount(root, user.getOrDefault("trdAccount", "").replace("\"", ""));
        if (!fundAccount.isEmpty()) {
            info.put("fundAccount", "\"" + fundAccount + "\"");
        }
        return info;
    }

    /** Keeps one field of the request's user; the answer itself comes from the data file, else is a plain success. */
    private static String keep(String body, String name, String value) {
        Map<String, String> user = users.get(userId(body));
        if (user != null) {
            user.put(name, name.equals("gender") && value.matches("-?\\d+") ? value
                    : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return name.equals("isBindType") || name.equals("trdAccount") ? OK : null;
    }

    /** The user whose phone number, member number (userCode) or trade account is this number. */
    private static Long byNumber(String number) {
        if (number.isEmpty()) {
            return null;
        }
        for (Map.Entry<Long, Map<String, String>> user : users.entrySet()) {
            for (String name : new String[]{"userCode", "phoneNum", "trdAccount"}) {
                String value = user.getValue().get(name);
                if (value != null && number(value).equals(number)) {
                    return user.getKey();
                }
            }
        }
        return null;
    }

    private static Map<Long, String> friendsOf(long userId) {
        return friends.computeIfAbsent(userId, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private static List<String> requestsOf(long userId) {
        return requests.computeIfAbsent(userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    /** Answers a friend request from tarUserId: resp 1 accepts it (the requester becomes a friend), another declines. */
    private static String respond(long me, String from, String resp) {
        List<String> mine = requestsOf(me);
        for (String request : mine) {
            if (!field(request, "userId").equals(from) || !"0".equals(field(request, "status"))) {
                continue;
            }
            boolean accept = "1".equals(resp);
            mine.set(mine.indexOf(request), request.replaceFirst("\"status\"\\s*:\\s*0", "\"status\":" + (accept ? 2 : 1))
                    .replaceFirst("\"isRead\"\\s*:\\s*0", "\"isRead\":1"));
            Map<String, String> user = users.get(Long.parseLong(from));
            if (accept && user != null) {
                friendsOf(me).put(Long.parseLong(from), "{\"userId\":" + from + ",\"nickname\":" + user.get("nickname")
                        + ",\"userIcon\":" + user.get("userIcon") + ",\"imId\":" + user.get("imId") + ",\"cmnt\":\"\",\"status\":2,\"uType\":"
                        + user.get("uType") + "}");
            }
            version.incrementAndGet();
            return OK;
        }
        return "{\"code\":-1,\"message\":\"no such friend request\"}";
    }

    /** The other users whose nickname holds the condition (any case). */
    private static String searchUsers(long me, String condition) {
        List<String> found = new ArrayList<>();
        for (Map<String, String> user : users.values()) {
            String nickname = user.get("nickname");
            if (!condition.isEmpty() && Long.parseLong(user.get("userId")) != me && nickname.toLowerCase().contains(condition.toLowerCase())) {
                found.add("{\"userId\":" + user.get("userId") + ",\"nickname\":" + nickname + ",\"userIcon\":" + user.get("userIcon")
                        + ",\"uType\":" + user.get("uType") + "}");
            }
        }
        return "{\"code\":0,\"message\":\"\",\"result\":{\"users\":[" + String.join(",", found) + "]}}";
    }

    /** The live notices created in this run and those of data/live_api/find_live_notice_list.json, of the owner asked (ownerId; all without one). */
    private static String liveNotices(File root, String ownerId) {
        try {
            String all = String.join(",", notices) + new String(Files.readAllBytes(new File(root, "data/live_api/find_live_notice_list.json").toPath()),
                    StandardCharsets.UTF_8);
            List<String> found = new ArrayList<>();
            Matcher notice = Pattern.compile("\\{[^{}]*\"ownerId\"\\s*:\\s*\"" + (ownerId.isEmpty() ? "[^\"]*" : Pattern.quote(ownerId)) + "\"[^{}]*\\}").matcher(all);
            while (notice.find()) {
                found.add(notice.group());
            }
            return "{\"code\":0,\"message\":\"\",\"result\":{\"liveNoticeVOList\":[" + String.join(",", found) + "]}}";
        } catch (IOException e) {
            return null;
        }
    }

    /** The groups of a request by several groups (messageGroups: [12007, ...]), as a pattern that takes any of them. */
    private static String groups(String body) {
        Matcher m = Pattern.compile("\"messageGroups\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(body);
        return m.find() ? "(?:" + m.group(1).replaceAll("[^0-9,]", "").replace(',', '|') + ")" : "";
    }

    /**
     * The messages sent to a user in the group asked (messageGroup, or a pattern of groups), newest first, those
     * before locateVersion when it is given; each read one (msg_read_record, set_message_read) is marked so.
     */
    private static String unread(long user, String group, long locateVersion) {
        Map<String, Long> marks = readMarks.getOrDefault(user, Map.of());
        List<String> found = new ArrayList<>();
        int unreadCount = 0;
        for (String msg : messagesOf(user)) {
            long version = version(field(msg, "version"));
            if (!group.isEmpty() && field(msg, "messageGroup").matches(group) && (locateVersion <= 0 || version < locateVersion)) {
                boolean read = version <= marks.getOrDefault(field(msg, "messageGroup"), 0L);
                unreadCount += read ? 0 : 1;
                found.add(msg.replaceFirst("\"isRead\"\\s*:\\s*0", "\"isRead\":" + (read ? 1 : 0)));
            }
        }
        found.sort((a, b) -> Long.compare(version(field(b, "version")), version(field(a, "version"))));
        return "{\"code\":0,\"message\":\"\",\"result\":{\"unreadCount\":" + unreadCount + ",\"data\":["
                + String.join(",", found) + "]}}";
    }

    /**
     * A message that the server pushes to the user that a session names (the push's payload: module, title,
     * msg), kept with that user, unread, as a message of the module's group.
     */
    public static void push(String sessionId, String payload) {
        String group = field(payload, "module");
        if (MESSAGE_GROUPS.contains(group)) {
            long id = nextMessage.getAndIncrement();
            messagesOf(userId("{\"sessionId\":\"" + sessionId + "\"}")).add("{\"msgId\":" + id + ",\"messageGroup\":" + group
                    + ",\"isRead\":0,\"version\":" + id + ",\"ts\":" + System.currentTimeMillis() + ",\"title\":"
                    + (string(payload, "title").isEmpty() ? "\"\"" : string(payload, "title")) + ",\"msgCon\":"
                    + (string(payload, "msg").isEmpty() ? "\"\"" : string(payload, "msg")) + "}");
        }
    }

    private static List<String> messagesOf(long user) {
        return sent.computeIfAbsent(user, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private static void readUpTo(long user, String code, long version) {
        readMarks.computeIfAbsent(user, k -> new ConcurrentHashMap<>()).merge(code, version, Math::max);
    }

    /**
     * The red points of the keys asked (keys): for each, the count of the request's user's unread items
     * since they last read that kind (msg_read_record, set_message_read), the newest one's time and
     * text, and its version (a message group's newest message, read or not, so a read group keeps its
     * time and text with a count of 0): the messages of its group sent to the user (those not read), the
     * circle's posts by others (data/ptf_api/get_ptf_note.json, by noteId), the run's orders in the
     * portfolios followed (ptf, by ptfTransId) and the unused coupons (coupon); none for another key.
     */
    private static String redPoints(File root, String body) {
        long me = userId(body);
        Map<String, Long> marks = readMarks.getOrDefault(me, Map.of());
        Matcher keys = Pattern.compile("\"keys\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(body);
        List<String> info = new ArrayList<>();
        for (String key : keys.find() ? keys.group(1).replace("\"", "").split(",") : new String[0]) {
            key = key.trim();
            String group = RED_POINT_GROUPS.getOrDefault(key, "");
            long read = marks.getOrDefault(group, 0L);
            // each unread item as {version, time, text}; a message group's newest message, read or not
            List<String[]> items = new ArrayList<>();
            String[] last = null;
            if (group.equals("2001")) {
                Matcher note = Pattern.compile("\\{\"noteId\":(\\d+),[^\\n]*?\"uId\":(\\d+),[^\\n]*?\\\\\"content\\\\\":\\\\\"(.*?)\\\\\"[^\\n]*?\"ts\":(\\d+)")
                        .matcher(read(new File(root, "data/ptf_api/get_ptf_note.json")));
                while (note.find()) {
                    if (Long.parseLong(note.group(2)) != me && Long.parseLong(note.group(1)) > read) {
                        items.add(new String[]{note.group(1), note.group(4), note.group(3)});
                    }
                }
            } else if (group.equals("12002")) {
                for (long[] order : PortfolioRoutes.followedOrders()) {
                    if (order[0] > read) {
                        items.add(new String[]{String.valueOf(order[0]), String.valueOf(order[1]), ""});
                    }
                }
            } else if (group.equals("12010")) {
                Matcher coupon = OBJECT.matcher(coupons(root, "N", false));
                while (coupon.find()) {
                    items.add(new String[]{field(coupon.group(), "couponId"), "0", ""});
                }
            } else if (!group.isEmpty()) {
                for (String msg : messagesOf(me)) {
                    String[] item = {field(msg, "version"), field(msg, "ts"), string(msg, "msgCon").replaceAll("^\"|\"$", "")};
                    if (field(msg, "messageGroup").equals(group) && (last == null || version(item[0]) > version(last[0]))) {
                        last = item;
                    }
                    if (field(msg, "messageGroup").equals(group) && "0".equals(field(msg, "isRead")) && version(item[0]) > read) {
                        items.add(item);
                    }
                }
            }
            items.sort((a, b) -> Long.compare(version(b[0]), version(a[0])));
            String[] newest = last != null ? last : items.isEmpty() ? new String[]{"0", "0", ""} : items.get(0);
            info.add("{\"name\":\"" + key + "\",\"count\":" + items.size() + ",\"lastMsgTime\":" + newest[1] + ",\"lastMsg\":\"" + newest[2]
                    + "\",\"maxMsgVersion\":" + newest[0] + ",\"sec\":[]}");
        }
        return "{\"code\":0,\"message\":\"\",\"result\":{\"updInfo\":[" + String.join(",", info) + "]}}";
    }

    /**
     * The request's user's switches of the bits of its flag, a Y or N each in rising bit order: set_user_switch
     * keeps the value sent, get_user_switch answers them (each user starts with those of
     * data/9000/user_api/get_user_switch.json, its flag's bits; another bit is off).
     */
    private static String userSwitch(File root, String body, boolean set) {
        Map<Long, Character> mine = switches.computeIfAbsent(userId(body), k -> {
            String start = read(new File(root, "data/9000/user_api/get_user_switch.json"));
            return bits(version(field(start, "flag")), field(start, "value"), new ConcurrentHashMap<>());
        });
        long flag = version(field(body, "flag"));
        if (set) {
            bits(flag, field(body, "value"), mine);
            return OK;
        }
        StringBuilder value = new StringBuilder();
        for (long bit = 1; bit > 0 && bit <= flag; bit <<= 1) {
            if ((flag & bit) != 0) {
                value.append(mine.getOrDefault(bit, 'N'));
            }
        }
        return "{\"code\":0,\"message\":\"\",\"result\":{\"value\":\"" + value + "\"}}";
    }

    /** The switches of value (a Y or N for each bit of flag, in rising bit order) put in kept. */
    private static Map<Long, Character> bits(long flag, String value, Map<Long, Character> kept) {
        int i = 0;
        for (long bit = 1; bit > 0 && bit <= flag && i < value.length(); bit <<= 1) {
            if ((flag & bit) != 0) {
                kept.put(bit, value.charAt(i++) == 'Y' ? 'Y' : 'N');
            }
        }
        return kept;
    }

    private static long version(String text) {
        return text.matches("\\d+") ? Long.parseLong(text) : 0;
    }

    /** A chat room's or group's info (im_api/fetch_imgroup_info): its entry in data/im_api/get_chatroom_list.json or fetch_imgroup_list.json. */
    private static String groupInfo(File root, String groupId) {
        try {
            String all = new String(Files.readAllBytes(new File(root, "data/im_api/get_chatroom_list.json").toPath()),
                    StandardCharsets.UTF_8) + new String(Files.readAllBytes(new File(root, "data/im_api/fetch_imgroup_list.json").toPath()),
                    StandardCharsets.UTF_8);
            Matcher room = Pattern.compile("\\{[^{}]*\"groupId\"\\s*:\\s*\"" + Pattern.quote(groupId) + "\"[^{}]*\\}").matcher(all);
            return room.find() ? "{\"code\":0,\"message\":\"\",\"result\":{\"data\":" + room.group() + "}}" : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A room's inbox on the chat SDK's server (/easemob/inbox/ROOM): a message posted is kept as the
     * room's next record (not a command message, which is not said in the room: body type "img" with
     * its url for a picture, else "txt" with its text; the sender's userId from its ext) and is what
     * the inbox answers until the next one; an inbox nothing was posted to has no answer.
     */
    private static String roomInbox(String room, String method, String body) {
        if (!"POST".equals(method)) {
            return roomInboxes.get(room);
        }
        com.google.gson.JsonObject sent;
        try {
            sent = com.google.gson.JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        com.google.gson.JsonObject ext = sent.has("ext") && sent.get("ext").isJsonObject() ? sent.getAsJsonObject("ext") : new com.google.gson.JsonObject();
        if (!"CMD".equals(text(sent, "type"))) {
            com.google.gson.JsonObject content = new com.google.gson.JsonObject();
            content.addProperty("type", sent.has("image") ? "img" : "txt");
            if (sent.has("image")) {
                content.addProperty("url", text(sent, "image"));
                content.addProperty("thumb", text(sent, "image"));
            } else {
                content.addProperty("msg", text(sent, "text"));
            }
            com.google.gson.JsonObject record = new com.google.gson.JsonObject();
            record.addProperty("imGroupMessageId", String.valueOf(nextRoomMessage.getAndIncrement()));
            record.addProperty("msgId", text(sent, "msgId"));
            record.addProperty("from", text(sent, "from"));
            record.addProperty("to", room);
            record.addProperty("userId", text(ext, "qnUserId"));
            record.addProperty("sendTime", sent.has("time") ? sent.get("time").getAsLong() : System.currentTimeMillis());
            record.add("body", content);
            record.add("ext", ext);
            roomMessages.computeIfAbsent(room, r -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(record);
        }
        roomInboxes.put(room, body);
        return body;
    }

    /** A room's earlier messages (im_api/fetch_chat_msg): up to count of those before the imGroupMessageId sent (none sent: the newest), newest first. */
    private static String roomHistory(String room, String before, long count) {
        List<String> page = new ArrayList<>();
        List<com.google.gson.JsonObject> said = roomMessages.getOrDefault(room, List.of());
        for (int i = said.size() - 1; i >= 0 && page.size() < count; i--) {
            if (before.isEmpty() || version(said.get(i).get("imGroupMessageId").getAsString()) < version(before)) {
                page.add(said.get(i).toString());
            }
        }
        return "{\"code\":0,\"message\":\"\",\"result\":[" + String.join(",", page) + "]}";
    }

    /** A member's text ("" for none). */
    private static String text(com.google.gson.JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsString() : "";
    }

    /** The coupons of the data file in one status; a next page (after a couponId) is empty. */
    private static String coupons(File root, String status, boolean nextPage) {
        File data = new File(root, "data/9007/coupon_api/fetch_coupon.json");
        if (!data.isFile()) {
            return null;
        }
        try {
            String all = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
            List<String> found = new ArrayList<>();
            Matcher coupon = Pattern.compile("\\{[^{}]*\"couponId\"\\s*:\\s*([0-9]+)[^{}]*\\}").matcher(all);
            while (coupon.find() && !nextPage) {
                String c = coupon.group();
                if (usedCoupons.contains(coupon.group(1))) {
                    c = c.replaceFirst("\"status\"\\s*:\\s*\"N\"", "\"status\":\"U\"");
                }
                if (field(c, "status").equals(status)) {
                    found.add(c);
                }
            }
            return "{\"code\":0,\"message\":\"\",\"result\":{\"coupons\":[" + String.join(",", found) + "]}}";
        } catch (IOException e) {
            return null;
        }
    }

    /** A coupon's use: the fund coupon (501) asks to buy first; another unused one offers its raised rate. */
    private static String couponPrecheck(String couponId) {
        if ("501".equals(couponId)) {
            return "{\"code\":0,\"message\":\"\",\"result\":{\"displayTemplate\":\"D\",\"action\":1,\"canConsume\":\"N\","
                    + "\"displayInfo\":{\"title\":\"Fund coupon\",\"content\":\"Buy the financing product to use this coupon\"}}}";
        }
        return "{\"code\":0,\"message\":\"\",\"result\":{\"displayTemplate\":\"A\",\"action\":3,\"canConsume\":\"Y\","
                + "\"rateCouponInfo\":{\"title\":\"Rate coupon\",\"yearYield\":\"4.20\",\"afterAddRate\":\"5.20\",\"hasReachLimited\":\"N\"}}}";
    }

    /** A kept field of the request's user, without its quotes ("" for none). */
    static String kept(String body, String name) {
        Map<String, String> user = users.get(userId(body));
        return user == null ? "" : user.getOrDefault(name, "").replaceAll("^\"|\"$", "");
    }

    /** A PNG picture of the QR code of a text. */
    static byte[] qrCode(String text) throws IOException {
        try {
            com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(code.getWidth(), code.getHeight(),
                    java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
            for (int x = 0; x < code.getWidth(); x++) {
                for (int y = 0; y < code.getHeight(); y++) {
                    picture.setRGB(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(picture, "png", png);
            return png.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    /** The hex MD5 of a file, as the app checks a downloaded package. */
    private static String md5(File file) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** A flat JSON object's members, each value as written. */
    private static Map<String, String> members(String object) {
        Map<String, String> map = new LinkedHashMap<>();
        Matcher m = MEMBER.matcher(object);
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    private static String json(Map<String, String> members) {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, String> e : members.entrySet()) {
            out.append(out.length() == 1 ? "" : ",").append('"').append(e.getKey()).append("\":").append(e.getValue());
        }
        return out.append('}').toString();
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The number without its area code ("+86-13800000001" and "13800000001" are one user). */
    private static String number(String phone) {
        return phone.substring(phone.lastIndexOf('-') + 1).replaceAll("[^0-9]", "");
    }

    /** A string field of a JSON text as written, quotes included, or "" when it has none. */
    private static String string(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\")").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(body);
        return m.find() ? m.group(1) : "";
    }
}
