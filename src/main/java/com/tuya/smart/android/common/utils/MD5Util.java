/*
 * Gives text a short, fixed-length form: the 16 digest bytes always encode to 24 Base64
 * characters, padding included. Null text throws NullPointerException.
 */
package com.tuya.smart.android.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class MD5Util {

    /**
     * The MD5 digest of the text's UTF-8 bytes, in Base64.
     */
    public static String md5AsBase64(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must offer MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
