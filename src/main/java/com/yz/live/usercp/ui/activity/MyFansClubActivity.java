/*
 * Shows the user's fan-club memberships as a list, with a title giving the current and allowed
 * club counts, and lets the user renew a club or, in manage mode, delete one. Data arrives either
 * as an intent extra, handed straight to onGetMyFansClubDataSuccess, or through a request made by
 * FansClubPresenterImpl, which has this activity attached as its view. Renewal first checks the
 * locally cached coin balance against 600 and opens the recharge page when it is lower. A
 * successful renewal deducts 600 from that cache and moves the row's expiry 30 days forward.
 * Delete results are matched back to rows by actor id, and a recharge event refetches the balance
 * so the next check uses the server figure.
 */
package com.yz.live.usercp.ui.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.BalanceResponseBean;
import com.yz.live.basicres.entity.JoinFansClubResponseBean;
import com.yz.live.basicres.entity.MyFansClubDataResponseBean;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.presenter.BalancePresenterImpl;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.ui.adapter.MyFansClubAdapter;
import com.yz.live.usercp.ui.fragment.DeleteFansClubDialogFragment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other screens open it by path instead of by class.
 */
@Route(path = "/user/MyFansClub")
public class MyFansClubActivity extends BaseActivity implements CommonContract.FansClubView, CommonContract.BalanceView {


    @BindView(R2.id.view_status)
    public View mViewStatus;
    @BindView(R2.id.iv_back)
    public ImageView mIvBack;
    @BindView(R2.id.tv_title)
    public TextView mTvTitle;
    @BindView(R2.id.tv_management)
    public TextView mTvManagement;
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Created in initVariables and used by every data, renewal and delete request.
     */
    public FansClubPresenterImpl fansClubPresenter;
    public MyFansClubAdapter adapter;
    /**
     * Created lazily on the first recharge event, so it can still be null in onDestroy.
     */
    public BalancePresenterImpl balancePresenter;
    /**
     * Kept from the last full load so the title can be rebuilt after a delete without a new
     * request.
     */
    public int limitCorpNum;
    /**
     * Expiry dates are parsed and written at day precision, so a renewed expiry keeps no time of
     * day.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Inflated once in showEmptyView and reused on later empty states.
     */
    public View emptyView;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_my_fans_club;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(mViewStatus).statusBarDarkFont(true, .2f).init();
    }

    @Override
    public boolean shouldUseNoNetworkLayout() {
        return true;
    }

    @Override
    public boolean shouldUseLoadFailLayout() {
        return true;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initVariables() {
        // The presenter must exist before refreshData can run from initViews; requestFansClubData
        // skips the request while it is null.
        fansClubPresenter = new FansClubPresenterImpl();
        fansClubPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyFansClubAdapter();
        // Every child click goes to onItemChildClick. The lambda's adapter parameter shadows the
        // field of the same name.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(view, position));
        mRecyclerView.setAdapter(adapter);

        // When the launching screen already passed the data under this key, it is shown without a
        // network request.
        MyFansClubDataResponseBean responseBean = getIntent().getParcelableExtra("MyFansClubDataResponseBean");
        if (responseBean == null) {
            refreshData();
        } else {
            onGetMyFansClubDataSuccess(responseBean);
        }
    }


    @Override
    public void loadFailedViewLogic() {
        super.loadFailedViewLogic();
        // The list is hidden and emptied so stale rows do not stay behind the load-fail layout.
        hideRecyclerView();
        clearAdapterData();
    }

    @OnClick({R2.id.iv_back, R2.id.tv_management})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            onBackPressed();
        } else if (i == R.id.tv_management) {
            // Toggling manage mode changes what the renewal button does (see onItemChildClick),
            // and the button text is updated to match.
            adapter.setManageMode(!adapter.isManageMode());
            updateManagementButton();
        }
    }

    private void onItemChildClick(View view, int position) {
        int i = view.getId();
        // The row is read before the id check, so position must be a valid index for any child
        // click.
        MyFansClubDataResponseBean.CorpsBean item = adapter.getData().get(position);
        if (i == R.id.tv_renewal) {
            if (adapter.isManageMode()) {
                showDeleteDialog(position);
            } else {
                // Disabled to block repeated taps while the request is pending. enableRenewalItem
                // turns it back on after success, after failure, or once the recharge page opens.
                view.setEnabled(false);
                joinOrRenewFansClub(item.getActorId(), position);
            }
        }
    }

    @Override
    public void onGetMyFansClubDataSuccess(MyFansClubDataResponseBean responseBean) {
        showRecyclerView();
        this.limitCorpNum = responseBean.getLimitCorpNum();
        // The title shows the current and allowed counts, for example 3 of 5.
        String title = String.format(getString(R.string.user_my_fans_club_title), responseBean.getCurrentCorpNum(), this.limitCorpNum);
        mTvTitle.setText(title);
        List<MyFansClubDataResponseBean.CorpsBean> data = responseBean.getTrueLoveGroups();
        // A null or empty list goes to showEmptyView, which also clears any rows left from
        // earlier.
        if ((data != null ? data.size() : 0) > 0) {
            adapter.setNewInstance(data);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
        // Runs after either branch, so the management button is hidden when nothing is listed.
        updateManagementButton();
    }

    @Override
    public void onGetMyFansClubDataFailed() {
        loadFailedViewLogic();
    }


    @Override
    public void refreshClick() {
        super.refreshClick();
        refreshData();
    }

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        refreshData();
    }

    @SuppressLint("MissingPermission")
    private void refreshData() {
        // Connectivity is checked before requesting. When offline, the base no-network layout is
        // shown and the list is hidden.
        if (NetworkUtils.isConnected()) {
            llNoNetwork.setVisibility(View.GONE);
            requestFansClubData();
        } else {
            hideRecyclerView();
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void requestFansClubData() {
        if (fansClubPresenter != null) {
            fansClubPresenter.getMyFansClubData();
        }
    }

    private void hideRecyclerView() {
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void showRecyclerView() {
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void joinOrRenewFansClub(int actorId, int position) {
        long coinBalance = YzUserManager.getChargeCoinBalance();
        if (coinBalance >= 600) {
            // The position travels with the request so the callback can update the same row.
            fansClubPresenter.joinOrRenewalFansClub(String.valueOf(actorId), YzUserManager.getUid(), position);
        } else {
            openRechargePage(position);
        }
    }

    @Override
    public void onJoinOrRenewalFansClubSuccess(JoinFansClubResponseBean responseBean, int position) {
        // Re-enabled before the code is checked, so the button works again whatever the result.
        enableRenewalItem(position);
        ToastUtils.showShort(responseBean.getMessage());
        int code = responseBean.getSendCode();
        // A code of 0 updates the row locally and 2 opens recharge; any other code only shows the
        // server message.
        if (code == 0) {
            long coinBalance = YzUserManager.getChargeCoinBalance();
            // Deducted locally with the same 600 used in the balance check, so the cache changes
            // without a refetch.
            coinBalance -= 600;
            YzUserManager.saveChargeCoinBalance(coinBalance);
            MyFansClubDataResponseBean.CorpsBean corpsBean = adapter.getData().get(position);
            long expireDate = TimeUtils.string2Millis(corpsBean.getExpireDate(), dateFormat);
            // An expired club renews from now; an active one extends from its current expiry.
            expireDate = Math.max(expireDate, TimeUtils.getNowMills());
            //续期一个月
            expireDate += 30 * 24 * 60 * 60 * 1000L;
            // The result is formatted back to the day, then the row is redrawn.
            String endDate = TimeUtils.millis2String(expireDate, dateFormat);
            corpsBean.setExpireDate(endDate);
            adapter.notifyItemChanged(position);
        } else if (code == 2) {
            openRechargePage(position);
        }
    }


    @Override
    public void onJoinOrRenewalFansClubFailed(int position) {
        // Failure also re-enables the button before showing the toast.
        enableRenewalItem(position);
        ToastUtils.showShort(R.string.renewal_failed);
    }


    @Override
    public void onDeleteFansClubSuccess(int position) {
        if (adapter != null) {
            // The value passed back is the actor id sent with the delete request.
            int index = findPositionByActorId(position);
            if (index < 0) {
                return;
            }
            // A row that cannot be found (index -1) has already returned above, so only a matching
            // row is removed.
            adapter.remove(index);
            // The title count comes from the rows left in the adapter, not from a server figure.
            int remainingCorpNum = adapter.getData().size();
            if (remainingCorpNum == 0) {
                showEmptyView();
            }
            updateManagementButton();
            String title = String.format(getString(R.string.user_my_fans_club_title), remainingCorpNum, this.limitCorpNum);
            mTvTitle.setText(title);
        }
    }

    /**
     * Linear scan that returns the first row with this actor id, or -1 when no row matches, for
     * example after the list was reloaded.
     */
    private int findPositionByActorId(int actorId) {
        List<MyFansClubDataResponseBean.CorpsBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getActorId() == actorId) {
                return i;
            }
        }
        return -1;
    }

    private void showEmptyView() {
        clearAdapterData();
        if (emptyView == null) {
            // Inflated against the list's parent for layout params but not attached, because the
            // adapter hosts it as its empty view.
            emptyView = LayoutInflater.from(this).inflate(R.layout.user_my_fans_club_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
            ImageView imageView = emptyView.findViewById(R.id.iv_empty);
            // The image is chosen by language: the Chinese variant or the _en variant.
            imageView.setImageResource(LanguageUtil.isChinese() ? R.mipmap.ic_user_my_fans_club_empty : R.mipmap.ic_user_my_fans_club_empty_en);
        }
        adapter.setEmptyView(emptyView);
    }

    private void showDeleteDialog(int position) {
        // The actor id is read when the dialog opens. It is also sent as the callback tag, so the
        // row is found by id when the response arrives.
        int anchorId = adapter.getData().get(position).getActorId();
        // The pos handed back by the dialog is not used; the captured id identifies the row.
        DeleteFansClubDialogFragment.newInstance(position).setOnConfirmClickListener(pos -> {
            fansClubPresenter.deleteFansClub(anchorId, anchorId);
        }).showDialog(getSupportFragmentManager());
    }

    private void clearAdapterData() {
        // Clears the adapter's list in place, and only when it has rows, so an empty list is not
        // refreshed needlessly.
        if (adapter != null && !adapter.getData().isEmpty()) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void updateManagementButton() {
        // Hidden when the list is empty. While manage mode is on, the text reads as a done button.
        mTvManagement.setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        mTvManagement.setText(adapter.isManageMode() ? R.string.user_completed : R.string.user_management);
    }

    private void openRechargePage(int position) {
        // Opens the coins page with a preset amount and with event-recording flags naming this
        // screen as the source.
        ARouter.getInstance().build("/user/myCoins")
                .withString("key_recharge_num", "6")
                .withLong("key_recharge_coins_num", 600L)
                .withString("key_recharge_hint", "")
                .withBoolean("key_record_open_event", true)
                .withString("key_event_name", "open_recharge_from_fans_club")
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // The row's button is enabled again once the recharge page has been
                        // reached.
                        enableRenewalItem(position);
                    }
                });
    }

    /**
     * Runs on the main thread. The server balance is fetched so the next 600-coin check does not
     * rely on the locally deducted figure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeSuccessEvent(RechargeSuccessEvent event) {
        if (balancePresenter == null) {
            balancePresenter = new BalancePresenterImpl();
            balancePresenter.attachView(this);
        }
        balancePresenter.getBalance(YzUserManager.getUid());
    }

    @Override
    public void onGetBalanceSuccess(BalanceResponseBean responseBean) {
        // Overwrites the cached balance that joinOrRenewFansClub reads.
        YzUserManager.saveChargeCoinBalance(responseBean.getChargeCoinBalance());
    }

    private void enableRenewalItem(int position) {
        // Returns null when the row is not laid out, for example when it is scrolled off; then
        // nothing is changed.
        View view = adapter.getViewByPosition(position, R.id.tv_renewal);
        if (view != null) {
            view.setEnabled(true);
        }
    }


    @Override
    public void onDestroy() {
        // Both presenters are detached before the base teardown; balancePresenter is still null
        // when no recharge event arrived.
        PresenterUtils.detachAll(fansClubPresenter, balancePresenter);
        super.onDestroy();
    }

}
