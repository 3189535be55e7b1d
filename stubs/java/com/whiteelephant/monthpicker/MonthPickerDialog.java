// Stand-in for the monthpicker library's MonthPickerDialog: an AlertDialog with a month and a year picker;
// the range runs from minMonth of minYear to maxMonth of maxYear.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;

public class MonthPickerDialog extends AlertDialog {

    private static final String[] MONTH_NAMES = Arrays.copyOf(new DateFormatSymbols().getMonths(), 12);

    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final int minMonth;
    private final int maxMonth;
    private final int minYear;
    private final int maxYear;

    private MonthPickerDialog(Builder builder) {
        super(builder.context);
        this.minMonth = builder.minMonth;
        this.maxMonth = builder.maxMonth;
        this.minYear = builder.minYear;
        this.maxYear = builder.maxYear;

        yearPicker = new NumberPicker(builder.context);
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(builder.year);

        monthPicker = new NumberPicker(builder.context);
        setMonthRangeFor(yearPicker.getValue());
        monthPicker.setValue(builder.month);

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldYear, int newYear) {
                int month = monthPicker.getValue();
                setMonthRangeFor(newYear);
                monthPicker.setValue(Math.max(monthPicker.getMinValue(), Math.min(month, monthPicker.getMaxValue())));
            }
        });

        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        setView(layout);

        final OnDateSetListener listener = builder.listener;
        setButton(BUTTON_POSITIVE, builder.context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDateSet(monthPicker.getValue(), yearPicker.getValue());
            }
        });
        setButton(BUTTON_NEGATIVE, builder.context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    private void setMonthRangeFor(int year) {
        int first = year == minYear ? minMonth : 0;
        int last = year == maxYear ? maxMonth : 11;
        monthPicker.setDisplayedValues(null);
        monthPicker.setMinValue(first);
        monthPicker.setMaxValue(last);
        monthPicker.setDisplayedValues(Arrays.copyOfRange(MONTH_NAMES, first, last + 1));
    }

    public NumberPicker getMonthPicker() {
        return monthPicker;
    }

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public static class Builder {

        private final Context context;
        private final OnDateSetListener listener;
        private final int year;
        private final int month;
        private int minMonth = 0;
        private int maxMonth = 11;
        private int minYear;
        private int maxYear;

        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
            this.minYear = year;
            this.maxYear = year;
        }

        public Builder setMonthAndYearRange(int minMonth, int maxMonth, int minYear, int maxYear) {
            this.minMonth = minMonth;
            this.maxMonth = maxMonth;
            this.minYear = minYear;
            this.maxYear = maxYear;
            return this;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(this);
        }
    }
}
