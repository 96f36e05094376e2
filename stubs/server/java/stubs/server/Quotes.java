package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's stocks: one line of stubs/server/quotes.txt a stock, "ASSET key=value ...", a
 * value running to the next " key=" (so names may hold spaces). The quote server's fields are
 * keyed by the app's field ids; the ones that follow from others are worked out here: 0 the asset
 * id, 1 the name, 9 the change and 10 the change ratio (from the last price 2 and the previous
 * close 6), 7 the amount (the volume 8 at the day's mean of open, high, low and last), 37 the
 * turnover rate, 38 and 41 the market value, 101 and 102 the total and circulating shares (from
 * "shares"; "--", no figure, without it), 112 the money type (HKD, USD, CNY by market), 39 PE
 * and 40 PB (from the EPS 139 and the book value 104), the ten-level order book (16-35, 50-69,
 * 73-92: see bookField) around the last price at the market's price step (its volumes from the
 * day's volume and the last price's place in the day's range: depth), 153 an HK stock's price step
 * type, 157 whether it is in a Stock Connect direction, 15 the quote's time (see time),
 * and the quote block's figures (not an index's): 108 the amplitude, 136 the average price (amount
 * over volume), 11 the committee ratio (from the order book's volumes), 12 the quantity ratio, 71
 * and 72 the 52-week and 134 and 135 the history high and low (from ChartRoutes' day bars), and a warrant's or CBBC's
 * block figures (48, 124, 125, 128, 131, 138, 142, 143: see derivative).
 * The other keys describe the stock for the lists: name, kw (search words), indu
 * (industry), concept, list (US lists: hot, tech, china), etf (the ETF labels it is under), ah (the
 * A share of an H share), and for a warrant or CBBC of (its underlying), strike, call (call
 * price), expire and ratio (entitlement ratio).
 */
final class Quotes {

    private static final Pattern PAIR = Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)");

    /** asset (upper case) -> its line's keys, in the file's order. */
    private final Map<String, Map<String, String>> stocks = new LinkedHashMap<>();

    private static Quotes loaded;
    private static File loadedRoot;

    private Quotes() {
    }

    /** quotes.txt of root, read once. */
    static synchronized Quotes load(File root) throws IOException {
        if (loaded != null && root.equals(loadedRoot)) {
            return loaded;
        }
        Quotes quotes = new Quotes();
        for (Map.Entry<String, Map<String, String>> stock : read(new File(root, "quotes.txt")).entrySet()) {
            quotes.stocks.put(stock.getKey().toUpperCase(Locale.ROOT), stock.getValue());
        }
        loaded = quotes;
        loadedRoot = root;
        return quotes;
    }

    /** A data file's lines ("NAME key=value ...", # comments skipped) as name -> keys, in the file's order. */
    static Map<String, Map<String, String>> read(File file) throws IOException {
        Map<String, Map<String, String>> out = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+", 2);
            Map<String, String> keys = new LinkedHashMap<>();
            Matcher pair = PAIR.matcher(parts.length > 1 ? parts[1] : "");
            while (pair.find()) {
                keys.put(pair.group(1), pair.group(2).trim());
            }
            out.put(parts[0], keys);
        }
        return out;
    }

    boolean has(String asset) {
        return stocks.containsKey(asset.toUpperCase(Locale.ROOT));
    }

    List<String> assets() {
        return new ArrayList<>(stocks.keySet());
    }

    /** The stocks that pass test, in the file's order. */
    List<String> select(Predicate<String> test) {
        List<String> out = new ArrayList<>();
        for (String asset : stocks.keySet()) {
            if (test.test(asset)) {
                out.add(asset);
            }
        }
        return out;
    }

    /** The asset's own key (not a worked-out field), or "". */
    String raw(String asset, String key) {
        Map<String, String> fields = stocks.get(asset.toUpperCase(Locale.ROOT));
        return fields == null ? "" : fields.getOrDefault(key, "");
    }

    /** Whether the asset's key (a list of words or ids) holds word. */
    boolean tagged(String asset, String key, String word) {
        return Arrays.asList(raw(asset, key).split("[\\s,]+")).contains(word);
    }

    /** The field as the quote server answers it ("" for one not known). */
    String field(String asset, String id) {
        String key = asset.toUpperCase(Locale.ROOT);
        Map<String, String> fields = stocks.get(key);
        if ("0".equals(id)) {
            return asset;
        }
        if (fields == null) {
            return "";
        }
        if (fields.containsKey(id)) {
            return fields.get(id);
        }
        double last = rawNumber(asset, "2");
        double pre = rawNumber(asset, "6");
        double shares = rawNumber(asset, "shares");
        switch (id) {
            case "1":
                return name(asset);
            case "9":
                return price(asset, last - pre);
            case "10":
                return pre == 0 ? "0" : String.format(Locale.ROOT, "%.4f", (last - pre) / pre);
            case "7":
                return String.format(Locale.ROOT, "%.0f", rawNumber(asset, "8")
                        * (rawNumber(asset, "3") + rawNumber(asset, "4") + rawNumber(asset, "5") + last) / 4);
            case "37":
                // without shares (an ETF's units, an index), "--": the app's own "no figure"
                return shares == 0 ? "--" : String.format(Locale.ROOT, "%.5f", rawNumber(asset, "8") / shares);
            case "38":
            case "41":
                return shares == 0 ? "--" : String.format(Locale.ROOT, "%.0f", shares * last);
            case "101":
            case "102":
                return shares == 0 ? "--" : String.format(Locale.ROOT, "%.0f", shares);
            case "112":
                // the money type by market, as the app's trade forms read it
                return market(asset).equals("HK") ? "HKD" : market(asset).equals("US") ? "USD" : "CNY";
            case "39":
                return rawNumber(asset, "139") == 0 ? "" : String.format(Locale.ROOT, "%.2f", last / rawNumber(asset, "139"));
            case "40":
                return rawNumber(asset, "104") == 0 ? "" : String.format(Locale.ROOT, "%.2f", last / rawNumber(asset, "104"));
            case "153":
                // the price step type: "01", which the app's trade forms map to the HK spread
                // table (step's); US and A-share steps go by market, so need none
                return market(asset).equals("HK") && !asset.contains(".IDX") ? "01" : "";
            case "108":
                // the amplitude, a fraction of the previous close
                return pre == 0 || asset.contains(".IDX") ? "" : String.format(Locale.ROOT, "%.6f", (rawNumber(asset, "3") - rawNumber(asset, "4")) / pre);
            case "136":
                // the average price: the amount over the volume
                return rawNumber(asset, "8") == 0 || asset.contains(".IDX") ? "" : price(asset, number(asset, "7") / rawNumber(asset, "8"));
            case "11":
                return committee(asset);
            case "12":
            case "71":
            case "72":
            case "134":
            case "135":
                return asset.contains(".IDX") || last <= 0 ? "" : fromBars(asset, id);
            case "48":
            case "124":
            case "125":
            case "128":
            case "131":
            case "138":
            case "142":
            case "143":
                return raw(asset, "of").isEmpty() ? "" : derivative(asset, id);
            case "15":
                return String.valueOf(time(asset));
            case "157":
                // in a Stock Connect direction, as QuoteRoutes' connect lists hold it: an A share
                // (not an index) northbound, an HK main-board stock southbound
                return (aShare(asset) && !asset.contains(".IDX")) || type(asset) == 60 ? "1.0" : "0.0";
            default:
                break;
        }
        if (id.equals("111") && market(asset).equals("HK") && !asset.contains(".IDX")) {
            return brokerQueue(asset);
        }
        int[] cell = bookCell(parseInt(id));
        if (cell != null && last > 0 && !asset.contains(".IDX")) {
            // the book's level cell[1] of the bids (cell[0] 1: the first at the last price) or
            // asks (the first a step above): its price, volume or order count (cell[2] 0, 1, 2),
            // the order count the square root of the level's lots
            boolean bid = cell[0] == 1;
            double step = step(asset, last);
            if (cell[2] == 0) {
                return price(asset, bid ? last - step * (cell[1] - 1) : last + step * cell[1]);
            }
            double volume = cell[2] == 1 ? depth(asset, bid, cell[1]) : number(asset, String.valueOf(bookField(bid, cell[1], 1)));
            return String.format(Locale.ROOT, "%.0f", cell[2] == 1 ? volume
                    : Math.max(1, Math.round(Math.sqrt(volume / Math.max(1, rawNumber(asset, "105"))))));
        }
        return "";
    }

    /**
     * The quote field of the book's level (1 to 10) of the bids or asks: its price (what 0),
     * volume (1) or order count (2). 16-20 the asks' prices of levels 5 to 1, 21-25 their volumes,
     * 26-30 and 31-35 the bids' levels 1 to 5, 50-54 and 55-59 the bids' levels 6 to 10, 60-64 and
     * 65-69 the asks' levels 10 to 6, 73-82 and 83-92 the bids' and asks' order counts.
     */
    static int bookField(boolean bid, int level, int what) {
        if (what == 2) {
            return (bid ? 72 : 82) + level;
        }
        return bid ? (level <= 5 ? 25 : 44) + level + 5 * what : (level <= 5 ? 21 : 70) - level + 5 * what;
    }

    /** The book field's {1 for the bids (0 the asks), level, what} (see bookField), or null for another field. */
    private static int[] bookCell(int field) {
        for (int side = 0; field >= 16 && field <= 92 && side < 2; side++) {
            for (int level = 1; level <= 10; level++) {
                for (int what = 0; what < 3; what++) {
                    if (bookField(side == 1, level, what) == field) {
                        return new int[]{side, level, what};
                    }
                }
            }
        }
        return null;
    }

    /**
     * A book level's volume worked out from the quote: a 2000th of the day's volume (8), in whole
     * lots, deeper levels holding more, the bids' part growing and the asks' shrinking as the last
     * price stands higher in the day's range (low 4 to high 3), so the committee ratio runs from
     * -50% (at the low) to 50% (at the high).
     */
    private double depth(String asset, boolean bid, int level) {
        double lot = Math.max(1, rawNumber(asset, "105"));
        double high = rawNumber(asset, "3");
        double low = rawNumber(asset, "4");
        double place = high > low ? (rawNumber(asset, "2") - low) / (high - low) : 0.5;
        return lot * Math.max(1, Math.round(rawNumber(asset, "8") / 2000 / lot * (bid ? 0.5 + place : 1.5 - place) * (1 + (level - 1) / 2.0)));
    }

    /**
     * A warrant's or CBBC's block figure, from its own keys and its underlying's last price, as
     * QuoteRoutes' derivative rows work them out: 124 the strike, 125 the entitlement ratio, 128 a
     * CBBC's call price, 131 the expiry (midnight, in milliseconds, as the app's own clock reads
     * it), 48 the premium in percent, 138 the gearing, 142 the last trading day (the weekday before
     * the expiry; holidays not kept), 143 the underlying's distance to a CBBC's call price.
     */
    private String derivative(String asset, String id) {
        String of = raw(asset, "of");
        double price = number(asset, "2");
        double ratio = Math.max(1, rawNumber(asset, "ratio"));
        double strike = rawNumber(asset, "strike");
        double call = rawNumber(asset, "call");
        double spot = number(of, "2");
        boolean up = type(asset) == 91 || type(asset) == 101;
        double even = up ? strike + price * ratio : strike - price * ratio;
        double gearing = price == 0 ? 0 : spot / (price * ratio);
        java.time.LocalDate expire;
        try {
            expire = java.time.LocalDate.parse(raw(asset, "expire"));
        } catch (java.time.format.DateTimeParseException e) {
            expire = null;
        }
        switch (id) {
            case "124":
                return price(of, strike);
            case "125":
                return raw(asset, "ratio");
            case "128":
                return call == 0 ? "" : price(of, call);
            case "131":
                return expire == null ? "" : String.valueOf(expire.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            case "48":
                return spot == 0 ? "" : String.format(Locale.ROOT, "%.2f", (up ? even - spot : spot - even) / spot * 100);
            case "138":
                return gearing == 0 ? "" : String.format(Locale.ROOT, "%.2f", gearing);
            case "142":
                if (expire == null) {
                    return "";
                }
                do {
                    expire = expire.minusDays(1);
                } while (expire.getDayOfWeek().getValue() > 5);
                return expire.format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"));
            default:
                return call == 0 || spot == 0 ? "" : String.format(Locale.ROOT, "%.2f", up ? spot - call : call - spot);
        }
    }

    /** The committee ratio, (bids - asks) / (bids + asks), from the five levels' volumes (31-35, 21-25). */
    private String committee(String asset) {
        double bids = 0;
        double asks = 0;
        for (int level = 0; level < 5; level++) {
            bids += number(asset, String.valueOf(31 + level));
            asks += number(asset, String.valueOf(21 + level));
        }
        return bids + asks == 0 ? "" : String.format(Locale.ROOT, "%.4f", (bids - asks) / (bids + asks));
    }

    /**
     * From the stock's day bars as its K-lines draw them (ChartRoutes.daily): 12 the quantity ratio
     * (today's volume against the mean of the five days' before; the stand-in's days run their whole
     * session, so it is the same per minute), 71 and 72 the highest high and lowest low of the last
     * 250 (52 weeks), 134 and 135 of all the K-lines' bars (ChartRoutes.MAX_DAYS).
     */
    private String fromBars(String asset, String id) {
        List<double[]> bars = ChartRoutes.daily(this, asset, id.equals("12") ? 6 : id.startsWith("7") ? 250 : ChartRoutes.MAX_DAYS);
        if (id.equals("12")) {
            double mean = 0;
            for (double[] bar : bars.subList(0, bars.size() - 1)) {
                mean += bar[4] / (bars.size() - 1);
            }
            return mean == 0 ? "" : String.format(Locale.ROOT, "%.2f", bars.get(bars.size() - 1)[4] / mean);
        }
        boolean high = id.equals("71") || id.equals("134");
        double out = high ? 0 : Double.MAX_VALUE;
        for (double[] bar : bars) {
            out = high ? Math.max(out, bar[1]) : Math.min(out, bar[2]);
        }
        return price(asset, out);
    }

    /**
     * The HK broker queue (field 111): the brokers (four-digit codes, chosen by the asset) at the
     * first two bid and ask levels, each level led by its marker (flag 1, the level's number).
     */
    private static String brokerQueue(String asset) {
        String[] brokers = {"1518", "4338", "6998", "8579", "5338", "2841", "3440", "6999", "1799", "9065"};
        java.util.Random random = new java.util.Random(asset.hashCode());
        StringBuilder queue = new StringBuilder("{");
        for (String side : new String[]{"buyQueue", "sellQueue"}) {
            queue.append(side.equals("buyQueue") ? "" : ",").append('"').append(side).append("\":[");
            for (int level = 1; level <= 2; level++) {
                queue.append(level == 1 ? "" : ",").append("{\"flag\":1,\"iStocker\":\"").append(level).append("\"}");
                for (int i = 0; i < 4 - level; i++) {
                    queue.append(",{\"flag\":0,\"iStocker\":\"").append(brokers[random.nextInt(brokers.length)]).append("\"}");
                }
            }
            queue.append(']');
        }
        return queue.append('}').toString();
    }

    String name(String asset) {
        return raw(asset, "name");
    }

    /** The field as a number (0 for none). */
    double number(String asset, String id) {
        try {
            return Double.parseDouble(field(asset, id));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The asset's own key as a number (0 for none). */
    private double rawNumber(String asset, String key) {
        try {
            return Double.parseDouble(raw(asset, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int type(String asset) {
        return parseInt(raw(asset, "36"));
    }

    /**
     * The time of the quote in milliseconds: the close of its market's last session (16:00 in HK
     * and New York, 15:00 in Shanghai) on its last trading day, where ChartRoutes' day bars and
     * minute line end, or now when that is earlier (the day's sessions not over yet).
     */
    static long time(String asset) {
        String market = market(asset);
        java.time.LocalDate day = java.time.Instant.ofEpochMilli(ChartRoutes.days(asset, 1).get(0))
                .atZone(java.time.ZoneOffset.UTC).toLocalDate();
        java.time.ZoneId zone = java.time.ZoneId.of(market.equals("US") ? "America/New_York"
                : market.equals("HK") ? "Asia/Hong_Kong" : "Asia/Shanghai");
        long close = day.atTime(market.equals("US") || market.equals("HK") ? 16 : 15, 0).atZone(zone).toInstant().toEpochMilli();
        return Math.min(System.currentTimeMillis(), close);
    }

    /** HK, US, SH or SZ: the asset id's suffix. */
    static String market(String asset) {
        return asset.substring(asset.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
    }

    /** The code the app shows: the asset id without its market suffix. */
    static String code(String asset) {
        return asset.substring(0, asset.lastIndexOf('.'));
    }

    /** Whether the stock is an A share (Shanghai or Shenzhen). */
    static boolean aShare(String asset) {
        String market = market(asset);
        return market.equals("SH") || market.equals("SZ");
    }

    /** The stock's price step: the HK exchange's spread table, else (and for an index) a cent (a tenth of a cent below 1). */
    static double step(String asset, double price) {
        if (!market(asset).equals("HK") || asset.contains(".IDX")) {
            return price < 1 ? 0.001 : 0.01;
        }
        double[][] table = {{0.25, 0.001}, {0.5, 0.005}, {10, 0.01}, {20, 0.02}, {100, 0.05}, {200, 0.1},
                {500, 0.2}, {1000, 0.5}, {2000, 1}, {5000, 2}};
        for (double[] row : table) {
            if (price < row[0]) {
                return row[1];
            }
        }
        return 5;
    }

    /** A price of the stock as the quote server writes it: three decimals below 1, else two. */
    static String price(String asset, double value) {
        return String.format(Locale.ROOT, Math.abs(value) < 1 && value != 0 && !asset.contains(".IDX") ? "%.3f" : "%.2f", value);
    }

    /** The assets sorted by change ratio, biggest rise first (falling) or last. */
    List<String> byRatio(List<String> assets, boolean falling) {
        List<String> out = new ArrayList<>(assets);
        Comparator<String> rise = Comparator.comparingDouble(a -> number(a, "10"));
        out.sort(falling ? rise.reversed() : rise);
        return out;
    }

    /** The assets whose code, name or search words hold the query (any case); none for an empty query. */
    List<String> search(String query) {
        String q = query.trim().toUpperCase(Locale.ROOT);
        if (q.isEmpty()) {
            return new ArrayList<>();
        }
        return select(a -> code(a).toUpperCase(Locale.ROOT).contains(q) || name(a).toUpperCase(Locale.ROOT).contains(q)
                || raw(a, "kw").toUpperCase(Locale.ROOT).contains(q));
    }

    /** The stock that a question names by code or name (the longest name it holds), or null. */
    String named(String text) {
        String t = text.toUpperCase(Locale.ROOT);
        String best = null;
        int length = 0;
        for (String asset : stocks.keySet()) {
            for (String word : new String[]{code(asset), name(asset), raw(asset, "zh")}) {
                String w = word.toUpperCase(Locale.ROOT);
                if (w.length() > length && w.length() >= 2 && t.contains(w)) {
                    best = asset;
                    length = w.length();
                }
            }
        }
        return best;
    }

    static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
