/*
 * Linear layout manager that detaches a child view from its current parent before adding it,
 * because ViewGroup.addView throws when the child already has a parent.
 */
package com.yz.live.basicres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;

public class FixLinearLayoutManager extends LinearLayoutManager {

    public FixLinearLayoutManager(Context context) {
        super(context);
    }

    public FixLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void addView(View child, int index) {
        // detach the child from a previous parent before it is added here
        final ViewParent parent = child.getParent();
        // Only a ViewGroup parent can remove the child; any other parent type is left as is and
        // the add proceeds.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }
        super.addView(child, index);
    }
}
