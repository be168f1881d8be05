// Stand-in for the ad service's server (the service is not here): a small HTTP server on this
// machine's loopback that answers every request 200 with the JSON the ad SDK reads as success, and
// keeps each request it got. The ad SDK finds it through the system property adserver.url.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalAdServer {
    /**
     * Every key the SDK reads is "", and 20000 is its success status.
     */
    public static final String ANSWER = "{\"\":20000}";
    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    public static class Request {
        public final String method;
        public final String path;
        public final byte[] body;

        Request(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    /**
     * Starts on the given port, or on any free one for 0.
     */
    public LocalAdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), in.readAllBytes()));
            }
            byte[] answer = ANSWER.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    /**
     * The address to give the SDK in adserver.url.
     */
    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public List<Request> getRequests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }
}
