/*
 * Shows a fixed-width, non-cancelable agreement dialog whose body text holds two tappable links,
 * each opening a web page in WebViewActivity. initView builds the linked text into contentTv,
 * which AgreementDialog_ViewBinding fills in from the layout. The agree and decline buttons both
 * reach onClick and close the dialog, and only agree records a flag in YzUserManager.
 * applyWindowAttributes turns off back presses and outside touches, so these two buttons are the
 * only ways out.
 */
package com.yz.live.basicres.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.bytedance.utils.LanguageUtil;

public class AgreementDialog extends BaseDialogFragmentV2 {

    @BindView(R2.id.content_tv)
    public TextView contentTv;

    /**
     * Wraps the privacy_policy string in a SpannableString and marks two fixed character ranges as
     * links. The ranges are hard offsets, so the resource text in every language must keep its
     * link words at those positions and be at least 127 characters long, or setSpan throws.
     */
    private void setupAgreementText() {
        String fullText = getString(R.string.privacy_policy);
        SpannableString spannableString = new SpannableString(fullText);

        final int highlightColor = Color.parseColor("#10A5FF");

        //用户协议
        ClickableSpan spanEducation = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The page URL is the constant base plus a language suffix: "zh" when LanguageUtil
                // reports Chinese and "en" otherwise.
                WebViewActivity.start(getContext(),getString(R.string.service_agreement_title), AppConstants.SERVICE_AGREEMENT_URL+ (LanguageUtil.isChinese()?"zh":"en"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(highlightColor);
                ds.setUnderlineText(true);
            }
        };
        // Covers characters 114 to 119, since the end index is exclusive.
        spannableString.setSpan(spanEducation, 114, 120, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //隐私政策
        ClickableSpan spanOpenEyes = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(getContext(),getString(R.string.privacy_policy_title), AppConstants.PRIVACY_TERMS_URL+ (LanguageUtil.isChinese()?"zh":"en"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(highlightColor); // 设置超链接颜色
                ds.setUnderlineText(true);   // 设置是否有下滑线
            }
        };
        // Covers characters 121 to 126, which leaves character 120 between the two links unlinked.
        spannableString.setSpan(spanOpenEyes, 121, 127, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        contentTv.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and the links would do nothing.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Clearing the highlight means a pressed link shows no background box.
        contentTv.setHighlightColor(Color.TRANSPARENT);
    }

    public AgreementDialog() {
    }

    public static AgreementDialog newInstance() {
        return new AgreementDialog();
    }

    @Override
    public void parseArguments(Bundle arguments) {

    }

    @Override
    public void initView(View view) {
        setupAgreementText();
    }

    @Override
    public int getWidth() {
        return SizeUtils.dp2px(294);
    }

    @Override
    public int getHeight2() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_agreement_layout;
    }

    @Override
    public int getThemeStyle() {
        return R.style.selector_dialog;
    }

    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();
        Dialog dialog = getDialog();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R2.id.agree_tv, R2.id.un_use_tv})
    public void onClick(View v) {
        // Only the agree button stores false through saveTypeAgreeFirst; the other button just
        // closes the dialog.
        if(v.getId() == R.id.agree_tv) {
            YzUserManager.saveTypeAgreeFirst(false);
        }
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // where plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
