package com.example.pubalibank.auth;

/**
 * Kinds 0 to 5 map in order to readFrontImage through showSelfie, and any other value runs
 * scrollToTop. It runs on whatever thread or handler it is posted to.
 */
public final class RegisterRunnable implements Runnable {
    public final RegisterActivity activity;

    public final int kind;

    public RegisterRunnable(RegisterActivity registerActivity, int kind) {
        this.kind = kind;
        this.activity = registerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RegisterActivity.readFrontImage(this.activity);
                break;
            case 1:
                RegisterActivity.readBackImage(this.activity);
                break;
            case 2:
                RegisterActivity.compressSelfie(this.activity);
                break;
            case 3:
                RegisterActivity.showFrontAttached(this.activity);
                break;
            case 4:
                RegisterActivity.showBackAttached(this.activity);
                break;
            case 5:
                RegisterActivity.showSelfie(this.activity);
                break;
            default:
                RegisterActivity.scrollToTop(this.activity);
                break;
        }
    }
}
