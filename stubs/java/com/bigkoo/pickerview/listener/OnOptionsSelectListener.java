// Stand-in for PickerView's OnOptionsSelectListener (com.bigkoo.pickerview), which Maven Central
// does not serve: the options confirmed in an OptionsPickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
