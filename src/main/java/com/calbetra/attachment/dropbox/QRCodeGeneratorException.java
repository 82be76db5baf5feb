/*
 * Checked exception that QRCodeGenerator.generateQRCode throws with a message naming the category
 * and the underlying encoding or PNG writing failure.
 */
package com.calbetra.attachment.dropbox;

public final class QRCodeGeneratorException extends Exception {

    private static final long serialVersionUID = 397261779684225027L;

    public QRCodeGeneratorException() {
        super();
    }

    public QRCodeGeneratorException(String message) {
        super(message);
    }

    public QRCodeGeneratorException(Throwable cause) {
        super(cause);
    }

    public QRCodeGeneratorException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Passing false lets the caller turn off suppression or stack-trace capture.
     */
    public QRCodeGeneratorException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
