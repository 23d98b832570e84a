/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, carrying the ciphertext as
 * Base64Util text. Both directions build a 16-byte key from the caller's string in toKeySpec and
 * use the one class-wide IV, so text decrypts only with the key string that encrypted it. Any
 * error is logged and returned as an empty string; generateKey assembles a fixed key string.
 */
package com.seltalia.money.utils.crypto;


import lib.common.base.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 基于aes与base64的加密解密
 */
public class AesUtil {
    /**
     * The IV is the 16 characters at indexes 8 to 23 of the Md5Util result; AES-CBC needs their
     * bytes to total exactly 16, and every call reuses this same IV.
     */
    private static final String iv = Md5Util.md5("monkey_2021").substring(8, 24);

    public static String transformation = "AES/CBC/PKCS5Padding";
    /**
     * 解密
     */
    public static String decrypt(String minxText, String key) {
        String clearText;
        byte[] raw;
        try {
            raw = Base64Util.decode(minxText);
            SecretKeySpec skeySpec = toKeySpec(key);
            Cipher cipher = Cipher.getInstance(transformation);
            IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, zeroIv);
            byte[] original = cipher.doFinal(raw);
            clearText = new String(original, "UTF-8");
        } catch (Exception e) {
            Logger.error("SUN", "aes解密失败");
            return "";
        }
        return clearText;
    }

    /**
     * 加密
     *
     * @return base64EncryptText
     */
    public static String encrypt(String minxText, String key) {
        try {
            SecretKeySpec skeySpec = toKeySpec(key);
            Cipher cipher = Cipher.getInstance(transformation);
            IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, zeroIv);
            byte[] plainText = cipher.doFinal(minxText.getBytes("UTF-8"));
            //使用base64编码加密文字内容
            String base64EncryptText = Base64Util.encode(plainText);
            return base64EncryptText;
        } catch (Exception e) {
            Logger.error("SUN", "aes加密失败");
            return "";
        }
    }

    /**
     * Appends the numbers 1 to n in order; n = 6 yields six digits, but n of 10 or more adds
     * multi-digit numbers.
     */
    private static String buildDigits(int n) {
        StringBuffer bud = new StringBuffer();
        for (int i = 1; i <= n; i++) {
            bud.append(i);
        }
        return bud.toString();
    }

    /**
     * 4 + 6 + 6 = 16 characters, which fills toKeySpec's 16-byte key exactly, so nothing is padded
     * or cut.
     */
    public static String generateKey() {
        StringBuffer keyBud = new StringBuffer();
        keyBud.append(getPrefix());
        keyBud.append(getSuffix());
        keyBud.append(buildDigits(6));
        return keyBud.toString();
    }

    /**
     * Copies at most 16 bytes of the key's default-charset encoding into a zero-filled array, so
     * the key is always AES-128: a 10-byte key ends in six zero bytes, and a 20-byte key loses its
     * last four.
     */
    private static SecretKeySpec toKeySpec(String key) throws Exception {

        // 因为aes加密，密钥必须是16位1\192\或256位长度，否则出异常
        int base = 16;
        byte[] keyBytes = key.getBytes();
        byte[] completedKeyBytes = new byte[base];
        for (int i = 0; i < keyBytes.length && i < completedKeyBytes.length; i++)
            completedKeyBytes[i] = keyBytes[i];
        SecretKeySpec keySpec = new SecretKeySpec(completedKeyBytes, "AES");
        return keySpec;
    }

    private static String getPrefix() {
        return "abcd";
    }

    private static String getSuffix() {
        return "nnnnnn";
    }


}
