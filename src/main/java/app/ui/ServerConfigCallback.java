/*
 * Handles the finished server-list download: it reads "server.xml" from configDir, decrypts and
 * parses it into the static ServerManager.servers, then starts a StartupThread that pings the
 * listed servers.
 */
package app.ui;

import com.valbetor.http.callback.DownloadProgressCallBack;
import com.valbetor.http.exception.ApiException;

import java.io.File;

public class ServerConfigCallback extends DownloadProgressCallBack<String> {
    public final File configDir;

    public ServerConfigCallback(File configDir) {
        this.configDir = configDir;
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(String path) {
        // The path argument is not used; the file is found by configDir and a fixed name.
        File file = new File(this.configDir, "server.xml");
        String xml = ServerManager.readXmlFile(file);
        String decryptXml = ServerManager.decrypt(xml);
        ServerManager.servers = ServerManager.parseServerXml(decryptXml);
        (new StartupThread(this)).start();
    }

    @Override
    public void onError(ApiException e) {
    }
}
