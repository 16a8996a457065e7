package com.belmeria.Encrypted;

/**
 * Encoding of the message column. Each character is mixed with a key made from the password and
 * written as one letter G-V followed by three hex digits, so the same character gives the same
 * four characters at every position: encrypt(a + b) equals encrypt(a) + encrypt(b), and an
 * encrypted word can be searched for with LIKE inside an encrypted text. The output holds no % or
 * _, and a token can only match where a token starts, since G-V never appears among hex digits.
 */
public class Crypto {

    private final int key;

    public Crypto(String password) {
        int hash = password.hashCode();
        key = (hash ^ (hash >>> 16)) & 0xFFFF;
    }

    public String encrypt(String text) {
        StringBuilder out = new StringBuilder(text.length() * 4);
        for (int i = 0; i < text.length(); i++) {
            int value = text.charAt(i) ^ key;
            out.append((char) ('G' + (value >> 12))).append(String.format("%03x", value & 0xFFF));
        }
        return out.toString();
    }

    public String decrypt(String text) {
        StringBuilder out = new StringBuilder(text.length() / 4);
        for (int i = 0; i + 4 <= text.length(); i += 4) {
            int value = ((text.charAt(i) - 'G') << 12) | Integer.parseInt(text.substring(i + 1, i + 4), 16);
            out.append((char) (value ^ key));
        }
        return out.toString();
    }
}
