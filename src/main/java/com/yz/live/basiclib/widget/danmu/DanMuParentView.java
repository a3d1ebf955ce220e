package com.yz.live.basiclib.widget.danmu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yz.live.basiclib.widget.danmu.model.DanMuModel;
import com.yz.live.basiclib.widget.danmu.view.IDanMuParent;

/**
 * The frame that holds a DanMuView (shown or hidden as a whole); its danmu calls go to the
 * DanMuViews inside it.
 */
public class DanMuParentView extends FrameLayout implements IDanMuParent {

    public DanMuParentView(Context context) {
        super(context);
    }

    public DanMuParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void add(DanMuModel danMuModel) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DanMuView) {
                ((DanMuView) child).add(danMuModel);
                return;
            }
        }
    }

    @Override
    public void clear() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DanMuView) {
                ((DanMuView) getChildAt(i)).clear();
            }
        }
    }

    @Override
    public void release() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DanMuView) {
                ((DanMuView) getChildAt(i)).release();
            }
        }
    }
}
