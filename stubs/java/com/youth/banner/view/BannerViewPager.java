// Stand-in for Banner 1.4's BannerViewPager (com.youth.banner), which Maven Central does not serve:
// the ViewPager inside a Banner.
package com.youth.banner.view;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    public BannerViewPager(Context context) {
        super(context);
    }
}
