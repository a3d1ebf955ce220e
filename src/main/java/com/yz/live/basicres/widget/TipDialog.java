/*
 * A dialog fragment that shows a title and a body text in common_dialog_tip. newInstance stores
 * both strings in the arguments bundle. parseArguments reads the same keys back into fields, and
 * initView copies those fields into the layout, so parseArguments must run before initView.
 */
package com.yz.live.basicres.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.R;

public class TipDialog extends BaseDialogFragmentV2 {

    public static TipDialog newInstance(String title, String text) {
        Bundle bundle = new Bundle();
        // These keys must match the ones read in parseArguments.
        bundle.putString("title", title);
        bundle.putString("text", text);
        TipDialog dialog = new TipDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    public String title;
    public String text;

    @Override
    public int getThemeStyle() {
        return 0;
    }

    @Override
    public int getWidth() {
        // The width is 252/375 of the screen width. On a 1080 px screen this is 1080*252/375 =
        // 725, because integer division drops the .76.
        return ScreenUtils.getScreenWidth() * 252 /375;
    }

    @Override
    public int getHeight2() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_tip;
    }

    @Override
    public void parseArguments(Bundle bundle) {
        title = bundle.getString("title");
        text = bundle.getString("text");
    }

    @Override
    public void initView(View dialogView) {
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(text);
    }
}
