package com.example.pubalibank.activities.card_transfer;

import android.view.View;

/**
 * One listener class serves four click handlers on the same transfer. Actions 0 to 2 each pick a
 * handler.
 */
public final class CardTransferClickListener implements View.OnClickListener {
    public final int action;
    public final CardTransfer transfer;

    public CardTransferClickListener(CardTransfer transfer, int action) {
        this.action = action;
        this.transfer = transfer;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                CardTransfer.handleFirstClick(transfer, view);
                return;
            case 1:
                CardTransfer.handleSecondClick(transfer, view);
                return;
            case 2:
                CardTransfer.handleThirdClick(transfer, view);
                return;
            // Any other action value, including negatives, reaches the fourth handler.
            default:
                CardTransfer.handleFourthClick(transfer, view);
                return;
        }
    }
}
