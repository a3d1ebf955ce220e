/*
 * Shows the outcome of a red packet grab: the coin amount when rewardCoins is positive, a failure
 * message otherwise. Constructing the dialog also adds rewardCoins to the stored charge-coin
 * balance, so every new instance credits the reward once, whether or not it is shown. Background
 * and button art are switched between Chinese and non-Chinese variants.
 */
package com.yz.live.calrovex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;

public class RobRedPacketResultDialog extends Dialog {


    public ConstraintLayout rootLayout;
    public TextView failText;
    public TextView robCoinsText;
    public ImageView confirmButton;
    public ImageView closeButton;
    public TextView textView;

    /**
     * Coins won. Any value of zero or less is treated as a failed grab.
     */
    public long rewardCoins;

    public CallBackListener callBackListener;

    public interface CallBackListener {
        void callBack();
    }

    public RobRedPacketResultDialog(@NonNull Context context, long rewardCoins, CallBackListener callBackListener) {
        super(context, R.style.CommonYouthTipDialogStyle);
        this.rewardCoins = rewardCoins;
        this.callBackListener = callBackListener;

        // Runs at construction, not on show. Creating two dialogs for the same reward would add it
        // twice.
        YzUserManager.saveChargeCoinBalance(rewardCoins + YzUserManager.getChargeCoinBalance());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The user must close the dialog with a button, not by tapping outside it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.live_dialog_rob_red_packet_result);

        initViews();
    }

    public TextView coinsText;

    private void initViews() {
        rootLayout = findViewById(R.id.live_rob_red_packet_cl_root);
        failText = findViewById(R.id.live_rob_red_packet_tv_fail);
        robCoinsText = findViewById(R.id.live_rob_red_packet_tv_rob_coins);
        coinsText = findViewById(R.id.live_rob_red_packet_tv_coins);
        confirmButton = findViewById(R.id.live_rob_red_packet_iv_btn);
        closeButton = findViewById(R.id.live_rob_red_packet_iv_close);

        ImageView robRedPacketBg = findViewById(R.id.live_rob_red_packet_iv_bg);
        // Uses the same id as confirmButton, so the localized selector image lands on the confirm
        // button itself.
        ImageView robRedPacketBtn = findViewById(R.id.live_rob_red_packet_iv_btn);

        boolean isZh = LanguageUtil.isChinese();
        int robRedPacketBgResId = isZh ? R.drawable.live_selector_rob_red_packet_bg : R.drawable.live_selector_rob_red_packet_bg_en;
        int robRedPacketBtnResId = isZh ? R.drawable.live_selector_rob_red_packet_btn : R.drawable.live_selector_rob_red_packet_btn_en;

        robRedPacketBg.setImageResource(robRedPacketBgResId);
        robRedPacketBtn.setImageResource(robRedPacketBtnResId);

        if (rewardCoins > 0) {
            // Selection drives the selector drawables, and ViewGroup.setSelected also marks every
            // descendant view as selected.
            rootLayout.setSelected(true);
            coinsText.setVisibility(View.VISIBLE);
            robCoinsText.setVisibility(View.VISIBLE);
            robCoinsText.setText(rewardCoins + "");
            failText.setVisibility(View.GONE);
        } else {
            rootLayout.setSelected(false);
            coinsText.setVisibility(View.GONE);
            robCoinsText.setVisibility(View.GONE);
            failText.setVisibility(View.VISIBLE);
        }

        closeButton.setOnClickListener(view -> dismiss());

        confirmButton.setOnClickListener(view -> {
            // The listener fires only when the button reports selected, meaning it must sit inside
            // rootLayout on the win branch. The dialog closes either way.
            if (confirmButton.isSelected() && callBackListener != null) {
                callBackListener.callBack();
            }
            dismiss();
        });
    }

    /**
     * Returns this, so calls can be chained after construction; it replaces the listener given to
     * the constructor.
     */
    public RobRedPacketResultDialog setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        return this;
    }

}
