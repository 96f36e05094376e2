/*
 * Builds the account-opening page URL: an environment-specific path on the port-9003 server, then
 * a black skin, a millisecond timestamp and a y/n flag from isViewFutures, ending with a "#/"
 * fragment.
 */
package app.url2;

import app.user.UserSession;
import server.url.ServerUrls;

public abstract class UrlBuilder {

    public static String buildOpenAccountUrl(boolean isViewFutures) {
        StringBuilder sBuilder = new StringBuilder();

        if (UserSession.isTestEnv()) {
            sBuilder.append(ServerUrls.withPort9003Path("/brokerapp/open-account-oversea/index.html"));
        } else {
            sBuilder.append(ServerUrls.withPort9003Path("/brokerapp/open-account/index.html"));
        }

        // _upload receives the current time in milliseconds, so each call yields a different URL.
        sBuilder.append("?skin=black")
                .append("&_upload=")
                .append(System.currentTimeMillis())
                .append("&isnew=")
                .append(isViewFutures ? "y" : "n")
                .append("#/");
        return sBuilder.toString();
    }
}
