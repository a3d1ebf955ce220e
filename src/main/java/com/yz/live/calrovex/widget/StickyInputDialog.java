/*
 * A one-line input bar shown as a dialog at full screen width and 44dp high. The send view's
 * selected state tracks whether the trimmed text is non-empty, and a click sends only while it is
 * selected, then hides the keyboard and dismisses. The dialog also dismisses itself when the soft
 * keyboard height drops to zero, through a listener added in initView and removed in onDismiss.
 */
package com.yz.live.calrovex.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basiclib.utils.MyKeyboardUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.calrovex.R;

/**
 * 底部输入框
 */
public class StickyInputDialog extends BaseDialogFragmentV2 {

    public EditText inputEdit;
    public View sendView;

    public MyKeyboardUtils.OnSoftInputChangedListener softInputListener;
    public TextWatcher textWatcher;
    /**
     * Cleared in onDestroyView, so a send after that point reaches no listener.
     */
    public OnInputListener inputListener;

    public interface OnInputListener {
        void onSendClick(String content);
    }

    public static StickyInputDialog newInstance() {
        return new StickyInputDialog();
    }

    public StickyInputDialog setInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
        return this;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonEditDialogStyle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_sticky_input;
    }

    @Override
    public void initView(View view) {
        inputEdit = view.findViewById(R.id.edit);
        sendView = view.findViewById(R.id.tv_send);
        // The watcher is kept in a field so onDestroyView can remove it from the edit text.
        inputEdit.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For input "  " the trimmed text is empty, so the send view is unselected. For "
                // hi " it is selected.
                sendView.setSelected(!TextUtils.isEmpty(s.toString().trim()));
            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection check rules out whitespace-only input. The content passed on is
                // the untrimmed text, so " hi " is sent with its spaces.
                if (sendView.isSelected()) {
                    Editable text = inputEdit.getText();
                    if (!TextUtils.isEmpty(text)) {
                        String content = text.toString();
                        if (inputListener != null) {
                            inputListener.onSendClick(content);
                        }
                        // Dismisses after a non-empty send even when no listener is set.
                        hideKeyboardAndDismiss();
                    }
                }
            }
        });

        FragmentActivity activity = getActivity();
        if (activity != null) {
            softInputListener = new MyKeyboardUtils.OnSoftInputChangedListener() {
                @Override
                public void onSoftInputChanged(int height) {
                    // 键盘高度为0，说明键盘收起来啦
                    if (height <= 0) {
                        // dismissAllowingStateLoss does not throw if the activity has already
                        // saved its state, which matters because this callback can fire at any
                        // time.
                        dismissAllowingStateLoss();
                    }
                }
            };
            // Added only when an activity is present, and onDismiss removes it under the same
            // condition.
            MyKeyboardUtils.addOnSoftInputChangedListener(activity, softInputListener);
        }

        //弹出键盘
        inputEdit.requestFocus();
    }

    @Override
    public void parseArguments(Bundle bundle) {
    }

    @Override
    public int getHeight2() {
        // 44dp converted to pixels, for example 132 px at a density of 3.
        return SizeUtils.dp2px(44.0F);
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public void onDestroyView() {
        // Guarded because initView may not have run, which leaves both fields null.
        if (inputEdit != null && textWatcher != null) {
            inputEdit.removeTextChangedListener(textWatcher);
        }
        super.onDestroyView();
        // Cleared after super so the callback cannot fire once the view is gone.
        inputListener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Assumes initView has run, since inputEdit is used without a null check.
        inputEdit.clearFocus();
        KeyboardUtils.hideSoftInput(inputEdit);
        FragmentActivity activity = getActivity();
        if (activity != null && softInputListener != null) {
            // Removed here so a later keyboard hide does not call dismiss again on a dialog that
            // is already dismissed.
            MyKeyboardUtils.removeOnSoftInputChangedListener(activity, softInputListener);
        }
        super.onDismiss(dialog);
    }


    /**
     * The send path goes through onDismiss as well, so clearing focus and hiding the keyboard
     * happen twice there.
     */
    private void hideKeyboardAndDismiss() {
        inputEdit.clearFocus();
        KeyboardUtils.hideSoftInput(inputEdit);
        dismissAllowingStateLoss();
    }
}
