package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The trade server (/api/ef), doing its work from what the app sends and keeping it for the run:
 * <ul>
 * <li>Clients: those of data/api/ef/EF01180004.json, and each trade account that a user binds
 * ({@link UserRoutes#bound}), which gets its client on first use: one cash fund account (F and the
 * trade account) with a starting balance in HKD, no holdings and none of the data files' orders. A
 * request's client is the one its clientId names, else its user's trade account, else the first.</li>
 * <li>Cash: each fund account's balances per currency; its market value in a currency is its holdings' there at their
 * last prices (see Holdings), and its assets its cash and that market value.
 * An asset transfer (EF01100832) moves the amount from one account's balances to the other's; it is
 * refused without an amount above 0 (the app sends the typed amount unchecked) or above the
 * transferable balance; it is kept as a fund journal row of each account, which the journal (EF01100404
 * today's, EF01100417 between the dates asked) lists with the data file's rows (F1001's), newest first. The deals
 * between the dates asked (EF01100411) are F1001's data file's rows of those dates, none for another account. A buy order holds its value (price times quantity) from the buying power
 * (enableBalance) until it is cancelled. The accounts (EF01180004), an account's balances
 * (EF01110003) and its balance in one currency (EF01110004, over the fields of its data file; its ledger balance the current balance) are
 * answered from them; the client's accounts without balances too (EF01281002).</li>
 * <li>Orders: an order placed (EF01100302) gets the next order number and is listed in today's
 * orders of its account on both apps' lists (EF01100806, EF01110112: F1001's after its data file's
 * orders); it is refused when the stock is unknown (quotes.txt), the quantity is not above 0, or
 * the buying power (a buy) or the holding less its open sell orders (a sell) does not cover it. A
 * cancel (EF01100304) marks the order cancelled (status 6, no more cancel or change) and frees
 * what it held; a change (entrustType B) sets its price and quantity. The account's orders of one stock, for the charts'
 * marks (/api/get_trade_order_list), are the lite history's and today's lists' orders of it (see tradeOrders).</li>
 * <li>Condition orders, kept per fund account (the data file's first client's main account starts with those of
 * EF01180005.json, another with none): the condition sheet page's list (EF01180005) answers the account's; a change
 * (EF01100342) sets an open one's price, quantity and trigger price (touchPrice2), a cancel (EF01100343) marks it
 * cancelled (status 6, no more cancel or change); another is refused. The lite app's list (/strategy/entrust_list, a
 * page of pageSize) answers the main account's as its rows (orderState 1 open, 2 cancelled), and its cancel
 * (/strategy/cancel_order, the id, the order number) is that cancel.</li>
 * <li>The max buy (EF01100301): the whole lots (quotes.txt field 105) that the account's buying
 * power in the stock's currency pays at the price asked (or at the last price, field 2).</li>
 * <li>Holdings (EF01110005): each account's own, data/api/ef/EF01110005/ACCOUNT.json, else
 * EF01110005.json, at the stock's last price (quotes.txt field 2: its market value, income and income ratio to
 * its cost), the sellable quantity less the open sell orders; asked for one stock
 * (stockCode, as the order screen asks for its max-sell), only that stock. The max sell (EF01110101) is
 * that stock's sellable quantity.</li>
 * <li>The lite trade screen (/user_account): an account's holdings (stock_position) as EF01110005 above; the totals
 * (query_total_assets_new) of the client's fund accounts (the one asked, if any), each with its kept balances' assets
 * and its holdings' income and that income's ratio to their cost, in HKD, USD and CNY at fixed rates. The trade
 * account screen: one account's totals (query_total_assets), its balances in one currency (query_assets) and its
 * holdings' profit since the previous close (get_today_stock_profit); the main trade tab's (get_today_income_balance) is
 * that of the client's accounts, with its IPO applications in transit. The trade permissions
 * (/user_page/trade_permission) of the client asked, from its accounts.</li>
 * <li>The investment calendar (EF0501004): the market holidays of EF0501004.json (one year's, at
 * UTC midnight) that fall in the month asked (yyyyMM), dated in the year asked.</li>
 * <li>The trade password of each client (stubs/server/trade-passwords.txt, its line "bound" for a trade account that a
 * user binds), sent as the app's JFSecurity encrypts it, with the key beside it (see {@link #typed}): the trade login
 * (10000001, EF01180200) with another is refused as a wrong one (112128, with the wrong tries since the last right one,
 * passwordErrorCount), as is a change (EF01100201) whose old password is another; a change made keeps the new one for
 * the run. A login by the fingerprint's token (no password) is not checked.</li>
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

    /** EF01180004.json, loaded on first use: the fund accounts and their balances (their market values and assets worked out on each use). */
    private static JsonObject accounts;
    /** The orders placed in this run, oldest first. */
    private static final List<JsonObject> orders = new ArrayList<>();
    /** Order number -> the value that the buy order holds from the buying power. */
    private static final Map<String, BigDecimal> held = new HashMap<>();
    /** The data files' orders cancelled in this run. */
    private static final Set<String> cancelled = ConcurrentHashMap.newKeySet();
    private static int lastOrderNo;
    /** The run's transfers as fund journal rows, one for each account (fundAccount), oldest first. */
    private static final List<JsonObject> journal = new ArrayList<>();
    private static long lastSerialNo;
    /** Fund account -> its condition orders (EF01180005's rows), oldest first. */
    private static final Map<String, List<JsonObject>> conditions = new HashMap<>();
    /** The fund accounts opened in this run for a trade account that a user bound: they hold no stocks. */
    private static final Set<String> opened = ConcurrentHashMap.newKeySet();
    /** What a newly bound trade account's fund account starts with, in HKD. */
    private static final String STARTING_BALANCE = "100000.00";
    /** The total assets (HKD) from which a client counts as a professional investor. */
    private static final BigDecimal PI_ASSETS = new BigDecimal("8000000");
    /** HKD for one unit of each currency (trade server code: CNY 0, USD 1, HKD 2), the rates that the totals use, and the totals' prefixes. */
    private static final String[] HKD_PER = {"1.08", "7.80", "1"};
    private static final String[] TOTALS_IN = {"cn", "us", "hk"};
    /** Trade account -> its trade password (trade-passwords.txt's, changed in this run), loaded on first use. */
    private static Map<String, String> passwords;
    /** Trade account -> the wrong trade passwords sent since its last right one. */
    private static final Map<String, Integer> wrongTries = new HashMap<>();

    private TradeRoutes() {
    }

    static void register(File root, StandInServer server) {
        server.route("/api/ef", (method, path, params, body) -> answer(root, body));
        server.route("/ptf_api/brk_login", (method, path, params, body) -> {
            String pwd = field(body, "pwd");
            return pwd.isEmpty() || "null".equals(pwd)
                    ? "{\"code\":2201,\"message\":\"Please enter the password\",\"result\":null}" : null;
        });
        server.route("/user_account/stock_position", (method, path, params, body) -> {
            // the holdings of the market asked (exchangeType: K HK, P US), each market's tab asking for its own
            String answer = answer(root, body);
            String market = field(body, "exchangeType");
            if (answer == null || market.isEmpty()) {
                return answer;
            }
            JsonObject holdings = JsonParser.parseString(answer).getAsJsonObject();
            JsonArray kept = new JsonArray();
            data(holdings).forEach(row -> {
                if (market.equals(row.getAsJsonObject().get("exchangeType").getAsString())) {
                    kept.add(row);
                }
            });
            holdings.getAsJsonObject("result").add("data", kept);
            return holdings.toString();
        });
        server.route("/strategy/entrust_list", (method, path, params, body) -> liteConditions(root, body));
        server.route("/strategy/cancel_order", (method, path, params, body) -> liteCancelCondition(root, body));
        server.route("/user_account/query_total_assets_new", (method, path, params, body) -> totals(root, body));
        server.route("/user_account/query_total_assets", (method, path, params, body) -> accountTotals(root, body));
        server.route("/user_account/query_assets", (method, path, params, body) -> assets(root, body));
        server.route("/user_account/get_today_stock_profit", (method, path, params, body) -> todayProfit(root, body));
        server.route("/user_api/get_today_income_balance", (method, path, params, body) -> todayIncome(root, body));
        server.route("/user_page/trade_permission", (method, path, params, body) -> permission(root, field(body, "clientId")));
        server.route("/user_api/getClientBcan", (method, path, params, body) -> bcan(root, body));
        server.route("/user_api/fetch_account_data", (method, path, params, body) -> accountData(root, body, null));
        server.route("/api/get_trade_order_list", (method, path, params, body) -> tradeOrders(root, body));
        server.route("/user_api/update_open_email", (method, path, params, body) ->
                // as the e-token binding: refused without the SMS code
                field(body, "captcha").isEmpty() ? "{\"code\":-1,\"message\":\"no SMS code\"}" : accountData(root, body, field(body, "email")));
        FinancingRoutes.register(root, server);
    }

    private static synchronized String answer(File root, String body) {
        try {
            // a request that names no fund account (the lite app's) is for the client's main one
            String account = fundAccount(root, body);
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
                case "EF01110101":
                    return ok(JsonParser.parseString("[{\"enableAmount\":" + sellable(root, account, field(body, "stockCode")) + "}]"));
                case "EF01100404":
                case "EF01100417":
                    return journal(root, field(body, "functionId"), account, field(body, "beginDate"), field(body, "endDate"));
                case "EF01100411":
                    return deals(root, account, field(body, "startDate"), field(body, "endDate"));
                case "EF01110003":
                    return account(root, account) == null ? null : ok(account(root, account).get("cashInfos"));
                case "EF01110004":
                    return cashIn(root, account, field(body, "toMoneyType"));
                case "EF01281002":
                    // the client's fund accounts, without their balances
                    JsonArray accts = new JsonArray();
                    for (JsonElement each : client(root, body).getAsJsonObject("clientInfo").getAsJsonArray("fundAccts")) {
                        JsonObject acct = new JsonObject();
                        for (String f : new String[]{"fundAccount", "assetProp", "mainFlag", "restriction"}) {
                            acct.add(f, each.getAsJsonObject().get(f));
                        }
                        accts.add(acct);
                    }
                    return ok(accts);
                case "EF01180004":
                    JsonObject answer = accounts(root).deepCopy();
                    JsonArray clients = new JsonArray();
                    clients.add(client(root, body));
                    answer.getAsJsonObject("result").add("data", clients);
                    return answer.toString();
                case "EF0501004":
                    return calendar(root, field(body, "month"));
                case "EF01180005":
                    JsonArray rows = new JsonArray();
                    conditions(root, account).forEach(rows::add);
                    return ok(rows);
                case "EF01100342":
                case "EF01100343":
                    return changeCondition(root, body, account);
                case "10000001":
                case "EF01180200":
                    return typed(body, "password").isEmpty() && !field(body, "token").isEmpty() ? null
                            : checkPassword(root, body, typed(body, "password"));
                case "EF01100201":
                    String wrong = checkPassword(root, body, typed(body, "password"));
                    if (wrong == null) {
                        passwords.put(clientId(root, body), typed(body, "newPassword"));
                    }
                    return wrong;
                default:
                    return null;
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Null when sent is the trade password of the request's client, else the answer that the app reads for a wrong one. */
    private static String checkPassword(File root, String body, String sent) throws IOException {
        String client = clientId(root, body);
        if (passwords == null) {
            passwords = new HashMap<>();
            Quotes.read(new File(root, "trade-passwords.txt")).forEach((id, line) -> passwords.put(id, line.get("password")));
        }
        if (passwords.getOrDefault(client, passwords.get("bound")).equals(sent)) {
            wrongTries.remove(client);
            return null;
        }
        return "{\"errorId\":\"112128\",\"errorMsg\":\"The trade password is wrong\",\"result\":{\"data\":[{\"passwordErrorCount\":"
                + wrongTries.merge(client, 1, Integer::sum) + "}]}}";
    }

    /**
     * A password field as typed: the app encrypts it as JFSecurity does (AES/CBC, the IV before the cipher text, in
     * Base64, URL-encoded) with the session key that it sends beside it ("key", Base64, URL-encoded); without a key it
     * is sent as typed. "" for a text that the key does not decrypt.
     */
    private static String typed(String body, String name) {
        String text = field(body, name);
        String key = field(body, "key");
        if (key.isEmpty() || "null".equals(key) || text.isEmpty()) {
            return text;
        }
        try {
            Base64.Decoder base64 = Base64.getDecoder();
            byte[] sent = base64.decode(URLDecoder.decode(text, "UTF-8"));
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(base64.decode(URLDecoder.decode(key, "UTF-8")), "AES"),
                    new IvParameterSpec(sent, 0, 16));
            return new String(aes.doFinal(sent, 16, sent.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | IOException e) {
            return "";
        }
    }

    private static String clientId(File root, String body) throws IOException {
        return client(root, body).getAsJsonObject("clientInfo").get("clientId").getAsString();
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
        String serialNo = String.valueOf(nextSerialNo(root));
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        for (String[] side : new String[][]{{account, "Transfer out to " + to, amount.negate().setScale(2, RoundingMode.HALF_UP).toPlainString()},
                {to, "Transfer in from " + account, amount.setScale(2, RoundingMode.HALF_UP).toPlainString()}}) {
            JsonObject row = new JsonObject();
            row.addProperty("fundAccount", side[0]);
            row.addProperty("serialNo", serialNo);
            row.addProperty("businessDate", today);
            row.addProperty("businessName", side[1]);
            row.addProperty("moneyType", moneyType);
            row.addProperty("occurBalance", side[2]);
            row.addProperty("postBalance", cash(root, side[0], moneyType).get("currentBalance").getAsString());
            journal.add(row);
        }
        return read(root, "EF01100832").replaceAll("\"serialNo\"\\s*:\\s*\"[^\"]*\"", "\"serialNo\":\"" + serialNo + "\"");
    }

    /** The account's fund journal (EF01100404 today's, EF01100417 between the dates asked, yyyyMMdd): the run's transfers and, for the data file's first client's main account, the function's data file's rows, newest first. */
    private static String journal(File root, String function, String account, String begin, String end) throws IOException {
        JsonObject answer = JsonParser.parseString(read(root, function)).getAsJsonObject();
        List<JsonObject> rows = new ArrayList<>();
        if (account.equals(firstMainAccount(root))) {
            data(answer).forEach(row -> rows.add(row.getAsJsonObject()));
        }
        journal.stream().filter(row -> row.get("fundAccount").getAsString().equals(account)).forEach(rows::add);
        rows.removeIf(row -> !begin.isEmpty() && row.get("businessDate").getAsString().compareTo(begin) < 0
                || !end.isEmpty() && row.get("businessDate").getAsString().compareTo(end) > 0);
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("businessDate").getAsString())
                .thenComparingLong(row -> Long.parseLong(row.get("serialNo").getAsString())).reversed());
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        answer.getAsJsonObject("result").add("data", data);
        return answer.toString();
    }

    /** The account's deals between the dates asked (EF01100411, startDate and endDate, yyyyMMdd, where sent): for the data file's first client's main account, the data file's rows of those dates (initDate), none for another. */
    private static String deals(File root, String account, String begin, String end) throws IOException {
        JsonObject answer = JsonParser.parseString(read(root, "EF01100411")).getAsJsonObject();
        JsonArray data = new JsonArray();
        if (account.equals(firstMainAccount(root))) {
            data(answer).forEach(row -> {
                String date = row.getAsJsonObject().get("initDate").getAsString();
                if ((begin.isEmpty() || date.compareTo(begin) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0)) {
                    data.add(row);
                }
            });
        }
        answer.getAsJsonObject("result").add("data", data);
        return answer.toString();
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
        order.addProperty("stockName", name.isEmpty() ? quote.getOrDefault("name", code) : name);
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

    /** The account's condition orders; the data file's first client's main account starts with those of EF01180005.json, another with none. */
    private static List<JsonObject> conditions(File root, String account) throws IOException {
        if (!conditions.containsKey(account)) {
            List<JsonObject> kept = new ArrayList<>();
            if (account.equals(firstMainAccount(root))) {
                data(JsonParser.parseString(read(root, "EF01180005")).getAsJsonObject()).forEach(row -> kept.add(row.getAsJsonObject()));
            }
            conditions.put(account, kept);
        }
        return conditions.get(account);
    }

    /** The data file's first client's main account (F1001), the account of the data files' rows. */
    private static String firstMainAccount(File root) throws IOException {
        JsonObject first = data(accounts(root)).get(0).getAsJsonObject();
        return fundAccount(root, "{\"clientId\":\"" + first.getAsJsonObject("clientInfo").get("clientId").getAsString() + "\"}");
    }

    /**
     * A condition order's change (EF01100342: its price, quantity and trigger price, touchPrice2) or cancel (EF01100343:
     * status 6, no more cancel or change), of the account's order entrustNoFirst; refused for another or one no longer open.
     */
    private static String changeCondition(File root, String body, String account) throws IOException {
        String no = field(body, "entrustNoFirst");
        JsonObject order = conditions(root, account).stream().filter(o -> no.equals(o.get("entrustNo").getAsString())).findFirst().orElse(null);
        if (order == null || !"1".equals(order.get("cancelable").getAsString())) {
            return refuse("The condition order can no longer be cancelled or changed");
        }
        if ("EF01100343".equals(field(body, "functionId"))) {
            markCancelled(order);
        } else {
            BigDecimal amount = decimal(field(body, "entrustAmount"));
            BigDecimal price = decimal(field(body, "entrustPrice"));
            BigDecimal touch = decimal(field(body, "touchPrice2"));
            if (amount == null || amount.signum() <= 0 || price == null || price.signum() <= 0 || touch == null || touch.signum() <= 0) {
                return refuse("Please enter a quantity, a price and a trigger price above 0");
            }
            order.addProperty("entrustAmount", amount.toPlainString());
            order.addProperty("entrustPrice", price.toPlainString());
            order.addProperty("touchPrice", touch.toPlainString());
        }
        return ok(JsonParser.parseString("[{\"entrustNo\":\"" + no + "\"}]"));
    }

    /**
     * The lite app's condition orders (/strategy/entrust_list, page and pageSize, 20 a page): the request's user's main
     * account's, each as the lite row (id its order number, orderState 1 open, 2 cancelled; orderType and orderAction
     * 1 buy, 2 sell; its end date and date at midnight).
     */
    private static synchronized String liteConditions(File root, String body) {
        try {
            List<JsonObject> kept = conditions(root, fundAccount(root, body));
            int size = Math.max(1, decimal(field(body, "pageSize")) == null ? 20 : decimal(field(body, "pageSize")).intValue());
            int page = Math.max(1, decimal(field(body, "page")) == null ? 1 : decimal(field(body, "page")).intValue());
            JsonArray rows = new JsonArray();
            for (JsonObject order : kept.subList(Math.min(kept.size(), (page - 1) * size), Math.min(kept.size(), page * size))) {
                JsonObject row = new JsonObject();
                String no = order.get("entrustNo").getAsString();
                row.addProperty("id", Integer.parseInt(no));
                row.addProperty("orderNo", no);
                row.addProperty("assetId", order.get("assetId").getAsString());
                row.addProperty("currency", currency(order.get("moneyType").getAsString()));
                row.addProperty("market", order.get("stockCode").getAsString());
                row.addProperty("stkName", order.get("stockName").getAsString());
                row.addProperty("secStype", order.get("secSType").getAsInt());
                row.addProperty("orderQty", decimal(order, "entrustAmount").intValue());
                row.addProperty("orderAmount", decimal(order, "entrustAmount").multiply(decimal(order, "entrustPrice")).setScale(2, RoundingMode.HALF_UP).toPlainString());
                row.addProperty("orderAction", Integer.parseInt(order.get("entrustBs").getAsString()));
                row.addProperty("orderType", Integer.parseInt(order.get("entrustBs").getAsString()));
                row.addProperty("orderPrice", decimal(order, "entrustPrice"));
                row.addProperty("entrustType", Integer.parseInt(order.get("conditionType").getAsString()));
                row.addProperty("strategyAmount", decimal(order, "touchPrice"));
                row.addProperty("orderState", "1".equals(order.get("cancelable").getAsString()) ? 1 : 2);
                row.addProperty("entrustMsg", "");
                row.addProperty("deadlineDate", midnight(order.get("strategyEnddate").getAsString()));
                row.addProperty("createTime", midnight(order.has("entrustDate") ? order.get("entrustDate").getAsString() : ""));
                rows.add(row);
            }
            return "{\"code\":0,\"message\":\"\",\"result\":" + rows + "}";
        } catch (IOException e) {
            return null;
        }
    }

    /** The lite app's cancel of a condition order (/strategy/cancel_order, its id), as EF01100343. */
    private static synchronized String liteCancelCondition(File root, String body) {
        try {
            JsonObject answer = JsonParser.parseString(changeCondition(root, "{\"functionId\":\"EF01100343\",\"entrustNoFirst\":\"" + field(body, "id") + "\"}",
                    fundAccount(root, body))).getAsJsonObject();
            return OK.equals(answer.get("errorId").getAsString()) ? "{\"code\":0,\"message\":\"\",\"result\":\"\"}"
                    : "{\"code\":-1,\"message\":" + answer.get("errorMsg") + ",\"result\":null}";
        } catch (IOException e) {
            return null;
        }
    }

    /** A date (yyyyMMdd) at midnight, in milliseconds, as the app's own clock reads it (0 for none). */
    private static long midnight(String date) {
        return date.matches("\\d{8}") ? LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() : 0;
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

    /** The function's data file's orders for the first client's main account (those cancelled in this run marked so; none for another account), then this run's orders of the account. */
    private static String todayOrders(File root, String function, String account) throws IOException {
        JsonObject answer = JsonParser.parseString(read(root, function)).getAsJsonObject();
        if (!account.equals(firstMainAccount(root))) {
            answer.getAsJsonObject("result").add("data", new JsonArray());
        }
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

    /**
     * The account's orders of the stock asked (assetId; the lite detail's chart marks and quolib's K-line trade list): the
     * lite history's (EF01110148, none for an account opened in this run) and today's (EF01110112 and this run's), within
     * startDate and endDate where sent (yyyyMMdd or yyyy-MM-dd), as rows of its trade account: the order's date and time
     * (read at the stock's exchange, as the data files' orders are timed), its traded price and quantity (those asked
     * while nothing is traded), its direction (bsFlag) and status.
     */
    private static synchronized String tradeOrders(File root, String body) {
        try {
            String account = fundAccount(root, body);
            String from = field(body, "startDate").replace("-", "");
            String to = field(body, "endDate").replace("-", "");
            JsonArray kept = opened.contains(account) ? new JsonArray() : data(JsonParser.parseString(read(root, "EF01110148")).getAsJsonObject());
            kept.addAll(data(JsonParser.parseString(todayOrders(root, "EF01110112", account)).getAsJsonObject()));
            JsonArray rows = new JsonArray();
            for (JsonElement each : kept) {
                JsonObject order = each.getAsJsonObject();
                String asset = order.get("assetId").getAsString();
                String date = order.get("entrustDate").getAsString();
                if (!asset.equalsIgnoreCase(field(body, "assetId"))
                        || !from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0) {
                    continue;
                }
                boolean traded = decimal(order, "businessAmount").signum() > 0;
                JsonObject row = new JsonObject();
                row.addProperty("id", Integer.parseInt(order.get("entrustNo").getAsString().replaceAll("\\D", "")));
                row.addProperty("assetId", asset);
                row.addProperty("tradeAccount", client(root, body).getAsJsonObject("clientInfo").get("clientId").getAsString());
                row.addProperty("bsFlag", order.get("entrustBs").getAsString());
                row.addProperty("businessPrice", decimal(order, traded ? "businessPrice" : "entrustPrice"));
                row.addProperty("businessQty", decimal(order, traded ? "businessAmount" : "entrustAmount").intValue());
                row.addProperty("businessTime", LocalDateTime.parse(date + order.get("entrustTime").getAsString(),
                        DateTimeFormatter.ofPattern("yyyyMMddHHmmss")).atZone(ZoneId.of(asset.endsWith(".HK") ? "Asia/Hong_Kong"
                        : asset.endsWith(".US") ? "America/New_York" : "Asia/Shanghai")).toInstant().toEpochMilli());
                row.addProperty("entrustStatus", order.get("entrustStatus").getAsString());
                rows.add(row);
            }
            return ok(rows);
        } catch (IOException e) {
            return null;
        }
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
        for (JsonElement row : opened.contains(account) ? new JsonArray() : data(answer)) {
            String stock = row.getAsJsonObject().get("assetId").getAsString().replaceFirst("\\..*", "");
            if (code.isEmpty() || sameCode(stock, code)) {
                BigDecimal selling = BigDecimal.ZERO;
                for (JsonObject order : orders) {
                    if (open(order, account, stock) && "2".equals(order.get("entrustBs").getAsString())) {
                        selling = selling.add(decimal(order, "entrustAmount"));
                    }
                }
                row.getAsJsonObject().addProperty("enableAmount", decimal(row.getAsJsonObject(), "enableAmount").subtract(selling).toPlainString());
                price(root, row.getAsJsonObject(), stock);
                kept.add(row);
            }
        }
        answer.getAsJsonObject("result").add("data", kept);
        return answer.toString();
    }

    /** A holding at its stock's last price (quotes.txt field 2): its price, market value, income and income ratio to its cost. */
    private static void price(File root, JsonObject row, String code) throws IOException {
        Map<String, String> quote = quote(root, code);
        BigDecimal last = quote == null ? null : decimal(quote.get("2"));
        if (last == null) {
            return;
        }
        BigDecimal amount = decimal(row, "currentAmount");
        BigDecimal cost = decimal(row, "costPrice").multiply(amount);
        BigDecimal income = last.multiply(amount).subtract(cost).setScale(2, RoundingMode.HALF_UP);
        BigDecimal ratio = cost.signum() == 0 ? BigDecimal.ZERO : income.divide(cost, 4, RoundingMode.HALF_UP);
        row.addProperty("lastPrice", last.setScale(3, RoundingMode.HALF_UP).toPlainString());
        row.addProperty("marketValue", last.multiply(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        row.addProperty("incomeBalance", income.toPlainString());
        row.addProperty("incomeBalanceStr", String.format(java.util.Locale.US, "%,.2f", income));
        row.addProperty("incomeRatio", ratio.toPlainString());
        row.addProperty("incomeRatioStr", ratio.movePointRight(2).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    private static BigDecimal sellable(File root, String account, String code) throws IOException {
        JsonArray rows = data(JsonParser.parseString(holdings(root, account, code)).getAsJsonObject());
        return rows.size() == 0 ? BigDecimal.ZERO : decimal(rows.get(0).getAsJsonObject(), "enableAmount");
    }

    private static boolean open(JsonObject order, String account, String code) {
        return order.get("fundAccount").getAsString().equals(account) && sameCode(order.get("stockCode").getAsString(), code)
                && "1".equals(order.get("cancelable").getAsString());
    }

    /** The account's balance in one currency over the fields of EF01110004.json (the currency that the account's summary is in, if none is asked), its ledger balance the current balance. */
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
        row.add("ledgerBalance", cash.get("currentBalance"));
        for (String f : BALANCES) {
            row.add(f, cash.get(f));
            if (row.has(f + currency(moneyType))) {
                row.add(f + currency(moneyType), cash.get(f));
            }
        }
        return answer.toString();
    }

    /** The lite trade screen's totals (TradeAccountDetailsBean) of the request's client's fund accounts, or only the one asked. */
    private static synchronized String totals(File root, String body) {
        try {
            String asked = field(body, "fundAccount");
            JsonArray rows = new JsonArray();
            BigDecimal all = BigDecimal.ZERO;
            for (JsonElement each : client(root, body).getAsJsonObject("clientInfo").getAsJsonArray("fundAccts")) {
                JsonObject acct = each.getAsJsonObject();
                if (asked.isEmpty() || asked.equals(acct.get("fundAccount").getAsString())) {
                    rows.add(totalsOf(root, acct));
                    all = all.add(assetsInHkd(acct));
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

    /** The trade account screen's totals (query_total_assets) of the account asked, else the client's main one. */
    private static synchronized String accountTotals(File root, String body) {
        try {
            JsonObject acct = account(root, fundAccount(root, body));
            return acct == null ? refuse("No such account") : "{\"errorId\":\"" + OK + "\",\"errorMsg\":\"\",\"result\":" + totalsOf(root, acct) + "}";
        } catch (IOException e) {
            return null;
        }
    }

    /** One fund account's totals: its kept balances' assets and its holdings' income and that income's ratio to their cost, in each currency. */
    private static JsonObject totalsOf(File root, JsonObject acct) throws IOException {
        String account = acct.get("fundAccount").getAsString();
        BigDecimal assets = assetsInHkd(acct);
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal value = BigDecimal.ZERO;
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
        return row;
    }

    private static BigDecimal assetsInHkd(JsonObject acct) {
        BigDecimal assets = BigDecimal.ZERO;
        for (JsonElement cash : acct.getAsJsonArray("cashInfos")) {
            assets = assets.add(inHkd(decimal(cash.getAsJsonObject(), "asset"), cash.getAsJsonObject().get("moneyType").getAsString()));
        }
        return assets;
    }

    /** The trade account screen's balances in the currency asked (query_assets, moneyType; HKD if none): its kept cash, and its holdings' market value and income in that currency. */
    private static synchronized String assets(File root, String body) {
        try {
            String account = fundAccount(root, body);
            String moneyType = field(body, "moneyType").matches("[012]") ? field(body, "moneyType") : "2";
            JsonObject cash = cash(root, account, moneyType);
            if (cash == null) {
                return refuse("No such account");
            }
            BigDecimal income = BigDecimal.ZERO;
            for (JsonObject row : holdingsIn(root, account, moneyType)) {
                income = income.add(decimal(row, "incomeBalance"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("moneyType", moneyType);
            String[][] fields = {{"cashBalance", "currentBalance"}, {"enableBalance", "enableBalance"}, {"fetchBalance", "fetchBalance"},
                    {"frozenBalance", "frozenBalance"}, {"marketValue", "marketValue"}, {"netAssets", "asset"}};
            for (String[] f : fields) {
                row.addProperty(f[0], decimal(cash, f[1]).setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
            row.addProperty("ipoBalance", "0.00");
            row.addProperty("maxExposure", "0.00");
            row.addProperty("incomeBalance", income.setScale(2, RoundingMode.HALF_UP).toPlainString());
            for (String f : new String[]{"incomeBalance", "marketValue", "cashBalance", "ipoBalance"}) {
                row.addProperty(f + "Str", String.format(java.util.Locale.US, "%,.2f", new BigDecimal(row.get(f).getAsString())));
            }
            JsonArray data = new JsonArray();
            data.add(row);
            return ok(data);
        } catch (IOException e) {
            return null;
        }
    }

    /** Today's profit of the account's holdings in the currency asked (get_today_stock_profit): each one's quantity times its change since the previous close (quotes.txt). */
    private static synchronized String todayProfit(File root, String body) {
        try {
            String moneyType = field(body, "moneyType").matches("[012]") ? field(body, "moneyType") : "2";
            BigDecimal[] sums = profit(root, fundAccount(root, body), moneyType);
            BigDecimal profit = sums[0];
            BigDecimal before = sums[1];
            BigDecimal ratio = before.signum() == 0 ? BigDecimal.ZERO : profit.multiply(BigDecimal.valueOf(100)).divide(before, 2, RoundingMode.HALF_UP);
            JsonObject gain = new JsonObject();
            gain.addProperty("isDisplay", "Y");
            gain.addProperty("stkProfitAmount", String.format(java.util.Locale.US, "%,.2f", profit));
            gain.addProperty("stkProfitAmountNum", profit.setScale(2, RoundingMode.HALF_UP).toPlainString());
            gain.addProperty("stkProfitRatio", ratio.toPlainString() + "%");
            gain.addProperty("stkProfitRatioNum", ratio.toPlainString());
            gain.addProperty("tradeDate", LocalDate.now().toString());
            return "{\"errorId\":\"" + OK + "\",\"errorMsg\":\"\",\"result\":" + gain + "}";
        } catch (IOException e) {
            return null;
        }
    }

    /** Today's profit of the account's holdings in the currency, each one's quantity times its change since the previous close (quotes.txt), and their value at that close. */
    private static BigDecimal[] profit(File root, String account, String moneyType) throws IOException {
        BigDecimal profit = BigDecimal.ZERO;
        BigDecimal before = BigDecimal.ZERO;
        for (JsonObject row : holdingsIn(root, account, moneyType)) {
            Map<String, String> quote = quote(root, row.get("assetId").getAsString().replaceFirst("\\..*", ""));
            BigDecimal last = quote == null ? null : decimal(quote.get("2"));
            BigDecimal previous = quote == null ? null : decimal(quote.get("6"));
            if (last != null && previous != null) {
                profit = profit.add(last.subtract(previous).multiply(decimal(row, "currentAmount")));
                before = before.add(previous.multiply(decimal(row, "currentAmount")));
            }
        }
        return new BigDecimal[]{profit, before};
    }

    /**
     * The main trade tab's today's profit (get_today_income_balance) of the request's client's fund accounts: in all (in HKD),
     * of the HK stocks (HKD) and of the US stocks (USD), each with its ratio to the holdings' value at the previous close,
     * and the client's IPO applications in transit ({@link IpoRoutes#inTransit}).
     */
    private static synchronized String todayIncome(File root, String body) {
        try {
            JsonObject client = client(root, body);
            BigDecimal[][] sums = new BigDecimal[3][];
            for (int i = 0; i < 3; i++) {
                sums[i] = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
            }
            for (JsonElement acct : client.getAsJsonObject("clientInfo").getAsJsonArray("fundAccts")) {
                for (String moneyType : new String[]{"0", "1", "2"}) {
                    BigDecimal[] p = profit(root, acct.getAsJsonObject().get("fundAccount").getAsString(), moneyType);
                    int market = "2".equals(moneyType) ? 1 : "1".equals(moneyType) ? 2 : -1;
                    for (int i = 0; i < 2; i++) {
                        sums[0][i] = sums[0][i].add(inHkd(p[i], moneyType));
                        if (market > 0) {
                            sums[market][i] = sums[market][i].add(p[i]);
                        }
                    }
                }
            }
            JsonObject result = new JsonObject();
            String[] names = {"todayIncBalInfoAll", "todayIncBalInfoHK", "todayIncBalInfoUS"};
            for (int i = 0; i < 3; i++) {
                JsonObject info = new JsonObject();
                info.addProperty("todayIncomeBalance", sums[i][0].setScale(2, RoundingMode.HALF_UP).toPlainString());
                info.addProperty("todayIncomeBalanceRatio", sums[i][1].signum() == 0 ? "0" : sums[i][0].divide(sums[i][1], 4, RoundingMode.HALF_UP).toPlainString());
                info.addProperty("initDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
                result.add(names[i], info);
            }
            result.add("ipoBuyMoney", JsonParser.parseString(IpoRoutes.inTransit(client.getAsJsonObject("clientInfo").get("clientId").getAsString())));
            return "{\"code\":0,\"message\":\"\",\"result\":" + result + "}";
        } catch (IOException e) {
            return null;
        }
    }

    /** The account's holdings of stocks traded in the currency. */
    private static List<JsonObject> holdingsIn(File root, String account, String moneyType) throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data(JsonParser.parseString(holdings(root, account, "")).getAsJsonObject())) {
            if (moneyType(row.getAsJsonObject().get("assetId").getAsString()).equals(moneyType)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /**
     * The trade permissions (/user_page/trade_permission) of the client asked (clientId, the user's trade account): a market
     * is open when one of its fund accounts holds that market's currency (HK, US, A shares), margin when one is not a cash
     * account (assetProp 0), a professional investor from assets of HK$8 million, and the HK investor identification
     * (BCAN) with the HK market. The stand-in keeps no derivatives, futures, member or follow permission. A user without a
     * trade account has none.
     */
    private static synchronized String permission(File root, String clientId) {
        try {
            JsonObject client = clientId.isEmpty() ? null : clientOf(root, clientId);
            boolean[] market = markets(client);
            boolean margin = false;
            BigDecimal assets = BigDecimal.ZERO;
            for (JsonElement each : client == null ? new JsonArray() : client.getAsJsonObject("clientInfo").getAsJsonArray("fundAccts")) {
                JsonObject acct = each.getAsJsonObject();
                margin |= !"0".equals(acct.get("assetProp").getAsString());
                assets = assets.add(assetsInHkd(acct));
            }
            JsonObject permission = new JsonObject();
            permission.addProperty("openHkMarket", market[2]);
            permission.addProperty("openUsMarket", market[1]);
            permission.addProperty("openAMarket", market[0]);
            permission.addProperty("openMarginAccount", margin);
            permission.addProperty("openProfessionalInvestor", client != null && assets.compareTo(PI_ASSETS) >= 0);
            permission.addProperty("hKBcanNo", market[2]);
            return "{\"code\":0,\"message\":\"\",\"result\":" + permission + "}";
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The client's investor identification (/user_api/getClientBcan, for the clientId sent, else the user's trade account), in
     * step with its trade permissions: a client with the HK market has its BCAN (its client id in ten digits), and its A-share
     * opening state (openState) is 4, open, where one of its fund accounts holds CNY, else 2, not applied; a user without a
     * trade account has no BCAN.
     */
    private static synchronized String bcan(File root, String body) {
        try {
            String id = field(body, "clientId");
            JsonObject client = clientOf(root, id.isEmpty() ? UserRoutes.tradeAccount(body) : id);
            boolean[] market = markets(client);
            JsonObject result = new JsonObject();
            result.addProperty("bcan", market[2] ? String.format("%10s", client.getAsJsonObject("clientInfo").get("clientId").getAsString())
                    .replace(' ', '0') : "");
            result.addProperty("openState", market[0] ? 4 : 2);
            return "{\"code\":0,\"message\":\"\",\"result\":" + result + "}";
        } catch (IOException e) {
            return null;
        }
    }

    /** Which markets the client trades (CNY 0 A shares, USD 1 US, HKD 2 HK): one of its fund accounts holds that currency. */
    private static boolean[] markets(JsonObject client) {
        boolean[] market = new boolean[3];
        for (JsonElement each : client == null ? new JsonArray() : client.getAsJsonObject("clientInfo").getAsJsonArray("fundAccts")) {
            for (JsonElement cash : each.getAsJsonObject().getAsJsonArray("cashInfos")) {
                market[Integer.parseInt(cash.getAsJsonObject().get("moneyType").getAsString())] = true;
            }
        }
        return market;
    }

    /**
     * The e-mail of the user's client (its trade account's, kept with the client) and the user's trade phone (else its
     * phone number, either without its area code), as /user_api/fetch_account_data answers them; with an e-mail (update_open_email), the client's e-mail
     * is set to it first (refused for a user without a trade account).
     */
    private static synchronized String accountData(File root, String body, String email) {
        try {
            String account = UserRoutes.tradeAccount(body);
            JsonObject client = account.isEmpty() ? null : clientOf(root, account);
            if (email != null) {
                if (client == null) {
                    return "{\"code\":-1,\"message\":\"no trade account\"}";
                }
                client.getAsJsonObject("clientInfo").addProperty("email", email);
                return "{\"code\":0,\"message\":\"\",\"result\":{}}";
            }
            String phone = UserRoutes.kept(body, "tradePhone");
            JsonObject data = new JsonObject();
            data.addProperty("email", client == null || !client.getAsJsonObject("clientInfo").has("email") ? ""
                    : client.getAsJsonObject("clientInfo").get("email").getAsString());
            // the number without its area code, as the screens mask it (138****0001)
            phone = phone.isEmpty() ? UserRoutes.kept(body, "phoneNum") : phone;
            data.addProperty("phone", phone.substring(phone.lastIndexOf('-') + 1));
            return "{\"code\":0,\"message\":\"\",\"result\":" + data + "}";
        } catch (IOException e) {
            return null;
        }
    }

    /** The main fund account of a trade account's client ("" for a trade account without one). */
    static synchronized String mainAccount(File root, String clientId) {
        try {
            JsonObject client = clientId.isEmpty() ? null : clientOf(root, clientId);
            for (JsonElement acct : client == null ? new JsonArray() : client.getAsJsonObject("clientInfo").getAsJsonArray("fundAccts")) {
                if ("1".equals(acct.getAsJsonObject().get("mainFlag").getAsString())) {
                    return acct.getAsJsonObject().get("fundAccount").getAsString();
                }
            }
            return "";
        } catch (IOException e) {
            return "";
        }
    }

    /** Whether the fund account holds any assets (its summary's). */
    static synchronized boolean hasAssets(File root, String fundAccount) {
        try {
            JsonObject acct = account(root, fundAccount);
            return acct != null && decimal(acct.getAsJsonObject("cashSumInfo"), "asset").signum() > 0;
        } catch (IOException e) {
            return false;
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
        JsonObject cash = cash(root, account, moneyType, true);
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
        for (JsonElement client : data(accounts)) {
            for (JsonElement acct : client.getAsJsonObject().getAsJsonObject("clientInfo").getAsJsonArray("fundAccts")) {
                value(root, acct.getAsJsonObject());
            }
        }
        return accounts;
    }

    /**
     * Sets the account's market value in each currency to its holdings' there at their last prices, and its assets to its
     * cash and that market value; its summary's in the summary's currency.
     */
    private static void value(File root, JsonObject acct) throws IOException {
        String account = acct.get("fundAccount").getAsString();
        BigDecimal values = BigDecimal.ZERO;
        BigDecimal assets = BigDecimal.ZERO;
        for (JsonElement each : acct.getAsJsonArray("cashInfos")) {
            JsonObject cash = each.getAsJsonObject();
            String moneyType = cash.get("moneyType").getAsString();
            BigDecimal value = BigDecimal.ZERO;
            for (JsonObject row : holdingsIn(root, account, moneyType)) {
                value = value.add(decimal(row, "marketValue"));
            }
            cash.addProperty("marketValue", value.setScale(2, RoundingMode.HALF_UP).toPlainString());
            cash.addProperty("asset", decimal(cash, "currentBalance").add(value).setScale(2, RoundingMode.HALF_UP).toPlainString());
            values = values.add(inHkd(value, moneyType));
            assets = assets.add(inHkd(decimal(cash, "asset"), moneyType));
        }
        JsonObject sum = acct.getAsJsonObject("cashSumInfo");
        int sumType = Integer.parseInt(sum.get("moneyType").getAsString());
        sum.addProperty("marketValue", fromHkd(values, sumType));
        sum.addProperty("asset", fromHkd(assets, sumType));
    }

    /** The fund account that the request names, else its client's main one (mainFlag 1). */
    private static String fundAccount(File root, String body) throws IOException {
        String named = field(body, "fundAccount");
        if (!named.isEmpty() && !"null".equals(named)) {
            return named;
        }
        for (JsonElement acct : client(root, body).getAsJsonObject("clientInfo").getAsJsonArray("fundAccts")) {
            if ("1".equals(acct.getAsJsonObject().get("mainFlag").getAsString())) {
                return acct.getAsJsonObject().get("fundAccount").getAsString();
            }
        }
        return "";
    }

    /** The request's client: the one its clientId names, else its user's bound trade account, else the data file's first. */
    private static JsonObject client(File root, String body) throws IOException {
        for (String id : new String[]{field(body, "clientId"), UserRoutes.tradeAccount(body)}) {
            JsonObject client = id.isEmpty() ? null : clientOf(root, id);
            if (client != null) {
                return client;
            }
        }
        return data(accounts(root)).get(0).getAsJsonObject();
    }

    /**
     * The client of a trade account, or null when the stand-in has none. A trade account that a user has bound gets
     * its client on first use: one cash fund account (F and the trade account), the main one, with a starting balance
     * in HKD and no holdings.
     */
    private static JsonObject clientOf(File root, String clientId) throws IOException {
        for (JsonElement client : data(accounts(root))) {
            if (client.getAsJsonObject().getAsJsonObject("clientInfo").get("clientId").getAsString().equals(clientId)) {
                return client.getAsJsonObject();
            }
        }
        if (!UserRoutes.bound(clientId)) {
            return null;
        }
        String account = "F" + clientId;
        JsonObject cash = new JsonObject();
        cash.addProperty("moneyType", "2");
        for (String f : BALANCES) {
            cash.addProperty(f, f.equals("frozenBalance") || f.equals("marketValue") ? "0.00" : STARTING_BALANCE);
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("moneyType", "2");
        for (String f : new String[]{"asset", "enableBalance", "currentBalance", "fetchBalanceHKD"}) {
            sum.addProperty(f, STARTING_BALANCE);
        }
        for (String f : new String[]{"marketValue", "fetchBalanceUSD", "frozenBalanceHKD", "frozenBalanceUSD"}) {
            sum.addProperty(f, "0.00");
        }
        JsonObject acct = new JsonObject();
        acct.addProperty("fundAccount", account);
        acct.addProperty("assetProp", "0");
        acct.addProperty("mainFlag", "1");
        acct.addProperty("restriction", "");
        acct.add("cashSumInfo", sum);
        JsonArray cashInfos = new JsonArray();
        cashInfos.add(cash);
        acct.add("cashInfos", cashInfos);
        JsonArray accts = new JsonArray();
        accts.add(acct);
        JsonObject info = new JsonObject();
        info.addProperty("clientId", clientId);
        info.add("fundAccts", accts);
        JsonObject client = new JsonObject();
        client.add("clientInfo", info);
        data(accounts(root)).add(client);
        opened.add(account);
        return client;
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

    /** The account's balances in the currency (all 0 in a currency that it has not held), or null for an unknown account. */
    private static JsonObject cash(File root, String account, String moneyType) throws IOException {
        return cash(root, account, moneyType, false);
    }

    /** The account's balances in the currency; one that it has not held yet starts at 0, and is kept when create is set. */
    private static JsonObject cash(File root, String account, String moneyType, boolean create) throws IOException {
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
        if (create) {
            acct.getAsJsonArray("cashInfos").add(row);
        }
        return row;
    }

    /** The stock's quotes.txt fields ("asset" its asset id), matched by code without leading zeros, or null. */
    private static Map<String, String> quote(File root, String code) throws IOException {
        for (Map.Entry<String, Map<String, String>> stock : Quotes.read(new File(root, "quotes.txt")).entrySet()) {
            if (!code.isEmpty() && sameCode(stock.getKey().replaceFirst("\\..*", ""), code)) {
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("asset", stock.getKey().toUpperCase());
                fields.putAll(stock.getValue());
                return fields;
            }
        }
        return null;
    }

    /** The next fund journal serial number: one above the transfer's data file's (EF01100832.json) and this run's. */
    private static long nextSerialNo(File root) throws IOException {
        if (lastSerialNo == 0) {
            Matcher no = Pattern.compile("\"serialNo\"\\s*:\\s*\"(\\d+)\"").matcher(read(root, "EF01100832"));
            lastSerialNo = no.find() ? Long.parseLong(no.group(1)) : 0;
        }
        return ++lastSerialNo;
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
