/*
 * Runs one of two callback actions on the owner, chosen by the index given at construction: index
 * 0 reports the send as done and any other value, negative included, reports it as failed.
 */
package com.example.pubalibank.activities.m_banking;

// Runs the callback action selected by index
public final class ProceedMBankingRunnable implements Runnable {
    public final ProceedMBankingCallback owner;
    public final int index;

    public ProceedMBankingRunnable(final ProceedMBankingCallback owner, final int n) {
        this.index = n;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                ProceedMBankingCallback.showSendDone(owner);
                return;
            }
            default: {
                ProceedMBankingCallback.showSendFailed(owner);
            }
        }
    }
}
