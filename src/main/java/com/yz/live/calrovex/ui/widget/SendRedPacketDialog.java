/*
 * A full-screen dialog that lets a viewer in a live room fill in a red packet and send it to the
 * server for this dialog's room id. The packet has a count, a coin total, a command text for tab
 * 0, and a limit on who may claim it. Three stacked panels (settings, rules, success) are switched
 * by setting their visibility. Every edit in the three input fields and every tab change re-runs
 * validation, which rewrites the hint texts and marks the send button selected only when all
 * checks pass. While the dialog is attached to a window it listens on EventBus for coin balance
 * changes, then refreshes the balance line and re-runs validation.
 */
package com.yz.live.calrovex.ui.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.CoinBalanceChangeEvent;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.CenterAlignImageSpan;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.event.RefreshLiveRoomBalanceEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发红包
 */
public class SendRedPacketDialog extends Dialog {

    /**
     * Sent unchanged as the "roomId" request parameter.
     */
    public final String roomId;
    /**
     * Needed by show() to bind ImmersionBar to both the activity and this dialog.
     */
    public Activity activity;

    /**
     * Only stores arguments; all view fields stay null until onCreate runs initViews, which
     * happens on the first show().
     */
    public SendRedPacketDialog(@NonNull Activity activity, String roomId) {
        super(activity, R.style.CommonYouthTipDialogStyle);
        this.roomId = roomId;
        this.activity = activity;
    }

    public FrameLayout rootFrame;
    public RelativeLayout rootLayout;

    //发红包设置
    public ConstraintLayout sendSettingLayout;
    public ImageView questionIcon;
    public ImageView settingCloseIcon;
    public TextView titleText;
    public CommonTabLayout tabLayout;
    public View countBackground;
    public TextView countTitle;
    public TextView countUnit;
    public EditText countEdit;
    public TextView countTip;
    public View coinsBackground;
    public TextView coinsTitle;
    public TextView coinsUnit;
    public EditText coinsEdit;
    public TextView coinsTip;
    public TextView remainText;
    public EditText commandEdit;
    public TextView commandTip;
    public TextView ruleTitle;
    public RadioGroup ruleGroup;
    public RadioButton noneRadio;
    public RadioButton followRadio;
    public RadioButton giftRadio;
    public TextView sendTip2;
    public TextView sendButton;

    //红包规则
    public ConstraintLayout ruleLayout;
    public ImageView backIcon;
    public TextView ruleText;
    public TextView ruleContent;
    public TextView ruleTip;
    public TextView ruleTipContent;

    //发送成功
    public ConstraintLayout successLayout;
    public ImageView successIcon;
    public TextView successTip1;
    public TextView successTip2;
    public TextView commandPreview;
    public TextView successTip3;
    public ImageView successCloseIcon;

    /**
     * A new instance is created on every show() call.
     */
    public ImmersionBar immersionBar;

    /**
     * Must run after setContentView, since every lookup reads the inflated layout. It also wires
     * every click, tab and radio listener.
     */
    private void initViews() {
        rootFrame = findViewById(R.id.fl_root);
        rootLayout = findViewById(R.id.rl_root);
        sendSettingLayout = findViewById(R.id.cl_send_setting);
        ruleLayout = findViewById(R.id.cl_rule);
        successLayout = findViewById(R.id.cl_send_success);

        questionIcon = findViewById(R.id.iv_question);
        settingCloseIcon = findViewById(R.id.iv_setting_close);
        titleText = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tab_layout);
        countBackground = findViewById(R.id.view_bg_count);
        countTitle = findViewById(R.id.tv_count_title);
        countUnit = findViewById(R.id.tv_count_unit);
        countEdit = findViewById(R.id.edit_count);
        countTip = findViewById(R.id.tv_count_tip);
        coinsBackground = findViewById(R.id.view_bg_coins);
        coinsTitle = findViewById(R.id.tv_coins_title);
        coinsUnit = findViewById(R.id.tv_coins_unit);
        coinsEdit = findViewById(R.id.edit_coins);
        coinsTip = findViewById(R.id.tv_coins_tip);
        remainText = findViewById(R.id.tv_remain);
        commandEdit = findViewById(R.id.edit_command);
        commandTip = findViewById(R.id.tv_command_tip);
        ruleTitle = findViewById(R.id.tv_rule_title);
        ruleGroup = findViewById(R.id.rg_rule);
        sendButton = findViewById(R.id.tv_send);

        backIcon = findViewById(R.id.iv_back);
        ruleText = findViewById(R.id.tv_rule);
        ruleContent = findViewById(R.id.tv_rule_content);
        ruleTip = findViewById(R.id.tv_rule_tip);
        ruleTipContent = findViewById(R.id.tv_rule_tip_content);

        successIcon = findViewById(R.id.iv_send_success);
        successTip1 = findViewById(R.id.tv_send_success_tip1);
        successTip2 = findViewById(R.id.tv_send_success_tip2);
        commandPreview = findViewById(R.id.tv_command_preview);
        successTip3 = findViewById(R.id.tv_send_success_tip3);
        successCloseIcon = findViewById(R.id.iv_send_success_close);

        sendTip2 = findViewById(R.id.tv_send_tip2);
        noneRadio = findViewById(R.id.rb_rule_none);
        followRadio = findViewById(R.id.rb_rule_follow);
        giftRadio = findViewById(R.id.rb_rule_gift);

        // Matches the initial limitType of 0, so the radio state and the sent value agree before
        // any user choice.
        noneRadio.setChecked(true);

        // An empty listener makes the rules panel clickable, so taps on it are consumed there
        // instead of falling through to the views behind it.
        ruleLayout.setOnClickListener(v -> {
        });

        // The insertion order fixes the tab indexes 0, 1 and 2. The click handler sends that index
        // as redEnvelopType, and applyTabModeView and showSuccessView switch on it.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new Tab(getContext().getResources().getString(R.string.hongbao_kouling1)));
        tabEntities.add(new Tab(getContext().getResources().getString(R.string.hongbao_shouqi)));
        tabEntities.add(new Tab(getContext().getResources().getString(R.string.hongbao_daojishi)));
        tabLayout.setTabData(tabEntities);
        tabLayout.setCurrentTab(0);

        // Validation is re-run on a tab change because the command rule only applies on tab 0.
        // Switching to tab 1 or 2 can therefore make the button valid without any new input.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                applyTabModeView(position);
                refreshSendState();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Keeps limitType in step with the checked radio; an id not listed here leaves the
        // previous value in place.
        ruleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_rule_none) {//0`不限；
                    limitType = 0;
                } else if (checkedId == R.id.rb_rule_follow) {//1`仅限粉丝；
                    limitType = 1;
                } else if (checkedId == R.id.rb_rule_gift) {//2`送过礼物；
                    limitType = 2;
                }
            }
        });

        //问号
        questionIcon.setOnClickListener(v -> {
            // The settings panel becomes INVISIBLE rather than GONE, so it keeps its layout space
            // while the rules panel is on top.
            sendSettingLayout.setVisibility(View.INVISIBLE);
            ruleLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
        });
        //窗口外部关闭
        rootFrame.setOnClickListener(v -> {
            dismiss();
        });
        // Consumes taps inside the card, so only taps on the surrounding frame reach the
        // dismissing listener above.
        rootLayout.setOnClickListener(v -> {
        });
        //充值
        coinsTip.setOnClickListener(v -> {
            // updateCoinsTip enables this tip only when the entered total exceeds the balance and
            // disables it in every other case, so this route works only in that state.
            ARouter.getInstance().build("/user/myCoins").navigation(getContext());
        });
        //返回
        backIcon.setOnClickListener(v -> {
            sendSettingLayout.setVisibility(View.VISIBLE);
            ruleLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
        });

        settingCloseIcon.setOnClickListener(v -> {
            dismiss();
        });

        successCloseIcon.setOnClickListener(v -> {
            dismiss();
        });

        //发送
        sendButton.setOnClickListener(v -> {
            // The selected state marks valid input; the enabled state is used separately to block
            // repeat sends while a request is in flight.
            if (!sendButton.isSelected()) {
                return;
            }
            // Validates again right before sending, because the balance read from YzUserManager
            // may have changed since the last keystroke.
            if (!updateSendButtonState()) {
                return;
            }
            String command = commandEdit.getText().toString();
            // The banned-word check runs only on tab 0, the only tab whose request carries the
            // command text.
            if (tabLayout.getCurrentTab() == 0 && checkBannedWords(command)) {
                return;
            }
            // Values are the raw field texts: count and totalMoney go out exactly as typed, and
            // redEnvelopType is the tab index as a string. For example, tab 0 with count "10" and
            // coins "3000" sends redEnvelopType "0" plus passVerify.
            final Map<String, String> map = new HashMap<>();
            map.put("count", countEdit.getText().toString());
            map.put("redEnvelopType", tabLayout.getCurrentTab() + "");
            map.put("roomId", roomId);
            map.put("totalMoney", coinsEdit.getText().toString());
            map.put("limitType", limitType + "");
            if (tabLayout.getCurrentTab() == 0) {
                map.put("passVerify", command);
            }
            // Re-enabled only in onError; after a success the settings panel is hidden, so the
            // button stays disabled for the rest of this dialog's life.
            sendButton.setEnabled(false);
            ServiceFactory.createService(LiveApiService.class)
                    .sendRedPacket(map)
                    .compose(new RemoteTransformer<BaseResponse.ErrorResponse>())
                    .subscribe(new ToastObserver<BaseResponse.ErrorResponse>() {
                        @Override
                        public void onCatchNext(BaseResponse.ErrorResponse errorResponse) throws Exception {
                            // Posted on every successful response, even when the dialog has
                            // already been dismissed, so the room's balance display still
                            // refreshes.
                            EventBus.getDefault().post(new RefreshLiveRoomBalanceEvent());
                            // The response can arrive after the user closed the dialog, so the
                            // panels are switched only while it is still showing.
                            if (isShowing()) {
                                showSuccessView(map);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            sendButton.setEnabled(true);
                        }
                    });
        });
    }

    /**
     * Resets the dialog to the settings panel and attaches watchers, so every keystroke in the
     * three fields re-runs full validation. It must run after initViews, because it uses the
     * fields that method binds.
     */
    private void initTextWatchers() {
        sendSettingLayout.setVisibility(View.VISIBLE);
        ruleLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        //限制watcher
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed digits use a bold 24sp font, and an empty field falls back to the default
                // 14sp typeface so the hint is drawn small.
                if (s.length() > 0) {
                    getCountEdit().setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.akrobat_bold), Typeface.NORMAL));
                    getCountEdit().setTextSize(24);
                } else {
                    getCountEdit().setTypeface(Typeface.DEFAULT);
                    getCountEdit().setTextSize(14);
                }
                refreshSendState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        coinsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    getCoinsEdit().setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.akrobat_bold), Typeface.NORMAL));
                    getCoinsEdit().setTextSize(24);
                } else {
                    getCoinsEdit().setTypeface(Typeface.DEFAULT);
                    getCoinsEdit().setTextSize(14);
                }
                refreshSendState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        commandEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSendState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sets the initial balance line; later updates come from onCoinBalanceChangeEvent.
        remainText.setText(Utils.getApp().getResources().getString(R.string.yebi_yue) + YzUserManager.getChargeCoinBalance());
    }

    /**
     * On a touch-down outside all three input fields, it hides the soft keyboard and moves focus
     * off the focused input field. The event is then always passed to super, so the tap still
     * reaches its target, and events other than ACTION_DOWN pass straight through.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev);
        }
        // Compares the touch point against each field's on-screen bounds as given by
        // getLocationOnScreen.
        if (isTouchInside(getEditViews(), ev)) {
            return super.dispatchTouchEvent(ev);
        }

        if (getEditIds() == null || getEditIds().length == 0) {
            return super.dispatchTouchEvent(ev);
        }

        View currentFocus = getCurrentFocus();
        // Acts only when the focused view is one of this dialog's three input fields; any other
        // focus is left alone.
        if (currentFocus != null && isEditTextWithId(currentFocus, getEditIds())) {
            EditText editText = (EditText) currentFocus;
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                //有些键盘软件，不是标准api来收起键盘，导致focus状态不能清除，需要手动clearFocus
                clearFocusIfMatch(currentFocus, getEditIds());
                //dispatchTouchEvent本来就是清除EditText焦点流程中进来的，此时shouldShowRequestFocus已经是false了。需要手动请求父节点获取焦点
                ViewParent viewParent = editText.getParent();
                // The parent takes focus so focus doesn't pass from the cleared field to another
                // input field.
                if (viewParent != null) {
                    ((ViewGroup) viewParent).requestFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * EventBus throws when one subscriber registers twice, hence the isRegistered check;
     * onDetachedFromWindow undoes this registration.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread because it updates views. It also revalidates, so the button
     * and the coins tip react to the new balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinBalanceChangeEvent(CoinBalanceChangeEvent event) {
        remainText.setText("椰币余额：" + YzUserManager.getChargeCoinBalance());
        updateSendButtonState();
    }

    /**
     * The order matters: the layout must be set before initViews looks up views, and initViews
     * must bind the fields before initTextWatchers uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_dialog_send_red_packet);

        initViews();
        initTextWatchers();
        // Stretching the window to match the screen makes rootFrame cover the whole display, so
        // taps outside the card reach its dismiss listener.
        WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参数值
        params.height = WindowManager.LayoutParams.MATCH_PARENT;    //新高度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;   //新宽度
        getWindow().setAttributes(params);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * The value is sent as the limitType string; it starts at 0 to match the radio checked in
     * initViews.
     */
    public int limitType = 0;//0`不限；1`仅限粉丝；2`送过礼物；

    /**
     * ImmersionBar is set up before super.show(), with its keyboard handling turned off through
     * keyboardEnable(false, ...).
     */
    @Override
    public void show() {

        immersionBar = ImmersionBar.with(activity, this);
        immersionBar.keyboardEnable(false, 34);
        immersionBar.init();

        super.show();

    }

    public EditText getCountEdit() {
        return countEdit;
    }

    public EditText getCoinsEdit() {
        return coinsEdit;
    }

    public TextView getSendButton() {
        return sendButton;
    }

    /**
     * Sets only the field and returns the value passed in; the radio group isn't changed, and its
     * listener overwrites this value on the next check change.
     */
    public int setLimitType(int limitType) {
        this.limitType = limitType;
        return limitType;
    }

    /**
     * Tab entry for CommonTabLayout that carries only a title; both icon getters return 0.
     */
    public class Tab implements CustomTabEntity {
        public String title;

        public Tab(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    /**
     * The mode is the tab index. Each case animates the command field, its tip and sendTip2 toward
     * their shown or hidden state, and any other value leaves them unchanged.
     */
    private void applyTabModeView(int mode) {
        // mode: 0~口令红包，1~手气红包，2~倒计时红包
        switch (mode) {
            case 0:  // 口令红包：显示口令输入相关
                animateVisibility(commandEdit, true);
                animateVisibility(commandTip, true);
                animateVisibility(sendTip2, false);
                break;
            case 1:  // 手气红包：隐藏口令输入相关
                animateVisibility(commandEdit, false);
                animateVisibility(commandTip, false);
                animateVisibility(sendTip2, false);
                break;
            case 2:  // 倒计时红包：隐藏口令输入相关
                animateVisibility(commandEdit, false);
                animateVisibility(commandTip, false);
                animateVisibility(sendTip2, true);
                break;
        }
    }

    /**
     * Reads the same map that the send click built. The redEnvelopType string is mapped back to a
     * tab index, and any unexpected value yields -1, which leaves the success tips as they are.
     */
    private void showSuccessView(final Map<String, String> map) {
        ruleLayout.setVisibility(View.GONE);
        sendSettingLayout.setVisibility(View.INVISIBLE);
        successLayout.setVisibility(View.VISIBLE);

        int tabIndex = -1;
        switch (map.get("redEnvelopType")) {
            case "0":
                tabIndex = 0;
                break;
            case "1":
                tabIndex = 1;
                break;
            case "2":
                tabIndex = 2;
                break;
        }
        switch (tabIndex) {
            case 0:
                // Only a tab 0 request put passVerify in the map, and this is the only branch that
                // reads it.
                commandPreview.setText("" + map.get("passVerify"));
                successTip3.setVisibility(View.VISIBLE);
                commandPreview.setVisibility(View.VISIBLE);
                successTip2.setVisibility(View.GONE);
                break;
            case 1:
                successTip2.setVisibility(View.GONE);
                successTip3.setVisibility(View.GONE);
                commandPreview.setVisibility(View.GONE);

                break;
            case 2:
                successTip2.setVisibility(View.VISIBLE);
                successTip3.setVisibility(View.GONE);
                commandPreview.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * All tips are refreshed first, so every hint is current whatever the result. Through the ||
     * the command tip is only evaluated on tab 0. For example, on tab 1 with count "10" and coins
     * "3000" within balance, the button becomes selected even with an empty command.
     */
    private boolean updateSendButtonState() {
        String count = countEdit.getText().toString();
        String coins = coinsEdit.getText().toString();
        String command = commandEdit.getText().toString();
        boolean isCountOk = updateCountTip(count);
        boolean isCoinsOk = updateCoinsTip(coins);
        boolean isCommandOk = tabLayout.getCurrentTab() != 0 || updateCommandTip(command);
        sendButton.setSelected(isCountOk & isCoinsOk & isCommandOk);
        return sendButton.isSelected();
    }

    /**
     * Accepts counts from 5 to 100 inclusive. For example, "4" and "101" show the red range text
     * and return false, "100" returns true, and an empty field keeps the grey hint but still
     * returns false.
     */
    private boolean updateCountTip(String text) {
        int countInt = FormatUtils.parseIntOrZero(text);
        Spanny spanny = new Spanny();
        if (TextUtils.isEmpty(text)) {
            spanny.append(getContext().getResources().getString(R.string.tianxie_bushaoyu), new ForegroundColorSpan(Color.parseColor("#999999")));
            countTip.setText(spanny);
            return false;
        }
        if (countInt > 100 || countInt < 5) {
            spanny.append(getContext().getResources().getString(R.string.buchaoguo_100), new ForegroundColorSpan(Color.parseColor("#FF335B")));
            countTip.setText(spanny);
            return false;
        }
        spanny.append(getContext().getResources().getString(R.string.tianxie_bushaoyu), new ForegroundColorSpan(Color.parseColor("#999999")));
        countTip.setText(spanny);
        return true;
    }

    /**
     * The checks run in a fixed order: empty, above balance, below 2000, not a multiple of 10.
     * With a balance of 5000: "6000" shows the low-balance text plus the recharge link, "1990"
     * fails the minimum, "2005" fails the multiple-of-10 rule because 2005 % 10 = 5, and "2500"
     * passes.
     */
    private boolean updateCoinsTip(String text) {
        // Disabled by default so the recharge click works only in the above-balance branch, which
        // re-enables it.
        coinsTip.setEnabled(false);
        long coinsInt = FormatUtils.parseLongOrZero(text);
        Spanny spanny = new Spanny();
        if (TextUtils.isEmpty(text)) {
            spanny.append(getContext().getResources().getString(R.string.quanzhan_tongzhi), new ForegroundColorSpan(Color.parseColor("#999999")));
            coinsTip.setText(spanny);
            return false;
        }
        if (coinsInt > YzUserManager.getChargeCoinBalance()) {
            coinsTip.setEnabled(true);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.live_red_packet_ico_more);
            // A drawable needs bounds before an image span can draw it; these are its intrinsic
            // size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spanny.append(getContext().getResources().getString(R.string.lack_of_balance), new ForegroundColorSpan(Color.parseColor("#FF335B")))
                    .append(getContext().getResources().getString(R.string.chongzhi), new ForegroundColorSpan(Color.parseColor("#FFC400")))
                    .append("", new CenterAlignImageSpan(drawable));
            coinsTip.setText(spanny);
            return false;
        } else if (coinsInt < 2000) {
            spanny.append(getContext().getResources().getString(R.string.budi_200), new ForegroundColorSpan(Color.parseColor("#FF335B")));
            coinsTip.setText(spanny);
            return false;
        } else if (coinsInt % 10 > 0) {
            spanny.append(getContext().getResources().getString(R.string.bei_10), new ForegroundColorSpan(Color.parseColor("#FF335B")));
            coinsTip.setText(spanny);
            return false;
        } else {
            spanny.append(getContext().getResources().getString(R.string.quanzhan_tongzhi), new ForegroundColorSpan(Color.parseColor("#999999")));
            coinsTip.setText(spanny);
            return true;
        }
    }

    /**
     * The command must be 1 to 20 chars, counted by String.length(). For example, "hello" shows
     * "5/20" and passes, an empty text shows "0/20" and fails, and 21 chars shows the limit text
     * in red.
     */
    private boolean updateCommandTip(String text) {
        Spanny spanny = new Spanny();
        if (TextUtils.isEmpty(text)) {
            spanny.append("0/20", new ForegroundColorSpan(Color.parseColor("#999999")));
            commandTip.setText(spanny);
            return false;
        }
        if (text.length() > 20) {
            spanny.append(getContext().getResources().getString(R.string.kouling_xianzhi), new ForegroundColorSpan(Color.parseColor("#FF335B")));
            commandTip.setText(spanny);
            return false;
        }
        spanny.append(text.length() + "/20", new ForegroundColorSpan(Color.parseColor("#999999")));
        commandTip.setText(spanny);
        return true;
    }

    private boolean refreshSendState() {
        return updateSendButtonState();
    }

    /**
     * Expands or collapses a view by animating its height between 0 and a cached full height. The
     * full height is measured once and stored under live_tag_height, and the running animator is
     * kept in the view's default tag so a new call can cancel it. Each run starts from the far
     * end: with a cached height of 120, a collapse at fraction 0.25 sets 120 × 0.75 = 90.
     */
    private void animateVisibility(View view, boolean isExpand) {
        if (view.getTag() != null) {
            ((ValueAnimator) view.getTag()).cancel();
        }
        // The view is made VISIBLE so it can be measured; it is never set back to GONE, so a
        // collapsed view is simply 0 pixels high.
        if (view.getTag(R.id.live_tag_height) == null) {
            view.setVisibility(View.VISIBLE);
            view.setTag(R.id.live_tag_height, SizeUtils.measureView(view)[1]);
        }
        int h = (int) view.getTag(R.id.live_tag_height);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Returns early when the view is already at the target height, which avoids restarting an
        // animation at every tab switch.
        if (layoutParams.height == h && isExpand) {
            return;
        }
        if (layoutParams.height == 0 && !isExpand) {
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> {
            float current = (float) animation.getAnimatedValue();
            int finalHeight = (int) view.getTag(R.id.live_tag_height);
            if (isExpand) {
                layoutParams.height = (int) (finalHeight * current);
            } else {
                layoutParams.height = (int) (finalHeight * (1 - current));
            }
            view.setLayoutParams(layoutParams);
        });
        view.setTag(valueAnimator);
        valueAnimator.start();
    }

    /**
     * Only points strictly inside a view count; a touch on an edge pixel is treated as outside. A
     * null or empty array returns false.
     */
    private boolean isTouchInside(View[] pollViews, MotionEvent ev) {
        if (pollViews == null || pollViews.length == 0) {
            return false;
        }

        int[] loc = new int[2];
        for (View view : pollViews) {
            view.getLocationOnScreen(loc);
            int left = loc[0];
            int top = loc[1];
            if (ev.getX() > left && ev.getX() < left + view.getWidth()) {
                if (ev.getY() > top && ev.getY() < top + view.getHeight()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only for an EditText whose id is in ids; any other view type returns false.
     */
    private boolean isEditTextWithId(View v, int... ids) {
        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            for (int id : ids) {
                if (editText.getId() == id) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Clears focus only when the view's id is listed, and does nothing for a null view or an empty
     * id list.
     */
    private void clearFocusIfMatch(View v, @IdRes int... ids) {
        if (null == v || ids == null || ids.length <= 0) {
            return;
        }
        for (int id : ids) {
            if (v.getId() == id) {
                v.clearFocus();
                return;
            }
        }
    }


    /**
     * A new array is built on each call; these are the three fields whose focus dispatchTouchEvent
     * manages.
     */
    public int[] getEditIds() {
        return new int[]{R.id.edit_count, R.id.edit_coins, R.id.edit_command};
    }

    /**
     * The order differs from getEditIds, but this array is only used for hit testing, where the
     * order doesn't matter.
     */
    public View[] getEditViews() {
        return new View[]{coinsEdit, countEdit, commandEdit};
    }


    /**
     * Returns true, after showing the banned-words toast, when the text should block sending. The
     * similar-word check runs only while WordFilter reports it is not loaded.
     */
    private boolean checkBannedWords(String editContent) {
        if (WordFilter.containsBannedWord(editContent)) {
            ToastUtils.toastRes(R.string.live_speech_contained_banned_words);
            return true;
        } else if (!WordFilter.isLoaded() && WordFilter.containsSimilarWord(editContent)) {
            ToastUtils.toastRes(R.string.live_speech_contained_banned_words);
            return true;
        }

        return false;
    }
}
