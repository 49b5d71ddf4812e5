/*
 * Deterministic AES-CBC encryption of strings. The constructor derives both the key and the IV
 * from one SHA-256 digest of a fixed string, so every instance encrypts the same way. encrypt
 * returns raw bytes, encode turns them into Base64 text, and decrypt takes that text back to the
 * plain bytes.
 */
package lib.common.app.core.storage;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lib.common.app.core.Codec;

/**
 * AES encryption of short texts under the key that this class holds. The same text always gives
 * the same result (a fixed IV), so an encrypted name can be found again by encrypting it anew.
 */
public class StringCrypto {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public StringCrypto() {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256")
                    .digest("AppStorage://Crypto/StringCrypto".getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException ex) {
            // Every Java platform must provide SHA-256, so this is not expected; it is rethrown
            // unchecked so the constructor declares nothing.
            throw new IllegalStateException(ex);
        }
        // The 32-byte digest is split in half: bytes 0 to 15 become the AES-128 key and bytes 16
        // to 31 the IV.
        key = new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES");
        iv = new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32));
    }

    public byte[] encrypt(String text) throws GeneralSecurityException {
        // A new Cipher is created on each call, since a Cipher keeps state and is not thread-safe.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // PKCS5 padding rounds up to whole 16-byte blocks, so a 5-byte text gives 16 bytes and a
        // 16-byte text gives 32.
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Takes the text that encode made of encrypt's bytes; any other text throws.
     */
    public byte[] decrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // Returns the UTF-8 bytes of the text, not a String; ciphertext that fails the padding
        // check throws a GeneralSecurityException.
        return cipher.doFinal(Codec.decode(text));
    }

    public static String encode(byte[] data) {
        return Codec.encode(data);
    }
}
