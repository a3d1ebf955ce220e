/*
 * Shows a blocking agreement dialog whose text has two tappable links, one to the service
 * agreement page and one to the privacy page. The links open WebViewActivity with a zh or en
 * suffix chosen by the current language. The dialog only works when a ConfirmListener was set
 * through newInstance before it is shown. Its two buttons report agree or decline to that listener
 * and do not close the dialog themselves.
 */
package com.yz.live.basicres.bussiness;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.R;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.bytedance.utils.LanguageUtil;

public class AgreementDialog extends BaseDialogFragmentV2 {

    /**
     * Read in initView and by both button handlers; a null value makes the dialog close at once.
     */
    public AgreementDialog.ConfirmListener confirmListener;

    public interface ConfirmListener {
        /**
         * Receives true from the agree button and false from the other button; closing the dialog
         * is up to the implementer.
         */
        void confirm(boolean isAgreement);
    }

    /**
     * The listener is kept only in an instance field, not in the arguments, so a dialog that the
     * system restores gets no listener and closes itself.
     */
    public static AgreementDialog newInstance(AgreementDialog.ConfirmListener listener) {
        AgreementDialog dialog = new AgreementDialog();
        dialog.setConfirmListener(listener);
        return dialog;
    }

    public void setConfirmListener(AgreementDialog.ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public int getWidth() {
        // Leaves a 48dp margin on each side; for example, a 1080px screen at density 3 gives 1080
        // - 288 = 792px.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(96.0F);
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_agreement_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonYouthTipDialogStyle;
    }

    @Override
    public void parseArguments(Bundle arguments) {
    }

    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();
        Dialog dialog = getDialog();
        // With both flags off, back presses and outside taps do nothing, so the listener is the
        // only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void initView(View view) {
        // Returning here skips wiring the buttons, so their handlers never run with a null
        // listener.
        if (confirmListener == null) {
            dismissAllowingStateLoss();
            return;
        }
        addPrivacyLinks(view);

        // Neither handler dismisses the dialog, so the listener must close it or it stays on
        // screen.
        findViewById(R.id.agree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.confirm(true);
            }
        });
        findViewById(R.id.un_use_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.confirm(false);
            }
        });
    }


    private void addPrivacyLinks(@NonNull View view) {
        // The span offsets below are fixed character indices into this string, so every
        // translation of it must place the two link words at the same positions.
        String privacy_policy = getString(R.string.privacy_policy);

        SpannableString spannableString = new SpannableString(privacy_policy);
        // Resolved once and shared by both spans' updateDrawState.
        final int LJ_COLOR = ContextCompat.getColor(this.getContext(), R.color.common_color_ff441f);

        // Characters 40 to 46 become the service agreement link; a string shorter than the end
        // index makes setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The language suffix is appended straight onto the base URL, for example base +
                // "zh" when the device language is Chinese.
                WebViewActivity.start(getContext(), getString(R.string.service_agreement_title), AppConstants.SERVICE_AGREEMENT_URL + (LanguageUtil.isChinese() ? "zh" : "en"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(LJ_COLOR);
                ds.setUnderlineText(true);
            }
        }, 40, 46, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Characters 47 to 53 become the privacy policy link, one character after the first range
        // ends.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.start(getContext(), getString(R.string.privacy_policy_title), AppConstants.PRIVACY_TERMS_URL + (LanguageUtil.isChinese() ? "zh" : "en"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(LJ_COLOR);
                ds.setUnderlineText(true);
            }
        }, 47, 53, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView tvMessage = view.findViewById(R.id.content_tv);
        tvMessage.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans draw but their onClick never fires.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the default background highlight that a pressed link would show.
        tvMessage.setHighlightColor(Color.TRANSPARENT);
    }
}
