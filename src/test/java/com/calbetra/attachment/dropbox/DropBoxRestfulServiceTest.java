/*
 * Runs DropBoxRestfulService against a local DropBoxServer that each test starts through start,
 * with two documents per page. The tests cover paging through the table of contents and fetching
 * each document, and the codes reported for an unknown or expired ticket. They also cover the
 * failure after release and HTTPS with a caller-supplied SSL context. start must run first in each
 * test, since the after-each method uses both fields it sets.
 */
package com.calbetra.attachment.dropbox;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.attachment.dropbox.json.DropBoxDocument;
import com.calbetra.attachment.dropbox.json.DropBoxPage;

import dropbox.DropBoxServer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * The drop-box client against the stand-in of the drop-box rest service.
 */
final class DropBoxRestfulServiceTest {

    private DropBoxServer server;
    private DropBoxRestfulService service;

    @AfterEach
    void stop() {
        // The expiry test has already released the client, so a second release here is expected
        // not to throw.
        service.releaseResources();
        server.stop();
    }

    @Test
    void pagesThroughTheDroppedDocuments() throws Exception {
        start(Duration.ofMinutes(1), null);
        final String ticket = requestTicket();
        assertEquals(Optional.of(ticket), new DropBoxTicketEvent(ticket).getTicket());
        // A blank ticket is expected to give an empty Optional.
        assertTrue(new DropBoxTicketEvent("").getTicket().isEmpty());
        // Each document's content is its own name:category string in UTF-8, so the check below can
        // rebuild the expected bytes from this list.
        final List<String> dropped = List.of("a.pdf:invoice", "b.png:receipt", "c.txt:invoice");
        for (final String document : dropped) {
            final String[] nameAndCategory = document.split(":");
            server.drop(ticket, nameAndCategory[0], nameAndCategory[1], document.getBytes(StandardCharsets.UTF_8));
        }
        final List<DropBoxDocument> entries = new ArrayList<>();
        final DropBoxPageCounters counters = new DropBoxPageCounters();
        do {
            final DropBoxPage page = service.getTocPage(ticket, counters.getCurrentPage());
            counters.setPageCount(page.getPageCount());
            entries.addAll(page.getDocuments());
        } while (counters.incrementCurrentPage() <= counters.getPageCount());
        // Three documents with two per page give max(1, (3 + 2 - 1) / 2) = 2 pages: page 1 holds
        // a.pdf and b.png, and page 2 holds c.txt.
        assertEquals(2, counters.getPageCount());
        assertEquals(dropped, entries.stream().map(entry -> entry.getName() + ":" + entry.getCategory()).toList());
        for (int i = 0; i < entries.size(); i++) {
            // Table-of-contents entries hold no content, so each id is fetched again and its bytes
            // are compared in drop order.
            assertArrayEquals(dropped.get(i).getBytes(StandardCharsets.UTF_8),
                    service.getDropBoxDocument(ticket, entries.get(i).getId()).getContent());
        }
    }

    @Test
    void tellsACorruptedOrExpiredTicketAndAReleasedClient() throws Exception {
        // A ticket that lives 200 ms, together with the 300 ms sleep below, puts the second call
        // past the expiry.
        start(Duration.ofMillis(200), null);
        final String ticket = requestTicket();
        final String id = server.drop(ticket, "a.pdf", "invoice", new byte[] {1, 2});
        // The server has no box for forged and answers 401 with the body corrupted-ticket, which
        // must equal the client's code.
        assertEquals(service.getTicketCorruptedCode(), codeOf(() -> service.getTocPage("forged", 1)));
        Thread.sleep(300);
        // The server finds the box but its expiry has passed, so it answers 401 with
        // ticket-expired.
        assertEquals(service.getTicketExpiredCode(), codeOf(() -> service.getDropBoxDocument(ticket, id)));
        service.releaseResources();
        // After release, asking for a ticket is expected to fail with
        // DropBoxRestfulServiceException.
        assertThrows(DropBoxRestfulServiceException.class, service::requestTicket);
    }

    @Test
    void reachesHttpsWithTheCallersSslContext() throws Exception {
        final char[] password = "changeit".toCharArray();
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // One PKCS12 store from the classpath supplies both the server's key and the trusted
        // certificates, so a client built with the same context accepts the server.
        try (InputStream in = getClass().getResourceAsStream("/dropbox.p12")) {
            keyStore.load(in, password);
        }
        final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        final TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        start(Duration.ofMinutes(1), sslContext);
        assertNotNull(requestTicket());
        // Built without an SSL context, this client is expected not to trust the server's
        // certificate and to fail.
        final DropBoxRestfulService untrusting = new DropBoxRestfulService(server.getUrl());
        assertThrows(DropBoxRestfulServiceException.class, untrusting::requestTicket);
        untrusting.releaseResources();
    }

    private void start(final Duration timeToLive, final SSLContext sslContext) throws Exception {
        // Port 0 picks a free port, and page size two makes three documents span two pages. A null
        // context gives HTTP, and the client gets the same context as the server.
        server = new DropBoxServer(0, timeToLive, 2, sslContext);
        service = new DropBoxRestfulService(server.getUrl(), sslContext);
    }

    private String requestTicket() throws DropBoxRestfulServiceException {
        final Response response = service.requestTicket();
        assertEquals(200, response.getStatus());
        // The server sets the header Drop-Box-Ticket; the client's constant must match it, or this
        // returns null.
        return response.getHeaderString(service.DROPBOX_TICKET_HEADER);
    }

    private static String codeOf(final Executable call) {
        final DropBoxRestfulServiceException ex = assertThrows(DropBoxRestfulServiceException.class, call);
        // The cause is expected to be the WebApplicationException carrying the server's reply,
        // whose body is the plain-text code; any other cause makes the cast fail the test.
        return ((WebApplicationException) ex.getCause()).getResponse().readEntity(String.class);
    }
}
