/*
 * Shows a bottom sheet describing the investor info in an InvestorApiBean passed through the
 * fragment arguments. newInstance packs the bean into a Bundle and stores the click callback on
 * the instance. initViews later reads the bean back and fills either an empty state or the
 * investor's avatar, name, countdown and tip text. onCreateDialog pins the window to the screen
 * bottom at full width and 300dp height. The countdown timer started in initViews is the one
 * running piece of state, and onDismiss cancels it.
 */
package com.yz.live.calrovex.audio.evbero.rich;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basiclib.widget.BaseBottomSheet;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.InvestorApiBean;

public class RichDialog extends BaseBottomSheet {

    /**
     * Bundle key under which newInstance stores the bean and initViews reads it back.
     */
    public static final String ARG_BEAN_KEY = "KEY_BEAN";

    /**
     * Set only when the bean carries investor info; it stays null in the empty state, which is why
     * onDismiss checks it before cancelling.
     */
    public CountDownTimer countDownTimer;
    /**
     * Kept as a plain field rather than in the arguments Bundle, so it can be null and is checked
     * before use in the action click.
     */
    public OnActionClick actionClick;

    public ImageView avatarView, avatarBgView;
    public TextView nameView, countDownView, tipView, actionView;

    /**
     * Read from the arguments in initViews; every text and image choice in that method comes from
     * it.
     */
    public InvestorApiBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.rich_dialog;
    }

    @Override
    public void initViews() {
        setHideable(false);
        View content = contentView.findViewById(R.id.root);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The root height uses the same SizeUtils.dp2px(300) value that onCreateDialog gives the
        // window height, so the content and the window stay the same size.
        if (params == null) params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(300));
        else params.height = SizeUtils.dp2px(300);
        content.setLayoutParams(params);
        avatarView = contentView.findViewById(R.id.iv_avatar);
        avatarBgView = contentView.findViewById(R.id.iv_avatar_bg);
        nameView = contentView.findViewById(R.id.tv_name);
        countDownView = contentView.findViewById(R.id.tv_count_down);
        tipView = contentView.findViewById(R.id.tv_tip);
        actionView = contentView.findViewById(R.id.tv_action);
        //拿到数据
        bean = getArguments().getParcelable(ARG_BEAN_KEY);
        InvestorApiBean.InvestorInfoBean infoBean = bean.getInvestorInfo();
        // No investor info: hide the avatar, show the empty artwork chosen by language and a tip
        // with the gap amount, and never start the countdown.
        if (infoBean == null) {
            //没有投资人
            avatarView.setVisibility(View.GONE);
            avatarBgView.setImageResource(LanguageUtil.isChinese() ? R.drawable.boss_ico_set_b_empty : R.drawable.boss_ico_set_b_empty_en);
            nameView.setText(getResources().getString(R.string.shang_wei_tiaojian));
            countDownView.setVisibility(View.GONE);
            String gapAmount = String.valueOf(bean.getGapAmount());
            SpannableString span = new SpannableString(
                    getResources().getString(R.string.muqianx_xiaofei)
                            + gapAmount
                            + getResources().getString(R.string.dengshang_jinzhu));
            // The colored range uses fixed offsets, not the measured prefix length: it starts at
            // index 7 and covers 4 characters plus the amount's digits, so gapAmount 500 colors
            // indices 7 to 14.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC444")), 7,
                    7 + 2 + 2 + gapAmount.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tipView.setText(span);
        } else {
            // When the privilege flag is on, the shared mystery avatar key and mystery name
            // replace the investor's own picture and nickname.
            MysteryPrivilege.loadAvatar(infoBean.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryKey(): infoBean.getHeaderImageOriginal(), avatarView);
            avatarBgView.setImageResource(LanguageUtil.isChinese() ? R.drawable.boss_ico_set_b : R.drawable.boss_ico_set_b_en);
            nameView.setText(infoBean.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : infoBean.getNickName());
            // getExpireTime is passed as a count of seconds; startCountDown scales it to
            // milliseconds.
            startCountDown(bean.getExpireTime());
            // The viewer is the investor, so a fixed congratulation replaces the gap-amount tip.
            if (infoBean.getUserId() == YzUserManager.getUid()) {
                //是当前用户
                tipView.setText(getResources().getString(R.string.gongxi_jinzhu));
            } else {
                String gapAmount = String.valueOf(bean.getGapAmount());
                SpannableString span = new SpannableString(
                        getResources().getString(R.string.haixuyao)
                                + gapAmount
                                + getResources().getString(R.string.dengshang_jinzhu));
                // Same fixed-offset highlighting as the empty branch but starting at index 2:
                // gapAmount 80 colors indices 2 to 6.
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC444")), 2,
                        2 + 2 + gapAmount.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tipView.setText(span);
            }
        }
        // Runs the caller's action when one is set, then closes the sheet.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionClick != null) actionClick.onActionClick();
                dismiss();
            }
        });
    }

    /**
     * Factory that puts the bean into the arguments Bundle; use it instead of the constructor so
     * initViews can find the bean.
     */
    public static RichDialog newInstance(InvestorApiBean bean, OnActionClick actionClick) {
        RichDialog dialog = new RichDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BEAN_KEY, bean);
        dialog.setActionClick(actionClick);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Window changes are applied on top of the base dialog; a null window leaves it as the
        // base class built it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ScreenUtils.getScreenWidth();
            attributes.height = SizeUtils.dp2px(300);
            // Zero dim keeps the content behind the sheet at full brightness, and the transparent
            // background lets the layout's own shape show.
            window.setDimAmount(0);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setAttributes(attributes);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling here stops onTick from writing to countDownView after the sheet is gone; the
        // timer is null when no investor was shown.
        super.onDismiss(dialog);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setActionClick(OnActionClick actionClick) {
        this.actionClick = actionClick;
    }

    /**
     * Counts down duration seconds in 1000 ms steps, writing the remaining minutes and seconds
     * into countDownView, then a fixed string when it ends.
     */
    private void startCountDown(int duration) {
        countDownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into whole minutes and leftover seconds:
                // 125000 ms gives 2 and 5.
                countDownView.setText(getResources().getString(R.string.shengyu_time)
                        + millisUntilFinished / 1000 / 60
                        + getResources().getString(R.string.fen)
                        + millisUntilFinished / 1000 % 60
                        + getResources().getString(R.string.miao));
            }

            @Override
            public void onFinish() {
                countDownView.setText(getResources().getString(R.string.time_dao));
            }
        };
        countDownTimer.start();
    }

    /**
     * Implemented by whoever opens the sheet to react to the action button; RichHelper uses it to
     * open the gift dialog.
     */
    public interface OnActionClick {
        void onActionClick();
    }
}
