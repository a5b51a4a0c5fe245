/*
 * Runs one of two static CardTransfer steps on the stored screen: code 0 applies the answer, and
 * any other code shows the error.
 */
package com.example.pubalibank.activities.card_transfer;

public final class CardTransferRunnable implements Runnable {
    public final int action;
    public final CardTransfer transfer;

    public CardTransferRunnable(CardTransfer transfer, int action) {
        this.action = action;
        this.transfer = transfer;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                CardTransfer.applyAnswer(transfer);
                return;
            default:
                CardTransfer.showError(transfer);
                return;
        }
    }
}
