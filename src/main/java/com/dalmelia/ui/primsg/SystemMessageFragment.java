/*
 * Shows the system notice list, fetched 20 at a time from the message center service. The first
 * page is requested when the view is set up, and each up-fetch at the top requests the next page.
 * Each page is reversed and inserted above the existing rows. A successful response advances
 * pageIndex. A short page, or an error while rows are present, turns up-fetch off; an error with
 * no rows shows the empty view instead.
 */
package com.dalmelia.ui.primsg;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.MessageCenterApiService;
import com.yz.live.basicres.entity.SystemMessageBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.YzNimUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.cpservice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 系统消息界面
 */
public class SystemMessageFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SystemMessageAdapter adapter;
    public View emptyView;

    @Override
    public void onInitView() {
        recyclerView = getView().findViewById(R.id.messageListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 取消滚动天花板
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Inflated without a parent and kept for later, when it becomes the adapter's empty view.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.nim_system_message_empty, null);
        ((ImageView) emptyView.findViewById(R.id.iv_empty_notify)).setImageResource(LanguageUtil.isChinese() ? R.drawable.nim_default_no_message : R.drawable.nim_default_no_message_en);
        adapter = new SystemMessageAdapter(new ArrayList<>());
        // The listener is set before the first load, and each up-fetch calls loadNotices for the
        // next page.
        adapter.getUpFetchModule().setOnUpFetchListener(() -> loadNotices());

        loadNotices();
        recyclerView.setAdapter(adapter);

        YzNimUtils.refreshTotalCount(this);
    }

    /**
     * Post-increments pageIndex and returns the old value, which the callback ignores.
     */
    public static int nextPageIndex(SystemMessageFragment fragment) {
        return fragment.pageIndex++;
    }

    public static void onNoticesLoaded(SystemMessageFragment fragment, List<SystemMessageBean.NoticeListItemBean> list) {
        fragment.showNotices(list);
    }

    public static View getEmptyView(SystemMessageFragment fragment) {
        return fragment.emptyView;
    }

    public static SystemMessageAdapter getAdapter(SystemMessageFragment fragment) {
        return fragment.adapter;
    }


    @Override
    public void onInitLazyData() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_system_fragment;
    }

    private void scrollToBottom() {
        recyclerView.scrollToPosition(adapter.getData().size() - 1);
    }

    public boolean firstLoad = true;
    /**
     * Zero-based page requested next. It advances only on success, so a failed page is requested
     * again with the same index.
     */
    public int pageIndex = 0;

    private void loadNotices() {
        UserInfo userInfo = YzUserManager.getUserInfo();
        if (userInfo == null) return;
        String accountType = userInfo.getAuthAccess();
        int regularUser;
        // Set to 2 when authAccess is exactly "Y"; otherwise 1, including when it is null or
        // empty.
        regularUser = 2;
        if (TextUtils.isEmpty(accountType) || !"Y".equals(accountType)) {
            regularUser = 1;
        }
        // The page number and the page size go as strings; the page size of 20 matches the
        // short-page check in showNotices.
        ServiceFactory.createService(MessageCenterApiService.class)
                .getUserNoticeList(YzUserManager.getUid(), pageIndex + "", "20", regularUser)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new ToastObserver<SystemMessageBean>() {
                    @Override
                    public void onCatchNext(SystemMessageBean o) throws Exception {
                        nextPageIndex(SystemMessageFragment.this);
                        onNoticesLoaded(SystemMessageFragment.this, o.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If rows are already listed, up-fetch is turned off so no further pages
                        // are requested; with no rows the empty view is shown.
                        if (getAdapter(SystemMessageFragment.this).getData() != null
                                && getAdapter(SystemMessageFragment.this).getData().size() > 0) {
                            getAdapter(SystemMessageFragment.this).getUpFetchModule().setUpFetchEnable(false);
                        } else
                            getAdapter(SystemMessageFragment.this).setEmptyView(getEmptyView(SystemMessageFragment.this));
                    }
                });
    }

    private void showNotices(List<SystemMessageBean.NoticeListItemBean> list) {
        // Reversed in place before inserting at index 0, so the page's last element ends up at the
        // top of the list.
        Collections.reverse(list);
        if (list.size() == 0 && (this.adapter.getData() == null || this.adapter.getData().size() == 0)) {
            adapter.setEmptyView(emptyView);
        } else if (list.size() < 20) {
            adapter.addData(0, list);
            adapter.getUpFetchModule().setUpFetchEnable(false);
        } else {
            adapter.addData(0, list);
            adapter.getUpFetchModule().setUpFetchEnable(true);
        }
        // Only the first page to arrive scrolls the list to its last row.
        if (firstLoad) {
            firstLoad = false;
            scrollToBottom();
        }
    }
}
