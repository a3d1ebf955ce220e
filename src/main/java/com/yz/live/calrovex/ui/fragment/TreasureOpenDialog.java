/*
 * Shows the result of opening a chest: a localized title, the reward image, a "name x count" label
 * and a close button. The reward comes from the "parcelable" argument. Sizing and cancel behaviour
 * are the same as TreasureDialog's.
 */
package com.yz.live.calrovex.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.TreasureResponse;

public class TreasureOpenDialog extends BaseDialogFragmentV2 {

    @BindView(4452)
    public ImageView prizeImg;
    @BindView(3813)
    public ImageView img;
    @BindView(4453)
    public TextView prizeTv;
    /**
     * Null when the arguments carry no "parcelable" entry.
     */
    public TreasureResponse reward;

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(70.0F);
    }

    @Override
    public int getHeight2() {
        return RecyclerView.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_treasure_open;
    }

    @Override
    public int getThemeStyle() {
        return com.yz.live.basicres.R.style.CommonYouthTipDialogStyle;
    }

    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();
        Dialog dialog = getDialog();
        // Back press and a touch outside the window both dismiss the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void parseArguments(Bundle savedInstanceState) {
        // When no reward is present, the label and image keep their layout defaults.
        reward = savedInstanceState.getParcelable("parcelable");
        if (reward != null) {
            // No spaces are added, so a name "Rose" with count 3 shows as "Rosex3".
            prizeTv.setText(String.format("%sx%s", reward.getRewardName(), reward.getRewardNum()));
            // Glide loads the image asynchronously, tied to the dialog's context.
            GlideApp.with(requireContext())
                    .load(reward.getRewardImage())
                    .into(prizeImg);
        }
    }

    @Override
    public void initView(View rootView) {
        img.setImageResource(LanguageUtil.isChinese() ? R.mipmap.treasure_pic_title3 :
        R.mipmap.treasure_pic_title3_en);
        // close_img is found directly rather than bound, and closing does not wait for state to be
        // saved.
        rootView.findViewById(R.id.close_img).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
