package com.example.pubalibank.activities.recharge;

// Routes a result to the Recharge handler selected by index
public final class RechargeResultCallback implements d.b_2 {
    public final int index;
    public final Recharge host;

    public RechargeResultCallback(final Recharge recharge, final int n) {
        this.index = n;
        this.host = recharge;
    }

    @Override
    public final void a(final Object o) {
        // Index 0 expects a d.a_2 payload and every other index expects a Boolean. A mismatched
        // payload throws ClassCastException.
        switch (this.index) {
            case 0: {
                Recharge.handleActivityResult(host, (d.a_2) o);
                return;
            }
            default: {
                Recharge.handleBooleanResult(host, (Boolean) o);
            }
        }
    }
}
