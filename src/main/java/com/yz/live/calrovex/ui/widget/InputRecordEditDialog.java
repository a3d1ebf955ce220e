/*
 * A dialog for editing one text record identified by a position. The caller sets the position and
 * starting text, the user edits, and confirm reports the trimmed new text through ChangeListener.
 * Confirming unchanged text just closes the dialog. Changed text must be non-blank, at most 10
 * characters and, when WordFilter is enabled, free of sensitive words before the listener runs.
 * Every close, by button or otherwise, reaches the dismiss listener set in initViews, which
 * forwards to the InputDialog.OnDialogDismissListener with null and an empty string.
 */
package com.yz.live.calrovex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.calrovex.R;

public class InputRecordEditDialog extends Dialog {

    /**
     * Index passed back unchanged to ChangeListener.change, so the caller knows which record was
     * edited.
     */
    public int position;
    public EditText contentInput;
    public TextView cancelButton, confirmButton;
    /**
     * Starting text set through setValue. On confirm it is compared with the trimmed input to
     * detect that nothing changed.
     */
    public String originalText;
    public ChangeListener changeListener;
    public InputDialog.OnDialogDismissListener dismissListener;

    public InputRecordEditDialog(@NonNull Context context) {
        super(context, R.style.LiveEditDialogStyle);
    }

    public static InputDialog.OnDialogDismissListener getDismissListener(InputRecordEditDialog dialog) {
        return dialog.dismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_layout_input_dialog);
        initViews();
    }

    /**
     * Runs once from onCreate, so these views are null until the dialog is first shown. A value
     * stored earlier with setValue is applied here.
     */
    private void initViews(){
        contentInput = findViewById(R.id.edit_content);
        contentInput.requestFocus();
        contentInput.setText(originalText);
        if(!TextUtils.isEmpty(originalText)) {
            contentInput.setSelection(originalText.length());
        }
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(v -> dismiss());
        confirmButton.setOnClickListener(v -> {
            // Unchanged text closes without calling the listener. With a null originalText this
            // comparison is false, so the blank, length and word checks below run.
            if(contentInput.getText().toString().trim().equals(originalText)){
                dismiss();
            }else{
                // This checks the trimmed text, so input of only spaces is rejected here.
                if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
                    ToastUtils.showToast(getContext().getResources().getString(R.string.please_input_content));
                    return;
                }
                if(!validateInput()){
                    return;
                }
                if(changeListener != null){
                    // The listener gets the trimmed text, the same text the length check ran on.
                    changeListener.change(position, contentInput.getText().toString().trim());
                }
                dismiss();
            }
        });
        // Registered once here, so dismiss, dismissWithKeyboard and system closes all notify the
        // external dismiss listener.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                if(getDismissListener(InputRecordEditDialog.this) != null) {
                    getDismissListener(InputRecordEditDialog.this).onDialogDismiss(null, "");
                }
            }
        });
    }

    /**
     * Before onCreate only the fields are stored and initViews applies them later. Afterwards the
     * field's text is replaced at once and the cursor moved to the end.
     */
    public void setValue(int position, String originalText){
        this.position = position;
        this.originalText = originalText;
        if(contentInput != null) {
            contentInput.setText(originalText);
            if(!TextUtils.isEmpty(originalText)) {
                contentInput.setSelection(originalText.length());
            }
        }
    }

    /**
     * Example: typing " abcdefghijk " trims to 11 characters and is rejected with a toast. Exactly
     * 10 characters pass on to the sensitive-word check.
     */
    private boolean validateInput() {
        String text = contentInput.getText().toString().trim();
        if (text.length() > 10) {
            ToastUtils.showToast(getContext().getResources().getString(R.string.zuiduo_10));
            return false;
        }
        if(WordFilter.isEnabled() && WordFilter.containsSensitiveWord(text)){
            ToastUtils.showToast(getContext().getResources().getString(R.string.weogui_xiugai));
            return false;
        }
        return true;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setDismissListener(InputDialog.OnDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Hides the soft keyboard before closing, which the plain dismiss used by both buttons does
     * not do; the dismiss listener still fires.
     */
    public void dismissWithKeyboard() {
        KeyboardUtils.hideSoftInput(contentInput);
        super.dismiss();
    }

    public interface ChangeListener{
        void change(int position, String text);
    }
}
