package com.sellario.PVehiclePay.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date, time and date-then-time pickers for the web pages, on the framework picker dialogs. The
 * chosen value goes to a DateTimeChangeListener and, when given, into a TextView.
 */
public class DateTimePickDialogUtil {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    private final Activity activity;
    private final Calendar calendar = Calendar.getInstance();

    /**
     * Reports a chosen value.
     */
    public interface DateTimeChangeListener {
        /**
         * @param which the value passed to the picker call
         * @param time  the chosen moment in milliseconds
         * @param year  e.g. "2024"
         * @param month 1 to 12, two digits, e.g. "03"
         * @param day   two digits, e.g. "05"
         */
        void dateTimeChange(int which, long time, String year, String month, String day);
    }

    /**
     * @param initDateTime the value the pickers start at, "yyyy-MM-dd HH:mm"; empty (or not
     *                     parsable) starts at now
     */
    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        if (FunUtil.isNotEmpty(initDateTime)) {
            try {
                calendar.setTime(new SimpleDateFormat(DATE_TIME_PATTERN).parse(initDateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks a date. dateView, when not null, gets "yyyy-MM-dd"; timeView is not used.
     */
    public void datePicKDialog(final int which, final TextView dateView, final TextView timeView,
                               final DateTimeChangeListener listener) {
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                notifyChange(which, dateView, null, listener);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Picks a time of the start date. timeView, when not null, gets "HH:mm"; dateView is not
     * used.
     */
    public void timePicKDialog(final int which, final TextView dateView, final TextView timeView,
                               final DateTimeChangeListener listener) {
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                notifyChange(which, null, timeView, listener);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * Picks a date, then a time; the listener hears once, after the time.
     */
    public void dateTimePicKDialog(final int which, final TextView dateView, final TextView timeView,
                                   final DateTimeChangeListener listener) {
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        notifyChange(which, dateView, timeView, listener);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void notifyChange(int which, TextView dateView, TextView timeView, DateTimeChangeListener listener) {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = DateUtil.fillZero(calendar.get(Calendar.MONTH) + 1);
        String day = DateUtil.fillZero(calendar.get(Calendar.DAY_OF_MONTH));
        if (dateView != null) {
            dateView.setText(year + "-" + month + "-" + day);
        }
        if (timeView != null) {
            timeView.setText(DateUtil.fillZero(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                    + DateUtil.fillZero(calendar.get(Calendar.MINUTE)));
        }
        if (listener != null) {
            listener.dateTimeChange(which, calendar.getTimeInMillis(), year, month, day);
        }
    }
}
