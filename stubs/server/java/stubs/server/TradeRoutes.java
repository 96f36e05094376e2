package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The trade server (/api/ef), doing its work from what the app sends and keeping it for the run:
 * <ul>
 * <li>Cash: each fund account's balances per currency, as data/api/ef/EF01180004.json gives them.
 * An asset transfer (EF01100832) moves the amount from one account's balances to the other's; it is
 * refused without an amount above 0 (the app sends the typed amount unchecked) or above the
 * transferable balance. A buy order holds its value (price times quantity) from the buying power
 * (enableBalance) until it is cancelled. The accounts (EF01180004), an account's balances
 * (EF01110003) and its balance in one currency (EF01110004, over the fields of its data file) are
 * answered from them.</li>
 * <li>Orders: an order placed (EF01100302) gets the next order number and is listed in today's
 * orders of its account on both apps' lists (EF01100806, EF01110112: each after its data file's
 * orders); it is refused when the stock is unknown (quotes.txt), the quantity is not above 0, or
 * the buying power (a buy) or the holding less its open sell orders (a sell) does not cover it. A
 * cancel (EF01100304) marks the order cancelled (status 6, no more cancel or change) and frees
 * what it held; a change (entrustType B) sets its price and quantity.</li>
 * <li>The max buy (EF01100301): the whole lots (quotes.txt field 105) that the account's buying
 * power in the stock's currency pays at the price asked (or at the last price, field 2).</li>
 * <li>Holdings (EF01110005): each account's own, data/api/ef/EF01110005/ACCOUNT.json, else
 * EF01110005.json, the sellable quantity less the open sell orders; asked for one stock
 * (stockCode, as the order screen asks for its max-sell), only that stock.</li>
 * <li>The lite trade screen (/user_account): an account's holdings (stock_position) as EF01110005 above; the totals
 * (query_total_assets_new) of the client's fund accounts (the one asked, if any), each with its kept balances' assets
 * and its holdings' income and that income's ratio to their cost, in HKD, USD and CNY at fixed rates.</li>
 * <li>The investment calendar (EF0501004): the market holidays of EF0501004.json (one year's, at
 * UTC midnight) that fall in the month asked (yyyyMM), dated in the year asked.</li>
 * </ul>
 * A request that names no fund account (the lite app sends none) is for the client's main account
 * (mainFlag 1). A broker login (/ptf_api/brk_login) with no password is refused (the app sends an
 * empty password unchecked). Every other request gets no answer here, so the data files answer it.
 * The financing account, its payments and the wallet are {@link FinancingRoutes}.
 */
final class TradeRoutes {

    private static final String OK = "EM0512000000";
    private static final String[] BALANCES = {"currentBalance", "enableBalance", "fetchBalance", "frozenBalance",
            "transferBalance", "marketValue", "asset"};

    /** EF01180004.json, loaded on first use: the fund accounts and their balances. */
    private static JsonObject accounts;
    /** The orders placed in this run, oldest first. */
    private static final List<JsonObject> orders = new ArrayList<>();
    /** Order number -> the value that the buy order holds from the buying power. */
    private static final Map<String, BigDecimal> held = new HashMap<>();
    /** The data files' orders cancelled in this run. */
    private static final Set<String> cancelled = ConcurrentHashMap.newKeySet();
    private static int lastOrderNo;
    /** HKD for one unit of each currency (trade server code: CNY 0, USD 1, HKD 2), the rates that the totals use, and the totals' prefixes. */
    private static final String[] HKD_PER = {"1.08", "7.80", "1"};
    private static final String[] TOTALS_IN = {"cn", "us", "hk"};

    private TradeRoutes() {
    }

    static void register(File root, StandInServer server) {
        server.route("/api/ef", (method, path, params, body) -> answer(root, body));
        server.route("/ptf_api/brk_login", (method, path, params, body) -> {
            String pwd = field(body, "pwd");
            return pwd.isEmpty() || "null".equals(pwd)
                    ? "{\"code\":2201,\"message\":\"Please enter the password\",\"result\":null}" : null;
        });
        server.route("/user_account/stock_position", (method, path, params, body) -> answer(root, body));
        server.route("/user_account/query_total_assets_new", (method, path, params, body) -> totals(root, field(body, "fundAccount")));
        FinancingRoutes.register(root, server);
    }

    private static synchronized String answer(File root, String body) {
        try {
            // a request that names no fund account (the lite app's) is for the client's main one
            String account = field(body, "fundAccount").isEmpty() ? mainAccount(root) : field(body, "fundAccount");
            switch (field(body, "functionId")) {
                case "EF01100832":
                    return transfer(root, body, account);
                case "EF01100302":
                    return place(root, body, account);
                case "EF01100304":
                    return cancelOrChange(root, body);
                case "EF01100806":
                case "EF01110112":
                    return todayOrders(root, field(body, "functionId"), account);
                case "EF01100301":
                    return maxBuy(root, body, account);
                case "EF01110005":
                    return holdings(root, account, field(body, "stockCode"));
                case "EF01110003":
                    return account(root, account) == null ? null : ok(account(root, account).get("cashInfos"));
                case "EF01110004":
                    return cashIn(root, account, field(body, "toMoneyType"));
                case "EF01180004":
                    return accounts(root).toString();
                case "EF0501004":
                    return calendar(root, field(body, "month"));
                default:
                    return null;
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static String transfer(File root, String body, String account) throws IOException {
        BigDecimal amount = decimal(field(body, "occurBalance"));
        String moneyType = field(body, "moneyType");
        String to = field(body, "toFundAccount");
        if (amount == null || amount.signum() <= 0) {
            return refuse("Please enter a transfer amount above 0");
        }
        JsonObject from = cash(root, account, moneyType);
        if (from == null || account(root, to) == null || amount.compareTo(decimal(from, "transferBalance")) > 0) {
            return refuse("The transfer amount is above the transferable balance");
        }
        String[] moved = {"currentBalance", "enableBalance", "fetchBalance", "transferBalance", "asset"};
        move(root, account, moneyType, amount.negate(), moved);
        move(root, to, moneyType, amount, moved);
        return null;
    }

    private static String place(File root, String body, String account) throws IOException {
        String code = field(body, "stockCode");
        Map<String, String> quote = quote(root, code);
        BigDecimal amount = decimal(field(body, "entrustAmount"));
        BigDecimal price = decimal(field(body, "entrustPrice"));
        boolean buy = "1".equals(field(body, "entrustBs"));
        if (quote == null || account(root, account) == null) {
            return refuse("No such stock or account");
        }
        if (amount == null || amount.signum() <= 0 || price == null || price.signum() < 0) {
            return refuse("Please enter a quantity above 0 and a price");
        }
        // a market order (entrustProp d or w) is sent at price 0: it is held at the last price
        BigDecimal value = (price.signum() == 0 ? decimal(quote.get("2")) : price).multiply(amount);
        String moneyType = moneyType(quote.get("asset"));
        if (buy && value.compareTo(decimal(cash(root, account, moneyType), "enableBalance")) > 0) {
            return refuse("The buying power does not cover this order");
        }
        if (!buy && amount.compareTo(sellable(root, account, code)) > 0) {
            return refuse("The holding does not cover this order");
        }
        JsonObject order = new JsonObject();
        String no = String.valueOf(nextOrderNo(root));
        LocalDateTime now = LocalDateTime.now();
        order.addProperty("entrustNo", no);
        order.addProperty("fundAccount", account);
        order.addProperty("entrustDate", now.format(DateTimeFormatter.BASIC_ISO_DATE));
        order.addProperty("entrustTime", now.format(DateTimeFormatter.ofPattern("HHmmss")));
        order.addProperty("assetId", quote.get("asset"));
        order.addProperty("stockCode", quote.get("asset").replaceFirst("\\..*", ""));
        String name = field(body, "stockName");
        order.addProperty("stockName", name.isEmpty() ? quote.getOrDefault("name", code).replace('-', ' ') : name);
        order.addProperty("exchangeType", field(body, "exchangeType"));
        order.addProperty("moneyType", moneyType);
        order.addProperty("entrustBs", buy ? "1" : "2");
        order.addProperty("stype", buy ? 1 : 2);
        order.addProperty("secSType", Integer.parseInt(quote.getOrDefault("type", "0")));
        order.addProperty("entrustProp", field(body, "entrustProp"));
        order.addProperty("entrustPrice", price.toPlainString());
        order.addProperty("entrustAmount", amount.toPlainString());
        order.addProperty("businessAmount", "0");
        order.addProperty("businessPrice", "0");
        order.addProperty("entrustStatus", "2");
        order.addProperty("cancelable", "1");
        order.addProperty("modifiable", "1");
        orders.add(order);
        if (buy) {
            hold(root, order, value);
        }
        return withOrderNo(read(root, "EF01100302"), no);
    }

    private static String cancelOrChange(File root, String body) throws IOException {
        String no = field(body, "entrustNoFirst");
        boolean change = "B".equals(field(body, "entrustType"));
        JsonObject order = orders.stream().filter(o -> no.equals(o.get("entrustNo").getAsString())).findFirst().orElse(null);
        if (order == null && !change && !no.isEmpty()) {
            cancelled.add(no); // one of the data files' orders
        } else if (order != null) {
            if (!"1".equals(order.get("cancelable").getAsString())) {
                return refuse("The order can no longer be cancelled or changed");
            }
            hold(root, order, null);
            if (change) {
                // the main app sends the new price and quantity as newEntrust*, the lite app as entrust*
                String price = field(body, "newEntrustPrice");
                String amount = field(body, "newEntrustAmount");
                order.addProperty("entrustPrice", price.isEmpty() ? field(body, "entrustPrice") : price);
                order.addProperty("entrustAmount", amount.isEmpty() ? field(body, "entrustAmount") : amount);
                if ("1".equals(order.get("entrustBs").getAsString())) {
                    hold(root, order, decimal(order, "entrustPrice").multiply(decimal(order, "entrustAmount")));
                }
            } else {
                markCancelled(order);
            }
        }
        // a cancel's result is the order number (the lite app reads it as a string), a change's the data file's
        return change ? withOrderNo(read(root, "EF01100304"), no) : "{\"errorId\":\"" + OK + "\",\"errorMsg\":\"\",\"result\":\"" + no + "\"}";
    }

    /** Holds value of the order's account's buying power in its currency, after freeing what it held before (value null: frees only). */
    private static void hold(File root, JsonObject order, BigDecimal value) throws IOException {
        String no = order.get("entrustNo").getAsString();
        String account = order.get("fundAccount").getAsString();
        String moneyType = order.get("moneyType").getAsString();
        BigDecimal before = held.remove(no);
        if (before != null) {
            move(root, account, moneyType, before, "enableBalance");
            move(root, account, moneyType, before.negate(), "frozenBalance");
        }
        if (value != null) {
            held.put(no, value);
            move(root, account, moneyType, value.negate(), "enableBalance");
            move(root, account, moneyType, value, "frozenBalance");
        }
    }

    private static void markCancelled(JsonObject order) {
        order.addProperty("entrustStatus", "6");
        order.addProperty("cancelable", "0");
        order.addProperty("modifiable", "0");
    }

    /** The function's data file's orders (those cancelled in this run marked so), then this run's orders of the account. */
    private static String todayOrders(File root, String function, String account) throws IOException {
        JsonObject answer = JsonParser.parseString(read(root, function)).getAsJsonObject();
        JsonArray data = data(answer);
        for (JsonElement row : data) {
            if (cancelled.contains(row.getAsJsonObject().get("entrustNo").getAsString())) {
                markCancelled(row.getAsJsonObject());
            }
        }
        for (JsonObject order : orders) {
            if (order.get("fundAccount").getAsString().equals(account)) {
                data.add(order);
            }
        }
        return answer.toString();
    }

    private static String maxBuy(File root, String body, String account) throws IOException {
        Map<String, String> quote = quote(root, field(body, "stockCode"));
        if (quote == null) {
            return null;
        }
        BigDecimal price = decimal(field(body, "entrustPrice"));
        if (price == null || price.signum() <= 0) {
            price = decimal(quote.get("2"));
        }
        BigDecimal lot = decimal(quote.getOrDefault("105", "1"));
        BigDecimal power = decimal(cash(root, account, moneyType(quote.get("asset"))), "enableBalance");
        long max = power.signum() <= 0 || price == null ? 0
                : power.divide(price.multiply(lot), 0, RoundingMode.FLOOR).multiply(lot).longValue();
        JsonObject answer = JsonParser.parseString(read(root, "EF01100301")).getAsJsonObject();
        JsonObject row = data(answer).get(0).getAsJsonObject();
        row.addProperty("enableAmount", String.valueOf(max));
        row.addProperty("cashAmount", String.valueOf(max));
        return answer.toString();
    }

    /** The account's holdings (of one stock when code is given), each one's sellable quantity less the account's open sell orders. */
    private static String holdings(File root, String account, String code) throws IOException {
        File own = new File(root, "data/api/ef/EF01110005/" + account + ".json");
        JsonObject answer = JsonParser.parseString(account.matches("\\w+") && own.isFile()
                ? new String(Files.readAllBytes(own.toPath()), StandardCharsets.UTF_8) : read(root, "EF01110005")).getAsJsonObject();
        JsonArray kept = new JsonArray();
        for (JsonElement row : data(answer)) {
            String stock = row.getAsJsonObject().get("assetId").getAsString().replaceFirst("\\..*", "");
            if (code.isEmpty() || sameCode(stock, code)) {
                BigDecimal selling = BigDecimal.ZERO;
                for (JsonObject order : orders) {
                    if (open(order, account, stock) && "2".equals(order.get("entrustBs").getAsString())) {
                        selling = selling.add(decimal(order, "entrustAmount"));
                    }
                }
                row.getAsJsonObject().addProperty("enableAmount", decimal(row.getAsJsonObject(), "enableAmount").subtract(selling).toPlainString());
                kept.add(row);
            }
        }
        answer.getAsJsonObject("result").add("data", kept);
        return answer.toString();
    }

    private static BigDecimal sellable(File root, String account, String code) throws IOException {
        JsonArray rows = data(JsonParser.parseString(holdings(root, account, code)).getAsJsonObject());
        return rows.size() == 0 ? BigDecimal.ZERO : decimal(rows.get(0).getAsJsonObject(), "enableAmount");
    }

    private static boolean open(JsonObject order, String account, String code) {
        return order.get("fundAccount").getAsString().equals(account) && sameCode(order.get("stockCode").getAsString(), code)
                && "1".equals(order.get("cancelable").getAsString());
    }

    /** The account's balance in one currency over the fields of EF01110004.json (the currency that the account's summary is in, if none is asked). */
    private static String cashIn(File root, String account, String moneyType) throws IOException {
        JsonObject acct = account(root, account);
        if (acct == null) {
            return null;
        }
        if (moneyType.isEmpty()) {
            moneyType = acct.getAsJsonObject("cashSumInfo").get("moneyType").getAsString();
        }
        JsonObject answer = JsonParser.parseString(read(root, "EF01110004")).getAsJsonObject();
        JsonObject row = data(answer).get(0).getAsJsonObject();
        JsonObject cash = cash(root, account, moneyType);
        row.addProperty("moneyType", moneyType);
        for (String f : BALANCES) {
            row.add(f, cash.get(f));
            if (row.has(f + currency(moneyType))) {
                row.add(f + currency(moneyType), cash.get(f));
            }
        }
        return answer.toString();
    }

    /** The lite trade screen's totals (TradeAccountDetailsBean) of the client's fund accounts, or only the one asked. */
    private static synchronized String totals(File root, String asked) {
        try {
            JsonArray rows = new JsonArray();
            BigDecimal all = BigDecimal.ZERO;
            for (JsonElement client : data(accounts(root))) {
                for (JsonElement each : client.getAsJsonObject().getAsJsonObject("clientInfo").getAsJsonArray("fundAccts")) {
                    JsonObject acct = each.getAsJsonObject();
                    String account = acct.get("fundAccount").getAsString();
                    if (!asked.isEmpty() && !asked.equals(account)) {
                        continue;
                    }
                    BigDecimal assets = BigDecimal.ZERO;
                    BigDecimal income = BigDecimal.ZERO;
                    BigDecimal value = BigDecimal.ZERO;
                    for (JsonElement cash : acct.getAsJsonArray("cashInfos")) {
                        assets = assets.add(inHkd(decimal(cash.getAsJsonObject(), "asset"), cash.getAsJsonObject().get("moneyType").getAsString()));
                    }
                    for (JsonElement row : data(JsonParser.parseString(holdings(root, account, "")).getAsJsonObject())) {
                        String moneyType = moneyType(row.getAsJsonObject().get("assetId").getAsString());
                        income = income.add(inHkd(decimal(row.getAsJsonObject(), "incomeBalance"), moneyType));
                        value = value.add(inHkd(decimal(row.getAsJsonObject(), "marketValue"), moneyType));
                    }
                    BigDecimal cost = value.subtract(income);
                    String ratio = (cost.signum() == 0 ? BigDecimal.ZERO : income.multiply(BigDecimal.valueOf(100)).divide(cost, 2, RoundingMode.HALF_UP)) + "%";
                    JsonObject row = new JsonObject();
                    row.addProperty("fundAccount", account);
                    row.addProperty("assetProp", acct.get("assetProp").getAsString());
                    row.addProperty("assetPropName", "0".equals(acct.get("assetProp").getAsString()) ? "Cash" : "Margin");
                    for (int c = 0; c < HKD_PER.length; c++) {
                        row.addProperty(TOTALS_IN[c] + "TotalAssets", fromHkd(assets, c));
                        row.addProperty(TOTALS_IN[c] + "TotalIncomeBalance", fromHkd(income, c));
                        row.addProperty(TOTALS_IN[c] + "TotalIncomeBalanceRatio", ratio);
                    }
                    rows.add(row);
                    all = all.add(assets);
                }
            }
            JsonObject result = new JsonObject();
            for (int c = 0; c < HKD_PER.length; c++) {
                result.addProperty(TOTALS_IN[c] + "TotalAccountAssets", fromHkd(all, c));
            }
            result.add("queryTotalAssetsResp", rows);
            return "{\"errorId\":\"" + OK + "\",\"errorMsg\":\"\",\"result\":" + result + "}";
        } catch (IOException e) {
            return null;
        }
    }

    private static BigDecimal inHkd(BigDecimal amount, String moneyType) {
        return amount.multiply(new BigDecimal(HKD_PER[Integer.parseInt(moneyType)]));
    }

    private static String fromHkd(BigDecimal hkd, int moneyType) {
        return hkd.divide(new BigDecimal(HKD_PER[moneyType]), 2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String calendar(File root, String month) throws IOException {
        if (!month.matches("\\d{6}")) {
            return null;
        }
        JsonObject answer = JsonParser.parseString(read(root, "EF0501004")).getAsJsonObject();
        JsonArray days = new JsonArray();
        for (JsonElement row : data(answer)) {
            LocalDate day = Instant.ofEpochMilli(row.getAsJsonObject().get("normalDate").getAsLong()).atZone(ZoneOffset.UTC).toLocalDate();
            if (day.getMonthValue() == Integer.parseInt(month.substring(4))) {
                day = day.withYear(Integer.parseInt(month.substring(0, 4)));
                // the app shows the date in the phone's time zone
                row.getAsJsonObject().addProperty("normalDate", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                days.add(row);
            }
        }
        answer.getAsJsonObject("result").add("data", days);
        return answer.toString();
    }

    /** Adds delta to the fields of the account's balance in the currency, and of its summary (in its currency, or the fields named for this currency). */
    private static void move(File root, String account, String moneyType, BigDecimal delta, String... fields) throws IOException {
        JsonObject cash = cash(root, account, moneyType);
        JsonObject sum = account(root, account).getAsJsonObject("cashSumInfo");
        boolean sameCurrency = moneyType.equals(sum.get("moneyType").getAsString());
        for (String f : fields) {
            add(cash, f, delta);
            if (sameCurrency) {
                add(sum, f, delta);
            }
            add(sum, f + currency(moneyType), delta);
        }
    }

    private static void add(JsonObject row, String field, BigDecimal delta) {
        if (row.has(field)) {
            row.addProperty(field, decimal(row, field).add(delta).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
    }

    private static JsonObject accounts(File root) throws IOException {
        if (accounts == null) {
            accounts = JsonParser.parseString(read(root, "EF01180004")).getAsJsonObject();
        }
        return accounts;
    }

    private static String mainAccount(File root) throws IOException {
        for (JsonElement client : data(accounts(root))) {
            for (JsonElement acct : client.getAsJsonObject().getAsJsonObject("clientInfo").getAsJsonArray("fundAccts")) {
                if ("1".equals(acct.getAsJsonObject().get("mainFlag").getAsString())) {
                    return acct.getAsJsonObject().get("fundAccount").getAsString();
                }
            }
        }
        return "";
    }

    private static JsonObject account(File root, String account) throws IOException {
        for (JsonElement client : data(accounts(root))) {
            for (JsonElement acct : client.getAsJsonObject().getAsJsonObject("clientInfo").getAsJsonArray("fundAccts")) {
                if (acct.getAsJsonObject().get("fundAccount").getAsString().equals(account)) {
                    return acct.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The account's balances in the currency (a currency that it has not held yet starts at 0), or null for an unknown account. */
    private static JsonObject cash(File root, String account, String moneyType) throws IOException {
        JsonObject acct = account(root, account);
        if (acct == null) {
            return null;
        }
        for (JsonElement row : acct.getAsJsonArray("cashInfos")) {
            if (row.getAsJsonObject().get("moneyType").getAsString().equals(moneyType)) {
                return row.getAsJsonObject();
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("moneyType", moneyType);
        for (String f : BALANCES) {
            row.addProperty(f, "0.00");
        }
        acct.getAsJsonArray("cashInfos").add(row);
        return row;
    }

    /** The stock's quotes.txt fields ("asset" its asset id), matched by code without leading zeros, or null. */
    private static Map<String, String> quote(File root, String code) throws IOException {
        for (String line : Files.readAllLines(new File(root, "quotes.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            if (line.trim().startsWith("#") || parts[0].isEmpty() || code.isEmpty() || !sameCode(parts[0].replaceFirst("\\..*", ""), code)) {
                continue;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("asset", parts[0].toUpperCase());
            for (String part : parts) {
                if (part.indexOf('=') > 0) {
                    fields.put(part.substring(0, part.indexOf('=')), part.substring(part.indexOf('=') + 1));
                }
            }
            return fields;
        }
        return null;
    }

    /** The next order number: one above the highest in today's orders (the main app's data file) and this run's. */
    private static int nextOrderNo(File root) throws IOException {
        if (lastOrderNo == 0) {
            Matcher no = Pattern.compile("\"entrustNo\"\\s*:\\s*\"(\\d+)\"").matcher(read(root, "EF01100806"));
            while (no.find()) {
                lastOrderNo = Math.max(lastOrderNo, Integer.parseInt(no.group(1)));
            }
        }
        return ++lastOrderNo;
    }

    private static boolean sameCode(String a, String b) {
        return a.replaceFirst("^0+(?=.)", "").equalsIgnoreCase(b.replaceFirst("^0+(?=.)", ""));
    }

    /** The trade server's currency code of a stock: HKD 2, USD 1, else CNY 0. */
    private static String moneyType(String assetId) {
        return assetId.endsWith(".HK") ? "2" : assetId.endsWith(".US") ? "1" : "0";
    }

    /** The suffix of the summary fields named for a currency (enableBalanceHKD). */
    private static String currency(String moneyType) {
        return "2".equals(moneyType) ? "HKD" : "1".equals(moneyType) ? "USD" : "CNY";
    }

    private static String withOrderNo(String answer, String no) {
        return answer.replaceAll("\"entrustNo\"\\s*:\\s*\"[^\"]*\"", Matcher.quoteReplacement("\"entrustNo\":\"" + no + "\""));
    }

    private static JsonArray data(JsonObject answer) {
        return answer.getAsJsonObject("result").getAsJsonArray("data");
    }

    private static String ok(JsonElement data) {
        return "{\"errorId\":\"" + OK + "\",\"errorMsg\":\"\",\"result\":{\"data\":" + data + "}}";
    }

    private static String refuse(String message) {
        return "{\"errorId\":\"EM0512000031\",\"errorMsg\":\"" + message + "\",\"result\":null}";
    }

    private static String read(File root, String function) throws IOException {
        return new String(Files.readAllBytes(new File(root, "data/api/ef/" + function + ".json").toPath()), StandardCharsets.UTF_8);
    }

    static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** A number field of a row (0 when the row or the field is missing). */
    private static BigDecimal decimal(JsonObject row, String field) {
        BigDecimal value = row == null || !row.has(field) ? null : decimal(row.get(field).getAsString());
        return value == null ? BigDecimal.ZERO : value;
    }

    /** A string or number field of the request's JSON, or "" when it has none. */
    static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(body == null ? "" : body);
        return m.find() ? m.group(1) : "";
    }
}
