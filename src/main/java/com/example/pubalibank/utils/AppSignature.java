/*
 * Signs a string with HMAC-SHA256, keyed by the UTF-8 bytes of the secret from NativeLoader, and
 * returns the digest as 64 lowercase hex characters. Any exception, including one raised by null
 * data or a null key, is printed and turned into a null result.
 */
package com.example.pubalibank.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppSignature {
    public static String generate(String data) {
        try {
            String key = NativeLoader.getAppSecret();
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] hash = sha256_HMAC.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0–255; -1 becomes "ff", and 10
                // becomes "a", which is padded to "0a".
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
