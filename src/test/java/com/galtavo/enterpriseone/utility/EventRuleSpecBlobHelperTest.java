/*
 * Compresses a long repeated RDASpec text with raw deflate, wraps the bytes in a SerialBlob, and
 * checks that getSpecFileIs and getSpecFileString both return the exact text. The text is much
 * longer than its compressed form.
 */
package com.galtavo.enterpriseone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.sql.rowset.serial.SerialBlob;

import org.junit.jupiter.api.Test;

class EventRuleSpecBlobHelperTest {

    /**
     * nowrap=true writes raw deflate with no zlib header or checksum. Closing the stream at the
     * end of the try block finishes the compressed data before toByteArray reads it.
     */
    static byte[] rawDeflate(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream dos = new DeflaterOutputStream(out, new Deflater(Deflater.DEFAULT_COMPRESSION, true))) {
            dos.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    @Test
    void inflatesSpecLargerThanItsCompressedBlob() throws Exception {
        // "<RDARecord/>" is 12 characters, so the text is 500 × 12 + 19 = 6019 characters. Its
        // compressed form is far shorter.
        String spec = "<RDASpec>" + "<RDARecord/>".repeat(500) + "</RDASpec>";
        SerialBlob blob = new SerialBlob(rawDeflate(spec));
        assertEquals(spec, new String(EventRuleSpecBlobHelper.getSpecFileIs(blob).readAllBytes(), StandardCharsets.UTF_8));
        // The same blob is read a second time, through the string helper.
        assertEquals(spec, EventRuleSpecBlobHelper.getSpecFileString(blob));
    }
}
