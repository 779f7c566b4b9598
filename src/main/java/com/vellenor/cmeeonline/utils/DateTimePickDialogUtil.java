/*
 * Wraps TimePickerDialog for "HH:mm" text. showDateTimeDialog parses the given time to preset the
 * picker, shows it in 24-hour mode, and formats the picked time back to "HH:mm". The registered
 * DateTimeSelectListener receives that text together with the caller's mark, so one listener can
 * serve several time fields.
 */
package com.vellenor.cmeeonline.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * A time picker preset to an "HH:mm" time; the picked time goes back as "HH:mm" with the mark the
 * caller gave.
 */
public class DateTimePickDialogUtil {
    private final Context context;
    private DateTimeSelectListener dateTimeSelectListener;

    public DateTimePickDialogUtil(Context context) {
        this.context = context;
    }

    /** A time that is not "HH:mm" opens the picker at 00:00. */
    public DateTimePickDialogUtil showDateTimeDialog(String time, final int mark) {
        // These zeros stay only for the parts that did not parse. For "7", the hour becomes 7
        // before parts[1] fails, so the picker opens at 07:00.
        int hour = 0;
        int minute = 0;
        // A null time, a missing part or a non-number all throw a RuntimeException that is caught
        // here, so the dialog still opens.
        try {
            String[] parts = time.split(":");
            hour = Integer.parseInt(parts[0].trim());
            minute = Integer.parseInt(parts[1].trim());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The listener is read when a time is picked, not when the dialog is built, so it
                // can be set after showDateTimeDialog returns.
                if (dateTimeSelectListener != null) {
                    dateTimeSelectListener.onDateTimeSelectListener(
                            String.format(Locale.US, "%02d:%02d", hourOfDay, minute), mark);
                }
            }
        }, hour, minute, true).show();
        return this;
    }

    public void setonDateTimeSelectListener(DateTimeSelectListener dateTimeSelectListener) {
        this.dateTimeSelectListener = dateTimeSelectListener;
    }

    public interface DateTimeSelectListener {
        void onDateTimeSelectListener(String time, int mark);
    }
}
