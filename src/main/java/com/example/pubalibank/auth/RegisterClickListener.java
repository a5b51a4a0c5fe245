/*
 * Serves every clickable control of the RegisterActivity flow with one listener class, holding the
 * activity and a kind and calling the matching static handler when clicked. Eleven handlers are
 * reachable, covering personal details, identity documents, a selfie and the password step as
 * their names give them. Each listener is bound to one action for its lifetime.
 */
package com.example.pubalibank.auth;

import android.view.View;

/**
 * Kinds 0 to 9 map in order to onBackClicked through submitSelfie. Any other value, including
 * negatives, goes to submitPassword.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public final int kind;

    /**
     * Kind comes after the activity in the arguments; its value alone decides which of the eleven
     * handlers a click runs.
     */
    public RegisterClickListener(RegisterActivity registerActivity, int kind) {
        this.kind = kind;
        this.activity = registerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RegisterActivity.onBackClicked(this.activity, view);
                break;
            case 1:
                RegisterActivity.pickBirthDate(this.activity, view);
                break;
            case 2:
                RegisterActivity.submitPersonalDetails(this.activity, view);
                break;
            case 3:
                RegisterActivity.selectNid(this.activity, view);
                break;
            case 4:
                RegisterActivity.selectPassport(this.activity, view);
                break;
            case 5:
                RegisterActivity.pickFrontImage(this.activity, view);
                break;
            case 6:
                RegisterActivity.pickBackImage(this.activity, view);
                break;
            case 7:
                RegisterActivity.submitDocuments(this.activity, view);
                break;
            case 8:
                RegisterActivity.takeSelfie(this.activity, view);
                break;
            case 9:
                RegisterActivity.submitSelfie(this.activity, view);
                break;
            default:
                RegisterActivity.submitPassword(this.activity, view);
                break;
        }
    }
}
