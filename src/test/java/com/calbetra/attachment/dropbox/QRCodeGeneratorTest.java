/*
 * Checks that QRCodeGenerator returns a PNG whose QR code decodes to JSON holding the URL, ticket
 * and category under the keys URL, TICKET and CATEGORY, and that data too long for a QR code
 * raises QRCodeGeneratorException.
 */
package com.calbetra.attachment.dropbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The QR code that a phone scans to drop documents.
 */
final class QRCodeGeneratorTest {

    private final QRCodeGenerator generator = new QRCodeGenerator();

    @Test
    void encodesUrlTicketAndCategoryAsJson() throws Exception {
        final byte[] png = generator.generateQRCode("https://127.0.0.1:8443/dropbox", "a-ticket", "invoice");
        final BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new BufferedImageLuminanceSource(ImageIO.read(new ByteArrayInputStream(png)))));
        // PURE_BARCODE tells ZXing that the image holds only the code, so the reader takes it
        // straight from the bitmap instead of locating it in a larger picture.
        final JSONObject json = new JSONObject(new QRCodeReader().decode(bitmap, Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
        assertEquals("https://127.0.0.1:8443/dropbox", json.getString("URL"));
        assertEquals("a-ticket", json.getString("TICKET"));
        assertEquals("invoice", json.getString("CATEGORY"));
    }

    @Test
    void failsOnDataTooLongForAQRCode() {
        // The URL alone runs past 3,000 characters, beyond the 2,953 bytes that the largest QR
        // code holds in byte mode at its lowest error correction.
        assertThrows(QRCodeGeneratorException.class,
                () -> generator.generateQRCode("https://127.0.0.1/" + "a".repeat(3000), "a-ticket", "invoice"));
    }
}
