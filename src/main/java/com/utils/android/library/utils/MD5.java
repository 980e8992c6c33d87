/*
 * Hex MD5 helper built on MessageDigest.
 */
package com.utils.android.library.utils;

import java.security.MessageDigest;

public class MD5 {

    /**
     * The MD5 of the string's UTF-8 bytes, as 32 upper-case hex digits.
     */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // b & 0xff widens the signed byte to 0..255, so -1 prints as FF.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A null text also ends here, because its NullPointerException is caught and wrapped.
            throw new IllegalStateException(e);
        }
    }
}
