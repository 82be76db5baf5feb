package com.calbetra.attachment.dropbox;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageConfig;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public final class QRCodeGenerator {

    private final Logger LOGGER = Logger.getLogger(QRCodeGenerator.class.getName());
    
    private final String CATEGORY_KEY = "CATEGORY";
    private final String URL_KEY = "URL";
    private final String TICKET_KEY = "TICKET";
    /**
     * Requested width and height in pixels. Using the same value for both gives a square image.
     */
    private final Integer QR_CODE_SIZE = 250;

    /**
     * Generate a PNG QR Code out from the following elements:
     * <ul>
     * <li>a URL
     * <li>a ticket to be used to query drop-box API
     * <li>a category that needs to be assigned to the extracted document
     * </ul>
     * @param localAddress the URL to encode
     * @param sessionTicket the ticket to be used to query drop-box API
     * @param category the category that needs to be assigned to the extracted document
     * @return the QR code from the given address, ticket and category.
     * @throws QRCodeGeneratorException when an exception occurs
     */
    public final byte[] generateQRCode(final String localAddress, final String sessionTicket, final String category) throws QRCodeGeneratorException {
        final QRCodeWriter qrCodeWriter = new QRCodeWriter();
        byte[] bytesArray = new byte[0];
        try (final ByteArrayOutputStream pngOutputStream = new ByteArrayOutputStream();) {
            
            // Produces an object like {"URL":..., "TICKET":..., "CATEGORY":...}. With org.json, a
            // null value removes its key, so a null argument omits that field. Key order is
            // unspecified, so readers must look fields up by name.
            final String data = 
                    new JSONObject()
                        .put(URL_KEY, localAddress)
                        .put(TICKET_KEY, sessionTicket)
                        .put(CATEGORY_KEY, category)
                        .toString();
                    
            final Map<EncodeHintType, Object> qrCodeHints = new EnumMap<>(EncodeHintType.class);
            // UTF-8 lets non-ASCII characters in the URL or category decode correctly.
            qrCodeHints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Zero margin drops the quiet zone, so the page around the image has to provide blank
            // space.
            qrCodeHints.put(EncodeHintType.MARGIN, 0);
            qrCodeHints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE);
            
            // Throws when the payload is too long for a QR code. The failure is wrapped below.
            final BitMatrix bitmatrix = qrCodeWriter.encode(data, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE, qrCodeHints);
            // An ARGB value of 0x00000000 is fully transparent, so light modules take on whatever
            // background the image is drawn over.
            MatrixToImageWriter.writeToStream(bitmatrix, "png", pngOutputStream, new MatrixToImageConfig(MatrixToImageConfig.BLACK, 0x00000000));
            bytesArray = pngOutputStream.toByteArray();
        } catch(final Exception ex) {
            LOGGER.log(Level.SEVERE, String.format("%s#generateQRCode: failed to create a QR code for category:%s", this.getClass().getSimpleName(), category),ex);
            throw new QRCodeGeneratorException(String.format("%s#generateQRCode: failed to create a QR code for category:%s", this.getClass().getSimpleName(), category),ex);
        }
        return bytesArray;
    }
    
}
