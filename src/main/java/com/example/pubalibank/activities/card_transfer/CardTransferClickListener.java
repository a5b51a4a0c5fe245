/*
 * Sends a click to one of four static CardTransfer handlers, picked by the action code fixed at
 * construction, passing the stored screen and the clicked view. One listener class can therefore
 * serve several buttons.
 */
package com.example.pubalibank.activities.card_transfer;

import android.view.View;

public final class CardTransferClickListener implements View.OnClickListener {
    public final int action;
    public final CardTransfer transfer;

    public CardTransferClickListener(CardTransfer transfer, int action) {
        this.action = action;
        this.transfer = transfer;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0, 1 and 2 each have their own handler; any other value, negatives included, falls
        // to the balance handler.
        switch (action) {
            case 0:
                CardTransfer.handleBackClick(transfer, view);
                return;
            case 1:
                CardTransfer.handleExpiryIconClick(transfer, view);
                return;
            case 2:
                CardTransfer.handleTransferClick(transfer, view);
                return;
            default:
                CardTransfer.handleBalanceClick(transfer, view);
                return;
        }
    }
}
