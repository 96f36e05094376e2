package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in answers of the quote server (port 9001, /mktinfo_api, and the API port's copies of its
 * lists) worked out from the stocks of quotes.txt (Quotes) for the request asked: quotes by asset
 * and field (get_quot), the stock list the app keeps for its own search (update_stock_list) and
 * the server search (search_stk_cct: the stocks whose code, name or search words hold the query);
 * the rankings of the market asked (A shares for get_top_change_list_more, the connect direction
 * of get_top_change_list_changePct, HK and US for find_topChange_List, the HK main and GEM boards,
 * the US lists of find_index_List, the ETFs), the market pages (fetch_market_index and its HK and
 * US forms: indices, industries, concepts and the lists of that market), the A+H pairs
 * (get_ah_top_change_list), the industries and concepts with their stocks and index history
 * (fetch_indu_list_more, _detail, _stks, get_index_of_indu; a sector's news is F10Routes'), the warrants and CBBCs of an underlying (fetch_derivative_list),
 * the ETF labels (label-group), an index's stocks (fetch_ind_stk_list), the brokers that bought or
 * sold a stock most over a period (netBuyOrSaleBrokers, from its broker queue and volume), the HK
 * brokers with their codes and names (get_all_brokerInfo, from brokers.txt) and each
 * stock's price alerts, kept as the app sets them. The connect flows stay per-direction files
 * (get_hsgt_details: data/9001/mktinfo_api/NAME/MARKET.json).
 */
final class QuoteRoutes {

    private final Quotes quotes;
    /** asset -> the alert the app set last (the request's params object). */
    private final Map<String, String> reminders = new ConcurrentHashMap<>();

    /** The HK brokers of brokers.txt by broker code: their codes and names. */
    private final Map<String, Map<String, String>> brokers;

    private QuoteRoutes(Quotes quotes, Map<String, Map<String, String>> brokers) {
        this.quotes = quotes;
        this.brokers = brokers;
    }

    static void register(File root, StandInServer server) throws IOException {
        QuoteRoutes r = new QuoteRoutes(Quotes.load(root), Quotes.read(new File(root, "brokers.txt")));
        server.route("/mktinfo_api/get_quot", (method, path, params, body) -> r.quote(body));
        server.route("/quote_api/stock_quote", (method, path, params, body) -> r.quote(body));
        server.route("/mktinfo_api/fetch_base_quot_list", (method, path, params, body) -> r.baseQuotes(body));
        server.route("/mktinfo_api/update_stock_list", (method, path, params, body) -> r.stockList(body));
        server.route("/mktinfo_api/search_stk_cct", (method, path, params, body) -> r.search(body));
        server.route("/mktinfo_api/get_top_change_list_more", (method, path, params, body) ->
                r.ranking(body, r.quotes.select(a -> Quotes.aShare(a) && r.stock(a)), "1".equals(param(body, "sortField"))));
        server.route("/mktinfo_api/get_top_change_list_changePct", (method, path, params, body) ->
                r.ranking(body, r.connect(param(body, "marketx")), false));
        server.route("/mktinfo_api/fetch_main_board_list_more", (method, path, params, body) ->
                r.page(body, r.quotes.select(a -> r.quotes.type(a) == 60)));
        server.route("/mktinfo_api/fetch_gem_board_list_more", (method, path, params, body) ->
                r.page(body, r.quotes.select(a -> r.quotes.type(a) == 61)));
        server.route("/mktinfo_api/find_etf_List", (method, path, params, body) ->
                r.page(body, r.quotes.select(a -> r.quotes.type(a) == 80)));
        server.route("/mktinfo_api/fetch_risk_stocks_more", (method, path, params, body) -> r.page(body, new ArrayList<>()));
        server.route("/mktinfo_api/find_topChange_List", (method, path, params, body) -> r.page(body,
                r.quotes.select(a -> Quotes.market(a).equals(param(body, "market")) && r.stock(a))));
        server.route("/mktinfo_api/find_index_List", (method, path, params, body) -> r.page(body,
                r.quotes.select(a -> r.quotes.tagged(a, "list", param(body, "usIndexType")))));
        server.route("/mktinfo_api/fetch_market_index", (method, path, params, body) -> r.marketIndex(param(body, "market"), false));
        server.route("/mktinfo_api/fetch_hk_market_index", (method, path, params, body) -> r.marketIndex("HK", true));
        server.route("/mktinfo_api/fetch_us_market_index", (method, path, params, body) -> r.marketIndex("US", true));
        server.route("/mktinfo_api/fetch_hot_recommend", (method, path, params, body) -> r.hotRecommend());
        server.route("/mktinfo_api/get_ah_top_change_list", (method, path, params, body) -> r.ahList(body));
        server.route("/mktinfo_api/get_hsgt_details", (method, path, params, body) ->
                perMarket(root, "get_hsgt_details", object(body, "params")));
        server.route("/mktinfo_api/fetch_ind_stk_list", (method, path, params, body) -> r.indexStocks(body));
        server.route("/mktinfo_api/fetch_indu_list_more", (method, path, params, body) -> r.sectors(body));
        server.route("/mktinfo_api/fetch_indu_detail", (method, path, params, body) -> r.sectorDetail(body));
        server.route("/mktinfo_api/fetch_indu_stks", (method, path, params, body) -> r.sectorStocks(body));
        server.route("/mktinfo_api/get_index_of_indu", (method, path, params, body) -> r.sectorIndex(body));
        server.route("/mktinfo_api/fetch_derivative_list", (method, path, params, body) -> r.derivatives(body));
        server.route("/mktinfo_api/netBuyOrSaleBrokers", (method, path, params, body) -> r.netBrokers(body));
        server.route("/mktinfo_api/get_all_brokerInfo", (method, path, params, body) -> brokerList(r.brokers));
        server.route("/mktinfo_api/analyHkOrShSellOrHkwolun", (method, path, params, body) -> r.analysisFlags(body));
        server.route("/mktinfo_api/shortSelling", (method, path, params, body) -> r.analysis(body, "short"));
        server.route("/mktinfo_api/holdHKStock", (method, path, params, body) -> r.analysis(body, "connect"));
        server.route("/mktinfo_api/brokersHoldStock", (method, path, params, body) -> r.brokersHold(body));
        server.route("/label-group/get-app-group", (method, path, params, body) -> r.etfGroups(root));
        server.route("/label-group/get-group-label-asset", (method, path, params, body) ->
                ok("[" + String.join(",", r.map(r.etfs(param(body, "labelId")), r::etfAsset)) + "]"));
        server.route("/label-group/get-group-detail", (method, path, params, body) -> r.etfDetail(body));
        server.route("/mktinfo_api/update_stk_price_reminder", (method, path, params, body) -> {
            String set = object(body, "params");
            r.reminders.put(param(set, "assetId").toUpperCase(), set);
            return ok("{}");
        });
        server.route("/mktinfo_api/fetch_stk_price_reminder", (method, path, params, body) -> {
            String set = r.reminders.get(param(body, "assetId").toUpperCase());
            return ok("{\"data\":[" + (set == null ? "" : set) + "]}");
        });
        server.route("/mktinfo_api/delete_stk_price_reminder", (method, path, params, body) -> {
            r.reminders.remove(param(body, "assetId").toUpperCase());
            return ok("{}");
        });
    }

    /** One row per asset asked for, holding the asked fields in order ("" for a field not known). */
    private String quote(String body) {
        String[] fields = param(body, "fields").split("\\|");
        List<String> rows = new ArrayList<>();
        // the condition order screen (/quote_api/stock_quote) asks for one "assetId"
        List<String> ids = assetIds(body);
        if (ids.isEmpty()) {
            ids.add(param(body, "assetId"));
        }
        for (String id : ids) {
            List<String> values = new ArrayList<>();
            for (String field : fields) {
                values.add(Quotes.json(quotes.field(id, field.trim())));
            }
            rows.add("[" + String.join(",", values) + "]");
        }
        return ok("{\"data\":[" + String.join(",", rows) + "]}");
    }

    /** The simulated trade's prices and lots of the assets asked (fetch_base_quot_list). */
    private String baseQuotes(String body) {
        List<String> rows = new ArrayList<>();
        for (String id : assetIds(body)) {
            if (quotes.has(id)) {
                rows.add("{\"assetId\":\"" + id + "\",\"price\":\"" + quotes.field(id, "2") + "\",\"lotSize\":\""
                        + quotes.field(id, "105") + "\"}");
            }
        }
        return ok("[" + String.join(",", rows) + "]");
    }

    /**
     * The stock list the app keeps for its own search, all of quotes.txt in one page (version 1;
     * an app that has version 1 gets no changes).
     */
    private String stockList(String body) {
        boolean current = Quotes.parseInt(param(body, "version")) >= 1;
        List<String> rows = new ArrayList<>();
        for (String a : current ? new ArrayList<String>() : quotes.assets()) {
            String market = Quotes.market(a);
            rows.add("{\"id\":\"" + a + "\",\"c\":\"" + Quotes.code(a) + "\",\"mid\":"
                    + (market.equals("HK") ? 1 : market.equals("US") ? 2 : market.equals("SZ") ? 3 : 4)
                    + ",\"zh\":" + Quotes.json(quotes.name(a)) + ",\"kws\":" + Quotes.json(quotes.raw(a, "kw"))
                    + ",\"i\":1,\"e\":0,\"l\":" + Quotes.parseInt(quotes.field(a, "105")) + ",\"lts\":0,\"s\":0,\"t\":"
                    + quotes.type(a) + ",\"ss\":\"\"}");
        }
        return ok("{\"totalRows\":" + rows.size() + ",\"lastVersion\":1,\"updated\":[],\"expired\":[],\"added\":["
                + String.join(",", rows) + "]}");
    }

    /** The stocks that match the condition, a page (curPage from 1, pageRow rows) at a time. */
    private String search(String body) {
        List<String> found = quotes.search(param(body, "condition"));
        int size = Math.max(1, Quotes.parseInt(param(body, "pageRow")));
        int from = Math.max(0, Quotes.parseInt(param(body, "curPage")) - 1) * size;
        List<String> rows = new ArrayList<>();
        for (int i = from; i < found.size() && rows.size() < size; i++) {
            String a = found.get(i);
            rows.add("{\"id\":\"" + a + "\",\"name\":" + Quotes.json(quotes.name(a)) + ",\"stkType\":" + quotes.type(a)
                    + ",\"status\":0}");
        }
        return ok("{\"stks\":[" + String.join(",", rows) + "]}");
    }

    /** A traded stock: no index, warrant or CBBC. */
    private boolean stock(String asset) {
        int type = quotes.type(asset);
        return !asset.contains(".IDX") && (type < 90 || type >= 120) && type != 130;
    }

    /** The stocks of a connect direction: SH2HK and SZ2HK the HK main board, HK2SH and HK2SZ the A shares of that exchange. */
    private List<String> connect(String marketx) {
        if (marketx.endsWith("2HK")) {
            return quotes.select(a -> quotes.type(a) == 60);
        }
        return quotes.select(a -> Quotes.market(a).equals(marketx.replace("HK2", "")) && stock(a));
    }

    /**
     * The stocks by change ratio (sortDir "D": the list's own order, the biggest rise first, or for
     * the losers list the biggest fall first), from the row after the anchor assetId, count rows,
     * as [assetId, name, price, change ratio, change, type, "", market] rows.
     */
    private String ranking(String body, List<String> assets, boolean losers) {
        boolean falling = "D".equalsIgnoreCase(param(body, "sortDir")) != losers;
        List<String> sorted = quotes.byRatio(assets, falling);
        int from = sorted.indexOf(param(body, "assetId").toUpperCase(Locale.ROOT)) + 1;
        int count = Quotes.parseInt(param(body, "count"));
        List<String> rows = new ArrayList<>();
        for (int i = from; i < sorted.size() && rows.size() < (count > 0 ? count : 20); i++) {
            String a = sorted.get(i);
            rows.add("[\"" + a + "\"," + Quotes.json(quotes.name(a)) + ",\"" + quotes.field(a, "2") + "\",\""
                    + quotes.field(a, "10") + "\",\"" + quotes.field(a, "9") + "\",\"" + quotes.type(a) + "\",\"\",\""
                    + Quotes.market(a) + "\"]");
        }
        return ok("{\"data\":[" + String.join(",", rows) + "]}");
    }

    /** A page (page from 1, count rows) of the stocks by change ratio (sortDir "A": smallest first), as objects. */
    private String page(String body, List<String> assets) {
        List<String> sorted = quotes.byRatio(assets, !"A".equalsIgnoreCase(param(body, "sortDir")));
        int count = Math.max(1, Quotes.parseInt(param(body, "count")));
        int from = Math.max(0, Quotes.parseInt(param(body, "page")) - 1) * count;
        return ok("{\"data\":[" + String.join(",", map(sorted.subList(Math.min(from, sorted.size()),
                Math.min(from + count, sorted.size())), this::stockObject)) + "]}");
    }

    private String stockObject(String a) {
        return "{\"assetId\":\"" + a + "\",\"stkName\":" + Quotes.json(quotes.name(a)) + ",\"price\":\"" + quotes.field(a, "2")
                + "\",\"stkChgPct\":\"" + quotes.field(a, "10") + "\",\"stype\":\"" + quotes.type(a) + "\",\"mktVal\":\""
                + quotes.field(a, "38") + "\",\"pe\":\"" + quotes.field(a, "39") + "\",\"pb\":\"" + quotes.field(a, "40")
                + "\",\"status\":0}";
    }

    /** A market page's stock row: [assetId, name, price, change ratio, change, type]. */
    private String marketRow(String a) {
        return "[\"" + a + "\"," + Quotes.json(quotes.name(a)) + ",\"" + quotes.field(a, "2") + "\",\"" + quotes.field(a, "10")
                + "\",\"" + quotes.field(a, "9") + "\",\"" + quotes.type(a) + "\"]";
    }

    /**
     * An index row: [assetId, name, price, change, change ratio, and the type (the lite pages, which
     * read it as field 36) or the decimals to show (the main app's market page, which reads it so)].
     */
    private String indexRow(String a, boolean lite) {
        return "[\"" + a + "\"," + Quotes.json(quotes.name(a)) + ",\"" + quotes.field(a, "2") + "\",\"" + quotes.field(a, "9")
                + "\",\"" + quotes.field(a, "10") + "\",\"" + (lite ? quotes.type(a) : 3) + "\"]";
    }

    private List<String> rows(List<String> assets, boolean falling, Function<String, String> row) {
        return map(quotes.byRatio(assets, falling), row);
    }

    /**
     * The market page of HK, US, HSG (A shares), HGT (Shanghai connect) or SGT (Shenzhen connect):
     * its indices, industries and concepts (the first six, as the pages show six) and lists, each
     * worked out from quotes.txt; lite for the lite app's HK and US forms.
     */
    private String marketIndex(String market, boolean lite) {
        Map<String, List<String>> lists = new LinkedHashMap<>();
        List<String> idxs = new ArrayList<>();
        List<String> surplus = new ArrayList<>();
        String sectorMarket = market;
        if (market.equals("HK")) {
            idxs = quotes.select(a -> Quotes.market(a).equals("HK") && a.contains(".IDX"));
            lists.put("mainBoardStks", rows(quotes.select(a -> quotes.type(a) == 60), true, this::marketRow));
            lists.put("gemStks", rows(quotes.select(a -> quotes.type(a) == 61), true, this::marketRow));
            lists.put("stks", rows(quotes.select(a -> Quotes.market(a).equals("HK") && stock(a)), true, this::marketRow));
            lists.put("etfStks", rows(quotes.select(a -> quotes.type(a) == 80), true, this::marketRow));
            lists.put("warrantStks", rows(quotes.select(a -> quotes.type(a) >= 90 && quotes.type(a) <= 92), true, this::marketRow));
            lists.put("cbbcStks", rows(quotes.select(a -> quotes.type(a) >= 100 && quotes.type(a) <= 102), true, this::marketRow));
            lists.put("riskStks", new ArrayList<>());
        } else if (market.equals("US")) {
            idxs = quotes.select(a -> Quotes.market(a).equals("US") && a.contains(".IDX"));
            lists.put("stks", rows(quotes.select(a -> Quotes.market(a).equals("US") && stock(a)), true, this::marketRow));
            lists.put("usHotStks", rows(quotes.select(a -> quotes.tagged(a, "list", "101")), true, this::marketRow));
            lists.put("usTechStks", rows(quotes.select(a -> quotes.tagged(a, "list", "100")), true, this::marketRow));
            lists.put("usChStks", rows(quotes.select(a -> quotes.tagged(a, "list", "102")), true, this::marketRow));
        } else if (market.equals("HGT") || market.equals("SGT")) {
            String exchange = market.equals("HGT") ? "SH" : "SZ";
            List<String> a = quotes.select(s -> Quotes.market(s).equals(exchange) && stock(s));
            List<String> hk = quotes.select(s -> quotes.type(s) == 60);
            lists.put(market.equals("HGT") ? "hgtStks" : "sgtStks", rows(a, true, this::marketRow));
            lists.put("ggtStks", rows(hk, true, this::marketRow));
            lists.put("ahStks", map(pairs(exchange), this::ahRow));
            // the quota rows of both directions: quota left, its share, direction, time, quota, risers, flat, fallers
            for (String[] side : new String[][]{{market.equals("HGT") ? "HK2SH" : "HK2SZ", exchange}, {exchange + "2HK", "HK"}}) {
                List<String> members = side[1].equals("HK") ? hk : a;
                int up = (int) members.stream().filter(s -> quotes.number(s, "10") > 0).count();
                int down = (int) members.stream().filter(s -> quotes.number(s, "10") < 0).count();
                surplus.add("[\"42000000000\",\"0.8077\",\"" + side[0] + "\",\"" + stamp() + "\",\"52000000000\",\""
                        + up + "\",\"" + (members.size() - up - down) + "\",\"" + down + "\"]");
            }
            sectorMarket = exchange;
        } else {
            idxs = quotes.select(s -> Quotes.aShare(s) && s.contains(".IDX"));
            List<String> a = quotes.select(s -> Quotes.aShare(s) && stock(s));
            lists.put("stks", rows(a, true, this::marketRow));
            lists.put("downStks", rows(a, false, this::marketRow));
            sectorMarket = "A";
        }
        StringBuilder out = new StringBuilder("{\"idxs\":[").append(String.join(",", map(idxs, a -> indexRow(a, lite)))).append(']');
        for (Map.Entry<String, List<String>> list : lists.entrySet()) {
            out.append(",\"").append(list.getKey()).append("\":[").append(String.join(",", list.getValue())).append(']');
        }
        List<String[]> indus = sectors(sectorMarket, "indu", true);
        List<String[]> concepts = sectors(sectorMarket, "concept", true);
        out.append(",\"indus\":[").append(String.join(",", map(indus.subList(0, Math.min(6, indus.size())), this::sectorRow)))
                .append("],\"concepts\":[").append(String.join(",", map(concepts.subList(0, Math.min(6, concepts.size())), this::sectorRow)))
                .append("],\"surplus\":[").append(String.join(",", surplus))
                .append("],\"companyName\":\"\",\"jfFintechTitles\":[\"FINTECH\",\"0.0120\",\"\",\"\",\"0.0030\"]}");
        return ok(out.toString());
    }

    /** The hot stocks of the find and market pages: the three biggest by amount of all markets. */
    private String hotRecommend() {
        List<String> stocks = quotes.select(this::stock);
        stocks.sort(Comparator.comparingDouble(a -> -quotes.number(a, "7")));
        return ok("{\"hotRecommends\":[" + String.join(",", map(stocks.subList(0, Math.min(3, stocks.size())), a ->
                "{\"assetId\":\"" + a + "\",\"stkName\":" + Quotes.json(quotes.name(a)) + ",\"price\":" + quotes.field(a, "2")
                        + ",\"change\":" + quotes.field(a, "9") + ",\"changePct\":" + percent(a) + ",\"secStype\":"
                        + quotes.type(a) + ",\"mktCode\":\"" + Quotes.market(a) + "\"}")) + "]}");
    }

    /** The change ratio in percent (1.09 for +1.09%). */
    private String percent(String a) {
        return String.format(Locale.ROOT, "%.2f", quotes.number(a, "10") * 100);
    }

    /** The H shares whose A share (key ah) trades on exchange. */
    private List<String> pairs(String exchange) {
        return quotes.select(h -> quotes.raw(h, "ah").endsWith("." + exchange) && quotes.has(quotes.raw(h, "ah")));
    }

    /**
     * An A+H row: the H share's id, name, price, change ratio and type, the A share's, the A
     * share's premium over the H share (at 1.08 HKD a CNY) and the time.
     */
    private String ahRow(String h) {
        String a = quotes.raw(h, "ah").toUpperCase(Locale.ROOT);
        double premium = quotes.number(a, "2") * 1.08 / quotes.number(h, "2") - 1;
        return "[\"" + h + "\"," + Quotes.json(quotes.name(h)) + ",\"" + quotes.field(h, "2") + "\",\"" + quotes.field(h, "10")
                + "\",\"" + quotes.type(h) + "\",\"" + a + "\"," + Quotes.json(quotes.name(a)) + ",\"" + quotes.field(a, "2")
                + "\",\"" + quotes.field(a, "10") + "\",\"" + quotes.type(a) + "\",\""
                + String.format(Locale.ROOT, "%.4f", premium) + "\",\"" + stamp() + "\"]";
    }

    /** The A+H pairs of the exchange asked (market SH or SZ), by the H share's change ratio, after the anchor. */
    private String ahList(String body) {
        List<String> sorted = quotes.byRatio(pairs(param(body, "market")), !"A".equalsIgnoreCase(param(body, "sortDir")));
        int from = sorted.indexOf(param(body, "assetId").toUpperCase(Locale.ROOT)) + 1;
        int count = Math.max(1, Quotes.parseInt(param(body, "count")));
        return ok("{\"data\":[" + String.join(",", map(sorted.subList(Math.min(from, sorted.size()),
                Math.min(from + count, sorted.size())), this::ahRow)) + "]}");
    }

    private static String stamp() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
    }

    /** The broad indices, which hold all the stocks of their market (HK) or exchange. */
    private static final Map<String, String> BROAD = Map.of("HSI.IDX.HK", "HK", "000001.IDX.SH", "SH",
            "399001.IDX.SZ", "SZ", ".INX.IDX.US", "US");

    /**
     * The stocks of an index (indAssetId: a broad index's market, else the stocks whose idx key
     * names it) by change ratio (sortField 1: turnover rate; sortDir "A" ascending), as
     * [assetId, name, price, change ratio, turnover rate, type, status] rows.
     */
    private String indexStocks(String body) {
        String index = param(body, "indAssetId").toUpperCase(Locale.ROOT);
        String market = BROAD.get(index);
        List<String> members = quotes.select(a -> stock(a) && quotes.raw(a, "etf").isEmpty() && quotes.type(a) != 80
                && (market != null ? Quotes.market(a).equals(market) : quotes.tagged(a, "idx", index)));
        String field = "1".equals(param(body, "sortField")) ? "37" : "10";
        members.sort(Comparator.comparingDouble(a -> quotes.number(a, field)));
        if (!"A".equalsIgnoreCase(param(body, "sortDir"))) {
            java.util.Collections.reverse(members);
        }
        return ok("{\"data\":[" + String.join(",", map(members, a -> "[\"" + a + "\"," + Quotes.json(quotes.name(a)) + ",\""
                + quotes.field(a, "2") + "\",\"" + quotes.field(a, "10") + "\",\"" + quotes.field(a, "37") + "\",\"" + quotes.type(a)
                + "\",\"0\"]")) + "]}");
    }

    // ---- industries and concepts: the values of a stock's indu or concept key ----

    /** The stocks of market mkt (HK, US, SH, SZ; any other, such as HSG or A: both A-share exchanges). */
    private boolean inMarket(String asset, String mkt) {
        boolean known = mkt.equals("HK") || mkt.equals("US") || mkt.equals("SH") || mkt.equals("SZ");
        return stock(asset) && (known ? Quotes.market(asset).equals(mkt) : Quotes.aShare(asset));
    }

    /** The sectors (key indu or concept) of the market's stocks, by mean change ratio. */
    private List<String[]> sectors(String mkt, String key, boolean falling) {
        Map<String, List<String>> members = new LinkedHashMap<>();
        for (String a : quotes.select(s -> inMarket(s, mkt))) {
            for (String name : quotes.raw(a, key).split("\\s*,\\s*")) {
                if (!name.isEmpty()) {
                    members.computeIfAbsent(name, n -> new ArrayList<>()).add(a);
                }
            }
        }
        List<String[]> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> sector : members.entrySet()) {
            List<String> stocks = quotes.byRatio(sector.getValue(), true);
            double mean = stocks.stream().mapToDouble(a -> quotes.number(a, "10")).average().orElse(0);
            out.add(new String[]{sectorCode(stocks.get(0), sector.getKey()), sector.getKey(),
                    String.format(Locale.ROOT, "%.4f", mean), stocks.get(0), String.join(",", stocks)});
        }
        out.sort(Comparator.comparingDouble(s -> Double.parseDouble(s[2]) * (falling ? -1 : 1)));
        return out;
    }

    /** The code of a stock's sector: its market (A for both A-share exchanges), "_", the sector's name in capitals, spaces as "_". */
    static String sectorCode(String asset, String name) {
        return (Quotes.aShare(asset) ? "A" : Quotes.market(asset)) + "_" + name.toUpperCase(Locale.ROOT).replace(' ', '_');
    }

    /** A market page's sector row: [code, name, change ratio, lead's name, lead, its change ratio, its price, the decimals of its price]. */
    private String sectorRow(String[] s) {
        String lead = s[3];
        String price = Quotes.price(lead, quotes.number(lead, "2"));
        return "[\"" + s[0] + "\"," + Quotes.json(s[1]) + ",\"" + s[2] + "\"," + Quotes.json(quotes.name(lead)) + ",\"" + lead
                + "\",\"" + quotes.field(lead, "10") + "\",\"" + price + "\",\"" + (price.length() - price.indexOf('.') - 1) + "\"]";
    }

    private String[] sector(String body) {
        String code = param(body, "induCode");
        for (String[] s : sectors(param(body, "mktCode"), module(body), true)) {
            if (s[0].equals(code)) {
                return s;
            }
        }
        return null;
    }

    private static String module(String body) {
        return "concept".equals(param(body, "module")) ? "concept" : "indu";
    }

    /** The sectors of the market and module asked, from the one after induCode, count of them. */
    private String sectors(String body) {
        List<String[]> all = sectors(param(body, "mktCode"), module(body), !"A".equalsIgnoreCase(param(body, "sortDir")));
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            from = all.get(i)[0].equals(param(body, "induCode")) ? i + 1 : from;
        }
        int count = Math.max(1, Quotes.parseInt(param(body, "count")));
        List<String> rows = new ArrayList<>();
        for (int i = from; i < all.size() && rows.size() < count; i++) {
            String[] s = all.get(i);
            rows.add("{\"induCode\":\"" + s[0] + "\",\"induName\":" + Quotes.json(s[1]) + ",\"induChgPct\":" + s[2]
                    + ",\"stk\":" + stockObject(s[3]) + "}");
        }
        return ok("{\"data\":[" + String.join(",", rows) + "]}");
    }

    private String sectorDetail(String body) {
        String[] s = sector(body);
        if (s == null) {
            return "{\"code\":-1,\"message\":\"no such sector: " + param(body, "induCode") + "\"}";
        }
        String[] members = s[4].split(",");
        long up = java.util.Arrays.stream(members).filter(a -> quotes.number(a, "10") > 0).count();
        long down = java.util.Arrays.stream(members).filter(a -> quotes.number(a, "10") < 0).count();
        return ok("{\"induName\":" + Quotes.json(s[1]) + ",\"induChgPct\":" + s[2] + ",\"stk\":" + stockObject(s[3])
                + ",\"upNums\":" + up + ",\"downNums\":" + down + "}");
    }

    private String sectorStocks(String body) {
        String[] s = sector(body);
        List<String> members = s == null ? new ArrayList<>() : java.util.Arrays.asList(s[4].split(","));
        // the column sent (sortField 0 price, 1 change ratio, the default, 2 market value, 3 PE, 4 PB), in the direction sent (sortDir A up, else down)
        String column = param(body, "sortField");
        String field = new String[]{"2", "10", "38", "39", "40"}[column.isEmpty() ? 1 : Math.min(4, Math.max(0, Quotes.parseInt(column)))];
        List<String> sorted = new ArrayList<>(members);
        Comparator<String> up = Comparator.comparingDouble(a -> quotes.number(a, field));
        sorted.sort("A".equalsIgnoreCase(param(body, "sortDir")) ? up : up.reversed());
        int from = sorted.indexOf(param(body, "assetId").toUpperCase(Locale.ROOT)) + 1;
        int count = Math.max(1, Quotes.parseInt(param(body, "count")));
        return ok("{\"data\":[" + String.join(",", map(sorted.subList(Math.min(from, sorted.size()),
                Math.min(from + count, sorted.size())), this::stockObject)) + "]}");
    }

    /**
     * The sector's index over the last count trading days: its stocks' mean close against their
     * first close, 1000 at the start, with the leading stock and the market's main index the same way.
     */
    private String sectorIndex(String body) {
        String[] s = sector(body);
        if (s == null) {
            return ok("{\"data\":[]}");
        }
        int count = Math.max(2, Quotes.parseInt(param(body, "count")));
        String[] members = s[4].split(",");
        List<String> benchmark = quotes.select(a -> a.startsWith("HSI.") || a.startsWith(".INX.") || a.startsWith("000001.SH"));
        String main = benchmark.stream().filter(a -> Quotes.market(a).equals(Quotes.market(members[0]))).findFirst()
                .orElse(members[0]);
        List<double[]> mainBars = ChartRoutes.daily(quotes, main, count);
        List<List<double[]>> bars = new ArrayList<>();
        for (String a : members) {
            bars.add(ChartRoutes.daily(quotes, a, count));
        }
        List<Long> days = ChartRoutes.days(main, count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            double sum = 0;
            for (List<double[]> b : bars) {
                sum += b.get(i)[3] / b.get(0)[3];
            }
            rows.add("[" + days.get(i) + "," + String.format(Locale.ROOT, "%.2f", 1000 * sum / bars.size()) + ",\"" + s[3]
                    + "\"," + Quotes.json(quotes.name(s[3])) + "," + String.format(Locale.ROOT, "%.2f",
                    1000 * mainBars.get(i)[3] / mainBars.get(0)[3]) + "]");
        }
        return ok("{\"data\":[" + String.join(",", rows) + "]}");
    }

    // ---- warrants and CBBCs ----

    /**
     * The warrants (type 1: types 90-92) or CBBCs (type 2: types 100-102) of the underlying asked
     * (all HK ones without an assetId), of the direction asked (1 call or bull, 2 put or bear), by
     * the sort field and direction (sortDir 1 descending), a page at a time, with the underlying's quote.
     */
    private String derivatives(String body) {
        String underlying = param(body, "assetId").toUpperCase(Locale.ROOT);
        boolean cbbc = "2".equals(param(body, "type"));
        int direction = Quotes.parseInt(param(body, "direction"));
        List<String> found = quotes.select(a -> {
            int type = quotes.type(a);
            boolean kind = cbbc ? type >= 100 && type <= 102 : type >= 90 && type <= 92;
            boolean way = direction == 0 || (type == 91 || type == 101) == (direction == 1);
            return kind && way && (underlying.isEmpty() || quotes.raw(a, "of").equalsIgnoreCase(underlying));
        });
        String field = param(body, "sortField");
        found.sort(Comparator.comparingDouble(a -> derivativeValue(a, field)));
        if (!"0".equals(param(body, "sortDir"))) {
            java.util.Collections.reverse(found);
        }
        int count = Math.max(1, Quotes.parseInt(param(body, "count")));
        int from = Math.max(0, Quotes.parseInt(param(body, "page")) - 1) * count;
        String rows = String.join(",", map(found.subList(Math.min(from, found.size()), Math.min(from + count, found.size())),
                this::derivativeRow));
        String stock = !quotes.has(underlying) ? "" : "\"stock\":{\"assetId\":\"" + underlying + "\",\"stkName\":"
                + Quotes.json(quotes.name(underlying)) + ",\"price\":" + quotes.field(underlying, "2") + ",\"changePrice\":\""
                + quotes.field(underlying, "9") + "\",\"changePct\":\"" + quotes.field(underlying, "10") + "\"},";
        return ok("{" + stock + "\"derivative\":[" + rows + "]}");
    }

    private double derivativeValue(String a, String field) {
        switch (field) {
            case "lastPrice":
                return quotes.number(a, "2");
            case "exercisePce":
                return quotes.number(a, "strike");
            case "recyclePce":
                return quotes.number(a, "call");
            case "expireDate":
                return daysTo(a);
            case "turnover":
                return quotes.number(a, "7");
            default:
                return quotes.number(a, "10");
        }
    }

    private long daysTo(String a) {
        try {
            return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                    java.time.LocalDate.parse(quotes.raw(a, "expire")));
        } catch (java.time.format.DateTimeParseException e) {
            return 0;
        }
    }

    /**
     * A warrant's or CBBC's row, worked out from its quote and its underlying's: break-even
     * (strike plus or minus the price at the entitlement ratio), premium over the underlying in
     * percent, gearing, and the street volume (30% of the issue, circulateQt in percent).
     */
    private String derivativeRow(String a) {
        double price = quotes.number(a, "2");
        double ratio = Math.max(1, quotes.number(a, "ratio"));
        double strike = quotes.number(a, "strike");
        double spot = quotes.number(quotes.raw(a, "of"), "2");
        boolean up = quotes.type(a) == 91 || quotes.type(a) == 101;
        double even = up ? strike + price * ratio : strike - price * ratio;
        double premium = spot == 0 ? 0 : (up ? even - spot : spot - even) / spot * 100;
        double gearing = price == 0 ? 0 : spot / (price * ratio);
        return "{\"dvtCode\":\"" + a + "\",\"dvtName\":" + Quotes.json(quotes.name(a)) + ",\"secType\":" + quotes.type(a)
                + ",\"market\":\"HK\",\"lastPrice\":" + quotes.field(a, "2") + ",\"change\":\"" + quotes.field(a, "9")
                + "\",\"changePct\":\"" + quotes.field(a, "10") + "\",\"exercisePce\":" + strike + ",\"recyclePce\":"
                + quotes.number(a, "call") + ",\"expireDate\":\"" + quotes.raw(a, "expire") + "\",\"expireNum\":\"" + daysTo(a)
                + "\",\"circulateQt\":30,\"circulateVol\":\""
                + String.format(Locale.ROOT, "%.0f", quotes.number(a, "shares") * 0.3) + "\",\"overflowPce\":"
                + String.format(Locale.ROOT, "%.2f", premium) + ",\"dogfallSpot\":" + String.format(Locale.ROOT, "%.2f", even)
                + ",\"leverRatio\":" + String.format(Locale.ROOT, "%.2f", gearing) + ",\"validLever\":"
                + String.format(Locale.ROOT, "%.2f", gearing * 0.5) + ",\"turnover\":" + quotes.field(a, "7") + ",\"volume\":"
                + quotes.field(a, "8") + ",\"delta\":0.5,\"fluctuateRatio\":0,\"holdCargo\":0,\"strikeLevelMax\":" + strike + ",\"strikeLevelMin\":" + strike + "}";
    }

    /**
     * The brokers that bought (buyOrSaleStatus 1) or sold (2) the stock most over the period asked
     * (dateInterval day, week, month or quarter: 1, 5, 21 or 63 trading days): the brokers of its
     * queue (field 111) on that side, bids for buyers and asks for sellers (a broker on both sides
     * buys), named as brokers.txt names them; together they take a fifth of the period's volume, the first
     * most (n, n-1, ... shares of it), in whole lots, and the first held n percent of the issued
     * shares before, the next one less. A stock without a queue (not an HK stock, or unknown) has none.
     */
    private String netBrokers(String body) {
        String asset = param(body, "assetId").toUpperCase(Locale.ROOT);
        String side = param(body, "buyOrSaleStatus");
        String interval = param(body, "dateInterval");
        int days = interval.equals("quarter") ? 63 : interval.equals("month") ? 21 : interval.equals("week") ? 5 : 1;
        String queue = quotes.field(asset, "111");
        int asks = Math.max(0, queue.indexOf("sellQueue"));
        java.util.Set<String> bids = new java.util.LinkedHashSet<>();
        java.util.Set<String> brokers = new java.util.LinkedHashSet<>();
        Matcher code = Pattern.compile("\\{\"flag\":0,\"iStocker\":\"(\\d+)\"").matcher(queue);
        while (code.find()) {
            (code.start() < asks ? bids : brokers).add(code.group(1));
        }
        if ("1".equals(side)) {
            brokers = bids;
        } else {
            brokers.removeAll(bids);
        }
        int n = brokers.size();
        double lot = Math.max(1, quotes.number(asset, "105"));
        double shares = quotes.number(asset, "shares");
        double total = quotes.number(asset, "8") * days / 5;
        List<String> rows = new ArrayList<>();
        for (String broker : brokers) {
            int k = rows.size();
            double change = Math.round(total * (n - k) * 2 / (n * (n + 1.0)) / lot) * lot * ("1".equals(side) ? 1 : -1);
            double before = (n - k) / 100.0;
            double after = shares == 0 ? before : Math.max(0, before + change / shares);
            rows.add("{\"assetId\":\"" + asset + "\",\"brokerId\":" + Integer.parseInt(broker) + ",\"brokerName\":\"" + brokerName(broker)
                    + "\",\"buyOrSaleStatus\":\"" + side + "\",\"dateInterval\":\"" + interval + "\",\"newHoldStockRatio\":"
                    + String.format(Locale.ROOT, "%.6f", after) + ",\"oldHoldStockRatio\":" + before
                    + ",\"upDownHoldStockSum\":" + (long) change + "}");
        }
        String date = java.time.Instant.ofEpochMilli(ChartRoutes.days(asset, 1).get(0)).toString().substring(0, 10);
        return ok("{\"assetId\":\"" + asset + "\",\"buyOrSaleStatus\":\"" + side + "\",\"dateInterval\":\"" + interval
                + "\",\"updateDate\":\"" + date + "\",\"data\":[" + String.join(",", rows) + "]}");
    }

    /** The English name of the broker with a queue's code in brokers.txt (the code for a broker it lacks). */
    private String brokerName(String code) {
        for (Map<String, String> broker : brokers.values()) {
            if (("," + broker.get("codes") + ",").contains("," + Integer.parseInt(code) + ",")) {
                return broker.get("en");
            }
        }
        return code;
    }

    /**
     * The HK brokers of brokers.txt: each with its broker codes (brokerIdStr, in which the app finds
     * a broker queue's code) and its names.
     */
    private static String brokerList(Map<String, Map<String, String>> brokers) {
        List<String> rows = new ArrayList<>();
        brokers.forEach((code, broker) -> rows.add("{\"brokerCode\":\"" + code + "\",\"brokerIdStr\":\"" + broker.get("codes")
                + "\",\"enName\":\"" + broker.get("en") + "\",\"scName\":\"" + broker.get("sc") + "\",\"tcName\":\""
                + broker.get("tc") + "\"}"));
        return ok("{\"data\":[" + String.join(",", rows) + "]}");
    }

    // ---- stock analysis (an HK stock's short selling, connect holding and brokers' holdings) ----

    /** The days of the analysis charts. */
    private static final int ANALYSIS_DAYS = 20;

    /**
     * The analysis an HK stock has (isHKStock): short selling for the main board and ETFs, the connect
     * holding for the main board (the southbound connect's stocks), the brokers' holdings and the top
     * brokers for any stock with a broker queue (field 111); another asset has none.
     */
    private String analysisFlags(String body) {
        String asset = param(body, "assetId").toUpperCase(Locale.ROOT);
        int type = quotes.type(asset);
        boolean hk = quotes.has(asset) && !quotes.field(asset, "111").isEmpty();
        return ok("{\"data\":{\"assetId\":\"" + asset + "\",\"isHKStock\":\"" + (hk ? 1 : 0) + "\",\"isShortSelling\":\""
                + (hk && (type == 60 || type == 80) ? 1 : 0) + "\",\"isShowhkwolun\":\"" + (hk && type == 60 ? 1 : 0)
                + "\",\"isShowBrokerHold\":\"" + (hk ? 1 : 0) + "\",\"isShowBeforeTenBroker\":\"" + (hk ? 1 : 0) + "\"}}");
    }

    /**
     * A day of the analysis charts: its date (ms, or yyyy-MM-dd for the connect chart), open, close,
     * change ratio from the day before (upDownScope, percent), whether it closed above its open
     * (isUp) and above the day before (isCloseUp).
     */
    private static String analysisDay(long date, boolean textDate, double[] bar, double before) {
        String day = textDate ? "\"" + java.time.Instant.ofEpochMilli(date).toString().substring(0, 10) + "\"" : String.valueOf(date);
        return "\"date\":" + day + ",\"open\":" + String.format(Locale.ROOT, "%.3f", bar[0]) + ",\"close\":"
                + String.format(Locale.ROOT, "%.3f", bar[3]) + ",\"upDownScope\":\"" + String.format(Locale.ROOT, "%.2f", (bar[3] / before - 1) * 100)
                + "\",\"isUp\":\"" + (bar[3] >= bar[0] ? 1 : 0) + "\",\"isCloseUp\":\"" + (bar[3] >= before ? 1 : 0) + "\"";
    }

    /**
     * The short selling (short) or the connect holding (connect) of the stock over its last days' bars
     * (ChartRoutes.daily): short sold, 8% of a day's volume and twice its fall more, in whole lots; the
     * connect's net buying, ten times a day's change ratio of its volume in whole lots, held on top of
     * 5% of the issued shares at the start. A stock without that analysis has none.
     */
    private String analysis(String body, String kind) {
        String asset = param(body, "assetId").toUpperCase(Locale.ROOT);
        String flags = analysisFlags(body);
        if (!flags.contains(kind.equals("short") ? "\"isShortSelling\":\"1\"" : "\"isShowhkwolun\":\"1\"")) {
            return ok("{\"data\":[]}");
        }
        List<double[]> bars = ChartRoutes.daily(quotes, asset, ANALYSIS_DAYS + 1);
        List<Long> days = ChartRoutes.days(asset, ANALYSIS_DAYS);
        double lot = Math.max(1, quotes.number(asset, "105"));
        double shares = quotes.number(asset, "shares");
        double held = Math.round(shares * 0.05 / lot) * lot;
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < bars.size(); i++) {
            double[] bar = bars.get(i);
            double change = bar[3] / bars.get(i - 1)[3] - 1;
            String day = analysisDay(days.get(i - 1), kind.equals("connect"), bar, bars.get(i - 1)[3]);
            if (kind.equals("short")) {
                double sold = Math.round(bar[4] * (0.08 + Math.max(0, -change) * 2) / lot) * lot;
                rows.add("{" + day + ",\"volume\":" + (long) bar[4] + ",\"shortSellingStockSum\":" + (long) sold
                        + ",\"shortSellingStockSumRatio\":" + String.format(Locale.ROOT, "%.2f", sold / bar[4] * 100) + "}");
            } else {
                double bought = Math.round(bar[4] * change * 10 / lot) * lot;
                held = Math.max(0, held + bought);
                rows.add("{" + day + ",\"netBuying\":" + (long) bought + ",\"holdSum\":" + (long) held + ",\"holdSumRatio\":"
                        + String.format(Locale.ROOT, "%.4f", shares == 0 ? 0 : held / shares * 100) + "}");
            }
        }
        return ok("{\"assetId\":\"" + asset + "\",\"data\":[" + String.join(",", rows) + "]}");
    }

    /**
     * The holding ratios of the stock's top five brokers over its last days (brokerId 0 is the close
     * price line): the brokers of its broker queue, the bidders first, each holding at the start what
     * netBuyOrSaleBrokers gives it before (the first of its side the most), then buying (a bidder) or
     * selling its share of a fifth of each day's volume, as netBuyOrSaleBrokers does.
     */
    private String brokersHold(String body) {
        String asset = param(body, "assetId").toUpperCase(Locale.ROOT);
        String queue = quotes.has(asset) ? quotes.field(asset, "111") : "";
        int asks = Math.max(0, queue.indexOf("sellQueue"));
        java.util.Set<String> bids = new java.util.LinkedHashSet<>();
        java.util.Set<String> sellers = new java.util.LinkedHashSet<>();
        Matcher code = Pattern.compile("\\{\"flag\":0,\"iStocker\":\"(\\d+)\"").matcher(queue);
        while (code.find()) {
            (code.start() < asks ? bids : sellers).add(code.group(1));
        }
        sellers.removeAll(bids);
        List<String> top = new ArrayList<>(bids);
        top.addAll(sellers);
        top = top.subList(0, Math.min(5, top.size()));
        if (top.isEmpty()) {
            return ok("{\"topFiveBroker\":[],\"data\":{}}");
        }
        List<double[]> bars = ChartRoutes.daily(quotes, asset, ANALYSIS_DAYS + 1);
        List<Long> days = ChartRoutes.days(asset, ANALYSIS_DAYS);
        double shares = Math.max(1, quotes.number(asset, "shares"));
        List<String> brokers = new ArrayList<>();
        brokers.add("{\"brokerId\":\"0\",\"brokerName\":\"" + Quotes.code(asset) + "\"}");
        StringBuilder data = new StringBuilder();
        for (int b = -1; b < top.size(); b++) {
            boolean buyer = b >= 0 && bids.contains(top.get(b));
            int n = buyer ? bids.size() : sellers.size();
            int k = b < 0 ? 0 : buyer ? b : b - bids.size();
            double ratio = (n - k) / 100.0;
            List<String> rows = new ArrayList<>();
            for (int i = 1; i < bars.size(); i++) {
                double[] bar = bars.get(i);
                ratio = Math.max(0, ratio + bar[4] / 5 * (n - k) * 2 / (n * (n + 1.0)) / shares * (buyer ? 1 : -1));
                rows.add("{" + analysisDay(days.get(i - 1), false, bar, bars.get(i - 1)[3]) + ",\"holdStockRatio\":"
                        + (b < 0 ? 0 : String.format(Locale.ROOT, "%.6f", ratio)) + "}");
            }
            String id = b < 0 ? "0" : String.valueOf(Integer.parseInt(top.get(b)));
            if (b >= 0) {
                brokers.add("{\"brokerId\":\"" + id + "\",\"brokerName\":\"" + brokerName(top.get(b)) + "\"}");
            }
            data.append(data.length() == 0 ? "" : ",").append('"').append(id).append("\":[").append(String.join(",", rows)).append(']');
        }
        return ok("{\"assetId\":\"" + asset + "\",\"topFiveBroker\":[" + String.join(",", brokers) + "],\"data\":{" + data + "}}");
    }

    // ---- ETF labels: a stock's etf key lists the label ids it is under ----

    private List<String> etfs(String label) {
        return quotes.select(a -> quotes.tagged(a, "etf", label));
    }

    private String etfAsset(String a) {
        return "{\"assetId\":\"" + a + "\",\"stkCode\":\"" + Quotes.code(a) + "\",\"stkName\":" + Quotes.json(quotes.name(a))
                + ",\"price\":" + quotes.field(a, "2") + ",\"changePct\":" + quotes.field(a, "10") + ",\"periodChangePct\":"
                + percent(a) + ",\"secSType\":" + quotes.type(a) + ",\"status\":1,\"currUsPeriod\":1}";
    }

    /** The ETF page's groups and labels (data/9001/label-group/get-app-group.json), each label with its ETFs. */
    private String etfGroups(File root) {
        String groups;
        try {
            groups = new String(Files.readAllBytes(new File(root, "data/9001/label-group/get-app-group.json").toPath()),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        Matcher label = Pattern.compile("(\"labelId\":(\\d+)[^\\[]*\"assetList\":)\\[\\]").matcher(groups);
        StringBuffer out = new StringBuffer();
        while (label.find()) {
            label.appendReplacement(out, Matcher.quoteReplacement(label.group(1) + "["
                    + String.join(",", map(etfs(label.group(2)), this::etfAsset)) + "]"));
        }
        label.appendTail(out);
        return out.toString();
    }

    /**
     * The ETFs of a label (etfLabelId) as the ETF list's rows: [assetId, code, name, price, open,
     * high, low, previous close, volume, amount, change ratio in percent, change, amplitude in
     * percent, volume ratio, "", type], sorted by the field asked (sortDir "A" ascending).
     */
    private String etfDetail(String body) {
        List<String> found = etfs(param(body, "etfLabelId"));
        String field = param(body, "sortField");
        Map<String, String> ids = Map.of("changePct", "10", "change", "9", "totalVolume", "8", "turnOver", "7");
        if (!field.isEmpty()) {
            found.sort(Comparator.comparingDouble(a -> field.equals("amplitude") ? amplitude(a)
                    : quotes.number(a, ids.getOrDefault(field, "10"))));
            if (!"A".equalsIgnoreCase(param(body, "sortDir"))) {
                java.util.Collections.reverse(found);
            }
        }
        return ok("{\"data\":[" + String.join(",", map(found, a -> "[\"" + a + "\",\"" + Quotes.code(a) + "\","
                + Quotes.json(quotes.name(a)) + ",\"" + quotes.field(a, "2") + "\",\"" + quotes.field(a, "5") + "\",\""
                + quotes.field(a, "3") + "\",\"" + quotes.field(a, "4") + "\",\"" + quotes.field(a, "6") + "\",\""
                + quotes.field(a, "8") + "\",\"" + quotes.field(a, "7") + "\",\"" + percent(a) + "\",\"" + quotes.field(a, "9")
                + "\",\"" + String.format(Locale.ROOT, "%.2f", amplitude(a)) + "\",\"1.00\",\"\",\"" + quotes.type(a) + "\"]"))
                + "]}");
    }

    private double amplitude(String a) {
        double pre = quotes.number(a, "6");
        return pre == 0 ? 0 : (quotes.number(a, "3") - quotes.number(a, "4")) / pre * 100;
    }

    // ---- helpers ----

    private <T> List<String> map(List<T> items, Function<T, String> row) {
        List<String> out = new ArrayList<>();
        for (T item : items) {
            out.add(row.apply(item));
        }
        return out;
    }

    /** The answer for the asked market: data/9001/mktinfo_api/NAME/MARKET.json. */
    private static String perMarket(File root, String name, String request) {
        String market = param(request, "market");
        File file = new File(root, "data/9001/mktinfo_api/" + name + "/" + market + ".json");
        if (market.isEmpty() || market.contains("/") || market.contains(".") || !file.isFile()) {
            return "{\"code\":-1,\"message\":\"no such market: " + market + "\"}";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    static String ok(String result) {
        return "{\"code\":0,\"message\":\"\",\"result\":" + result + "}";
    }

    /** The flat JSON object under key (the app's requests carry their values in "params"). */
    static String object(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\{[^{}]*\\})").matcher(json);
        return m.find() ? m.group(1) : "{}";
    }

    /** The first value of key in the JSON text (a string's text, or a number or word as written), or "". */
    static String param(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(?:\"([^\"]*)\"|([-\\w.]+))").matcher(json);
        return !m.find() ? "" : m.group(1) != null ? m.group(1) : m.group(2);
    }

    /** The assetIds array of the request. */
    static List<String> assetIds(String body) {
        List<String> ids = new ArrayList<>();
        Matcher list = Pattern.compile("\"assetIds\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(body);
        if (list.find()) {
            Matcher item = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
            while (item.find()) {
                ids.add(item.group(1));
            }
        }
        return ids;
    }
}
