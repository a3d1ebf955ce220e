/*
 * Shared base for feed fragments that show paged DynamicBean items in a RecyclerView inside a
 * SmartRefreshLayout; subclasses supply the feed type, empty text and optional user id. onInitView
 * attaches the dynamic presenter, wires the refresh layout, empty view and adapter, then calls
 * refreshData for the first page. Presenter callbacks tell refresh from load-more by the load-more
 * module's isLoading flag: refresh replaces the list and calls onListLoaded, while load-more
 * appends. Attention, praise and chat changes are posted as DynamicActionEvent on EventBus and
 * handled in onDynamicAction, so each subscribed feed, this one included, updates its rows from
 * the same event.
 */
package com.yz.live.trendscp.ui.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dalmelia.ui.primsg.PriMsgAct;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.widget.CommonLoadMoreView;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.GreetingResultBean;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.event.DynamicActionEvent;
import com.yz.live.basicres.presenter.GreetingPresenter;
import com.yz.live.basicres.presenter.RelationPresenterImpl;
import com.yz.live.basicres.presenter.TaskCompleteAndReceiveAwardPresenterImpl;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.RefreshFinishUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.PreviewImageDialog;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.R2;
import com.yz.live.trendscp.annotation.DynamicType;
import com.yz.live.trendscp.contract.TrendsContract;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.entity.DynamicPraiseRequestBean;
import com.yz.live.trendscp.entity.DynamicResponseBean;
import com.yz.live.trendscp.presenter.DynamicPresenterImpl;
import com.yz.live.trendscp.ui.activity.DynamicDetailAct;
import com.yz.live.trendscp.ui.activity.TopicDetailActivity;
import com.yz.live.trendscp.ui.activity.VideoPlayActivity;
import com.yz.live.trendscp.ui.adapter.DynamicAdapter;
import com.yz.live.trendscp.ui.widget.CommentBottomSheet;
import com.yz.live.trendscp.ui.widget.ShareDynamicBottomSheet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDynamicFragment extends BaseFragment implements TrendsContract.DynamicView, CommonContract.RelationView,CommonContract.TaskCompleteAndReceiveAwardView,CommonContract.GreetingView {
    public final String tag = getClass().getSimpleName();
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.smart_refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.root)
    public ViewGroup mRoot;

    /**
     * Formats today's date for the daily praise task; the stored string is compared against this
     * format, so both must stay the same pattern.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public DynamicPresenterImpl dynamicPresenter;
    public RelationPresenterImpl relationPresenter;
    public TaskCompleteAndReceiveAwardPresenterImpl taskPresenter;
    public GreetingPresenter greetingPresenter;
    public DynamicAdapter adapter;
    public View emptyView;
    /**
     * Combined with getUserVisibleHint in releaseIfHidden; when either is false, video playback is
     * stopped.
     */
    public boolean dataVisible = true;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.trends_fragment_dynamic;
    }

    @Override
    public void onInitView() {
        // The presenter must be attached before refreshData issues the first request. The empty
        // view is built here because the success callbacks install it later.
        dynamicPresenter = new DynamicPresenterImpl();
        dynamicPresenter.attachView(this);
        setupRefreshLayout();
        initEmptyView();
        setupRecyclerView();
        refreshData();
    }

    private void initEmptyView() {
        // Inflated without attaching to mRoot, because the adapter takes it through setEmptyView
        // when a list or a removal leaves no rows.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, mRoot, false);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(getEmptyTextRes());
    }

    public void setupRecyclerView() {
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DynamicAdapter(getDynamicType());
        adapter.setOnItemClickListener(((adapter1, v, position) -> {
            // The lookup can yield null, in which case the click is ignored.
            DynamicBean dynamicBean = this.adapter.getSyncedItem(position);
            if (dynamicBean != null) {
                DynamicDetailAct.start(getContext(), dynamicBean.getId(), position);
            }
        }));
        adapter.setOnItemChildClickListener(((adapter1, v, position) -> {
            DynamicBean bean = adapter.getSyncedItem(position);
            if (bean == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.v_attention) {
                handleRelation(bean.getUserId(), position);
            } else if (id == R.id.tv_comments) {
                CommentBottomSheet.newInstance(bean, position)
                        .show(getChildFragmentManager());
            } else if (id == R.id.tv_praise) {
                handlePraise(v, bean);
            } else if (id == R.id.iv_more) {
                showShareSheet(bean, position);
            }else if (id == R.id.iv_avatar) {
                openUserCenter(bean.getUserId());
            }else if (id == R.id.fl_video) {
                // Plays the first entry of the item's media list.
                VideoPlayActivity.launch(getContext(),bean.getMediaList().get(0));
            } else if (id == R.id.fl_live) {
                CheckJumpUtils.checkJump2(bean.getUserId());
            }else if (id == R.id.iv_cover ) {
                List<String> urls = new ArrayList<>(1);
                urls.add(bean.getBackImage());
                PreviewImageDialog.newInstance(urls, 0).show3(getChildFragmentManager());
            }else  if(id == R.id.iv_start){
                adapter.togglePlay(position);
            }else if(id == R.id.tv_msg){
                // A greeting is sent only when the manager subtype is not 1 and the adapter
                // reports the user still needs one. Otherwise the private message screen opens.
                if(YzUserManager.getManagerSubType() != 1 && adapter.needGreet(bean.getUserId())){
                    // Stays disabled until onGreetingSuccess or onGreetingFailed passes the
                    // outcome to updateChatStatus.
                    v.setEnabled(false);
                    sendGreeting(bean.getUserId());
                }else{
                    PriMsgAct.launch(getContext(),bean.getUserId(),null);
                }
            }
        }));

        adapter.setOnActionClickListener(new DynamicAdapter.OnActionClickListener() {
            @Override
            public void onImageClick(View v, List<String> urls, int index) {
                PreviewImageDialog.newInstance(urls, index).show3(getChildFragmentManager());
            }

            @Override
            public void onAtUserClick(String uid) {
                // A uid that does not parse becomes 0, which openUserCenter ignores.
                BaseDynamicFragment.this.openUserCenter(FormatUtils.parseLongOrZero(uid));
            }

            @Override
            public void onTopicClick(String topicId) {
                // A topic id equal to this feed's user id is ignored. With the base getUserId of
                // 0, a topic "0" opens nothing.
                if(!topicId.equals(String.valueOf(BaseDynamicFragment.this.getUserId()))){
                    TopicDetailActivity.start(BaseDynamicFragment.this.getContext(),topicId);
                }

            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Skips the request once the fragment has no activity, so late load-more callbacks do
            // nothing.
            if (getActivity() != null) {
                loadMore();
            }
        });

        adapter.getLoadMoreModule().setLoadMoreView(new CommonLoadMoreView());
        // Starts off. onListLoaded turns it on only after a refresh returns a full page.
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        mRecyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicAction(DynamicActionEvent event) {
        switch (event.getAction()) {
            case 1:
                // 关注状态变化
                updateAttention(event.getUserId(), event.isPositive());
                break;
            case 2:
                // 点赞状态变化
                adapter.updatePraise(event.getDynamicId(), event.isPositive());
                break;
            case 3:
                // 评论数变化
                adapter.updateCommentCount(event.getDynamicId(), event.getNum());
                break;
            // A positive event calls onPositiveAction, otherwise onPositionAction with the event's
            // position. Both are empty here for subclasses to fill.
            case 4:
                if (event.isPositive()) {
                    onPositiveAction();
                } else {
                    onPositionAction(event.getPosition());
                }
                break;
            case 5:
                // 私信状态变化
                adapter.updateChatStatus(event.getUserId(),event.isPositive());
                break;
        }
    }

    public void onPositionAction(int position) {
    }

    public void onPositiveAction() {

    }

    public void updateAttention(long userId, boolean positive) {
        adapter.updateAttention(userId, positive);
    }

    public void onListLoaded(DynamicResponseBean result, int newDataCount) {
        // Example: a refresh with 20 items turns auto load-more on; one with 7 turns it off,
        // because a short page means there is nothing further.
        adapter.getLoadMoreModule().setAutoLoadMore(newDataCount >= 20);
    }

    private void openUserCenter(long userId) {
        // Ignores a zero uid, the logged-in user, and the user whose feed this is.
        if (userId != 0 && YzUserManager.getUid() != userId && getUserId() != userId) {
            ARouter.getInstance().build("/user/OthersCenter").withLong("uid", userId).navigation(getContext());
        }
    }

    private void confirmDelete(int position) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.delete_publish_dynamic_tip)
                .setPositiveButton(R.string.common_hint_sure, (dialog, which) -> {
                    dialog.dismiss();
                    // Uses the position captured when the share sheet opened. The presenter passes
                    // it back to onDeleteDynamicSuccess, which removes that row.
                    long id = adapter.getData().get(position).getId();
                    dynamicPresenter.deleteDynamic2(id, position);
                })
                .setNegativeButton(R.string.common_hint_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void handlePraise(View v, DynamicBean dynamicResponseBean) {
        // Disabled so repeated taps cannot queue several requests. The adapter's praise updates
        // after the result are expected to restore it.
        v.setEnabled(false);

        boolean isLike = this.adapter.isLiked(dynamicResponseBean.getId());
        // Toggles the current state. For example, an already liked item sends flag 0 (cancel), and
        // an unliked one sends 1.
        DynamicPraiseRequestBean createDynamicRequestBean = new DynamicPraiseRequestBean(dynamicResponseBean.getId(), isLike ? 0 : 1);
        dynamicPresenter.handlePraise2(createDynamicRequestBean);
    }

    private void handleRelation(long userId, int position) {
        // The relation presenter is created and attached only on the first follow tap.
        if (relationPresenter == null) {
            relationPresenter = new RelationPresenterImpl();
            relationPresenter.attachView(this);
        }
        RelationRequestBean relationRequestBean = new RelationRequestBean(YzUserManager.getUid(), userId, 1);
        relationPresenter.doRelationOperation(relationRequestBean, position);
    }

    private void clearData() {
        // Skips the full notify when there is nothing to clear.
        if (adapter != null && !adapter.getData().isEmpty()) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void showShareSheet(DynamicBean dynamicResponseBean, int i) {
        ShareDynamicBottomSheet.newInstance(dynamicResponseBean).setCallBack(new ShareDynamicBottomSheet.ShareCallBack() {
            @Override
            public void onReport() {
                long id = BaseDynamicFragment.this.adapter.getData().get(i).getId();
                BaseDynamicFragment.this.dynamicPresenter.reportDynamic2(id);
            }

            @Override
            public void onShareDelete() {
                confirmDelete(i);
            }
        }).show6(getChildFragmentManager());
    }

    public abstract int getEmptyTextRes();

    @Override
    public void loadFailedViewLogic() {
        super.loadFailedViewLogic();
        // Drops stale rows so they do not remain behind the load-failed layout.
        clearData();
    }

    @Override
    public void onDeleteDynamicSuccess(int i) {
        ToastUtils.toastRes(R.string.delete_dynamic_success);
        removeDynamicAt(i);
    }

    @Override
    public void onDestroyView() {
        // Detaches all four presenters, of which the relation, task and greeting ones may never
        // have been created, and stops video playback before the views go away.
        PresenterUtils.detachAll(dynamicPresenter, relationPresenter, taskPresenter, greetingPresenter);
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onDoRelationOperationSuccess(RelationResponseBean relationResponseBean, int position, long targetUid) {
        ToastUtils.toastRes(R.string.common_attention_success);
        //事件传递追关注
        DynamicActionEvent event = new DynamicActionEvent(1);
        event.setUserId(targetUid);
        event.setPositive(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onGetDynamicListFailed() {
        // With no load-more in progress, the failure belongs to a refresh: the list is hidden and
        // the load-failed layout shown. Otherwise only the footer shows a retry state and the rows
        // stay.
        if (!adapter.getLoadMoreModule().isLoading()) {
            finishRefresh(false);
            mRefreshLayout.setVisibility(View.GONE);
            loadFailedViewLogic();
            onLoadFailedHook();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onGetDynamicListSuccess(DynamicResponseBean result) {
        // Restores the list if an earlier failure had hidden it.
        showRefreshState();
        // A null response or null data counts as a page of 0 items.
        List<DynamicBean> beans = result == null ? null : result.getData();
        int pageSize = beans == null ? 0 : beans.size();
        if (!adapter.getLoadMoreModule().isLoading()) {
            finishRefresh(true);
            if (pageSize > 0) {
                adapter.setNewInstance(beans);
                adapter.notifyDataSetChanged();
            } else {
                // An empty refresh clears old rows before showing the empty view.
                clearData();
                adapter.setEmptyView(emptyView);
            }
            // Called only for refreshes, so subclass hooks see first-page counts and never
            // load-more pages.
            onListLoaded(result, pageSize);
        } else {
            if (pageSize > 0) {
                adapter.addData(beans);
            }
            // Example: a page of 20 calls loadMoreComplete so the next page can load; a page of 12
            // or 0 calls loadMoreEnd and stops paging.
            if (pageSize < 20) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    private void showRefreshState() {
        // Nothing to show once the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        if (mRefreshLayout.getVisibility() != View.VISIBLE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (llLoadFail.getVisibility() != View.GONE) {
            llLoadFail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHandlePraiseFailed(DynamicPraiseRequestBean dynamicPraiseRequestBean) {
        // Asks the adapter to redraw that dynamic's row after a failed praise.
        adapter.notifyDynamicChanged(dynamicPraiseRequestBean.getDynamicId(), 6);
    }

    @Override
    public void onHandlePraiseSuccess(DynamicPraiseRequestBean dynamicPraiseRequestBean) {
        int flag = dynamicPraiseRequestBean.getFlag();
        // A flag of 0 means the like was cancelled, and 1 means it was added.
        ToastUtils.toastRes(flag == 0 ? R.string.common_cancel_praise_success : R.string.common_praise_success);

        //刷新点赞动态状态
        DynamicActionEvent event = new DynamicActionEvent(2);
        event.setDynamicId(dynamicPraiseRequestBean.getDynamicId());
        event.setPositive(flag ==1);
        EventBus.getDefault().post(event);

        // Only a new like counts toward the daily task; cancelling never does.
        if (flag == 1) {
            checkDailyTask();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops video playback whenever the fragment pauses.
        pauseAdapter();
    }

    @Override
    public void onReportDynamicSuccess() {
        ToastUtils.toastRes(R.string.report_dynamic_success);
    }

    @Override
    public void refreshClick() {
        super.refreshClick();
        refreshData();
    }

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        showRefreshState();
        refreshData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        releaseIfHidden();
    }

    /**
     * 当页面不可见时候释放视频播放
     */
    private void releaseIfHidden() {
        // Playback is allowed only while data is visible and the page is the user-visible one;
        // otherwise the adapter is stopped.
        boolean shouldPlay = dataVisible && getUserVisibleHint();
        if (!shouldPlay) {
            pauseAdapter();
        }
    }

    private void pauseAdapter() {
        if (adapter != null) {
            adapter.stop();
        }
    }

    public void onLoadFailedHook() {
    }

    public void finishRefresh(boolean success) {
        RefreshFinishUtils.finishRefreshSafely(mRefreshLayout, success);
    }

    @SuppressLint("MissingPermission")
    public void refreshData() {
        // Returns before the views are bound.
        if (mRefreshLayout == null) {
            return;
        }
        // When offline, no request is made; the no-network layout replaces the list until the user
        // retries.
        if (NetworkUtils.isConnected()) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            requestDynamicList(true);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    public void requestDynamicList(boolean isRefresh) {
        dynamicPresenter.loadDynamicList(getDynamicType(), getUserId(), isRefresh);
    }

    public void setupRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh is rejected while load-more is in flight. The callbacks use
                // isLoading to tell the two responses apart, so overlapping requests would be
                // handled as the wrong kind.
                if (adapter != null && adapter.getLoadMoreModule().isLoading()) {
                    finishRefresh(false);
                    return;
                }
                refreshData();
            }
        });
    }

    public void loadMore() {
        // When the refresh header is opening, the load-more is closed without a request, so
        // refresh and load-more never run together.
        if (mRefreshLayout.getState().isOpening) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            requestDynamicList(false);
        }
    }

    @DynamicType
    public abstract int getDynamicType();

    /**
     * Defaults to 0 for feeds not tied to a user; a user's feed overrides it.
     */
    public long getUserId() {
        return 0L;
    }

    private void checkDailyTask() {
        String today = TimeUtils.getNowString(dateFormat);
        // Completes task 6 at most once per saved day. Example: if the stored date is yesterday's
        // "yyyy-MM-dd" string and today's differs, the request is sent; after success,
        // onTaskCompleteSuccess stores today's date and later likes skip it.
        if (!YzUserManager.getTask6().equals(today)) {
            if (taskPresenter == null) {
                taskPresenter = new TaskCompleteAndReceiveAwardPresenterImpl();
                taskPresenter.attachView(this);
            }
            taskPresenter.completeTask(6);
        }
    }

    @Override
    public void onTaskCompleteSuccess(int taskType) {
        // The date is saved only on success, so a failed completion is retried on the next like.
        YzUserManager.saveTask6(TimeUtils.getNowString(dateFormat));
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

    public void removeDynamicAt(int i) {
        // Shows the empty view when the last row is removed.
        adapter.remove(i);
        if (adapter.getData().isEmpty()) {
            adapter.setEmptyView(emptyView);
        }
    }

    private void sendGreeting(long id) {
        if(greetingPresenter == null){
            greetingPresenter = new GreetingPresenter();
            greetingPresenter.attachView(this);
        }
        greetingPresenter.sendGreeting(id);
    }

    @Override
    public void onGreetingSuccess(long id,GreetingResultBean result) {
        // The toast appears only for a true result, but the chat status is updated with the result
        // in either case.
        if(result.isResult()){
            ToastUtils.toastRes(R.string.common_greeting_success);
        }
        adapter.updateChatStatus(id,result.isResult());
    }

    @Override
    public void onGreetingFailed(long id) {
        adapter.updateChatStatus(id,false);
    }

    @Override
    public boolean isLazyLoadEnable() {
        // Lazy loading is off because onInitView already requests the first page.
        return false;
    }

    @Override
    public void onInitLazyData() {
    }

    public void setDataVisible(boolean dataVisible) {
        // Hiding the data stops playback at once; showing it again does not restart anything here.
        this.dataVisible = dataVisible;
        releaseIfHidden();
    }
}
