/*
 * Shows a live-room red packet in one dialog that is either a grab form or a result view, picked
 * from the response bean passed in. bindData copies the packet's source and type into the views,
 * then updateState picks one of three screens in priority order: already grabbed, not qualified or
 * wrong command, or grabbable. The grab button and the task link only pass work to the CallBack,
 * which the caller must set; the dialog itself sends no request. updateData swaps in a new bean
 * and roomId and, once the views exist, rebinds the same dialog in place.
 */
package com.yz.live.calrovex.ui.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.RobRedPacketItemBean;
import com.yz.live.calrovex.bean.RobRedPacketResponseBean;
import com.yz.live.calrovex.ui.adapter.RobRedPacketAdapter;

import java.util.List;

/**
 * 抢红包弹窗
 */
public class RobRedPacketDialog extends Dialog {

    /**
     * The fields from here down to the grab button belong to the grab screen, held inside
     * robLayout.
     */
    public ConstraintLayout robLayout;
    public RoundedImageView headImage;
    public TextView titleText;
    public TextView conditionText;
    public EditText commandEdit;
    public TextView commandTipText;
    public TextView copyCommandText;
    public TextView goTaskText;
    public ImageView robButton;

    /**
     * The fields from here to robResultLayout belong to the result screen; only one of the two
     * layouts is visible at a time.
     */
    public ImageView resultBg;
    public RoundedImageView resultHeadImage;
    public TextView resultTitleText;
    public TextView robCountText;
    public TextView robCountUnitText;
    public TextView robSlowText;
    public TextView robAwardText;
    public TextView resultListTitleText;
    public RecyclerView robListView;
    public ConstraintLayout robResultLayout;

    /**
     * The current packet state. It is read by every listener at click or typing time, so
     * updateData takes effect without re-registering listeners.
     */
    public RobRedPacketResponseBean responseBean;
    public RobRedPacketAdapter adapter;

    public int roomId;
    /**
     * Copied from responseBean in bindData. 0 selects the money-style packet (its own backgrounds,
     * MysteryPrivilege avatar, amount display); any other value selects the sender-user style with
     * award text.
     */
    public int source;
    public CallBack callBack;

    /**
     * Only stores the arguments; the views are not built until onCreate, and bindData runs there.
     */
    public RobRedPacketDialog(@NonNull Context context, int roomId, RobRedPacketResponseBean responseBean) {
        super(context, R.style.CommonYouthTipDialogStyle);
        this.roomId = roomId;
        this.responseBean = responseBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_rob_red_packet);

        initViews();
        // initViews must run first, because bindData and the state methods write to the view
        // fields it fills.
        bindData();
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        robLayout = findViewById(R.id.cl_rob);
        headImage = findViewById(R.id.riv_head);
        titleText = findViewById(R.id.tv_red_packet_title);
        conditionText = findViewById(R.id.tv_red_packet_condition);
        commandEdit = findViewById(R.id.edit_command);
        commandTipText = findViewById(R.id.tv_command_tip);
        copyCommandText = findViewById(R.id.tv_copy_command);
        goTaskText = findViewById(R.id.tv_go_task);
        robButton = findViewById(R.id.tv_rob);

        resultBg = findViewById(R.id.iv_result_bg);
        resultHeadImage = findViewById(R.id.riv_result_head);
        resultTitleText = findViewById(R.id.tv_red_packet_result_title);
        robCountText = findViewById(R.id.rob_count);
        robCountUnitText = findViewById(R.id.rob_count_unit);
        robSlowText = findViewById(R.id.rob_slow);
        robAwardText = findViewById(R.id.rob_award);
        resultListTitleText = findViewById(R.id.tv_result_list_title);
        robListView = findViewById(R.id.rv_rob_list);
        robResultLayout = findViewById(R.id.cl_rob_result);

        robListView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RobRedPacketAdapter();
        robListView.setAdapter(adapter);

        commandEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when the typed text exactly equals the command, the
                // packet is not yet grabbed, and the user is qualified. The watcher changes only
                // the button; the layout and goTaskText stay as the last state method left them.
                if (!s.toString().equals(responseBean.getPassVerify())
                        || responseBean.isRobed() || !responseBean.isQualified()) {
                    robButton.setAlpha(0.3f);
                    robButton.setEnabled(false);
                } else {
                    robButton.setAlpha(1.0f);
                    robButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        robButton.setOnClickListener(v -> {
            // The mute cooldown applies only to command packets (type 0); other types go straight
            // to the callback.
            if (responseBean.getType() == 0) {
                if (isInCooldown()) {
                    return;
                }
            }
            if (callBack != null) {
                // Passes the typed text as the verify value along with the type and source, so the
                // caller can build the grab request.
                callBack.doRob(roomId, commandEdit.getText().toString(), responseBean.getType(), source);
            }
        });

        copyCommandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // Copies the command itself, not the typed text; the toast shows only when a
                    // clipboard service was returned.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, responseBean.getPassVerify()));
                    ToastUtils.showToast(getContext().getResources().getString(R.string.copy_kouling_sucess));
                }
            }
        });
    }

    private void bindData() {
        // With no bean there is nothing to show, so the dialog closes before any field is read.
        if (responseBean == null) {
            dismiss();
            return;
        }
        source = responseBean.getSource();
        robLayout.setBackgroundResource(source == 0 ? R.drawable.live_ic_rob_red_packet_bg : R.drawable.live_ic_system_rob_red_packet_bg);
        resultBg.setImageResource(source == 0 ? R.drawable.live_ic_red_packet_result_title_bg : R.drawable.live_ic_system_red_packet_result_title_bg);

        // Clears any command left from a previous bean. This fires the TextWatcher, but
        // updateState runs afterward and sets the final button state.
        commandEdit.setText("");
        if (responseBean.getType() == 0) {
            commandEdit.setVisibility(View.VISIBLE);
            commandTipText.setVisibility(View.VISIBLE);
            copyCommandText.setVisibility(View.VISIBLE);
            // The tip shows the expected command after the localized label, so the user can read
            // or copy it.
            commandTipText.setText(getContext().getResources().getString(R.string.kouling) + responseBean.getPassVerify());
        } else {
            commandEdit.setVisibility(View.GONE);
            commandTipText.setVisibility(View.GONE);
            copyCommandText.setVisibility(View.GONE);
        }

        updateState();
    }

    private void updateState() {
        // Priority: a grabbed packet always shows results, even if not qualified. For example,
        // isRobed true with isQualified false shows the result screen.
        if (responseBean.isRobed()) {
            showResultState();
        } else if (!responseBean.isQualified()) {
            showUnqualifiedState();
        } else {
            // Right after bindData the field is empty, so a command packet opens dimmed. Typing
            // the exact command re-enables the button through the watcher.
            if (responseBean.getType() == 0 && !commandEdit.getText().toString().equals(responseBean.getPassVerify())) {
                // 口令不正确
                showUnqualifiedState();
            } else {
                showRobbableState();
            }
        }
    }

    private void showRobbableState() {
        robLayout.setVisibility(View.VISIBLE);
        robResultLayout.setVisibility(View.GONE);

        robButton.setAlpha(1.0f);
        robButton.setEnabled(true);

        if (source == 0) {
            MysteryPrivilege.loadAvatar(responseBean.isPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : responseBean.getSenderHeaderImageOriginal(), headImage);
        } else {
            RobRedPacketResponseBean.SendUser sendUser = responseBean.getSendUser();
            GlideApp.with(headImage).load(sendUser.getHeaderImageOriginal()).into(headImage);
        }
        // Limit types 0, 1 and 2 set the condition text; any other value leaves whatever text the
        // view already had.
        switch (responseBean.getLimitType()) {
            case 0:
                conditionText.setText("");
                break;
            case 1:
                conditionText.setText(getContext().getResources().getString(R.string.lingqutiaojian));
                break;
            case 2:
                conditionText.setText(getContext().getResources().getString(R.string.lingqutiaojian1));
                break;
        }
        titleText.setText(responseBean.getSenderTipString());
        goTaskText.setVisibility(View.GONE);
    }

    private void showUnqualifiedState() {
        robLayout.setVisibility(View.VISIBLE);
        robResultLayout.setVisibility(View.GONE);

        robButton.setAlpha(0.3f);
        robButton.setEnabled(false);

        titleText.setText(responseBean.getSenderTipString());

        if (source == 0) {
            MysteryPrivilege.loadAvatar(responseBean.isPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : responseBean.getSenderHeaderImageOriginal(), headImage);
        } else {
            RobRedPacketResponseBean.SendUser sendUser = responseBean.getSendUser();
            GlideApp.with(headImage).load(sendUser.getHeaderImageOriginal()).into(headImage);
        }

        switch (responseBean.getLimitType()) {
            case 0:
                conditionText.setText("");
                break;
            case 1:
                conditionText.setText(getContext().getResources().getString(R.string.lingqutiaojian));
                break;
            case 2:
                conditionText.setText(getContext().getResources().getString(R.string.lingqutiaojian1));
                break;
        }

        // This screen is also used for a qualified user whose command does not match yet. In that
        // case the task link stays hidden, and it shows only when the user is not qualified.
        if (!responseBean.isQualified()) {
            goTaskText.setVisibility(View.VISIBLE);
            goTaskText.setOnClickListener(v -> {
                if (callBack != null) {
                    // Only limit type 2 has a task action (sending a gift). Every other type just
                    // closes the dialog.
                    switch (responseBean.getLimitType()) {
                        case 2: callBack.goSendGift(); break;
                        default: break;
                    }
                }
                dismiss();
            });
        } else {
            goTaskText.setVisibility(View.GONE);
        }
    }

    private void showResultState() {
        robLayout.setVisibility(View.GONE);
        robResultLayout.setVisibility(View.VISIBLE);

        resultTitleText.setText(responseBean.getSenderTipString());

        if (source == 0) {
            MysteryPrivilege.loadAvatar(responseBean.isPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : responseBean.getSenderHeaderImageOriginal(), resultHeadImage);
            // Money packets show an amount, while other sources show award text; the record list
            // and its summary below apply to both.
            showMoneyResult();
        } else {
            RobRedPacketResponseBean.SendUser sendUser = responseBean.getSendUser();
            GlideApp.with(resultHeadImage).load(sendUser.getHeaderImageOriginal()).into(resultHeadImage);
            showAwardText();
        }

        // The adapter gets the source so it can render records in the matching style.
        adapter.refreshWithMode(responseBean.getRecordList(), responseBean.getSource());
        resultListTitleText.setText(getContext().getResources().getString(R.string.honbgao_linqu) + buildRecordSummary());
    }

    private void showMoneyResult() {
        // A positive money value from the response takes precedence. Otherwise the user's own
        // entry in the record list is used, and if neither exists the "too slow" text shows the
        // server reason or the default string.
        if (responseBean.getMoney() > 0) {
            robCountText.setText(String.valueOf(responseBean.getMoney()));
            robCountUnitText.setVisibility(View.VISIBLE);
            robCountText.setVisibility(View.VISIBLE);
            robSlowText.setVisibility(View.GONE);
            robAwardText.setVisibility(View.GONE);
        } else {
            String myRecordText = getMyRecordText();
            if (!TextUtils.isEmpty(myRecordText)) { // 有抢到
                robCountText.setText(myRecordText);
                robCountUnitText.setVisibility(View.VISIBLE);
                robCountText.setVisibility(View.VISIBLE);
                robSlowText.setVisibility(View.GONE);
                robAwardText.setVisibility(View.GONE);
            } else {
                robCountUnitText.setVisibility(View.GONE);
                robCountText.setVisibility(View.GONE);
                robAwardText.setVisibility(View.GONE);
                robSlowText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(responseBean.getReason())) {
                    robSlowText.setText(getContext().getResources().getString(R.string.shouman));
                } else {
                    robSlowText.setText(responseBean.getReason());
                }
            }
        }
    }

    private void showAwardText() {
        // Same fallback order as showMoneyResult, but uses the response message instead of money,
        // and shows the text in robAwardText rather than the count views.
        if (!TextUtils.isEmpty(responseBean.getMsg())) { // 抢中
            robAwardText.setText(responseBean.getMsg());
            robCountUnitText.setVisibility(View.GONE);
            robCountText.setVisibility(View.GONE);
            robSlowText.setVisibility(View.GONE);
            robAwardText.setVisibility(View.VISIBLE);
        } else {
            String myRecordText = getMyRecordText();
            if (!TextUtils.isEmpty(myRecordText)) { // 有抢到礼物
                robAwardText.setText(myRecordText);
                robCountUnitText.setVisibility(View.GONE);
                robCountText.setVisibility(View.GONE);
                robSlowText.setVisibility(View.GONE);
                robAwardText.setVisibility(View.VISIBLE);
            } else {
                robCountUnitText.setVisibility(View.GONE);
                robCountText.setVisibility(View.GONE);
                robAwardText.setVisibility(View.GONE);
                robSlowText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(responseBean.getReason())) {
                    robSlowText.setText(getContext().getResources().getString(R.string.shouman));
                } else {
                    robSlowText.setText(responseBean.getReason());
                }
            }
        }
    }

    private boolean isInCooldown() {
        long prohibitTime = YzUserManager.getProhibitTime();
        long currentTime = System.currentTimeMillis();
        // 10 × 60 × 1000 = 600000 ms. A stored prohibit time of 5 minutes ago gives a difference
        // of 300000, which is below 600000, so the click is blocked with a toast.
        long overTime = 10 * 60 * 1000;
        boolean isProhibitTime = false;
        if (currentTime - prohibitTime < overTime) { // 禁言后10分钟内
            isProhibitTime = true;
        }
        if (isProhibitTime) {
            ToastUtils.showToast(getContext().getResources().getString(R.string.jinyan_shouhou));
            return true;
        }
        return false;
    }

    private String getMyRecordText() {
        // Returns the first record whose user id matches the logged-in user: its money as text for
        // source 0, or its message otherwise. Returns null when the list is null, empty or has no
        // match.
        List<RobRedPacketItemBean> recordList = responseBean.getRecordList();
        if (recordList != null && recordList.size() > 0) {
            for (RobRedPacketItemBean bean : recordList) {
                if (bean.getUserId() == YzUserManager.getUid()) {
                    return source == 0 ? String.valueOf(bean.getMoney()) : bean.getMsg();
                }
            }
        }
        return null;
    }

    private int getTotalRecordMoney() {
        // Sums money over every record; a null or empty list gives 0.
        int money = 0;
        if (responseBean.getRecordList() != null) {
            for (RobRedPacketItemBean bean : responseBean.getRecordList()) {
                money += bean.getMoney();
            }
        }
        return money;
    }

    private String buildRecordSummary() {
        // Builds the label, then grabbed count, a slash, and the total. For example, source 0 with
        // 3 records of 10 packets and money 5 + 5 + 10 gives the label, then "3/10", the unit
        // string, then "20/100" for a total of 100, then the coin unit.
        StringBuilder stringBuilder = new StringBuilder().append(getContext().getString(R.string.yiliangqu)).append(responseBean.getRecordList() == null ? 0 : responseBean.getRecordList().size()).append("/");
        if (source == 0) {
            stringBuilder.append(responseBean.getQuantity()).append(getContext().getResources().getString(R.string.ge_gong)).append(getTotalRecordMoney()).append("/").append(responseBean.getTotalMoney()).append(getContext().getString(R.string.bi));
        } else {
            stringBuilder.append(responseBean.getTotalNum()).append(getContext().getString(R.string.ge));
        }
        return stringBuilder.toString();
    }

    public void updateData(int roomId, RobRedPacketResponseBean responseBean) {
        this.roomId = roomId;
        this.responseBean = responseBean;
        // robLayout is null until onCreate runs. Before then only the fields are stored, and
        // onCreate binds the new bean itself.
        if (robLayout != null) {
            bindData();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the host. doRob must perform the actual grab and later supply a new bean
     * through updateData; goSendGift handles the gift task for limit type 2.
     */
    public interface CallBack {
        void goSendGift();
        void doRob(int roomId, String verify, int type, int source);
    }
}
