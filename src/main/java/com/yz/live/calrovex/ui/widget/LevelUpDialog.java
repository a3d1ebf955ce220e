/*
 * Shows a level-up congratulation whose background image depends on whether LanguageUtil reports
 * Chinese. The message is built as a localized prefix, the level string and a localized suffix.
 * Tapping the close icon dismisses it.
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
import androidx.annotation.Nullable;

import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;

public class LevelUpDialog extends Dialog{

    public String level;
    public TextView levelText;
    public ImageView closeButton;

    /**
     * Only this constructor applies the CommonYouthTipDialogStyle theme and sets level. The other
     * two constructors pass their arguments to Dialog and leave level unset until setLevel is
     * called.
     */
    public LevelUpDialog(@NonNull Context context, String level) {
        super(context, R.style.CommonYouthTipDialogStyle);
        this.level = level;
    }

    public LevelUpDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LevelUpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_level_up);
        initViews();
    }

    private void initViews(){
        levelText = findViewById(R.id.tv_level_up);
        View view = findViewById(R.id.view_level_up_bg);
        if(LanguageUtil.isChinese()) {
            view.setBackground(getContext().getResources().getDrawable(R.mipmap.live_ic_level_up_bg));
        } else {
            view.setBackground(getContext().getResources().getDrawable(R.mipmap.live_ic_level_up_bg_en));
        }
        // Same concatenation as in setLevel. Both places must change together to keep the message
        // format consistent.
        levelText.setText(getContext().getResources().getString(R.string.gongxi_shengd) + level + getContext().getResources().getString(R.string.ji_la));
        closeButton = findViewById(R.id.iv_level_up_close);
        closeButton.setOnClickListener(v -> dismiss());
    }

    /**
     * Before the dialog is first shown, levelText is null, so only the field is stored and
     * initViews builds the message from it. After that, the text is rebuilt immediately.
     */
    public void setLevel(String level) {
        this.level = level;
        if(levelText != null) {
            levelText.setText(getContext().getResources().getString(R.string.gongxi_shengd) + level + getContext().getResources().getString(R.string.ji_la));
        }
    }
}
