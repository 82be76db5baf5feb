/*
 * Runs the attachment module end to end in one process. It loads a category model and a comment
 * node into a session context, then reads categories and labels back through ModelCategoryProvider
 * and writes and reads a value through ModelValues. It then starts a local drop-box server and
 * gets a ticket through DropBoxRestfulService. It writes a QR code that carries the server URL,
 * the ticket and the first category, drops each argument file straight into the server, and pages
 * through the table of contents to fetch each listed document. A finally block releases the client
 * and stops the server even when a step throws.
 */
package com.calbetra.attachment.example;

import com.calbetra.attachment.A.A.ModelCategoryProvider;
import com.calbetra.attachment.A.A.ModelValues;
import com.calbetra.attachment.dropbox.DropBoxPageCounters;
import com.calbetra.attachment.dropbox.DropBoxRestfulService;
import com.calbetra.attachment.dropbox.DropBoxTicketEvent;
import com.calbetra.attachment.dropbox.QRCodeGenerator;
import com.calbetra.attachment.dropbox.json.DropBoxDocument;
import com.calbetra.attachment.dropbox.json.DropBoxPage;
import com.calbetra.fk.B.D.C;
import com.calbetra.fk.B.R.B;
import com.calbetra.fk.B.R.J;
import com.calbetra.fk.B.R.N;

import dropbox.DropBoxServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

/**
 * Example of the attachment module. It plays its host's part, with the stand-ins of the session
 * context and of the drop-box rest service, and runs every job: the categories and a value of a
 * model, a drop-box ticket, its QR code, and the documents dropped with it.
 */
public final class AttachmentExample {

    /**
     * @param args the files to drop into the drop box, as the phone would
     * @throws Exception when a job fails
     */
    public static void main(final String[] args) throws Exception {
        final C context = new C();
        // The draft entry is flagged removed, so, as ModelCategoryProviderTest expects, it is left
        // out and the categories come back as invoice, receipt, contract.
        context.put(context.B(), "categories", new N(new J(List.of(
                new B("invoice", "Invoice", false),
                new B("draft", "Draft", true),
                new B("receipt", "Receipt", false),
                new B("contract", "Contract", false)))));
        // The node has a null model and only its value slot is used, which ModelValues writes and
        // reads below as ModelValuesTest does.
        context.put(context.B(), "comment", new N(null));
        final ModelCategoryProvider provider = new ModelCategoryProvider("categories");
        final List<String> categories = provider.getCategories(context);
        // The first category goes into the QR code and every drop; get(0) throws
        // IndexOutOfBoundsException if no category is left.
        final String category = categories.get(0);
        System.out.println("Categories: " + categories);
        System.out.println("Category map: " + provider.getCategoryMap(context, Locale.ENGLISH));
        System.out.println("Label of " + category + ": " + provider.getCategoryLabel(context, category, Locale.ENGLISH));
        ModelValues.setValue(context, "comment", "scanned at the front desk");
        System.out.println("Model value comment: " + ModelValues.getValue(context, "comment"));

        // Port 0 lets the system pick a free port, tickets live ten minutes, a page holds two
        // documents, and a null SSL context gives plain HTTP.
        final DropBoxServer server = new DropBoxServer(0, Duration.ofMinutes(10), 2, null);
        final DropBoxRestfulService service = new DropBoxRestfulService(server.getUrl());
        try {
            final String ticket = service.requestTicket().getHeaderString(service.DROPBOX_TICKET_HEADER);
            System.out.println(new DropBoxTicketEvent(ticket));
            final Path qrCode = Path.of("target", "qrcode.png");
            // Files.write does not create missing parent directories, so target is created first.
            Files.createDirectories(qrCode.getParent());
            Files.write(qrCode, new QRCodeGenerator().generateQRCode(server.getUrl(), ticket, category));
            System.out.println("QR code: " + qrCode);
            for (final String file : args) {
                final Path path = Path.of(file);
                // A missing or unreadable file makes readAllBytes throw, which ends main once the
                // finally block has run.
                server.drop(ticket, path.getFileName().toString(), category, Files.readAllBytes(path));
            }
            final DropBoxPageCounters counters = new DropBoxPageCounters();
            do {
                // With no file arguments the box is empty, but the server still reports one page,
                // so the loop makes one request and prints nothing.
                final DropBoxPage page = service.getTocPage(ticket, counters.getCurrentPage());
                // Paging stops once the value incrementCurrentPage returns exceeds this count; for
                // three files the server reports max(1, (3 + 2 - 1) / 2) = 2 pages.
                counters.setPageCount(page.getPageCount());
                for (final DropBoxDocument entry : page.getDocuments()) {
                    // Table-of-contents entries hold no content, so each document is fetched again
                    // by id to get its bytes.
                    System.out.println(service.getDropBoxDocument(ticket, entry.getId()));
                }
            } while (counters.incrementCurrentPage() <= counters.getPageCount());
        } finally {
            service.releaseResources();
            server.stop();
        }
    }
}
