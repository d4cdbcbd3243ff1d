package licensing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the player SDK's licence server, on 127.0.0.1. It reads each licence request and
 * refuses it: there is no licence to grant here. The SDK finds it through the system property
 * {@code player.licenseUrl} (see {@link #url()}).
 */
public final class LicenseServer {
    private final HttpServer http;

    public LicenseServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::refuse);
    }

    public LicenseServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the {@code player.licenseUrl} setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/licensing";
    }

    private void refuse(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] body = "{\"status\":\"denied\",\"message\":\"No licence is granted for this key\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
