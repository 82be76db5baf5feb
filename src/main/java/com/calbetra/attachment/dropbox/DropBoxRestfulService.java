package com.calbetra.attachment.dropbox;

import com.calbetra.attachment.dropbox.json.DropBoxDocument;
import com.calbetra.attachment.dropbox.json.DropBoxPage;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Client for the drop-box rest service.
 */
public final class DropBoxRestfulService {

    private final Logger LOGGER = Logger.getLogger(DropBoxRestfulService.class.getName());
    private final String url;
    /**
     * Sent with toc and document requests. requestTicket sends no ticket header.
     */
    public final String DROPBOX_TICKET_HEADER = "Drop-Box-Ticket";

    /**
     * One client per instance, reused by every request. Once releaseResources closes it, JAX-RS
     * rejects further requests with IllegalStateException.
     */
    private final Client client;
    
    /**
     * Define the webservice with an url end point.
     * @param url the url end point to reach the web service.
     */
    public DropBoxRestfulService(final String url) {
        this(url, null);
    }

    /**
     * Define the webservice with an url end point and an optional SSL context.
     * @param url the url end point to reach the web service.
     * @param sslContext the SSL context of the client, the default client is used when null
     */
    public DropBoxRestfulService(final String url, final SSLContext sslContext) {
        this.url = url;
        if(sslContext != null) {
            this.client = ClientBuilder.newBuilder().sslContext(sslContext).build();
        } else {
            this.client = ClientBuilder.newClient();
        }
    }
    
    /**
     * Request a new drop-box ticket to the drop-box rest service. The caller passes the ticket
     * along with page and document requests.
     * 
     * @return the HTTP object to extract the ticket number and pass it along with page requests.
     * @throws DropBoxRestfulServiceException in case of any exception
     */
    public final Response requestTicket() throws DropBoxRestfulServiceException {
        Response response = null;
        try {
            // The raw Response is returned without any status check, so error statuses reach the
            // caller as ordinary responses. The caller reads the ticket from it and is responsible
            // for closing it.
            response = 
                    getClient()
                            .target(getEndPointUrl())
                            .path("ticket")
                            .request()
                            .cacheControl(new CacheControl() {{
                                                this.setNoCache(true);
                                                this.setPrivate(true);
                                                this.setNoStore(true);
                                                this.setNoTransform(true);
                            }}) 
                            .get();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, String.format("%s#requestTicket: error in obtaining a new drop-box ticket", this.getClass().getSimpleName()), ex);
            throw new DropBoxRestfulServiceException(ex);
        }
        return response;
    }
    
    /**
     * Extract a page of the table of content from the drop-box rest service for the given ticket.
     * 
     * @param ticket the drop-box ticket
     * @param pageNumber the page number for the corresponding ticket
     * @return a page from the drop box server.
     * @throws DropBoxRestfulServiceException is thrown in case of an error
     */
    public final DropBoxPage getTocPage(final String ticket, final Integer pageNumber) throws DropBoxRestfulServiceException {
        DropBoxPage toc = null;
        try {
            // get(Class) throws for non-2xx statuses, and that exception is wrapped below. Unlike
            // requestTicket, a failing status reaches the caller as an exception here.
            toc = 
                    getClient()
                            .target(getEndPointUrl())
                            .path("toc")
                            .path(pageNumber.toString())
                            .request()
                            .accept(MediaType.APPLICATION_JSON)
                            .cacheControl(new CacheControl() {{
                            this.setNoCache(true);
                            this.setPrivate(true);
                            this.setNoStore(true);
                            this.setNoTransform(true);
                         }})
                            .header(DROPBOX_TICKET_HEADER, ticket)
                            .get(DropBoxPage.class);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, String.format("%s#getTocPage: error in obtaining drop-box page:%s", this.getClass().getSimpleName(), pageNumber), ex);
            throw new DropBoxRestfulServiceException(ex);
        }
        return toc;
    }
    
    /**
     * Extract a document from the drop-box rest service using the given ticket and the document id provided
     * by the drop-box.
     * 
     * @param ticket the drop-box ticket
     * @param docId the id of the document
     * @return a document from the drop box server.
     * @throws DropBoxRestfulServiceException in case of any exception
     */
    public final DropBoxDocument getDropBoxDocument(final String ticket, final String docId) throws DropBoxRestfulServiceException {
        DropBoxDocument document = null;
        try {
            document = 
                    getClient()
                            .target(getEndPointUrl())
                            .path("document")
                            .path(docId)
                            .request()
                            .accept(MediaType.APPLICATION_JSON)
                            .cacheControl(new CacheControl() {{
                                this.setNoCache(true);
                                this.setPrivate(true);
                                this.setNoStore(true);
                                this.setNoTransform(true);        
                            }}) 
                            .header(DROPBOX_TICKET_HEADER, ticket)
                            .get(DropBoxDocument.class);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, String.format("%s#getDropBoxDocument: error in obtaining document from drop-box:%s", this.getClass().getSimpleName(), docId), ex);
            throw new DropBoxRestfulServiceException(ex);
        }
        return document;
    }

    private final String getEndPointUrl() {
        return this.url;
    }
    
    public final String getTicketExpiredCode() {
        return "ticket-expired";
    }

    public final String getTicketCorruptedCode() {
        return "corrupted-ticket";
    }
    
    /**
     * Release all resources from the HTTP client.
     */
    public final void releaseResources() {
        // Closing releases the connections held by the client. This instance cannot be used for
        // requests afterwards.
        if (client != null) {
            client.close();
        }
    }
    
    private final Client getClient() {
        return client;
    }
}
