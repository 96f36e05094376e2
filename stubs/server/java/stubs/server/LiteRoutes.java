package stubs.server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lite app's answers that depend on the request:
 * <ul>
 * <li>The me page's user (/user_api/getUserInfoLite): the session's user (its id, nickname, icon and type, as the user
 * service keeps them), its customer manager, and its trade account with the client's main fund account (none for a
 * user without a trade account).</li>
 * <li>The customer managers (stubs/server/managers.txt): each user is served by the manager whose line names it; a user
 * that no line names gets, when first asked, the manager with the fewest users under their limit, for the run. The
 * managers asked (/user_api/queryCustomerManagerInfo, customerManagerList) are answered with their card: name, phone,
 * e-mail, portrait and QR code pictures (/user_api/manager/ID.png and ID-qr.png, drawn here: the portrait a solid
 * circle, the QR code the manager's contact).</li>
 * <li>The marginable stocks (stubs/server/margin.txt): /mktinfo_api/margin_stock_list answers those of the market asked
 * (exchangeType K HK, P US; the main app asks by assetIds), with their quote figures (quotes.txt), margin ratio, most
 * leverage and financing rate, within the price and value scopes sent, sorted by the sortField and direction (A, D)
 * sent, a page (page, count) at a time; /mktinfo_api/isMarginStock answers one stock (assetId) from the same list
 * (isMargin 0 for a stock that is not on it).</li>
 * </ul>
 */
final class LiteRoutes {

    /** manager id -> its line's keys. */
    private static Map<String, Map<String, String>> managers;
    /** userId -> the id of the manager who serves the user. */
    private static final Map<Long, String> served = new ConcurrentHashMap<>();

    private LiteRoutes() {
    }

    /** Each start of the stand-in begins again with the data files' managers and margin list. */
    static void register(File root, StandInServer server) throws IOException {
        Quotes quotes = Quotes.load(root);
        Map<String, Map<String, String>> margin = Quotes.read(new File(root, "margin.txt"));
        managers = Quotes.read(new File(root, "managers.txt"));
        served.clear();
        managers.forEach((id, manager) -> {
            for (String user : manager.getOrDefault("users", "").split("\\s+")) {
                served.put(Long.parseLong(user), id);
            }
        });
        server.route("/user_api/getUserInfoLite", (method, path, params, body) -> meHome(root, body));
        server.route("/user_api/queryCustomerManagerInfo", (method, path, params, body) -> {
            List<String> info = new ArrayList<>();
            Matcher id = Pattern.compile("\"?(\\w+)\"?").matcher(list(body, "customerManagerList"));
            while (id.find()) {
                if (managers.containsKey(id.group(1))) {
                    info.add(card(id.group(1)));
                }
            }
            return "{\"code\":\"0\",\"message\":\"\",\"result\":{\"info\":[" + String.join(",", info) + "]}}";
        });
        server.files("/user_api/manager/", path -> {
            Matcher picture = Pattern.compile("/(\\w+?)(-qr)?\\.png$").matcher(path);
            if (!picture.find() || !managers.containsKey(picture.group(1))) {
                return null;
            }
            Map<String, String> manager = managers.get(picture.group(1));
            return picture.group(2) != null ? UserRoutes.qrCode("MECARD:N:" + manager.get("name") + ";TEL:" + manager.get("phone")
                    + ";EMAIL:" + manager.get("email") + ";;") : portrait(picture.group(1));
        });
        server.route("/mktinfo_api/margin_stock_list", (method, path, params, body) -> marginList(quotes, margin, body));
        server.route("/mktinfo_api/isMarginStock", (method, path, params, body) -> {
            String asset = TradeRoutes.field(body, "assetId").toUpperCase(Locale.ROOT);
            Map<String, String> stock = margin.get(asset);
            boolean on = stock != null && stock.containsKey("ratio") && quotes.has(asset);
            return "{\"code\":\"0\",\"message\":\"\",\"result\":{\"isMargin\":" + (on ? 1 : 0) + ",\"maxMarginLever\":\""
                    + (on ? lever(stock) : "0") + "\",\"marginRatioStr\":\"" + (on ? stock.get("ratio") : "0")
                    + "\",\"financingSetmealRateStr\":\"" + (on ? stock.get("rate") : "") + "\"}}";
        });
    }

    /** The me page's user, manager and trade account. */
    private static String meHome(File root, String body) {
        long id = UserRoutes.userId(body);
        String manager = managerOf(id);
        String account = UserRoutes.tradeAccount(body);
        String fundAccount = TradeRoutes.mainAccount(root, account);
        String type = UserRoutes.kept(body, "uType");
        return "{\"code\":\"0\",\"message\":\"\",\"result\":{\"liteBaseUserInfoVO\":{\"bLogin\":"
                + body.contains("standin-session-" + id + "\"") + ",\"userId\":\"" + id + "\",\"nickName\":"
                + Quotes.json(UserRoutes.nickname(id)) + ",\"userIcon\":" + Quotes.json(UserRoutes.kept(body, "userIcon"))
                + ",\"userType\":" + (type.isEmpty() ? "0" : type) + ",\"customerManagerId\":\"" + manager
                + "\",\"customerManagerName\":" + Quotes.json(manager.isEmpty() ? "" : managers.get(manager).get("name")) + "},"
                + "\"liteUserAccountInfoVO\":" + (fundAccount.isEmpty() ? "null" : "{\"tradeAccount\":\"" + account
                + "\",\"fundAccount\":\"" + fundAccount + "\",\"bOpenAccount\":true,\"bDeposit\":"
                + TradeRoutes.hasAssets(root, fundAccount) + ",\"openAccountTime\":\"\"}")
                + ",\"liteIntegral\":\"0\",\"depositUrl\":\"/valbetor/security-service/index.html#/deposit\","
                + "\"openAccountUrl\":\"/webapp/open-account/index.html\"}}";
    }

    /** The manager who serves the user: the one whose line names it, else the one with the fewest users under their limit. */
    private static synchronized String managerOf(long userId) {
        return served.computeIfAbsent(userId, user -> managers.keySet().stream()
                .filter(id -> count(id) < Quotes.parseInt(managers.get(id).getOrDefault("limit", "0")))
                .min(Comparator.comparingLong(LiteRoutes::count)).orElse(""));
    }

    private static long count(String managerId) {
        return served.values().stream().filter(managerId::equals).count();
    }

    /** A manager's card, as AccountManagerData's info reads it. */
    private static String card(String id) {
        Map<String, String> m = managers.get(id);
        String pictures = "https://sns.vendor.example/user_api/manager/" + id;
        return "{\"managerId\":" + id + ",\"name\":" + Quotes.json(m.get("name")) + ",\"petName\":" + Quotes.json(m.getOrDefault("pet", ""))
                + ",\"phone\":" + Quotes.json(m.get("phone")) + ",\"email\":" + Quotes.json(m.get("email"))
                + ",\"portraitUrl\":\"" + pictures + ".png\",\"qrCodeUrl\":\"" + pictures + "-qr.png\",\"isShow\":0,\"isDelete\":0,"
                + "\"isDisable\":0,\"upperLimit\":" + Quotes.parseInt(m.getOrDefault("limit", "0")) + "}";
    }

    /** A manager's portrait: a solid circle, its colour chosen by the manager's id. */
    private static byte[] portrait(String id) throws IOException {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 96, 96);
        g.setColor(java.awt.Color.getHSBColor((id.hashCode() % 12) / 12f, 0.6f, 0.8f));
        g.fillOval(8, 8, 80, 80);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    /** The marginable stocks of the market or stocks asked, within the scopes, sorted and a page of them. */
    private static String marginList(Quotes quotes, Map<String, Map<String, String>> margin, String body) {
        String market = TradeRoutes.field(body, "exchangeType");
        String assetIds = list(body, "assetIds");
        double[] price = scope(margin, "price", TradeRoutes.field(body, "priceScope"));
        double[] value = scope(margin, "value", TradeRoutes.field(body, "totalValScope"));
        List<Map<String, Object>> rows = new ArrayList<>();
        margin.forEach((asset, stock) -> {
            String m = Quotes.market(asset);
            if (!stock.containsKey("ratio") || !quotes.has(asset) || !assetIds.isEmpty() && !assetIds.contains("\"" + asset + "\"")
                    || market.equals("K") && !m.equals("HK") || market.equals("P") && !m.equals("US")) {
                return;
            }
            double last = quotes.number(asset, "2");
            double total = quotes.number(asset, "38");
            if (last < price[0] || last >= price[1] || total < value[0] || total >= value[1]) {
                return;
            }
            Map<String, Object> row = new java.util.LinkedHashMap<>();
            row.put("stockCode", asset);
            row.put("stockName", quotes.name(asset));
            row.put("exchangeType", m.equals("HK") ? "K" : m.equals("US") ? "P" : m);
            row.put("secSType", quotes.type(asset));
            row.put("price", last);
            row.put("change", quotes.number(asset, "9"));
            row.put("changePct", quotes.number(asset, "10"));
            row.put("totalVolume", quotes.number(asset, "7"));
            row.put("turnOver", Math.round(quotes.number(asset, "37") * 1000000) / 10000.0);
            row.put("totalVal", total);
            row.put("pe", quotes.number(asset, "39"));
            row.put("marginRatio", Double.parseDouble(stock.get("ratio")) / 100);
            row.put("marginRatioStr", stock.get("ratio"));
            row.put("maxMarginLever", Double.parseDouble(lever(stock)));
            row.put("financingSetmealRate", stock.get("rate"));
            rows.add(row);
        });
        String field = TradeRoutes.field(body, "sortField");
        if (!field.isEmpty() && !rows.isEmpty() && rows.get(0).containsKey(field)) {
            // a number (the rate too) by its value, a code or name by its text
            Comparator<Map<String, Object>> order = field.startsWith("stock") ? Comparator.comparing(row -> String.valueOf(row.get(field)))
                    : Comparator.comparingDouble(row -> Double.parseDouble(String.valueOf(row.get(field))));
            rows.sort("D".equals(TradeRoutes.field(body, "direction")) ? order.reversed() : order);
        }
        int count = Math.max(1, Quotes.parseInt(TradeRoutes.field(body, "count")));
        int from = (Math.max(1, Quotes.parseInt(TradeRoutes.field(body, "page"))) - 1) * count;
        StringBuilder out = new StringBuilder();
        for (Map<String, Object> row : rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size()))) {
            StringBuilder json = new StringBuilder();
            row.forEach((k, v) -> json.append(json.length() == 0 ? "{" : ",").append('"').append(k).append("\":")
                    .append(v instanceof String ? Quotes.json((String) v) : v));
            out.append(out.length() == 0 ? "" : ",").append(json).append('}');
        }
        return "{\"code\":\"0\",\"message\":\"\",\"result\":[" + out + "]}";
    }

    /** The most leverage that a margin ratio gives, 1 / (1 - ratio), in two decimals. */
    private static String lever(Map<String, String> stock) {
        return String.format(Locale.ROOT, "%.2f", 100 / (100 - Double.parseDouble(stock.get("ratio"))));
    }

    /** The low and high of the scope named by its code (0 to 3) in margin.txt; everything for none. */
    private static double[] scope(Map<String, Map<String, String>> margin, String name, String code) {
        String[] scopes = margin.getOrDefault(name, Map.of()).getOrDefault("scopes", "").split("\\s+");
        int i = code.matches("\\d") ? Integer.parseInt(code) : -1;
        if (i < 0 || i >= scopes.length) {
            return new double[]{Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY};
        }
        String[] ends = scopes[i].split("-", -1);
        return new double[]{ends[0].isEmpty() ? 0 : Double.parseDouble(ends[0]),
                ends[1].isEmpty() ? Double.POSITIVE_INFINITY : Double.parseDouble(ends[1])};
    }

    /** The members of a JSON array of the body, as written ("" for none). */
    private static String list(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(body == null ? "" : body);
        return m.find() ? m.group(1) : "";
    }
}
