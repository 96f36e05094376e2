package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the broker's servers (accounts, quotes, trading, IPO, news, chat), which are not
 * rebuilt. It listens on loopback on each port that the app's URLs name (stubs/server/ports.txt)
 * and answers a request from the small data file for its path, stubs/server/data/PATH.json (or
 * data/PORT/PATH.json for one port only; a JSON body naming a "functionId", as the trade server's
 * calls do, is answered from PATH/FUNCTIONID.json first). What the app posts is kept: a POST to a path that has no
 * data file is stored, and a later GET of that path answers with it. A part whose job needs a
 * request worked out from its parameters registers a {@link Route}. A file that is not JSON (a
 * picture, a package) is served as it is from data/PATH (its name with its own extension), or
 * from a {@link FileRoute} that makes it.
 * <p>
 * The app's URLs name https and http on the same ports, so each port takes both: the first byte
 * of a connection tells a TLS handshake (0x16) from plain HTTP, and the connection is handed to an
 * HTTPS or an HTTP server behind it; any other first byte starts a package of the main app's quote
 * socket (ADFSocketUtil, on APIConfig.basePort), served by {@link QuoteSocketServer}. The certificate (standin.p12) names every host in the hosts
 * file; the JVM that runs the app resolves those hosts to loopback and trusts that certificate
 * (pom.xml's surefire settings).
 */
public final class StandInServer {

    /** Answers one request: the body to send, or null to fall through to the data files. */
    public interface Route {
        String answer(String method, String path, Map<String, String> params, String body);
    }

    /** Answers a request for a file (a picture, a package): its bytes, or null when there is none. */
    public interface FileRoute {
        byte[] file(String path) throws IOException;
    }

    /** The trade server's calls share one path and name their function in the body. */
    private static final java.util.regex.Pattern FUNCTION_ID =
            java.util.regex.Pattern.compile("\"functionId\"\\s*:\\s*\"([A-Za-z0-9_]+)\"");

    private static StandInServer running;

    private final File root;
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<ServerSocket> fronts = new ArrayList<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, FileRoute> files = new ConcurrentHashMap<>();
    private final Map<String, String> posted = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();

    private StandInServer(File root) {
        this.root = root;
    }

    /** Starts the server once for this JVM (later calls return the running one). */
    public static synchronized StandInServer start() throws IOException {
        if (running != null) {
            return running;
        }
        File root = new File(System.getProperty("standin.root", "stubs/server"));
        StandInServer server = new StandInServer(root);
        SSLContext tls = tls(new File(root, "standin.p12"));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
        for (String line : Files.readAllLines(new File(root, "ports.txt").toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int port = Integer.parseInt(line);
            HttpServer plain = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer http : new HttpServer[]{plain, secure}) {
                http.createContext("/", exchange -> server.handle(exchange, port));
                http.start();
                server.servers.add(http);
            }
            ServerSocket front = new ServerSocket(port, 50, address());
            server.fronts.add(front);
            Thread accept = new Thread(() -> server.accept(front, plain.getAddress().getPort(),
                    secure.getAddress().getPort()), "stand-in " + port);
            accept.setDaemon(true);
            accept.start();
        }
        QuoteSocketServer.start(root, server);
        } catch (IOException e) {
            // a port is taken (another JVM's stand-in): free the ones opened here, so a later call can retry
            for (ServerSocket front : server.fronts) {
                front.close();
            }
            server.servers.forEach(http -> http.stop(0));
            throw e;
        }
        running = server;
        return server;
    }

    /** Answers path with route; returns the route it answered with before (null for none), for a test to put back. */
    public Route route(String path, Route route) {
        return route == null ? routes.remove(path) : routes.put(path, route);
    }

    /** The answer of path's route to body (null without a route or an answer), for a route worked out from another's. */
    String answer(String path, String body) {
        Route route = routes.get(path);
        return route == null ? null : route.answer("POST", path, new java.util.HashMap<>(), body);
    }

    /** Serves the files whose paths start with prefix. */
    public void files(String prefix, FileRoute route) {
        files.put(prefix, route);
    }

    /** The requests seen so far, as "METHOD PORT PATH". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The loopback address that the hosts file names (-Dstandin.address, so that two JVMs can run side by side). */
    static InetAddress address() throws IOException {
        return InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1"));
    }

    private static SSLContext tls(File keystore) throws IOException {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keystore.toPath())) {
                store.load(in, "standin".toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "standin".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException("stand-in certificate: " + e, e);
        }
    }

    /** Hands each connection to the plain or the TLS server, by its first byte. */
    private void accept(ServerSocket front, int plainPort, int securePort) {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Thread t = new Thread(() -> {
                    try (Socket c = client) {
                        PushbackInputStream in = new PushbackInputStream(c.getInputStream(), 1);
                        int first = in.read();
                        if (first < 0) {
                            return;
                        }
                        in.unread(first);
                        if (first != 0x16 && (first < 'A' || first > 'Z')) {
                            // neither TLS nor an HTTP method: the main app's quote socket (APIConfig.basePort)
                            QuoteSocketServer.serveAdf(c, in);
                            return;
                        }
                        try (Socket back = new Socket(InetAddress.getLoopbackAddress(), first == 0x16 ? securePort : plainPort)) {
                            Thread up = pipe(in, back.getOutputStream(), back);
                            pipe(back.getInputStream(), c.getOutputStream(), c).join();
                            up.join(1000);
                        }
                    } catch (IOException | InterruptedException ignored) {
                        // the client went away
                    }
                });
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static Thread pipe(InputStream from, OutputStream to, Socket closeWhenDone) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                for (int n; (n = from.read(buf)) > 0; ) {
                    to.write(buf, 0, n);
                    to.flush();
                }
                closeWhenDone.shutdownOutput();
            } catch (IOException ignored) {
                // the other side closed
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    private void handle(HttpExchange exchange, int port) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parse(body));
        }
        // the lite app names its session in a header, which its routes read with the parameters
        String session = exchange.getRequestHeaders().getFirst("sessionId");
        if (session != null) {
            params.putIfAbsent("sessionId", session);
        }
        synchronized (this) {
            requests.add(method + " " + port + " " + path);
        }
        byte[] file = file(port, path);
        if (file != null) {
            String fileType = java.net.URLConnection.guessContentTypeFromName(path);
            send(exchange, 200, fileType == null ? "application/octet-stream" : fileType, file);
            return;
        }
        String answer = null;
        Route route = routes.get(path);
        if (route != null) {
            answer = route.answer(method, path, params, body);
        }
        java.util.regex.Matcher function = FUNCTION_ID.matcher(body);
        if (answer == null && function.find()) {
            answer = dataFile(port, path + "/" + function.group(1));
        }
        if (answer == null) {
            answer = dataFile(port, path);
        }
        if (answer == null && "POST".equals(method)) {
            posted.put(path, body);
            answer = body.isEmpty() ? "{}" : body;
        } else if (answer == null) {
            answer = posted.get(path);
        }
        int status = answer == null ? 404 : 200;
        send(exchange, status, "application/json; charset=utf-8",
                (answer == null ? "{\"code\":404,\"message\":\"no stand-in answer for " + path + "\"}" : answer)
                        .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file's bytes: from the file route of the path's prefix, else a data file named with its own extension (data/PATH). */
    private byte[] file(int port, String path) throws IOException {
        for (Map.Entry<String, FileRoute> route : files.entrySet()) {
            if (path.startsWith(route.getKey())) {
                return route.getValue().file(path);
            }
        }
        String name = path.replaceAll("^/+", "");
        if (name.contains("..") || !name.matches(".*\\.\\w+") || name.endsWith(".json")) {
            return null;
        }
        for (File f : new File[]{new File(root, "data/" + port + "/" + name), new File(root, "data/" + name)}) {
            if (f.isFile()) {
                return Files.readAllBytes(f.toPath());
            }
        }
        return null;
    }

    private String dataFile(int port, String path) throws IOException {
        String name = path.replaceAll("^/+", "").replaceAll("/+$", "");
        if (name.isEmpty() || name.contains("..")) {
            return null;
        }
        for (File f : new File[]{new File(root, "data/" + port + "/" + name + ".json"), new File(root, "data/" + name + ".json")}) {
            if (f.isFile()) {
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on 127.0.0.1, ports from stubs/server/ports.txt");
        Thread.currentThread().join();
    }
}
