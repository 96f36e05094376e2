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
 * its stks each {stkCode, exchType, stockName, ordBS "B"/"S", ordProp "L" limit/"M" market, ordQty, ordPrc}; the stock's asset id
 * is its code with the market of its exchType: K/HK Hong Kong, 1/HA Shanghai, 2/SA Shenzhen, else US) is answered with a new
 * ptfTransId, kept with its stock orders ({@link SimuOrderRoutes#keep}): a market order is filled at once at the
 * stand-in's last price, a limit order at or beyond it (a buy at or above it, a sale at or below it, or any for a
 * stock with none) at once at its own price; a limit order short of it waits until it is withdrawn. A sale of
 * more than the portfolio holds of a stock is refused (code -1), nothing kept. A portfolio starts with
 * {@link #INIT_AMOUNT} in cash; a fill pays or takes its amount. The portfolio's positions (/ptf_api/fetch_simu_ptf_balance_detail with
 * its ptfId) are then the stocks it holds, in the order first bought, each at its mean cost and priced at its last price; a portfolio with no orders in
 * this run gets no answer here, so the data file answers it. The user's portfolio list gives each its
 * hold status from these positions ({@link #holdStatus}), a portfolio's detail its win rate ({@link #winRate})
 * and its assets ({@link #assets}).
 * Following (/ptf_api/update_fav, ptfIds with action 1; action 0 unfollows) is kept as the set of
 * followed ids for the run.
 */
final class PortfolioRoutes {

    /** The cash a portfolio starts with: the app's own initial amount (AppConfig.initAmount). */
    static final double INIT_AMOUNT = 1000000;
    /** ptfId to its positions: asset id to {stockName, quantity, cost price}. */
    private static final Map<String, Map<String, String[]>> positions = new LinkedHashMap<>();
    /** ptfId to its cash, for the portfolios with orders in this run. */
    private static final Map<String, Double> cash = new LinkedHashMap<>();
    private static Quotes quotes;
    private static final AtomicLong nextTransId = new AtomicLong(7001);
    private static final Set<String> followed = new LinkedHashSet<>();
    /** The portfolios with an order filled in this run. */
    private static final Set<String> filled = new LinkedHashSet<>();
    /** The orders sent in this run: ptfTransId, time (ms) and ptfId. */
    private static final java.util.List<String[]> orders = new java.util.ArrayList<>();

    private PortfolioRoutes() {
    }

    /** Each start of the stand-in begins again with no orders. */
    static void register(java.io.File root, StandInServer server) throws java.io.IOException {
        quotes = Quotes.load(root);
        synchronized (positions) {
            positions.clear();
            cash.clear();
            followed.clear();
            filled.clear();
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
                Map<String, String[]> held = new LinkedHashMap<>();
                positions.getOrDefault(ptfId, Map.of()).forEach((asset, p) -> held.put(asset, p.clone()));
                double money = cash.getOrDefault(ptfId, INIT_AMOUNT);
                java.util.List<String[]> stocks = new java.util.ArrayList<>();
                String side = "B";
                boolean any = false;
                while (stk.find()) {
                    String order = stk.group();
                    String code = field(order, "stkCode") + "." + Map.of("K", "HK", "HK", "HK", "1", "SH", "HA", "SH", "2", "SZ", "SA", "SZ")
                            .getOrDefault(field(order, "exchType"), "US");
                    double qty = number(order, "ordQty");
                    double price = number(order, "ordPrc");
                    double last = quotes.number(code, "2");
                    side = field(order, "ordBS");
                    // a limit order short of the last price waits; a market order fills at the last price
                    boolean market = "M".equals(field(order, "ordProp")) && last > 0;
                    boolean fills = market || last <= 0 || ("S".equals(side) ? price <= last : price >= last);
                    double fill = market ? last : price;
                    String[] now = held.get(code);
                    double had = now == null ? 0 : Double.parseDouble(now[1]);
                    stocks.add(new String[]{code, side, String.valueOf(qty), String.valueOf(price), fills ? String.valueOf(fill) : "",
                            field(order, "ordProp"), field(order, "stockName")});
                    if (qty <= 0) {
                        return "{\"code\":-1,\"message\":\"quantity must be above 0\"}";
                    }
                    any |= fills;
                    if ("S".equals(side)) {
                        if (qty > had) {
                            return "{\"code\":-1,\"message\":\"not enough shares to sell\"}";
                        }
                        if (!fills) {
                            continue;
                        }
                        money += qty * fill;
                        if (qty == had) {
                            held.remove(code);
                        } else {
                            now[1] = String.valueOf(had - qty);
                        }
                    } else if (fills) {
                        money -= qty * fill;
                        held.put(code, new String[]{field(order, "stockName"), String.valueOf(had + qty),
                                String.valueOf((had * (now == null ? 0 : Double.parseDouble(now[2])) + qty * fill) / (had + qty))});
                    }
                }
                positions.put(ptfId, held);
                if (any) {
                    filled.add(ptfId);
                }
                cash.put(ptfId, money);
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
                double income = 0;
                for (Map.Entry<String, String[]> e : held.entrySet()) {
                    total += Double.parseDouble(e.getValue()[1]) * last(e.getKey(), e.getValue()[2]);
                }
                double assets = total + cash.getOrDefault(ptfId, INIT_AMOUNT);
                for (Map.Entry<String, String[]> e : held.entrySet()) {
                    double qty = Double.parseDouble(e.getValue()[1]);
                    double cost = Double.parseDouble(e.getValue()[2]);
                    double price = last(e.getKey(), e.getValue()[2]);
                    income += qty * (price - cost);
                    stks.append(stks.length() == 0 ? "" : ",").append("{\"assetId\":\"").append(e.getKey())
                            .append("\",\"stkName\":\"").append(e.getValue()[0]).append("\",\"secStype\":1,\"tBal\":")
                            .append((long) qty).append(",\"mktVal\":").append(qty * price).append(",\"price\":").append(price)
                            .append(",\"costPrc\":").append(cost).append(",\"incBal\":").append(qty * (price - cost))
                            .append(",\"hldYld\":").append(cost > 0 ? price / cost - 1 : 0).append(",\"weight\":")
                            .append(qty * price / assets).append(",\"support\":true}");
                }
                // all kept positions were bought in this run, today: today's income is their whole gain
                return "{\"code\":0,\"message\":\"\",\"result\":{\"mktVal\":" + total + ",\"incBal\":" + income + ",\"tdInc\":" + income
                        + ",\"stks\":[" + stks + "]}}";
            }
        });
    }

    /** A portfolio's hold status for its list row: 2 while it holds stocks, 1 once its orders sold them all, 0 with none filled in this run. */
    static int holdStatus(String ptfId) {
        synchronized (positions) {
            Map<String, String[]> held = positions.get(ptfId);
            return !filled.contains(ptfId) ? 0 : held.isEmpty() ? 1 : 2;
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

    /**
     * A portfolio's assets for its detail, as the fields ,"totalAssets":..,"mktVal":..,"totalBalance":..: its cash
     * and its stocks at their last prices (its kept positions and cash, else the stks of balance, a data file's,
     * bought at their cost out of {@link #INIT_AMOUNT}).
     */
    static String assets(String ptfId, String balance) {
        double money;
        double value = 0;
        boolean kept;
        synchronized (positions) {
            kept = cash.containsKey(ptfId);
            money = cash.getOrDefault(ptfId, INIT_AMOUNT);
            for (Map.Entry<String, String[]> e : positions.getOrDefault(ptfId, Map.of()).entrySet()) {
                value += Double.parseDouble(e.getValue()[1]) * last(e.getKey(), e.getValue()[2]);
            }
        }
        Matcher stk = Pattern.compile("\\{[^{}]*\"assetId\"[^{}]*\\}").matcher(kept ? "" : balance);
        while (stk.find()) {
            money -= number(stk.group(), "tBal") * number(stk.group(), "costPrc");
            value += number(stk.group(), "tBal") * last(field(stk.group(), "assetId"), field(stk.group(), "costPrc"));
        }
        return ",\"totalAssets\":" + (money + value) + ",\"mktVal\":" + value + ",\"totalBalance\":" + money;
    }

    /** The stand-in's last price of the asset, else the price given. */
    private static double last(String asset, String otherwise) {
        double last = quotes.number(asset, "2");
        return last > 0 ? last : Double.parseDouble(otherwise);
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
