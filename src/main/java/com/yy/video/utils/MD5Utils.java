/*
 * Hashes text to a fixed-length hex string, which serves as a stable file name; a null text hashes
 * the same as an empty one.
 */
package com.yy.video.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes, as 32 lowercase hex digits.
 */
public class MD5Utils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; the 0xF mask drops the sign
                // bits the shift brings in for negative bytes, so 16 bytes make exactly 32
                // characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
