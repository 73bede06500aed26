package com.belleria.WSPlugin;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the maker's encryption plug-in, which no registry serves: AES in CBC mode with
 * PKCS5 padding, the key being the MD5 digest of the key text and the IV the first 16 bytes of the
 * IV text. Both calls write their result to the stream and answer 1, or 0 when they fail.
 */
public class EncryptDecryptUtil {

    public static int encrypt(String text, String key, String iv, OutputStream out) {
        return run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key, iv, out);
    }

    public static int decrypt(byte[] data, String key, String iv, OutputStream out) {
        return run(Cipher.DECRYPT_MODE, data, key, iv, out);
    }

    public static int run(int mode, byte[] data, String key, String iv, OutputStream out) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] ivBytes = new byte[16];
            byte[] ivText = iv.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(ivText, 0, ivBytes, 0, Math.min(16, ivText.length));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
            out.write(cipher.doFinal(data));
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
