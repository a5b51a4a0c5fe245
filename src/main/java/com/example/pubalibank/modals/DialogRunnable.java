package com.example.pubalibank.modals;

/**
 * Kind 0 requires a PurchaseCallback target, and any other kind is cast to HideLoadingTask.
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
            case 0: PurchaseCallback.deliverResult((PurchaseCallback) this.target); break;
            default: HideLoadingTask.dismissLoading((HideLoadingTask) this.target); break;
        }
    }
}
