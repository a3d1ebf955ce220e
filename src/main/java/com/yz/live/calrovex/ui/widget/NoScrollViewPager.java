package com.yz.live.calrovex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.yz.live.basiclib.widget.CompatViewPager;

/**
 * The gift dialog's pager: its pages change only through setCurrentItem once setCanScroll(false)
 * turns swiping off.
 */
public class NoScrollViewPager extends CompatViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
