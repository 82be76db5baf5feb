/*
 * Checked exception that DropBoxRestfulService throws, wrapping the cause, when a ticket,
 * table-of-content page or document request fails.
 */
package com.calbetra.attachment.dropbox;

public final class DropBoxRestfulServiceException extends Exception {

    private static final long serialVersionUID = 397261779684225027L;

    public DropBoxRestfulServiceException() {
        super();
    }

    public DropBoxRestfulServiceException(String message) {
        super(message);
    }

    public DropBoxRestfulServiceException(Throwable cause) {
        super(cause);
    }

    public DropBoxRestfulServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Passing false lets the caller turn off suppression or stack-trace capture.
     */
    public DropBoxRestfulServiceException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
