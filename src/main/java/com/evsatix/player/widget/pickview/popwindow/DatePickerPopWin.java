/*
 * Builds a bottom PopupWindow from a Builder's options. The constructor inflates the layout, sets
 * the ranges and preselected values of the three NumberPickers, and wires the buttons. Year and
 * month changes call updateDays so that the day wheel's maximum follows the month's length.
 * Confirm reports the three wheel values and then dismisses, and every way of closing passes
 * through the dismiss listener, which calls the listener's hide().
 */
package com.evsatix.player.widget.pickview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.extramoviespro.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom pop-up with year, month and day wheels and cancel/confirm buttons. Confirm reports the
 * chosen date (month 1 to 12) and its "yyyy-MM-dd" text; the listener's hide() is called whenever
 * the pop-up closes. Years run from 1900 to this year; the day wheel follows the month's length.
 */
public class DatePickerPopWin extends PopupWindow {

    private static final int MIN_YEAR = 1900;

    /**
     * Kept so the click and dismiss callbacks can reach the listener.
     */
    private final Builder builder;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    private DatePickerPopWin(Builder builder) {
        this.builder = builder;
        View contentView = LayoutInflater.from(builder.context).inflate(R.layout.view_date_picker_pop, null);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.tv_date_cancel);
        TextView confirmTv = (TextView) contentView.findViewById(R.id.tv_date_confirm);
        yearPicker = (NumberPicker) contentView.findViewById(R.id.np_year);
        monthPicker = (NumberPicker) contentView.findViewById(R.id.np_month);
        dayPicker = (NumberPicker) contentView.findViewById(R.id.np_day);

        if (builder.textCancel != null) {
            cancelTv.setText(builder.textCancel);
        }
        if (builder.textConfirm != null) {
            confirmTv.setText(builder.textConfirm);
        }
        // Sizes of 0 or less keep the sizes from the layout.
        if (builder.btnTextSize > 0) {
            cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
            confirmTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
        }
        // NumberPicker.setTextSize exists from API 29 and takes pixels, so the sp value is
        // converted; on earlier versions the wheel size is left alone.
        if (builder.viewTextSize > 0 && Build.VERSION.SDK_INT >= 29) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.viewTextSize,
                    builder.context.getResources().getDisplayMetrics());
            yearPicker.setTextSize(px);
            monthPicker.setTextSize(px);
            dayPicker.setTextSize(px);
        }

        Calendar now = Calendar.getInstance();
        yearPicker.setMinValue(MIN_YEAR);
        // The current year is the top, so future years cannot be picked.
        yearPicker.setMaxValue(now.get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int[] chosen = parse(builder.dateChose);
        // Month and day were range-checked by parse, so only the year is checked here; e.g.
        // "2016-02-31" is accepted, and the day is cut to 29 below.
        if (chosen != null && chosen[0] >= MIN_YEAR && chosen[0] <= year) {
            year = chosen[0];
            month = chosen[1];
            day = chosen[2];
        }
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // Must run after year and month are set and before the day, so the day is clamped to the
        // right month.
        updateDays();
        dayPicker.setValue(Math.min(day, dayPicker.getMaxValue()));

        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Lowering the maximum pulls a larger day down with it, e.g. 31 March becomes 30
                // on switching to April.
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(dayUpdater);
        monthPicker.setOnValueChangedListener(dayUpdater);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No date is reported, but the dismiss listener still calls hide().
                dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int y = yearPicker.getValue();
                int m = monthPicker.getValue();
                int d = dayPicker.getValue();
                if (DatePickerPopWin.this.builder.listener != null) {
                    // E.g. 2016, 2, 9 gives "2016-02-09"; onDatePickCompleted runs before dismiss,
                    // so hide() comes after it.
                    DatePickerPopWin.this.builder.listener.onDatePickCompleted(y, m, d,
                            String.format(Locale.US, "%04d-%02d-%02d", y, m, d));
                }
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside touch, so the back key and taps outside close the
        // pop-up.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reached on cancel, confirm, back and outside taps alike.
                if (DatePickerPopWin.this.builder.listener != null) {
                    DatePickerPopWin.this.builder.listener.hide();
                }
            }
        });
    }

    /**
     * Keeps the day wheel within the chosen month, e.g. 1..29 for February 2016.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Cleared and set to day 1 so that only year and month count; leftover fields from now,
        // such as day 31, could otherwise roll into the next month. E.g. April gives 30.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * "yyyy-MM-dd" to {year, month, day}; null when the text is not such a date.
     */
    private static int[] parse(String date) {
        if (date == null) {
            return null;
        }
        // Unpadded parts such as "2016-2-9" also parse, and a leading minus sign adds a part and
        // fails the length check.
        String[] parts = date.trim().split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            if (month < 1 || month > 12 || day < 1) {
                return null;
            }
            // The year is not checked here; the constructor rejects years outside MIN_YEAR to this
            // year.
            return new int[]{Integer.parseInt(parts[0]), month, day};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void showPopWin(Activity activity) {
        // Shown full width at the bottom of the activity's window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);

        void hide();
    }

    public static class Builder {
        private Context context;
        private OnDatePickedListener listener;
        private String textConfirm;
        private String textCancel;
        private int btnTextSize;
        private int viewTextSize;
        private String dateChose;

        /**
         * The listener may be null, in which case picks and closes are not reported.
         */
        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        /** Button text size in sp. */
        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        /** Wheel text size in sp (applied where the platform allows it, API 29+). */
        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        /** Preselected date as "yyyy-MM-dd"; today when absent or not such a date. */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
