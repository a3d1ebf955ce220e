/*
 * Shows a centered 305×240 dp dialog with three clickable views. finish_tv ends the PK through
 * CallBack.onEndPk and closes the dialog, while close_img and cancel_tv only close it. Each click
 * runs through an AspectJ join point, so TrackPointAspect records it after the handler.
 */
package com.yz.live.calrovex.audio.voiceroom.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.aop.TrackPointAspect;
import com.yz.live.calrovex.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PkFinishDialog extends BaseDialogFragmentV2 {
    /**
     * Static join-point descriptor for onClick. ajc$preClinit fills it once in the static
     * initializer, and every click reuses it.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public PkFinishDialog.CallBack callBack;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("PkFinishDialog.java", PkFinishDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yz.live.calrovex.audio.voiceroom.ui.dialog.PkFinishDialog",
                        "android.view.View", "view", "", "void"), 38);
    }

    /**
     * Returns this so it can be chained. It must be called before a finish click, because onClick
     * calls callBack without a null check.
     */
    public PkFinishDialog setCallBack(PkFinishDialog.CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public int getHeight2() {
        return SizeUtils.dp2px(240.0F);
    }

    @Override
    public int getWidth() {
        return SizeUtils.dp2px(305.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_pk_finish;
    }

    @OnClick({3633, 3522, 3466})
    public void onClick(View view) {
        try {
            // click tracking woven around the handler
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                final int viewId = view.getId();
                if (viewId == R.id.finish_tv) {
                    callBack.onEndPk();
                    dismiss();
                } else if (viewId == R.id.close_img || viewId == R.id.cancel_tv) {
                    dismiss();
                }
            } finally {
                // Sits in a finally block, so the click is reported even when the handler throws.
                TrackPointAspect.aspectOf().afterClick(point);
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable unchanged, with no wrapping.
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

    }

    /**
     * Never returns normally. The generic cast lets checked exceptions pass through a method that
     * declares none, and the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface CallBack {
        void onEndPk();
    }
}
