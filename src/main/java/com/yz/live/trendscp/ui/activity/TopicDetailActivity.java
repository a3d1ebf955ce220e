/*
 * Shows a topic header, with a title and participant count, above a fragment that lists the
 * topic's posts. start passes the topic id as a String extra. initViews pushes the app bar below
 * the status bar, centres the collapsed title, and places a TopicDynamicFragment built from that
 * id into the container. showTopicInfo fills the header for the topic it is given, or hides the
 * icon and count for null. Activity results are also forwarded to UMShareAPI after the base
 * handling.
 */
package com.yz.live.trendscp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.utils.UMShareAPI;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.R2;
import com.yz.live.trendscp.entity.TopicBean;
import com.yz.live.trendscp.ui.fragment.TopicDynamicFragment;

import java.util.Locale;

public class TopicDetailActivity extends BaseActivity {
    @BindView(R2.id.iv_icon)
    public View mIvIcon;
    @BindView(R2.id.tv_count)
    public TextView mTvCount;
    @BindView(R2.id.collapsing_tool_bar)
    public CollapsingToolbarLayout mCollapsingToolBar;
    @BindView(R2.id.app_bar_layout)
    public AppBarLayout mAppBarLayout;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.trends_activity_topic_detail;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initViews() {
        // Top padding equal to the status bar height keeps the app bar's content below the status
        // bar.
        mAppBarLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        mCollapsingToolBar.setCollapsedTitleGravity(Gravity.CENTER);

        loadTopicFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R2.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    public void showTopicInfo(TopicBean topicBean) {
        if (topicBean != null) {
            // The name is wrapped in '#' on both sides, so "music" becomes "#music#"; a count of
            // 12 becomes "12人参与", formatted with the default locale.
            mCollapsingToolBar.setTitle(String.format("#%s#", topicBean.getName()));
            mTvCount.setText(String.format(Locale.getDefault(), "%d人参与", topicBean.getParticipantNum()));
            mIvIcon.setVisibility(View.VISIBLE);
            mTvCount.setVisibility(View.VISIBLE);
        } else {
            // A null topic hides the icon and count until a valid topic shows them again.
            hideTopicInfo();
        }
    }

    private void hideTopicInfo() {
        mIvIcon.setVisibility(View.GONE);
        mTvCount.setVisibility(View.GONE);
    }

    private void loadTopicFragment() {
        // The id is read as a String, since start stores it that way, and converted by
        // FormatUtils.parseLongOrZero before the fragment is built. commitAllowingStateLoss does
        // not throw if the activity state has already been saved.
        String id = getIntent().getStringExtra("id");
        getSupportFragmentManager().beginTransaction().replace(R.id.container, TopicDynamicFragment.newInstance(FormatUtils.parseLongOrZero(id)), "TopicDynamicFragment").commitAllowingStateLoss();
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
