/*
 * Displays one ticker entry as an avatar beside a text line, and records the pixel width that
 * OneByOneScrollView uses to time and remove it.
 */
package com.yz.live.discovercp.ui.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.bean.OneByOneScrollBean;

public class OneByOneScrollItemView extends LinearLayout {
    public int textWidth;

    public OneByOneScrollItemView(Context context) {
        super(context);
        inflate(context, R.layout.discover_one_by_one_scroll_item_view, this);
    }

    public void bind(OneByOneScrollBean bean) {
        ImageView avatarImg = findViewById(R.id.iv);
        // Levelled-privilege entries load the mystery key instead of their own avatar.
        MysteryPrivilege.loadAvatar(bean.isLevelPrivilege() ? MysteryPrivilege.getMysteryKey() : bean.getAvatar(), avatarImg);

        TextView tv = findViewById(R.id.tv);
        tv.setText(bean.getMsg());

        // The width is reset because views are reused. It is 32dp plus the measured text width,
        // truncated to int: at density 3, text measuring 150.7px gives 96 + 150 = 246.
        textWidth = 0;
        textWidth += SizeUtils.dp2px(32);
        float width = tv.getPaint().measureText(tv.getText().toString());
        textWidth += width;
    }

    public int getPaintMeasureWidth() {
        return textWidth;
    }
}
