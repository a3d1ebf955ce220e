/*
 * Shows a 294 by 160 dp dialog with one text message and one button that closes it. parseArguments
 * reads the message from the arguments under CONTENT_KEY into content, and initView later writes
 * it into tv_content. parseArguments must therefore run before initView for the text to appear.
 */
package com.yz.live.basicres.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.R;

public class CommonDialogIKnow extends BaseDialogFragmentV2 {

    public String content;
    public static final String CONTENT_KEY = "content";
    public TextView contentTv;
    public TextView iKnowTv;

    @Override
    public void parseArguments(Bundle arguments) {
         // Bundle.getString returns null when the key is absent, and setText(null) leaves the view
         // empty.
         content = arguments.getString(CONTENT_KEY);
    }

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(160.0f);
    }

    @Override
    public int getWidth() {
        return SizeUtils.dp2px(294.0f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_i_know;
    }

    @Override
    public void initView(View view) {
        contentTv = findViewById(R.id.tv_content);
        contentTv.setText(content);
        iKnowTv = findViewById(R.id.tv_i_know);
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
