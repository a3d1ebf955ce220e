package com.yz.live.basicres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.youth.banner.Banner;

/**
 * A Banner whose pages are made from data items by its own ImageLoaderInterface (which, unlike the
 * Banner's, builds each page for its item) and which turns every DELAY_TIME. The looping pager (a
 * copy of the last page before the first and of the first after the last), the row of dots for the
 * circle style and the reports of taps and page changes by item position are the Banner's.
 */
public class MyBanner extends Banner {
    public static final int DELAY_TIME = 3000;

    private ImageLoaderInterface imageLoader;

    public interface ImageLoaderInterface<T extends View> {
        T createView(Context context, Object path);

        void displayImage(Context context, Object path, T view);
    }

    public interface OnBannerListener extends com.youth.banner.listener.OnBannerListener {
    }

    public MyBanner(Context context) {
        this(context, null);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDelayTime(DELAY_TIME);
    }

    public MyBanner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected View makePage(Object item) {
        View page = imageLoader.createView(getContext(), item);
        imageLoader.displayImage(getContext(), item, page);
        return page;
    }

    /**
     * Stops turning and drops the pages.
     */
    public void releaseBanner() {
        stopAutoPlay();
        viewPager.removeOnPageChangeListener(this);
        imageViews.clear();
    }
}
