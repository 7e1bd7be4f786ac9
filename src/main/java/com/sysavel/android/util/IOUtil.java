/*
 * Stream helpers: a quiet close, a copy from an InputStream into a file, and full reads of a
 * stream into a String or a byte array. None of them closes the InputStream it is given, so the
 * caller keeps ownership of it.
 */
package com.sysavel.android.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

    /**
     * Accepts null and prints and swallows close errors, so it can sit in a finally block without
     * masking another exception.
     */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies until read returns -1, overwriting the file; returns true only after a full copy, and
     * on IOException returns false with the output closed and any partial content left in place.
     */
    public static boolean writeFile(File file, InputStream inputStream) {
        FileOutputStream fos = null;
        try {
            // A 4-byte buffer means one read and one write call for every 4 bytes.
            byte[] bytes = new byte[4];
            int len;
            fos = new FileOutputStream(file);

            while ((len = inputStream.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(fos);
        }
        return false;
    }

    public static String readInputSteam(InputStream inputStream) throws IOException {
        byte[] bytes = new byte[1024];
        int len;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while ((len = inputStream.read(bytes)) != -1) {
            byteArrayOutputStream.write(bytes, 0, len);
        }
        // The bytes are decoded with the platform default charset.
        return byteArrayOutputStream.toString();
    }

    /**
     * Same loop as readInputSteam but keeps the raw bytes, so no charset is involved.
     */
    public static byte[] readInputSteamToBytes(InputStream inputStream) throws IOException {
        byte[] bytes = new byte[1024];
        int len;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while ((len = inputStream.read(bytes)) != -1) {
            byteArrayOutputStream.write(bytes, 0, len);
        }
        return byteArrayOutputStream.toByteArray();
    }
}
