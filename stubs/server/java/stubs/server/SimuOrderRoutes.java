package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simulated portfolio's order detail (/ptf_api/fetch_simu_today_order_detail) answers the order
 * asked for: data/9002/ptf_api/fetch_simu_today_order_detail/PTFTRANSID.json when that file is
 * there, else the path's own data file (J33's simulated orders: each order opens its own detail).
 */
final class SimuOrderRoutes {

    private static final Pattern TRANS_ID = Pattern.compile("ptfTransId\"?\\s*[:=]\\s*\"?(\\d+)");

    private SimuOrderRoutes() {
    }

    static void register(File root, StandInServer server) {
        server.route("/ptf_api/fetch_simu_today_order_detail", (method, path, params, body) -> {
            String id = params.get("ptfTransId");
            Matcher m = TRANS_ID.matcher(body == null ? "" : body);
            if (id == null && m.find()) {
                id = m.group(1);
            }
            File file = new File(root, "data/9002" + path + "/" + id + ".json");
            try {
                return id != null && file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
            } catch (IOException e) {
                return null;
            }
        });
    }
}
