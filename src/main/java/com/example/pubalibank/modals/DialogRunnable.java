package com.example.pubalibank.modals;

/**
 * Kind 0 requires a ConfirmOfferDialog$1 target, and any other kind is cast to LoadingDialog$1.
 */
public final class DialogRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public DialogRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: ConfirmOfferDialog$1.handleRun((ConfirmOfferDialog$1) this.target); break;
            default: LoadingDialog$1.handleRun((LoadingDialog$1) this.target); break;
        }
    }
}
