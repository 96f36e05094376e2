package stubs.server;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the broker's quote push server. The app's quote sockets (app/quotes/socket,
 * QuotesSocketClient) connect to the ports in stubs/server/quote-push.txt and speak packages of a
 * 10-byte big-endian head (byte version, short protocol code, byte flag, int body length, 2 bytes
 * reserved) and a body: protocol 1 is the hello, answered with {"channelId":...}; protocol 0 is
 * the heartbeat, answered in kind. A screen subscribes over HTTP (POST /mktinfo_api/subscribe,
 * whose params name chnId, funIds and assetIds); the server then pushes, on that channel, each
 * (asset, funId) body that quote-push.txt holds, with the funId as the protocol code. It also
 * registers the quote server's request-dependent answers (QuoteRoutes) and the stock robot's
 * (RobotRoutes).
 */
final class QuoteSocketServer {

    private static QuoteSocketServer running;

    /** "asset funId" -> push body, from quote-push.txt. */
    private final Map<String, String> pushes = new LinkedHashMap<>();
    private final Map<String, OutputStream> channels = new ConcurrentHashMap<>();
    private final AtomicInteger nextChannel = new AtomicInteger();

    private QuoteSocketServer() {
    }

    /** Reads quote-push.txt, listens on its ports and answers the subscribe requests of server. */
    static synchronized void start(File root, StandInServer server) throws IOException {
        if (running != null) {
            QuoteSocketServer quotes = running;
            server.route("/mktinfo_api/subscribe", (method, path, params, body) -> quotes.subscribe(body));
            QuoteRoutes.register(root, server);
            RobotRoutes.register(server);
            IpoRoutes.register(server);
            return;
        }
        QuoteSocketServer quotes = new QuoteSocketServer();
        List<Integer> ports = new ArrayList<>();
        for (String line : Files.readAllLines(new File(root, "quote-push.txt").toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            if (parts[0].equals("port")) {
                ports.add(Integer.parseInt(parts[1]));
            } else if (parts.length == 3) {
                quotes.pushes.put(parts[0].toUpperCase() + " " + parts[1], parts[2]);
            }
        }
        List<ServerSocket> opened = new ArrayList<>();
        try {
            for (int port : ports) {
                opened.add(new ServerSocket(port, 50, StandInServer.address()));
            }
        } catch (IOException e) {
            // a port is taken (another JVM's stand-in): free the ones opened here, so a later call can retry
            for (ServerSocket listen : opened) {
                listen.close();
            }
            throw e;
        }
        for (ServerSocket listen : opened) {
            Thread accept = new Thread(() -> quotes.accept(listen), "stand-in quotes " + listen.getLocalPort());
            accept.setDaemon(true);
            accept.start();
        }
        server.route("/mktinfo_api/subscribe", (method, path, params, body) -> quotes.subscribe(body));
        QuoteRoutes.register(root, server);
        RobotRoutes.register(server);
        IpoRoutes.register(server);
        running = quotes;
    }

    private void accept(ServerSocket listen) {
        while (!listen.isClosed()) {
            try {
                Socket client = listen.accept();
                Thread t = new Thread(() -> serve(client), "stand-in quote channel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the client's packages: hello gets a channel id, a heartbeat gets a heartbeat. */
    private void serve(Socket client) {
        String channel = null;
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            byte[] head = new byte[10];
            while (true) {
                in.readFully(head);
                ByteBuffer buffer = ByteBuffer.wrap(head);
                buffer.get();
                short protocol = buffer.getShort();
                buffer.get();
                int length = buffer.getInt();
                byte[] body = new byte[Math.max(0, length)];
                in.readFully(body);
                if (protocol == 1) {
                    channel = "stand-in-" + c.getLocalPort() + "-" + nextChannel.incrementAndGet();
                    channels.put(channel, out);
                    send(out, 1, "{\"channelId\":\"" + channel + "\"}");
                } else if (protocol == 0) {
                    send(out, 0, "{}");
                }
            }
        } catch (IOException e) {
            // the client closed the connection
        } finally {
            if (channel != null) {
                channels.remove(channel);
            }
        }
    }

    private static void send(OutputStream out, int protocol, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(10 + bytes.length);
        buffer.put((byte) 1).putShort((short) protocol).put((byte) 1).putInt(bytes.length).putShort((short) 0);
        buffer.put(bytes);
        synchronized (out) {
            out.write(buffer.array());
            out.flush();
        }
    }

    /**
     * Answers a subscribe request and pushes, shortly after, the subscribed quotes on the channel
     * that the request names (a channel that is not open gets nothing).
     */
    private String subscribe(String body) {
        String channel = string(body, "chnId");
        String funIds = string(body, "funIds");
        List<String> assetIds = new ArrayList<>();
        Matcher list = Pattern.compile("\"assetIds\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(body);
        if (list.find()) {
            Matcher item = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
            while (item.find()) {
                assetIds.add(item.group(1));
            }
        } else {
            for (String id : string(body, "assetIds").split(",")) {
                if (!id.trim().isEmpty()) {
                    assetIds.add(id.trim());
                }
            }
        }
        OutputStream out = channels.get(channel);
        if (out != null) {
            Thread push = new Thread(() -> {
                try {
                    Thread.sleep(200);
                    for (String assetId : assetIds) {
                        for (String funId : funIds.split(",")) {
                            String quote = pushes.get(assetId.toUpperCase() + " " + funId.trim());
                            if (quote != null) {
                                send(out, Integer.parseInt(funId.trim()), quote);
                            }
                        }
                    }
                } catch (IOException | InterruptedException | NumberFormatException ignored) {
                    // the channel closed
                }
            }, "stand-in quote push");
            push.setDaemon(true);
            push.start();
        }
        // The answer's result is a string: the lite screens read it as one (the main app ignores it).
        return "{\"code\":0,\"message\":\"\",\"result\":\"\"}";
    }

    private static String string(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }
}
