package stubs.server;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The trade server's answers that depend on the request (/api/ef): an asset transfer (EF01100832)
 * with no amount, or one not above 0, is refused (the app sends the typed amount unchecked); an
 * order cancelled (EF01100304) is kept, and today's orders (EF01100806, from its data file) show it
 * cancelled (status 6, no more cancel or change); the holdings (EF01110005) asked for one stock
 * (stockCode, as the order screen asks for its max-sell) hold only that stock. A broker login
 * (/ptf_api/brk_login) with no password is refused (the app sends an empty password unchecked).
 * Every other request gets no answer here, so the data files answer it.
 */
final class TradeRoutes {

    private static final Set<String> cancelled = ConcurrentHashMap.newKeySet();

    private TradeRoutes() {
    }

    static void register(File root, StandInServer server) {
        server.route("/api/ef", (method, path, params, body) -> {
            String function = field(body, "functionId");
            if ("EF01100832".equals(function)) {
                return validAmount(field(body, "occurBalance")) ? null
                        : "{\"errorId\":\"EM0512000031\",\"errorMsg\":\"Please enter a transfer amount above 0\",\"result\":null}";
            }
            if ("EF01100304".equals(function) && !field(body, "entrustNoFirst").isEmpty()) {
                cancelled.add(field(body, "entrustNoFirst"));
                return null;
            }
            if ("EF01100806".equals(function) && !cancelled.isEmpty()) {
                return todayOrders(root);
            }
            if ("EF01110005".equals(function) && !field(body, "stockCode").isEmpty()) {
                return holdingsOf(root, field(body, "stockCode"));
            }
            return null;
        });
        server.route("/ptf_api/brk_login", (method, path, params, body) -> {
            String pwd = field(body, "pwd");
            return pwd.isEmpty() || "null".equals(pwd)
                    ? "{\"code\":2201,\"message\":\"Please enter the password\",\"result\":null}" : null;
        });
    }

    private static boolean validAmount(String amount) {
        try {
            return new BigDecimal(amount).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The data file's orders, those cancelled in this run marked so. */
    private static String todayOrders(File root) {
        File file = new File(root, "data/api/ef/EF01100806.json");
        String orders;
        try {
            orders = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        StringBuffer out = new StringBuffer();
        Matcher order = Pattern.compile("\\{[^{}]*\"entrustNo\"\\s*:\\s*\"([^\"]*)\"[^{}]*\\}").matcher(orders);
        while (order.find()) {
            String text = order.group();
            if (cancelled.contains(order.group(1))) {
                text = text.replaceAll("\"entrustStatus\"\\s*:\\s*\"[^\"]*\"", "\"entrustStatus\":\"6\"")
                        .replaceAll("\"cancelable\"\\s*:\\s*\"[^\"]*\"", "\"cancelable\":\"0\"")
                        .replaceAll("\"modifiable\"\\s*:\\s*\"[^\"]*\"", "\"modifiable\":\"0\"");
            }
            order.appendReplacement(out, Matcher.quoteReplacement(text));
        }
        order.appendTail(out);
        return out.toString();
    }

    /** The data file's holdings of one stock (its assetId is the code and a market suffix; the app sends HK codes without leading zeros). */
    private static String holdingsOf(File root, String code) {
        File file = new File(root, "data/api/ef/EF01110005.json");
        String holdings;
        try {
            holdings = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        StringBuilder data = new StringBuilder();
        Matcher holding = Pattern.compile("\\{[^{}]*\"assetId\"\\s*:\\s*\"([^\".]*)[^{}]*\\}").matcher(holdings);
        while (holding.find()) {
            if (holding.group(1).replaceFirst("^0+(?=.)", "").equals(code.replaceFirst("^0+(?=.)", ""))) {
                data.append(data.length() == 0 ? "" : ",").append(holding.group());
            }
        }
        return "{\"errorId\":\"EM0512000000\",\"errorMsg\":\"\",\"result\":{\"data\":[" + data + "]}}";
    }

    /** A string or number field of the request's JSON, or "" when it has none. */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(body);
        return m.find() ? m.group(1) : "";
    }
}
