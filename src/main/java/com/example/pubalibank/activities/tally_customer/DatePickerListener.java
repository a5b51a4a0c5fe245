package com.example.pubalibank.activities.tally_customer;

import java.text.SimpleDateFormat;

/**
 * Hands the picker's confirmed value back to the activity together with the display format it was
 * created with.
 */
public final class DatePickerListener {
    public final AddTransactionActivity activity;
    public final SimpleDateFormat format;

    public DatePickerListener(AddTransactionActivity activity, SimpleDateFormat format) {
        this.activity = activity;
        this.format = format;
    }

    // Receives the date confirmed in the picker
    public final void a(Object dateMillis) {
        // The value must be a Long, or the cast throws.
        AddTransactionActivity.onDateSelected(this.activity, this.format, (Long) dateMillis);
    }
}
