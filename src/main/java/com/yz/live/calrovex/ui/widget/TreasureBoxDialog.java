/*
 * Shows a titleless dialog whose content depends on the integer type given at construction. Types
 * 1 and 2 show a text, a remote image loaded with Glide and a tip, and type 1 also reveals a hint
 * view. Type 3 shows only the alternative text. onCreate inflates the layout before bindViews
 * reads the fields, and for every type the action view's click closes the dialog.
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

import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;

public class TreasureBoxDialog extends Dialog {

    public int type;
    public String noneText;
    public String mainText;
    public String imageUrl;
    public String tipText;

    /**
     * Fills only noneText, so this constructor suits type 3, the only branch that reads noneText.
     */
    public TreasureBoxDialog(@NonNull Context context, int type, String noneText) {
        super(context, R.style.CommonYouthTipDialogStyle);
        this.type = type;
        this.noneText = noneText;
    }

    /**
     * Fills the three fields read by types 1 and 2, and leaves noneText null.
     */
    public TreasureBoxDialog(@NonNull Context context, int type, String mainText, String imageUrl, String tipText) {
        super(context, R.style.CommonYouthTipDialogStyle);
        this.type = type;
        this.mainText = mainText;
        this.imageUrl = imageUrl;
        this.tipText = tipText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_treasure_box);
        bindViews();
    }

    private void bindViews() {
        // A type that matches no case shows no content view, and only the action listener below is
        // set.
        switch (type) {
            case 1:
                findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
                // 无 break，继续显示奖励内容
            case 2:
                ((TextView) findViewById(R.id.tv)).setText(mainText);
                findViewById(R.id.tv).setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(imageUrl).into((ImageView) findViewById(R.id.iv));
                findViewById(R.id.iv).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_tip)).setText(tipText);
                findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
                break;
            case 3:
                ((TextView) findViewById(R.id.tv_none)).setText(noneText);
                findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
                break;
        }
        findViewById(R.id.tv_action).setOnClickListener(v -> dismiss());
    }
}
