/*
 * Checks Crypto's round trip, its encoding of one character at a time, and that its output depends
 * on the password.
 */
package com.belmeria.Encrypted;

import com.belmeria.helpers.SMSCollection;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

public class CryptoTest {

    private final Crypto crypto = new Crypto(SMSCollection.MASTER_PASSWORD);

    @Test
    public void decryptGivesBackAnyText() {
        // Mixes markup, a newline, Urdu, LIKE wildcards and an emoji, whose two UTF-16 chars are
        // encoded one at a time and must still come back whole.
        String text = "<b>Eid</b> Mubarak!<br>\nدوستی ایک تحفہ ہے 100% _ok_ \uD83D\uDE00";
        assertEquals(text, crypto.decrypt(crypto.encrypt(text)));
    }

    @Test
    public void encryptionIsPerCharacterAndSafeForLike() {
        String a = "A true friend ";
        String b = "walks in_100%";
        String encrypted = crypto.encrypt(a + b);
        assertEquals(crypto.encrypt(a) + crypto.encrypt(b), encrypted);
        // Plain % and _ must not survive into the output, where LIKE would read them as wildcards.
        assertFalse(encrypted.contains("%") || encrypted.contains("_"));
    }

    @Test
    public void anotherPasswordGivesOtherText() {
        assertNotEquals(crypto.encrypt("Friendship"), new Crypto("another password").encrypt("Friendship"));
    }
}
