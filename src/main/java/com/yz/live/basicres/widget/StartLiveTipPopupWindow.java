/*
 * Builds, configures and shows a small floating card in one constructor call: an avatar loaded by
 * Glide and a name formatted into a string resource, placed near the bottom-right of the
 * activity's content view. Tapping the card body goes through CheckJumpUtils.checkJump2 with the
 * room id and then dismisses. Tapping the close icon only dismisses.
 */
package com.yz.live.basicres.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.utils.CheckJumpUtils;

public class StartLiveTipPopupWindow extends PopupWindow {

    public StartLiveTipPopupWindow(Activity activity, String avatar, String name, long roomId, String tips) {
        // If the activity is null or finishing, or the room id is 0, the constructor returns
        // before any content or size is set, so nothing is shown.
        if (activity == null || roomId == 0 || activity.isFinishing()) {
            return;
        }
        ViewGroup parent = activity.findViewById(android.R.id.content);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.common_pop_start_live_layout, parent, false);
        ImageView ivAvatar = contentView.findViewById(R.id.iv_avatar);
        TextView tvNickName = contentView.findViewById(R.id.tv_nickname);
        GlideApp.with(activity).load(avatar).placeholder(R.mipmap.ic_default_header).into(ivAvatar);
        tvNickName.setText(String.format(activity.getString(R.string.common_who_start_live), name));

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump runs only when the clicked view's id is cl_root. The close icon has its
                // own id, so its tap fails this check and just dismisses.
                if (v.getId() == R.id.cl_root) {
                    CheckJumpUtils.checkJump2(roomId);
                }
                // An IllegalArgumentException from dismiss is caught and logged, so a tap while
                // the window is detaching does not crash the app.
                try {
                    dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        };

        contentView.setOnClickListener(clickListener);
        contentView.findViewById(R.id.iv_close).setOnClickListener(clickListener);
        setContentView(contentView);
        setWidth(SizeUtils.dp2px(180.0F));
        setHeight(SizeUtils.dp2px(48.0F));
        // The popup is not focusable but is touchable, so it takes its own taps while focus and
        // key events stay with the activity. The transparent ColorDrawable is the background
        // behind the card.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setAnimationStyle(R.style.common_pop_animation);
        // Worked example: a 1080 px wide screen at density 3 gives a width of 540 px and an offset
        // of 33 px, so x = 1080 - 540 - 33 = 507.
        int x = ScreenUtils.getScreenWidth();
        try {
            // x is ScreenUtils.getScreenWidth() less the popup width and an 11 offset. y is the content height
            // less the popup height and an 85 offset. A failure to show is only logged, so the
            // popup then just does not appear.
            showAtLocation(parent, Gravity.NO_GRAVITY, x - getWidth() - SizeUtils.dp2px(11.0F), parent.getHeight() - getHeight() - SizeUtils.dp2px(85.0F));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
