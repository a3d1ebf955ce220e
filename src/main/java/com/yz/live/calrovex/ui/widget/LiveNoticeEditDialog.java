/*
 * A bottom-anchored, full-width dialog for writing or deleting a live-room notice in a
 * RichEditText that can hold user mentions. Pressing the keyboard send action runs submitNotice.
 * It rejects blank or too-short mention text and sensitive words, and it refuses a notice equal to
 * the current one. Otherwise it stores the notice, clears the field, calls
 * CallBackListener.sendNotice and closes. The notice field is shared state: it seeds the editor,
 * sets whether the delete button is selected, and is what new input is compared against. Nothing
 * is sent or deleted unless a CallBackListener has been set.
 */
package com.yz.live.calrovex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basiclib.widget.textutillib.RichEditText;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.calrovex.R;

import java.util.List;

public class LiveNoticeEditDialog extends Dialog {

    /**
     * Current notice. Null or empty means none, which leaves the delete button unselected.
     */
    public String notice;
    public TextView deleteButton;
    public RichEditText contentEdit;
    public CallBackListener callBackListener;
    public Handler handler = new Handler();

    public LiveNoticeEditDialog(@NonNull Context context) {
        super(context, R.style.LiveInputDialogStyle);
        this.notice = notice;
    }

    public LiveNoticeEditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public LiveNoticeEditDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_live_notice);
        // Widens the window to the screen width and anchors it to the bottom edge.
        if(getWindow() != null) {
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth();
            getWindow().setGravity(Gravity.BOTTOM);
        }
        initViews();
    }

    private void initViews() {
        deleteButton = findViewById(R.id.tv_delete);
        contentEdit = findViewById(R.id.et_content);
        // The delete button's selected state records whether a notice exists; the click handler
        // below relies on it.
        if (!TextUtils.isEmpty(notice)) {
            contentEdit.setText(notice);
            contentEdit.setSelection(notice.length());
            deleteButton.setSelected(true);
        } else {
            deleteButton.setSelected(false);
        }
        // Clicks while the button is unselected, or with no listener set, do nothing. After a
        // delete the local notice becomes null, so the next submit is compared against null.
        deleteButton.setOnClickListener(v -> {
            if (deleteButton.isSelected()) {
                if (callBackListener != null) {
                    callBackListener.deleteNotice();
                    notice = null;
                    deleteButton.setSelected(false);
                    contentEdit.setText("");
                }
            }
        });
        contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed. Other actions return false so the default
                // editor handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitNotice();
                    return true;
                }
                return false;
            }
        });
        showKeyboardDelayed();
    }

    private void submitNotice() {
        // Without a listener, submitting does nothing at all, not even the empty-content toast.
        if (callBackListener != null) {
            if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                ToastUtils.showToast(getContext().getResources().getString(R.string.no_empty));
            } else {
                // With no mentions, the trimmed real text is validated and sent directly. This
                // branch returns early, so the mention-list reset below is skipped.
                if(contentEdit.getRealUserList() == null || contentEdit.getRealUserList().size() <= 0) {
                    String sendNotice = contentEdit.getRealText().trim();
                    if(!validateNotice(sendNotice)){
                        return;
                    }
                    // Resubmitting the current notice shows a toast instead of calling the
                    // listener, and the dialog stays open.
                    if (!sendNotice.equals(notice)) {
                        notice = sendNotice;
                        contentEdit.setText("");
                        callBackListener.sendNotice(sendNotice);
                        dismiss();
                    } else {
                        ToastUtils.showToast(getContext().getResources().getString(R.string.gomggao));
                    }
                    return;
                }
                // Only a mention is not enough: the text has to be longer than the first user's name plus 3 characters
                if(contentEdit.getRealText().length() > contentEdit.getRealUserList().get(0).getUserName().length() + 3) {
                    // Example: if the first mentioned user is named Amy (3 characters), the real
                    // text must be at least 7 characters before trimming. Anything shorter gets
                    // the empty-content toast. The trimmed text is what gets validated and sent.
                    String sendNotice = contentEdit.getRealText().trim();
                    if(!validateNotice(sendNotice)){
                        return;
                    }
                    if (!sendNotice.equals(notice)) {
                        notice = sendNotice;
                        contentEdit.setText("");
                        callBackListener.sendNotice(sendNotice);
                        dismiss();
                    } else {
                        ToastUtils.showToast(getContext().getResources().getString(R.string.gomggao));
                    }
                } else {
                    ToastUtils.showToast(getContext().getResources().getString(R.string.no_empty));
                }
                // Reached after every mention-path outcome except a failed word check, and clears
                // the editor's mention lists.
                contentEdit.setModelList((List) null, (List) null);
            }
        }
    }

    public LiveNoticeEditDialog setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        return this;
    }

    /**
     * Before onCreate the views are null, so only the field is stored and initViews applies it.
     * Afterwards, an empty notice also clears the editor.
     */
    public void setNotice(String notice) {
        this.notice = notice;
        if(deleteButton == null || contentEdit == null) {
            return;
        }
        if (!TextUtils.isEmpty(notice)) {
            contentEdit.setText(notice);
            contentEdit.setSelection(notice.length());
            deleteButton.setSelected(true);
        } else {
            deleteButton.setSelected(false);
            contentEdit.setText("");
        }
    }

    /**
     * Runs KeyboardUtils.showSoftInput on contentEdit 30 ms later on the handler's thread.
     */
    private void showKeyboardDelayed() {
        handler.postDelayed(() -> {
            KeyboardUtils.showSoftInput(contentEdit);
        }, 30);
    }

    public RichEditText getContentEdit() {
        return contentEdit;
    }

    /**
     * On the first show contentEdit is still null, and initViews schedules the keyboard during
     * onCreate. On later shows the keyboard is scheduled here.
     */
    @Override
    public void show() {
        if(contentEdit != null) {
            showKeyboardDelayed();
        }
        super.show();
    }

    public interface CallBackListener {
        void sendNotice(String notice);

        void deleteNotice();
    }

    /**
     * Returns true when WordFilter is disabled. Otherwise it shows the banned-words toast and
     * returns false if the text contains a sensitive word.
     */
    private boolean validateNotice(String text) {
        if(WordFilter.isEnabled() && WordFilter.containsSensitiveWord(text)) {
            ToastUtils.toastRes(R.string.live_speech_contained_banned_words);
            return false;
        }
        return true;
    }
}
