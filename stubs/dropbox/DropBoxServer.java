/*
 * Stand-in for the drop-box rest service, which can't be had here: a small working server on the
 * JDK's com.sun.net.httpserver, on 127.0.0.1 only, over HTTP or, given an SSLContext, HTTPS.
 * It issues tickets, keeps each ticket's dropped documents and serves their table of contents and
 * content as DropBoxRestfulService reads them.
 */
package dropbox;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Drop-box rest service: <code>GET /ticket</code>, <code>GET /toc/{page}</code> and
 * <code>GET /document/{id}</code>, the last two with the ticket in the <code>Drop-Box-Ticket</code> header.
 */
public final class DropBoxServer {

    private static final String TICKET_HEADER = "Drop-Box-Ticket";

    private final HttpServer server;
    private final Duration timeToLive;
    private final int pageSize;
    private final Map<String, Box> boxes = new HashMap<>();

    /** A ticket's drop box: when the ticket expires and its documents in the order dropped. */
    private record Box(Instant expiry, List<JSONObject> documents) {
    }

    /**
     * Start the service.
     * @param port the port, 0 for a free one
     * @param timeToLive how long a ticket lives
     * @param pageSize how many documents a page of the table of contents holds
     * @param sslContext the SSL context to serve HTTPS with, HTTP when null
     * @throws IOException when the port can't be bound
     */
    public DropBoxServer(final int port, final Duration timeToLive, final int pageSize, final SSLContext sslContext) throws IOException {
        this.timeToLive = timeToLive;
        this.pageSize = pageSize;
        final InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        if (sslContext == null) {
            server = HttpServer.create(address, 0);
        } else {
            final HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
            server = httpsServer;
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * @return the URL of the service
     */
    public String getUrl() {
        return (server instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Drop a document into a ticket's drop box, as the phone does after scanning the QR code.
     * @param ticket the ticket
     * @param name the file name
     * @param category the category key read from the QR code
     * @param content the bytes of the document
     * @return the id of the document
     */
    public synchronized String drop(final String ticket, final String name, final String category, final byte[] content) {
        final String id = UUID.randomUUID().toString();
        Objects.requireNonNull(boxes.get(ticket), "unknown ticket").documents().add(new JSONObject()
                .put("id", id)
                .put("name", name)
                .put("category", category)
                .put("content", Base64.getEncoder().encodeToString(content)));
        return id;
    }

    /**
     * Stop the service.
     */
    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(final HttpExchange exchange) throws IOException {
        final String[] path = exchange.getRequestURI().getPath().split("/");
        if (path.length == 2 && "ticket".equals(path[1])) {
            final String ticket = UUID.randomUUID().toString();
            boxes.put(ticket, new Box(Instant.now().plus(timeToLive), new ArrayList<>()));
            exchange.getResponseHeaders().set(TICKET_HEADER, ticket);
            reply(exchange, 200, "");
            return;
        }
        final Box box = boxes.get(exchange.getRequestHeaders().getFirst(TICKET_HEADER));
        if (box == null) {
            reply(exchange, 401, "corrupted-ticket");
        } else if (Instant.now().isAfter(box.expiry())) {
            reply(exchange, 401, "ticket-expired");
        } else if (path.length == 3 && "toc".equals(path[1])) {
            final int page = Integer.parseInt(path[2]);
            final List<JSONObject> documents = box.documents();
            final int pageCount = Math.max(1, (documents.size() + pageSize - 1) / pageSize);
            if (page < 1 || page > pageCount) {
                reply(exchange, 404, "");
                return;
            }
            final JSONArray toc = new JSONArray();
            documents.subList((page - 1) * pageSize, Math.min(page * pageSize, documents.size()))
                    .forEach(document -> toc.put(new JSONObject(document, "id", "name", "category")));
            reply(exchange, 200, new JSONObject().put("pageCount", pageCount).put("documents", toc).toString());
        } else if (path.length == 3 && "document".equals(path[1])) {
            final Optional<JSONObject> document = box.documents().stream()
                    .filter(entry -> path[2].equals(entry.getString("id"))).findFirst();
            reply(exchange, document.isPresent() ? 200 : 404, document.map(JSONObject::toString).orElse(""));
        } else {
            reply(exchange, 404, "");
        }
    }

    private static void reply(final HttpExchange exchange, final int status, final String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
