package com.example.pubalibank.auth;

import android.view.View;

/**
 * Kinds 0 to 9 map in order to the first through tenth handlers. Any other value, including
 * negatives, goes to handleEleventhClick.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public final int kind;

    public RegisterClickListener(RegisterActivity registerActivity, int kind) {
        this.kind = kind;
        this.activity = registerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RegisterActivity.handleFirstClick(this.activity, view);
                break;
            case 1:
                RegisterActivity.handleSecondClick(this.activity, view);
                break;
            case 2:
                RegisterActivity.handleThirdClick(this.activity, view);
                break;
            case 3:
                RegisterActivity.handleFourthClick(this.activity, view);
                break;
            case 4:
                RegisterActivity.handleFifthClick(this.activity, view);
                break;
            case 5:
                RegisterActivity.handleSixthClick(this.activity, view);
                break;
            case 6:
                RegisterActivity.handleSeventhClick(this.activity, view);
                break;
            case 7:
                RegisterActivity.handleEighthClick(this.activity, view);
                break;
            case 8:
                RegisterActivity.handleNinthClick(this.activity, view);
                break;
            case 9:
                RegisterActivity.handleTenthClick(this.activity, view);
                break;
            default:
                RegisterActivity.handleEleventhClick(this.activity, view);
                break;
        }
    }
}
