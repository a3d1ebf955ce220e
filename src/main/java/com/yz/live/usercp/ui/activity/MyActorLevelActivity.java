/*
 * Shows the actor level screen: a list of levels under a header that sums up the current user's
 * avatar, grade and progress to the next grade. initVariables attaches the presenter, and
 * initViews asks it for level data by uid. onGetActorLevelDataSuccess then passes the combined
 * result to showLevelList, which builds the adapter from the list part and the header from the
 * level-info part. The presenter is detached in onDestroy.
 */
package com.yz.live.usercp.ui.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.bean.ActorLevelInfoResultBean;
import com.yz.live.usercp.bean.MyActorLevelZipBean;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.MyActorLevelPresenterImpl;
import com.yz.live.usercp.ui.adapter.ActorLevelAdapter;

public class MyActorLevelActivity extends BaseActivity implements UserContract.MyActorLevelView {

    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;

    public MyActorLevelPresenterImpl presenter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_my_actor_level;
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
        return getString(R.string.user_actor_level);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(viewStatus).statusBarDarkFont(true, 0.2F).init();
    }

    @Override
    public void initVariables() {
        presenter = new MyActorLevelPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
        presenter.getActorLevelData(YzUserManager.getUid());
    }

    @Override
    public void onDestroy() {
        PresenterUtils.detach(presenter);
        super.onDestroy();
    }

    @Override
    public void onGetActorLevelDataSuccess(MyActorLevelZipBean data) {
        showLevelList(data);
    }

    private void showLevelList(MyActorLevelZipBean data) {
        // Each successful result replaces the layout manager and adapter, so a repeated callback
        // rebuilds the list instead of appending to it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ActorLevelAdapter adapter = new ActorLevelAdapter(data.getList());
        mRecyclerView.setAdapter(adapter);
        // The count guard keeps a header from being added twice to the same adapter.
        if (adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(createHeaderView(data.getActorLevelInfoResultBean()));
        }
    }

    private View createHeaderView(ActorLevelInfoResultBean bean) {
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve without attaching the view; the adapter adds it as a header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.user_actor_level_head, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView ivAvatar = headerView.findViewById(R.id.iv_avatar);
        TextView tvLv = headerView.findViewById(R.id.tv_user_lv);
        ProgressView progressView = headerView.findViewById(R.id.progress_view);
        TextView tvExperience = headerView.findViewById(R.id.tv_experience);
        TextView tvDistanceUpgrade = headerView.findViewById(R.id.tv_distance_upgrade);

        // The avatar comes from the cached user info, not from the level data, and the default
        // header image is shown while loading or on error.
        UserInfo userInfo = YzUserManager.getUserInfo();
        GlideApp.with(this)
                .load(userInfo.getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .into(ivAvatar);
        tvLv.setText("Lv " + bean.getCurrentGrade());

        long currentGradeExp = bean.getCurrentGradeExp();
        long expToUpdate = bean.getExpToUpdate();
        // The span below colours the last digits of this text, so it relies on the number being
        // last: e.g. expToUpdate 350 colours the final 3 characters.
        String distanceUpgradeStr = String.format(getString(R.string.user_distance_upgrade), expToUpdate);
        SpannableString span = new SpannableString(distanceUpgradeStr);
        int strLength = distanceUpgradeStr.length();
        // Highlight the trailing experience number
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_color_ffc300)), strLength - String.valueOf(expToUpdate).length(), strLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvDistanceUpgrade.setText(span);

        // The bar spans the whole current grade: e.g. 600 exp earned in this grade and 400 still
        // needed gives max 1000 and progress 600, so it is 60% filled.
        progressView.setMaxProgress(currentGradeExp + expToUpdate);
        progressView.setProgress(currentGradeExp);

        // Deferred with post until after the next layout pass, then the experience label is inset
        // on the left and the distance label on the right by the bar's edge padding, so both line
        // up with the bar.
        progressView.post(() -> {
            int edgePadding = progressView.getEdgePadding();
            tvExperience.setPadding(edgePadding, 0, 0, 0);
            tvDistanceUpgrade.setPadding(0, 0, edgePadding, 0);
        });
        return headerView;
    }
}
