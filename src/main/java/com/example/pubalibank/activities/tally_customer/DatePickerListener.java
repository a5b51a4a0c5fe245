/*
 * Bridges a MaterialDatePicker's confirm button to AddTransactionActivity. It passes the selected
 * millis, with the formatter fixed at construction, into the static onDateSelected, which updates
 * the stored date and its text field.
 */
package com.example.pubalibank.activities.tally_customer;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.SimpleDateFormat;

public final class DatePickerListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final AddTransactionActivity activity;
    public final SimpleDateFormat format;

    public DatePickerListener(AddTransactionActivity activity, SimpleDateFormat format) {
        this.activity = activity;
        this.format = format;
    }

    // Receives the date confirmed in the picker
    @Override
    public final void onPositiveButtonClick(Long dateMillis) {
        // The picker supplies the selection as epoch millis.
        AddTransactionActivity.onDateSelected(this.activity, this.format, dateMillis);
    }
}
