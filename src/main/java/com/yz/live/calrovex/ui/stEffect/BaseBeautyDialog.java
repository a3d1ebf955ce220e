/*
 * Base for beauty-setting dialogs: full width, wrap-content height (-2), plus a helper that
 * positions, sizes and animates the dialog window. Subclasses must implement release, which runs
 * on every dismiss before the base dismiss handling.
 */
package com.yz.live.calrovex.ui.stEffect;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.BaseView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.fragment.st_view.WindowUtil;

public abstract class BaseBeautyDialog extends BaseDialogFragmentV2 implements BaseView {

    @Override
    public void parseArguments(Bundle bundle) {
    }

    @Override
    public int getWidth() {
        return -1;
    }

    @Override
    public int getHeight2() {
        return -2;
    }

    /**
     * Returns null and changes nothing when the dialog or its window does not exist yet, e.g.
     * before the dialog has been created.
     */
    public Window setupWindow(int gravity, int w, int h) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return null;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }

        WindowUtil.setGravity(window, gravity);
        WindowUtil.setSize(window, w, h);
        window.setWindowAnimations(R.style.Animation_CustomPopup);
        return window;
    }

    public abstract void release();

    @Override
    public void onDismiss(DialogInterface dialog) {
        release();
        super.onDismiss(dialog);
    }
}
