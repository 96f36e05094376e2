package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The account server's answers that depend on the request: /user_api/valid_phone tells a
 * registered phone number (the stand-in's users, data/user_api/users.txt, one number a line, and
 * each number registered in this run through /user_api/user_register) from a new one; register
 * asks it before sending a code to a new number, the SMS-code login before sending one to a
 * registered number. The profile that the app sets (set_nick_name, set_user_signature,
 * set_user_gender, update_user_phone_num) and the e-token binding (on2Off_bind_token, refused without an SMS code) are kept, and
 * the user's info (fetch_user_info, from its data file) shows them. A user search (search_users)
 * finds the users of its data file whose nickname holds the words searched. The coupons
 * (coupon_api/fetch_coupon) are those of data/9007/coupon_api/fetch_coupon.json in the tab's status
 * (N unused, U used, E expired; a coupon used in this run through consume_coupon counts as used), one
 * page only; a coupon's use is prechecked (consume_coupon_precheck): the fund coupon (501) asks to buy
 * the financing product first, a rate coupon (502) offers its raised rate.
 */
final class UserRoutes {

    private static final Set<String> registered = ConcurrentHashMap.newKeySet();
    /** The profile fields set in this run: nickname, signature (strings), gender (a number). */
    private static final Map<String, String> profile = new ConcurrentHashMap<>();

    /** The coupons used in this run (their ids). */
    private static final Set<String> usedCoupons = ConcurrentHashMap.newKeySet();

    private UserRoutes() {
    }

    static void register(File root, StandInServer server) throws IOException {
        File users = new File(root, "data/user_api/users.txt");
        if (users.isFile()) {
            for (String line : Files.readAllLines(users.toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    registered.add(number(line.trim()));
                }
            }
        }
        server.route("/user_api/valid_phone", (method, path, params, body) -> {
            String phone = number(field(body, "phoneNum"));
            return "{\"code\":0,\"message\":\"\",\"result\":{\"isReg\":\"" + (registered.contains(phone) ? "Y" : "N")
                    + "\",\"JFGroupUser\":\"0\"}}";
        });
        server.route("/user_api/user_register", (method, path, params, body) -> {
            Matcher m = Pattern.compile("\"certCode\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
            while (m.find()) {
                registered.add(number(m.group(1)));
            }
            return null;
        });
        server.route("/user_api/set_nick_name", (method, path, params, body) -> keep("nickname", field(body, "nickname")));
        server.route("/user_api/set_user_signature", (method, path, params, body) -> keep("signature", field(body, "newSignature")));
        server.route("/user_api/set_user_gender", (method, path, params, body) -> keep("gender", field(body, "newGender")));
        server.route("/user_api/update_user_phone_num", (method, path, params, body) -> keep("phoneNum", field(body, "newNum")));
        server.route("/user_api/search_users", (method, path, params, body) -> searchUsers(root, field(body, "condition")));
        server.route("/user_api/on2Off_bind_token", (method, path, params, body) -> {
            if (field(body, "authCode").isEmpty()) {
                return "{\"code\":-1,\"message\":\"no SMS code\"}";
            }
            keep("isBindType", field(body, "isBindType"));
            return "{\"code\":0,\"message\":\"\",\"result\":{}}";
        });
        server.route("/user_api/fetch_user_info", (method, path, params, body) -> {
            String friend = friend(root, field(body, "tarUserId"));
            return friend != null ? friend : withProfile(root, path);
        });
        server.route("/coupon_api/fetch_coupon", (method, path, params, body) ->
                coupons(root, field(body, "status"), !field(body, "couponId").isEmpty()));
        server.route("/coupon_api/consume_coupon_precheck", (method, path, params, body) -> couponPrecheck(field(body, "couponId")));
        server.route("/coupon_api/consume_coupon", (method, path, params, body) -> {
            usedCoupons.add(field(body, "couponId"));
            return null;
        });
        server.route("/im_api/fetch_imgroup_info", (method, path, params, body) -> groupInfo(root, field(body, "groupId")));
        server.route("/live_api/find_live_notice_list", (method, path, params, body) -> liveNotices(root, field(body, "ownerId")));
        server.route("/common_api/get_unread_message", (method, path, params, body) -> unread(root, field(body, "messageGroup").isEmpty() ? groups(body) : field(body, "messageGroup")));
    }

    /** The live notices of data/live_api/find_live_notice_list.json of the owner asked (ownerId; all without one). */
    private static String liveNotices(File root, String ownerId) {
        try {
            String all = new String(Files.readAllBytes(new File(root, "data/live_api/find_live_notice_list.json").toPath()),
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

    /** The messages of data/common_api/get_unread_message.json in the group asked (messageGroup, or a pattern of groups). */
    private static String unread(File root, String group) {
        try {
            String all = new String(Files.readAllBytes(new File(root, "data/common_api/get_unread_message.json").toPath()),
                    StandardCharsets.UTF_8);
            List<String> found = new ArrayList<>();
            Matcher msg = Pattern.compile("\\{[^{}]*\"messageGroup\"\\s*:\\s*\"?" + (group.startsWith("(?:") ? group : Pattern.quote(group)) + "\\b[^{}]*\\}").matcher(all);
            while (msg.find()) {
                found.add(msg.group());
            }
            return "{\"code\":0,\"message\":\"\",\"result\":{\"unreadCount\":" + found.size() + ",\"data\":["
                    + String.join(",", found) + "]}}";
        } catch (IOException e) {
            return null;
        }
    }

    /** A friend's info (fetch_user_info of another user): the friend's entry in data/user_api/fetch_friends.json. */
    private static String friend(File root, String userId) {
        if (userId.isEmpty()) {
            return null;
        }
        try {
            String all = new String(Files.readAllBytes(new File(root, "data/user_api/fetch_friends.json").toPath()),
                    StandardCharsets.UTF_8);
            Matcher user = Pattern.compile("\\{[^{}]*\"userId\"\\s*:\\s*" + Pattern.quote(userId) + "\\b[^{}]*\\}").matcher(all);
            // the relation to the logged-in user: a friend (friendRelationType 1), not followed as an adviser
            return user.find() ? "{\"code\":0,\"message\":\"\",\"result\":" + user.group().substring(0, user.group().length() - 1)
                    + ",\"relationVO\":{\"currentUserType\":1,\"targetUserType\":1,\"friendRelationType\":1,\"mediaRelationType\":0}}}" : null;
        } catch (IOException e) {
            return null;
        }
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

    /** The users of data/9000/user_api/search_users.json whose nickname holds the condition (any case). */
    private static String searchUsers(File root, String condition) {
        File data = new File(root, "data/9000/user_api/search_users.json");
        if (!data.isFile()) {
            return null;
        }
        try {
            String all = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
            List<String> found = new ArrayList<>();
            Matcher user = Pattern.compile("\\{[^{}]*\"nickname\"\\s*:\\s*\"([^\"]*)\"[^{}]*\\}").matcher(all);
            while (user.find()) {
                if (user.group(1).toLowerCase().contains(condition.toLowerCase())) {
                    found.add(user.group());
                }
            }
            return "{\"code\":0,\"message\":\"\",\"result\":{\"users\":[" + String.join(",", found) + "]}}";
        } catch (IOException e) {
            return null;
        }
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

    /** Keeps one profile field; the answer itself comes from the data file. */
    private static String keep(String name, String value) {
        profile.put(name, value);
        return null;
    }

    private static String withProfile(File root, String path) {
        try {
            String answer = new String(Files.readAllBytes(new File(root, "data" + path + ".json").toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, String> e : profile.entrySet()) {
                String value = e.getKey().equals("gender") ? e.getValue() : "\"" + e.getValue().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                answer = answer.replaceFirst("\"" + e.getKey() + "\"\\s*:\\s*(\"[^\"]*\"|[0-9]+)",
                        Matcher.quoteReplacement("\"" + e.getKey() + "\":" + value));
            }
            return answer;
        } catch (IOException e) {
            return null;
        }
    }

    /** The number without its area code ("+86-13800000001" and "13800000001" are one user). */
    private static String number(String phone) {
        return phone.substring(phone.lastIndexOf('-') + 1).replaceAll("[^0-9]", "");
    }

    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(body);
        return m.find() ? m.group(1) : "";
    }
}
