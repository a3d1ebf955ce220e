/*
 * Shows a centered 305×330 dp dialog where the host picks a PK duration and a punish duration from
 * two RadioGroups. A shared change listener reads the chosen button's tag as an int into
 * pkDuration or punishDuration. It enables the start button once both groups have a choice, and
 * start_tv then hands both values to CallBack.onStartPk and dismisses. Clicks are tracked with the
 * same join-point pattern as PkFinishDialog.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.aop.TrackPointAspect;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PkSetDialog extends BaseDialogFragmentV2 {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    @BindView(R2.id.pk_time_rg)
    public RadioGroup pkRg;
    @BindView(R2.id.punish_time_rg)
    public RadioGroup punishRg;
    @BindView(R2.id.start_tv)
    public TextView startTv;
    @BindView(R2.id.start_iv)
    public ImageView start_iv;

    public CallBack callBack;
    /**
     * Both durations stay 0 until their group reports a checked button.
     */
    public int pkDuration;
    public int punishDuration;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("PkSetDialog.java", PkSetDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yz.live.calrovex.audio.voiceroom.ui.dialog.PkSetDialog",
                        "android.view.View", "view", "", "void"), 74);
    }

    public PkSetDialog setCallBack(PkSetDialog.CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(330.0F);
    }

    @Override
    public int getWidth() {
        return SizeUtils.dp2px(305.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_pk_set;
    }

    @OnClick({R2.id.start_tv, R2.id.close_img})
    public void onClick(View view) {
        // A join point is built from ajc$tjp_0 on each click, and tracking runs in finally even if
        // the handler throws.
        try {
            // click tracking woven around the handler
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                final int viewId = view.getId();
                if (viewId == R.id.start_tv) {
                    // callBack must be set through setCallBack first. The values passed are
                    // whatever the change listener last stored.
                    callBack.onStartPk(pkDuration, punishDuration);
                    dismiss();
                } else if (viewId == R.id.close_img) {
                    dismiss();
                }
            } finally {
                TrackPointAspect.aspectOf().afterClick(point);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void parseArguments(Bundle bundle) {

    }

    @Override
    public void initView(View v) {
        // Chooses the Chinese or the English start image from LanguageUtil.isChinese.
        start_iv.setImageResource(LanguageUtil.isChinese() ? R.mipmap.voice_start_pk : R.mipmap.voice_start_pk_en);
        // One listener serves both groups and tells them apart by identity.
        RadioGroup.OnCheckedChangeListener l = (group, checkedId) -> {
            if (group == pkRg) {
                // Each RadioButton's tag must be an integer string. For example, a button tagged
                // "300" stores 300, and a tag that is not numeric throws NumberFormatException.
                pkDuration = Integer.parseInt(group.findViewById(checkedId).getTag().toString());
            } else if (group == punishRg) {
                punishDuration = Integer.parseInt(group.findViewById(checkedId).getTag().toString());
            }
            // getCheckedRadioButtonId returns -1 when nothing is checked, so > 0 in both groups
            // means each has a selection.
            if (pkRg.getCheckedRadioButtonId() > 0 && punishRg.getCheckedRadioButtonId() > 0) {
                startTv.setEnabled(true);
            }
        };
        pkRg.setOnCheckedChangeListener(l);
        punishRg.setOnCheckedChangeListener(l);
    }

    /**
     * Rethrows any Throwable as it is, checked ones included, with no wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface CallBack {
        void onStartPk(int pkDuration, int punishTime);
    }
}
