/*
 * Keeps one Calendar, selectedTime, as the value every wheel shows. Each wheel change writes its
 * field into selectedTime. updatePickers then clamps selectedTime into [startTime, endTime] and
 * rebuilds each wheel's range and value from the top wheel down. The constructor parses the range,
 * builds the title bar and the five wheels in code, and wires one shared listener. show parses the
 * starting time and opens the dialog. A lower wheel's range is narrowed only while every wheel
 * above it sits on the first or last value of the range.
 */
package com.yy.video.ui.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog of year, month, day, hour and minute wheels limited to the range given as
 * "yyyy-MM-dd HH:mm" strings. "确定" hands the chosen time to the ResultHandler as
 * "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    /**
     * May be null, in which case 确定 only dismisses.
     */
    private final ResultHandler handler;
    private final Calendar startTime;
    private final Calendar endTime;
    /**
     * Changed by the wheel listener and by show, and clamped back into the range by every
     * updatePickers call.
     */
    private final Calendar selectedTime = Calendar.getInstance();

    private final Dialog dialog;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    /**
     * Defaults to true and is applied to every wheel on each setRange.
     */
    private boolean isLoop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        // A null or unreadable start falls back to the epoch. A null or unreadable end falls back
        // to the time of construction.
        startTime = toCalendar(parse(startDate, new Date(0)));
        endTime = toCalendar(parse(endDate, new Date()));
        // A reversed range collapses to the single start instant, so each wheel offers one value.
        if (endTime.before(startTime)) {
            endTime.setTimeInMillis(startTime.getTimeInMillis());
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消", Color.GRAY);
        TextView confirm = button(context, "确定", Color.parseColor("#FF4A4A"));
        View space = new View(context);
        titleBar.addView(cancel);
        // The weighted spacer pushes 取消 to the left edge and 确定 to the right edge.
        titleBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(confirm);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = wheel(context, wheels, "%d年");
        monthPicker = wheel(context, wheels, "%02d月");
        dayPicker = wheel(context, wheels, "%02d日");
        hourPicker = wheel(context, wheels, "%02d时");
        minutePicker = wheel(context, wheels, "%02d分");
        root.addView(wheels);

        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> {
            if (picker == yearPicker) {
                // The day is set to 1 before the year or month changes so it cannot roll into the
                // next month. For example, 2023-01-31 with the month wheel moved to 2 becomes
                // 2023-02-01, whose maximum is 28, so the day becomes min(31, 28) and the result
                // is 2023-02-28. Likewise, 2024-02-29 moved to year 2023 becomes 2023-02-28.
                selectedTime.set(Calendar.DAY_OF_MONTH, 1);
                selectedTime.set(Calendar.YEAR, newVal);
            } else if (picker == monthPicker) {
                selectedTime.set(Calendar.DAY_OF_MONTH, 1);
                selectedTime.set(Calendar.MONTH, newVal - 1);
            } else if (picker == dayPicker) {
                selectedTime.set(Calendar.DAY_OF_MONTH, newVal);
            } else if (picker == hourPicker) {
                selectedTime.set(Calendar.HOUR_OF_DAY, newVal);
            } else {
                selectedTime.set(Calendar.MINUTE, newVal);
            }
            if (picker == yearPicker || picker == monthPicker) {
                // Keeps the chosen day where the new month allows it.
                int day = Math.min(dayPicker.getValue(), selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH));
                selectedTime.set(Calendar.DAY_OF_MONTH, day);
            }
            // Lower wheels' ranges depend on the wheel just changed, so all of them are
            // recomputed, and the time is clamped back into the range.
            updatePickers();
        };
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
        dayPicker.setOnValueChangedListener(listener);
        hourPicker.setOnValueChangedListener(listener);
        minutePicker.setOnValueChangedListener(listener);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Anchored to the bottom at full screen width, with the height of the wheels.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            if (handler != null) {
                // The format has no seconds field, so any seconds held in selectedTime are dropped
                // from the result.
                handler.handle(new SimpleDateFormat(FORMAT_TIME, Locale.CHINA).format(selectedTime.getTime()));
            }
            dialog.dismiss();
        });
    }

    /**
     * Opens the dialog on the given time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), moved into the
     * range; an unreadable time opens it on the end of the range.
     */
    public void show(String time) {
        // A date-only string gives midnight of that day. The clamp into the range happens in
        // updatePickers.
        selectedTime.setTime(parse(time, endTime.getTime()));
        updatePickers();
        dialog.show();
    }

    /**
     * Whether the hour and minute wheels are shown.
     */
    public void showSpecificTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // Hidden wheels keep their values in selectedTime, so the result still carries the hour
        // and minute taken from show()'s time.
        hourPicker.setVisibility(visibility);
        minutePicker.setVisibility(visibility);
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        // Reapplies the wrap setting to every wheel straight away.
        updatePickers();
    }

    /**
     * Moves the selection into the range, then sets each wheel's range from the wheels above it.
     */
    private void updatePickers() {
        // For example, with a start of 2020-01-01 00:00, a selection in 2019 becomes exactly the
        // start.
        if (selectedTime.before(startTime)) {
            selectedTime.setTimeInMillis(startTime.getTimeInMillis());
        } else if (selectedTime.after(endTime)) {
            selectedTime.setTimeInMillis(endTime.getTimeInMillis());
        }
        int year = selectedTime.get(Calendar.YEAR);
        int month = selectedTime.get(Calendar.MONTH) + 1;
        int day = selectedTime.get(Calendar.DAY_OF_MONTH);
        int hour = selectedTime.get(Calendar.HOUR_OF_DAY);

        // The year wheel always spans the whole range.
        setRange(yearPicker, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), year);

        // atStart / atEnd: the wheels above hold the first / last values of the range.
        boolean atStart = year == startTime.get(Calendar.YEAR);
        boolean atEnd = year == endTime.get(Calendar.YEAR);
        // For example, with a range from 2020-03-15 08:30 to 2023-06-10 12:00, year 2020 offers
        // months 3 to 12, 2023 offers 1 to 6, and 2021 offers 1 to 12.
        setRange(monthPicker, atStart ? startTime.get(Calendar.MONTH) + 1 : 1,
                atEnd ? endTime.get(Calendar.MONTH) + 1 : 12, month);

        atStart = atStart && month == startTime.get(Calendar.MONTH) + 1;
        atEnd = atEnd && month == endTime.get(Calendar.MONTH) + 1;
        setRange(dayPicker, atStart ? startTime.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? endTime.get(Calendar.DAY_OF_MONTH) : selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH), day);

        atStart = atStart && day == startTime.get(Calendar.DAY_OF_MONTH);
        atEnd = atEnd && day == endTime.get(Calendar.DAY_OF_MONTH);
        // In the same range, 2020-03-15 offers hours 8 to 23, while 2020-03-16 offers 0 to 23.
        setRange(hourPicker, atStart ? startTime.get(Calendar.HOUR_OF_DAY) : 0,
                atEnd ? endTime.get(Calendar.HOUR_OF_DAY) : 23, hour);

        atStart = atStart && hour == startTime.get(Calendar.HOUR_OF_DAY);
        atEnd = atEnd && hour == endTime.get(Calendar.HOUR_OF_DAY);
        // In that range, minutes start at 30 only at 2020-03-15 08 and stop at 0 only at
        // 2023-06-10 12.
        setRange(minutePicker, atStart ? startTime.get(Calendar.MINUTE) : 0,
                atEnd ? endTime.get(Calendar.MINUTE) : 59, selectedTime.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // The range is widened first so that no intermediate state has min above max.
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        // For example, moving the hour wheel from 0 to 8 to a new range of 10 to 23: it is first
        // widened to 0 to 23, then narrowed to 10 to 23.
        picker.setMaxValue(Math.max(max, picker.getMaxValue()));
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps the shown value into the new bounds, so a value of 5 with bounds 10 to 23 shows
        // 10.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Set after the range calls, so the isLoop choice is the one in force for the new range.
        picker.setWrapSelectorWheel(isLoop);
    }

    private static NumberPicker wheel(Context context, LinearLayout parent, String format) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the picker's inner text field from taking focus, so a tap does not open a keyboard
        // to type a value.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // For example, 2024 shows as 2024年 and 3 shows as 03月.
        picker.setFormatter(value -> String.format(Locale.CHINA, format, value));
        // Zero width with weight 1 gives the visible wheels equal widths. Wheels set to GONE give
        // up their share.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converts 14dp to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static Date parse(String time, Date fallback) {
        if (time != null) {
            // The full format is tried first. "2024-05-01" fails it and parses as date-only to
            // midnight. A null string, or one neither format reads, returns the fallback.
            for (String format : new String[]{FORMAT_TIME, FORMAT_DATE}) {
                try {
                    return new SimpleDateFormat(format, Locale.CHINA).parse(time.trim());
                } catch (ParseException ignored) {
                    // tries the next format
                }
            }
        }
        return fallback;
    }

    private static Calendar toCalendar(Date date) {
        // Uses the default time zone and locale, as the formats above do.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
