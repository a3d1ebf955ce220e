// Stand-in for PickerView's OptionsPickerView (com.bigkoo.pickerview), which Maven Central does not
// serve: one, two or three linked wheels of options (the second and third lists follow the
// selection of the wheel before), confirmed to an OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(Context context, ViewGroup decorView, String title, OnOptionsSelectListener listener) {
        super(context, decorView, title);
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener((picker, oldValue, newValue) -> linkWheels());
        wheel2.setOnValueChangedListener((picker, oldValue, newValue) -> linkWheels());
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setValues(wheel1, names(options1Items));
        linkWheels();
    }

    private void linkWheels() {
        int option1 = wheel1.getValue();
        show(wheel2, options2Items == null ? null : options2Items.get(option1));
        show(wheel3, options3Items == null ? null : options3Items.get(option1).get(wheel2.getValue()));
    }

    private void show(NumberPicker wheel, List<T> items) {
        wheel.setVisibility(items == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        if (items != null) {
            setValues(wheel, names(items));
        }
    }

    private String[] names(List<T> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        return names;
    }

    @Override
    protected void returnData() {
        listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), wheels);
    }
}
