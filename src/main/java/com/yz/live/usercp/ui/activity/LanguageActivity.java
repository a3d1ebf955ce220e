/*
 * Lets the user choose between English and Chinese and applies the choice. initViews marks the
 * current language. btnClick moves the mark and records the chosen entry in selectedLanguage. The
 * toolbar icon applies the choice, closes every activity and restarts at the main route.
 */
package com.yz.live.usercp.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;

/**
 * @Destripition: 语言切换
 */
public class LanguageActivity extends BaseActivity {

    @BindView(R2.id.iv_english)
    public ImageView iv_english;
    @BindView(R2.id.iv_chinese)
    public ImageView iv_chinese;
    public Context context;
    /**
     * Null until one of the two rows is tapped. Confirming before that passes null to
     * LanguageUtil.switchLanguage.
     */
    public LanguageUtil.LanguageEntity selectedLanguage;

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getToolbarRightIcon() {
        return R.mipmap.language_selexte;
    }

    @Override
    public String getToolbarTitleText() {
        return getResources().getString(R.string.languge);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_language;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        context = this;
        getResources().getConfiguration().getLocales().get(0);
        // Only one check mark is shown, chosen by LanguageUtil.isChinese.
        if (LanguageUtil.isChinese()){
            iv_english.setVisibility(View.GONE);
            iv_chinese.setVisibility(View.VISIBLE);
        }else {
            iv_english.setVisibility(View.VISIBLE);
            iv_chinese.setVisibility(View.GONE);
        }
    }

    @OnClick({R2.id.rl_english, R2.id.rl_chinses,R2.id.toolbarRightIcon})
    public void btnClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_english) {
            // Entry 1 of LanguageUtil.languageList is used for English and entry 0 for Chinese.
            selectedLanguage = LanguageUtil.languageList.get(1);
            iv_english.setVisibility(View.VISIBLE);
            iv_chinese.setVisibility(View.GONE);
        } else if (i == R.id.rl_chinses) {
            selectedLanguage = LanguageUtil.languageList.get(0);
            iv_english.setVisibility(View.GONE);
            iv_chinese.setVisibility(View.VISIBLE);
        } else if (i == R.id.toolbarRightIcon) {
            // Applies the language on the application context, then closes every open activity and
            // opens /app/main, so the app reopens from its main screen.
            LanguageUtil.switchLanguage(Utils.getApp(),selectedLanguage);
            ActivityUtils.finishAllActivities();
            ARouter.getInstance().build("/app/main").navigation(this);
        }
    }
}
