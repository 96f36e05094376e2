package app.ui;

import app.model3.EmptyBean;

public class StartupThread extends Thread {
    public final ServerConfigCallback callback;

    public StartupThread(ServerConfigCallback serverConfigCallback) {
        this.callback = serverConfigCallback;
    }

    @Override
    synchronized public void run() {
        // Holds the ServerManager.servers lock for the whole ping, so code synchronizing on the
        // same object waits. The sticky EmptyBean event then tells the quotation settings screens
        // that the list is loaded.
        synchronized (ServerManager.servers) {
            ServerManager.pingAllSites(ServerManager.servers);
            EventBusUtils.postSticky(new EmptyBean());
        }
    }
}
