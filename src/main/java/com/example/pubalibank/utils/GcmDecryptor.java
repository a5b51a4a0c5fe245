/*
 * Turns an AES-GCM encrypted response, sent as four Base64 strings, back into a UTF-8 string.
 * decryptUrlFromApi decodes the parts, and getDecryptionKey hashes the request id together with
 * the decoded payload. That hash is stretched through HKDF-SHA256 into a 32-byte AES key, which
 * decryptGcm uses to check the tag and decrypt. The sending side must derive the same key from the
 * same request id, payload, salt and info strings, or authentication fails. Every failure along
 * this path ends as a null result rather than an exception.
 */
package com.example.pubalibank.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GcmDecryptor {
    private static final String TAG = "@@@GcmDecryptor";
    /**
     * These fixed HKDF info and salt strings feed every derived key, so both must match byte for
     * byte what the encrypting side uses.
     */
    private static final String HKDF_INFO = "app-url-dek";
    private static final String HKDF_SALT = "app-install-salt";
    /**
     * A 32-byte derived key makes the GCM cipher AES-256.
     */
    private static final int KEY_LENGTH_BYTES = 32;
    private static final int GCM_TAG_LENGTH_BITS = 128; //16 * 8

    /**
     * The tag must be 16 bytes long. The JCE GCM cipher reads the last GCM_TAG_LENGTH_BITS/8 bytes
     * of its input as the tag, so a tag of any other length moves the split point and
     * authentication fails with AEADBadTagException.
     */
    private static String decryptGcm(byte[] key, byte[] iv, byte[] ciphertext, byte[] tag) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmParameterSpec);
        // Java's GCM decryption expects the tag right after the ciphertext, so the two arrays are
        // joined. For example, 20 ciphertext bytes and 16 tag bytes give a 36-byte input.
        byte[] ciphertextWithTag = new byte[ciphertext.length + tag.length];
        System.arraycopy(ciphertext, 0, ciphertextWithTag, 0, ciphertext.length);
        System.arraycopy(tag, 0, ciphertextWithTag, ciphertext.length, tag.length);
        // doFinal checks the tag before it returns plaintext. A wrong key, wrong IV or changed
        // byte throws instead.
        byte[] plaintextBytes = cipher.doFinal(ciphertextWithTag);
        return new String(plaintextBytes, StandardCharsets.UTF_8);
    }

    /**
     * Returns null on any failure. Invalid Base64 (IllegalArgumentException), a null argument, a
     * missing algorithm and a tag mismatch are all caught by the Exception handler.
     */
    public static String decryptUrlFromApi(String encryptedPayload, String iv, String ciphertext, String tag, String requestId) {
        try {
            Base64.Decoder decoder = Base64.getDecoder();
            byte[] encryptedKey = decoder.decode(encryptedPayload);
            byte[] ivBytes = decoder.decode(iv);
            byte[] ctBytes = decoder.decode(ciphertext);
            byte[] tagBytes = decoder.decode(tag);
            // The decoded payload is not decrypted here. Its bytes only feed the key derivation.
            byte[] dek = getDecryptionKey(requestId, encryptedKey);

            return decryptGcm(dek, ivBytes, ctBytes, tagBytes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The key input is SHA-256 over the UTF-8 request id followed directly by the payload bytes,
     * with no separator or length prefix. Only the joined byte sequence affects the key.
     */
    private static byte[] getDecryptionKey(String requestId, byte[] encryptedKey) throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] requestIdBytes = requestId.getBytes(StandardCharsets.UTF_8);
        byte[] combined = new byte[requestIdBytes.length + encryptedKey.length];
        System.arraycopy(requestIdBytes, 0, combined, 0, requestIdBytes.length);
        System.arraycopy(encryptedKey, 0, combined, requestIdBytes.length, encryptedKey.length);

        byte[] hash = sha256(combined);
        byte[] salt = HKDF_SALT.getBytes(StandardCharsets.UTF_8);
        byte[] info = HKDF_INFO.getBytes(StandardCharsets.UTF_8);

        return hkdfExtractAndExpand(hash, salt, info, KEY_LENGTH_BYTES);
    }

    /**
     * Implements HKDF expand. Each block is HMAC(prk, previous block + info + counter), starting
     * from an empty previous block and counter 1. Blocks are appended until outLen bytes exist,
     * then the result is truncated. With outLen 32, one 32-byte HMAC block is enough; outLen 40
     * would take two blocks (64 bytes) cut to 40.
     */
    private static byte[] hkdfExpand(byte[] prk, byte[] info, int outLen) throws InvalidKeyException, NoSuchAlgorithmException {
        ByteArrayOutputStream t = new ByteArrayOutputStream();
        ByteArrayOutputStream okm = new ByteArrayOutputStream();
        byte i = 1;

        while (okm.size() < outLen) {
            t.write(info, 0, info.length);
            t.write(i);

            byte[] hmac = hmacSha256(prk, t.toByteArray());
            okm.write(hmac, 0, hmac.length);
            i++;
            // t now restarts with the block just produced, which begins the next round's HMAC
            // input.
            t.reset();
            t.write(hmac,0, hmac.length);
        }

        byte[] res = new byte[outLen];
        System.arraycopy(okm.toByteArray(), 0, res, 0, outLen);
        return res;
    }

    /**
     * The salt acts as the HMAC key and the input keying material as the message, giving a 32-byte
     * pseudorandom key.
     */
    private static byte[] hkdfExtract(byte[] salt, byte[] ikm) throws InvalidKeyException, NoSuchAlgorithmException {
        return hmacSha256(salt, ikm);
    }

    private static byte[] hkdfExtractAndExpand(byte[] ikm, byte[] salt, byte[] info, int outLen) throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] prk = hkdfExtract(salt, ikm);
        return hkdfExpand(prk, info, outLen);
    }

    private static byte[] hmacSha256(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException {
        // A new Mac is made on each call, so no state is shared between calls.
        final Mac mac = Mac.getInstance("HmacSHA256");
        final SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA256");
        mac.init(signingKey);

        return mac.doFinal(data);
    }

    private static byte[] sha256(byte[] data) throws NoSuchAlgorithmException {
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return digest.digest(data);
    }
}
