package stubs.server;

import java.io.File;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TreeMap;

/**
 * Stand-in chart answers of the quote server, each stock's own series worked out from its quote
 * in quotes.txt (Quotes): today's day bar is its open, high, low, last price and volume, and the
 * earlier days run back from its previous close in a walk seeded by the asset id (the same every
 * run), so the day, week, month, season and year K-lines (get_history_quot, W, M, S and Y grouped
 * from the days by calendar period) end at today's quote. A day's minute line (get_timesharing,
 * the last five days' in get_five_ts, the minute K-lines of get_history_quot_min) runs through
 * its bar's open, low and high (or high and low) to its close over the market's session; the
 * extended hours (get_append_timesharing, get_append_us_timesharing) drift on from the last
 * price. The indicators (get_idc_kdj, _macd, _rsi, _boll and their _min forms) are computed from
 * the K-line asked; the money flow (fetch_stk_money_flow_trend, and its large, mid and small
 * orders in and out, fetch_stk_money_flow), the trades (get_asset_trade_data)
 * and the volume by price (get_price_point_figure) from today's minute line. A K-line answers at
 * most 250 rows, before ts when the request names one; a minute line's rows take the lite app's
 * layout when the request says isNewVersion2.
 */
final class ChartRoutes {

    private static final int MAX_ROWS = 250;

    /** The most day bars a K-line runs back over (the year K-line's). */
    static final int MAX_DAYS = 6000;

    private final Quotes quotes;

    private ChartRoutes(Quotes quotes) {
        this.quotes = quotes;
    }

    static void register(File root, StandInServer server) throws IOException {
        ChartRoutes r = new ChartRoutes(Quotes.load(root));
        server.route("/mktinfo_api/get_timesharing", (method, path, params, body) -> r.timesharing(body, 1));
        server.route("/mktinfo_api/get_five_ts", (method, path, params, body) -> r.timesharing(body, 5));
        server.route("/mktinfo_api/get_append_timesharing", (method, path, params, body) -> r.extended(body));
        server.route("/mktinfo_api/get_append_us_timesharing", (method, path, params, body) -> r.extended(body));
        server.route("/mktinfo_api/get_history_quot", (method, path, params, body) -> r.kline(body, null));
        server.route("/mktinfo_api/get_history_quot_min", (method, path, params, body) -> r.kline(body, null));
        for (String indicator : new String[]{"kdj", "macd", "rsi", "boll"}) {
            server.route("/mktinfo_api/get_idc_" + indicator, (method, path, params, body) -> r.kline(body, indicator));
            server.route("/mktinfo_api/get_idc_" + indicator + "_min", (method, path, params, body) -> r.kline(body, indicator));
        }
        server.route("/mktinfo_api/fetch_stk_money_flow_trend", (method, path, params, body) -> r.moneyFlow(body));
        server.route("/mktinfo_api/fetch_stk_money_flow", (method, path, params, body) -> r.moneyInOut(body));
        server.route("/mktinfo_api/get_asset_trade_data", (method, path, params, body) -> r.trades(body));
        server.route("/mktinfo_api/get_price_point_figure", (method, path, params, body) -> r.priceVolume(body));
    }

    // ---- the series ----

    private static ZoneId zone(String asset) {
        String market = Quotes.market(asset);
        return ZoneId.of(market.equals("US") ? "America/New_York" : market.equals("HK") ? "Asia/Hong_Kong" : "Asia/Shanghai");
    }

    /** The market's sessions, as minutes of the day [start, end). */
    private static int[][] sessions(String asset) {
        String market = Quotes.market(asset);
        if (market.equals("US")) {
            return new int[][]{{570, 960}};
        }
        return market.equals("HK") ? new int[][]{{570, 720}, {780, 960}} : new int[][]{{570, 690}, {780, 900}};
    }

    /** The last count trading days (weekdays) up to today in the market's zone, oldest first. */
    private static List<LocalDate> dates(String asset, int count) {
        List<LocalDate> out = new ArrayList<>();
        LocalDate day = LocalDate.now(zone(asset));
        while (out.size() < count) {
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                out.add(0, day);
            }
            day = day.minusDays(1);
        }
        return out;
    }

    /** The last count trading days as the K-line's times (midnight UTC of each date), oldest first. */
    static List<Long> days(String asset, int count) {
        List<Long> out = new ArrayList<>();
        for (LocalDate d : dates(asset, count)) {
            out.add(d.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
        }
        return out;
    }

    /**
     * The last count day bars (open, high, low, close, volume), oldest first: today's from the
     * quote, each earlier one closing where the next opened after a small gap (the day before
     * today at the previous close), its move drawn from the asset's seeded walk and pulled back
     * towards today's price.
     */
    static List<double[]> daily(Quotes quotes, String asset, int count) {
        double last = quotes.number(asset, "2");
        double volume = quotes.number(asset, "8");
        List<double[]> bars = new ArrayList<>();
        bars.add(new double[]{quotes.number(asset, "5"), quotes.number(asset, "3"), quotes.number(asset, "4"), last, volume});
        Random random = new Random(asset.toUpperCase(Locale.ROOT).hashCode());
        double close = quotes.number(asset, "6");
        while (bars.size() < count && last > 0) {
            double move = 0.02 * (random.nextDouble() * 2 - 1) + 0.02 * Math.log(close / last);
            double open = close / (1 + move);
            double high = Math.max(open, close) * (1 + 0.01 * random.nextDouble());
            double low = Math.min(open, close) * (1 - 0.01 * random.nextDouble());
            bars.add(0, new double[]{open, high, low, close, volume * (0.6 + 0.8 * random.nextDouble())});
            close = open / (1 + 0.004 * (random.nextDouble() * 2 - 1));
        }
        return bars;
    }

    /** A day's minute line: times (ms), prices and volumes for each minute of the sessions and the close. */
    private List<double[]> minutes(String asset, LocalDate date, double[] bar) {
        List<Long> times = new ArrayList<>();
        for (int[] session : sessions(asset)) {
            for (int m = session[0]; m < session[1]; m++) {
                times.add(date.atStartOfDay(zone(asset)).plusMinutes(m).toInstant().toEpochMilli());
            }
        }
        int[][] s = sessions(asset);
        times.add(date.atStartOfDay(zone(asset)).plusMinutes(s[s.length - 1][1]).toInstant().toEpochMilli());
        int n = times.size();
        boolean rising = bar[3] >= bar[0];
        int[] at = {0, n * 3 / 10, n * 7 / 10, n - 1};
        double[] through = {bar[0], rising ? bar[2] : bar[1], rising ? bar[1] : bar[2], bar[3]};
        Random random = new Random(asset.hashCode() * 31L + date.toEpochDay());
        double step = Quotes.step(asset, bar[3]);
        double[] weights = new double[n];
        double total = 0;
        for (int k = 0; k < n; k++) {
            weights[k] = 1.6 - Math.sin(Math.PI * k / n) + 0.3 * random.nextDouble();
            total += weights[k];
        }
        List<double[]> out = new ArrayList<>();
        for (int leg = 0; leg < 3; leg++) {
            for (int k = at[leg]; k < (leg == 2 ? n : at[leg + 1]); k++) {
                double t = (double) (k - at[leg]) / Math.max(1, at[leg + 1] - at[leg]);
                double wiggle = (bar[1] - bar[2]) * 0.15 * Math.sin(Math.PI * t) * Math.sin(k * 0.7 + random.nextDouble());
                double price = Math.max(bar[2], Math.min(bar[1], through[leg] + (through[leg + 1] - through[leg]) * t + wiggle));
                out.add(new double[]{times.get(k), Math.round(price / step) * step, Math.round(bar[4] * weights[k] / total)});
            }
        }
        return out;
    }

    /** The minute lines of the last count days, oldest first, with the close before them. */
    private List<List<double[]>> lastDays(String asset, int count, double[] before) {
        List<double[]> bars = daily(quotes, asset, count + 1);
        List<LocalDate> dates = dates(asset, count);
        before[0] = bars.get(0)[3];
        List<List<double[]>> out = new ArrayList<>();
        for (int d = 0; d < count; d++) {
            out.add(minutes(asset, dates.get(d), bars.get(d + 1)));
        }
        return out;
    }

    // ---- time-sharing ----

    /**
     * Today's (days 1) or the last five days' minute line as [time, price, volume, amount, mean
     * price] rows (five days: every fifth minute, with the volume since the row before), with the
     * close before them and the highest and lowest price.
     */
    private String timesharing(String body, int days) {
        String asset = QuoteRoutes.param(body, "assetId");
        if (!quotes.has(asset)) {
            return QuoteRoutes.ok("{\"preClose\":\"\",\"maxPrice\":\"\",\"minPrice\":\"\",\"data\":[]}");
        }
        double[] before = new double[1];
        List<String> rows = new ArrayList<>();
        double high = 0;
        double low = Double.MAX_VALUE;
        for (List<double[]> day : lastDays(asset, days, before)) {
            double amount = 0;
            double volume = 0;
            double since = 0;
            for (int k = 0; k < day.size(); k++) {
                double[] m = day.get(k);
                amount += m[1] * m[2];
                volume += m[2];
                since += m[2];
                high = Math.max(high, m[1]);
                low = Math.min(low, m[1]);
                if (days == 1 || k % 5 == 0 || k == day.size() - 1) {
                    rows.add(minuteRow(body, asset, (long) m[0], m[1], since, volume == 0 ? m[1] : amount / volume,
                            day.get(Math.max(0, k - 1))[1]));
                    since = 0;
                }
            }
        }
        return QuoteRoutes.ok("{\"preClose\":\"" + Quotes.price(asset, before[0]) + "\",\"maxPrice\":\""
                + Quotes.price(asset, high) + "\",\"minPrice\":\"" + Quotes.price(asset, low) + "\",\"data\":["
                + String.join(",", rows) + "]}");
    }

    /**
     * A minute line's row: [time, price, volume, amount, mean price], or, for the lite app's
     * isNewVersion2 requests, [time, price, mean price, volume, the price the minute opened at].
     */
    private static String minuteRow(String body, String asset, long time, double price, double volume, double mean, double open) {
        String p = "\"" + Quotes.price(asset, price) + "\"";
        String m = "\"" + Quotes.price(asset, mean) + "\"";
        String v = "\"" + (long) volume + "\"";
        return "[" + time + "," + p + "," + ("true".equals(QuoteRoutes.param(body, "isNewVersion2"))
                ? m + "," + v + ",\"" + Quotes.price(asset, open) + "\"]" : v + ",\"" + (long) (price * volume) + "\"," + m + "]");
    }

    /**
     * The US sessions: the regular day (periodType 2) is today's minute line; after the close
     * (periodType 1, from 16:00) drifting on from the last price, else the pre-market (from
     * 04:00) running from the previous close to the open.
     */
    private String extended(String body) {
        String asset = QuoteRoutes.param(body, "assetId");
        double last = quotes.number(asset, "2");
        if (last <= 0) {
            return QuoteRoutes.ok("{\"preClose\":\"\",\"maxPrice\":\"\",\"minPrice\":\"\",\"data\":[]}");
        }
        if ("2".equals(QuoteRoutes.param(body, "periodType"))) {
            return timesharing(body, 1);
        }
        boolean after = "1".equals(QuoteRoutes.param(body, "periodType"));
        double from = after ? last : quotes.number(asset, "6");
        double to = after ? last * 1.002 : quotes.number(asset, "5");
        LocalDate today = LocalDate.now(zone(asset));
        double[] bar = {from, Math.max(from, to) * 1.002, Math.min(from, to) * 0.998, to, quotes.number(asset, "8") * 0.05};
        List<double[]> line = minutes(asset, today, bar);
        List<String> rows = new ArrayList<>();
        double amount = 0;
        double volume = 0;
        for (int k = 0; k < Math.min(line.size(), after ? 240 : 330); k += 5) {
            double[] m = line.get(k);
            amount += m[1] * m[2];
            volume += m[2];
            long time = today.atStartOfDay(zone(asset)).plusMinutes((after ? 960 : 240) + k).toInstant().toEpochMilli();
            rows.add(minuteRow(body, asset, time, m[1], m[2], amount / Math.max(1, volume), line.get(Math.max(0, k - 5))[1]));
        }
        return QuoteRoutes.ok("{\"preClose\":\"" + Quotes.price(asset, from) + "\",\"maxPrice\":\"" + Quotes.price(asset, bar[1])
                + "\",\"minPrice\":\"" + Quotes.price(asset, bar[2]) + "\",\"data\":[" + String.join(",", rows) + "]}");
    }

    // ---- K-lines and indicators ----

    /**
     * The candles (time, open, high, low, close, volume) of the type asked: D, W, M, S, Y, or
     * MinuteN (N-minute candles of the last days' minute lines), at most rows of them, oldest first.
     */
    private List<double[]> candles(String asset, String type, int rows) {
        List<double[]> out = new ArrayList<>();
        if (type.toLowerCase(Locale.ROOT).startsWith("minute")) {
            int size = Math.max(1, Quotes.parseInt(type.substring(6)));
            int perDay = 0;
            for (int[] s : sessions(asset)) {
                perDay += s[1] - s[0];
            }
            int count = Math.min(10, rows * size / perDay + 2);
            for (List<double[]> day : lastDays(asset, count, new double[1])) {
                for (int k = 0; k < day.size(); k += size) {
                    double[] c = {0, day.get(k)[1], 0, Double.MAX_VALUE, 0, 0};
                    for (int j = k; j < Math.min(day.size(), k + size); j++) {
                        double[] m = day.get(j);
                        c[0] = m[0];
                        c[2] = Math.max(c[2], m[1]);
                        c[3] = Math.min(c[3], m[1]);
                        c[4] = m[1];
                        c[5] += m[2];
                    }
                    out.add(c);
                }
            }
        } else {
            int per = type.equals("W") ? 5 : type.equals("M") ? 22 : type.equals("S") ? 66 : type.equals("Y") ? 250 : 1;
            int count = Math.min(MAX_DAYS, (rows + 1) * per);
            List<double[]> bars = daily(quotes, asset, count);
            List<LocalDate> dates = dates(asset, count);
            TreeMap<String, double[]> periods = new TreeMap<>();
            for (int d = 0; d < count; d++) {
                LocalDate date = dates.get(d);
                String key = per == 1 ? date.toString() : per == 5 ? date.with(DayOfWeek.MONDAY).toString()
                        : date.getYear() + "-" + (per == 22 ? String.format("%02d", date.getMonthValue())
                        : per == 66 ? String.valueOf((date.getMonthValue() - 1) / 3) : "");
                double[] b = bars.get(d);
                double time = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
                double[] c = periods.get(key);
                if (c == null) {
                    periods.put(key, new double[]{time, b[0], b[1], b[2], b[3], b[4]});
                } else {
                    c[0] = time;
                    c[2] = Math.max(c[2], b[1]);
                    c[3] = Math.min(c[3], b[2]);
                    c[4] = b[3];
                    c[5] += b[4];
                }
            }
            out.addAll(periods.values());
        }
        return out;
    }

    /**
     * The K-line of the asset, type, count and ts asked: [time, open, high, low, close, volume,
     * amount, MA5, MA10, MA20, "", "", previous close] rows, or, for the lite app's K-line (whose
     * count is a number, where the main app's is a string), [time, open, high, low, close, volume,
     * amount, previous close] rows; or an indicator's [time, a, b, c] rows (KDJ: K, D, J; MACD:
     * DEA, DIF, MACD; RSI: 6, 12, 24; BOLL: middle, upper, lower).
     */
    private String kline(String body, String indicator) {
        String asset = QuoteRoutes.param(body, "assetId");
        int count = Quotes.parseInt(QuoteRoutes.param(body, "count"));
        int rows = Math.min(MAX_ROWS, count > 0 ? count : MAX_ROWS);
        long ts = (long) Quotes.parseInt(QuoteRoutes.param(body, "ts").length() > 10
                ? QuoteRoutes.param(body, "ts").substring(0, 10) : QuoteRoutes.param(body, "ts")) * 1000;
        if (!quotes.has(asset)) {
            return QuoteRoutes.ok("{\"data\":[]}");
        }
        boolean lite = body.matches("(?s).*\"count\"\\s*:\\s*\\d.*");
        String type = QuoteRoutes.param(body, "type");
        List<double[]> all = candles(asset, type.isEmpty() ? "D" : type, MAX_ROWS * 2);
        double[][] values = indicator == null ? null : indicator(indicator, all);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            double[] c = all.get(i);
            if (ts > 0 && c[0] >= ts) {
                break;
            }
            if (values != null) {
                out.add(String.format(Locale.ROOT, "[%d,\"%.3f\",\"%.3f\",\"%.3f\"]", (long) c[0], values[0][i], values[1][i], values[2][i]));
                continue;
            }
            out.add("[" + (long) c[0] + "," + Quotes.price(asset, c[1]) + "," + Quotes.price(asset, c[2]) + ","
                    + Quotes.price(asset, c[3]) + "," + Quotes.price(asset, c[4]) + "," + (long) c[5] + ","
                    + (long) (c[5] * (c[1] + c[2] + c[3] + c[4]) / 4) + "," + (lite ? "" : "\"" + Quotes.price(asset, mean(all, i, 5))
                    + "\",\"" + Quotes.price(asset, mean(all, i, 10)) + "\",\"" + Quotes.price(asset, mean(all, i, 20)) + "\",\"\",\"\",")
                    + Quotes.price(asset, i == 0 ? c[1] : all.get(i - 1)[4]) + "]");
        }
        return QuoteRoutes.ok("{\"data\":[" + String.join(",", out.subList(Math.max(0, out.size() - rows), out.size())) + "]}");
    }

    /** The mean close of the n candles up to i (fewer at the start). */
    private static double mean(List<double[]> c, int i, int n) {
        double sum = 0;
        int from = Math.max(0, i - n + 1);
        for (int j = from; j <= i; j++) {
            sum += c.get(j)[4];
        }
        return sum / (i - from + 1);
    }

    private static double[][] indicator(String name, List<double[]> c) {
        int n = c.size();
        double[][] v = new double[3][n];
        switch (name) {
            case "kdj": {
                double k = 50;
                double d = 50;
                for (int i = 0; i < n; i++) {
                    double high = 0;
                    double low = Double.MAX_VALUE;
                    for (int j = Math.max(0, i - 8); j <= i; j++) {
                        high = Math.max(high, c.get(j)[2]);
                        low = Math.min(low, c.get(j)[3]);
                    }
                    double rsv = high == low ? 50 : (c.get(i)[4] - low) / (high - low) * 100;
                    k = k * 2 / 3 + rsv / 3;
                    d = d * 2 / 3 + k / 3;
                    v[0][i] = k;
                    v[1][i] = d;
                    v[2][i] = 3 * k - 2 * d;
                }
                break;
            }
            case "macd": {
                double fast = c.get(0)[4];
                double slow = fast;
                double dea = 0;
                for (int i = 0; i < n; i++) {
                    fast = fast * 11 / 13 + c.get(i)[4] * 2 / 13;
                    slow = slow * 25 / 27 + c.get(i)[4] * 2 / 27;
                    double dif = fast - slow;
                    dea = dea * 8 / 10 + dif * 2 / 10;
                    v[0][i] = dea;
                    v[1][i] = dif;
                    v[2][i] = 2 * (dif - dea);
                }
                break;
            }
            case "rsi": {
                int[] periods = {6, 12, 24};
                for (int p = 0; p < 3; p++) {
                    double up = 0;
                    double all = 0;
                    for (int i = 0; i < n; i++) {
                        double change = i == 0 ? 0 : c.get(i)[4] - c.get(i - 1)[4];
                        up = (up * (periods[p] - 1) + Math.max(change, 0)) / periods[p];
                        all = (all * (periods[p] - 1) + Math.abs(change)) / periods[p];
                        v[p][i] = all == 0 ? 50 : up / all * 100;
                    }
                }
                break;
            }
            default: {
                for (int i = 0; i < n; i++) {
                    double mid = mean(c, i, 20);
                    double sum = 0;
                    int from = Math.max(0, i - 19);
                    for (int j = from; j <= i; j++) {
                        sum += Math.pow(c.get(j)[4] - mid, 2);
                    }
                    double sd = Math.sqrt(sum / (i - from + 1));
                    v[0][i] = mid;
                    v[1][i] = mid + 2 * sd;
                    v[2][i] = mid - 2 * sd;
                }
                break;
            }
        }
        return v;
    }

    // ---- from today's minute line ----

    private List<double[]> today(String asset) {
        return lastDays(asset, 1, new double[1]).get(0);
    }

    /**
     * The net money flow of today by minute ("HHmm", the amount that came in less the amount that
     * went out so far: a minute's amount counts in when its price rose), with its highest and lowest.
     */
    private String moneyFlow(String body) {
        String asset = QuoteRoutes.param(body, "assetId");
        if (!quotes.has(asset)) {
            return QuoteRoutes.ok("{\"data\":[],\"max\":0,\"min\":0}");
        }
        List<String> rows = new ArrayList<>();
        double net = 0;
        double max = 0;
        double min = 0;
        double before = 0;
        java.time.format.DateTimeFormatter hhmm = java.time.format.DateTimeFormatter.ofPattern("HHmm").withZone(zone(asset));
        for (double[] m : today(asset)) {
            net += Math.signum(m[1] - (before == 0 ? m[1] : before)) * m[1] * m[2] * 0.3;
            before = m[1];
            max = Math.max(max, net);
            min = Math.min(min, net);
            rows.add("[\"" + hhmm.format(java.time.Instant.ofEpochMilli((long) m[0])) + "\",\"" + (long) net + "\"]");
        }
        return QuoteRoutes.ok("{\"data\":[" + String.join(",", rows) + "],\"max\":" + (long) max + ",\"min\":" + (long) min + "}");
    }

    /**
     * Today's money in and out by order size: a minute's amount (as in moneyFlow) counts in when
     * its price rose and out when it fell, as a large, mid or small order by its volume against the
     * day's mean volume. An unknown asset has none.
     */
    private String moneyInOut(String body) {
        String asset = QuoteRoutes.param(body, "assetId");
        if (!quotes.has(asset)) {
            return QuoteRoutes.ok("null");
        }
        List<double[]> line = today(asset);
        double mean = 0;
        for (double[] m : line) {
            mean += m[2] / line.size();
        }
        double[][] flows = new double[2][3];
        for (int k = 1; k < line.size(); k++) {
            double[] m = line.get(k);
            double before = line.get(k - 1)[1];
            if (m[1] != before) {
                flows[m[1] > before ? 0 : 1][m[2] > 1.5 * mean ? 0 : m[2] > 0.5 * mean ? 1 : 2] += m[1] * m[2] * 0.3;
            }
        }
        String[] sizes = {"large", "mid", "small"};
        StringBuilder out = new StringBuilder("{\"assetId\":\"" + asset + "\",\"ts\":" + System.currentTimeMillis());
        for (int d = 0; d < 2; d++) {
            out.append(",\"total").append(d == 0 ? "In" : "Out").append("\":").append((long) (flows[d][0] + flows[d][1] + flows[d][2]));
            for (int z = 0; z < 3; z++) {
                out.append(",\"").append(sizes[z]).append("Order").append(d == 0 ? "In" : "Out").append("\":").append((long) flows[d][z]);
            }
        }
        return QuoteRoutes.ok(out + "}");
    }

    /** Today's trades, one a minute, newest first, count of them before the position pos. */
    private String trades(String body) {
        String asset = QuoteRoutes.param(body, "assetId");
        List<double[]> line = quotes.has(asset) ? today(asset) : new ArrayList<>();
        int before = QuoteRoutes.param(body, "pos").isEmpty() ? line.size() + 1 : Quotes.parseInt(QuoteRoutes.param(body, "pos"));
        int count = Math.max(1, Quotes.parseInt(QuoteRoutes.param(body, "count")));
        double lot = Math.max(1, quotes.number(asset, "105"));
        List<String> rows = new ArrayList<>();
        for (int k = Math.min(line.size(), before - 1) - 1; k >= 0 && rows.size() < count; k--) {
            double[] m = line.get(k);
            java.time.LocalTime time = java.time.Instant.ofEpochMilli((long) m[0]).atZone(zone(asset)).toLocalTime();
            rows.add("{\"pos\":" + (k + 1) + ",\"assetId\":\"" + asset + "\",\"time\":" + time.toSecondOfDay() + ",\"price\":"
                    + Quotes.price(asset, m[1]) + ",\"volume\":" + (long) (Math.max(1, Math.round(m[2] / lot / 50)) * lot)
                    + ",\"type\":0,\"up\":" + (k == 0 || m[1] >= line.get(k - 1)[1]) + "}");
        }
        return QuoteRoutes.ok("{\"data\":[" + String.join(",", rows) + "]}");
    }

    /** Today's volume at each price, split into bought (the price rose to it), sold (fell) and neither. */
    private String priceVolume(String body) {
        String asset = QuoteRoutes.param(body, "assetId");
        TreeMap<Double, double[]> levels = new TreeMap<>();
        double total = 0;
        double before = 0;
        for (double[] m : quotes.has(asset) ? today(asset) : new ArrayList<double[]>()) {
            double[] level = levels.computeIfAbsent(m[1], p -> new double[3]);
            level[before == 0 || m[1] == before ? 1 : m[1] > before ? 0 : 2] += m[2];
            total += m[2];
            before = m[1];
        }
        List<String> rows = new ArrayList<>();
        for (java.util.Map.Entry<Double, double[]> level : levels.descendingMap().entrySet()) {
            double[] v = level.getValue();
            double sum = v[0] + v[1] + v[2];
            rows.add(String.format(Locale.ROOT, "{\"price\":%s,\"buy\":%d,\"mid\":%d,\"sell\":%d,\"total\":%d,\"percent\":\"%.2f%%\"}",
                    Quotes.price(asset, level.getKey()), (long) v[0], (long) v[1], (long) v[2], (long) sum, sum / total * 100));
        }
        return QuoteRoutes.ok("[" + String.join(",", rows) + "]");
    }
}
