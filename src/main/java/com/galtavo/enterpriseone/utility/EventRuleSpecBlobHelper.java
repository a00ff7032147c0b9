package com.galtavo.enterpriseone.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Blob;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Spec blobs hold raw deflate data, which is why Inflater(true) is used: that mode expects no zlib
 * header or checksum.
 */
public class EventRuleSpecBlobHelper {

	/**
	 * The whole blob is read into memory; the int cast limits it to under 2 GB.
	 */
	public static ByteArrayInputStream getSpecFileIs(Blob textBlob) throws Exception {
		/* 1. Extract the bytes of the BLOB */
		byte[] bytes = textBlob.getBytes(1, (int) textBlob.length());

		/*
		 * 2. Add them to a ByteArrayInputStream to pass to the InflaterInputStream
		 * constructor
		 */
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

		/* 3. In order to convert to text add them to a ByteArrayOutputStream */

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		/*
		 * 4. The getBinaryStream method of the BLOB will NOT uncompress data for even
		 * if they were compressed. This needs to be handled differently this using the
		 * InflaterInputStream wrapper. Its in java.util.zip.
		 */

		/* Create an inflator and read the compressed bytes */

		Inflater inf = new Inflater(true);
		InflaterInputStream iis = new InflaterInputStream(bais, inf);
		// The buffer is sized to the compressed length. The loop reads until -1, so output larger
		// than the buffer is still fully copied.
		byte[] buf = new byte[bytes.length];

		/* Reading from the Inflater/InfalterInputStream causes the bytes */
		/* which are read to be uncompressed. */

		try {
			int size = iis.read(buf);
			while (size != -1) {
				baos.write(buf, 0, size);
				size = iis.read(buf);
			}
		} finally {
			iis.close();
			inf.end();
		}

		/* Cleaning up */
		baos.close();
		bais.close();
		
		return new ByteArrayInputStream(baos.toByteArray());

	}
	
	/**
	 * Streams straight from the blob through a 1 KB buffer instead of copying the blob's bytes
	 * first.
	 */
	public static String getSpecFileString(Blob textBlob) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Inflater inf = new Inflater(true);
		InflaterInputStream iis = new InflaterInputStream(textBlob.getBinaryStream(), inf);
		byte[] buffer = new byte[1024];
		int bytesRead;
		try {
			while ((bytesRead = iis.read(buffer)) != -1) {
				baos.write(buffer, 0, bytesRead);
			}
		} finally {
			iis.close();
			inf.end();
		}
		// Decoded with the platform default charset.
		String retS = new String(baos.toByteArray());
		baos.close();
		iis.close();
		return retS;
	}
	
}
