/*
 * Encrypts and decrypts strings through one shared instance. Each call builds a fresh Cipher in
 * newCipher, so encrypt and decrypt keep no state between calls and never share a Cipher object
 * across threads.
 */
package cn.garnetro.rongxie.rx99dai.utils.encryptrelated;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the app's requests and replies: AES/CBC/PKCS5Padding with a fixed 16-byte key and IV,
 * UTF-8 text, cipher text as standard Base64 without line breaks.
 */
public class AESOperator {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "Rx99daiJizhang16".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "JizhangIv0000016".getBytes(StandardCharsets.US_ASCII);

    private static final AESOperator instance = new AESOperator();

    private AESOperator() {
    }

    public static AESOperator getInstance() {
        return instance;
    }

    public String encrypt(String text) throws Exception {
        // PKCS5 padding rounds up to whole 16-byte blocks: a 5-byte text gives 16 bytes (24 Base64
        // characters), and a 16-byte text gives 32 bytes (44 characters).
        byte[] encrypted = newCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception {
        // Text that is not Base64, or cipher text of a wrong length or with bad padding, makes
        // decode or doFinal throw, and the exception goes to the caller.
        byte[] decrypted = newCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private Cipher newCipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
