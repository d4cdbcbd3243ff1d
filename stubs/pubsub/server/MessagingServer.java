package pubsub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the hosted publish/subscribe service of the second-screen sync (its REST paths as
 * the pubsub client calls them), on this machine. It keeps recent messages in memory:
 * GET /publish/{pub}/{sub}/0/{channel}/0/{message}          -> [1,"Sent","{timetoken}"]
 * GET /subscribe/{sub}/{channels}/0/{timetoken}             -> [[messages],"{timetoken}","{channel per message}"]
 *     (time token 0 answers at once with the current token; otherwise it waits up to 10 s for newer messages)
 * GET /v2/presence/sub_key/{sub}/channel/{channel}/leave    -> {"status":200,"action":"leave"}
 * JDK only. Start: java pubsub.server.MessagingServer [port] (default 8095).
 */
public class MessagingServer {

    static final class Entry {
        final long timetoken;
        final String channel;
        final String message;

        Entry(long timetoken, String channel, String message) {
            this.timetoken = timetoken;
            this.channel = channel;
            this.message = message;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    /** Time tokens start at 1, since 0 asks for the current token. */
    private long lastTimetoken = 1;
    private final HttpServer server;

    public MessagingServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public MessagingServer start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/");
        for (int i = 0; i < path.length; i++) {
            path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
        }
        String answer;
        int status = 200;
        try {
            // Neither key in the path is checked, so any publish or subscribe key works here,
            // while the hosted service refuses keys it does not know.
            if (path[0].equals("publish") && path.length == 7) {
                answer = "[1,\"Sent\",\"" + publish(path[4], path[6]) + "\"]";
            } else if (path[0].equals("subscribe") && path.length == 5) {
                answer = subscribe(Arrays.asList(path[2].split(",")), Long.parseLong(path[4]));
            } else if (path.length == 7 && path[1].equals("presence") && path[6].equals("leave")) {
                answer = "{\"status\":200,\"action\":\"leave\"}";
            } else {
                status = 404;
                answer = "{\"status\":404,\"error\":\"unknown path\"}";
            }
        } catch (InterruptedException | NumberFormatException e) {
            status = 400;
            answer = "{\"status\":400,\"error\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized long publish(String channel, String message) {
        Entry entry = new Entry(++lastTimetoken, channel, message);
        entries.add(entry);
        if (entries.size() > 1000) {
            entries.remove(0);
        }
        notifyAll();
        return entry.timetoken;
    }

    private synchronized String subscribe(List<String> channels, long timetoken) throws InterruptedException {
        if (timetoken == 0) {
            return "[[],\"" + lastTimetoken + "\",\"\"]";
        }
        // A subscribe is held at most 10 s before an empty answer that repeats the caller's token;
        // the hosted service keeps its long poll open far longer.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            StringBuilder messages = new StringBuilder();
            List<String> names = new ArrayList<>();
            for (Entry entry : entries) {
                if (entry.timetoken > timetoken && channels.contains(entry.channel)) {
                    messages.append(names.isEmpty() ? "" : ",").append(entry.message);
                    names.add(entry.channel);
                }
            }
            long wait = deadline - System.currentTimeMillis();
            if (!names.isEmpty() || wait <= 0) {
                return "[[" + messages + "],\"" + (names.isEmpty() ? timetoken : lastTimetoken) + "\",\"" + String.join(",", names) + "\"]";
            }
            wait(wait);
        }
    }

    public static void main(String[] args) throws IOException {
        MessagingServer server = new MessagingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8095).start();
        System.out.println("Messaging stand-in listening on http://127.0.0.1:" + server.getPort());
    }
}
