// Stand-in for the app's native library (libnative-lib), which holds NativeLoader.getAppSecret().
// Robolectric makes System.loadLibrary do nothing, so this Robolectric shadow (registered in
// src/test/resources/robolectric.properties) answers the secret from the setting it shares with the
// server stand-in (SharedSecret).
package com.example.pubalibank.stubs;

import com.example.pubalibank.utils.NativeLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeLoader.class)
public class ShadowNativeLoader {
    @Implementation
    protected static String getAppSecret() {
        // Every call in one JVM gives the same value, since SharedSecret stores it.
        return SharedSecret.get();
    }
}
