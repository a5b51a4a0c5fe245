/*
 * The static block runs before the first getAppSecret call, so the native code is linked by then;
 * if the library is missing, loading throws UnsatisfiedLinkError.
 */
package com.example.pubalibank.utils;

/**
 * JNI bridge to the app's native library, which holds the secret AppSignature keys its HMAC
 * with. The library is loaded once, when this class is first used.
 */
public final class NativeLoader {

    static {
        System.loadLibrary("native-lib");
    }

    private NativeLoader() {
    }

    public static native String getAppSecret();
}
