/*
 * A dialog pinned to the bottom of the screen that edits one comment. It fills its text and hint
 * from the arguments Bundle and enables the send button only while the field holds text. It
 * reports back through OnCommentEditListener: a send click passes the trimmed text to onSendClick
 * and closes the dialog. Any other dismissal, including the one started by the activity-level
 * keyboard listener when the soft keyboard hides, passes the unsent text and hint to
 * onDialogDismiss. The keyboard listener added in initView is removed again in onDismiss.
 */
package com.yz.live.trendscp.ui.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basiclib.utils.MyKeyboardUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.trendscp.R;

public class CommentEditDialog extends BaseDialogFragmentV2 {
    public static final String TAG = "CommentEditDialog";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_HINT = "key_hint";
    private String content;
    private String hint;
    private EditText commentEdit;
    private TextView sendView;
    private OnCommentEditListener listener;
    /**
     * Set before the send callback and the dismiss after it, so onDismiss skips onDialogDismiss.
     * It is never reset, so after a send this instance reports no dismiss text.
     */
    private boolean sent;
    private MyKeyboardUtils.OnSoftInputChangedListener softInputListener;

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trends_dialog_comment_edit;
    }

    @Override
    public int getThemeStyle() {
        return R.style.TrendsCommentEditDialog;
    }

    /**
     * Values travel in the arguments Bundle and parseArguments reads them back. Either may be
     * null: a null content leaves the field empty and the send button disabled.
     */
    public static CommentEditDialog newInstance(final String content, final String hint) {
        CommentEditDialog dialog = new CommentEditDialog();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_CONTENT, content);
        arguments.putString(KEY_HINT, hint);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void parseArguments(Bundle arguments) {
        content = arguments.getString(KEY_CONTENT);
        hint = arguments.getString(KEY_HINT);
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getHeight2() {
        // A fixed height of 70dp, converted to pixels for the current screen density.
        return SizeUtils.dp2px(70);
    }

    @Override
    public void initView(final View view) {
        commentEdit = view.findViewById(R.id.edit_comment);
        sendView = view.findViewById(R.id.tv_send);

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Enabled state follows the untrimmed text, so input of only spaces enables the
                // button even though the trimmed text sent is then empty.
                sendView.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String text = commentEdit.getText().toString().trim();
                // With no listener a click does nothing: the dialog stays open and sent stays
                // false.
                if (listener != null) {
                    // The flag must be set before dismissAllowingStateLoss, because the onDismiss
                    // that the dismiss leads to reads it.
                    sent = true;
                    listener.onSendClick(text);
                    dismissAllowingStateLoss();
                }
            }
        });

        FragmentActivity activity = getActivity();
        if (activity != null) {
            softInputListener = new MyKeyboardUtils.OnSoftInputChangedListener() {
                @Override
                public void onSoftInputChanged(int height) {
                    // Close the dialog once the soft keyboard has been hidden
                    if (height <= 0) {
                        dismissAllowingStateLoss();
                    }
                }
            };
            // Registered on the activity rather than the dialog, so it stays active until
            // onDismiss removes it.
            MyKeyboardUtils.addOnSoftInputChangedListener(activity, softInputListener);
        }

        // The initial state is set directly because the watcher fires only when setText below
        // runs, which happens only for non-empty content.
        sendView.setEnabled(!TextUtils.isEmpty(content));
        if (!TextUtils.isEmpty(content)) {
            commentEdit.setText(content);
            // Puts the caret after the prefilled text, e.g. content "hi" gives selection 2.
            commentEdit.setSelection(content.length());
        }
        commentEdit.setHint(hint);
        commentEdit.requestFocus();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        commentEdit.clearFocus();
        KeyboardUtils.hideSoftInput(commentEdit);
        if (listener != null && !sent) {
            String content = commentEdit.getText().toString().trim();
            // A missing hint is passed on as null rather than as the text "null".
            String hint = commentEdit.getHint() == null ? null : commentEdit.getHint().toString();
            listener.onDialogDismiss(content, hint);
        }

        FragmentActivity activity = getActivity();
        if (activity != null && softInputListener != null) {
            MyKeyboardUtils.removeOnSoftInputChangedListener(activity, softInputListener);
        }
        // The parent's dismiss handling runs last, after the callbacks and listener cleanup above.
        super.onDismiss(dialog);
    }

    /**
     * Returns this so it can be chained after newInstance. The listener is held only in this
     * field, not in the arguments Bundle.
     */
    public CommentEditDialog setListener(OnCommentEditListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onSendClick receives the trimmed text after a send click. onDialogDismiss receives the
     * trimmed text and the current hint when the dialog closes without a send.
     */
    public interface OnCommentEditListener {
        void onSendClick(String text);
        void onDialogDismiss(String text, String hint);
    }
}
