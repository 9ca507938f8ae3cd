/*
 * Digests the UTF-8 bytes with MessageDigest and renders the 16-byte result as 32 hex characters;
 * any exception is printed and gives "".
 */
package com.cw.sdk.utils;

import java.security.MessageDigest;

public class EncryptUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str.
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so every byte
                // prints as exactly two digits, here "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
