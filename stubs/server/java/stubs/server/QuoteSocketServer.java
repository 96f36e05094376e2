package stubs.server;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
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
 * (asset, funId) body that quote-push.txt holds, with the funId as the protocol code.
 * <p>
 * The main app's quote socket (com.valbetor.android.adf.socket, ADFSocketUtil) connects to
 * APIConfig.basePort, one of the stand-in's HTTP ports: StandInServer hands such a connection here
 * ({@link #serveAdf}). Its packages have an 8-byte head (byte version, short protocol code, byte
 * flag, int body length; no reserved bytes; the live-quote socket on that port, QuotationLiveSocketUtil,
 * sends the 10-byte head) and the same login (1) and heartbeat (0); a subscribe
 * naming its channel gets the same pushes, plus, for funId 2 (the handicap row of
 * HandicapPresenter: asset, last, high, low, open, close, amount, volume, change, change ratio,
 * turnover, market value, PE, PB, circulating value, status, type, time, then - - volume ratio,
 * committee, average price, EPS, BPS, linked HK price), a row built from quotes.txt. On every
 * channel, funId 17 (ten levels) and 3 (five levels) without a row in quote-push.txt get a book
 * worked out from quotes.txt. It also registers the quote server's request-dependent answers
 * (QuoteRoutes, ChartRoutes, F10Routes) and the stock robot's (RobotRoutes).
 */
final class QuoteSocketServer {

    private static QuoteSocketServer running;

    /** "asset funId" -> push body, from quote-push.txt. */
    private final Map<String, String> pushes = new LinkedHashMap<>();
    private final Map<String, OutputStream> channels = new ConcurrentHashMap<>();
    /** channel -> head length of its protocol (10, or 8 for the main app's socket). */
    private final Map<String, Integer> heads = new ConcurrentHashMap<>();
    /** The channels of the main app's port (APIConfig.basePort). */
    private final java.util.Set<String> mainApp = ConcurrentHashMap.newKeySet();
    /** The stocks of quotes.txt. */
    private Quotes quotes;
    private final AtomicInteger nextChannel = new AtomicInteger();

    private QuoteSocketServer() {
    }

    /** Reads quote-push.txt, listens on its ports and answers the subscribe requests of server. */
    static synchronized void start(File root, StandInServer server) throws IOException {
        if (running != null) {
            QuoteSocketServer quotes = running;
            server.route("/mktinfo_api/subscribe", (method, path, params, body) -> quotes.subscribe(body));
            QuoteRoutes.register(root, server);
            ChartRoutes.register(root, server);
            F10Routes.register(root, server);
            RobotRoutes.register(root, server);
            IpoRoutes.register(server);
            UserRoutes.register(root, server);
            TradeRoutes.register(root, server);
            LiteRoutes.register(root, server);
            OptionalRoutes.register(root, server);
            AdviserRoutes.register(root, server);
            DraftRoutes.register(server);
            PortfolioRoutes.register(root, server);
            SimuOrderRoutes.register(root, server);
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
        quotes.quotes = Quotes.load(root);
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
        ChartRoutes.register(root, server);
        F10Routes.register(root, server);
        RobotRoutes.register(root, server);
        IpoRoutes.register(server);
        UserRoutes.register(root, server);
        TradeRoutes.register(root, server);
        LiteRoutes.register(root, server);
        OptionalRoutes.register(root, server);
        AdviserRoutes.register(root, server);
        DraftRoutes.register(server);
        PortfolioRoutes.register(root, server);
        SimuOrderRoutes.register(root, server);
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

    /**
     * Serves the main app's quote socket on a connection of StandInServer's front. Its two clients
     * of that port differ in the head: ADFSocketUtil's packages have 8 bytes, QuotationLiveSocketUtil's
     * (com.valbetor.android.valbetor.socket) 10, the last two 0. The first package (the login, with a
     * JSON body) tells them apart: after 8 bytes comes the body's '{' or a 0.
     */
    static void serveAdf(Socket client, InputStream input) {
        QuoteSocketServer quotes = running;
        if (quotes == null) {
            return;
        }
        try {
            PushbackInputStream in = new PushbackInputStream(input, 9);
            byte[] first = new byte[9];
            int n = 0;
            for (int r; n < first.length && (r = in.read(first, n, first.length - n)) > 0; ) {
                n += r;
            }
            in.unread(first, 0, n);
            quotes.serve(client, in, n == 9 && first[8] == 0 ? 10 : 8, true);
        } catch (IOException e) {
            // the client closed the connection
        }
    }

    private void serve(Socket client) {
        try {
            serve(client, client.getInputStream(), 10, false);
        } catch (IOException e) {
            // the client closed the connection
        }
    }

    /** Reads the client's packages: hello gets a channel id, a heartbeat gets a heartbeat. */
    private void serve(Socket client, InputStream input, int headLength, boolean front) {
        String channel = null;
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(input);
            OutputStream out = c.getOutputStream();
            byte[] head = new byte[headLength];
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
                    heads.put(channel, headLength);
                    if (front) {
                        mainApp.add(channel);
                    }
                    send(out, headLength, 1, "{\"channelId\":\"" + channel + "\"}");
                } else if (protocol == 0) {
                    send(out, headLength, 0, "{}");
                }
            }
        } catch (IOException e) {
            // the client closed the connection
        } finally {
            if (channel != null) {
                channels.remove(channel);
                heads.remove(channel);
                mainApp.remove(channel);
            }
        }
    }

    private static void send(OutputStream out, int headLength, int protocol, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(headLength + bytes.length);
        buffer.put((byte) 1).putShort((short) protocol).put((byte) 1).putInt(bytes.length);
        if (headLength == 10) {
            buffer.putShort((short) 0);
        }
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
        List<String> assetIds = QuoteRoutes.assetIds(body);
        if (assetIds.isEmpty()) {
            for (String id : string(body, "assetIds").split(",")) {
                if (!id.trim().isEmpty()) {
                    assetIds.add(id.trim());
                }
            }
        }
        OutputStream out = channels.get(channel);
        int headLength = heads.getOrDefault(channel, 10);
        boolean main = mainApp.contains(channel);
        if (out != null) {
            Thread push = new Thread(() -> {
                try {
                    Thread.sleep(200);
                    for (String assetId : assetIds) {
                        for (String funId : funIds.split(",")) {
                            String quote = pushes.get(assetId.toUpperCase() + " " + funId.trim());
                            if (quote == null && main && funId.trim().equals("2")) {
                                quote = handicapRow(assetId);
                            } else if (quote == null && funId.trim().equals("3")) {
                                quote = fiveLevelRow(assetId);
                            } else if (quote == null && funId.trim().equals("17")) {
                                quote = tenLevelRow(assetId);
                            }
                            if (quote != null) {
                                send(out, headLength, Integer.parseInt(funId.trim()), quote);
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

    /**
     * The ten-level depth push (funId 17: asset, time, 10 bid prices, their volumes and order
     * counts, 10 ask prices, their volumes and order counts): quote-push.txt's row for the asset,
     * else the book that the quote server answers (Quotes.bookField's fields: quotes.txt's or worked
     * out); null for an asset not known.
     */
    private String tenLevelRow(String assetId) {
        String given = pushes.get(assetId.toUpperCase() + " 17");
        double last = quotes.number(assetId, "2");
        if (given != null || last <= 0 || assetId.contains(".IDX")) {
            return given;
        }
        List<String> cells = new ArrayList<>();
        for (int side = 0; side < 2; side++) {
            for (int what = 0; what < 3; what++) {
                for (int level = 1; level <= 10; level++) {
                    cells.add(quotes.field(assetId, String.valueOf(Quotes.bookField(side == 0, level, what))));
                }
            }
        }
        return row(assetId, cells);
    }

    /**
     * The five-level push (funId 3, BsPresenter's depth layout: asset, time, asks 5th to 1st,
     * their volumes, bids 1st to 5th, their volumes): the top five levels of the asset's ten-level
     * book; or null.
     */
    private String fiveLevelRow(String assetId) {
        String ten = tenLevelRow(assetId);
        if (ten == null) {
            return null;
        }
        List<String> book = new ArrayList<>();
        Matcher cell = Pattern.compile("\"([^\"]*)\"").matcher(ten);
        while (cell.find()) {
            book.add(cell.group(1));
        }
        if (book.size() < 52) {
            return null;
        }
        List<String> cells = new ArrayList<>();
        // ten-level row: 2-11 bid prices, 12-21 bid volumes, 32-41 ask prices, 42-51 ask volumes
        for (int i = 4; i >= 0; i--) {
            cells.add(book.get(32 + i));
        }
        for (int i = 4; i >= 0; i--) {
            cells.add(book.get(42 + i));
        }
        for (int i = 0; i < 5; i++) {
            cells.add(book.get(2 + i));
        }
        for (int i = 0; i < 5; i++) {
            cells.add(book.get(12 + i));
        }
        return row(assetId, cells);
    }

    private static String row(String assetId, List<String> cells) {
        StringBuilder row = new StringBuilder("[[\"").append(assetId).append("\",\"")
                .append(new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())).append('"');
        for (String c : cells) {
            row.append(",\"").append(c).append('"');
        }
        return row.append("]]").toString();
    }

    /** The main app's handicap push (funId 2) for an asset of quotes.txt (a figure it lacks "--", no figure), or null. */
    private String handicapRow(String assetId) {
        if (!quotes.has(assetId)) {
            return null;
        }
        StringBuilder row = new StringBuilder("[[\"").append(assetId).append('"');
        for (String id : new String[]{"2", "3", "4", "5", "6", "7", "8", "9", "10", "37", "38", "39", "40", "41"}) {
            String value = quotes.field(assetId, id);
            row.append(",\"").append(value.isEmpty() ? "--" : value).append('"');
        }
        row.append(",\"0\",").append(quotes.type(assetId)).append(',').append(System.currentTimeMillis());
        // 18-25 (A-share layout, which the HK stocks' handicap reads too): -, -, volume ratio,
        // committee, average price (left empty: not shown), EPS, BPS, the linked HK price
        row.append(",\"\",\"\",\"\",\"\",\"\",\"").append(quotes.field(assetId, "139")).append("\",\"")
                .append(quotes.field(assetId, "104")).append("\",\"\"");
        return row.append("]]").toString();
    }

    private static String string(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }
}
