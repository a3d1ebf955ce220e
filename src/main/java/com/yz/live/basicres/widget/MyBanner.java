package com.yz.live.basicres.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A looping pager of views made from data items by an ImageLoaderInterface (which, unlike a plain
 * image banner, builds each page for its item). As in the Banner it follows, the pager holds a copy
 * of the last page before the first and of the first after the last, turns every DELAY_TIME while
 * more than one item is shown, draws a row of dots for the circle style and reports taps and page
 * changes by item position.
 */
public class MyBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int LEFT = 5;
    public static final int RIGHT = 7;
    public static final int DELAY_TIME = 3000;

    public final ViewPager viewPager;
    public final LinearLayout indicator;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Object> items = new ArrayList<>();
    public final List<View> pages = new ArrayList<>();
    public ImageLoaderInterface imageLoader;
    public OnBannerListener listener;
    public ViewPager.OnPageChangeListener onPageChangeListener;
    public int bannerStyle = CIRCLE_INDICATOR;
    public int indicatorGravity = Gravity.CENTER_HORIZONTAL;
    public int currentItem;

    public final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                currentItem = currentItem % (items.size() + 1) + 1;
                viewPager.setCurrentItem(currentItem, currentItem != 1);
                handler.postDelayed(turnTask, DELAY_TIME);
            }
        }
    };

    public interface ImageLoaderInterface<T extends View> {
        T createView(Context context, Object path);

        void displayImage(Context context, Object path, T view);
    }

    public interface OnBannerListener {
        void OnBannerClick(int position);
    }

    public MyBanner(Context context) {
        this(context, null);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public MyBanner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public MyBanner setIndicatorGravity(int type) {
        indicatorGravity = type == LEFT ? Gravity.START : type == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        return this;
    }

    public MyBanner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public MyBanner setImages(List<?> items) {
        this.items.clear();
        this.items.addAll(items);
        return this;
    }

    public MyBanner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @SuppressWarnings("unchecked")
    public MyBanner start() {
        handler.removeCallbacks(turnTask);
        pages.clear();
        int count = items.size();
        for (int i = 0; i < (count > 1 ? count + 2 : count); i++) {
            final int position = toRealPosition(i);
            View page = imageLoader.createView(getContext(), items.get(position));
            imageLoader.displayImage(getContext(), items.get(position), page);
            page.setOnClickListener(view -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            pages.add(page);
        }
        indicator.removeAllViews();
        indicator.setGravity(indicatorGravity);
        for (int i = 0; bannerStyle == CIRCLE_INDICATOR && count > 1 && i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFFFFFFFF);
            dot.setBackground(shape);
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicator.addView(dot, params);
        }
        currentItem = count > 1 ? 1 : 0;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new PageAdapter());
        viewPager.setCurrentItem(currentItem, false);
        showIndicator(0);
        handler.postDelayed(turnTask, DELAY_TIME);
        return this;
    }

    /**
     * Stops turning and drops the pages.
     */
    public void releaseBanner() {
        handler.removeCallbacksAndMessages(null);
        viewPager.removeOnPageChangeListener(this);
        pages.clear();
    }

    private int toRealPosition(int position) {
        int count = items.size();
        return count > 1 ? (position - 1 + count) % count : position;
    }

    private void showIndicator(int realPosition) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setAlpha(i == realPosition ? 1f : 0.4f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        showIndicator(toRealPosition(position));
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(toRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int count = items.size();
        if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
            // The copies at both ends are swapped for the pages they copy.
            if (currentItem == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
