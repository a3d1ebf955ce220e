/*
 * A tip dialog with two layouts, chosen by type. Types 1 and 2 show a gift: a background, an image
 * loaded with Glide, a name and a "shouxia" action label. Type 3 shows tip text on the redpack
 * background with the "textOff" label. Each constructor fills only the fields its type needs. Any
 * other type leaves the layout's defaults, but the action text still dismisses the dialog.
 */
package com.yz.live.calrovex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;

import javax.annotation.Nonnull;

public class GiftAchieveDialog extends Dialog {

    //弹窗类型：1、2 显示礼物，3 显示提示文字
    public int type;
    /**
     * name and imageUrl are set only by the gift constructor, and tip only by the tip constructor.
     * The fields the other constructor would set stay null.
     */
    public String name;
    public String imageUrl;
    public String tip;

    public GiftAchieveDialog(@NonNull Context context, int type, String name, String imageUrl) {
        super(context, R.style.CommonYouthTipDialogStyle);
        this.type = type;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public GiftAchieveDialog(@Nonnull Context context, int type, String tip) {
        super(context, R.style.CommonYouthTipDialogStyle);
        this.type = type;
        this.tip = tip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gift_achieve);
        bindContent();

    }

    private void bindContent() {
        TextView tvAction = findViewById(R.id.tv_action);
        if (type == 1) {
            ((ImageView) findViewById(R.id.iv_bg)).setImageResource(R.drawable.gift_achieve_redpack);
            // For type 1, a null URL becomes an empty string before loading. Type 2 passes
            // imageUrl unchanged.
            GlideApp.with(getContext())
                    .load((imageUrl == null ? "" : imageUrl))
                    .into(((ImageView) findViewById(R.id.iv)));
            ((TextView) findViewById(R.id.tv_name)).setText(name);
            tvAction.setText(getContext().getResources().getString(R.string.shouxia));
        } else if (type == 2) {
            ((ImageView) findViewById(R.id.iv_bg)).setImageResource(R.drawable.gift_achieve_full);
            GlideApp.with(getContext()).load(imageUrl).into((ImageView) findViewById(R.id.iv));
            ((TextView) findViewById(R.id.tv_name)).setText(name);
            tvAction.setText(getContext().getResources().getString(R.string.shouxia));
        } else if (type == 3) {
            ((ImageView) findViewById(R.id.iv_bg)).setImageResource(R.drawable.gift_achieve_redpack);
            ((TextView) findViewById(R.id.tv_tip)).setText(tip);
            // Type 3 uses the "textOff" label instead of "shouxia".
            tvAction.setText(getContext().getResources().getString(R.string.textOff));
        }
        // This is set for every type, so the action text always closes the dialog.
        tvAction.setOnClickListener(v -> dismiss());
    }
}
