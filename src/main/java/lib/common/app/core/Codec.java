/*
 * Base64 conversion of bytes, such as StringCrypto's output, with no line breaks in the text.
 */
package lib.common.app.core;

import android.util.Base64;

/**
 * Turns bytes into Base64 text and back.
 */
public class Codec {
    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, so 3 bytes give 4 characters and no trailing
        // newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException for text that is not Base64.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
