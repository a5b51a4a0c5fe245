package com.example.pubalibank.auth;

/**
 * Kinds 0 to 5 map in order to the first through sixth tasks, and any other value runs
 * runSeventhTask. It runs on whatever thread or handler it is posted to.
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
                RegisterActivity.runFirstTask(this.activity);
                break;
            case 1:
                RegisterActivity.runSecondTask(this.activity);
                break;
            case 2:
                RegisterActivity.runThirdTask(this.activity);
                break;
            case 3:
                RegisterActivity.runFourthTask(this.activity);
                break;
            case 4:
                RegisterActivity.runFifthTask(this.activity);
                break;
            case 5:
                RegisterActivity.runSixthTask(this.activity);
                break;
            default:
                RegisterActivity.runSeventhTask(this.activity);
                break;
        }
    }
}
