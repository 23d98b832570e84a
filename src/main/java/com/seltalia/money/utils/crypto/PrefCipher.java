/*
 * Encrypts and decrypts strings with Triple DES in CBC mode and PKCS5 padding, turning the
 * ciphertext into Base64Util text and then URL-encoding it; decrypt undoes these steps in the
 * opposite order. Both sides use the same fixed 8-byte IV and build the key from the raw key
 * string. Null or empty input, and any failure, give an empty string.
 */
package com.seltalia.money.utils.crypto;

import android.util.Log;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 基于3des的加密解密
 */
public class PrefCipher {
    private static String tag = "Des3";

    public static String encrypt(String src, String key) {
        if (null == src || src.length() == 0) {
            return "";
        }
        String myEncryptedText = "";
        try {
            // DESedeKeySpec reads the first 24 bytes of the key; a shorter key throws
            // InvalidKeyException and the method returns "".
            byte[] keybyte = key.getBytes();
            DESedeKeySpec dks = new DESedeKeySpec(keybyte);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey deskey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("01234567".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, deskey, iv);
            byte[] bytes = src.getBytes("utf-8");
            byte[] encrypted = cipher.doFinal(bytes);
            myEncryptedText = Base64Util.encode(encrypted);
            // URL encoding turns Base64's '+', '/' and '=' into escapes and the group-separator
            // spaces into '+'; URLDecoder in decrypt turns those back into spaces, which
            // Base64Util then skips.
            myEncryptedText = URLEncoder.encode(myEncryptedText, "utf-8");
        } catch (Exception e) {
            Log.e(tag, e.getMessage().toString());
            e.printStackTrace();
        }
        return myEncryptedText;
    }

    public static String decrypt(String desString, String key) {
        if (null == desString || desString.length() == 0) {
            return "";
        }
        try {
            String src = URLDecoder.decode(desString, "utf-8");
            byte[] keybyte = key.getBytes();
            DESedeKeySpec dks = new DESedeKeySpec(keybyte);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey deskey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            byte[] buf = Base64Util.decode(src);
            IvParameterSpec iv = new IvParameterSpec("01234567".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, deskey, iv);
            byte[] bOut = cipher.doFinal(buf);
            return new String(bOut, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
