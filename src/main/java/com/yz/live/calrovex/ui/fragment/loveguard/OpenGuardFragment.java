/*
 * Shows a three-tier guardian club purchase panel where the user picks a tier, reads its perks and
 * price, and buys or renews it. onInitView reads the arguments written by newInstance, asks the
 * presenter for the user's club status and prints the base prices. The presenter's info callback
 * builds the per-tier status list, selects the starting tab and calls refreshTabUi. The shared
 * field position indexes every per-tier array and priceTextViews, so it must stay in 0..2. Confirm
 * sends the purchase request, opens recharge when the cached balance is too low, or hands off to
 * the gift dialog. Success posts events and lowers the cached balance.
 */
package com.yz.live.calrovex.ui.fragment.loveguard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.UserInGuardianClubInfoResponseBean;
import com.yz.live.basicres.listener.OnMultiClickListener;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.GuardianClubInfoBean;
import com.yz.live.calrovex.event.GuardianCloseEvent;
import com.yz.live.calrovex.event.GuardianConsumeEvent;
import com.yz.live.calrovex.event.OpenGiftDialogEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class OpenGuardFragment extends BaseFragment implements CommonContract.FansClubView {


    @BindView(R2.id.sliver_layout)
    LinearLayout sliverLayout;
    @BindView(R2.id.gold_layout)
    LinearLayout goldLayout;
    @BindView(R2.id.diamond_layout)
    LinearLayout diamondLayout;
    @BindView(R2.id.explain_image)
    ImageView explainImage;
    @BindView(R2.id.text1)
    TextView textView;
    @BindView(R2.id.text2)
    TextView privilegeTv1;
    @BindView(R2.id.text3)
    TextView privilegeTv2;
    @BindView(R2.id.text4)
    TextView privilegeTv3;
    @BindView(R2.id.text5)
    TextView privilegeTv4;
    @BindView(R2.id.tv_tip_two)
    TextView mTvTipTwo;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R2.id.sliver_tv)
    TextView sliverTv;
    @BindView(R2.id.gold_tv)
    TextView goldTv;
    @BindView(R2.id.diamond_tv)
    TextView diamondTv;
    @BindView(R2.id.open_group)
    Group openGroup;
    @BindView(R2.id.image)
    ImageView image;

    private FansClubPresenterImpl presenter;
    private long guardianClubId;
    /**
     * canPurchase picks what confirm does. showOpenGroup can hide the open group. Both come from
     * the fragment arguments.
     */
    private boolean canPurchase, showOpenGroup;
    /**
     * Tier index: 0 silver, 1 gold, 2 diamond, matching the order of every array below and of
     * priceTextViews.
     */
    private int position = 0;

    /**
     * Parallel per-tier resource arrays. Each must keep three entries in the silver, gold, diamond
     * order, because refreshTabUi indexes them directly with position.
     */
    private int[] explainImageResIds = {R.mipmap.live_guardian_explain_sliver, R.mipmap.live_guardian_explain_gold, R.mipmap.live_guardian_explain_diamond};

    private int[] titleStringResIds = {R.string.live_sliver_guardian, R.string.live_gold_guardian, R.string.live_diamond_guardian};

    private int[] privilege1StringResIds = {R.string.silver_privilege1, R.string.gold_privilege1, R.string.diamond_privilege1};

    private int[] privilege2StringResIds = {R.string.silver_privilege2, R.string.gold_privilege2, R.string.diamond_privilege2};

    private int[] privilege3StringResIds = {R.string.silver_privilege3, R.string.gold_privilege3, R.string.diamond_privilege3};

    private int[] privilege4StringResIds = {R.string.silver_privilege4, R.string.gold_privilege4, R.string.diamond_privilege4};

    /**
     * Base price per tier in the same order. Every display and purchase path halves it when the
     * current noble id passes NobleUtil.isAtLeastLevel5.
     */
    private long[] prices = new long[]{6660000, 12880000, 18990000};

    /**
     * Null until the first non-null info response arrives, then exactly three entries in tier
     * order. refreshTabUi and the purchase toasts test it before use.
     */
    private List<GuardianClubInfoBean> guardianClubInfos;

    /**
     * Filled in onInitView in tier order, so get(position) returns the label of the selected tier.
     */
    private List<TextView> priceTextViews = new ArrayList<>();

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_dialog_love_guard_open_guard;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {
        image.setImageResource(LanguageUtil.isChinese() ? R.mipmap.live_ic_guard_explain : R.mipmap.live_ic_guard_explain_en);
        // The arguments are required; newInstance is the path that sets them.
        Bundle bundle = getArguments();
        if (null == bundle) {
            throw new NullPointerException("init GuardianSubFragment must setArguments");
        }
        // Missing keys fall back to id 0, purchase allowed, open group shown and tab 0, since
        // getInt defaults to 0.
        guardianClubId = bundle.getLong("id", 0L);
        canPurchase = bundle.getBoolean("bool", true);
        showOpenGroup = bundle.getBoolean("object", true);
        position = bundle.getInt("position");

        presenter = new FansClubPresenterImpl();
        presenter.attachView(this);
        // The reply arrives asynchronously in onGetGuardianClubInfoDataSuccess, which selects the
        // starting tab. Until then no tab is highlighted.
        presenter.getGuardianClubInfoData(YzUserManager.getUid(), String.valueOf(guardianClubId));
        mTvConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onSingleClick(@NotNull View view) {
                if (canPurchase) {
                    // nobles of the qualifying level pay half price
                    long currentPrice = prices[position] / (NobleUtil.isAtLeastLevel5(NobleUtil.getCurrentNobleId()) ? 2 : 1);
                    // For example, diamond with the discount costs 18990000 / 2 = 9495000. A
                    // balance below that goes to recharge instead of sending the request.
                    if (YzUserManager.getChargeCoinBalance() < currentPrice) {
                        navigateToRecharge(currentPrice);
                    } else {
                        // The server tier is 1-based: silver 1, gold 2, diamond 3.
                        presenter.joinOrRenewalGuardianClub(YzUserManager.getUid(), String.valueOf(guardianClubId), position + 1);
                    }
                } else {
                    EventBus.getDefault().post(new GuardianCloseEvent());
                    EventBus.getDefault().post(new OpenGiftDialogEvent("专属"));
                }
            }
        });
        // The open group is hidden when the club id equals the current user's uid, or when the
        // caller passed show = false.
        if (guardianClubId == YzUserManager.getUid() || !showOpenGroup) {
            openGroup.setVisibility(View.GONE);
        }
        // The order must match position and the price arrays.
        priceTextViews.add(sliverTv);
        priceTextViews.add(goldTv);
        priceTextViews.add(diamondTv);
        // These labels appear before status loads. For example, silver 6660000 becomes 3330000
        // with the discount and is formatted by formatCnUnit plus the currency suffix string.
        // refreshTabUi later rewrites only the selected tier's label.
        long sliverPrice = prices[0], goldPrice = prices[1], diamondPrice = prices[2];
        if (NobleUtil.isAtLeastLevel5(NobleUtil.getCurrentNobleId())) {
            sliverPrice = sliverPrice / 2;
            goldPrice = goldPrice / 2;
            diamondPrice = diamondPrice / 2;
        }

        sliverTv.setText(FormatUtils.formatCnUnit(sliverPrice) + getResources().getString(R.string.bi));
        goldTv.setText(FormatUtils.formatCnUnit(goldPrice) + getResources().getString(R.string.bi));
        diamondTv.setText(FormatUtils.formatCnUnit(diamondPrice) + getResources().getString(R.string.bi));
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R2.id.text, R2.id.sliver_layout, R2.id.gold_layout, R2.id.diamond_layout})
    public void onClick(View view) {
        if (view.getId() == R.id.text) {
            // Opens the rules page in a web view, with a query that selects its right-hand tab.
            WebViewActivity.start(getContext(), getResources().getString(R.string.guize_jieshao), AppConstants.LOVE_RULE_URL + "?tab=right");
        } else if (view.getId() == R.id.sliver_layout) {
            // Each branch acts only when the tapped tier is not already selected, so tapping the
            // current tab does not redraw. The other two layouts are cleared so that only one tier
            // looks selected.
            if (!sliverLayout.isSelected()) {
                setLayoutSelected(sliverLayout, true);
                setLayoutSelected(goldLayout, false);
                setLayoutSelected(diamondLayout, false);
                position = 0;
                refreshTabUi();
            }
        } else if (view.getId() == R.id.gold_layout) {
            if (!goldLayout.isSelected()) {
                setLayoutSelected(sliverLayout, false);
                setLayoutSelected(goldLayout, true);
                setLayoutSelected(diamondLayout, false);
                position = 1;
                refreshTabUi();
            }
        } else if (view.getId() == R.id.diamond_layout) {
            if (!diamondLayout.isSelected()) {
                setLayoutSelected(sliverLayout, false);
                setLayoutSelected(goldLayout, false);
                setLayoutSelected(diamondLayout, true);
                position = 2;
                refreshTabUi();
            }
        }
    }

    /**
     * First swaps the image, title and four privilege texts for the current tier. The price and
     * status lines change only once three status entries exist. A joined tier gets the expiry text
     * and renewal price; any other tier gets the income tip and open price.
     */
    private void refreshTabUi() {
        explainImage.setImageResource(explainImageResIds[position]);
        textView.setText(getString(titleStringResIds[position]));
        privilegeTv1.setText(getString(privilege1StringResIds[position]));
        privilegeTv2.setText(getString(privilege2StringResIds[position]));
        privilegeTv3.setText(getString(privilege3StringResIds[position]));
        privilegeTv4.setText(getString(privilege4StringResIds[position]));
        if (null != guardianClubInfos && guardianClubInfos.size() >= 3) {
            GuardianClubInfoBean guardianClubInfoBean = guardianClubInfos.get(position);
            if (guardianClubInfoBean.isJoined()) {
                showExpiryPrompt(guardianClubInfoBean.getExpireTime());
            } else {
                showDefaultPrice();
            }
        }
    }

    /**
     * For any valid position r is 30; it is passed as the second format argument of the confirm
     * text.
     */
    private void showDefaultPrice() {
        long price = prices[position];
        int r = 0;
        if (position == 0 || position == 1 || position == 2) {
            r = 30;
        }
        mTvTipTwo.setText(R.string.tip_open_guardian_get_income);
        showOpenPrice(price, r);
    }

    private void showExpiryPrompt(String expireTime) {
        long price = prices[position];
        int r = 0;
        if (position == 0 || position == 1 || position == 2) {
            r = 30;
        }
        // The tier name is chosen from position, with an empty name outside 0..2, and is combined
        // with the server expiry string.
        mTvTipTwo.setText(String.format(Locale.getDefault(), getString(R.string.guardian_club_expiration_time), position == 0 ? getString(R.string.silver) : (position == 1 ? getString(R.string.gold) : (position == 2 ? getString(R.string.diamond) : "")), expireTime));
        showRenewalPrice(price, r);
    }

    /**
     * Renewal passes the discounted price as a plain number to renewal_des, while the tier label
     * still uses the formatCnUnit form.
     */
    private void showRenewalPrice(long price, int r) {
        if (NobleUtil.isAtLeastLevel5(NobleUtil.getCurrentNobleId()))
            price /= 2;

        mTvConfirm.setText(String.format(Locale.getDefault(), getString(R.string.renewal_des), price, r));

        String formatCnUnit = FormatUtils.formatCnUnit(price);
        priceTextViews.get(position).setText(formatCnUnit + getResources().getString(R.string.bi));
    }

    /**
     * Opening passes the formatCnUnit string to open_des_str, so the button and the tier label
     * show the same formatted amount.
     */
    private void showOpenPrice(long price, int r) {
        if (NobleUtil.isAtLeastLevel5(NobleUtil.getCurrentNobleId()))
            price /= 2;

        String formatCnUnit = FormatUtils.formatCnUnit(price);
        mTvConfirm.setText(String.format(Locale.getDefault(), getString(R.string.open_des_str), formatCnUnit, r));

        priceTextViews.get(position).setText(formatCnUnit + getResources().getString(R.string.bi));
    }

    /**
     * Selection is set on the layout and on its direct children only, so selector-based children
     * follow the tab state. Deeper descendants are left unchanged.
     */
    private void setLayoutSelected(LinearLayout parentView, boolean selected) {
        parentView.setSelected(selected);
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View childView = parentView.getChildAt(i);
            childView.setSelected(selected);
        }
    }

    /**
     * The bundle keys here must match those read in onInitView; position is the tab selected once
     * status loads.
     */
    public static OpenGuardFragment newInstance(long id, boolean canPurchase, boolean show, int position) {
        OpenGuardFragment fragment = new OpenGuardFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putBoolean("bool", canPurchase);
        bundle.putBoolean("object", show);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void navigateToRecharge(long currentPrice) {
        // The recharge screen gets the price divided by 10000 as a string (12880000 gives "1288")
        // and the full price as a long. onArrival re-enables the confirm button.
        ARouter.getInstance().build("/user/myCoins")
                .withString("key_recharge_num", String.valueOf(currentPrice / 10000))
                .withLong("key_recharge_coins_num", currentPrice)
                .withString("key_recharge_hint", "")
                .withBoolean("key_record_open_event", true)
                .withString("key_event_name", "open_recharge_from_fans_club")
                .withBoolean("key_not_finish", true)
                .navigation(getContext(), new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        mTvConfirm.setEnabled(true);
                    }
                });
    }

    @Override
    public void onGetGuardianClubInfoDataSuccess(UserInGuardianClubInfoResponseBean bean) {
        // A null bean leaves the list as it was, null on first load. The starting tab is still
        // selected and refreshed, so only the static texts change.
        if (null != bean) {
            guardianClubInfos = new ArrayList<>(3);
            guardianClubInfos.add(new GuardianClubInfoBean(bean.getSilverStatus(), bean.getSilverExpireTime(), bean.getSilverClubName(), bean.getActorGuarderCount()));
            guardianClubInfos.add(new GuardianClubInfoBean(bean.getGoldStatus(), bean.getGoldExpireTime(), bean.getGoldClubName(), bean.getActorGuarderCount()));
            guardianClubInfos.add(new GuardianClubInfoBean(bean.getDiamondStatus(), bean.getDiamondExpireTime(), bean.getDiamondClubName(), bean.getActorGuarderCount()));
        }
        // Only the starting tab is marked selected. Any position other than 1 or 2 falls back to
        // silver.
        if (position == 1) {
            setLayoutSelected(goldLayout, true);
        } else if (position == 2) {
            setLayoutSelected(diamondLayout, true);
        } else {
            setLayoutSelected(sliverLayout, true);
        }

        refreshTabUi();
    }

    @Override
    public void onJoinOrRenewalGuardianClubSuccess(long money) {
        // The joined flag comes from the info loaded before the purchase, which picks renew or
        // join wording. Without loaded info it falls back to join wording.
        ToastUtils.showShort(null != guardianClubInfos && guardianClubInfos.get(position).isJoined() ? R.string.renewal_success : R.string.join_success);
        // Runs only after the toast, so it still uses the position that was current when the user
        // confirmed.
        onGuardianPurchased(money);
    }

    @Override
    public void onJoinOrRenewalGuardianClubFailed() {
        ToastUtils.showShort(null != guardianClubInfos && guardianClubInfos.get(position).isJoined() ? R.string.renewal_failed : R.string.join_failed);
    }

    private void onGuardianPurchased(long money) {
        // consume type code per guardian tier
        int consumeType;
        switch (this.position) {
            case 0:
                consumeType = 22;
                break;
            case 1:
                consumeType = 33;
                break;
            case 2:
                consumeType = 44;
                break;
            // An out-of-range position reports the silver code.
            default:
                consumeType = 22;
                break;
        }
        // The close event follows the consume event, so listeners see the consumption before the
        // dialog is dismissed.
        EventBus.getDefault().post(new GuardianConsumeEvent(consumeType, money, ""));
        EventBus.getDefault().post(new GuardianCloseEvent());
        // The cached balance is lowered locally by the amount the server reported; it is not
        // fetched again.
        YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() - money);
    }
}
