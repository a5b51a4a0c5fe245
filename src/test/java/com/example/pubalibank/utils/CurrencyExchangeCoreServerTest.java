/*
 * Drives CurrencyExchangeCore against BankApiServer through the signed-in helper from
 * ServerSessionBase. It loads rates by endpoint key and checks direct, inverse and cross-USD
 * conversion. It then checks that an exception thrown from the caller's onSuccess escapes, and
 * that a reply lacking data reports an error. Callbacks arrive on the main looper, so every load
 * is followed by idleUntil.
 */
package com.example.pubalibank.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.example.pubalibank.stubs.BankApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.junit.Test;

public class CurrencyExchangeCoreServerTest extends ServerSessionBase {

    @Test
    public void loadsRatesByKeyThenConvertsDirectlyInverselyAndAcrossUsd() throws Exception {
        CurrencyExchangeCore core = new CurrencyExchangeCore(new CurrencyExchangeCore.Config("getCurrencyRates"),
                new CurrencyExchangeCore.AppRequestTransport(helper));
        // A one-element array lets the anonymous callback record its outcome, since it can capture
        // only effectively final locals; null means no answer yet.
        String[] outcome = new String[1];
        core.loadCurrencies(new CurrencyExchangeCore.LoadCallback() {
            @Override public void onSuccess(List<CurrencyExchangeCore.CurrencyItem> list, String userCode) { outcome[0] = userCode; }
            @Override public void onError(String message) { outcome[0] = "error: " + message; }
        });
        idleUntil(() -> outcome[0] != null);
        assertEquals(server.demo().currency, outcome[0]);

        Map<String, Double> usd = server.rates.get("USD");
        // Expected values come from the server's USD table: USD to BDT multiplies, BDT to USD
        // divides with lowercase codes accepted, and EUR to GBP goes through USD; for example, at
        // 0.9 EUR and 0.8 GBP per USD, 50 EUR gives 50 × 0.8 / 0.9 ≈ 44.44.
        assertEquals(100 * usd.get("BDT"), core.convert(100, "USD", "BDT"), 1e-9);
        assertEquals(1000 / usd.get("BDT"), core.convert(1000, "bdt", "usd"), 1e-9);
        assertEquals(50 * usd.get("GBP") / usd.get("EUR"), core.convert(50, "EUR", "GBP"), 1e-9);

        // A failure in the caller's own handler is its own, not a second, error outcome.
        RuntimeException thrown = new RuntimeException("the caller failed");
        List<String> errors = new ArrayList<>();
        core.loadCurrencies(new CurrencyExchangeCore.LoadCallback() {
            @Override public void onSuccess(List<CurrencyExchangeCore.CurrencyItem> list, String userCode) { throw thrown; }
            @Override public void onError(String message) { errors.add(message); }
        });
        // The exception escapes from the looper run inside idleUntil as the very same object.
        assertSame(thrown, assertThrows(RuntimeException.class, () -> idleUntil(() -> !errors.isEmpty())));

        // A reply without the data array leaves the rates loaded before.
        answer("getCurrencyRates", BankApiServer.ok());
        core.loadCurrencies(new CurrencyExchangeCore.LoadCallback() {
            @Override public void onSuccess(List<CurrencyExchangeCore.CurrencyItem> list, String userCode) { }
            @Override public void onError(String message) { errors.add(message); }
        });
        idleUntil(() -> !errors.isEmpty());
        // The error text names the missing field exactly.
        assertEquals("Invalid server response: missing 'data'", errors.get(0));
        assertTrue(core.isReady());
        assertEquals(100 * usd.get("BDT"), core.convert(100, "USD", "BDT"), 1e-9);
    }
}
