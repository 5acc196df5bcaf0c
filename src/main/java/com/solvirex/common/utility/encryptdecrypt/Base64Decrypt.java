package com.solvirex.common.utility.encryptdecrypt;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The server sends the right answer of a level-three question Base64-encoded (UTF-8 text); this
 * turns it back into the answer text that is compared with the options.
 */
public class Base64Decrypt {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Null stays null.
     */
    public static String decrypt(String encoded) {
        if (encoded == null) {
            return null;
        }
        byte[] data = Base64.decode(encoded, Base64.DEFAULT);
        return new String(data, UTF_8);
    }
}
