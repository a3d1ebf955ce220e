/*
 * Shows the actor's hub screen, with the fan-club card state, a super-fan-club upgrade entry, an
 * auto-greeting entry and links to the income and level pages. At startup it asks the presenter
 * for fan-club info and, separately, fetches the greeting config straight from the user API. The
 * fan-club reply lands in onQueryFansClubInfoSuccess, which sets the status text and the card,
 * while the greeting reply toggles the greet row. Clicks funnel into onViewClicked. The status
 * text doubles as state, because showSetFansCardDialog reads it to block edits while a card is
 * under review. A confirmed upgrade calls upgradeFans, and onUpgradeFans re-queries fan-club info
 * to refresh the screen.
 */
package com.yz.live.usercp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.QueryFansClubInfoResponseBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.basicres.ui.activity.BannerWebViewActivity;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.fansclub.FansClubView;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.apiservice.UserApiService;
import com.yz.live.usercp.bean.GreetConfigBean;
import com.yz.live.usercp.ui.fragment.SetFansCardDialogFragment;

public class MyActorActivity extends BaseActivity implements CommonContract.FansClubView {

    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.tv_fans_status)
    public TextView mTvFansStatus;
    @BindView(R2.id.tv_fans_card)
    public FansClubView mTvFansCard;
    @BindView(R2.id.greet_divide)
    public View mGreetDivide;
    @BindView(R2.id.rl_greet)
    public RelativeLayout mRlGreet;
    @BindView(R2.id.rl_fans_card_super)
    public RelativeLayout mRlFansSuper;

    /**
     * Created and attached in initVariables before initViews uses it, detached in onDestroy;
     * results come back through the FansClubView callbacks below.
     */
    public FansClubPresenterImpl presenter;
    /**
     * Stays null until the greeting-config request succeeds, and keeps its old value if that
     * request fails.
     */
    public GreetConfigBean greetConfig;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_my_actor;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public int getToolbarNavIcon() {
        return R.mipmap.nav_back_dark;
    }

    @Override
    public String getToolbarTitleText() {
        return getString(R.string.user_i_am_actor);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Sizes the viewStatus placeholder to the status bar and asks for dark status-bar icons,
        // with 0.2 as the darkening applied where dark icons are not supported.
        mImmersionBar.statusBarView(viewStatus).statusBarDarkFont(true, 0.2F).init();
    }

    @Override
    public void initVariables() {
        presenter = new FansClubPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
        // Fan-club info comes back through onQueryFansClubInfoSuccess; the uid is sent as a String
        // here but as the raw value to the greeting API below.
        presenter.queryFansClubInfo(String.valueOf(YzUserManager.getUid()));

        // The greeting config is requested directly from UserApiService rather than through the
        // presenter, and its result only affects greetConfig and the greet row.
        ServiceFactory.createService(UserApiService.class)
                .getGreetConfigBean(YzUserManager.getUid())
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(this))
                .subscribe(new ToastObserver<GreetConfigBean>() {
                    @Override
                    public void onCatchNext(GreetConfigBean greetConfigBean) throws Exception {
                        greetConfig = greetConfigBean;
                        // The row and its divider are shown or hidden together so no lone divider
                        // is left when greeting is unavailable.
                        if (greetConfigBean.isIfCanGreeting()) {
                            mRlGreet.setVisibility(View.VISIBLE);
                            mGreetDivide.setVisibility(View.VISIBLE);
                        } else {
                            mRlGreet.setVisibility(View.GONE);
                            mGreetDivide.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // On failure greetConfig stays null and the greet row keeps the visibility
                        // it had; error reporting is left to the ToastObserver base.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Detaching happens before super.onDestroy, mirroring attachView in initVariables.
        PresenterUtils.detach(presenter);
        super.onDestroy();
    }

    @Override
    public void onQueryFansClubInfoSuccess(QueryFansClubInfoResponseBean fansClubInfoData) {
        // Together with the parsed actor grade this decides the upgrade row: e.g. grade "20" with
        // no super club shows it, while grade "19" or an existing super club hides it.
        boolean isSuper = fansClubInfoData.isSuperCorp();
        // The upgrade entry is only offered to actors of grade 20 or above without a super fan club
        if (Integer.valueOf(YzUserManager.getUserInfo().getActorGrade()) >= 20 && !isSuper) {
            mRlFansSuper.setVisibility(View.VISIBLE);
        } else {
            mRlFansSuper.setVisibility(View.GONE);
        }
        // Audit status picks the card state. Empty means no card yet, so the row invites setting
        // one. "auditing" shows the pending name with false as the third updateCard argument and
        // sets the in-review text that showSetFansCardDialog checks. "passed" and "refused" show
        // the name with true and offer a change. Any other value leaves the text and card as they
        // were.
        String auditStatus = fansClubInfoData.getAuditStatus();
        if (TextUtils.isEmpty(auditStatus)) {
            mTvFansStatus.setText(R.string.user_set_fans_card);
            mTvFansCard.setVisibility(View.GONE);
        } else if (auditStatus.equals("auditing")) {
            mTvFansCard.updateCard(-1, fansClubInfoData.getCorpName(), false);
            mTvFansCard.setVisibility(View.VISIBLE);
            mTvFansStatus.setText(R.string.user_in_the_review);
        } else if (auditStatus.equals("passed") || auditStatus.equals("refused")) {
            mTvFansCard.updateCard(-1, fansClubInfoData.getCorpName(), true);
            mTvFansCard.setVisibility(View.VISIBLE);
            mTvFansStatus.setText(R.string.user_change);
        }
    }

    @OnClick({R2.id.rl_income, R2.id.rl_level, R2.id.rl_fans_card, R2.id.rl_greet, R2.id.rl_fans_card_super})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_income) {
            String actorIncome = getString(R.string.user_actor_income);
            // The uid is appended as a query string, e.g. PROFIT_PAGE_URL + "?uid=42" for uid 42.
            BannerWebViewActivity.start(this, actorIncome, AppConstants.PROFIT_PAGE_URL + "?uid=" + YzUserManager.getUid());
        } else if (view.getId() == R.id.rl_level) {
            startActivity(new Intent(this, MyActorLevelActivity.class));
        } else if (view.getId() == R.id.rl_fans_card) {
            showSetFansCardDialog();
        } else if (view.getId() == R.id.rl_greet) {
            // Hands over whatever greetConfig the earlier request stored, which is still null if
            // that request has not succeeded.
            Intent intent = new Intent(this, AutoGreetSettingActivity.class);
            intent.putExtra("config", greetConfig);
            startActivity(intent);
        } else if (view.getId() == R.id.rl_fans_card_super) {
            // The buttons' labels are crossed over: the negative button carries the confirm text
            // and runs upgradeFans, while the positive button carries the cancel text and only
            // dismisses.
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.fansi_ok)).setNegativeButton
                    (getResources().getString(R.string.user_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.upgradeFans();
                }
            }).setPositiveButton(getResources().getString(R.string.user_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    /**
     * The displayed status text is the only state checked here, so any change to how
     * onQueryFansClubInfoSuccess sets that text also changes whether the dialog can open.
     */
    private void showSetFansCardDialog() {
        CharSequence text = mTvFansStatus.getText();
        if (!TextUtils.isEmpty(text) && text.toString().equals(getString(R.string.user_in_the_review)))
            return;
        // On a successful submit the listener moves the screen to the in-review state locally,
        // without re-querying, which also makes later taps on the row return early.
        SetFansCardDialogFragment.newInstance()
                .setOnFansCardStatusChangeListener(nickname -> {
                    mTvFansStatus.setText(R.string.user_in_the_review);
                    mTvFansCard.updateCard(-1, nickname, false);
                }).display(getSupportFragmentManager());
    }

    @Override
    public void onUpgradeFans() {
        ToastUtils.showToast(getResources().getString(R.string.fansi_sucess));
        presenter.queryFansClubInfo(String.valueOf(YzUserManager.getUid()));
    }
}
