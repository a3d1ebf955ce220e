/*
 * Hosts a TaskContainerFragment under the base toolbar, reachable through the
 * "/discover/taskCenter" route or start. The toolbar shows a dark back icon, the task_center title
 * and a help icon. Clicking the help icon opens WebViewActivity on AppConstants.TASK_PAGE_URL with
 * the task_help title.
 */
package com.yz.live.discovercp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.ui.fragment.TaskContainerFragment;

/**
 * The ARouter path lets other modules open this screen without referencing the class.
 */
@Route(path = "/discover/taskCenter")
public class TaskCenterActivity extends BaseActivity {

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.discover_activity_task_center;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status)
                .statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initViews() {
        // mToolbarRightIcon shows the icon returned by getToolbarRightIcon, so this listener
        // belongs to the help icon.
        mToolbarRightIcon.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*跳转到帮助页面*/
                    WebViewActivity.start(TaskCenterActivity.this,
                        getString(R.string.task_help), AppConstants.TASK_PAGE_URL);
                }
            });
        // The fragment is added only when no fragment with this tag exists, so one restored by the
        // fragment manager after recreation is not added a second time.
        if (getSupportFragmentManager().findFragmentByTag("TaskFragment") == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The fragment fills R.id.ll_root; TaskContainerFragment.newInstance receives 1 and
            // the tag "TaskFragment" that the check above looks for.
            fragmentTransaction.add(R.id.ll_root, TaskContainerFragment.newInstance(1), "TaskFragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public int getToolbarNavIcon() {
        return R.mipmap.nav_back_dark;
    }

    @Override
    public String getToolbarTitleText() {
        return getString(R.string.task_center);
    }

    @Override
    public int getToolbarRightIcon() {
        return R.drawable.discover_ic_help;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskCenterActivity.class);
        context.startActivity(intent);
    }
}
