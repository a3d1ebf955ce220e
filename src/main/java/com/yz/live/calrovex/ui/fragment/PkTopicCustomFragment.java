/*
 * Dialog for typing a custom match topic. CustomInputFilter limits the text box, Confirm hands the
 * text to the listener given to newInstance and closes the dialog, and Cancel only closes it.
 * onCreateDialog sizes and places the window in proportion to the screen.
 */
package com.yz.live.calrovex.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.BaseDialogFragment;
import com.yz.live.basicres.utils.CustomInputFilter;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

public class PkTopicCustomFragment extends BaseDialogFragment {

    public interface OnConfirmClickListener{
        void onConfirmClickListener(String value);
    }

    @BindView(R2.id.edit_text)
    public EditText mEtTopic;
    /**
     * Held only in this instance and cleared in onDetach. It is not saved in the arguments, so an
     * instance the system recreates has no listener and Confirm just closes.
     */
    public OnConfirmClickListener mConfirmListener;

    private void setConfirmListener(OnConfirmClickListener listener){
        this.mConfirmListener = listener;
    }

    public static PkTopicCustomFragment newInstance(OnConfirmClickListener listener) {
        PkTopicCustomFragment fragment = new PkTopicCustomFragment();
        fragment.setConfirmListener(listener);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_topic_custom;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_confirm})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (mConfirmListener != null){
                // The text is passed exactly as typed, which may be empty.
                mConfirmListener.onConfirmClickListener(mEtTopic.getText().toString());
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the dialog that uses it.
        setStyle(BaseDialogFragment.STYLE_NORMAL,R.style.LivePkCustomTopicDialogStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Scaled from a 375-wide design: the width is 260/375 of the screen and the height keeps
        // the 260:182 ratio. Example: a screen 1080 wide gives a width of 748 and a height of 523.
        lp.width = 260 * ScreenUtils.getScreenWidth()/375;
        lp.height = 182 * lp.width/260;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // space is a third of the leftover height, capped at 68, and lp.y adds it to (244 −
        // 334)/667 of the screen height. Example: height 1920 gives space 68, 702 and 961, so y =
        // 702 + 68 − 961 = −191.
        int space = (ScreenUtils.getScreenHeight() - lp.height)/3;
        space = space > 68 ? 68 : space;
        lp.y = 244*ScreenUtils.getScreenHeight() / 667 + space - 334 * ScreenUtils.getScreenHeight() / 667;
        LogUtils.d(new Object[]{"DialogHeight", "y space : " + lp.y});
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mConfirmListener != null){
            mConfirmListener = null;
        }
    }

    @Override
    public void onInitView() {
        // CustomInputFilter is given 12 as its limit; it replaces any filters already set on the
        // field.
        mEtTopic.setFilters(new InputFilter[]{new CustomInputFilter(12)});
    }
}
