/*
 * Turns the date picked in the dialog into a Calendar and replaces the conversation view's message
 * input with its formatted text.
 */
package app.chat.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.sdk.common.time.DateFormatter;
import app.support.util.SdkProvider;

import java.util.Calendar;

/**
 * Writes the picked date into the message input as full-day text in the locale from the locale
 * provider.
 */
public class DateSelectedListener implements DatePickerDialog.OnDateSetListener {
    public final ConversationView conversationView;

    public DateSelectedListener(ConversationView conversationView) {
        this.conversationView = conversationView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Starts from the current moment, so only year, month and day are replaced; the
        // time-of-day fields stay as they were.
        Calendar chosenDate = Calendar.getInstance();

        // month is zero-based in both DatePicker and Calendar, so 0 means January.
        chosenDate.set(year, month, day);

        // The pattern spells out the weekday and month names, with a two-digit day and a
        // four-digit year.
        DateFormatter fullDayDateFormatter = DateFormatter.create(
                "EEEE, MMMM dd, yyyy", SdkProvider.getInstance().getLocaleProvider().getLocale());
        String dateStamp = fullDayDateFormatter.format(chosenDate.getTime());

        // setText replaces any text already typed.
        this.conversationView.messageInput.setText(dateStamp);
    }
}
