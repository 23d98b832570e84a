/*
 * Hashes bytes with MessageDigest MD5 and writes each digest byte as two hex characters from a
 * lookup table.
 */
package com.xr.xrsdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class XRDigestUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lower-case hex MD5 of the bytes (32 characters). */
    public static String md5DigestAsHex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Masking drops sign extension: byte 0xff shifts to -1, masked to 15, giving 'f'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
