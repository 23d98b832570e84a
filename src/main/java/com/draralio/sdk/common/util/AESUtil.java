/*
 * Decrypts Base64 text with the key and IV fixed at construction.
 */
package com.draralio.sdk.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC/PKCS5 over Base64 text; key and IV are the given strings' bytes, zero-padded to 16. */
public class AESUtil {
    private final byte[] key;
    private final byte[] iv;

    public AESUtil(String key, String iv) {
        // Longer byte strings are cut at 16 and shorter ones padded with zeros, so the cipher
        // always gets a 16-byte AES-128 key.
        this.key = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        this.iv = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
    }

    /**
     * The input is Base64 text as bytes; it is decoded, then decrypted. A fresh Cipher is made on
     * each call, so calls share no cipher state. Throws on bad Base64 or bad padding.
     */
    public byte[] decrypt(byte[] base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP));
    }
}
