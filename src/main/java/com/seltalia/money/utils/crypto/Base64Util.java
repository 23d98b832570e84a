/*
 * Converts bytes to standard Base64 text and back for the AES and 3DES helpers. encode works in
 * 3-byte groups with '=' padding and puts a space after every 15th group. decodeInto skips
 * whitespace and control characters before each 4-character group, so those spaces vanish on
 * decoding, and it stops after the first padded group.
 */
package com.seltalia.money.utils.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64工具类
 */
public class Base64Util {
    private static final char alphabet[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps one Base64 character to its 6-bit value; '=' counts as 0 so padded groups still
     * combine, and any other character throws.
     */
    private static int decodeChar(char chr)
    {
        if (chr >= 'A' && chr <= 'Z')
            return chr - 'A';
        if (chr >= 'a' && chr <= 'z')
            return chr - 'a' + 26;
        if (chr >= '0' && chr <= '9')
            return chr - '0' + 26 + 26;
        if (chr == '+')
            return 62;
        if (chr == '/')
            return 63;
        if (chr == '=')
            return 0;
        throw new RuntimeException("unexpected code: " + chr);
    }

    private static void decodeInto(String text, OutputStream out) throws IOException {
        int i = 0, n = text.length();
        while (true) {
            while (i < n && text.charAt(i) <= ' ')
                i++;
            if (i == n) {
                return;
            }
            // Four 6-bit values join into 24 bits: for "TWE=", 19, 22, 4 and 0 give bytes 77 and
            // 97, that is "Ma". A group cut short at the end of the text reads past the end and
            // throws.
            int code = (decodeChar(text.charAt(i)) << 18) + (decodeChar(text.charAt(i + 1)) << 12)
                    + (decodeChar(text.charAt(i + 2)) << 6) + decodeChar(text.charAt(i + 3));

            out.write((code >> 16) & 0xff);
            if (text.charAt(i + 2) == '=')
                return;
            out.write((code >> 8) & 0xff);
            if (text.charAt(i + 3) == '=')
                return;
            out.write(code & 0xff);
            i += 4;
        }
    }

    public static byte[] decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            decodeInto(text, out);
        } catch (IOException ex) {
            throw new RuntimeException();
        }
        byte[] outArray = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }

        return outArray;
    }

    public static String encode(byte[] data) {
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);
        int end = len - 3;
        int i = 0;
        int n = 0;
        // Runs while three or more bytes remain; for empty input end is -3, neither tail branch
        // below matches, and the result is "".
        while (i <= end) {
            int d = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
            buf.append(alphabet[(d >> 18) & 0x3f]);
            buf.append(alphabet[(d >> 12) & 0x3f]);
            buf.append(alphabet[(d >> 6) & 0x3f]);
            buf.append(alphabet[d & 0x3f]);
            i += 3;

            // 每输出15组后插入一个空格
            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }
        // Two leftover bytes become three characters plus one '=', and one leftover byte becomes
        // two characters plus "==".
        if (i == len - 2) {
            int d = ((data[i] & 0xff) << 16) | ((data[i + 1] & 0xff) << 8);
            buf.append(alphabet[(d >> 18) & 0x3f]);
            buf.append(alphabet[(d >> 12) & 0x3f]);
            buf.append(alphabet[(d >> 6) & 0x3f]);
            buf.append("=");
        } else if (i == len - 1) {
            int d = (data[i] & 0xff) << 16;
            buf.append(alphabet[(d >> 18) & 0x3f]);
            buf.append(alphabet[(d >> 12) & 0x3f]);
            buf.append("==");
        }
        return buf.toString();
    }
}
