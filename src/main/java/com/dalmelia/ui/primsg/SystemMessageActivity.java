/*
 * Screen that hosts the system message layout and styles the base toolbar. The title is an icon
 * span, chosen as Chinese or English by locale, followed by the notice title text, and the status
 * bar is set to dark icons.
 */
package com.dalmelia.ui.primsg;

import android.graphics.drawable.Drawable;

import com.binaryfork.spanny.Spanny;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.cpservice.R;

public class SystemMessageActivity extends BaseActivity {
    @Override
    public void initViews() {
        // 系统通知和xx渲染效果
        Drawable systemWord = getResources().getDrawable(LanguageUtil.isChinese() ? R.drawable.ic_msg_official : R.drawable.ic_msg_official_en);
        // The bounds are set to the intrinsic size because the image span draws the drawable at
        // its bounds.
        systemWord.setBounds(0, 0, systemWord.getIntrinsicWidth(), systemWord.getIntrinsicHeight());
        Spanny spanny = new Spanny()
                .append("", new CenterAlignImageSpan(systemWord))
                .append(getResources().getString(R.string.xitong_tongzhi));
        // The toolbar title is set in 18-unit text and given the icon-plus-text span.
        mTvToolbarTitle.setTextSize(18);
        mTvToolbarTitle.setText(spanny);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_system_message_activity;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }
}
