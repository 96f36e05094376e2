package stubs.server;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The IPO server's applications: an application posted to /ipo_api/apply_sub is kept, and the
 * apply notes (/ipo_api/apply_info_lite) list every application kept so far, newest last.
 * A stock already applied for is answered as such by /ipo_api/valid_account_apply. Each application is kept with
 * its trade account (the one it names, else its user's bound one), whose applications in transit the trade tab shows
 * ({@link #inTransit}).
 * A stock's offer (to_apply) and IPO detail (profile, margin, partners, rating, placing) are
 * answered from its own file, data/ipo_api/<call>/<assetId>.json, by the asset the request names
 * (else from data/ipo_api/<call>.json).
 */
final class IpoRoutes {

    private static final List<String> applications = new CopyOnWriteArrayList<>();

    private IpoRoutes() {
    }

    /** The calls whose answer depends on the stock asked for. */
    private static final String[] PER_STOCK = {"to_apply", "stock_detail_lite", "margin_info", "stock_holder",
            "find_rate_stock", "find_placing_result"};

    static void register(StandInServer server) {
        File data = new File(System.getProperty("standin.root", "stubs/server"), "data/ipo_api");
        for (String call : PER_STOCK) {
            server.route("/ipo_api/" + call, (method, path, params, body) -> {
                String assetId = params.containsKey("assetId") ? params.get("assetId")
                        : field(body + " " + String.join(" ", params.values()), "assetId");
                File f = new File(data, call + "/" + assetId + ".json");
                try {
                    return !assetId.isEmpty() && !assetId.contains("/") && f.isFile()
                            ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
                } catch (IOException e) {
                    return null;
                }
            });
        }
        server.route("/ipo_api/apply_sub", (method, path, params, body) -> {
            String assetId = field(body, "assetId");
            if (assetId.isEmpty() || field(body, "quantity").isEmpty()) {
                return "{\"code\":-1,\"message\":\"no stock or quantity in the application\"}";
            }
            applications.add("{\"assetId\":\"" + assetId + "\",\"stkName\":\"" + field(body, "stkName")
                    + "\",\"quantityApply\":\"" + field(body, "quantity") + "\",\"applyAmount\":\""
                    + field(body, "applyAmount") + "\",\"type\":\"" + field(body, "type")
                    + "\",\"fundAccount\":\"" + field(body, "fundAccount") + "\",\"tradeAccount\":\"" + tradeAccount(body)
                    + "\",\"applyStatus\":\"1\",\"enableApplyCancel\":true,\"overApplyTime\":false}");
            return "{\"code\":0,\"message\":\"\",\"result\":{}}";
        });
        // an application already kept for the stock is answered as applied, with its record
        server.route("/ipo_api/valid_account_apply", (method, path, params, body) -> {
            String assetId = field(body, "assetId");
            for (String application : applications) {
                if (!assetId.isEmpty() && application.contains("\"assetId\":\"" + assetId + "\"")) {
                    return "{\"code\":0,\"message\":\"\",\"result\":{\"isApply\":1,\"isQueueApply\":0,\"applyInfoVo\":"
                            + application + "}}";
                }
            }
            return "{\"code\":0,\"message\":\"\",\"result\":{\"isApply\":0,\"isQueueApply\":0}}";
        });
        server.route("/ipo_api/apply_info_lite", (method, path, params, body) ->
                "{\"code\":0,\"message\":\"\",\"result\":[" + String.join(",", applications) + "]}");
    }

    /** The applications of a trade account (all kept are in transit): their amount and their count, as the trade tab reads them (ipoBuyMoney). */
    static String inTransit(String tradeAccount) {
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (String application : applications) {
            if (field(application, "tradeAccount").equals(tradeAccount)) {
                total = total.add(new BigDecimal(field(application, "applyAmount").matches("[\\d.]+") ? field(application, "applyAmount") : "0"));
                count++;
            }
        }
        return "{\"totalBuyMoney\":" + total.toPlainString() + ",\"totalBuyCount\":" + count + "}";
    }

    /** The trade account that an application names, else its user's bound one. */
    private static String tradeAccount(String body) {
        String named = field(body, "tradeAccount");
        return named.isEmpty() || "null".equals(named) ? UserRoutes.tradeAccount(body) : named;
    }

    /** A string or number field of the request's JSON, or "" when it has none. */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(body);
        return m.find() ? m.group(1) : "";
    }
}
