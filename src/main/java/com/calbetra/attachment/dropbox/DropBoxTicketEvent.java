package com.calbetra.attachment.dropbox;

import java.io.Serializable;
import java.util.Optional;

public final class DropBoxTicketEvent implements Serializable {

    private static final long serialVersionUID = -2653914395659546322L;

    /**
     * Holds a non-empty ticket or nothing.
     */
    private final Optional<String> ticket;
    
    /**
     * Create a ticket event to post globally a ticket.
     * @param ticket the ticket to allow events to perform webservice requests.
     */
    public DropBoxTicketEvent(final String ticket) {
        // Null and empty tickets both become Optional.empty, so getTicket never yields an empty
        // string.
        if(ticket == null || ticket.isEmpty()) {
            this.ticket = Optional.empty();
        } else {
            this.ticket = Optional.of(ticket);
        }
    }
    
    /**
     * @return the ticket
     */
    public final Optional<String> getTicket() {
        return ticket;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DropBoxTicketEvent [ticket=");
        // An absent ticket prints as the text "null".
        builder.append(ticket.isPresent() ? ticket.get() : "null");
        builder.append("]");
        return builder.toString();
    }
}
