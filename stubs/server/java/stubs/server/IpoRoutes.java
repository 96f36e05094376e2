package stubs.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The IPO server's applications: an application posted to /ipo_api/apply_sub is kept, and the
 * apply notes (/ipo_api/apply_info_lite) list every application kept so far, newest last.
 */
final class IpoRoutes {

    private static final List<String> applications = new CopyOnWriteArrayList<>();

    private IpoRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/ipo_api/apply_sub", (method, path, params, body) -> {
            String assetId = field(body, "assetId");
            if (assetId.isEmpty() || field(body, "quantity").isEmpty()) {
                return "{\"code\":-1,\"message\":\"no stock or quantity in the application\"}";
            }
            applications.add("{\"assetId\":\"" + assetId + "\",\"stkName\":\"" + field(body, "stkName")
                    + "\",\"quantityApply\":\"" + field(body, "quantity") + "\",\"applyAmount\":\""
                    + field(body, "applyAmount") + "\",\"type\":\"" + field(body, "type")
                    + "\",\"fundAccount\":\"" + field(body, "fundAccount")
                    + "\",\"applyStatus\":\"1\",\"enableApplyCancel\":true,\"overApplyTime\":false}");
            return "{\"code\":0,\"message\":\"\",\"result\":{}}";
        });
        server.route("/ipo_api/apply_info_lite", (method, path, params, body) ->
                "{\"code\":0,\"message\":\"\",\"result\":[" + String.join(",", applications) + "]}");
    }

    /** A string or number field of the request's JSON, or "" when it has none. */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(body);
        return m.find() ? m.group(1) : "";
    }
}
