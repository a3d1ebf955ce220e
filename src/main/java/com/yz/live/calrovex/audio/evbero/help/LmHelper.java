/*
 * Drives the mic-link (queue to speak) controls of a voice room: a home button with a count badge,
 * a popup group that shows the first queued avatar, and an action button. The action button's
 * label text is the user's state (idle, requesting, on mic, leaving), and both the click handler
 * and the wait-list handler branch on it. Requests go through the callback's voice-room request
 * object, and their results move the label back to idle or on mic based on the seat lookup in the
 * manager. release() drops the callback and manager so that late callbacks can detect teardown.
 */
package com.yz.live.calrovex.audio.evbero.help;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dalmelia.msg.chatroom.ISendResult;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.listener.RoomCallback;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.audio.evbero.ui.dialog.LmListDialog;

import java.util.List;

import valnorex.LiveRoom;

public class LmHelper {

    public RoomCallback callback;
    public View lmHomeLayout;
    public View lmHomeIcon;
    public TextView lmNumText;
    public View lmBackground;
    public View lmListView;
    public ImageView lmAvatarImage;
    public TextView lmText;
    /**
     * Clicks on this view are read from lmEndText's current label, so that label must only ever
     * hold one of the four state strings.
     */
    public View lmEndView;
    public ImageView lmEndImage;
    public TextView lmEndText;
    public Group lmGroup;
    public boolean lmShowing;
    public LmListDialog lmListDialog;
    public EvbeRoManager evbeRoManager;

    /**
     * evbeRoManager is assigned before bindViews runs. The listeners are attached afterwards
     * because lmListView and lmEndView stay null until bindViews looks them up.
     */
    public LmHelper(RoomCallback callback, View root, EvbeRoManager manager) {

        evbeRoManager = manager;
        bindViews(callback, root);

        lmListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListDialog();
            }
        });

        lmEndView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each branch compares the shown label with a resource string, so the button's
                // behaviour follows the last show*State or setText call. The type -1 is passed
                // through unchanged to onAnchor.
                if (StringUtils.getString(R.string.lm_list_require).equals(lmEndText.getText().toString())) {
                    applyForMic(-1);
                } else if (StringUtils.getString(R.string.lm_list_requiring).equals(lmEndText.getText().toString())) {
                    ToastUtils.showToast(getContext().getResources().getString(R.string.yijing_zai_shenqing));
                } else if (StringUtils.getString(R.string.lm_list_end).equals(lmEndText.getText().toString())) {
                    // The label switches to "ending" before the request goes out, so a second tap
                    // only shows a toast. Only the error callback restores "end". On success the
                    // label keeps "ending" until one of the refresh methods or showIdleState runs.
                    lmEndText.setText(R.string.lm_list_ending);
                    LmHelper.this.callback.getVoiceRoomReq().offWheat(new ISendResult() {
                        @Override
                        public void onError(int code, long msgID, String desc) {
                            ToastUtils.showToast(getContext().getResources().getString(R.string.xiamai_shibai)+desc);
                            lmEndText.setText(R.string.lm_list_end);
                        }
                    });
                } else if (StringUtils.getString(R.string.lm_list_ending).equals(lmEndText.getText().toString())) {
                    ToastUtils.showToast(getContext().getResources().getString(R.string.zhengzai_xiamai));
                }
            }
        });
    }

    /**
     * 排麦队列弹窗
     */
    private void showListDialog() {
        // A new dialog is created on every open and kept in lmListDialog, so onWaitListChanged can
        // push later queue changes into it.
        lmListDialog = LmListDialog.newInstance(new LmListDialog.OnLmClick() {
            @Override
            public void onLmClick(long userId) {
                // Puts the chosen queued user on a seat. Only failures are reported, as a toast
                // with the server's description appended.
                callback.getVoiceRoomReq().chairPutWheat(userId, new ISendResult() {
                    @Override
                    public void onError(int code, long msgID, String desc) {
                        ToastUtils.showToast(getContext().getResources().getString(R.string.shagnmai_yonghu)+desc);
                    }
                });
            }

            @Override
            public EvbeRoManager getDataManager() {
                return callback.getEvbeRoManager();
            }

            @Override
            public void onLmCancelClick() {

                // Leaving the queue from the dialog resets the button to idle only on success.
                // Failure is not reported here.
                callback.getVoiceRoomReq().offWheat(new ISendResult<LiveRoom.OffAnchorRsp>() {
                    @Override
                    public void onSuccess(LiveRoom.OffAnchorRsp data, long msgID) {

                        showIdleState();

                    }
                });

            }
        });

        lmListDialog.show(callback.getChildFragmentManager());

    }


    private void resetBadge() {
        lmAvatarImage.setImageResource(R.drawable.connect_ico_connect);
        lmText.setText(R.string.lm_list_zero);
        lmNumText.setText("");
        lmNumText.setVisibility(View.GONE);
    }

    /**
     * The list must not be empty, because it reads element 0 for the avatar; onWaitListChanged
     * only calls it in the non-empty branch.
     */
    private void updateWaitList(LiveRoom.WaitBenchListChangeNotify notify) {
        List<LiveRoom.MWaitUser> list = notify.getWaitQueList();
        String avatarUrl = list.get(0).getAvatar();

        GlideApp.with(getContext())
                .load(avatarUrl)
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .into(lmAvatarImage);

        String count = "";

        // A count of 100 or more shows "99+". For example, 100 entries give "99+" and 42 give
        // "42", while 99 shows as "99".
        if (list.size() >= 100) {
            count = "99+";
        } else {
            count = String.valueOf(list.size());
        }


        lmText.setText(count + "人申请");

        // The badge number is only made visible for anchor roles 1, 2 and 3. For other roles this
        // method leaves lmNumText as it was, and only resetBadge hides it.
        if (evbeRoManager.getAnchorRoleNumber() == 2 || evbeRoManager.getAnchorRoleNumber() == 1 || evbeRoManager.getAnchorRoleNumber() == 3) {

            lmNumText.setText(count);

            lmNumText.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews(final RoomCallback callback, View root) {
        this.callback = callback;
        // The home button and badge come from root, while the popup views below come from
        // callback.getView().
        lmHomeLayout = root.findViewById(R.id.fl_lm);
        lmHomeIcon = root.findViewById(R.id.iv_lm_home);
        lmNumText = root.findViewById(R.id.tv_lm_num);


        lmHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (lmGroup.getVisibility() == View.VISIBLE) {

                    lmGroup.setVisibility(View.GONE);

                } else {

                    // The background is realigned just before showing, so it follows the home
                    // button's position at the moment of the click.
                    alignLmViewFor();

                    lmGroup.setVisibility(View.VISIBLE);
                }
            }
        });

        lmBackground = callback.getView().findViewById(R.id.bg_lm);
        lmListView = callback.getView().findViewById(R.id.v_lm);
        lmAvatarImage = callback.getView().findViewById(R.id.iv_lm);
        lmText = callback.getView().findViewById(R.id.tv_lm);
        lmEndView = callback.getView().findViewById(R.id.v_lm_end);
        lmEndImage = callback.getView().findViewById(R.id.iv_lm_end);
        lmEndText = callback.getView().findViewById(R.id.tv_lm_end);
        lmGroup = callback.getView().findViewById(R.id.g_lm);
    }

    /**
     * 排麦队列有变化
     */
    public void onWaitListChanged(LiveRoom.WaitBenchListChangeNotify notify) {

        // An empty queue means no request can be pending, so a "requiring" label falls back to
        // idle.
        if (notify.getWaitQueList().size() == 0) {

            resetBadge();

            if (StringUtils.getString(R.string.lm_list_requiring).equals(lmEndText.getText().toString())) {
                showIdleState();
            }


        } else {

            updateWaitList(notify);

            // While a request is pending, the queue is scanned for the current user's id. If the
            // id is gone, the request ended elsewhere and the button returns to idle.
            if (StringUtils.getString(R.string.lm_list_requiring).equals(lmEndText.getText().toString())) {
                List<LiveRoom.MWaitUser> waitUserList = notify.getWaitQueList();
                int size = waitUserList.size();
                boolean isInWaitList = false;
                for (int i = 0; i < size; i++) {
                    if (waitUserList.get(i).getUserId() == YzUserManager.getUid()) {
                        isInWaitList = true;
                        break;
                    }
                }
                //判断自己是否还在申请
                if (!isInWaitList) {
                    showIdleState();
                }

            }
        }

        //弹窗已经打开
        if (lmListDialog !=null) {
            // This runs for empty and non-empty queues alike, once the dialog has been created at
            // least once.
            lmListDialog.setWaitList(notify.getWaitQueList());
        }

    }

    public void applyForMic(int type) {

        // The request is skipped without feedback when there is no callback, manager or user
        // profile, for example after release().
        if (callback == null || callback.getEvbeRoManager() == null || callback.getEvbeRoManager().getUserProp() == null) {
            return;
        }

        // When getLevelPrivilege() is true, the user is refused with a toast and no request is
        // sent.
        if (callback.getEvbeRoManager().getUserProp().getLevelPrivilege()) {
            ToastUtils.showToast(getContext().getResources().getString(R.string.wufa_shenmiren));
            return;
        }

        // Setting "requiring" before the send makes further taps toast instead of sending again.
        lmEndText.setText(R.string.lm_list_requiring);

        callback.getVoiceRoomReq().onAnchor(type, new ISendResult<LiveRoom.OnAnchorRsp>() {
            @Override
            public void onSuccess(LiveRoom.OnAnchorRsp data) {
                // A non-zero result number is a refusal: the server's description is shown if
                // present, and the label is recomputed from the seat lookup. A null response or a
                // zero result takes the success branch and keeps "requiring".
                if (data != null && data.getResult() != null && data.getResult().getNumber() != 0) {
                    if (!TextUtils.isEmpty(data.getErrDesc())) {
                        ToastUtils.showToast(data.getErrDesc());
                    }
                    refreshState();
                } else if (callback != null) {
                    ToastUtils.showToast(getContext().getResources().getString(R.string.shenqing_lianmai_success));
                }
            }

            @Override
            public void onTimeOut(long msgID) {
                // refreshState runs before the null check because it guards itself with the
                // manager. The toast needs getContext, which dereferences callback.
                refreshState();
                if (callback == null) {
                    return;
                }
                ToastUtils.showToast(getContext().getResources().getString(R.string.shenqing_lianmai_chaoshi));
            }

            @Override
            public void onError(int code, long msgID, String desc) {
                refreshState();
                if (callback == null) {
                    return;
                }
                ToastUtils.showToast(getContext().getResources().getString(R.string.shenqing_lianmai_fail)+desc);
            }
        });
    }

    /**
     * 设置用户状态view的展示
     */
    public void setGroupVisibility(int visibility) {
        lmGroup.setVisibility(visibility);
    }

    /**
     * This can only move the button to on mic, never back to idle. refreshMicState covers both
     * directions.
     */
    public void refreshOnMic() {
        if (evbeRoManager.getSeatIndexOfUser(YzUserManager.getUid()) != -1) {
            showOnMicState();
        }
    }

    public void refreshMicState() {
        if (evbeRoManager.getSeatIndexOfUser(YzUserManager.getUid()) != -1) {
            showOnMicState();
        } else {
            showIdleState();
        }
    }

    /**
     * 连麦按钮与连麦背景靠齐
     */
    private void alignLmViewFor() {
        // Window coordinates: index 0 is x and index 1 is y.
        int[] homeL = new int[2];
        lmHomeLayout.getLocationInWindow(homeL);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) lmBackground.getLayoutParams();


        // Margin start is the home layout's x position in the window minus SizeUtils.dp2px(34).
        lp.setMarginStart(homeL[0] - SizeUtils.dp2px(34));

        // Re-setting the params is what applies the changed margin.
        lmBackground.setLayoutParams(lp);

    }

    /**
     * 展示空闲状态的连麦按钮
     */
    private void showIdleState() {
        // These label strings act as the state values that the click handler and onWaitListChanged
        // compare against.
        lmEndText.setText(R.string.lm_list_require);
        lmEndImage.setImageResource(R.drawable.connect_ico_connect);
        lmEndText.setTextColor(getContext().getResources().getColor(R.color.common_color_1e));
        // Each state change also collapses the popup group.
        setGroupVisibility(View.GONE);
    }

    /**
     * 展示在麦状态的连麦按钮
     */
    private void showOnMicState() {
        lmEndText.setText(R.string.lm_list_end);
        lmEndImage.setImageResource(R.drawable.connect_ico_end);
        lmEndText.setTextColor(getContext().getResources().getColor(R.color.common_color_ff335b));
        setGroupVisibility(View.GONE);
    }

    /**
     * 刷新连麦状态
     */
    private void refreshState() {

        // After release() evbeRoManager is null, so late request callbacks skip the update
        // here.
        if (evbeRoManager != null && lmEndText != null) {
            //不在麦上
            if (evbeRoManager.getSeatIndexOfUser(YzUserManager.getUid()) == -1) {
                // A seat index of -1 means the current user holds no seat.
                showIdleState();
            } else {
                showOnMicState();
            }
        }
    }

    /**
     * callback must be non-null, so this must not be reached after release().
     */
    private Context getContext() {
        return callback.getContext();
    }

    private Drawable getDrawable(@DrawableRes int resId) {
        return callback.getResources().getDrawable(resId);
    }

    /**
     * Views and their click listeners stay bound. Only the callback and manager references are
     * cleared, which makes the null checks in applyForMic and refreshState take effect.
     */
    public void release() {
        callback = null;
        evbeRoManager = null;
    }
}
