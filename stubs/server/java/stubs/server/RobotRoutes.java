package stubs.server;

/**
 * Stand-in for the stock robot SDK's chatbot (https://api.sdk.example/chatbot?api=talking, which
 * com.syteria calls), a service that is not rebuilt: every question gets one robot message saying
 * that no answer is available for it; the hot topic stays the app's default stock (000001.SZ).
 */
final class RobotRoutes {

    private RobotRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/chatbot", (method, path, params, body) -> {
            if (!"talking".equals(params.get("api"))) {
                return null;
            }
            String ask = params.getOrDefault("ask", "");
            String answer = "暂无“" + ask + "”的解答 (no answer available)";
            return "{\"succ\":true,\"message\":\"\",\"result\":[{\"content\":\"" + escape(answer)
                    + "\",\"widget\":\"\",\"type\":\"text\",\"who\":\"robot\",\"order\":\"1\",\"isSend\":\"\",\"time\":\""
                    + System.currentTimeMillis() / 1000 + "\"}],\"hot_topic\":{\"name\":\"平安银行\",\"topic\":\"\","
                    + "\"code\":\"000001.SZ\"},\"extdata\":[]}";
        });
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
