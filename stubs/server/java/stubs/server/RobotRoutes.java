package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the stock robot SDK's servers (https://api.sdk.example/chatbot?api=talking and
 * /app?api=..., which com.syteria calls), answering from the stocks of quotes.txt (Quotes) and the
 * commentators of stubs/server/robot.txt. A question (talking, and CustomService.send_message of
 * the human service) that names a stock by code or name, or else asks about the robot's current
 * stock (its code parameter, a stock name), is answered with that stock's quote as text and a
 * fundamentals card (message type 33), which opens the fundamentals page
 * (Animation.Kbase: the stock's valuation, price range and volume); any other question gets one
 * message saying that no answer is available. The hot stocks (get_stock_hot: by amount for "hot",
 * by rise for "fast", by fall otherwise) carry their last ten days' volume and close; the finance
 * commentators (get_sina_famous) are followed and unfollowed (add_ and delete_sina_famous, kept for
 * the run), and a commentator's posts (get_famous_weibo) are on the day's biggest movers. The
 * stock field's search (search_stock_by_name) lists the stocks whose code, name (English or
 * Chinese) or search words hold the text. A stock's code to the robot is its asset id and a tag of three
 * characters (".EQ"), which the robot cuts off (code.substring(0, length - 3)) to ask the app's
 * MessengerService for the stock's news. The human service's answer starts with the question
 * itself, and its history (CustomService.message_list) is the user's (key) questions of the run and
 * their answers, kept for the run; so is the robot's chat history (get_message_list: the user's (userid)
 * questions to the robot and its answers, 20 rows a page as the SDK's other lists ask, the newest page
 * first, oldest first within a page), whose hot topic is the stock of the user's last question, else the
 * day's hottest stock: its name, "name怎么样" (the robot's own question on a stock) and its code.
 */
final class RobotRoutes {

    private final Quotes quotes;
    /** The commentators: id, user and nick. */
    private final List<String[]> famous = new ArrayList<>();
    /** The ids of the commentators followed. */
    private final Set<String> followed = ConcurrentHashMap.newKeySet();
    /** The human service's messages by user (key): each question, then its answers. */
    private final Map<String, List<String>> history = new ConcurrentHashMap<>();
    /** The robot's chat by user (key): each question, then its answers. */
    private final Map<String, List<String>> chats = new ConcurrentHashMap<>();
    /** The stock of each user's last question to the robot, "" for none. */
    private final Map<String, String> asked = new ConcurrentHashMap<>();

    private RobotRoutes(Quotes quotes) {
        this.quotes = quotes;
    }

    static void register(File root, StandInServer server) throws IOException {
        RobotRoutes r = new RobotRoutes(Quotes.load(root));
        for (String line : Files.readAllLines(new File(root, "robot.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                r.famous.add(line.trim().split("\\s+", 3));
            }
        }
        server.route("/chatbot", (method, path, params, body) ->
                "talking".equals(params.get("api")) ? r.talk(params, false) : null);
        server.route("/app", (method, path, params, body) -> {
            switch (params.getOrDefault("api", "")) {
                case "CustomService.send_message":
                    return r.talk(params, true);
                case "CustomService.message_list":
                    return r.history(params);
                case "search_stock_by_name":
                    return r.search(params.getOrDefault("search", ""));
                case "get_message_list":
                    return r.chat(params.getOrDefault("userid", ""), Quotes.parseInt(params.getOrDefault("page", "1")));
                case "Animation.Kbase":
                    return r.fundamentals(params.getOrDefault("code", ""));
                case "get_stock_hot":
                    return r.hot(params);
                case "get_sina_famous":
                    return r.famous();
                case "add_sina_famous":
                    r.followed.add(params.getOrDefault("id", ""));
                    return "{\"succ\":true,\"message\":\"\"}";
                case "delete_sina_famous":
                    r.followed.remove(params.getOrDefault("id", ""));
                    return "{\"succ\":true,\"message\":\"\"}";
                case "get_famous_weibo":
                    return r.posts(params);
                default:
                    return null;
            }
        });
    }

    /** The stock a code or asset id names ("00700", "00700.HK"), or null. */
    private String stock(String code) {
        for (String asset : quotes.assets()) {
            if (asset.equalsIgnoreCase(code) || Quotes.code(asset).equalsIgnoreCase(code)) {
                return asset;
            }
        }
        return null;
    }

    private String name(String asset) {
        String zh = quotes.raw(asset, "zh");
        return zh.isEmpty() ? quotes.name(asset) : zh;
    }

    /** A robot message; its time in seconds (the robot's chat) or as yyyyMMddHHmmss (the human service's). */
    private static String message(String widget, String type, String content, String ext, String code, boolean human) {
        return message("robot", widget, type, content, ext, code, human);
    }

    private static String message(String who, String widget, String type, String content, String ext, String code, boolean human) {
        return "{\"content\":" + Quotes.json(content) + ",\"widget\":\"" + widget + "\",\"type\":\"" + type
                + "\",\"who\":\"" + who + "\",\"order\":\"1\",\"isSend\":\"\",\"time\":\"" + (human
                ? new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) : System.currentTimeMillis() / 1000)
                + "\",\"code\":" + Quotes.json(code) + ",\"topic\":\"\",\"dot\":\"\"" + (ext.isEmpty() ? "" : ",\"ext\":" + ext) + "}";
    }

    /** A question's answer: the named stock's quote and fundamentals card, else that no answer is available. */
    private String talk(Map<String, String> params, boolean human) {
        String ask = params.getOrDefault("ask", "");
        String asset = quotes.named(ask);
        if (asset == null && !ask.trim().isEmpty() && !ask.matches(".*\\d{4,}.*")) {
            asset = quotes.named(params.getOrDefault("code", ""));
        }
        List<String> messages = new ArrayList<>();
        String topic = "{\"name\":\"\",\"topic\":\"\",\"code\":\"000001.SZ.EQ\"}";
        if (asset == null) {
            messages.add(message("", "1", "暂无“" + ask + "”的解答 (no answer available)", "", "", human));
        } else {
            String name = name(asset);
            messages.add(message("", "1", String.format(Locale.ROOT, "%s (%s): last %s, %s (%s%%); open %s, high %s, low %s; "
                            + "volume %s; PE %s, PB %s.", quotes.name(asset), asset, quotes.field(asset, "2"), signed(quotes.field(asset, "9")),
                    signed(String.format(Locale.ROOT, "%.2f", quotes.number(asset, "10") * 100)), quotes.field(asset, "5"),
                    quotes.field(asset, "3"), quotes.field(asset, "4"), quotes.field(asset, "8"), dashes(quotes.field(asset, "39")),
                    dashes(quotes.field(asset, "40"))), "", name, human));
            // the card last in the robot's chat (it shows its newest rows), first in the human service's
            messages.add(human ? 0 : 1, message("CF033", "33", "", "{\"title\":" + Quotes.json(quotes.name(asset) + " fundamentals")
                    + ",\"code\":\"" + asset + "\",\"type\":\"基本面\",\"cid\":\"\"}", name, human));
            topic = "{\"name\":" + Quotes.json(name) + ",\"topic\":\"\",\"code\":\"" + asset + ".EQ\"}";
        }
        // the question: the human service's answer starts with it (TurnToManAct drops its own pending copy for the answer)
        messages.add(0, message("me", "", human ? "1" : "text", ask, "", "", human));
        (human ? history : chats).computeIfAbsent(params.getOrDefault("key", ""), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).addAll(messages);
        if (!human) {
            messages.remove(0); // the robot keeps its own copy of the question
            asked.put(params.getOrDefault("key", ""), asset == null ? "" : asset);
        }
        return "{\"succ\":true,\"message\":\"\",\"result\":[" + String.join(",", messages) + "],\"hot_topic\":" + topic
                + ",\"extdata\":[]}";
    }

    /** The human service's history of the user (key): its messages of the run, oldest first, all on page 1. */
    private String history(Map<String, String> params) {
        List<String> kept = Quotes.parseInt(params.getOrDefault("page", "1")) <= 1
                ? history.getOrDefault(params.getOrDefault("key", ""), List.of()) : List.of();
        return "{\"succ\":true,\"message\":\"\",\"result\":[" + String.join(",", kept)
                + "],\"hot_topic\":{\"name\":\"\",\"topic\":\"\",\"code\":\"\"},\"extdata\":[]}";
    }

    /** The robot's chat history of the user: a page of 20 rows, the newest first; its hot topic on the user's last stock. */
    private String chat(String user, int page) {
        List<String> rows = new ArrayList<>(chats.getOrDefault(user, List.of()));
        int end = rows.size() - (Math.max(1, page) - 1) * 20;
        String asset = asked.getOrDefault(user, "").isEmpty() ? hot("hot").get(0) : asked.get(user);
        return "{\"succ\":true,\"message\":\"\",\"result\":[" + String.join(",", end > 0 ? rows.subList(Math.max(0, end - 20), end) : List.of())
                + "],\"hot_topic\":{\"name\":" + Quotes.json(name(asset)) + ",\"topic\":" + Quotes.json(name(asset) + "怎么样")
                + ",\"code\":\"" + asset + ".EQ\"},\"extdata\":[]}";
    }

    /** The stock field's search: the stocks (no index) whose code, name (English or Chinese) or search words hold the text. */
    private String search(String text) {
        List<String> found = quotes.search(text);
        List<String> rows = new ArrayList<>();
        for (String asset : quotes.select(a -> !a.contains(".IDX") && (found.contains(a) || !text.trim().isEmpty()
                && quotes.raw(a, "zh").contains(text.trim())))) {
            rows.add("{\"inmyself\":\"0\",\"name\":" + Quotes.json(name(asset)) + ",\"code\":\"" + asset
                    + ".EQ\",\"show_code\":\"" + Quotes.code(asset) + "\"}");
        }
        return "{\"succ\":true,\"message\":\"\",\"result\":[" + String.join(",", rows) + "]}";
    }

    private static String signed(String value) {
        return value.startsWith("-") ? value : "+" + value;
    }

    private static String dashes(String value) {
        return value.isEmpty() ? "--" : value;
    }

    /** The fundamentals page of a stock: its valuation, the day's price range and its volume, a line each. */
    private String fundamentals(String code) {
        String asset = stock(code);
        List<String> lines = new ArrayList<>();
        if (asset != null) {
            lines.add(quotes.name(asset) + " (" + asset + ") last " + quotes.field(asset, "2") + ", previous close "
                    + quotes.field(asset, "6") + ".");
            lines.add("Market value " + dashes(quotes.field(asset, "38")) + ", PE " + dashes(quotes.field(asset, "39")) + ", PB "
                    + dashes(quotes.field(asset, "40")) + ".");
            lines.add("Earnings a share " + dashes(quotes.field(asset, "139")) + ", book value a share "
                    + dashes(quotes.field(asset, "104")) + ".");
            lines.add("Today from " + quotes.field(asset, "4") + " to " + quotes.field(asset, "3") + ", volume "
                    + quotes.field(asset, "8") + ", turnover rate " + dashes(quotes.field(asset, "37")) + ".");
        }
        List<String> rows = new ArrayList<>();
        for (String line : lines) {
            rows.add("{\"data\":" + Quotes.json(line) + ",\"voldata\":\"\",\"map\":\"\",\"showChild\":false}");
        }
        return "{\"succ\":" + (asset != null) + ",\"message\":\"\",\"result\":[" + String.join(",", rows) + "]}";
    }

    /** The hot stocks of the type asked (page 1 only), with their last ten days' volume and close. */
    private String hot(Map<String, String> params) {
        List<String> stocks = hot(params.getOrDefault("type", "hot"));
        List<String> rows = new ArrayList<>();
        if (Quotes.parseInt(params.getOrDefault("page", "1")) <= 1) {
            for (String a : stocks.subList(0, Math.min(10, stocks.size()))) {
                List<double[]> bars = ChartRoutes.daily(quotes, a, 10);
                List<Long> days = ChartRoutes.days(a, 10);
                List<String> line = new ArrayList<>();
                for (int i = 0; i < bars.size(); i++) {
                    line.add(String.format(Locale.ROOT, "{\"dt\":\"%tm-%<td\",\"lhot\":\"%.0f\",\"shot\":\"%s\"}",
                            new java.util.Date(days.get(i)), bars.get(i)[4] / 10000, Quotes.price(a, bars.get(i)[3])));
                }
                rows.add("{\"name\":" + Quotes.json(quotes.name(a)) + ",\"code\":\"" + a + "\",\"line\":[" + String.join(",", line) + "]}");
            }
        }
        return "{\"succ\":true,\"message\":\"\",\"result\":[" + String.join(",", rows) + "]}";
    }

    /** The stocks (no index) by amount for "hot", by rise for "fast", by fall otherwise. */
    private List<String> hot(String type) {
        List<String> stocks = quotes.select(a -> !a.contains(".IDX") && quotes.type(a) < 90 || quotes.type(a) == 120);
        stocks.sort(type.equals("hot") ? Comparator.comparingDouble(a -> -quotes.number(a, "7"))
                : Comparator.comparingDouble(a -> quotes.number(a, "10") * (type.equals("fast") ? -1 : 1)));
        return stocks;
    }

    private String famous() {
        List<String> rows = new ArrayList<>();
        for (String[] f : famous) {
            StringBuilder spelling = new StringBuilder();
            for (String word : f[2].split("\\s+")) {
                spelling.append(word.charAt(0));
            }
            rows.add("{\"id\":" + f[0] + ",\"user\":\"" + f[1] + "\",\"nick\":" + Quotes.json(f[2]) + ",\"bigVSpelling\":\""
                    + spelling.toString().toUpperCase(Locale.ROOT) + "\",\"is_follow\":\"" + (followed.contains(f[0]) ? "1" : "0") + "\"}");
        }
        return "{\"succ\":true,\"message\":\"\",\"result\":[" + String.join(",", rows) + "]}";
    }

    /** A commentator's posts (page 1 only): one on each of the day's five biggest movers. */
    private String posts(Map<String, String> params) {
        String[] who = famous.stream().filter(f -> f[1].equals(params.get("user"))).findFirst().orElse(null);
        List<String> rows = new ArrayList<>();
        if (who != null && Quotes.parseInt(params.getOrDefault("page", "1")) <= 1) {
            List<String> movers = quotes.select(a -> !a.contains(".IDX") && quotes.type(a) < 90 || quotes.type(a) == 120);
            movers.sort(Comparator.comparingDouble(a -> -Math.abs(quotes.number(a, "10"))));
            for (String a : movers.subList(0, Math.min(5, movers.size()))) {
                String change = signed(String.format(Locale.ROOT, "%.2f", quotes.number(a, "10") * 100)) + "%";
                rows.add("{\"nick\":" + Quotes.json(who[2]) + ",\"picture\":\"\",\"ask_time\":\""
                        + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()) + "\",\"website\":\"blog\",\"title\":"
                        + Quotes.json(quotes.name(a) + " " + change) + ",\"content\":" + Quotes.json(quotes.name(a) + " (" + a + ") at "
                        + quotes.field(a, "2") + ", " + signed(quotes.field(a, "9")) + " (" + change + ") on a volume of "
                        + quotes.field(a, "8") + ".") + ",\"url\":\"https://blog.example/" + who[1] + "/" + a + "\"}");
            }
        }
        return "{\"succ\":true,\"message\":\"\",\"result\":[" + String.join(",", rows) + "]}";
    }
}
