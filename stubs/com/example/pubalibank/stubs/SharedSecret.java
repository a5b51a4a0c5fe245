// Stand-in setting: the secret that the app's native library holds (not recoverable here), shared
// by the native-library stand-in (ShadowNativeLoader) and the bank API server stand-in
// (BankApiServer). It is the system property bank.app.secret, else the environment variable
// BANK_APP_SECRET, else a random value made once per JVM. No secret is written in code.
package com.example.pubalibank.stubs;

import java.security.SecureRandom;

public final class SharedSecret {
    public static final String PROPERTY = "bank.app.secret";

    private SharedSecret() { }

    public static synchronized String get() {
        String s = System.getProperty(PROPERTY);
        if (s == null || s.isEmpty()) s = System.getenv("BANK_APP_SECRET");
        if (s == null || s.isEmpty()) {
            byte[] b = new byte[32];
            new SecureRandom().nextBytes(b);
            StringBuilder hex = new StringBuilder();
            for (byte x : b) hex.append(String.format("%02x", x));
            s = hex.toString();
        }
        // Storing the value back makes every later call, from the shadow or the server, return
        // this same value.
        System.setProperty(PROPERTY, s);
        return s;
    }
}
