package stubs.server;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in company data (F10) of the quote and F10 servers, each stock's own, from its line in
 * stubs/server/companies.txt and its quote: the main app's corporate rows and dividends
 * (fetch_stk_index), the lite company sheet (GET /stkF10V2/stockInfo/allInfo/ASSET: profile,
 * holders, dividends, business lines), and the financial statements of the HK and US F10
 * (/stkF10V2/...: income, balance sheet, cash flow, core ratios, business lines of a year, growth
 * and margins) for the last five years of the period asked (reportType: 7 a full year, 3 the
 * interim, 1 and 8 the first and third quarters, US the full year), the years before the last
 * worked out from its yearly growth. A stock without a company line (an index, an ETF, a
 * warrant) has no data. Also each stock's news, notices and encyclopaedia entry from its lines in
 * stubs/server/news.txt (fetch_news_list after the newsId sent, public_report_info by page,
 * fetch_wiki_news, and the newest notice for the stock page's notice bar, getStkData; a notice's
 * document, https://static.example/report/ID.html, is a page made from its line), and a sector's
 * news (fetch_indu_events: the news of the stocks of the induCode's market whose industry or concept it
 * names, newest first, after the newsId sent); a stock or sector without lines has none.
 * Each user's favourite news ({@link UserRoutes#userId}), kept for the run, starting as
 * data/mktinfo_api/fetch_favor_news.json's: favor_news removes the news named (newsIds, by commas;
 * isfavor 0), or adds them (isfavor 1: a news of the news server's data files, data/mktinfo_api, or
 * of news.txt; another id is refused), and fetch_favor_news answers the user's, newest first, count
 * items (10 without one) older than the newsDate sent.
 */
final class F10Routes {

    private static final int YEARS = 5;

    /** Where a notice's document is served (DOCUMENTS + ID.html), on a host of the hosts file. */
    private static final String DOCUMENTS = "https://static.example/report/";

    private final Quotes quotes;
    /** asset -> its company's keys. */
    private final Map<String, Map<String, String>> companies = new HashMap<>();
    /** asset -> its news.txt items, newest first. */
    private final Map<String, List<Map<String, String>>> news = new HashMap<>();

    /** newsId -> the news as a favourite's row (newsId, title, date, media...), of the data files, then news.txt. */
    private final Map<String, String> knownNews = new HashMap<>();
    /** The rows that each user's favourites start with. */
    private final Map<String, String> firstFavourites = new LinkedHashMap<>();
    /** userId -> that user's favourites, newsId -> its row. */
    private final Map<Long, Map<String, String>> favourites = new HashMap<>();

    private F10Routes(Quotes quotes) {
        this.quotes = quotes;
    }

    static void register(File root, StandInServer server) throws IOException {
        F10Routes r = new F10Routes(Quotes.load(root));
        for (Map.Entry<String, Map<String, String>> company : Quotes.read(new File(root, "companies.txt")).entrySet()) {
            for (String asset : company.getKey().split(",")) {
                r.companies.put(asset.toUpperCase(Locale.ROOT), company.getValue());
            }
        }
        Pattern pair = Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)");
        for (String line : java.nio.file.Files.readAllLines(new File(root, "news.txt").toPath())) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2 && !parts[0].startsWith("#")) {
                Map<String, String> item = new HashMap<>();
                for (Matcher m = pair.matcher(parts[1]); m.find(); ) {
                    item.put(m.group(1), m.group(2).trim());
                }
                r.news.computeIfAbsent(parts[0].toUpperCase(Locale.ROOT), k -> new ArrayList<>()).add(item);
            }
        }
        File favoured = new File(root, "data/mktinfo_api/fetch_favor_news.json");
        r.rows(favoured, r.firstFavourites);
        r.knownNews.putAll(r.firstFavourites);
        for (File data : new File(root, "data/mktinfo_api").listFiles((dir, name) -> name.endsWith(".json"))) {
            r.rows(data, r.knownNews);
        }
        for (List<Map<String, String>> items : r.news.values()) {
            for (Map<String, String> item : items) {
                if ("news".equals(item.get("kind"))) {
                    r.knownNews.putIfAbsent(item.get("id"), "{\"newsId\":" + item.get("id") + ",\"title\":" + Quotes.json(item.get("title"))
                            + ",\"date\":\"" + item.get("date") + "\",\"media\":" + Quotes.json(item.get("media")) + ",\"imgUrl\":\"\"}");
                }
            }
        }
        server.route("/mktinfo_api/fetch_favor_news", (method, path, params, body) -> r.favourites(body));
        server.route("/mktinfo_api/favor_news", (method, path, params, body) -> r.favour(body));
        server.route("/mktinfo_api/fetch_news_list", (method, path, params, body) -> r.news(body));
        server.route("/mktinfo_api/public_report_info", (method, path, params, body) -> r.notices(body));
        server.route("/mktinfo_api/fetch_wiki_news", (method, path, params, body) -> r.wiki(body));
        server.route("/mktinfo_api/fetch_indu_events", (method, path, params, body) -> r.sectorNews(body));
        server.route("/mktinfo_api/getStkData", (method, path, params, body) -> r.notice(body));
        server.files("/report/", r::document);
        server.route("/mktinfo_api/fetch_stk_index", (method, path, params, body) -> r.stockIndex(QuoteRoutes.param(body, "assetId")));
        for (String asset : r.quotes.assets()) {
            server.route("/stkF10V2/stockInfo/allInfo/" + asset, (method, path, params, body) -> r.companySheet(asset));
        }
        for (String market : new String[]{"hk", "us"}) {
            server.route("/stkF10V2/" + market + "StkFinIncome/queryBarGraph", (method, path, params, body) -> r.statement(market, body, "income"));
            server.route("/stkF10V2/" + market + "StkFinBalance/queryBarGraph", (method, path, params, body) -> r.statement(market, body, "balance"));
            server.route("/stkF10V2/" + market + "StkFinCashflow/queryBarGraph", (method, path, params, body) -> r.statement(market, body, "cash"));
            server.route("/stkF10V2/" + market + "StkFinFinancialratios/coreIndex", (method, path, params, body) -> r.statement(market, body, "ratio"));
            server.route("/stkF10V2/" + market + "StkTurnoverInfo/queryList", (method, path, params, body) -> r.businessLines(market, body));
            server.route("/stkF10V2/" + market + "StkFinIncome/getGrowthAbility", (method, path, params, body) -> r.growth(market, body));
            server.route("/stkF10V2/" + market + "StkFinIncome/getProfitMarginOnSales", (method, path, params, body) -> r.margins(market, body));
        }
    }

    private String key(String asset, String key) {
        Map<String, String> company = companies.get(asset.toUpperCase(Locale.ROOT));
        return company == null ? "" : company.getOrDefault(key, "");
    }

    private double number(String asset, String key) {
        try {
            return Double.parseDouble(key(asset, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The F10 stock of a symbol (the code without its market, as the F10 server takes it) of the market's endpoint. */
    private String asset(String market, String body) {
        String symbol = QuoteRoutes.param(body, "symbol");
        for (String asset : companies.keySet()) {
            String m = Quotes.market(asset);
            if (Quotes.code(asset).equalsIgnoreCase(symbol) && (market.equals("us") == m.equals("US"))) {
                return asset;
            }
        }
        return null;
    }

    /** The last full year (its year-end date) and the years before, newest first. */
    private static List<String> yearEnds() {
        List<String> out = new ArrayList<>();
        for (int y = 1; y <= YEARS; y++) {
            out.add((LocalDate.now().getYear() - y) + "-12-31");
        }
        return out;
    }

    /** The value of a full-year amount k years before the last full year. */
    private double back(String asset, String key, int k) {
        return number(asset, key) / Math.pow(1 + number(asset, "growth") / 100, k);
    }

    private static String amount(double millions) {
        return String.format(Locale.ROOT, "%.2f", millions / 100);
    }

    private static String fixed(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** The main app's F10: corporate rows and the last three years' dividends. */
    private String stockIndex(String asset) {
        if (key(asset, "company").isEmpty()) {
            return QuoteRoutes.ok("{}");
        }
        String[][] corp = {{"Company", "company"}, {"Chairman", "chairman"}, {"Founded", "founded"}, {"Listed on", "listed"},
                {"Address", "address"}, {"Staff", "staff"}, {"Business", "about"}};
        List<String> rows = new ArrayList<>();
        for (String[] row : corp) {
            rows.add("[" + Quotes.json(row[0]) + "," + Quotes.json(key(asset, row[1])) + "]");
        }
        List<String> dividends = new ArrayList<>();
        for (String year : yearEnds().subList(0, number(asset, "dps") > 0 ? 3 : 0)) {
            int k = dividends.size();
            dividends.add("{\"yearEnd\":\"" + year.substring(0, 4) + "\",\"details\":\"" + fixed(back(asset, "dps", k)) + " "
                    + key(asset, "currency") + " per share\",\"exDate\":\"" + (Quotes.parseInt(year.substring(0, 4)) + 1) + "-05-20\"}");
        }
        return QuoteRoutes.ok("{\"corp\":[" + String.join(",", rows) + "],\"dividendList\":[" + String.join(",", dividends)
                + "],\"shareRepurchaseList\":[],\"shareholdingChangeList\":[]}");
    }

    /** The lite company sheet: profile, holders, dividends and the last year's business lines. */
    private String companySheet(String asset) {
        if (key(asset, "company").isEmpty()) {
            return QuoteRoutes.ok("{}");
        }
        String symbol = Quotes.code(asset);
        double shares = quotes.number(asset, "shares");
        List<String> holders = new ArrayList<>();
        for (String holder : key(asset, "holders").split("\\s*,\\s*")) {
            Matcher m = Pattern.compile("(.*)\\s+([\\d.]+)$").matcher(holder);
            if (m.find()) {
                holders.add("{\"holdName\":" + Quotes.json(m.group(1)) + ",\"hkHoldName\":" + Quotes.json(m.group(1))
                        + ",\"usHoldName\":" + Quotes.json(m.group(1)) + ",\"holdNum\":\""
                        + String.format(Locale.ROOT, "%.0f", shares * Double.parseDouble(m.group(2)) / 100) + "\",\"holdPercent\":\""
                        + m.group(2) + "\",\"holdChangeNum\":\"0\",\"symbol\":\"" + symbol + "\",\"yearEnd\":\"" + yearEnds().get(0) + "\"}");
            }
        }
        List<String> dividends = new ArrayList<>();
        for (String year : yearEnds().subList(0, number(asset, "dps") > 0 ? 3 : 0)) {
            int next = Quotes.parseInt(year.substring(0, 4)) + 1;
            dividends.add("{\"details\":\"" + fixed(back(asset, "dps", dividends.size())) + " " + key(asset, "currency")
                    + " per share\",\"exDate\":\"" + next + "-05-20\",\"paymentdate\":\"" + next + "-06-10\",\"symbol\":\"" + symbol
                    + "\",\"yearend\":\"" + year + "\"}");
        }
        return QuoteRoutes.ok("{\"symbol\":\"" + symbol + "\",\"chairman\":" + Quotes.json(key(asset, "chairman")) + ",\"address\":"
                + Quotes.json(key(asset, "address")) + ",\"companyDesc\":" + Quotes.json(key(asset, "company") + ": " + key(asset, "about"))
                + ",\"createDate\":\"" + key(asset, "founded") + "\",\"listingdate\":\"" + key(asset, "listed") + "\",\"peopleCount\":\""
                + key(asset, "staff") + "\",\"stockHoldInfo\":[" + String.join(",", holders) + "],\"dividendInfo\":["
                + String.join(",", dividends) + "],\"turnOverInfo\":" + lines(asset, 0) + ",\"turnOverYearEnd\":["
                + String.join(",", yearEnds().stream().map(Quotes::json).toArray(String[]::new)) + "]}");
    }

    /** The business lines of the year k years before the last full year, with their revenue and share. */
    private String lines(String asset, int k) {
        List<String> rows = new ArrayList<>();
        for (String line : key(asset, "segments").split("\\s*,\\s*")) {
            Matcher m = Pattern.compile("(.*)\\s+([\\d.]+)$").matcher(line);
            if (m.find()) {
                double share = Double.parseDouble(m.group(2));
                rows.add("{\"busiDesc\":" + Quotes.json(m.group(1)) + ",\"turnover\":\"" + amount(back(asset, "revenue", k) * share / 100)
                        + "\",\"turnoverPercent\":\"" + fixed(share) + "\"}");
            }
        }
        return "[" + String.join(",", rows) + "]";
    }

    private String businessLines(String market, String body) {
        String asset = asset(market, body);
        int k = yearEnds().indexOf(QuoteRoutes.param(body, "yearEnd"));
        return "{\"code\":0,\"message\":\"\",\"data\":" + (asset == null ? "[]" : lines(asset, Math.max(0, k))) + "}";
    }

    /**
     * A statement's rows for the last five years of the period asked, oldest first: income
     * (revenue and profit, their growth and the net margin), balance (assets, debts and their
     * ratio), cash (the operating, investing (fieldEnum 2) or financing (3) cash flow) or ratio
     * (the core ratio of fieldEnum: 1 book value a share, 3 PE, 4 PB, 5 ROE, 6 ROA, 7 gross
     * margin, 8 current ratio, 9 quick ratio).
     */
    private String statement(String market, String body, String kind) {
        String asset = asset(market, body);
        String type = QuoteRoutes.param(body, "reportType");
        double part = Map.of("1", 0.25, "3", 0.5, "8", 0.75).getOrDefault(type, 1.0);
        String field = QuoteRoutes.param(body, "fieldEnum");
        List<String> rows = new ArrayList<>();
        for (int k = YEARS - 1; asset != null && k >= 0; k--) {
            String year = yearEnds().get(k);
            String common = "\"symbol\":\"" + Quotes.code(asset) + "\",\"reportType\":\"" + type + "\",\"reportDesc\":\"" + year
                    + "\",\"yearEnd\":\"" + year + "\",\"currency\":\"" + key(asset, "currency") + "\",\"exchangeRate\":\"1\",\"unit\":\"亿\"";
            double revenue = back(asset, "revenue", k) * part;
            double profit = back(asset, "profit", k) * part;
            double growth = number(asset, "growth");
            if (kind.equals("income")) {
                rows.add("{" + common + ",\"turnover\":\"" + amount(revenue) + "\",\"turnOverDesc\":\"" + amount(revenue)
                        + "\",\"turnOverGrowthRate\":\"" + fixed(growth) + "\",\"netProfitNew\":\"" + amount(profit)
                        + "\",\"netProfitNewDesc\":\"" + amount(profit) + "\",\"netProfitGrowthRate\":\"" + fixed(growth)
                        + "\",\"netProfitMargin\":\"" + fixed(revenue == 0 ? 0 : profit / revenue * 100) + "\"}");
            } else if (kind.equals("balance")) {
                double assets = back(asset, "assets", k);
                double debts = back(asset, "debts", k);
                rows.add("{" + common + ",\"totalAssets\":\"" + amount(assets) + "\",\"totalAssetsDesc\":\"" + amount(assets)
                        + "\",\"totalDebts\":\"" + amount(debts) + "\",\"totalDebtsDesc\":\"" + amount(debts)
                        + "\",\"assetDebtRatio\":\"" + fixed(assets == 0 ? 0 : debts / assets * 100) + "\"}");
            } else {
                double value;
                if (kind.equals("cash")) {
                    value = back(asset, "cash", k) * part * ("2".equals(field) ? -0.6 : "3".equals(field) ? -0.3 : 1) / 100;
                } else {
                    double equity = back(asset, "assets", k) - back(asset, "debts", k);
                    double eps = quotes.number(asset, "139") / Math.pow(1 + growth / 100, k);
                    double bps = quotes.number(asset, "104") / Math.pow(1 + growth / 100, k);
                    double price = quotes.number(asset, "2");
                    value = Map.of("1", bps, "3", eps == 0 ? 0 : price / eps, "4", bps == 0 ? 0 : price / bps,
                            "5", equity == 0 ? 0 : profit / equity * 100, "6", profit / Math.max(1, back(asset, "assets", k)) * 100,
                            "7", number(asset, "margin"), "8", back(asset, "assets", k) / Math.max(1, back(asset, "debts", k)) * 0.6,
                            "9", back(asset, "assets", k) / Math.max(1, back(asset, "debts", k)) * 0.45).getOrDefault(field, 0.0);
                }
                rows.add("{" + common + ",\"reportValue\":\"" + fixed(value) + "\",\"valueDesc\":\"" + fixed(value)
                        + "\",\"growthRate\":\"" + fixed(growth) + "\"}");
            }
        }
        return "{\"code\":0,\"message\":\"\",\"data\":[" + String.join(",", rows) + "]}";
    }

    /** Revenue and profit of the last five years with their growth (the lite growth ability). */
    private String growth(String market, String body) {
        String asset = asset(market, body);
        if (asset == null) {
            return QuoteRoutes.ok("{\"operatingIncome\":0,\"parentCompanyNetPro\":0,\"operatingList\":[],\"parentNetProList\":[],\"currency\":\"\"}");
        }
        StringBuilder revenue = new StringBuilder();
        StringBuilder profit = new StringBuilder();
        for (int k = YEARS - 1; k >= 0; k--) {
            String tail = ",\"rate\":" + fixed(number(asset, "growth")) + ",\"yearEnd\":\"" + yearEnds().get(k) + "\"}" + (k > 0 ? "," : "");
            revenue.append("{\"total\":").append(amount(back(asset, "revenue", k))).append(tail);
            profit.append("{\"total\":").append(amount(back(asset, "profit", k))).append(tail);
        }
        return QuoteRoutes.ok("{\"operatingIncome\":" + amount(number(asset, "revenue")) + ",\"parentCompanyNetPro\":"
                + amount(number(asset, "profit")) + ",\"operatingList\":[" + revenue + "],\"parentNetProList\":[" + profit
                + "],\"currency\":\"" + key(asset, "currency") + "\"}");
    }

    /** Gross, operating and net margins of the last five years. */
    private String margins(String market, String body) {
        String asset = asset(market, body);
        List<String> gross = new ArrayList<>();
        List<String> operating = new ArrayList<>();
        List<String> net = new ArrayList<>();
        for (int k = YEARS - 1; asset != null && k >= 0; k--) {
            double rate = number(asset, "profit") / Math.max(1, number(asset, "revenue")) * 100;
            String year = ",\"yearEnd\":\"" + yearEnds().get(k) + "\"}";
            gross.add("{\"rate\":" + fixed(number(asset, "margin")) + year);
            operating.add("{\"rate\":" + fixed(rate * 1.25) + year);
            net.add("{\"rate\":" + fixed(rate) + year);
        }
        return QuoteRoutes.ok("{\"grossRates\":[" + String.join(",", gross) + "],\"operatingRates\":[" + String.join(",", operating)
                + "],\"netRates\":[" + String.join(",", net) + "]}");
    }

    /** Each flat object with a newsId in a data file, by its newsId (the first of an id stays). */
    private void rows(File data, Map<String, String> into) throws IOException {
        Matcher row = Pattern.compile("\\{[^{}]*\"newsId\"\\s*:\\s*\"?(\\d+)[^{}]*\\}")
                .matcher(new String(java.nio.file.Files.readAllBytes(data.toPath()), java.nio.charset.StandardCharsets.UTF_8));
        while (row.find()) {
            into.putIfAbsent(row.group(1), row.group());
        }
    }

    /** The favourites of the request's user (the data file's at the start). */
    private Map<String, String> favouritesOf(String body) {
        return favourites.computeIfAbsent(UserRoutes.userId(body), k -> new LinkedHashMap<>(firstFavourites));
    }

    /** fetch_favor_news: the user's favourites, newest first, count items (10 without one) older than newsDate. */
    private synchronized String favourites(String body) {
        String before = QuoteRoutes.param(body, "newsDate");
        List<String> rows = new ArrayList<>();
        for (String row : favouritesOf(body).values()) {
            if (before.isEmpty() || QuoteRoutes.param(row, "date").compareTo(before) < 0) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> QuoteRoutes.param(b, "date").compareTo(QuoteRoutes.param(a, "date")));
        int count = Quotes.parseInt(QuoteRoutes.param(body, "count"));
        return QuoteRoutes.ok("{\"data\":[" + String.join(",", rows.subList(0, Math.min(rows.size(), count > 0 ? count : 10))) + "]}");
    }

    /** favor_news: isfavor 1 adds the news named (newsIds, by commas), another value removes them; an unknown news is refused. */
    private synchronized String favour(String body) {
        Map<String, String> mine = favouritesOf(body);
        boolean add = "1".equals(QuoteRoutes.param(body, "isfavor"));
        List<String> ids = new ArrayList<>();
        for (String id : QuoteRoutes.param(body, "newsIds").split(",")) {
            if (!id.trim().isEmpty()) {
                if (add && !knownNews.containsKey(id.trim())) {
                    return "{\"code\":1,\"message\":\"No such news: " + id.trim() + "\"}";
                }
                ids.add(id.trim());
            }
        }
        for (String id : ids) {
            if (add) {
                mine.put(id, knownNews.get(id));
            } else {
                mine.remove(id);
            }
        }
        return QuoteRoutes.ok("{}");
    }

    /** The items of kind of the request's stock (its assetId), newest first. */
    private List<Map<String, String>> items(String body, String kind) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> item : news.getOrDefault(QuoteRoutes.param(body, "assetId").toUpperCase(Locale.ROOT), List.of())) {
            if (kind.equals(item.get("kind"))) {
                out.add(item);
            }
        }
        return out;
    }

    /** A stock's news: count items (20 without one) after the newsId sent, or from the newest. */
    private String news(String body) {
        List<Map<String, String>> items = items(body, "news");
        String after = QuoteRoutes.param(body, "newsId");
        int from = 0;
        for (int i = 0; i < items.size() && !after.isEmpty(); i++) {
            from = after.equals(items.get(i).get("id")) ? i + 1 : from;
        }
        int count = Quotes.parseInt(QuoteRoutes.param(body, "count"));
        List<String> rows = new ArrayList<>();
        for (Map<String, String> item : items.subList(from, Math.min(items.size(), from + (count > 0 ? count : 20)))) {
            rows.add("{\"newsId\":\"" + item.get("id") + "\",\"title\":" + Quotes.json(item.get("title")) + ",\"media\":"
                    + Quotes.json(item.get("media")) + ",\"date\":\"" + item.get("date") + "\",\"strDate\":\"" + item.get("date") + "\"}");
        }
        return QuoteRoutes.ok("{\"data\":[" + String.join(",", rows) + "]}");
    }

    /** A stock's notices: page pageNow (from 1) of pageCount (20 without one). */
    private String notices(String body) {
        List<Map<String, String>> items = items(body, "notice");
        int size = Quotes.parseInt(QuoteRoutes.param(body, "pageCount"));
        size = size > 0 ? size : 20;
        int from = Math.min(items.size(), Math.max(0, Quotes.parseInt(QuoteRoutes.param(body, "pageNow")) - 1) * size);
        List<String> rows = new ArrayList<>();
        for (Map<String, String> item : items.subList(from, Math.min(items.size(), from + size))) {
            rows.add("{\"id\":" + item.get("id") + ",\"assetId\":" + Quotes.json(QuoteRoutes.param(body, "assetId")) + ",\"title\":"
                    + Quotes.json(item.get("title")) + ",\"media\":" + Quotes.json(item.get("media")) + ",\"createTime\":\""
                    + item.get("date") + "\",\"strDate\":\"" + item.get("date") + "\",\"fileType\":\"html\",\"status\":true,\"url\":\""
                    + DOCUMENTS + item.get("id") + ".html\"}");
        }
        return QuoteRoutes.ok("{\"data\":[" + String.join(",", rows) + "]}");
    }

    /** A sector's news (induCode, the code of an industry or concept and its market): count items (20 without one) after the newsId sent. */
    private String sectorNews(String body) {
        String code = QuoteRoutes.param(body, "induCode");
        List<String[]> items = new ArrayList<>();
        // a sector's code names its market and name (QuoteRoutes.sectorCode)
        for (String asset : quotes.select(a -> java.util.Arrays.stream((quotes.raw(a, "indu") + "," + quotes.raw(a, "concept"))
                .split("\\s*,\\s*")).anyMatch(name -> QuoteRoutes.sectorCode(a, name).equals(code)))) {
            for (Map<String, String> item : news.getOrDefault(asset, List.of())) {
                if ("news".equals(item.get("kind"))) {
                    items.add(new String[]{item.get("date"), item.get("id"), item.get("title"), item.get("media"), Quotes.market(asset)});
                }
            }
        }
        items.sort((a, b) -> b[0].compareTo(a[0]));
        String after = QuoteRoutes.param(body, "newsId");
        int from = 0;
        for (int i = 0; i < items.size(); i++) {
            from = after.equals(items.get(i)[1]) ? i + 1 : from;
        }
        int count = Quotes.parseInt(QuoteRoutes.param(body, "count"));
        List<String> rows = new ArrayList<>();
        for (String[] item : items.subList(from, Math.min(items.size(), from + (count > 0 ? count : 20)))) {
            rows.add("{\"newsId\":" + item[1] + ",\"title\":" + Quotes.json(item[2]) + ",\"media\":" + Quotes.json(item[3])
                    + ",\"strDate\":\"" + item[0] + "\",\"newType\":\"" + (item[4].equals("HK") ? "港股" : item[4].equals("US") ? "美股" : "A股") + "\"}");
        }
        return QuoteRoutes.ok("{\"news\":[" + String.join(",", rows) + "]}");
    }

    /** The stock page's notice bar: the stock's newest notice (type 1, a stock notice, with its document's address), or none. */
    private String notice(String body) {
        List<Map<String, String>> items = items(body, "notice");
        return QuoteRoutes.ok(items.isEmpty() ? "{}" : "{\"type\":1,\"msg\":" + Quotes.json(items.get(0).get("title")) + ",\"key\":\""
                + items.get(0).get("id") + "\",\"url\":\"" + DOCUMENTS + items.get(0).get("id") + ".html\"}");
    }

    /** A notice's document (/report/ID.html): a page with its title, its stock, source and date; none for another id. */
    private byte[] document(String path) {
        for (Map.Entry<String, List<Map<String, String>>> stock : news.entrySet()) {
            for (Map<String, String> item : stock.getValue()) {
                if ("notice".equals(item.get("kind")) && path.equals("/report/" + item.get("id") + ".html")) {
                    return ("<html><body><h1>" + item.get("title") + "</h1><p>" + quotes.name(stock.getKey()) + " (" + stock.getKey()
                            + "), " + item.get("media") + ", " + item.get("date") + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /** A stock's encyclopaedia entry, or no data. */
    private String wiki(String body) {
        List<Map<String, String>> items = items(body, "wiki");
        return QuoteRoutes.ok(items.isEmpty() ? "{}" : "{\"data\":{\"newsId\":" + items.get(0).get("id") + ",\"title\":"
                + Quotes.json(items.get(0).get("title")) + ",\"imgUrl\":\"\"}}");
    }
}
