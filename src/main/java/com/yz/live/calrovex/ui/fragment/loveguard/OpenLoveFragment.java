/*
 * Shows the join-or-renew view for one anchor's fans club. onInitView reads the anchor id and two
 * flags from the arguments, attaches a presenter and requests the current user's club data for
 * that anchor. The data callback, or its failure with an empty bean, rebuilds the privilege grid,
 * the tip and the confirm label, and stores the bean in fansClubData. Confirm either checks the
 * cached coin balance against the noble-adjusted price and sends a join or renewal request, or,
 * with joining disabled, posts events that close this view and open the gift dialog. The join
 * result either deducts the balance locally or opens the recharge page.
 */
package com.yz.live.calrovex.ui.fragment.loveguard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.FansClubListResponseBean;
import com.yz.live.basicres.entity.GuardianClubBean;
import com.yz.live.basicres.entity.GuardianClubListWrapperBean;
import com.yz.live.basicres.entity.JoinFansClubResponseBean;
import com.yz.live.basicres.entity.MyFansClubDataResponseBean;
import com.yz.live.basicres.entity.QueryFansClubInfoResponseBean;
import com.yz.live.basicres.entity.SetFansClubResponseBean;
import com.yz.live.basicres.entity.UserInFansClubDataResponseBean;
import com.yz.live.basicres.entity.UserInFansClubResponseBean;
import com.yz.live.basicres.entity.UserInGuardianClubInfoResponseBean;
import com.yz.live.basicres.listener.OnMultiClickListener;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.event.GuardianCloseEvent;
import com.yz.live.calrovex.event.GuardianConsumeEvent;
import com.yz.live.calrovex.event.OpenGiftDialogEvent;
import com.yz.live.calrovex.event.RefreshLiveRoomBalanceEvent;
import com.yz.live.calrovex.ui.adapter.GuardianSubAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 开通/续费亲密团
 *
 */
public class OpenLoveFragment extends BaseFragment implements CommonContract.FansClubView {
    /**
     * Grid of privilege cells; it gets a new adapter and a four-column layout each time
     * refreshPrivilegeView runs.
     */
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Tip line: the expiry date when already joined, otherwise the open prompt.
     */
    @BindView(R2.id.tv_tip_two)
    public TextView mTvTipTwo;
    /**
     * Confirm button; its label shows the price and the 30-day term, and its clicks are handled in
     * OnMultiClickListener's onSingleClick.
     */
    @BindView(R2.id.tv_confirm)
    public TextView mTvConfirm;
    @BindView(R2.id.text)
    public TextView textView;
    /**
     * Hidden in onInitView when the viewer is the anchor or when the showOpenGroup argument is
     * false.
     */
    @BindView(R2.id.open_group)
    public Group openGroup;
    /**
     * Read from the argument keys "id", "bool" and "object", which must match those written by
     * newInstance; the defaults are 0, true and true.
     */
    public long anchorId;
    public boolean joinEnabled, showOpenGroup;
    public FansClubPresenterImpl presenter;
    /**
     * Last club data delivered to this view; joinOrRenewFansClub reads isJoined() from it, so a
     * data callback must have run before confirm is handled.
     */
    public UserInFansClubDataResponseBean fansClubData;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_dialog_love_guard_open_love;
    }

    /**
     * Builds the view from a default bean so that the grid and texts still appear and fansClubData
     * is set for the confirm handler.
     */
    @Override
    public void onGetFansClubDialogDataFailed() {
        fansClubData = new UserInFansClubDataResponseBean();
        refreshPrivilegeView(fansClubData);
    }

    @Override
    public void onGetFansClubDialogDataSuccess(UserInFansClubDataResponseBean bean) {
        // A null payload is treated like an empty response instead of skipping the refresh.
        if (bean == null) {
            bean = new UserInFansClubDataResponseBean();

        }
        fansClubData = bean;
        refreshPrivilegeView(bean);
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {
        // Arguments are required; newInstance is the way to supply them.
        if (getArguments() == null)
            throw new NullPointerException("init GuardianSubFragment must setArguments");
        anchorId = getArguments().getLong("id", 0);
        joinEnabled = getArguments().getBoolean("bool", true);
        showOpenGroup = getArguments().getBoolean("object", true);

        // The presenter is created on each view init and attached before the request, so its
        // callbacks reach this fragment.
        presenter = new FansClubPresenterImpl();
        presenter.attachView(this);

        presenter.getFansClubDialogData(YzUserManager.getUid(), String.valueOf(anchorId));
        mTvConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onSingleClick(@NotNull View view) {
                // joinEnabled chooses between paying here and handing off to the gift dialog; the
                // close event is posted first, then the open-gift event with its string argument.
                if (joinEnabled) {
                    joinOrRenewFansClub();
                } else {
                    EventBus.getDefault().post(new GuardianCloseEvent());
                    EventBus.getDefault().post(new OpenGiftDialogEvent("专属"));
                }
            }
        });
        // The open group is hidden when the current uid equals anchorId or when the caller passed
        // showOpenGroup as false.
        if (anchorId == YzUserManager.getUid() || showOpenGroup == false) {
            openGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the interface default, like every other plain super call here; only the two
     * dialog-data callbacks and onJoinOrRenewalFansClubSuccess add behaviour of their own.
     */
    @Override
    public void onDeleteFansClubSuccess(int id) {
        CommonContract.FansClubView.super.onDeleteFansClubSuccess(id);
    }

    @Override
    public void onQueryUserInFansClubSuccess(UserInFansClubResponseBean user) {
        CommonContract.FansClubView.super.onQueryUserInFansClubSuccess(user);
    }

    @Override
    public void onQueryUserInFansClubFail() {
        CommonContract.FansClubView.super.onQueryUserInFansClubFail();
    }

    @Override
    public void onJoinOrRenewalFansClubFailed(int code) {
        CommonContract.FansClubView.super.onJoinOrRenewalFansClubFailed(code);
    }

    @Override
    public void onGetFansClubListDataSuccess(FansClubListResponseBean bean) {
        CommonContract.FansClubView.super.onGetFansClubListDataSuccess(bean);
    }

    @Override
    public void onGetFansClubListDataFailed() {
        CommonContract.FansClubView.super.onGetFansClubListDataFailed();
    }

    @Override
    public void onSetFansClubSuccess(SetFansClubResponseBean bean) {
        CommonContract.FansClubView.super.onSetFansClubSuccess(bean);
    }

    @Override
    public void onQueryFansClubInfoSuccess(QueryFansClubInfoResponseBean bean) {
        CommonContract.FansClubView.super.onQueryFansClubInfoSuccess(bean);
    }

    @Override
    public void onJoinOrRenewalFansClubSuccess(JoinFansClubResponseBean bean, int joinType) {
        // The server message is always toasted; sendCode then picks the follow-up, and any code
        // other than 0 or 2 does nothing more.
        ToastUtils.showShort(bean.getMessage());
        int sendCode = bean.getSendCode();
        if (sendCode == 0) {
            // Code 0: addExp is deducted from the cached balance and the consume and close events
            // are posted.
            deductBalance(bean.getAddExp());
        } else if (sendCode == 2) {
            // Code 2: the live room is asked to refresh its balance, then recharge opens for the
            // noble-adjusted amount, 300 coins for a noble and 600 otherwise.
            EventBus.getDefault().post(new RefreshLiveRoomBalanceEvent());
            navigateToRecharge(NobleUtil.isNobleIdValid(NobleUtil.getCurrentNobleId()) ? 300L : 600L);
        }
    }

    @Override
    public void onJoinOrRenewalGuardianClubSuccess(long balanceCoin) {
        CommonContract.FansClubView.super.onJoinOrRenewalGuardianClubSuccess(balanceCoin);
    }

    @Override
    public void onJoinOrRenewalGuardianClubFailed() {
        CommonContract.FansClubView.super.onJoinOrRenewalGuardianClubFailed();
    }

    @Override
    public void onGetGuardianHeartSuccess(GuardianClubBean bean) {
        CommonContract.FansClubView.super.onGetGuardianHeartSuccess(bean);
    }

    @Override
    public void onUpgradeFans() {
        CommonContract.FansClubView.super.onUpgradeFans();
    }

    @Override
    public void onGetMyFansClubDataSuccess(MyFansClubDataResponseBean data) {
        CommonContract.FansClubView.super.onGetMyFansClubDataSuccess(data);
    }

    @Override
    public void onGetMyFansClubDataFailed() {
        CommonContract.FansClubView.super.onGetMyFansClubDataFailed();
    }

    @Override
    public void onGetGuardianClubListDataSuccess(GuardianClubListWrapperBean data) {
        CommonContract.FansClubView.super.onGetGuardianClubListDataSuccess(data);
    }

    @Override
    public void onGetGuardianClubInfoDataSuccess(UserInGuardianClubInfoResponseBean data) {
        CommonContract.FansClubView.super.onGetGuardianClubInfoDataSuccess(data);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Packs the three values under the keys that onInitView reads back.
     */
    public static OpenLoveFragment newInstance(long anchorId,
                                               boolean joinEnabled,
                                               boolean showOpenGroup) {
        OpenLoveFragment fragment = new OpenLoveFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", anchorId);
        bundle.putBoolean("bool", joinEnabled);
        bundle.putBoolean("object", showOpenGroup);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns 2 for a valid current noble id and 1 otherwise; it is used as an integer divisor, so
     * for example 600 / 2 = 300.
     */
    public static int getNobleDivisor() {
        // 贵族用户价格打5折
        if (NobleUtil.isNobleIdValid(NobleUtil.getCurrentNobleId())) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Opens the coin page through ARouter with the required amount; rechargeNum is coins / 100 in
     * integer division, so 600 gives "6", 300 gives "3" and 150 would give "1".
     */
    private void navigateToRecharge(long coins) {
        boolean notFinish = true;
        String rechargeNum = String.valueOf(coins / 100);
        String hint = "";
        ARouter.getInstance().build("/user/myCoins")
                .withString("key_recharge_num", rechargeNum)
                .withLong("key_recharge_coins_num", coins)
                .withString("key_recharge_hint", hint)
                .withBoolean("key_record_open_event", true)
                .withString("key_event_name", "open_recharge_from_fans_club")
                .withBoolean("key_not_finish", notFinish).navigation(getContext(), new NavCallback() {
                    // Re-enables the confirm button once navigation reaches the coin page.
                    @Override
                    public void onArrival(Postcard postcard) {
                        mTvConfirm.setEnabled(true);
                    }
                });
    }

    /**
     * The price is 600 coins, halved for nobles; if the cached charge balance is below it, the
     * user is sent to recharge with that exact amount and no request is made.
     */
    private void joinOrRenewFansClub() {
        long price = 600L;
        int divisor = getNobleDivisor();
        price = price / divisor;
        if (YzUserManager.getChargeCoinBalance() < price) {
            navigateToRecharge(price);
        } else {
            // The analytics event is logged only when the user is not yet in the club, not on
            // renewals.
            if (!fansClubData.isJoined()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(YzUserManager.getUid()));
                params.put("anchor_id", String.valueOf(anchorId));
                MobclickAgent.onEvent(getContext(), "click_fans_club_recharge", params);
            }
            // The same call serves both join and renewal; its result comes back through
            // onJoinOrRenewalFansClubSuccess.
            presenter.joinOrRenewalFansClub(String.valueOf(anchorId), YzUserManager.getUid(), 0);
        }
    }

    /**
     * Formats the renewal label from renewal_des with the price and the number of days; nobles see
     * half the price, so 60000 becomes 30000.
     */
    private void setRenewalText(int price, int expire) {
        if (NobleUtil.isNobleIdValid(NobleUtil.getCurrentNobleId())) {
            price = price / 2;
        }
        mTvConfirm.setText(
                String.format(Locale.getDefault(), getString(R.string.renewal_des), price, expire));
    }

    /**
     * Posts GuardianConsumeEvent with 11, the cost and an empty string, posts the close event,
     * then writes the balance minus the cost back to YzUserManager so later price checks see the
     * new figure.
     */
    private void deductBalance(long rawCost) {
        long cost = rawCost;
        EventBus.getDefault().post(new GuardianConsumeEvent(11, cost, ""));
        EventBus.getDefault().post(new GuardianCloseEvent());
        YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() - cost);
    }

    /**
     * Rebuilds the whole view from one bean: 12 privileges for a corp superior and 7 otherwise,
     * then the joined or not-joined texts.
     */
    private void refreshPrivilegeView(UserInFansClubDataResponseBean data) {
        boolean isCorpMemberSuperior = data.isCorpSuper();
        setupPrivilegeList(buildPrivileges(isCorpMemberSuperior));
        if (data.isJoined()) {
            mTvTipTwo.setText(String.format(Locale.getDefault(), getString(R.string.live_fans_club_expiration_time), data.getExpireDate()));
            // The label price is 6000 * 10 = 60000 for 30 days, before the noble halving inside
            // setRenewalText.
            setRenewalText(6000 * 10, 30);
        } else {
            mTvTipTwo.setText(R.string.tip_open_fans_club);
            // Same price and term as for renewal, but with the open_des format.
            setConfirmText(6000 * 10, 30);
        }
    }

    /**
     * Each entry is a pair of {drawable id, string id}; with four columns, 12 entries fill three
     * rows and 7 fill one full row plus three cells.
     */
    private void setupPrivilegeList(List<int[]> data) {
        GuardianSubAdapter adapter = new GuardianSubAdapter(data);
        // 四列网格排列
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Pairs icon i with text i, and both arrays must be the same length because the loop indexes
     * texts by the icon count. The superior set adds privileges 8 to 12 on top of the 7 it shares
     * with the other set.
     */
    public static List<int[]> buildPrivileges(boolean isSuperior) {
        List<int[]> data = new ArrayList<>();
        int[] imgs;
        int[] texts;
        if (isSuperior) {
            imgs = new int[]{
                    R.drawable.live_ic_fans_club_1, R.drawable.live_ic_fans_club_2,
                    R.drawable.live_ic_fans_club_3, R.drawable.live_ic_fans_club_4,
                    R.drawable.live_ic_fans_club_5, R.drawable.live_ic_fans_club_6,
                    R.drawable.live_ic_fans_club_7, R.drawable.live_ic_fans_club_8,
                    R.drawable.live_ic_fans_club_9, R.drawable.live_ic_fans_club_10,
                    R.drawable.live_ic_fans_club_11, R.drawable.live_ic_fans_club_12
            };
            texts = new int[]{
                    R.string.fans_club_privilege1, R.string.fans_club_privilege2,
                    R.string.fans_club_privilege3, R.string.fans_club_privilege4,
                    R.string.fans_club_privilege5, R.string.fans_club_privilege6,
                    R.string.fans_club_privilege7, R.string.fans_club_privilege8,
                    R.string.fans_club_privilege9, R.string.fans_club_privilege10,
                    R.string.fans_club_privilege11, R.string.fans_club_privilege12,
            };
        } else {
            imgs = new int[]{
                    R.drawable.live_ic_fans_club_1, R.drawable.live_ic_fans_club_2,
                    R.drawable.live_ic_fans_club_3, R.drawable.live_ic_fans_club_4,
                    R.drawable.live_ic_fans_club_5, R.drawable.live_ic_fans_club_6,
                    R.drawable.live_ic_fans_club_7,
            };
            texts = new int[]{
                    R.string.fans_club_privilege1, R.string.fans_club_privilege2,
                    R.string.fans_club_privilege3, R.string.fans_club_privilege4,
                    R.string.fans_club_privilege5, R.string.fans_club_privilege6,
                    R.string.fans_club_privilege7,
            };
        }
        for (int i = 0; i < imgs.length; i++) {
            data.add(new int[]{imgs[i], texts[i]});
        }
        return data;
    }

    /**
     * Formats the open label from open_des; like setRenewalText, it halves the price for nobles.
     */
    private void setConfirmText(int price, int expire) {
        if (NobleUtil.isNobleIdValid(NobleUtil.getCurrentNobleId())) {
            price = price / 2;
        }
        mTvConfirm.setText(
                String.format(Locale.getDefault(), getString(R.string.open_des), price, expire));
    }
}
