/*
 * Builds a centered notification dialog that shows a user's avatar, nickname and hang image, with
 * an enter-room button and a refuse button whose artwork switches between Chinese and
 * other-language images. Builder setters store values, and build then creates the dialog, inflates
 * and attaches the layout, binds the views and sizes the window. Both buttons dismiss the dialog
 * first and then notify their listener, and the enter listener receives roomId, nickname and
 * sessionId.
 */
package com.yz.live.basicres.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.utils.HangUtils;
import com.yz.live.bytedance.utils.LanguageUtil;

public class NotificationDialog extends Dialog {

    public NotificationDialog(@NonNull Context context) {
        super(context);
    }

    public NotificationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public NotificationDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Setters return the builder for chaining. Avatar, nickname and hang text are read while
     * binding, so they must be set before build. roomId, sessionId and both listeners are read at
     * click time, so changes made after build still take effect.
     */
    public static class Builder {
        public Context context;
        public NotificationDialog dialog;
        public String avatarUrl, nickname, hangText, sessionId, roomId;
        public RoundedImageView avatarView;
        public TextView nicknameView;
        public HangLayout hangLayout;
        public OnEnterRoomListener enterRoomListener;
        public OnRefuseListener refuseListener;
        public ImageView refuseView, enterRoomView;
        public View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder setHangText(String hangText) {
            this.hangText = hangText;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        /**
         * Reads nickname, avatarUrl and hangText only once, so later setter calls do not change
         * what is shown. The click handlers use the dialog field, which build assigns before
         * calling this method.
         */
        private void bindViews(View contentView) {
            ImageView enter_room_view = (ImageView) contentView.findViewById(R.id.iv_enter_room);
            ImageView refuse_view = (ImageView) contentView.findViewById(R.id.iv_refuse);

            enter_room_view.setImageResource(LanguageUtil.isChinese() ? R.mipmap.ic_go : R.mipmap.ic_go_en);
            refuse_view.setImageResource(LanguageUtil.isChinese() ? R.mipmap.ic_refuse : R.mipmap.ic_refuse_en);
            refuseView = contentView.findViewById(R.id.iv_refuse);
            enterRoomView = contentView.findViewById(R.id.iv_enter_room);
            avatarView = contentView.findViewById(R.id.riv_avatar);
            hangLayout = contentView.findViewById(R.id.hl);
            nicknameView = contentView.findViewById(R.id.tv_nickname);
            nicknameView.setText(nickname);
            // If the avatar fails to load, the default header image is shown in its place.
            GlideApp.with(context)
                    .load(avatarUrl)
                    .error(R.mipmap.ic_default_header)
                    .into(avatarView);
            HangUtils.loadHangImage(context, hangText, hangLayout);
            refuseView.setOnClickListener(v -> {
                dialog.dismiss();
                if (refuseListener != null) refuseListener.onRefuseClick();
            });
            enterRoomView.setOnClickListener(v -> {
                dialog.dismiss();
                // Every tap closes the dialog, but the listener fires only when one is set and
                // roomId is non-empty; with a null or empty roomId the tap just closes the dialog.
                if (enterRoomListener != null && !TextUtils.isEmpty(roomId)) {
                    enterRoomListener.onEnterRoomClick(roomId, nickname, sessionId);
                }
            });
        }

        public Builder setEnterRoomListener(OnEnterRoomListener enterRoomListener) {
            this.enterRoomListener = enterRoomListener;
            return this;
        }

        public Builder setRefuseListener(OnRefuseListener refuseListener) {
            this.refuseListener = refuseListener;
            return this;
        }

        /**
         * Each call creates a new dialog with its own inflated view. The window width is set only
         * after the content is attached and bound.
         */
        public NotificationDialog build() {
            dialog = new NotificationDialog(context, R.style.CommonYouthTipDialogStyle);
            contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog_notification, null, false);
            dialog.setContentView(contentView);
            bindViews(contentView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 0.63 of ScreenUtils.getScreenWidth(), truncated. For example, 1080 gives 680.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.63);
            window.setAttributes(lp);
            return dialog;
        }
    }

    /**
     * Called after the dialog has been dismissed, and only when roomId is non-empty.
     */
    public interface OnEnterRoomListener {
        void onEnterRoomClick(String roomId, String nickname, String sessionId);
    }

    /**
     * Called after the dialog has been dismissed, with no arguments.
     */
    public interface OnRefuseListener {
        void onRefuseClick();
    }
}
