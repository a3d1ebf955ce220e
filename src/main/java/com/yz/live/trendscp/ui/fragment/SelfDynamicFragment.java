/*
 * Lists the logged-in user's own dynamics through BaseDynamicFragment's loading and manages a
 * floating publish button over mRoot. After each load, and after each removal that empties the
 * list, showPublishButton makes the button visible, creating it first if needed. A load with a
 * positive count hides it instead. Tapping the button runs checkDailyTask, which either opens
 * PublishDynamicActivity or shows a dialog, depending on the user's auth flag, level, AppCache
 * playing state and bound mobile. The button reference is dropped in onDestroyView, so a recreated
 * view gets a new button on its own root.
 */
package com.yz.live.trendscp.ui.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.entity.DynamicResponseBean;
import com.yz.live.trendscp.ui.activity.PublishDynamicActivity;

public class SelfDynamicFragment extends BaseDynamicFragment {
    @Override
    public int getEmptyTextRes() {
        return R.string.self_no_dynamic;
    }

    @Override
    public long getUserId() {
        // The base class requests the list for this id, so this screen shows the current user's
        // own dynamics.
        return YzUserManager.getUid();
    }

    @Override
    public void onPositiveAction() {
        // The positive action only reloads the whole list through the base refresh.
        refreshData();
    }

    /**
     * Null until the list is first found empty; it is kept so later loads can hide it again.
     */
    public TextView publishButton;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The button was added to the destroyed view's mRoot, so it is dropped here and the next
        // showPublishButton builds one on the new root.
        publishButton = null;
    }

    @Override
    public void onListLoaded(DynamicResponseBean bean, int count) {
        super.onListLoaded(bean, count);
        // Any positive count hides the button and zero shows it; for example, 3 loaded items hide
        // it and an empty load shows it.
        if (count > 0) hidePublishButton();
        else showPublishButton();
    }

    private void hidePublishButton() {
        // The null check is needed because a non-empty first load runs before any button has been
        // created.
        if (null != publishButton) publishButton.setVisibility(View.GONE);
    }

    @Override
    public void removeDynamicAt(int position) {
        super.removeDynamicAt(position);
        // Only an empty adapter brings the button back, for example after deleting the last
        // remaining item.
        if (adapter.getData().isEmpty()) showPublishButton();
    }

    private void showPublishButton() {
        // The button is built once per view; later calls skip this block and only make it visible.
        if (null == publishButton) {
            publishButton = new TextView(getContext());
            publishButton.setBackgroundResource(R.drawable.common_shape_gradient_fffb00_ffdc00_corner_max);
            publishButton.setGravity(Gravity.CENTER);
            publishButton.setIncludeFontPadding(false);
            publishButton.setPadding(
                    SizeUtils.dp2px(21), SizeUtils.dp2px(4),//上下偏一下
                    SizeUtils.dp2px(21), SizeUtils.dp2px(4));
            publishButton.setText(R.string.publish_dynamic);
            publishButton.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.common_color_1e1e1e));
            publishButton.setTextSize(14);

            // setCompoundDrawables draws the drawable at its current bounds, so the bounds are set
            // to the intrinsic size first to make the icon appear left of the text.
            Drawable img = ContextCompat.getDrawable(getContext(), R.mipmap.trends_ic_dynamic_camera);
            if (null != img) {
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                publishButton.setCompoundDrawables(img, null, null, null);
                publishButton.setCompoundDrawablePadding(SizeUtils.dp2px(3));
            }

            publishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPublish(SelfDynamicFragment.this);
                }
            });
            // The button is pinned bottom-centre, 20dp above the bottom edge of mRoot.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.bottomMargin = SizeUtils.dp2px(20);
            mRoot.addView(publishButton, lp);
        }
        publishButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPositionAction(int position) {
        removeDynamicAt(position);
    }

    /**
     * Static entry used by the click listener; it runs the publish checks on the given fragment.
     */
    public static void openPublish(SelfDynamicFragment fragment) {
        fragment.checkDailyTask();
    }

    public static SelfDynamicFragment newInstance() {
        return new SelfDynamicFragment();
    }

    /**
     * The checks run in order. An auth flag equal to "Y", or a level of 5 or more, opens the
     * publisher. Otherwise, a user who is playing, has no mobile and is at level 1 or below gets a
     * bind-phone dialog. Anyone else only sees the publish tip. For example, a level-0 user who is
     * playing with an empty mobile is routed to /user/bindPhone from the dialog.
     */
    private void checkDailyTask() {
        UserInfo info = YzUserManager.getUserInfo();
        if(null != info && info.getAuthAccess().equals("Y")) {
            PublishDynamicActivity.start(getContext());
        } else if (YzUserManager.getUserLevel()>=5) {
            PublishDynamicActivity.start(getContext());
        } else if (AppCache.isPlaying() && TextUtils.isEmpty(YzUserManager.getUserMobile())&&YzUserManager.getUserLevel()<=1) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.common_bind_phone_tip)
                    .setPositiveButton(R.string.common_bind_phone_tip_sure, (dialog, which) -> {
                        ARouter.getInstance().build("/user/bindPhone").navigation(getContext());
                        dialog.dismiss();
                    })
                    .show();
        } else {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.publish_dynamic_tip)
                    .setPositiveButton(R.string.common_hint_sure, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    @Override
    public int getDynamicType() {
        return 0;
    }
}
