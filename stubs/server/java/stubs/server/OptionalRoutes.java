package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The quote server's watchlist (/ptf_api/handle_optionStock, /ptf_api/get_optionStock) kept for
 * the run: handleType 1 adds the request's assetIds in front (isTotalUpdate 1: the list becomes
 * them), handleType 0 removes them; the list starts as the data file's (data/9002/ptf_api). Until
 * the first change (and after each start of the stand-in) every request gets no answer here, so
 * the data files answer it.
 */
final class OptionalRoutes {

    private static List<String> stocks;

    private OptionalRoutes() {
    }

    /** Each start of the stand-in begins again from the data file. */
    static void register(File root, StandInServer server) {
        synchronized (OptionalRoutes.class) {
            stocks = null;
        }
        server.route("/ptf_api/handle_optionStock", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                if (stocks == null) {
                    stocks = ids(read(new File(root, "data/9002/ptf_api/get_optionStock.json"), "data"));
                }
                List<String> ids = ids(body == null ? "" : field(body, "assetIds"));
                if ("1".equals(field(body, "handleType"))) {
                    if ("1".equals(field(body, "isTotalUpdate"))) {
                        stocks.clear();
                    }
                    stocks.removeAll(ids);
                    stocks.addAll(0, ids);
                } else {
                    stocks.removeAll(ids);
                }
            }
            return null;
        });
        server.route("/ptf_api/get_optionStock", (method, path, params, body) -> {
            synchronized (OptionalRoutes.class) {
                if (stocks == null) {
                    return null;
                }
                StringBuilder data = new StringBuilder();
                for (String id : stocks) {
                    data.append(data.length() == 0 ? "" : ",").append('"').append(id).append('"');
                }
                return "{\"code\":0,\"message\":\"\",\"result\":{\"data\":[" + data + "]}}";
            }
        });
    }

    private static String read(File file, String name) {
        try {
            return field(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), name);
        } catch (IOException e) {
            return "";
        }
    }

    /** The text inside the brackets of a JSON array field, or a plain field's value ("" when none). */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\\[[^\\]]*\\]|\"?[^\",}]*)").matcher(body);
        return m.find() ? m.group(1).replace("\"", "") : "";
    }

    private static List<String> ids(String array) {
        List<String> ids = new ArrayList<>();
        for (String id : array.replace("[", "").replace("]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
