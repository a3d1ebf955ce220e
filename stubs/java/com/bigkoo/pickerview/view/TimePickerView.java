// Stand-in for PickerView's TimePickerView (com.bigkoo.pickerview), which Maven Central does not
// serve: wheels for the year, month, day, hour, minute and second that the type switches on, kept
// within the range, confirmed to an OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, ViewGroup decorView, String title, OnTimeSelectListener listener,
                          boolean[] type, Calendar date, Calendar startDate, Calendar endDate) {
        super(context, decorView, title);
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        Calendar shown = date != null ? date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = addWheel();
            picker.setVisibility(type[i] ? NumberPicker.VISIBLE : NumberPicker.GONE);
            picker.setMinValue(i == 0 ? 1900 : i == 2 ? 1 : 0);
            picker.setMaxValue(i == 0 ? 2100 : i == 1 ? 11 : i == 2 ? 31 : i == 3 ? 23 : 59);
            picker.setFormatter(i == 1 ? value -> String.valueOf(value + 1) : null);
            picker.setValue(shown.get(FIELDS[i]));
            picker.setOnValueChangedListener((view, oldValue, newValue) -> clamp());
            pickers[i] = picker;
        }
        clamp();
    }

    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(pickers[0].getValue(), pickers[1].getValue(), 1);
        pickers[2].setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 2; i < FIELDS.length; i++) {
            calendar.set(FIELDS[i], pickers[i].getValue());
        }
        return calendar;
    }

    /** Moves the wheels back into the range when they left it. */
    private void clamp() {
        Calendar calendar = selected();
        Calendar bound = startDate != null && calendar.before(startDate) ? startDate
                : endDate != null && calendar.after(endDate) ? endDate : null;
        for (int i = 0; bound != null && i < FIELDS.length; i++) {
            pickers[i].setValue(bound.get(FIELDS[i]));
        }
    }

    @Override
    protected void returnData() {
        listener.onTimeSelect(selected().getTime(), wheels);
    }
}
