package com.yz.live.basicres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * A SlidingTabLayout whose selected title grows to SELECTED_SCALE, following the swipe. Titles grow
 * upwards from their bottom edge; the offset listener gets how far the selected title's centre
 * rose, so views beside the strip can follow it.
 */
public class SlidingScaleTabLayout extends SlidingTabLayout {
    public static final float SELECTED_SCALE = 1.25f;

    public OnOffsetListener offsetListener;

    public interface OnOffsetListener {
        void onOffset(float offset);
    }

    public SlidingScaleTabLayout(Context context) {
        super(context);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffsetListener(OnOffsetListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        post(() -> applyScale(getCurrentTab(), 0));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        applyScale(position, positionOffset);
    }

    /**
     * The tab at position shrinks and the next one grows as fraction goes from 0 to 1.
     */
    private void applyScale(int position, float fraction) {
        float growth = SELECTED_SCALE - 1;
        float offset = 0;
        for (int i = 0; i < getTabCount(); i++) {
            TextView title = getTitleView(i);
            float scale = 1;
            if (i == position) {
                scale = SELECTED_SCALE - growth * fraction;
            } else if (i == position + 1) {
                scale = 1 + growth * fraction;
            }
            title.setPivotX(title.getWidth() / 2f);
            title.setPivotY(title.getHeight());
            title.setScaleX(scale);
            title.setScaleY(scale);
            offset = Math.min(offset, -(scale - 1) * title.getHeight() / 2f);
        }
        if (offsetListener != null) {
            offsetListener.onOffset(offset);
        }
    }
}
