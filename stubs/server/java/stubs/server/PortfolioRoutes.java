package stubs.server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A portfolio's orders kept for the run: an order sent to a portfolio (/ptf_api/ptf_order,
 * its stks each {stkCode, exchType, stockName, ordBS "B"/"S", ordQty, ordPrc}) is filled at once at its price
 * and answered with a new ptfTransId, kept with its stock orders ({@link SimuOrderRoutes#keep}); a sale of
 * more than the portfolio holds of a stock is refused (code -1), nothing kept. The portfolio's positions (/ptf_api/fetch_simu_ptf_balance_detail with
 * its ptfId) are then the stocks it holds, in the order first bought; a portfolio with no orders in
 * this run gets no answer here, so the data file answers it. The user's portfolio list gives each its
 * hold status from these positions ({@link #holdStatus}), a portfolio's detail its win rate ({@link #winRate}).
 * Following (/ptf_api/update_fav, ptfIds with action 1; action 0 unfollows) is kept as the set of
 * followed ids for the run.
 */
final class PortfolioRoutes {

    /** ptfId to its positions: asset id to {stockName, quantity, cost price}. */
    private static final Map<String, Map<String, String[]>> positions = new LinkedHashMap<>();
    private static final AtomicLong nextTransId = new AtomicLong(7001);
    private static final Set<String> followed = new LinkedHashSet<>();
    /** The orders sent in this run: ptfTransId, time (ms) and ptfId. */
    private static final java.util.List<String[]> orders = new java.util.ArrayList<>();

    private PortfolioRoutes() {
    }

    /** Each start of the stand-in begins again with no orders. */
    static void register(StandInServer server) {
        synchronized (positions) {
            positions.clear();
            followed.clear();
            orders.clear();
        }
        server.route("/ptf_api/update_fav", (method, path, params, body) -> {
            Matcher ids = Pattern.compile("\"ptfIds\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(body == null ? "" : body);
            if (!ids.find() || ids.group(1).trim().isEmpty()) {
                return "{\"code\":-1,\"message\":\"no portfolio\"}";
            }
            synchronized (positions) {
                for (String id : ids.group(1).split(",")) {
                    if ("1".equals(field(body, "action"))) {
                        followed.add(id.trim());
                    } else {
                        followed.remove(id.trim());
                    }
                }
            }
            return "{\"code\":0,\"message\":\"\",\"result\":{}}";
        });
        server.route("/ptf_api/ptf_order", (method, path, params, body) -> {
            String ptfId = field(body == null ? "" : body, "ptfId");
            Matcher stk = Pattern.compile("\\{[^{}]*\"stkCode\"[^{}]*\\}").matcher(body == null ? "" : body);
            synchronized (positions) {
                Map<String, String[]> held = new LinkedHashMap<>(positions.getOrDefault(ptfId, new LinkedHashMap<>()));
                java.util.List<String[]> stocks = new java.util.ArrayList<>();
                String side = "B";
                while (stk.find()) {
                    String order = stk.group();
                    // the held stock under its asset id (exchType K: a Hong Kong stock)
                    String code = field(order, "stkCode") + ("K".equals(field(order, "exchType")) ? ".HK" : "");
                    double qty = number(order, "ordQty");
                    side = field(order, "ordBS");
                    String[] now = held.get(code);
                    double had = now == null ? 0 : Double.parseDouble(now[1]);
                    stocks.add(new String[]{code, side, String.valueOf(qty), String.valueOf(number(order, "ordPrc"))});
                    if (qty <= 0) {
                        return "{\"code\":-1,\"message\":\"quantity must be above 0\"}";
                    }
                    if ("S".equals(side)) {
                        if (qty > had) {
                            return "{\"code\":-1,\"message\":\"not enough shares to sell\"}";
                        }
                        if (qty == had) {
                            held.remove(code);
                        } else {
                            now[1] = String.valueOf(had - qty);
                        }
                    } else {
                        held.put(code, new String[]{field(order, "stockName"), String.valueOf(had + qty),
                                String.valueOf(number(order, "ordPrc"))});
                    }
                }
                positions.put(ptfId, held);
                long id = nextTransId.getAndIncrement();
                SimuOrderRoutes.keep(id, ptfId, field(body, "ptfTransType"), stocks);
                orders.add(new String[]{String.valueOf(id), String.valueOf(System.currentTimeMillis()), ptfId});
                return "{\"code\":0,\"message\":\"\",\"result\":{\"ptfTransId\":" + id + ",\"actionType\":\"" + side + "\"}}";
            }
        });
        server.route("/ptf_api/fetch_simu_ptf_balance_detail", (method, path, params, body) -> {
            String ptfId = field(body == null ? "" : body, "ptfId");
            synchronized (positions) {
                Map<String, String[]> held = positions.get(ptfId);
                if (held == null) {
                    return null;
                }
                StringBuilder stks = new StringBuilder();
                double total = 0;
                for (String[] p : held.values()) {
                    total += Double.parseDouble(p[1]) * Double.parseDouble(p[2]);
                }
                for (Map.Entry<String, String[]> e : held.entrySet()) {
                    double qty = Double.parseDouble(e.getValue()[1]);
                    double price = Double.parseDouble(e.getValue()[2]);
                    stks.append(stks.length() == 0 ? "" : ",").append("{\"assetId\":\"").append(e.getKey())
                            .append("\",\"stkName\":\"").append(e.getValue()[0]).append("\",\"secStype\":1,\"tBal\":")
                            .append((long) qty).append(",\"mktVal\":").append(qty * price).append(",\"price\":").append(price)
                            .append(",\"costPrc\":").append(price).append(",\"incBal\":0,\"hldYld\":0,\"weight\":")
                            .append(total > 0 ? qty * price / total : 0).append(",\"support\":true}");
                }
                return "{\"code\":0,\"message\":\"\",\"result\":{\"mktVal\":" + total + ",\"incBal\":0,\"tdInc\":0,\"stks\":["
                        + stks + "]}}";
            }
        });
    }

    /** A portfolio's hold status for its list row: 2 while it holds stocks, 1 once its orders sold them all, 0 with no orders in this run. */
    static int holdStatus(String ptfId) {
        synchronized (positions) {
            Map<String, String[]> held = positions.get(ptfId);
            return held == null ? 0 : held.isEmpty() ? 1 : 2;
        }
    }

    /**
     * A portfolio's win rate for its detail, {rate, winStkCount, hldStkCount}: of the stocks it holds (its kept
     * positions, else the stks of balance, a data file's), those whose last price is above their cost; rate 0 with none.
     */
    static String winRate(String ptfId, String balance, Quotes quotes) {
        java.util.List<String[]> held = new java.util.ArrayList<>();
        synchronized (positions) {
            for (Map.Entry<String, String[]> e : positions.getOrDefault(ptfId, Map.of()).entrySet()) {
                held.add(new String[]{e.getKey(), e.getValue()[2]});
            }
        }
        Matcher stk = Pattern.compile("\\{[^{}]*\"assetId\"[^{}]*\\}").matcher(positions.containsKey(ptfId) ? "" : balance);
        while (stk.find()) {
            held.add(new String[]{field(stk.group(), "assetId"), field(stk.group(), "costPrc")});
        }
        int win = 0;
        for (String[] h : held) {
            String last = quotes.field(h[0], "2");
            win += last.matches("-?\\d+(\\.\\d+)?") && Double.parseDouble(last) > Double.parseDouble(h[1]) ? 1 : 0;
        }
        return "{\"rate\":" + (held.isEmpty() ? 0 : (double) win / held.size()) + ",\"winStkCount\":" + win
                + ",\"hldStkCount\":" + held.size() + "}";
    }

    /** The orders sent in this run in the portfolios followed (the portfolio notices): each its ptfTransId and time. */
    static java.util.List<long[]> followedOrders() {
        java.util.List<long[]> found = new java.util.ArrayList<>();
        synchronized (positions) {
            for (String[] order : orders) {
                if (followed.contains(order[2])) {
                    found.add(new long[]{Long.parseLong(order[0]), Long.parseLong(order[1])});
                }
            }
        }
        return found;
    }

    private static double number(String json, String name) {
        String value = field(json, name);
        return value.matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(value) : 0;
    }

    /** A string or number field of the request's JSON, or "" when it has none. */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(body);
        return m.find() ? m.group(1) : "";
    }
}
