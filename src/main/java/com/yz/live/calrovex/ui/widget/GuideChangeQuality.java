/*
 * A non-focusable guide popup with tip text and a finger pointer. showAt measures the content and
 * caps its width at the screen width. It then places the popup above the anchor, centred on it,
 * unless that would run past the screen's right edge; in that case the popup is pushed left to end
 * at the edge. The finger is shifted horizontally in each case. A touch outside the popup
 * dismisses it. dismissSafely prints and absorbs an IllegalArgumentException raised during
 * dismissal.
 */
package com.yz.live.calrovex.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.calrovex.R;

/**
 * 切换清晰度引导弹窗
 */
public class GuideChangeQuality extends PopupWindow {

    public static final int DEFAULT_OFFSET = 11;
    public final View fingerView;
    /**
     * Read once, at construction, and used to cap the width and to measure the space on the right.
     */
    public final int screenWidth = ScreenUtils.getScreenWidth();
    public final View contentView;

    public GuideChangeQuality(Context context, String tip) {
        contentView = LayoutInflater.from(context).inflate(R.layout.live_pop_content_tip, null);
        fingerView = contentView.findViewById(R.id.iv_finger);
        TextView tvTip = contentView.findViewById(R.id.tv_content);
        // A null tip leaves the text defined by the layout.
        if (tip != null) {
            tvTip.setText(tip);
        }
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable but outside-touchable, so a touch outside dismisses the popup without it
        // taking focus.
        setFocusable(false);
        setOutsideTouchable(true);
        setTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private int[] locationOf(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public void showAt(View anchor) {
        if (this.isShowing()) {
            return;
        }

        int[] size = new int[2];
        // AT_MOST specs at the screen size give the content's wrap-content size, limited to the
        // screen.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(), View.MeasureSpec.AT_MOST));
        size[0] = contentView.getMeasuredWidth();
        size[1] = contentView.getMeasuredHeight();
        if (size[0] > screenWidth) {
            size[0] = screenWidth;
        }
        int[] sizeFinger = SizeUtils.measureView(fingerView);
        setWidth(size[0]);
        setHeight(size[1]);

        int contentViewWidth = size[0];
        int anchorViewWidth = anchor.getWidth();
        int halfContentWidth = contentViewWidth / 2;
        int halfAnchorWidth = anchorViewWidth / 2;
        // Half the width difference between popup and anchor. For example, content 300 and anchor
        // 100 give 100.
        int xPos = halfContentWidth - halfAnchorWidth;
        // The distance from the anchor's left edge to the screen's right edge.
        int rightSpace = screenWidth - locationOf(anchor)[0];
        int contentRightWidth = contentViewWidth - xPos;

        // 计算x轴方向
        if (contentViewWidth >= anchorViewWidth) {
            // 弹窗右侧超出屏幕时，往左边移动
            if (contentRightWidth > rightSpace) {
                // Right-aligns the popup to the screen edge. With screen 1080, anchor x 980, width
                // 100 and content 300: xPos 100, rightSpace 100, contentRightWidth 200 > 100, so
                // xPos becomes −200, which is 780 on screen.
                xPos = rightSpace - contentViewWidth;
                fingerView.setTranslationX(-rightSpace + halfAnchorWidth + sizeFinger[0] / 2);
            } else {
                fingerView.setTranslationX(-halfContentWidth + sizeFinger[0] / 2);
                // Centres the popup over the anchor. With the anchor at x 400: rightSpace 680 ≥
                // 200, so xPos is −100 and the popup spans 300 to 600 over an anchor spanning 400
                // to 500.
                xPos = -xPos;
            }
        } else {
            // When the content is narrower than the anchor, xPos is negative, so negating it
            // shifts the popup right. For example, content 80 and anchor 100 give xPos 10, which
            // centres the popup.
            xPos = -xPos;
            fingerView.setTranslationX(-halfContentWidth + sizeFinger[0] / 2);
        }

        try {
            // Moves up by anchor height, popup height and an extra SizeUtils.dp2px(6). For example,
            // anchor 40 and popup 120 give −(160 + SizeUtils.dp2px(6)).
            showAsDropDown(anchor, xPos, -(anchor.getHeight() + size[1]) - SizeUtils.dp2px(6));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void dismissSafely() {
        try {
            this.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
