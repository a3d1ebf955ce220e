/*
 * Shows the result of a red packet rain in a dialog fragment: either the won award's image and
 * name, or a no-award message. newInstance stores the award bean in the arguments under "object",
 * parseArguments reads it back into award, and initView fills the views from it. The close icon
 * and the main button share one listener that dismisses the dialog and reports the click to the
 * tracking aspect.
 */
package com.yz.live.calrovex.ui.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.aop.TrackPointAspect;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.RedPacketRainAwardBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RedPacketRainAwardDialog extends BaseDialogFragmentV2 {
    public RedPacketRainAwardBean award;

    /**
     * The bean travels as a Parcelable in the fragment arguments. A null bean is accepted and
     * produces the no-award layout.
     */
    public static RedPacketRainAwardDialog newInstance(RedPacketRainAwardBean redPacketRainAwardBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("object", redPacketRainAwardBean);
        RedPacketRainAwardDialog dialog = new RedPacketRainAwardDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getWidth() {
        // Screen width less 58 dp, so the dialog leaves that much of the screen width uncovered.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(58);
    }

    @Override
    public int getHeight2() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_red_packet_rain_award;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonYouthTipDialogStyle;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public void parseArguments(Bundle bundle) {
        // This key must match the one written in newInstance.
        award = bundle.getParcelable("object");
    }

    @Override
    public void initView(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            private final JoinPoint.StaticPart staticPart = createStaticPart();

            private JoinPoint.StaticPart createStaticPart() {
                Factory factory = new Factory("RedPacketRainAwardDialog.java", getClass());
                return factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.yz.live.calrovex.ui.widget.RedPacketRainAwardDialog$1",
                                "android.view.View", "v", "", "void"), 70);
            }

            // dismissAllowingStateLoss does not throw when the host state is already saved. The
            // finally block makes sure the click is still reported if dismissing throws anyway.
            @Override
            public void onClick(View v) {
                // Dismisses the dialog, then reports the click to the tracking aspect
                try {
                    JoinPoint point = Factory.makeJP(staticPart, this, this, v);
                    try {
                        dismissAllowingStateLoss();
                    } finally {
                        TrackPointAspect.aspectOf().trackClick(point);
                    }
                } catch (Throwable throwable) {
                    throw rethrowUnchecked(throwable);
                }
            }

            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };

        View tvAwardTitle = findViewById(R.id.tv_award_title);
        ImageView ivAward = (ImageView) findViewById(R.id.iv_award);
        TextView tvAwardName = (TextView) findViewById(R.id.tv_award_name);
        TextView tvNothing = (TextView) findViewById(R.id.tv_nothing);

        View ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(listener);

        TextView tvBtn = (TextView) findViewById(R.id.tv_btn);
        tvBtn.setOnClickListener(listener);

        // A null award hides the title, image and name, shows only the no-award text, and switches
        // the button text to match.
        tvAwardTitle.setVisibility(award == null ? View.GONE : View.VISIBLE);
        ivAward.setVisibility(award == null ? View.GONE : View.VISIBLE);
        tvAwardName.setVisibility(award == null ? View.GONE : View.VISIBLE);
        tvNothing.setVisibility(award == null ? View.VISIBLE : View.GONE);
        tvBtn.setText(award == null ? getContext().getResources().getString(R.string.got_it) : getContext().getResources().getString(R.string.shouxia));

        if (award != null) {
            // The Glide request is bound to this fragment, so the image load follows the
            // fragment's lifecycle.
            GlideApp.with(this)
                    .load(award.getUrl())
                    .into(ivAward);

            tvAwardName.setText(award.getRedWarNames());
        }
    }
}
