/*
 * Shows the floating window's live stream in a rounded frame. The frame holds a TextureView that
 * the Zego room draws the stream into, plus a close button in the top-end corner. The constructor
 * does all the wiring: it registers for app foreground/background changes, installs a room
 * callback that watches the stream whose ID AppCache holds, and then attaches the play view or
 * calls FloatWindow.close. Removal of that stream arms a 5-second close timer; its return, or an
 * extra-info update for it, disarms the timer. The close button leads to a tip dialog or straight
 * to closing, and release undoes the wiring.
 */
package com.yz.live.cpservice.floating;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.zego.adapter.ZegoRoomCallbackImpl;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.FloatWindowStreamInfo;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.utils.RouteHelper;
import com.yz.live.basicres.widget.ConfirmDialog;
import com.yz.live.basicres.widget.RoundedLayout;
import com.yz.live.cpservice.R;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.live.LiveService;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * 悬浮窗中播放直播流的圆角视图
 */
public class FloatTextureView extends RoundedLayout implements Utils.OnAppStatusChangedListener {
    /**
     * Room taken from LiveService in the constructor. release clears its callback and sets this
     * field to null, so a later release skips every room step.
     */
    public ZegoLiveRoom zegoLiveRoom;

    /**
     * Bound to the main looper, so the delayed close runs on the UI thread whichever thread posted
     * it.
     */
    public Handler handler;
    /**
     * True while closeRunnable is posted. It stops scheduleAutoHide from posting the runnable
     * twice and lets cancelAutoHide skip removal when nothing is pending.
     */
    public boolean autoHideScheduled;
    /**
     * Set only by the app status callbacks and false until the first one arrives. While it is
     * true, showTipDialog ignores the top activity and closes the window without a dialog.
     */
    public boolean inBackground;

    /**
     * Runs 5000 ms after the watched stream is removed, unless the stream is added back first. It
     * closes the default float window and shows a short toast.
     */
    public Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            FloatWindow.close();
            ToastUtils.showShort("主播下播了");
        }
    };

    public FloatTextureView(@NonNull Context context) {
        this(context, null);
    }

    public FloatTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All four corners get the same 8 dp radius.
        topRightRadius = bottomLeftRadius = bottomRightRadius = topLeftRadius = SizeUtils.dp2px(8);

        handler = new Handler(Looper.getMainLooper());
        // This registration is undone only in release.
        AppUtils.registerAppStatusChangedListener(this);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击浮窗回到对应直播间
                RouteHelper.enterLiveRoomById(FormatUtils.parseLongOrZero(AppCache.getFloatWindowStreamId()));
            }
        });

        //播放直播的TextureView
        TextureView textureView = new TextureView(context);
        // Added before the close button, so the button is drawn on top of the video.
        addView(textureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //显示关闭按钮的ImageView
        ImageView closeView = new ImageView(context);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked(FloatTextureView.this);
            }
        });
        // The 8 dp padding makes the touch area larger than the icon. Gravity END with no vertical
        // gravity keeps the button in the top-end corner.
        closeView.setImageResource(R.drawable.swindow_ico_close);
        int padding = SizeUtils.dp2px(8);
        closeView.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        closeLp.gravity = Gravity.END;
        addView(closeView, closeLp);

        zegoLiveRoom = RouterServiceManager.getInstance().getService(LiveService.class).getZegoLiveRoom();
        // The callback keeps AppCache's per-stream map in step with room events and drives the
        // auto-close timer for the one stream shown.
        zegoLiveRoom.setZegoRoomCallback(new ZegoRoomCallbackImpl() {

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] infos, String s) {
                // Events are dropped when AppCache holds no valid float window, or when the array
                // is null or empty.
                if (!AppCache.isFloatWindowValid() || !ObjectUtils.isNotEmpty(infos)) {
                    return;
                }
                for (ZegoStreamInfo info : infos) {
                    switch (type) {
                        case 2001: // 流新增
                            // If the watched stream reappears, any pending close is cancelled.
                            // This check runs before the map is updated.
                            if (AppCache.getFloatWindowStreamId().equals(info.streamID)) {
                                onStreamStarted(FloatTextureView.this);
                            }
                            AppCache.getFloatWindowInfo().zegoStreamInfos.put(info.streamID, info);
                            break;
                        case 2002: // 流删除
                            // Removal of the watched stream starts the 5-second close timer. Any
                            // other stream is only dropped from the map.
                            if (AppCache.getFloatWindowStreamId().equals(info.streamID)) {
                                onStreamStopped(FloatTextureView.this);
                            }
                            AppCache.getFloatWindowInfo().zegoStreamInfos.remove(info.streamID);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String s) {
                // Extra-info updates are handled like additions. An entry for the watched stream
                // cancels a pending close, and every entry is stored in the map.
                if (!AppCache.isFloatWindowValid() || !ObjectUtils.isNotEmpty(streamList)) {
                    return;
                }
                for (ZegoStreamInfo info : streamList) {
                    if (AppCache.getFloatWindowStreamId().equals(info.streamID)) {
                        onStreamStarted(FloatTextureView.this);
                    }
                    AppCache.getFloatWindowInfo().zegoStreamInfos.put(info.streamID, info);
                }
            }

            // Fatal room errors are ignored, and the window stays as it is.
            @Override
            public void onFatalError(int errorCode) {
            }

        });

        if (AppCache.isFloatWindowValid()) {
            // The stream is bound to this view's TextureView only when AppCache holds a valid
            // float window.
            zegoLiveRoom.updatePlayView(AppCache.getFloatWindowStreamId(), textureView);
        } else {
            FloatWindow.close();
        }

    }

    private static void onCloseClicked(FloatTextureView floatTextureView) {
        floatTextureView.showTipDialog();
    }

    private void showTipDialog() {
        // In the background no activity is used, so the check below fails and the window closes
        // without asking.
        Activity activity = (inBackground ? null : ActivityUtils.getTopActivity());
        // The dialog needs a support FragmentManager. Any other top activity, or none at all, also
        // closes the window directly.
        if (!(activity instanceof AppCompatActivity)) {
            FloatWindow.close();
            return;
        }
        UserInfo userInfo = YzUserManager.getUserInfo();
        // A missing user gives time 0, so the age since registration is the whole current epoch
        // time and the user never counts as new.
        long time = userInfo == null ? 0L : TimeUtils.string2Millis(userInfo.getRegisterTime());
        // New means registered less than 3 days ago: 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms.
        boolean isNewUser = (TimeUtils.getNowMills() - time) < 3 * 24 * 60 * 60 * 1000L;
        // Each user group has its own check in YzUserManager. When that check returns false, the
        // window just closes.
        if (isNewUser ? YzUserManager.shouldShowFloatingWindowTipNewUserDialog() : YzUserManager.shouldShowFloatingWindowTipNormalUserDialog()) {
            ConfirmDialog
                    .newInstance()
                    .setTitle(activity.getString(R.string.floating_window_tip_title))
                    .setContent(activity.getString(isNewUser ? R.string.floating_window_tip_new_user_content : R.string.floating_window_tip_normal_user_content))
                    .setCancelText(activity.getString(R.string.floating_window_tip_cancel))
                    .setConfirmText(activity.getString(R.string.floating_window_tip_confirm))
                    .setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.common_color_ffc400))
                    .setConfirmListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(DialogFragment dialog, View view) {
                            dialog.dismiss();
                            // Confirm opens the "/user/setting" route from the top activity and
                            // leaves the float window open.
                            ARouter.getInstance().build("/user/setting").navigation(activity);
                        }
                    })
                    .setCancelListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(DialogFragment dialog, View view) {
                            // Cancel dismisses the dialog and then closes the float window.
                            dialog.dismiss();
                            FloatWindow.close();
                        }
                    })
                    .showIfNotAdded(((AppCompatActivity) activity).getSupportFragmentManager());
        } else {
            FloatWindow.close();
        }
    }

    private static void onStreamStarted(FloatTextureView floatTextureView) {
        floatTextureView.cancelAutoHide();
    }

    private static void onStreamStopped(FloatTextureView floatTextureView) {
        floatTextureView.scheduleAutoHide();
    }

    private void scheduleAutoHide() {
        if (!autoHideScheduled) {
            // The flag is set together with the post, so repeated stream removals keep the first
            // deadline instead of pushing it back.
            handler.postDelayed(closeRunnable, 5000);
            autoHideScheduled = true;
        }
    }

    private void cancelAutoHide() {
        if (autoHideScheduled) {
            handler.removeCallbacks(closeRunnable);
            autoHideScheduled = false;
        }
    }

    @Override
    public void onForeground(Activity activity) {
        inBackground = false;
    }

    @Override
    public void onBackground(Activity activity) {
        inBackground = true;
    }

    /**
     * Tears down what the constructor set up. The room callback is cleared whenever a room is
     * held. Only when logout is true does it also stop the watched stream (if AppCache still holds
     * a valid one) and leave the room. In every case, even with the room already null, the timer
     * is cancelled, the status listener is removed and AppCache's float window info is cleared.
     */
    public void release(boolean logout) {
        if (zegoLiveRoom != null) {
            zegoLiveRoom.setZegoRoomCallback(null);
            if (logout) {
                if (AppCache.isFloatWindowValid()) {
                    zegoLiveRoom.stopPlayingStream(AppCache.getFloatWindowStreamId());
                }
                zegoLiveRoom.logoutRoom();
            }
            zegoLiveRoom = null;
        }
        cancelAutoHide();
        AppUtils.unregisterAppStatusChangedListener(this);
        AppCache.setFloatWindowInfo((FloatWindowStreamInfo) null);
    }

}
