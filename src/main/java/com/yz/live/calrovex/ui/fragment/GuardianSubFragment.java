/*
 * Shows one tab of a fan-club and guardian dialog for a streamer: the fan club, or a silver, gold
 * or diamond guardian tier, as chosen by the arguments from newInstance. onInitView reads those
 * arguments and attaches a FansClubPresenterImpl. For the fan club it requests data; for a tier it
 * shows that tier's privilege grid and reads guardian info from the parent
 * GuardianDialogFragment's cache, requesting it once when the cache is empty. Presenter callbacks
 * bind the data, which sets joinStatus and the open or renew button. The button checks the cached
 * coin balance and then joins, renews or opens the recharge page. Results go back to the parent
 * dialog, and purchases are posted on EventBus.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.JoinFansClubResponseBean;
import com.yz.live.basicres.entity.UserInFansClubDataResponseBean;
import com.yz.live.basicres.entity.UserInGuardianClubInfoResponseBean;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.GuardianClubInfoBean;
import com.yz.live.calrovex.event.GuardianConsumeEvent;
import com.yz.live.calrovex.event.RefreshLiveRoomBalanceEvent;
import com.yz.live.calrovex.ui.adapter.FansSubInfiniteAdapter;
import com.yz.live.calrovex.ui.adapter.GuardianSubAdapter;
import com.yz.live.calrovex.ui.fragment.manager.FansPrivilegeScrollHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class GuardianSubFragment extends BaseFragment implements CommonContract.FansClubView {
    /**
     * Tab type codes stored under EXTRA_TYPE; every type switch in this class compares against
     * these four values, and the static helpers throw IllegalArgumentException for any other
     * value.
     */
    public static final int GUARDIAN_FANS_CLUB = 11;
    public static final int GUARDIAN_SILVER = 22;
    public static final int GUARDIAN_GOLD = 33;
    public static final int GUARDIAN_DIAMOND = 44;
    public static final String EXTRA_TYPE = "extra_type";//守护类型
    public static final String EXTRA_ACTOR_ID = "extra_actor_id";//主播id
    public static final String EXTRA_ACTOR_NAME = "extra_actor_name";//主播fullName

    /**
     * Join states kept in joinStatus; STATUS_UNSET lasts until fan-club or guardian data has been
     * bound, and purchaseGuardian ignores clicks while it holds.
     */
    public static final int STATUS_UNSET = -1;//未确定
    public static final int STATUS_JOINED = 1;//已加入
    public static final int STATUS_NOT_JOINED = 2;//未加入

    @BindView(R2.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.cl_fans_club_des)
    public ConstraintLayout mClFansClubDes;
    @BindView(R2.id.progress_bar)
    public ProgressBar mProgressBar;
    @BindView(R2.id.tv_confirm)
    public TextView mTvConfirm;
    @BindView(R2.id.tv_tip_one)
    public TextView mTvTipOne;
    @BindView(R2.id.tv_tip_two)
    public TextView mTvTipTwo;
    @BindView(R2.id.tv_understand)
    public TextView mTvUnderstand;

    @BindView(R2.id.tv_close_value)
    public TextView mTvCloseValue;
    @BindView(R2.id.tv_fans_club_level)
    public TextView mTvFansClubLevel;
    @BindView(R2.id.tv_today_experience_add)
    public TextView mTvTodayExperienceAdd;
    @BindView(R2.id.tv_how_much_better)
    public TextView mTvHowMuchBetter;

    public int guardianType;
    public String actorId;
    public String actorName;


    public int joinStatus = STATUS_UNSET;//STATUS_UNSET未确定，STATUS_JOINED已加入，STATUS_NOT_JOINED未加入
    /**
     * Club category from the fan-club response, forwarded to the parent dialog by
     * updateParentDialog; it stays -1 on guardian tabs, which pass 0 instead.
     */
    public int corpType = -1;
    public FansClubPresenterImpl presenter;


    /**
     * Packs the type, streamer id and streamer name into the arguments Bundle, which onInitView
     * requires and reads back.
     */
    public static GuardianSubFragment newInstance(@GuardianType int guardianType, String actorId, String actorName) {
        GuardianSubFragment fragment = new GuardianSubFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, guardianType);
        args.putString(EXTRA_ACTOR_ID, actorId);
        args.putString(EXTRA_ACTOR_NAME, actorName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Exists only when the fan-club privilege list is long enough to auto-scroll; null on every
     * other tab.
     */
    public FansPrivilegeScrollHelper scrollHelper;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_guardian_sub;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scrollHelper != null) {
            scrollHelper.destroy();
        }
    }

    @Override
    public void onInitView() {
        Bundle args = getArguments();
        // Arguments are mandatory, so a fragment built without newInstance fails here rather than
        // later with a null actorId.
        if (args == null) {
            throw new NullPointerException("init GuardianSubFragment must setArguments");
        }
        // A missing type falls back to the fan club.
        guardianType = args.getInt(EXTRA_TYPE, GUARDIAN_FANS_CLUB);
        actorId = args.getString(EXTRA_ACTOR_ID);
        actorName = args.getString(EXTRA_ACTOR_NAME);
        presenter = new FansClubPresenterImpl();
        presenter.attachView(this);

        if (guardianType == GUARDIAN_FANS_CLUB) {
            //粉丝团
            presenter.getFansClubDialogData(YzUserManager.getUid(), actorId);
        } else {
            //守护团
            showGuardianPrivileges();

            //获取父fragment数据
            Fragment parentFragment = getParentFragment();
            // The parent dialog's clubInfos acts as a shared cache for the guardian tabs: the
            // first tab to start finds it null, creates it and makes the single request for all
            // tiers; later tabs read their own entry by position. When that entry is still absent,
            // nothing is bound here, so joinStatus stays STATUS_UNSET and the button does nothing.
            if (parentFragment instanceof GuardianDialogFragment) {
                GuardianDialogFragment dialog = (GuardianDialogFragment) parentFragment;
                if (dialog.clubInfos == null) {
                    dialog.clubInfos = new SparseArray<>(3);
                    presenter.getGuardianClubInfoData(YzUserManager.getUid(), actorId);
                } else {
                    int index = GuardianDialogFragment.toPosition(guardianType);
                    GuardianClubInfoBean cache = dialog.clubInfos.get(index);
                    if (cache != null) {
                        bindGuardianClubInfo(cache);
                    }
                }
            }
        }
    }

    @Override
    public void onInitLazyData() {
    }

    @OnClick({R2.id.tv_understand, R2.id.tv_confirm})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_understand) {
            // Title and rule page depend on whether this is the fan-club tab or a guardian tab.
            String title = getString(guardianType == GUARDIAN_FANS_CLUB ? R.string.fans_club_rule : R.string.guardian_rule);
            String url = guardianType == GUARDIAN_FANS_CLUB ? AppConstants.FANS_RULE_URL : AppConstants.GUARDIAN_RULE_URL;
            WebViewActivity.start(getContext(), title, url);
        } else if (id == R.id.tv_confirm) {
            purchaseGuardian();
        }
    }

    /**
     * Shows the join price on the button in the tab's colour; for a noble of level 5 or higher the
     * displayed price is halved, for example 66600 becomes 33300. The integer division drops any
     * remainder.
     */
    private void showOpenButton(int price, int day) {
        mTvConfirm.setBackgroundResource(getButtonBackground(guardianType));
        if (NobleUtil.isAtLeastLevel5(NobleUtil.getCurrentNobleId()))
            price = price / 2;
        mTvConfirm.setText(String.format(Locale.getDefault(), getString(R.string.open_des), price, day));
    }

    /**
     * Same price rule as showOpenButton, but uses the renewal wording for members who have already
     * joined.
     */
    private void showRenewalButton(int price, int day) {
        mTvConfirm.setBackgroundResource(getButtonBackground(guardianType));
        if (NobleUtil.isAtLeastLevel5(NobleUtil.getCurrentNobleId()))
            price = price / 2;
        mTvConfirm.setText(String.format(Locale.getDefault(), getString(R.string.renewal_des), price, day));
    }

    /**
     * Used only for guardian tabs; it shows the privilege grid in place of the fan-club progress
     * panel. A fan-club type matches no branch here, so no list is set up.
     */
    private void showGuardianPrivileges() {
        //开通守护取特权
        mTvTipOne.setText(R.string.tip_open_guardian);
        mTvUnderstand.setText(R.string.understand_guardian);
        mRecyclerView.setVisibility(View.VISIBLE);
        mClFansClubDes.setVisibility(View.GONE);

        if (guardianType == GUARDIAN_SILVER)
            setupPrivilegeList(getSilverPrivileges());
        else if (guardianType == GUARDIAN_GOLD)
            setupPrivilegeList(getGoldPrivileges());
        else if (guardianType == GUARDIAN_DIAMOND)
            setupPrivilegeList(getDiamondPrivileges());
    }

    private void showGuardianIncomeTip(int goldPrice, int day) {
        //开通守护获得收益
        mTvTipTwo.setText(R.string.tip_open_guardian_get_income);
        showOpenButton(goldPrice, day);
    }

    /**
     * The tier name is inserted with the expiry time; an unrecognised type would insert an empty
     * name.
     */
    private void showExpirationTime(String time, int price, int day) {
        //守护团到期时间
        mTvTipTwo.setText(String.format(Locale.getDefault(), getString(R.string.guardian_club_expiration_time), guardianType == GUARDIAN_SILVER ? getString(R.string.silver) : guardianType == GUARDIAN_GOLD ? getString(R.string.gold) :
                guardianType == GUARDIAN_DIAMOND ? getString(R.string.diamond) : "", time));
        showRenewalButton(price, day);
    }

    /**
     * Each list item is an int pair of a drawable and a string resource. Only the fan-club list
     * with more than three items (the 10-item super list) gets the looping adapter and
     * auto-scroll; the 3-item list and every 4-item guardian list show all items in one row with
     * one span per item.
     */
    private void setupPrivilegeList(List<int[]> list) {
        boolean isRecycle = list.size() > 3;
        BaseQuickAdapter adapter;
        GridLayoutManager lm;
        if (guardianType == GUARDIAN_FANS_CLUB && isRecycle) {
            //循环滚动列表
            adapter = new FansSubInfiniteAdapter(list);
            // Twelve spans let rows mix widths: the span lookup gives 4 spans (three per row) to
            // the first six items of each cycle and 3 spans (four per row) to the rest. For the
            // 10-item list that is two rows of three then one row of four, repeated.
            lm = new FansPrivilegeScrollHelper.SmoothGridLayoutManager(getContext(), 12);
            lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position % list.size() >= 6 ? 3 : 4;
                }
            });
        } else {
            //一次性加载所有特权
            adapter = new GuardianSubAdapter(list);
            lm = new GridLayoutManager(getContext(), list.size());
        }
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(lm);

        // Starts the looping list at position 1000 so it can scroll in both directions; with 10
        // items, 1000 % 10 = 0, so the span pattern begins at the first item of a cycle. The
        // scroll helper is created only after the adapter and layout manager are set.
        if (guardianType == GUARDIAN_FANS_CLUB && isRecycle) {
            mRecyclerView.scrollToPosition(1000);
            ((FansPrivilegeScrollHelper.SmoothGridLayoutManager) lm).updateScale();
            scrollHelper = new FansPrivilegeScrollHelper(mRecyclerView, lm);
            // Pauses auto-scroll while a finger is down and restarts it on release, cancel or
            // outside touch. Returning false leaves the event to the RecyclerView, so manual
            // scrolling still works.
            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            getScrollHelper(GuardianSubFragment.this).stopScrolling();// 触摸到了mRecyclerView
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                            getScrollHelper(GuardianSubFragment.this).startScrolling();
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Static accessor used by the touch listener; it returns the field as it stands at the time of
     * the touch.
     */
    public static FansPrivilegeScrollHelper getScrollHelper(GuardianSubFragment fragment) {
        return fragment.scrollHelper;
    }

    /**
     * 查询粉丝团数据返回
     */
    @Override
    public void onGetFansClubDialogDataSuccess(UserInFansClubDataResponseBean bean) {
        // A null body or a failed request is bound as an empty response bean, so the tab still
        // leaves STATUS_UNSET and shows the not-joined layout.
        bindFansClubData(bean == null ? new UserInFansClubDataResponseBean() : bean);
    }

    @Override
    public void onGetFansClubDialogDataFailed() {
        bindFansClubData(new UserInFansClubDataResponseBean());
    }

    @Override
    public void onGetGuardianClubInfoDataSuccess(UserInGuardianClubInfoResponseBean bean) {
        // Guardian data is not bound here. It goes to the parent dialog with updateClubInfo, and a
        // null body becomes an empty bean first.
        if (bean == null) bean = new UserInGuardianClubInfoResponseBean();
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GuardianDialogFragment) {
            ((GuardianDialogFragment) parentFragment).updateClubInfo(bean);
        }
    }

    @Override
    public void onJoinOrRenewalFansClubSuccess(JoinFansClubResponseBean bean, int curLevel) {
        //加入粉丝团
        mTvConfirm.setEnabled(true);
        // The server message is always shown. sendCode 0 means the purchase went through; 1 shows
        // only the message; 2 refreshes the live-room balance and opens recharge with 300 coins
        // for nobles of level 5 or higher, otherwise 600. Other codes do nothing further.
        ToastUtils.showShort(bean.getMessage());
        switch (bean.getSendCode()) {
            case 1:
                break;
            case 0:
                onPurchaseSuccess(bean.getAddExp());
                break;
            case 2:
                EventBus.getDefault().post(new RefreshLiveRoomBalanceEvent());
                navigateToRecharge(NobleUtil.isAtLeastLevel5(NobleUtil.getCurrentNobleId()) ? 3 * 100L : 6 * 100L);
                break;
        }
    }

    @Override
    public void onJoinOrRenewalFansClubFailed(int code) {
        // Every result callback re-enables the button that purchaseGuardian disabled, and picks
        // the renewal or join message from joinStatus.
        mTvConfirm.setEnabled(true);
        ToastUtils.showShort(joinStatus == STATUS_JOINED ? R.string.renewal_failed : R.string.join_failed);
    }

    @Override
    public void onJoinOrRenewalGuardianClubSuccess(long exp) {
        //加入守护团
        mTvConfirm.setEnabled(true);
        ToastUtils.showShort(joinStatus == STATUS_JOINED ? R.string.renewal_success : R.string.join_success);
        onPurchaseSuccess(exp);
    }

    @Override
    public void onJoinOrRenewalGuardianClubFailed() {
        mTvConfirm.setEnabled(true);
        ToastUtils.showShort(joinStatus == STATUS_JOINED ? R.string.renewal_failed : R.string.join_failed);
    }

    /**
     * The button stays disabled until a presenter callback or the recharge page's arrival enables
     * it again, so repeated taps cannot start a second purchase. The price is the base price over
     * the noble divisor; for example, gold for a level-5 noble is 128800 / 2 = 64400. The balance
     * check uses the locally cached coin balance.
     */
    private void purchaseGuardian() {
        if (joinStatus == STATUS_UNSET) {
            //未检查没有开通或者用户信息
            return;
        }
        mTvConfirm.setEnabled(false);
        long price = getGuardianPrice(guardianType) / getMemberCategory();
        if (YzUserManager.getChargeCoinBalance() < price) {
            //余额不足
            navigateToRecharge(price);
        } else {
            //余额足够
            if (guardianType == GUARDIAN_FANS_CLUB) {
                //加入或者续费粉丝团
                joinFansClub();
            } else {
                //加入或者续费守护团
                presenter.joinOrRenewalGuardianClub(YzUserManager.getUid(), actorId, getGuardianLevel(guardianType));
            }
        }
    }

    /**
     * The amount is in hundredths: the first extra is the whole-unit count, so 128800 gives
     * "1288", and the second carries the raw value. The button is re-enabled when the route
     * reaches its target.
     */
    private void navigateToRecharge(long missPrice) {
        ARouter.getInstance().build("/user/myCoins")
                .withString("key_recharge_num", String.valueOf(missPrice / 100L))
                .withLong("key_recharge_coins_num", missPrice)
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

    /**
     * Posts the consume event with the tab type, amount and streamer name, subtracts the same
     * amount from the cached balance, then closes the parent dialog.
     */
    private void onPurchaseSuccess(long inflateFans) {
        EventBus.getDefault().post(new GuardianConsumeEvent(guardianType, inflateFans, actorName));
        //刷新金币
        YzUserManager.saveChargeCoinBalance(YzUserManager.getChargeCoinBalance() - inflateFans);

        dismissParentDialog();
    }

    private void dismissParentDialog() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GuardianDialogFragment) {
            GuardianDialogFragment dialog = (GuardianDialogFragment) parentFragment;
            dialog.dismiss();
        }
    }

    /**
     * Returns early if the view is not initialized yet. Otherwise it first sends the tier name,
     * member count and description to the parent tab header with level -1 and corpType 0, then
     * sets joinStatus and shows either expiry plus renewal or income tip plus open.
     */
    public void bindGuardianClubInfo(@NonNull GuardianClubInfoBean bean) {
        if (!isInitialize) {
            return;
        }
        //先更新守护团总人数
        updateParentDialog(bean.getClubName(), String.format(Locale.getDefault(), getString(R.string.joined_guardian_club_total), bean.getActorGuarderCount()), -1, String.format(Locale.getDefault(), getString(R.string.whose_is_this_guardian_club), actorName), 0);

        // Displayed tier prices and a 30-day term match getGuardianPrice for the three guardian
        // tiers; a fan-club type would give 0 and 0.
        int goldPrice = guardianType == GUARDIAN_SILVER ? 666 * 100 : guardianType == GUARDIAN_GOLD ? 1288 * 100 : guardianType == GUARDIAN_DIAMOND ? 1899 * 100 : 0;
        int day = guardianType == GUARDIAN_SILVER || guardianType == GUARDIAN_GOLD || guardianType == GUARDIAN_DIAMOND ? 30 : 0;

        joinStatus = bean.isJoined() ? STATUS_JOINED : STATUS_NOT_JOINED;

        if (bean.isJoined()) {
            //显示守护团到期时间
            showExpirationTime(bean.getExpireTime(), goldPrice, day);
        } else {
            //显示开通守护获得收益
            showGuardianIncomeTip(goldPrice, day);
        }
    }

    /**
     * The analytics event is sent only for a first join, not for a renewal; the request itself is
     * the same for both.
     */
    private void joinFansClub() {
        if (joinStatus == STATUS_NOT_JOINED) {
            //第一次加入粉丝团埋点,入口
            HashMap<String, String> param = new HashMap<>();
            param.put("user_id", String.valueOf(YzUserManager.getUid()));
            param.put("anchor_id", actorId);
            MobclickAgent.onEvent(getContext(), "click_fans_club_recharge", param);
        }
        presenter.joinOrRenewalFansClub(actorId, YzUserManager.getUid(), 0);//加入或者续费粉丝团
    }


    /**
     * joinStatus and corpType are set before any view work so a purchase tap sees the new state. A
     * joined member gets the closeness panel with today's progress; a non-member gets the
     * privilege grid, with super fans given the 10-item list.
     */
    private void bindFansClubData(UserInFansClubDataResponseBean bean) {
        joinStatus = bean.isJoined() ? STATUS_JOINED : STATUS_NOT_JOINED;
        corpType = bean.getCorpType();
        boolean superFans = bean.isCorpSuper();
        if (bean.isJoined()) {
            //已加入，显示粉丝团详情
            int limit = superFans ? 1000 : 500;
            // The header shows either the top-one text or the closeness gap to the next rank
            // above, plus the member's rank out of the club size.
            updateParentDialog(bean.getFansCardName(), bean.isTopOne() ? getString(R.string.fans_club_top_one) : String.format(Locale.getDefault(), getString(R.string.diff_close_value_pre), bean.getIntimacyDiffToPre()), bean.getCardLevel(), String.format(Locale.getDefault(), getString(R.string.my_fans_club_rank), bean.getCurRank(), bean.getCorpMemberNum()), corpType);

            mRecyclerView.setVisibility(View.GONE);
            ((TextView) mClFansClubDes.findViewById(R.id.tv_today_experience_upper)).setText(superFans ? R.string.live_today_upper_limit_super : R.string.live_today_upper_limit);
            mClFansClubDes.setVisibility(View.VISIBLE);

            mTvTipOne.setText(R.string.tip_close_value);
            mTvUnderstand.setText(R.string.understand_fans_club);

            mTvCloseValue.setText(String.valueOf(bean.getTotalIntimacyValue()));
            mTvFansClubLevel.setText(String.valueOf(bean.getCardLevel()));
            mTvHowMuchBetter.setText(String.format(Locale.getDefault(), getString(R.string.live_how_much_better), bean.getIntimacyDiffToUp()));

            mProgressBar.setMax(limit);
            mProgressBar.setProgress((int) bean.getTodayIntimacyValue());

            mTvTodayExperienceAdd.setText(String.format(Locale.getDefault(), getString(R.string.today_experience_add), bean.getTodayIntimacyValue()));

            mTvTipTwo.setText(String.format(Locale.getDefault(), getString(R.string.live_fans_club_expiration_time), bean.getExpireDate()));
            // Both branches show 60000 for 30 days on the button, which showRenewalButton and
            // showOpenButton halve for level-5 nobles.
            showRenewalButton(600 * 100, 30);
        } else {
            updateParentDialog(bean.getFansCardName(), String.format(Locale.getDefault(), getString(superFans ? R.string.fans_club_total_super : R.string.fans_club_total), bean.getCorpMemberNum()), bean.getCardLevel(), String.format(Locale.getDefault(), getString(superFans ? R.string.whose_is_this_fans_club_super : R.string.whose_is_this_fans_club), actorName), corpType);

            //未加入，显示粉丝团特权
            mRecyclerView.setVisibility(View.VISIBLE);
            mClFansClubDes.setVisibility(View.GONE);

            mTvTipOne.setText(R.string.tip_join_fans_club);
            mTvUnderstand.setText(R.string.understand_fans_club);
            setupPrivilegeList(getFansClubPrivileges(superFans));

            mTvTipTwo.setText(R.string.tip_open_fans_club);

            showOpenButton(600 * 100, 30);
        }
    }

    /**
     * Writes this tab's header into the parent at the position derived from guardianType; it does
     * nothing when the fragment is not hosted by GuardianDialogFragment.
     */
    private void updateParentDialog(String title, String total, int level, String desc, int corpType) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GuardianDialogFragment) {
            GuardianDialogFragment dialog = (GuardianDialogFragment) parentFragment;
            dialog.setTabInfo(GuardianDialogFragment.toPosition(guardianType), title, total, level, desc, corpType);
        }
    }

    //价格除数：折扣贵族为2，否则为1
    public static int getMemberCategory() {
        if (NobleUtil.isAtLeastLevel5(NobleUtil.getCurrentNobleId())) {
            return 2;
        }
        return 1;
    }

    //粉丝团特权列表
    public static List<int[]> getFansClubPrivileges(boolean superFans) {
        // resId and titleRes are parallel arrays of the same length, zipped into [drawable,
        // string] pairs; the super list has 10 entries and the normal list has 3.
        List<int[]> list = new ArrayList<>();

        int[] resId;
        int[] titleRes;
        if (superFans) {
            resId = new int[]{R.drawable.live_ic_fans_club_enter_room, R.drawable.live_ic_fans_club_identity_tag, R.drawable.live_ic_fans_club_give_flowers, R.drawable.ic_fans_double_limit, R.drawable.ic_fans_double_honey, R.drawable.ic_fans_daily_light, R.drawable.ic_fans_cool_nickname, R.drawable.ic_fans_pink_nail, R.drawable.ic_fans_diamond_badge, R.drawable.ic_fans_all_barrage};
            titleRes = new int[]{R.string.tip_enter_room, R.string.identity_tag, R.string.give_flowers, R.string.double_limit, R.string.double_honey, R.string.daily_light, R.string.cool_nickname, R.string.pink_nail, R.string.diamond_badge, R.string.all_barrage};
        } else {
            resId = new int[]{R.drawable.live_ic_fans_club_enter_room, R.drawable.live_ic_fans_club_identity_tag, R.drawable.live_ic_fans_club_give_flowers};
            titleRes = new int[]{R.string.tip_enter_room, R.string.identity_tag, R.string.give_flowers};
        }

        for (int i = 0; i < resId.length; i++) {
            list.add(new int[]{resId[i], titleRes[i]});
        }
        return list;
    }

    //银级守护特权列表
    public static List<int[]> getSilverPrivileges() {
        List<int[]> list = new ArrayList<>();

        int[] resId = new int[]{R.drawable.live_ic_guardian_silver_identity_tag, R.drawable.live_ic_guardian_silver_enter_room, R.drawable.live_ic_guardian_silver_barrage_card, R.drawable.live_ic_guardian_silver_mount};
        int[] titleRes = new int[]{R.string.honorable_identity_tag, R.string.tip_enter_room, R.string.room_barrage_card, R.string.silver_mount};

        for (int i = 0; i < resId.length; i++) {
            list.add(new int[]{resId[i], titleRes[i]});
        }
        return list;
    }

    //金级守护特权列表
    public static List<int[]> getGoldPrivileges() {
        List<int[]> list = new ArrayList<>();

        // Some privilege images are chosen by LanguageUtil.isChinese, with a separate image for
        // other languages.
        int[] resId = new int[]{R.drawable.live_ic_guardian_gold_identity_tag, R.drawable.live_ic_guardian_gold_not_kick, LanguageUtil.isChinese() ? R.drawable.live_ic_guardian_gold_all_silver_privilege : R.drawable.live_ic_guardian_gold_all_silver_privilege_en, R.drawable.live_ic_guardian_gold_mount};
        int[] titleRes = new int[]{R.string.honorable_identity_tag, R.string.not_kick, R.string.all_silver_privilege, R.string.gold_mount};

        for (int i = 0; i < resId.length; i++) {
            list.add(new int[]{resId[i], titleRes[i]});
        }
        return list;
    }

    //钻石守护特权列表
    public static List<int[]> getDiamondPrivileges() {
        List<int[]> list = new ArrayList<>();

        int[] resId = new int[]{R.drawable.live_ic_guardian_diamond_identity_tag, LanguageUtil.isChinese() ? R.drawable.live_ic_guardian_diamond_all_gold_privilege : R.drawable.live_ic_guardian_diamond_all_gold_privilege_en, LanguageUtil.isChinese() ? R.drawable.live_ic_guardian_diamond_gift : R.drawable.live_ic_guardian_diamond_gift_en, R.drawable.live_ic_guardian_diamond_mount};
        int[] titleRes = new int[]{R.string.honorable_identity_tag, R.string.all_gold_privilege, R.string.guardian_gift, R.string.diamond_mount};

        for (int i = 0; i < resId.length; i++) {
            list.add(new int[]{resId[i], titleRes[i]});
        }
        return list;
    }


    /**
     * Gradient background for the confirm button of each tab type; any other value throws.
     */
    public static int getButtonBackground(@GuardianType int type) {
        if (type == GUARDIAN_FANS_CLUB) {
            return R.drawable.live_shape_gradient_ff5071_ffa460_corners_max;
        } else if (type == GUARDIAN_SILVER) {
            return R.drawable.live_shape_gradient_4f7cfd_6ad9ff_corners_max;
        } else if (type == GUARDIAN_GOLD) {
            return R.drawable.live_shape_gradient_ff8f18_ffcd00_corners_max;
        } else if (type == GUARDIAN_DIAMOND) {
            return R.drawable.live_shape_gradient_876dff_ff50fc_corners_max;
        } else {
            throw new IllegalArgumentException("guardianType must is GuardianSubFragment.GUARDIAN_FANS_CLUB,GUARDIAN_SLIVER,GUARDIAN_GOLD,GUARDIAN_DIAMOND");
        }
    }

    /**
     * Server tier number for the guardian join request: 1, 2 and 3 for silver, gold and diamond.
     * The fan-club type throws, so purchaseGuardian calls this only on guardian tabs.
     */
    public static int getGuardianLevel(@GuardianType int guardianType) {
        if (guardianType == GUARDIAN_SILVER) {
            return 1;
        } else if (guardianType == GUARDIAN_GOLD) {
            return 2;
        } else if (guardianType == GUARDIAN_DIAMOND) {
            return 3;
        } else {
            throw new IllegalArgumentException("guardianType must is GuardianSubFragment.GUARDIAN_SLIVER,GUARDIAN_GOLD,GUARDIAN_DIAMOND    guardianType=" + guardianType);
        }
    }

    /**
     * Base prices before the noble divisor in getMemberCategory; the fan-club value is 600, while
     * the fan-club button shows 60000.
     */
    public static long getGuardianPrice(@GuardianType int guardianType) {
        if (guardianType == GUARDIAN_FANS_CLUB) {
            return 600;
        } else if (guardianType == GUARDIAN_SILVER) {
            return 666 * 100L;
        } else if (guardianType == GUARDIAN_GOLD) {
            return 1288 * 100L;
        } else if (guardianType == GUARDIAN_DIAMOND) {
            return 1899 * 100L;
        } else {
            throw new IllegalArgumentException("guardianType must is GuardianSubFragment.GUARDIAN_FANS_CLUB,GUARDIAN_SLIVER,GUARDIAN_GOLD,GUARDIAN_DIAMOND    guardianType=" + guardianType);
        }
    }

    /**
     * Declares no allowed values or settings, so it marks parameters for readers without
     * restricting what the compiler accepts.
     */
    public @interface GuardianType {
    }

}
