/*
 * Turns a string into the hex text of its MD5 digest.
 */
package com.dravitro.soccerstorm.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * MD5 of the string's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String md5Hex(String str) {
        try {
            // A null str throws NullPointerException before any hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255 so each byte gives two digits; for
                // example, byte -1 becomes 255 and then "ff". A 16-byte digest gives 32
                // characters.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 must exist on every Java platform, so this exception is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
