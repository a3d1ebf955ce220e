/*
 * Shows one post and its paged comment list, with an optional header that renders the post itself.
 * onInitView reads the post from the arguments, builds the adapter and headers, and asks the
 * comment presenter for page 0. Comment, like, delete, report and greeting requests go out through
 * the presenters, and their results return through the view callbacks. Those callbacks update the
 * header counts and post DynamicActionEvents on EventBus. For audio posts, a MediaPlayer plays the
 * first media entry with a wave animation and a per-second countdown; playback stops on pause and
 * everything is released in onDestroyView.
 */
package com.yz.live.trendscp.ui.fragment;

import app.trends.comment.CommentListMapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dalmelia.ui.primsg.PriMsgAct;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.widget.CommonLoadMoreView;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.bussiness.FirstChargeDialogFragment;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.GreetingResultBean;
import com.yz.live.basicres.entity.SensitiveWordsBean;
import com.yz.live.basicres.event.DynamicActionEvent;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.presenter.GreetingPresenter;
import com.yz.live.basicres.presenter.TaskCompleteAndReceiveAwardPresenterImpl;
import com.yz.live.basicres.utils.DynamicUtils;
import com.yz.live.basicres.utils.OssUtils;
import com.yz.live.basicres.utils.TaskManager;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.sensitivewdfilter.WordFilter;
import com.yz.live.basicres.widget.PreviewImageDialog;
import com.yz.live.basicres.widget.nine.NineGridView;
import com.yz.live.basicres.widget.nine.NineGridViewAdapter;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.R2;
import com.yz.live.trendscp.contract.TrendsContract;
import com.yz.live.trendscp.entity.CommentListResponseBean;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.entity.DynamicCommentAddBean;
import com.yz.live.trendscp.entity.DynamicCommentDeleteBean;
import com.yz.live.trendscp.entity.DynamicPraiseRequestBean;
import com.yz.live.trendscp.entity.DynamicResponseBean;
import com.yz.live.trendscp.entity.TextComponent;
import com.yz.live.trendscp.presenter.CommentListPresenter;
import com.yz.live.trendscp.presenter.DynamicDetailPresenter;
import com.yz.live.trendscp.presenter.DynamicPresenterImpl;
import com.yz.live.trendscp.ui.activity.TopicDetailActivity;
import com.yz.live.trendscp.ui.activity.VideoPlayActivity;
import com.yz.live.trendscp.ui.adapter.CommentListAdapter;
import com.yz.live.trendscp.ui.adapter.DynamicAdapter;
import com.yz.live.trendscp.ui.widget.CommentEditDialog;
import com.yz.live.trendscp.ui.widget.ShareDynamicBottomSheet;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:评论列表
 */
public class CommentListFrag extends BaseFragment implements TrendsContract.CommentListView,
        TrendsContract.DynamicView, TrendsContract.DynamicDetailView,
        CommonContract.TaskCompleteAndReceiveAwardView, CommonContract.GreetingView {
    /**
     * Bundle keys written by newInstance and read back in onInitView.
     */
    public static final String DYNAMIC_KEY = "KEY_DYNAMIC";
    public static final String HEADER_NUM_KEY = "KEY_HEADER_NUM";
    public static final String POSITION_KEY = "KEY_POSITION";
    /**
     * HEADER_TWO adds the post item header above the comment title; any other value, including the
     * default HEADER_ONE, shows only the title.
     */
    public static final int HEADER_TWO = 2;
    public static final int HEADER_ONE = 1;
    /**
     * Message.what for the countdown handler; each tick re-sends this same what value one second
     * later.
     */
    public static final int PROGRESS_MESSAGE = 11;
    @BindView(R2.id.tv_comment)
    public TextView mEditText;
    @BindView(R2.id.tv_send)
    public TextView mTvSend;
    @BindView(R2.id.recyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Post being shown, read from the arguments in onInitView; nearly every callback and click
     * handler dereferences it.
     */
    private DynamicBean dynamicBean;
    /**
     * Position of the post in the caller's list; it is passed to deleteDynamic2 and returned in
     * the delete event.
     */
    private int position;
    /**
     * headerView is the comment-count title; praiseView, commentsView and msgView are assigned
     * only when createDynamicItemView builds the post header.
     */
    private TextView headerView, praiseView, commentsView, msgView;
    private DynamicAdapter.NineGridViewImageLoader imageLoader;
    private CommentListAdapter adapter;
    private CommentListPresenter commentPresenter;
    private DynamicDetailPresenter detailPresenter;
    private DynamicPresenterImpl dynamicPresenter;
    /**
     * Comment being replied to; null means a top-level comment. Tapping another user's comment
     * sets it, and a successful send or the comment-count button clears it.
     */
    private CommentListResponseBean.Content replyTo;
    /**
     * Set after a deletion so the next post-detail result posts the refreshed comment count as an
     * event, then cleared.
     */
    private boolean commentDeleted = false;
    /**
     * Day-level date string used to record daily task completion and to compare against it.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Zero-based comment page; load-more increments it before the request, and a failed load-more
     * decrements it.
     */
    private int page = 0;
    private View emptyView;
    private TaskCompleteAndReceiveAwardPresenterImpl taskPresenter;
    private GreetingPresenter greetingPresenter;
    private ImageView startView;
    private TextView durationView;
    private SVGAImageView waveView;
    private SVGAParser svgaParser;
    private SVGAVideoEntity animVideo;
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    /**
     * playing is true from startAudio until stopPlayback. destroyed is set in releaseResources so
     * that a late SVGA parse result is ignored.
     */
    private boolean playing, destroyed;
    private Handler progressHandler;

    /**
     * Packs the post, the header mode (HEADER_ONE or HEADER_TWO) and the list position into the
     * fragment arguments.
     */
    public static CommentListFrag newInstance(DynamicBean dynamicBean, int num, int position) {
        CommentListFrag detailFrag = new CommentListFrag();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DYNAMIC_KEY, dynamicBean);
        bundle.putInt(HEADER_NUM_KEY, num);
        bundle.putInt(POSITION_KEY, position);
        detailFrag.setArguments(bundle);
        return detailFrag;
    }

    /**
     * Chat status 0 shows the greeting icon and label, and any other status shows the
     * private-message ones. Also re-enables the button that sendGreeting disabled.
     */
    private void updateChatButton() {
        msgView.setEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(getContext(),
                dynamicBean.getChatStatus() == 0 ? R.drawable.ic_dynamic_dzh :
                        R.drawable.ic_dynamic_sx);
        // setCompoundDrawables uses the drawable's current bounds, unlike the WithIntrinsicBounds
        // variant, so the bounds are set explicitly first.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        msgView.setCompoundDrawables(drawable, null, null, null);
        msgView.setText(dynamicBean.getChatStatus() == 0 ? getResources().getString(R.string.dazhaohu) :
                getResources().getString(R.string.sixin));
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.trends_frag_comment_layout;
    }

    /**
     * Creates and attaches the three presenters before the view exists so onInitView and the click
     * handlers can use them. Also requests the sensitive-word data while WordFilter.updateTime is
     * still 0.
     */
    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        commentPresenter = new CommentListPresenter();
        commentPresenter.attachView(this);
        detailPresenter = new DynamicDetailPresenter();
        detailPresenter.attachView(this);
        dynamicPresenter = new DynamicPresenterImpl();
        dynamicPresenter.attachView(this);
        if (WordFilter.updateTime == 0) {
            //敏感词
            ServiceFactory.createService(CommonApiService.class).getSensitiveWords()
                    .map(CommentListMapper.INSTANCE).compose(new RemoteTransformer())
                    .subscribe(new ToastObserver<SensitiveWordsBean>() {
                        @Override
                        public void onCatchNext(SensitiveWordsBean entity) throws Exception {
                            if (entity == null) return;
                            // Stores the server's word update time; once it is nonzero, later
                            // instances skip this request.
                            WordFilter.updateTime = entity.getWordUpdateTime();
                        }
                    });
        }
    }

    /**
     * Builds de-duplicated sets from the response's sensitive words and separator words and gives
     * each set to WordFilter. A null or empty list leaves that set untouched. response.data must
     * be a SensitiveWordsBean, or the cast throws.
     */
    public static void applySensitiveWords(BaseResponse response) {
        //加载敏感词和分隔词
        if (response.data != null) {
            List<SensitiveWordsBean.WordsBean> wordsBeans = ((SensitiveWordsBean) response.data).getWordsBeans();
            if (wordsBeans != null && !wordsBeans.isEmpty()) {
                Set<String> words = new HashSet<>();
                for (SensitiveWordsBean.WordsBean bean : wordsBeans) {
                    // Empty entries are skipped so no blank word reaches the sensitive-word set.
                    if (TextUtils.isEmpty(bean.getWordContent())) continue;
                    words.add(bean.getWordContent());
                }
                WordFilter.initSensitiveWords(words);
            }
            List<SensitiveWordsBean.WordsBean> separateWords = ((SensitiveWordsBean) response.data).getSeparateWords();
            if (separateWords != null && !separateWords.isEmpty()) {
                Set<String> words = new HashSet<>();
                for (SensitiveWordsBean.WordsBean bean : separateWords) {
                    words.add(bean.getWordContent());
                }
                WordFilter.initSeparateWords(words);
            }
        }
    }

    /**
     * Runs after a comment is posted. It advances task 44 at most once per post, resets the input
     * to a top-level comment, and posts a count event. It then reloads page 0 and the post detail,
     * and finally tries the daily comment task.
     */
    @Override
    public void onAddCommentSuccess() {
        ToastUtils.showToast(getResources().getString(R.string.pinglun_sucess));
        TaskManager taskManager = TaskManager.getInstance();
        if (taskManager.isTaskEnabled(44)) {
            List<Long> idList = YzUserManager.getCommentThreeDynamic();
            // Example: if post id 123 is already in the stored list, commenting on it again adds
            // no progress; otherwise one step is added and 123 is recorded.
            if (idList == null || !idList.contains(dynamicBean.getId())) {
                taskManager.addStepProgress(44, 1);
                YzUserManager.addCommentThreeDynamic(dynamicBean.getId());
            }
        }
        replyTo = null;//重置回复的对象
        mEditText.setHint(R.string.hint_comment);
        mEditText.setText(null);
        mTvSend.setEnabled(false);
        DynamicActionEvent event = new DynamicActionEvent(3);
        event.setDynamicId(dynamicBean.getId());
        // The count sent here is the old local count plus one; the detail reload that follows
        // posts no event because commentDeleted is false.
        event.setNum(dynamicBean.getCommentCount() + 1);
        EventBus.getDefault().post(event);
        // Resets paging so the reload starts from the first page and later load-more requests
        // continue from page 1.
        page = 0;
        commentPresenter.loadComments(dynamicBean.getId(), page);
        detailPresenter.loadDynamicDetail(dynamicBean.getId());
        completeDailyCommentTask();
    }

    @OnClick({R2.id.tv_send, R2.id.tv_comment})
    public void onClick(View view) {
        // The send button submits the trimmed text. Tapping the inline field opens the edit dialog
        // prefilled with that text and the current hint, which may be a reply prompt.
        int id = view.getId();
        final String commentContent = mEditText.getText().toString().trim();
        if (view.getId() == R.id.tv_send) {//发送消息
            sendComment(commentContent);
        } else if (id == R.id.tv_comment) {//评论编辑
            showCommentEdit(commentContent, mEditText.getHint().toString());
        }
    }

    /**
     * position is the adapter data index captured by the long-click handler. The detail reload
     * returns in onFetchSuccess(DynamicBean), which posts the new count because commentDeleted is
     * now true.
     */
    @Override
    public void onDeleteCommentSuccess(int position) {
        ToastUtils.showToast(getResources().getString(R.string.delete_pinglun_sucess));
        commentDeleted = true;
        detailPresenter.loadDynamicDetail(dynamicBean.getId());
        adapter.remove(position);
    }

    /**
     * Posts action 4 with the list position and positive false, then finishes the host activity
     * because the shown post no longer exists.
     */
    @Override
    public void onDeleteDynamicSuccess(int position) {
        ToastUtils.toastRes(R.string.delete_dynamic_success);
        DynamicActionEvent event = new DynamicActionEvent(4);
        event.setPosition(position);
        event.setPositive(false);
        EventBus.getDefault().post(event);
        Activity activity = getActivity();
        if (activity != null)
            activity.finish();
    }

    /**
     * Releases the player, the wave animation and the header listener before the views go away;
     * afterwards destroyed makes pending animation loads do nothing.
     */
    @Override
    public void onDestroyView() {
        releaseResources();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicAction(DynamicActionEvent event) {
        // Action 5 for this post's author maps isPositive to chat status 1 or 0; onGreetingSuccess
        // posts this action with the greeting result.
        if (event.getAction() == 5
                && event.getUserId() == dynamicBean.getUserId()) {
            dynamicBean.setChatStatus(event.isPositive() ? 1 : 0);
            updateChatButton();
        }
    }

    @Override
    public void onFetchFail() {
        if (page == 0) {
            adapter.setEmptyView(emptyView);
        } else {
            // Add, delete and detail failures land here too; only a failed load-more rolls back.
            if (adapter.getLoadMoreModule().isLoading()) {
                // Example: load-more moves page from 1 to 2; if it fails, page returns to 1 so the
                // retry asks for page 2 again.
                page--;
            }
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Shows the server's like and comment counts, but copies only the comment count into this
     * fragment's dynamicBean. A null praiseView means the post header was not built.
     */
    @Override
    public void onFetchSuccess(DynamicBean dynamicBean) {
        if (praiseView != null) {
            praiseView.setText(String.valueOf(dynamicBean.getLikeCount()));
            commentsView.setText(String.valueOf(dynamicBean.getCommentCount()));
        }
        if (headerView != null) {
            headerView.setText("评论 " + dynamicBean.getCommentCount());
        }
        this.dynamicBean.setCommentCount(dynamicBean.getCommentCount());
        // Only after a deletion is the server count posted; after an add, onAddCommentSuccess has
        // already posted its local count.
        if (commentDeleted) {
            commentDeleted = false;
            DynamicActionEvent event = new DynamicActionEvent(3);
            event.setDynamicId(this.dynamicBean.getId());
            event.setNum(dynamicBean.getCommentCount());
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onFetchSuccess(CommentListResponseBean responseBean) {
        List<CommentListResponseBean.Content> contentList = responseBean.getContent();
        if (contentList != null && contentList.size() != 0) {
            if (responseBean.isFirst()) {
                adapter.setNewInstance(contentList);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(contentList);
            }
            if (responseBean.isLast()) {
                // isFirst is passed as the gone flag, so when the only page is also the last one
                // the end footer is hidden.
                adapter.getLoadMoreModule().loadMoreEnd(responseBean.isFirst());
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else if (responseBean.isFirst()) {
            adapter.setEmptyView(emptyView);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onGreetingFailed(long receiverId) {
        // Resets chat status to 0, which restores the greeting button and re-enables it so the
        // user can try again.
        dynamicBean.setChatStatus(0);
        updateChatButton();
    }

    @Override
    public void onGreetingSuccess(long receiverId, GreetingResultBean resultBean) {
        // A false result opens the first-charge dialog instead of showing the success toast. In
        // both cases action 5 carries the receiver id and the result, and onDynamicAction turns
        // that into a chat status.
        if (resultBean.isResult()) {
            ToastUtils.toastRes(R.string.common_greeting_success);
        } else {
            FirstChargeDialogFragment fragment = FirstChargeDialogFragment.newInstance();
            fragment.show(getChildFragmentManager());
        }
        DynamicActionEvent event = new DynamicActionEvent(5);
        event.setUserId(receiverId);
        event.setPositive(resultBean.isResult());
        EventBus.getDefault().post(event);
    }

    @Override
    public void onHandlePraiseFailed(DynamicPraiseRequestBean requestBean) {
        // Only re-enables the button the click handler disabled; the count and icon stay
        // unchanged.
        praiseView.setEnabled(true);
    }

    @Override
    public void onHandlePraiseSuccess(DynamicPraiseRequestBean requestBean) {
        praiseView.setEnabled(true);
        int mode = requestBean.getFlag();//状态值，0：取消点赞 1：点赞
        ToastUtils.toastRes(mode == 0 ? R.string.common_cancel_praise_success : R.string.common_praise_success);
        dynamicBean.setLike(mode == 1);
        DynamicActionEvent event = new DynamicActionEvent(2);
        event.setDynamicId(dynamicBean.getId());
        event.setPositive(mode == 1);
        EventBus.getDefault().post(event);//通知动态点赞
        long likeCount = dynamicBean.getLikeCount();
        if (mode == 0) {
            likeCount--;
        } else {
            likeCount++;
        }
        // The count is adjusted by one locally rather than refetched and is clamped at zero.
        // Example: a count of 0 with a cancel gives -1, which becomes 0.
        if (likeCount < 0) likeCount = 0;

        dynamicBean.setLikeCount(likeCount);
        updatePraiseIcon(dynamicBean.isLike());
        praiseView.setText(String.valueOf(likeCount));

        if (mode == 1) {//点赞成功之后
            completeDailyPraiseTask();
        }
    }

    @Override
    public void onInitView() {
        initEmptyView();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        dynamicBean = bundle.getParcelable(DYNAMIC_KEY);
        position = bundle.getInt(POSITION_KEY);
        imageLoader = new DynamicAdapter.NineGridViewImageLoader();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new CommentListAdapter(null);
        // Tapping another user's comment makes it the reply target and opens the editor with a
        // reply prompt naming that user.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CommentListResponseBean.Content item = (CommentListResponseBean.Content)
                    adapter.getData().get(position);
            if (item.getCommentUserId() == YzUserManager.getUid()) return;//回复的人不是自己

            replyTo = item;
            showCommentEdit((String) null, getResources().getString(R.string.huifu) + item.getCommentUserNickName() + "：");
        });
        // Deletion is offered to the comment's author or the post's owner; returning false for
        // anyone else leaves the long press unconsumed.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            CommentListResponseBean.Content item = (CommentListResponseBean.Content)
                    adapter.getData().get(position);
            //评论人不是自己，并且动态的主人不是自己
            if (item.getCommentUserId() != YzUserManager.getUid() && dynamicBean.getUserId() != YzUserManager.getUid())
                return false;

            new androidx.appcompat.app.AlertDialog.Builder(getContext())
                    .setMessage(getResources().getString(R.string.shanchu_queding))
                    .setPositiveButton(R.string.common_hint_sure, (dialog, which) -> {
                        dialog.dismiss();
                        // The item's index in adapter data is passed along so
                        // onDeleteCommentSuccess can remove that row.
                        commentPresenter.removeComment(new DynamicCommentDeleteBean(item.getId()), position);
                    })
                    .setNegativeButton(R.string.common_hint_cancel, (dialog, which) -> dialog.dismiss()).show();
            return true;
        });
        adapter.getLoadMoreModule().setLoadMoreView(new CommonLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment: the request asks for the next page, and onFetchFail rolls the
                // value back if loading fails.
                commentPresenter.loadComments(dynamicBean.getId(), ++page);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Keeps the header views visible alongside the empty view, so the post and the title
        // remain when there are no comments.
        adapter.setHeaderWithEmptyEnable(true);

        // Falls back to HEADER_ONE when the key is absent.
        int headerNum = bundle.getInt(HEADER_NUM_KEY, HEADER_ONE);
        if (headerNum == HEADER_TWO) {
            //动态item
            View dynamicView = createDynamicItemView();
            adapter.addHeaderView(dynamicView);
        }
        //评论标题
        View headerView = createHeaderView();
        adapter.addHeaderView(headerView);
        // The first request uses page 0, so onFetchFail shows the empty view if it fails.
        commentPresenter.loadComments(dynamicBean.getId(), page);
    }

    @Override
    public void onPause() {
        // Stops audio on pause; the MediaPlayer object is kept and reused by the next playAudio.
        super.onPause();
        stopPlayback();
    }

    @Override
    public void onReportDynamicSuccess() {
        ToastUtils.toastRes(R.string.report_dynamic_success);
    }

    @Override
    public void onTaskCompleteSuccess(int taskType) {
        String date = TimeUtils.getNowString(dateFormat);
        if (taskType == 5) {
            YzUserManager.saveTask5(date);
        } else if (taskType == 6) {
            YzUserManager.saveTask6(date);
        }
    }

    @Override
    public void onGetDynamicListFailed() {
    }

    @Override
    public void onGetDynamicListSuccess(DynamicResponseBean responseBean) {
    }

    @Override
    public void onInitLazyData() {
    }

    private void initEmptyView() {
        // Inflated against the RecyclerView's parent only to get layout params, without attaching;
        // the adapter shows it when the first page is empty or fails.
        emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.common_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(getResources().getString(R.string.fabiao_pinlun));
    }

    private void sendComment(String commentContent) {//发送评论
        // Blank text only shows a toast. Otherwise the text passes through WordFilter.filter and
        // is submitted with the post id, the reply target (null for top level) and the post
        // owner's id.
        if (!TextUtils.isEmpty(commentContent)) {
            commentPresenter.submitComment(new DynamicCommentAddBean(WordFilter.filter(commentContent), dynamicBean.getId(),
                    replyTo, dynamicBean.getUserId()));
        } else {
            ToastUtils.showToast(getResources().getString(R.string.buneng));
        }
    }

    /**
     * Created once and reused for every play; natural completion runs stopPlayback exactly as a
     * manual stop does.
     */
    private MediaPlayer.OnCompletionListener getCompletionListener() {
        if (completionListener == null) {
            completionListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            };
        }
        return completionListener;
    }

    /**
     * For audio posts the first media entry is the audio source. This sets up the cover preview,
     * the duration label and the play button. While playing, it restarts the wave animation
     * whenever the adapter reports the header attached to the window.
     */
    private void bindAudioView(View rootView) {
        View audioLayout = rootView.findViewById(R.id.fl_audio);
        List<String> mediaList = dynamicBean.getMediaList();
        if (ObjectUtils.isEmpty(mediaList)) {
            audioLayout.setVisibility(View.GONE);
        } else {
            audioLayout.setVisibility(View.VISIBLE);
            ImageView backView = (ImageView) rootView.findViewById(R.id.iv_cover);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> fileList = new ArrayList<>(1);
                    fileList.add(dynamicBean.getBackImage());
                    PreviewImageDialog fragment = PreviewImageDialog.newInstance(fileList, 0);
                    fragment.show(getChildFragmentManager());
                }
            });
            GlideApp.with(this).load(dynamicBean.getBackImage())
                    .override(SizeUtils.dp2px(180.0F), SizeUtils.dp2px(240.0F))
                    .placeholder(R.drawable.recommend_ic_room_default)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(backView);
            // stopPlayback restores this same label when playback ends, replacing the countdown
            // text.
            String newVoice = DynamicUtils.parseSizeValue(mediaList.get(0)) + "s";
            durationView = (TextView) rootView.findViewById(R.id.tv_duration);
            durationView.setText(newVoice);
            waveView = (SVGAImageView) rootView.findViewById(R.id.iv_wave);
            startView = (ImageView) rootView.findViewById(R.id.iv_start);
            startView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleAudio();
                }
            });
            adapter.setHeadListener(new CommentListAdapter.OnHeadViewAttachedToWindowListener() {
                @Override
                public void onHeadViewAttachedToWindow() {
                    if (playing) CommentListFrag.this.loadAnimation();//加载音乐动画
                }
            });
        }
    }

    /**
     * A single image gets an explicit width and height from getDisplaySize (index 0 and 1).
     * Tapping any cell opens the preview at that cell's index.
     */
    private void bindImageGrid(View rootView) {
        NineGridView gridView = (NineGridView) rootView.findViewById(R.id.nine_grid_view);
        List<String> mediaList = dynamicBean.getMediaList();
        int size = mediaList == null ? 0 : mediaList.size();
        if (size == 0) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            gridView.setImageLoader(imageLoader);
            if (size == 1) {
                int[] displaySize = DynamicUtils.getDisplaySize(mediaList.get(0));
                gridView.setSingleImageWidth(displaySize[0]);
                gridView.setSingleImageHeight(displaySize[1]);
            }
            gridView.setAdapter(new NineGridViewAdapter<String>(mediaList) {
                @Override
                public void onItemClick(Context context, View v, NineGridView parent, int index, List<String> data) {
                    super.onItemClick(context, v, parent, index, data);
                    PreviewImageDialog fragment = PreviewImageDialog.newInstance(data, index);
                    fragment.show(getChildFragmentManager());
                }
            });
        }
    }

    /**
     * Joins the text components into one spanned string. Pieces without a user id stay plain, and
     * the others become colored clickable spans. Type 0 opens a profile unless the id parses to 0
     * or is the current user; type 1 opens a topic using the same id field.
     */
    private void bindText(View rootView) {
        TextView textView = rootView.findViewById(R.id.tv_text);
        List<TextComponent> componentList = dynamicBean.getTextComponentList();
        if (ObjectUtils.isEmpty(componentList)) {
            textView.setText(null);
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            Spanny spanny = new Spanny();
            for (TextComponent component : componentList) {
                if (TextUtils.isEmpty(component.getText())) continue;
                if (TextUtils.isEmpty(component.getUserId())) {
                    spanny.append(component.getText());
                } else {
                    spanny.append(component.getText(), new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (component.getType() == 0) {
                                long userId = FormatUtils.parseLongOrZero(component.getUserId());
                                if (userId != 0 && YzUserManager.getUid() != userId) {
                                    ARouter.getInstance().build("/user/OthersCenter").withLong("uid", userId)
                                            .navigation(getContext());
                                }
                            } else if (component.getType() == 1) {
                                TopicDetailActivity.start(getContext(), component.getUserId());
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Suppresses the default link underline, leaving only the color span.
                            ds.setUnderlineText(false);
                        }
                    }, new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.common_color_ffc400)));
                }
            }
            // ClickableSpan taps fire only when the TextView has a LinkMovementMethod.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spanny);
        }
    }

    /**
     * Uses the first media entry as the video. applySizeToView sizes the layout and returns width
     * and height, and the same values size the cover snapshot request. Tapping the layout launches
     * VideoPlayActivity.
     */
    private void bindVideo(View rootView) {
        View layout = rootView.findViewById(R.id.fl_video);
        List<String> mediaList = dynamicBean.getMediaList();
        if (mediaList == null || mediaList.isEmpty()) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayActivity.launch(getContext(), dynamicBean.getMediaList().get(0));
                }
            });
            ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_video_cover);
            String url = mediaList.get(0);
            int[] multiple = DynamicUtils.applySizeToView(layout, url);//适配比例尺寸
            String snapshotUrl = OssUtils.snapshotUrl(url, multiple[0]);//封面地址
            GlideApp.with(this).load(snapshotUrl).override(multiple[0], multiple[1]).into(imageView);
        }
    }

    private View createHeaderView() {
        // The inflated layout's root is a TextView, kept in headerView so count updates can
        // rewrite it.
        headerView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.trends_frag_dynamic_header, mRecyclerView, false);
        headerView.setText(getContext().getResources().getString(R.string.pinglun) +
                dynamicBean.getCommentCount());
        return headerView;
    }

    private void completeDailyCommentTask() {
        String date = TimeUtils.getNowString(dateFormat);
        // Requests task 5 only when the stored date differs from today; onTaskCompleteSuccess
        // stores today's date on success.
        if (!YzUserManager.getTask5().equals(date)) {
            completeTask(5);//完成每日评论任务
        }
    }

    private void completeDailyPraiseTask() {
        String date = TimeUtils.getNowString(dateFormat);
        // Same rule for task 6, the daily like task.
        if (!YzUserManager.getTask6().equals(date)) {
            completeTask(6);//完成每日点赞任务
        }
    }

    private void completeTask(int type) {//完成任务
        // The task presenter is created and attached on first use, then reused.
        if (taskPresenter == null) {
            taskPresenter = new TaskCompleteAndReceiveAwardPresenterImpl();
            taskPresenter.attachView(this);
        }
        taskPresenter.completeTask(type);
    }

    private void sendGreeting(long userId) {
        // Disabled until a result arrives; updateChatButton re-enables it on failure and on an
        // action 5 event.
        msgView.setEnabled(false);
        if (greetingPresenter == null) {
            greetingPresenter = new GreetingPresenter();
            greetingPresenter.attachView(this);
        }
        greetingPresenter.sendGreeting(userId);
    }

    private void updatePraiseIcon(boolean isLove) {
        Drawable praiseIcon = ContextCompat.getDrawable(getContext(),
                isLove ? R.mipmap.trends_ic_dynamic_praise_selected
                        : R.mipmap.trends_ic_dynamic_praise_normal);
        // If the drawable is missing, the previous icon stays in place.
        if (praiseIcon != null) {
            praiseIcon.setBounds(0, 0, praiseIcon.getIntrinsicWidth(), praiseIcon.getIntrinsicHeight());
            praiseView.setCompoundDrawables(praiseIcon, null, null, null);
        }
    }

    private View createDynamicItemView() {
        // Chooses the item layout by media type: 0 image, 1 video, 2 text, 3 audio. It then wires
        // the comment, like, more and chat buttons, binds the text, and binds the media part for
        // that type.
        int layout = -1;
        int dynamicType = dynamicBean.getMediaType();
        switch (dynamicType) {
            case 0:
                layout = R.layout.trends_item_dynamic_image;
                break;
            case 1:
                layout = R.layout.trends_item_dynamic_video;
                break;
            case 2:
                layout = R.layout.trends_item_dynamic_text;
                break;
            case 3:
                layout = R.layout.trends_item_dynamic_audio;
                break;
        }
        ViewGroup dynamicView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layout, mRecyclerView, false);
        dynamicView.getChildAt(0).setVisibility(View.GONE);
        commentsView = (TextView) dynamicView.findViewById(R.id.tv_comments);
        commentsView.setText(String.valueOf(dynamicBean.getCommentCount()));
        // Starts a top-level comment, clearing any reply target chosen earlier.
        commentsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyTo = null;
                showCommentEdit(null, getString(R.string.hint_comment));
            }
        });
        praiseView = (TextView) dynamicView.findViewById(R.id.tv_praise);
        updatePraiseIcon(dynamicBean.isLike());
        praiseView.setText(String.valueOf(dynamicBean.getLikeCount()));
        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until the like callback arrives, so repeated taps send no extra
                // requests. The flag is 0 to cancel when already liked and 1 to like.
                praiseView.setEnabled(false);
                DynamicPraiseRequestBean requestBean = new DynamicPraiseRequestBean(
                        dynamicBean.getId(), dynamicBean.isLike() ? 0 : 1);
                dynamicPresenter.handlePraise2(requestBean);
            }
        });
        dynamicView.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDynamicBottomSheet sheet = ShareDynamicBottomSheet.newInstance(dynamicBean);
                sheet.setCallBack(new ShareDynamicBottomSheet.ShareCallBack() {
                    @Override
                    public void onReport() {
                        dynamicPresenter.reportDynamic2(dynamicBean.getId());
                    }

                    @Override
                    public void onShareDelete() {
                        // Deletion needs a confirmation; on success onDeleteDynamicSuccess
                        // receives the list position passed here.
                        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                                .setMessage(R.string.delete_publish_dynamic_tip)
                                .setPositiveButton(R.string.common_hint_sure, (dialog, which) -> {
                                    dialog.dismiss();
                                    dynamicPresenter.deleteDynamic2(dynamicBean.getId(), position);
                                }).setNegativeButton(R.string.common_hint_cancel, (dialog, which) -> dialog.dismiss()).show();
                    }
                });
                sheet.show6(getChildFragmentManager());
            }
        });
        msgView = (TextView) dynamicView.findViewById(R.id.tv_msg);
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicBean.getChatStatus() == 0) {
                    sendGreeting(dynamicBean.getUserId());//打招呼
                } else {
                    PriMsgAct.launch(getContext(), dynamicBean.getUserId(), null);//私信
                }
            }
        });
        updateChatButton();
        bindText(dynamicView);
        switch (dynamicType) {
            case 0:
                bindImageGrid(dynamicView);
                break;
            case 1:
                bindVideo(dynamicView);
                break;
            case 2:
                break;
            case 3:
                bindAudioView(dynamicView);
                break;
        }
        return dynamicView;
    }

    private void toggleAudio() {
        // The playing flag alone decides the action, so a tap during preparation stops instead of
        // starting again.
        if (playing) {
            stopPlayback();
        } else {
            startAudio();
        }
    }

    /**
     * Shared by data-source and player errors: it resets the audio UI and then shows a failure
     * toast.
     */
    private void onPlayFailed() {
        stopPlayback();
        ToastUtils.toastRes(R.string.play_failed);
    }

    /**
     * Runs from onDestroyView. It clears the header listener, stops the wave, fully releases the
     * player and sets destroyed so a pending SVGA parse result is dropped.
     */
    private void releaseResources() {
        if (adapter != null) adapter.setHeadListener(null);
        if (waveView != null) waveView.stopAnimation();
        releasePlayer(true);
        destroyed = true;
        animVideo = null;
    }

    private SVGAParser getSvgaParser() {
        if (svgaParser == null) svgaParser = new SVGAParser(getContext());
        return svgaParser;
    }

    /**
     * Stops the player and detaches its listeners. With release true it also frees and nulls the
     * player; with false it keeps it for playAudio, which resets it. Pending countdown messages
     * are always removed.
     */
    private void releasePlayer(boolean release) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            if (release) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        if (progressHandler != null) progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reuses or creates the player and re-attaches the listeners that releasePlayer cleared. It
     * then sets the new source and prepares asynchronously; playback starts in the prepared
     * listener.
     */
    private void playAudio(String filePath) {
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(getPreparedListener());
        mediaPlayer.setOnCompletionListener(getCompletionListener());
        mediaPlayer.setOnErrorListener(getErrorListener());
        // MediaPlayer accepts setDataSource only in the idle state, so a player reused after an
        // earlier play must be reset first.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            onPlayFailed();
            return;
        }
        // The stream type must be set before preparation to take effect.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.prepareAsync();
    }

    private MediaPlayer.OnErrorListener getErrorListener() {
        if (errorListener == null) {
            errorListener = new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    onPlayFailed();
                    // Returning false makes MediaPlayer also call the completion listener; that
                    // second stopPlayback does nothing because playing is already false.
                    return false;
                }
            };
        }
        return errorListener;
    }

    private MediaPlayer.OnPreparedListener getPreparedListener() {
        if (preparedListener == null) {
            preparedListener = new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // If the user stopped during preparation, playing is false and the prepared
                    // player is left unstarted.
                    if (playing) {
                        mp.start();
                        startView.setSelected(true);
                        loadAnimation();
                        startProgressUpdate();
                    }
                }
            };
        }
        return preparedListener;
    }

    /**
     * Parses the SVGA asset once and caches it in animVideo. Parsing is asynchronous, so the
     * callback checks destroyed and playing before starting the wave.
     */
    private void loadAnimation() {
        if (animVideo == null) {
            SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    if (destroyed) return;
                    animVideo = videoItem;
                    if (playing) CommentListFrag.this.startWaveAnimation();
                }

                @Override
                public void onError() {
                }
            };
            getSvgaParser().decodeFromAssets("anim/audio_play.svga", completion);
        } else {
            startWaveAnimation();
        }
    }

    private void startWaveAnimation() {
        waveView.setVideoItem(animVideo);
        waveView.startAnimation();
    }

    private void startAudio() {
        // playing must be set before playAudio, because the prepared listener starts playback only
        // when it is true.
        playing = true;
        playAudio(dynamicBean.getMediaList().get(0));
    }

    private void stopPlayback() {
        // Does nothing unless playing. Otherwise it stops the player but keeps it, restores the
        // full duration label, deselects the play button and returns the wave to its static image.
        if (playing) {
            releasePlayer(false);
            String newVoice = DynamicUtils.parseSizeValue(dynamicBean.getMediaList().get(0)) + "s";
            durationView.setText(newVoice);
            startView.setSelected(false);
            waveView.stopAnimation(true);
            waveView.setImageResource(R.drawable.trends_ic_dynamic_audio_wave);
            playing = false;
        }
    }

    /**
     * Main-looper handler that shows the remaining whole seconds and re-sends itself every second.
     * Example: a 15000 ms duration at position 3400 ms gives (15000 - 3400) / 1000 = 11, shown as
     * "11s".
     */
    private void startProgressUpdate() {
        if (progressHandler == null) {
            progressHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == PROGRESS_MESSAGE) {
                        int secondValue = (mediaPlayer.getDuration() -
                                mediaPlayer.getCurrentPosition()) / 1000;
                        durationView.setText(String.format(Locale.getDefault(), "%ds", secondValue));
                        // Integer division truncates, so the value stays at 0 or above during
                        // normal playback; ticks continue until releasePlayer removes them on stop
                        // or completion.
                        if (secondValue >= 0) {
                            sendMessageDelayed(obtainMessage(PROGRESS_MESSAGE), 1000L);
                        }
                    }
                }
            };
        }
        progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
    }

    /**
     * Opens the editor dialog. On dismiss, its text and any hint are copied back to the inline
     * field, and send is enabled only for non-empty text; its own send button submits directly.
     * Both callbacks return early once the fragment has no context.
     */
    private void showCommentEdit(String comment, String hint) {
        CommentEditDialog.newInstance(comment, hint).setListener(new CommentEditDialog.OnCommentEditListener() {
            @Override
            public void onDialogDismiss(String inputText, String cacheHint) {
                if (getContext() == null) return;
                mEditText.setText(inputText);
                mTvSend.setEnabled(!TextUtils.isEmpty(inputText));//编辑了数据，开放发送按钮
                if (!TextUtils.isEmpty(cacheHint)) {
                    mEditText.setHint(cacheHint);
                }
            }

            @Override
            public void onSendClick(String comment) {
                if (getContext() == null) return;
                sendComment(comment);
            }
        }).show(getChildFragmentManager());
    }
}
