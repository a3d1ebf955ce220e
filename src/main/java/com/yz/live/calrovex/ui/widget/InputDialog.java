/*
 * Shows a full-width chat input bar pinned to the bottom of the screen, with a barrage switch, an
 * all-room/room toggle, a strip of quick phrases and an expandable list of saved phrases. Callers
 * set options through the chained setters before the dialog is first shown, because onCreate reads
 * them once in initViews. Typing, toggling and sending all pass through refreshInputState and the
 * text watcher, which choose the hint, the red-package line and whether the send button is armed.
 * Messages leave through OnSendClickListener, and saved phrases are written back with
 * YzUserManager after each add, edit or delete.
 */
package com.yz.live.calrovex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basiclib.widget.textutillib.RichEditText;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LinearDecoration;
import com.yz.live.basicres.utils.RxTextTool;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.adapter.InputQuickAdapter;
import com.yz.live.calrovex.ui.adapter.InputRecordAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * State lives in public fields. allRoomMode and barrageEnabled together pick the hint, the label
 * and the flags passed on send. rootView stays null until onCreate, and collapseRecordArea and
 * expandRecordArea look up views on it, so they need the dialog to have been shown first.
 */
public class InputDialog extends Dialog {
    /**
     * Sent as "anchor_id" in every analytics event this dialog logs.
     */
    public String anchorId;
    /**
     * Read only in initViews. 2 forces all-room mode with barrage on, 1 forces room mode with
     * barrage on, and any other value keeps what the setters gave.
     */
    public int inputType;
    public View labelContainer;
    public TextView labelView;
    public SwitchButton barrageSwitch;
    public RichEditText contentEditText;
    public TextView redPackageView;
    public View sendView;
    public OnSendClickListener sendClickListener;
    public InputQuickAdapter quickAdapter;
    public InputRecordAdapter recordAdapter;
    /**
     * Hides only the switch view. barrageEnabled still sets its checked state and the label
     * visibility.
     */
    public boolean barrageSwitchHidden;
    public boolean barrageEnabled;
    public boolean allRoomMode = false;
    public String initialText;
    public OnMoreClickListener moreClickListener;
    public OnRoomSwitchListener roomSwitchListener;
    public OnBarrageClickListener barrageClickListener;
    public OnBarrageTypeClickListener barrageTypeClickListener; // 消息类型
    public OnDialogDismissListener dismissListener;
    /**
     * True once the More button has asked for the saved-phrase area. expandRecordArea acts only
     * while it is set, and it is cleared by touching the input field or by a second More click.
     */
    public boolean recordExpanded;
    /**
     * Set before the edit dialog opens, so closeDialog dismisses that dialog instead of this one.
     * Only closeDialog clears it.
     */
    public boolean editingRecord;
    public View rootView;
    public InputRecordEditDialog recordEditDialog;

    /**
     * Sends from the input field pass hasBarrageQuota() as isDanmu. Quick and saved phrases pass
     * false for barrageOn, allRoom and isDanmu.
     */
    public interface OnSendClickListener {
        void onSendClick(boolean barrageOn, boolean allRoom, String content, RichEditText contentEditText, boolean isDanmu);
    }

    public interface OnMoreClickListener {
        void onMoreClick(View contentEditText);
    }

    public interface OnRoomSwitchListener {
        void onRoomSwitch(boolean allRoom);
    }

    public interface OnDialogDismissListener {
        void onDialogDismiss(EditText contentEditText, String content);
    }

    public interface OnBarrageClickListener {
        void onBarrageClick(boolean barrageOn);
    }

    public interface OnBarrageTypeClickListener {
        void onBarrageTypeClick(boolean allRoom);
    }

    public InputDialog(@NonNull Context context) {
        super(context, R.style.LiveInputDialogStyle);
    }

    public InputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public InputDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Hides the red-package line unless task 46 is enabled and the field holds only whitespace. In
     * that case it shows the line and clears the hint.
     */
    private void updateRedPackageHint() {
        TaskManager taskManager = TaskManager.getInstance();
        if (!taskManager.isTaskEnabled(46) || !TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
            redPackageView.setVisibility(View.GONE);
            return;
        }

        redPackageView.setVisibility(View.VISIBLE);
        contentEditText.setHint("");
        // The send_message format is filled with the task's display progress. The builder then
        // styles the text with common_color_999999, adds the red_package image, and appends the
        // suffix in common_color_ff441f.
        String text = String.format(Locale.getDefault(), getContext().getResources().getString(R.string.send_message), taskManager.getDisplayProgress(46));
        RxTextTool.newBuilder(text)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.common_color_999999)).append(text)
                .setImageResource(R.mipmap.red_package).append("+2元")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.common_color_ff441f))
                .applyTo(redPackageView);
    }

    /**
     * click_send_message is logged first, even when there is no listener or the text is blank.
     * With a listener, blank text only shows the no_empty toast and keeps the field. Any other
     * text leads to the field being cleared after the branch.
     */
    private void sendMessage(){
        // 打点
        HashMap<String,String> mip=new HashMap<>();
        mip.put("user_id",String.valueOf(YzUserManager.getUid()));
        mip.put("anchor_id",anchorId);
        MobclickAgent.onEvent(BaseApplication.getInstance(),"click_send_message",mip);
        if (sendClickListener != null) {
            if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
                ToastUtils.showToast(getContext().getResources().getString(R.string.no_empty));
            } else {
                // With mentions in the field, the real text must be longer than the first
                // mentioned user's name plus 3, so a bare mention is refused. For example, the
                // name "abc" needs real text longer than 6 characters. The mention list is then
                // reset and the field cleared whether or not the message was sent.
                if (contentEditText.getRealUserList() != null && contentEditText.getRealUserList().size() > 0) {
                    if (contentEditText.getRealText().length() > (contentEditText.getRealUserList().get(0).getUserName().length() + 3)) {
                        String sss=contentEditText.getRealText().trim();
                        sendClickListener.onSendClick(barrageSwitch.isChecked(), allRoomMode, sss, contentEditText, hasBarrageQuota());
                    } else {
                        ToastUtils.showToast(getContext().getResources().getString(R.string.no_empty));
                    }
                    contentEditText.setModelList(null,null);
                } else {
                    // Without mentions, the trimmed real text is sent. The quota flag is read at
                    // send time from the stored count for the current mode.
                    String ss=contentEditText.getRealText().trim();
                    sendClickListener.onSendClick(barrageSwitch.isChecked(), allRoomMode, ss, contentEditText, hasBarrageQuota());
                }
                contentEditText.setText("");
            }
        }
    }
    /**
     * Closes the record edit dialog together with its keyboard and hides this dialog's keyboard
     * before dismissing. closeDialog skips these steps by calling super.dismiss directly.
     */
    @Override
    public void dismiss() {
        if (recordEditDialog != null) {
            recordEditDialog.dismissWithKeyboard();
        }
        KeyboardUtils.hideSoftInput(contentEditText);
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and kept in rootView, which the record-area methods query
        // later.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_input, null, false);
        setContentView(rootView);
        initViews(rootView);
        Window dialogWindow = getWindow();
        // Width is set to the screen width and height to a fixed 84dp, with bottom gravity.
        // expandRecordArea adds the keyboard height to this, and collapseRecordArea returns to
        // 84dp.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = SizeUtils.dp2px(84);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * Builds the saved-phrase list only once. Later calls skip the block because recordAdapter is
     * already set, so the background keeps the height from the first keyboardHeight.
     */
    private void setupRecordView(int keyboardHeight) {
        if (rootView == null) {
            return;
        }
        if (recordAdapter == null) {
            View recordBackground = rootView.findViewById(R.id.bg_record);
            ViewGroup.LayoutParams layoutParams = recordBackground.getLayoutParams();
            layoutParams.height = keyboardHeight;
            recordBackground.setLayoutParams(layoutParams);
            // The add icon opens the edit dialog with index -1, which the change listener treats
            // as an append.
            rootView.findViewById(R.id.iv_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editingRecord = true;
                    collapseRecordArea();
                    showRecordEditDialog(-1, "");
                }
            });
            RecyclerView recordRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_record);
            recordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The record adapter gets its own list from loadRecordMessages, separate from the list
            // behind the quick strip, plus the cap from getMaxQuickCount.
            recordAdapter = new InputRecordAdapter(loadRecordMessages(), getMaxQuickCount());
            // Tapping a saved phrase sends it at once without touching the input field.
            // ClickUtils.isRapidClick drops repeated taps.
            recordAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (ClickUtils.isRapidClick()) {
                    return;
                }
                sendText(recordAdapter.getItem(position));
            });
            recordAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (ClickUtils.isRapidClick()) {
                    return;
                }
                if (view.getId() == R.id.iv_edit) {
                    editingRecord = true;
                    collapseRecordArea();
                    showRecordEditDialog(position, recordAdapter.getItem(position));
                } else if (view.getId() == R.id.iv_delete) {
                    // Removes the row and saves the whole remaining list. The quick strip is not
                    // updated here.
                    recordAdapter.remove(position);
                    YzUserManager.saveInputRecord(recordAdapter.getData());
                } else {
                    view.getId();
                }
            });
            recordRecyclerView.setAdapter(recordAdapter);
        }
    }

    /**
     * Order matters here. inputType overrides allRoomMode and barrageEnabled before the switch,
     * label and hint are set from them. setChecked runs before the change listener is attached, so
     * the initial state logs no click_danmu_button event and reaches no barrageClickListener.
     */
    private void initViews(View view) {
        setupQuickMessages(view);
        if (inputType == 2) {
            allRoomMode = true;
            barrageEnabled = true;
        } else if (inputType == 1) {
            allRoomMode = false;
            barrageEnabled = true;
        }
        labelView = view.findViewById(R.id.tv_label);
        labelContainer = view.findViewById(R.id.fl_lab);
        contentEditText = view.findViewById(R.id.et_content);
        redPackageView = view.findViewById(R.id.red_package_tv);
        barrageSwitch = view.findViewById(R.id.sb_barrage);
        // The thumb drawable is chosen by LanguageUtil.isChinese().
        barrageSwitch.setThumbDrawable(LanguageUtil.isChinese() ? getContext().getDrawable(R.drawable.live_selector_input_dialog_btn) : getContext().getDrawable(R.drawable.live_selector_input_dialog_btn_en));
        sendView = view.findViewById(R.id.tv_send);
        if (barrageSwitchHidden) {
            barrageSwitch.setVisibility(View.GONE);
        }
        barrageSwitch.setChecked(barrageEnabled);
        if (barrageEnabled) {
            labelContainer.setVisibility(View.VISIBLE);
        } else {
            labelContainer.setVisibility(View.GONE);
        }
        // The cursor is placed at the end, and the send button is armed by hand because the text
        // watcher is not attached yet.
        if (!TextUtils.isEmpty(initialText)) {
            contentEditText.setText(initialText);
            contentEditText.setSelection(initialText.length());
            sendView.setSelected(true);
        }
        refreshInputState();
        // Each toggle logs click_danmu_button, stores the new state, notifies
        // barrageClickListener, then refreshes the label and hint.
        barrageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            HashMap<String,String> mipS=new HashMap<>();
            mipS.put("user_id",String.valueOf(YzUserManager.getUid()));
            mipS.put("anchor_id",anchorId);
            MobclickAgent.onEvent(BaseApplication.getInstance(),"click_danmu_button",mipS);
            barrageEnabled = isChecked; // 是否发送弹幕
            if (barrageClickListener != null) {
                barrageClickListener.onBarrageClick(barrageEnabled);
            }
            refreshInputState();
        });
        // Each tap flips between all-room and room mode. refreshInputState then swaps the label
        // text and the hint.
        labelContainer.setOnClickListener(view1 -> {
            allRoomMode = !allRoomMode; // 全站或个人
            if (roomSwitchListener != null) {
                roomSwitchListener.onRoomSwitch(allRoomMode);
            }
            refreshInputState();
        });
        // Touching the field collapses the saved-phrase area and clears recordExpanded. Returning
        // false lets the EditText still handle the touch itself.
        contentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                collapseRecordArea();
                recordExpanded = false;
                return false;
            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    sendView.setSelected(false);
                    if (!TaskManager.getInstance().isTaskEnabled(46)) {
                        return;
                    }
                    if (YzUserManager.getStoredIntValue("key_barrage_count_all_room") > 0 && YzUserManager.getStoredIntValue("key_barrage_count_room") > 0) {
                        return;
                    }
                    redPackageView.setVisibility(View.VISIBLE);
                } else {
                    sendView.setSelected(true);
                    redPackageView.setVisibility(View.GONE);
                }
            }
        });
        // Acts only while the button is selected, which means the field holds non-blank text.
        sendView.setOnClickListener(view12 -> {
            if (sendView.isSelected()){
                sendMessage();
            }
        });
        // The IME send action calls sendMessage without checking the button state. sendMessage
        // rejects blank text itself.
        contentEditText.setOnEditorActionListener((view13, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
                return true;
            }
            return false;
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // The listener receives whatever trimmed text is left, which is empty after a successful
        // send.
        setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDialogDismiss(contentEditText, contentEditText.getText().toString().trim());
            }
        });
    }

    /**
     * True only when the stored count for the current mode is positive. For example, all-room mode
     * with key_barrage_count_all_room at 0 gives false even when the room count is positive.
     */
    private boolean  hasBarrageQuota() {
        if (allRoomMode && YzUserManager.getStoredIntValue("key_barrage_count_all_room") > 0) {
            return true;
        } else if (!allRoomMode && YzUserManager.getStoredIntValue("key_barrage_count_room") > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns five fixed phrases. The second is read from the top activity's resources rather than
     * the dialog's context.
     */
    private List<String> buildDefaultMessages() {
        List<String> defaultMessages;
        defaultMessages = new ArrayList<>();
        defaultMessages.add(getContext().getResources().getString(R.string.hello));
        defaultMessages.add(ActivityUtils.getTopActivity().getResources().getString(R.string.zhubo_nice));
        defaultMessages.add(getContext().getResources().getString(R.string.hahaha));
        defaultMessages.add("666666");
        defaultMessages.add(getContext().getResources().getString(R.string.like_you));
        return defaultMessages;
    }

    /**
     * Falls back to the defaults when the stored list is null or empty, so both the strip and the
     * list start with entries.
     */
    private List<String> loadRecordMessages() {
        List<String> recordMessages = YzUserManager.getInputRecords();
        if (recordMessages == null || recordMessages.size() == 0) {
            recordMessages = buildDefaultMessages();
        }
        return recordMessages;
    }

    /**
     * More works as a toggle. When the area is open, it collapses it, clears the flag and reopens
     * the keyboard. When the area is closed, it only sets the flag and calls moreClickListener,
     * and the window grows later through expandRecordArea.
     */
    private void setupQuickMessages(View view) {
        TextView tvMore = view.findViewById(R.id.tv_more).findViewById(R.id.tv);
        tvMore.setText(getContext().getResources().getString(R.string.more));
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isRapidClick()) {
                    return;
                }
                if (recordExpanded) {
                    collapseRecordArea();
                    recordExpanded = false;
                    KeyboardUtils.showSoftInput(contentEditText);
                } else {
                    recordExpanded = true;
                    if (moreClickListener != null) {
                        moreClickListener.onMoreClick(contentEditText);
                    }
                }
            }
        });
        // Quick phrases scroll horizontally with 8dp gaps.
        RecyclerView rvQuickRecord = view.findViewById(R.id.rv_quick);
        rvQuickRecord.setLayoutManager(new FixLinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        rvQuickRecord.addItemDecoration(new LinearDecoration(SizeUtils.dp2px(8), false, RecyclerView.HORIZONTAL));
        // subList takes at most getMaxQuickCount() entries. The result is a view backed by the
        // source list, so later set() calls on the quick data write through to it.
        List<String> quickMessages = loadRecordMessages();
        quickAdapter = new InputQuickAdapter(quickMessages.subList(0, Math.min(getMaxQuickCount(), quickMessages.size())));
        quickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isRapidClick()) {
                    return;
                }
                sendText(quickAdapter.getItem(position));
            }
        });
        rvQuickRecord.setAdapter(quickAdapter);
    }

    /**
     * The edit dialog and its listener are created once and reused, and setValue loads the index
     * and text on each open. Index -1 appends to the record list only. Any other index rewrites
     * the record list and, when it falls inside the quick strip, the same position there too. The
     * full record list is then saved.
     */
    private void showRecordEditDialog(int index, String content) {
        if (recordEditDialog == null) {
            recordEditDialog = new InputRecordEditDialog(getContext());
            recordEditDialog.setChangeListener(new InputRecordEditDialog.ChangeListener() {
                @Override
                public void change(int index, String content) {
                    if (index == -1) { // add
                        recordAdapter.addData(content);
                    } else {
                        if (index >= 0 && index < quickAdapter.getData().size()) {
                            quickAdapter.getData().set(index, content);
                            quickAdapter.notifyItemChanged(index);
                        }
                        recordAdapter.getData().set(index, content);
                        recordAdapter.notifyItemChanged(index);
                    }
                    YzUserManager.saveInputRecord(recordAdapter.getData());
                }
            });
        }
        recordEditDialog.setValue(index, content);
        recordEditDialog.show();
    }

    /**
     * Acts only after More has set recordExpanded. Height becomes 84dp plus keyboardHeight: at
     * density 3, 84dp is 252px, so an 800px keyboard gives 1052px. Returns whether the area was
     * shown.
     */
    public boolean expandRecordArea(int keyboardHeight) {
        if (recordExpanded) {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = SizeUtils.dp2px(84);
            lp.height = lp.height + keyboardHeight;
            getWindow().setAttributes(lp);
            setupRecordView(keyboardHeight);
            rootView.findViewById(R.id.bg_record).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_record).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_record).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rv_record).setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Restores the 84dp height and hides the four record views. recordExpanded is left as it is,
     * so callers reset it themselves.
     */
    public void collapseRecordArea() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = SizeUtils.dp2px(84);
        getWindow().setAttributes(lp);
        rootView.findViewById(R.id.bg_record).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_record).setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_record).setVisibility(View.GONE);
        rootView.findViewById(R.id.rv_record).setVisibility(View.GONE);
    }

    /**
     * An open edit dialog is closed first. Otherwise the dialog closes only when the record area
     * is not expanded, and with the area expanded nothing happens. super.dismiss skips this
     * class's keyboard hiding.
     */
    public void closeDialog() {
        if (editingRecord) {
            recordEditDialog.dismiss();
            editingRecord = false;
        } else if (!recordExpanded) {
            super.dismiss();
        }
    }

    /**
     * Each setter returns this for chaining. Values that initViews reads take effect only if set
     * before the first show.
     */
    public InputDialog setAllRoomMode(boolean allRoomMode) {
        this.allRoomMode = allRoomMode;
        return this;
    }

    public InputDialog setBarrageSwitchHidden(boolean hidden) {
        this.barrageSwitchHidden = hidden;
        return this;
    }

    public InputDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public InputDialog setAnchorId(String anchorId) {
        this.anchorId = anchorId;
        return this;
    }

    public InputDialog setBarrageEnabled(boolean barrageEnabled) {
        this.barrageEnabled = barrageEnabled;
        return this;
    }

    public InputDialog setBarrageTypeClickListener(OnBarrageTypeClickListener listener) {
        this.barrageTypeClickListener = listener;
        return this;
    }

    public InputDialog setBarrageClickListener(OnBarrageClickListener listener) {
        this.barrageClickListener = listener;
        return this;
    }

    public InputDialog setDismissListener(OnDialogDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public InputDialog setInitialText(String initialText) {
        this.initialText = initialText;
        return this;
    }

    public InputDialog setSendClickListener(OnSendClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
        return this;
    }

    public InputDialog setRoomSwitchListener(OnRoomSwitchListener roomSwitchListener) {
        this.roomSwitchListener = roomSwitchListener;
        return this;
    }

    public InputDialog setMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
        return this;
    }

    /**
     * Logs the same click_send_message event and passes the text with every flag set to false. The
     * input field's content is left unchanged.
     */
    private void sendText(String text) {
        HashMap<String,String> mapS=new HashMap<>();
        mapS.put("user_id",String.valueOf(YzUserManager.getUid()));
        mapS.put("anchor_id",anchorId);
        MobclickAgent.onEvent(BaseApplication.getInstance(),"click_send_message",mapS);
        if (null != sendClickListener) {
            sendClickListener.onSendClick(false, false, text, contentEditText, false);
        }
    }

    /**
     * The label text follows the mode. With barrage on, the label shows, the red-package line
     * hides, and the hint is the free prompt when the mode's stored count is positive. Otherwise
     * the hint is shuo in all-room mode or the live room id in room mode. With barrage off, the
     * label hides, the hint becomes shuo, and updateRedPackageHint may then clear it and show the
     * red-package line instead.
     */
    public void refreshInputState() {
        if (allRoomMode) { // 判断输入框显示什么提示文字
            labelView.setText(getContext().getResources().getString(com.yz.live.calrovex.R.string.quanzhan));
            if (barrageEnabled) {// 显示可否发弹幕
                redPackageView.setVisibility(View.GONE);
                labelContainer.setVisibility(View.VISIBLE);
                if (YzUserManager.getStoredIntValue("key_barrage_count_all_room") > 0) {
                    contentEditText.setHint(getContext().getResources().getString(R.string.quanzhan_mianfei));
                } else { // 没权限时是什么提示
                    contentEditText.setHint(getContext().getResources().getString(com.yz.live.calrovex.R.string.shuo));
                }
            } else {
                labelContainer.setVisibility(View.GONE);
                contentEditText.setHint(getContext().getResources().getString(com.yz.live.calrovex.R.string.shuo));
                updateRedPackageHint();
            }
        } else { // 判断输入框显示什么提示文字
            labelView.setText(getContext().getResources().getString(com.yz.live.calrovex.R.string.room));
            if (barrageEnabled) {// 显示可否发弹幕
                redPackageView.setVisibility(View.GONE);
                labelContainer.setVisibility(View.VISIBLE);
                if (YzUserManager.getStoredIntValue("key_barrage_count_room") > 0) {
                    contentEditText.setHint(getContext().getResources().getString(R.string.quanzhan_mianfei__room));
                } else { // 没权限时是什么提示
                    contentEditText.setHint(AppCache.getLiveRoomId());
                }
            } else {
                labelContainer.setVisibility(View.GONE);
                contentEditText.setHint(getContext().getResources().getString(com.yz.live.calrovex.R.string.shuo));
                updateRedPackageHint();
            }
        }
    }

    public RichEditText getContentEditText() {
        return contentEditText;
    }

    /**
     * The cap of 5 limits the quick strip and is also passed to the record adapter.
     */
    private int getMaxQuickCount() {
        return 5;
    }
}
