package com.solvirex.common.utility.encryptdecrypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;

/**
 * Level three compares the chosen option with the right answer the server sends Base64-encoded
 * (UTF-8): the decoded text must be the option text itself, Marathi included.
 */
@RunWith(RobolectricTestRunner.class)
public class Base64DecryptTest {

    @Test
    public void decodesTheRightAnswerAsTheServerEncodesIt() {
        String option = "शिक्षकांनी विद्यार्थ्यांशी संवाद साधावा";
        String sent = Base64.getEncoder().encodeToString(option.getBytes(StandardCharsets.UTF_8));
        assertEquals(option, Base64Decrypt.decrypt(sent));
    }
}
