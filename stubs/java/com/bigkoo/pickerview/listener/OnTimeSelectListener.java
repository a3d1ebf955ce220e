// Stand-in for PickerView's OnTimeSelectListener (com.bigkoo.pickerview), which Maven Central does
// not serve: the time confirmed in a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
