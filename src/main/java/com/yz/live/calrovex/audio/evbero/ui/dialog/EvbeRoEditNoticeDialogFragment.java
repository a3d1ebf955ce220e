/*
 * Bottom-anchored dialog for editing a room notice. newInstance stores the room id and current
 * text in arguments, and onViewCreated reads them back, fills the EditText and watches each text
 * change to update a length counter and the save button. Save sends the text through a lazily
 * created LiveNoticePresenterImpl, and the result comes back through the RoomNoticeView callbacks;
 * a sent notice goes to the OnNoticeChangeListener before the dialog closes. Hiding the soft
 * keyboard also closes the dialog. onDestroyView undoes the keyboard listener, text subscription
 * and presenter that setup and saving created.
 */
package com.yz.live.calrovex.audio.evbero.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.basiclib.utils.MyKeyboardUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.TextViewTextObservable;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.LiveNoticePresenterImpl;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Locale;

/**
 * 编辑公告页面
 */
public class EvbeRoEditNoticeDialogFragment extends RxDialogFragment implements LiveApiContract.RoomNoticeView {

    /**
     * Arguments use the keys "id" and "des", which onViewCreated reads; a fragment shown without
     * this factory has no arguments and throws there.
     */
    public static EvbeRoEditNoticeDialogFragment newInstance(long roomId, String description) {
        EvbeRoEditNoticeDialogFragment fragment = new EvbeRoEditNoticeDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("id", roomId);
        arguments.putString("des", description);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fixed tag that show uses to find and replace an earlier instance of this dialog in the same
     * FragmentManager.
     */
    public final static String TAG = "EvbeRoEditNoticeDialogFragment";

    /**
     * Null until the first save; created and attached in submitNotice, released in onDestroyView.
     */
    private LiveNoticePresenterImpl presenter;

    private EditText editText;
    private TextView countView;
    private TextView saveView;

    private long roomId;
    /**
     * Text the notice had when opened; refreshState compares against it so an unchanged notice
     * cannot be saved.
     */
    private String description;

    private OnNoticeChangeListener changeListener;

    /**
     * Kept so the same instance can be removed from the activity in onDestroyView.
     */
    private MyKeyboardUtils.OnSoftInputChangedListener keyboardListener;
    /**
     * Subscription to the edit text's changes, disposed in onDestroyView.
     */
    private Disposable disposable;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sized here, once the dialog and its window have been created.
        applyWindowSize();
    }

    /**
     * Stretches the window to full screen width, pins it to the bottom and fixes its height at 160
     * dp, converted to pixels for the current density.
     */
    private void applyWindowSize() {
        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }
        int width = ScreenUtils.getScreenWidth();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = width;
        attributes.height = SizeUtils.dp2px(160f);
        window.setAttributes(attributes);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommonEditDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_party_room_edit_notice, container, false);
    }

    @Override
    public void onDestroyView() {
        // Teardown order: stop listening to the keyboard, drop the host callback, end the text
        // subscription and release the presenter, all before super tears the view down.
        FragmentActivity activity = getActivity();
        if (activity != null && keyboardListener != null) {
            MyKeyboardUtils.removeOnSoftInputChangedListener(activity, keyboardListener);
        }

        changeListener = null;

        if (disposable != null) {
            disposable.dispose();
        }
        PresenterUtils.release(presenter);

        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Focus is cleared and the keyboard hidden from the edit text before super, so the
        // keyboard does not stay open once the dialog is gone.
        editText.clearFocus();
        KeyboardUtils.hideSoftInput(editText);

        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments == null) {
            // Without arguments the room id and description are unknown, so the view cannot be set
            // up.
            throw new NullPointerException("please setArguments first!");
        }

        description = arguments.getString("des");
        roomId = arguments.getLong("id");

        countView = view.findViewById(R.id.tv_count);

        saveView = view.findViewById(R.id.tv_save);


        editText = view.findViewById(R.id.edit_text);

        // Each emitted text goes to refreshState; the subscriber is attached before the
        // description is written into the field below.
        disposable = new TextViewTextObservable(editText).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence s) throws Exception {
                refreshState(s);
            }
        });

        // Pre-filled with the current notice and focused so typing can start at once.
        editText.setText(description);
        editText.requestFocus();

        // One handler serves both the close icon and the save text, branching on the clicked
        // view's id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.iv_close) {
                    dismissAllowingStateLoss();
                } else if (i == R.id.tv_save) {
                    submitNotice();
                }
            }
        };
        view.findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        saveView.setOnClickListener(onClickListener);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            keyboardListener = new MyKeyboardUtils.OnSoftInputChangedListener() {
                @Override
                public void onSoftInputChanged(int height) {
                    // A reported soft-input height of zero or less is taken as the keyboard being
                    // hidden, which closes the editor.
                    if (height <= 0) {
                        dismissAllowingStateLoss();
                    }
                }
            };
            MyKeyboardUtils.addOnSoftInputChangedListener(activity, keyboardListener);
        }
    }

    /**
     * Not used: this dialog only sends notices and ignores fetched ones.
     */
    @Override
    public void onGetRoomNoticeSuccess(String notice, boolean isCache) {
    }

    @Override
    public void onSendNoticeSuccess(String notice) {
        // The host hears the accepted text first, then the dialog closes.
        if (changeListener != null) {
            changeListener.onNoticeChange(notice);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onSendNoticeFailed() {
        // Turns back on the save button that submitNotice disabled, so the user can retry with the
        // same text.
        saveView.setEnabled(true);
    }

    @Override
    public void onDeleteNoticeSuccess() {

    }

    /**
     * Removes any fragment already registered under TAG, then adds this one;
     * commitAllowingStateLoss lets both transactions go through even after the host state is
     * saved, and any exception is printed rather than thrown.
     */
    public void show(FragmentManager manager) {
        try {
            Fragment fragment = manager.findFragmentByTag(TAG);

            if (fragment != null) {
                FragmentTransaction transaction = manager.beginTransaction();

                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            }

            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, TAG);
            fragmentTransaction.commitAllowingStateLoss();
            fragmentTransaction.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitNotice() {
        // Disabled while the request is pending to block repeat taps; onSendNoticeFailed turns it
        // back on and success dismisses the dialog.
        saveView.setEnabled(false);

        String notice = editText.getText().toString();

        // Created on the first save and reused for later ones, with this fragment as its view.
        if (presenter == null) {
            presenter = new LiveNoticePresenterImpl();
            presenter.attachView(this);
        }

        // The room id travels as its decimal string, e.g. 1024L becomes "1024".
        presenter.doAddNotice(String.valueOf(roomId), notice);
    }

    private void refreshState(CharSequence charSequence) {
        // Shows the current length over 300, e.g. "12/300" for a 12-character notice.
        countView.setText(String.format(Locale.getDefault(), "%d/300", charSequence.length()));

        // Save is allowed only for non-empty text that differs from the opening description: with
        // description "hello", both "hello" and "" disable it, while "hello!" enables it.
        saveView.setEnabled(charSequence.length() > 0 && (!charSequence.toString().equals(description)));
    }

    /**
     * Returns this so the listener can be set in the same expression as newInstance and show.
     */
    public EvbeRoEditNoticeDialogFragment setChangeListener(OnNoticeChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    /**
     * Receives the notice text once the presenter reports it sent.
     */
    public interface OnNoticeChangeListener {
        void onNoticeChange(String notice);
    }
}
