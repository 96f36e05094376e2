/*
 * Manages the three quote socket clients exposed by QuotesSocketClient.resolver. Each client
 * connects to a host chosen by environment and to its own port from UrlBuilder. checkSockets
 * reconnects only the clients that report they are not connected, connectAll connects all three
 * unconditionally, and closeAll disconnects them. Connection state lives in the clients
 * themselves; this class holds none.
 */
package app.broker;

import app.quotes.socket.QuotesSocketClient;
import app.ui.LogUtil;
import app.user.UserSession;

import org.jetbrains.annotations.NotNull;

public final class SocketManager {
    @NotNull
    public static final SocketManager INSTANCE = new SocketManager();

    /**
     * Each client is checked independently and logged before reconnecting, so only the
     * disconnected ones receive a new connectService call.
     */
    public final void checkSockets() {
        if (!QuotesSocketClient.resolver.hkexClient().isConnected()) {
            LogUtil.printLongAtLevel5("SocketManager:", "checkSocket" + this + "checkSocket HK ");
            QuotesSocketClient.resolver.hkexClient().connectService(getHost(), app.quote.support.UrlBuilder.socketPortA);
        }
        if (!QuotesSocketClient.resolver.usClient().isConnected()) {
            LogUtil.printLongAtLevel5("SocketManager:", "checkSocket" + this + "checkSocket Us ");
            QuotesSocketClient.resolver.usClient().connectService(getHost(), app.quote.support.UrlBuilder.socketPortB);
        }

        if (!QuotesSocketClient.resolver.mlClient().isConnected()) {
            LogUtil.printLongAtLevel5("SocketManager:", "checkSocket" + this + "checkSocket A ");
            QuotesSocketClient.resolver.mlClient().connectService(getHost(), app.quote.support.UrlBuilder.socketPortC);
        }
    }

    /**
     * Unlike checkSockets, this calls connectService even on clients that are already connected.
     */
    public final void connectAll() {
        QuotesSocketClient.resolver.hkexClient().connectService(getHost(), app.quote.support.UrlBuilder.socketPortA);
        QuotesSocketClient.resolver.usClient().connectService(getHost(), app.quote.support.UrlBuilder.socketPortB);
        QuotesSocketClient.resolver.mlClient().connectService(getHost(), app.quote.support.UrlBuilder.socketPortC);
    }

    /**
     * The Context argument is ignored; this overload only delegates to closeAll().
     */
    public static void closeAll(android.content.Context context) {
        closeAll();
    }

    public static void closeAll() {
        QuotesSocketClient.resolver.hkexClient().disconnect();
        QuotesSocketClient.resolver.usClient().disconnect();
        QuotesSocketClient.resolver.mlClient().disconnect();
    }

    @NotNull
    public final String getHost() {
        return UserSession.isTestEnv() ? "app.global-quotes.example" : "sns.quotes.example";
    }
}
