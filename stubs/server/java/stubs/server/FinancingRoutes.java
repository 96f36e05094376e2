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
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The financing (money fund) server, its certification pay and the wallet, doing their work from
 * what the app sends and keeping it for the run:
 * <ul>
 * <li>A buy (/financial_api/place_order) gets its own order (outOrderId F, the date and its number
 * of the day) for the amount asked, with the card that paid the user's last buy
 * (merchantBankCardNo). Its pay gate (/certpay/pay/standardPayGate) asks for that amount (in fen),
 * as a first pay unless the card named has paid before, then as a pay again with that card. Its pay
 * (/certpay/pay/standardImmediatePay) pays the order (status 00, so the plug-in reports it paid and
 * the buy screen shows its result) and keeps the card; the buy is added to the account's balance and
 * to the cash in transit, and taken from what is left to buy today. The pay of an order that this
 * run did not place is answered by the data files (processing).</li>
 * <li>A withdrawal (/financial_api/withdraw) not above 0 or above the withdrawable amount is
 * refused; else it is taken from the balance and the withdrawable amount and listed in transit.</li>
 * <li>The account (fetch_account_info), the buy's precheck (order_precheck), the withdrawal's
 * (withdraw_precheck) and the cash in transit (fetch_transition_info) are their data files with the
 * run's buys and withdrawals.</li>
 * <li>The wallet (/cash_app): a withdrawal not above 0 or above the available balance, or to a channel
 * that withdraw_check does not offer, is refused; else it is taken from the total and available balance
 * (wallet_info, withdraw_check), answered with that channel's arrival time, and listed first in the bills (flow_list: as many as asked, later pages empty), and a bill's detail (flow_detail)
 * answers the bill asked.</li>
 * </ul>
 */
final class FinancingRoutes {

    /** outOrderId -> amount of the buys placed in this run. */
    private static final Map<String, BigDecimal> buys = new ConcurrentHashMap<>();
    private static final List<String> paid = new CopyOnWriteArrayList<>();
    /** Card number -> its bank and phone, for the cards that paid; user -> the card of the user's last pay. */
    private static final Map<String, JsonObject> cards = new ConcurrentHashMap<>();
    private static final Map<String, String> lastCard = new ConcurrentHashMap<>();
    /** The run's buys (B) and withdrawals (W) in transit, oldest first. */
    private static final JsonArray transit = new JsonArray();
    private static volatile BigDecimal bought = BigDecimal.ZERO;
    private static volatile BigDecimal withdrawn = BigDecimal.ZERO;
    /** The wallet's bills of this run, newest first, and what they took. */
    private static final List<JsonObject> bills = new CopyOnWriteArrayList<>();
    private static volatile BigDecimal walletWithdrawn = BigDecimal.ZERO;

    private FinancingRoutes() {
    }

    static void register(File root, StandInServer server) {
        server.route("/financial_api/place_order", (method, path, params, body) -> placeBuy(root, body));
        server.route("/certpay/pay/standardPayGate", (method, path, params, body) -> payGate(root, params));
        server.route("/certpay/pay/standardImmediatePay", (method, path, params, body) -> pay(params));
        server.route("/financial_api/withdraw", (method, path, params, body) -> withdraw(root, body));
        server.route("/financial_api/fetch_account_info", (method, path, params, body) -> {
            JsonObject answer = file(root, path);
            JsonObject info = answer.getAsJsonObject("result");
            info.addProperty("totalBalance", money(number(info, "totalBalance").add(bought).subtract(withdrawn)));
            info.addProperty("withdrawableAmount", number(info, "withdrawableAmount").subtract(withdrawn));
            info.addProperty("transitionAmount", number(info, "transitionAmount").add(bought).add(withdrawn));
            return answer.toString();
        });
        server.route("/financial_api/order_precheck", (method, path, params, body) -> {
            JsonObject answer = file(root, path);
            JsonObject check = answer.getAsJsonObject("result");
            BigDecimal remaining = number(check, "remainingAmount");
            check.addProperty("remainingAmount", remaining.subtract(bought));
            check.addProperty("quotaDesc", check.get("quotaDesc").getAsString().replace(grouped(remaining), grouped(remaining.subtract(bought))));
            return answer.toString();
        });
        server.route("/financial_api/withdraw_precheck", (method, path, params, body) -> {
            JsonObject answer = file(root, path);
            answer.getAsJsonObject("result").addProperty("availableAmount", withdrawable(root));
            return answer.toString();
        });
        server.route("/financial_api/fetch_transition_info", (method, path, params, body) -> {
            JsonObject answer = file(root, path);
            synchronized (transit) {
                answer.getAsJsonObject("result").getAsJsonArray("orders").addAll(transit);
            }
            return answer.toString();
        });
        server.route("/cash_app/withdraw", (method, path, params, body) -> walletWithdraw(root, body));
        server.route("/cash_app/wallet_info", (method, path, params, body) -> {
            JsonObject answer = file(root, path);
            JsonObject info = answer.getAsJsonObject("result");
            info.addProperty("totalBalance", money(number(info, "totalBalance").subtract(walletWithdrawn)));
            info.addProperty("availableBalance", money(number(info, "availableBalance").subtract(walletWithdrawn)));
            return answer.toString();
        });
        server.route("/cash_app/withdraw_check", (method, path, params, body) -> {
            JsonObject answer = file(root, path);
            answer.getAsJsonObject("result").addProperty("availableBalance", money(walletAvailable(root)));
            return answer.toString();
        });
        server.route("/cash_app/flow_list", (method, path, params, body) -> {
            JsonObject answer = file(root, "/cash_app/flow_list");
            JsonObject list = answer.getAsJsonObject("result");
            JsonArray flow = new JsonArray();
            if (TradeRoutes.decimal(TradeRoutes.field(body, "locateId")) == null) {
                List<JsonObject> run = new ArrayList<>(bills);
                run.forEach(flow::add);
                if (!run.isEmpty()) {
                    // this month's income, the run's bills being this month's
                    JsonObject month = new JsonObject();
                    month.addProperty("monthIncome", run.stream().map(b -> number(b, "amount")).reduce(BigDecimal.ZERO, BigDecimal::add));
                    month.addProperty("month", System.currentTimeMillis());
                    JsonArray months = new JsonArray();
                    months.add(month);
                    months.addAll(list.getAsJsonArray("monthList"));
                    list.add("monthList", months);
                }
                flow.addAll(list.getAsJsonArray("flowList"));
            }
            BigDecimal count = TradeRoutes.decimal(TradeRoutes.field(body, "count"));
            while (count != null && flow.size() > count.intValue()) {
                flow.remove(flow.size() - 1);
            }
            list.add("flowList", flow);
            return answer.toString();
        });
        server.route("/cash_app/flow_detail", (method, path, params, body) -> {
            String id = TradeRoutes.field(body, "transId");
            List<JsonElement> all = new ArrayList<>(bills);
            file(root, "/cash_app/flow_list").getAsJsonObject("result").getAsJsonArray("flowList").forEach(all::add);
            for (JsonElement bill : all) {
                JsonObject found = bill.getAsJsonObject();
                if (found.get("transId").getAsString().equals(id)) {
                    BigDecimal amount = number(found, "amount");
                    JsonObject detail = new JsonObject();
                    detail.addProperty("type", amount.signum() < 0 ? "D" : "A");
                    detail.addProperty("amount", money(amount.abs()));
                    detail.addProperty("trxId", "T" + id);
                    detail.add("desc", found.get("desc"));
                    detail.add("time", found.get("time"));
                    return "{\"code\":0,\"message\":\"\",\"result\":" + detail + "}";
                }
            }
            return "{\"code\":1300,\"message\":\"No such bill\",\"result\":null}";
        });
    }

    private static synchronized String placeBuy(File root, String body) {
        BigDecimal amount = TradeRoutes.decimal(TradeRoutes.field(body, "amount"));
        if (amount == null || amount.signum() <= 0) {
            return "{\"code\":1300,\"message\":\"Please enter an amount above 0\",\"result\":null}";
        }
        String id = "F" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format(Locale.US, "%03d", buys.size() + 1);
        buys.put(id, amount);
        JsonObject answer = file(root, "/financial_api/place_order");
        JsonObject order = answer.getAsJsonObject("result");
        order.addProperty("outOrderId", id);
        order.addProperty("orderDesc", "Fund buy " + grouped(amount));
        String card = lastCard.get(order.get("userId").getAsString());
        if (card != null) {
            order.addProperty("merchantBankCardNo", card);
        }
        return answer.toString();
    }

    private static String payGate(File root, Map<String, String> params) {
        BigDecimal amount = buys.get(String.valueOf(params.get("outOrderId")));
        if (amount == null) {
            return null;
        }
        JsonObject gate = file(root, "/certpay/pay/standardPayGate");
        String id = params.get("outOrderId");
        gate.addProperty("outOrderId", id);
        gate.addProperty("amount", amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
        gate.addProperty("paymentId", "P" + id);
        gate.addProperty("tradeNo", "T" + id);
        JsonObject card = cards.get(String.valueOf(params.get("merchantBankCardNo")));
        gate.addProperty("isFirstPay", card == null ? "1" : "0");
        if (card != null) {
            for (Map.Entry<String, JsonElement> e : card.entrySet()) {
                gate.add(e.getKey(), e.getValue());
            }
        }
        return gate.toString();
    }

    private static synchronized String pay(Map<String, String> params) {
        String id = String.valueOf(params.get("outOrderId"));
        BigDecimal amount = buys.get(id);
        if (amount == null) {
            return null;
        }
        if (paid.contains(id)) {
            return "{\"respCode\":\"00\",\"respMsg\":\"This order is paid\",\"status\":\"01\"}";
        }
        paid.add(id);
        JsonObject card = new JsonObject();
        for (String f : new String[]{"bankCode", "bankName", "bankCardNo", "bankCardType", "reserveMobileNo"}) {
            card.addProperty(f, params.get(f));
        }
        cards.put(String.valueOf(params.get("bankCardNo")), card);
        lastCard.put(String.valueOf(params.get("memberUserId")), String.valueOf(params.get("bankCardNo")));
        bought = bought.add(amount);
        addTransit(amount, "B");
        return "{\"respCode\":\"00\",\"respMsg\":\"\",\"status\":\"00\"}";
    }

    private static synchronized String withdraw(File root, String body) {
        BigDecimal amount = TradeRoutes.decimal(TradeRoutes.field(body, "amount"));
        if (amount == null || amount.signum() <= 0 || amount.compareTo(withdrawable(root)) > 0) {
            return "{\"code\":1300,\"message\":\"The amount is above the withdrawable amount\",\"result\":null}";
        }
        withdrawn = withdrawn.add(amount);
        addTransit(amount, "W");
        return null;
    }

    private static BigDecimal withdrawable(File root) {
        return number(file(root, "/financial_api/withdraw_precheck").getAsJsonObject("result"), "availableAmount").subtract(withdrawn);
    }

    private static void addTransit(BigDecimal amount, String type) {
        JsonObject row = new JsonObject();
        row.addProperty("amount", money(amount));
        row.addProperty("orderTime", System.currentTimeMillis());
        row.addProperty("orderType", type);
        synchronized (transit) {
            transit.add(row);
        }
    }

    private static synchronized String walletWithdraw(File root, String body) {
        BigDecimal amount = TradeRoutes.decimal(TradeRoutes.field(body, "amount"));
        if (amount == null || amount.signum() <= 0 || amount.compareTo(walletAvailable(root)) > 0) {
            return "{\"code\":1300,\"message\":\"The amount is above the available balance\",\"result\":null}";
        }
        JsonObject channel = null;
        for (JsonElement each : file(root, "/cash_app/withdraw_check").getAsJsonObject("result").getAsJsonArray("channelList")) {
            if (each.getAsJsonObject().get("channelTypeId").getAsString().equals(TradeRoutes.field(body, "channelTypeId"))) {
                channel = each.getAsJsonObject();
            }
        }
        if (channel == null) {
            return "{\"code\":1301,\"message\":\"No such withdrawal channel\",\"result\":null}";
        }
        walletWithdrawn = walletWithdrawn.add(amount);
        String to = channel.get("channelName").getAsString() + " " + channel.get("bindInfo").getAsString();
        JsonObject bill = new JsonObject();
        bill.addProperty("amount", amount.negate());
        bill.addProperty("desc", "Cash withdrawal to " + to);
        bill.addProperty("time", System.currentTimeMillis());
        // numbered on from the data file's newest bill
        long last = file(root, "/cash_app/flow_list").getAsJsonObject("result").getAsJsonArray("flowList").get(0).getAsJsonObject().get("transId").getAsLong();
        bill.addProperty("transId", last + bills.size() + 1);
        bills.add(0, bill);
        JsonObject result = new JsonObject();
        result.addProperty("message", "Withdrawal of " + money(amount) + " to " + to + " submitted, expected "
                + arrival(channel.get("fundTimeDesc").getAsString()));
        return "{\"code\":0,\"message\":\"\",\"result\":" + result + "}";
    }

    /** A channel's arrival time as it follows "expected": "within 2 hours", "in 1-3 working days". */
    private static String arrival(String desc) {
        return desc.matches("\\d.*") ? "in " + desc : desc.substring(0, 1).toLowerCase(Locale.ROOT) + desc.substring(1);
    }

    private static BigDecimal walletAvailable(File root) {
        return number(file(root, "/cash_app/wallet_info").getAsJsonObject("result"), "availableBalance").subtract(walletWithdrawn);
    }

    /** The data file of the path (the port's own first, as StandInServer looks for it). */
    private static JsonObject file(File root, String path) {
        String name = path.replaceAll("^/+", "");
        for (String port : new String[]{"7708", "9006", ""}) {
            File f = new File(root, "data/" + (port.isEmpty() ? "" : port + "/") + name + ".json");
            if (f.isFile()) {
                try {
                    return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (IOException e) {
                    break;
                }
            }
        }
        throw new IllegalStateException("no data file for " + path);
    }

    private static BigDecimal number(JsonObject row, String field) {
        BigDecimal value = TradeRoutes.decimal(row.get(field).getAsString());
        return value == null ? BigDecimal.ZERO : value;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String grouped(BigDecimal amount) {
        return String.format(Locale.US, "%,.2f", amount);
    }
}
