package com.example.pubalibank.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class GcmDecryptorTest {
    private static byte[] hmac(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    @Test
    public void decryptsWithTheKeyDerivedFromRequestIdAndPayloadElseNull() throws Exception {
        // key = HKDF-SHA256(ikm = SHA-256(requestId + payload), salt, info), one block
        byte[] ikm = MessageDigest.getInstance("SHA-256").digest("req-7wrapped".getBytes(UTF_8));
        byte[] key = hmac(hmac("app-install-salt".getBytes(UTF_8), ikm), "app-url-dek\u0001".getBytes(UTF_8));
        byte[] iv = "0123456789ab".getBytes(UTF_8);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] out = c.doFinal("https://pay.example/x?id=1".getBytes(UTF_8));
        Base64.Encoder b = Base64.getEncoder();
        String p = b.encodeToString("wrapped".getBytes(UTF_8)), i = b.encodeToString(iv);
        String ct = b.encodeToString(Arrays.copyOf(out, out.length - 16));
        String tag = b.encodeToString(Arrays.copyOfRange(out, out.length - 16, out.length));

        assertEquals("https://pay.example/x?id=1", GcmDecryptor.decryptUrlFromApi(p, i, ct, tag, "req-7"));
        out[0] ^= 1;
        String tampered = b.encodeToString(Arrays.copyOf(out, out.length - 16));
        assertNull(GcmDecryptor.decryptUrlFromApi(p, i, tampered, tag, "req-7"));
        assertNull(GcmDecryptor.decryptUrlFromApi(p, i, ct, tag, "req-8"));
        assertNull(GcmDecryptor.decryptUrlFromApi("not base64!", i, ct, tag, "req-7"));
    }
}
