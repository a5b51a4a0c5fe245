/*
 * Receives a date picked in a DatePickerDialog and hands it either to RegisterActivity for kind 0
 * or to StatementActivity with an EditText for any other kind. The target is typed as
 * KeyEvent.Callback because both an Activity and an EditText implement it, and it is cast back by
 * kind; month is passed on as DatePicker reports it, counting from 0.
 */
package com.example.pubalibank.auth;

import android.app.DatePickerDialog;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.EditText;

import com.example.pubalibank.activities.statement.StatementActivity;

public final class StatementDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final KeyEvent.Callback target;

    public final int kind;

    public StatementDateSetListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (this.kind) {
            case 0:
                RegisterActivity.handleDateSet((RegisterActivity) this.target, datePicker, year, month, dayOfMonth);
                break;
            default:
                StatementActivity.onDateSet((EditText) this.target, datePicker, year, month, dayOfMonth);
                break;
        }
    }
}
