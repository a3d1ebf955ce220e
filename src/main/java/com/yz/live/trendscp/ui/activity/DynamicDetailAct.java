/*
 * Shows one dynamic post looked up by id: DynamicDetailPresenter fetches it, then the header with
 * avatar, nickname, relative time and follow button is bound and a CommentListFrag fills the body.
 * A follow tap goes through a lazily created RelationPresenterImpl; on success a
 * DynamicActionEvent is posted on EventBus. The main-thread subscriber here handles such events,
 * this screen's own included, and hides the follow button when the post's author is followed. A
 * failed fetch only reveals the empty layout.
 */
package com.yz.live.trendscp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.event.DynamicActionEvent;
import com.yz.live.basicres.presenter.RelationPresenterImpl;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.contract.TrendsContract;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.presenter.DynamicDetailPresenter;
import com.yz.live.trendscp.ui.fragment.CommentListFrag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so it can be opened by path as well as through start.
 */
@Route(path = "/trends/DynamicDetail")
public class DynamicDetailAct extends BaseActivity implements CommonContract.RelationView, TrendsContract.DynamicDetailView {
    /**
     * Extra keys shared by start and initVariables; both sides must use these constants.
     */
    public static final String DYNAMIC_ID_KEY = "dynamicId";
    public static final String POSITION_KEY = "KEY_POSITION";
    /**
     * List position of the post in the caller, -1 when not supplied; passed on to the comment list
     * and the follow request.
     */
    public int position;

    public long dynamicId;
    public DynamicDetailPresenter presenter;
    public DynamicBean dynamicBean;
    public LinearLayout emptyLayout;
    public View attentionView;
    public View attentionGroup;
    public RelationPresenterImpl relationPresenter;

    public static void start(Context context, long dynamicId, int position) {
        Intent starter = new Intent(context, DynamicDetailAct.class);
        starter.putExtra(DYNAMIC_ID_KEY, dynamicId);
        starter.putExtra(POSITION_KEY, position);
        context.startActivity(starter);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.trends_act_dynamic;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.status_view)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false, 19)
                .init();
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        // Missing extras give position -1 and dynamicId 0; the id is sent to the presenter as is.
        position = intent.getIntExtra(POSITION_KEY, -1);
        dynamicId = intent.getLongExtra(DYNAMIC_ID_KEY, 0);

    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        emptyLayout = findViewById(R.id.ll_empty);
        emptyLayout.setVisibility(View.GONE);
        TextView emptyTextView = findViewById(R.id.tv_empty);
        emptyTextView.setText(getResources().getString(R.string.dongtaixiaoshi));
        // Attached before the load call so onFetchSuccess or onFetchFail has a view to report to.
        presenter = new DynamicDetailPresenter();
        presenter.attachView(this);
        presenter.loadDynamicDetail(dynamicId);

    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onDoRelationOperationSuccess(RelationResponseBean bean, int type, long userId) {
        // The callback's type and userId are not read; the event carries the post author's id,
        // action 1 and positive true.
        ToastUtils.showShort(R.string.common_attention_success);
        DynamicActionEvent actionEvent = new DynamicActionEvent(1);
        actionEvent.setUserId(dynamicBean.getUserId());
        actionEvent.setPositive(true);
        EventBus.getDefault().post(actionEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicAction(DynamicActionEvent actionEvent) {
        // Skips events that arrive before the post is loaded, other action codes and other users;
        // action 1 with isPositive true means the author is now followed.
        if (dynamicBean != null && actionEvent.getAction() == 1 && actionEvent.getUserId() == dynamicBean.getUserId()) {
            dynamicBean.setWatch(actionEvent.isPositive());
            updateAttentionVisibility();
        }
    }

    private void updateAttentionVisibility() {
        // Hides the follow group once the viewer follows the author; attentionGroup must already
        // have been found by bindDynamicInfo.
        attentionGroup.setVisibility(dynamicBean.isWatch() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFetchSuccess(DynamicBean dynamicBean) {
        this.dynamicBean = dynamicBean;
        bindDynamicInfo();
        showCommentList();
    }

    @Override
    public void onFetchFail() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void showCommentList() {
        // The comment list gets the loaded post, type 2 and the caller's position.
        CommentListFrag listFrag = CommentListFrag.newInstance(dynamicBean, 2, position);
        // commitAllowingStateLoss lets the commit go through even if the fetch result arrives
        // after the activity state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.body, listFrag)
                .commitAllowingStateLoss();
    }

    private void bindDynamicInfo() {
        ImageView imageView = findViewById(R.id.iv_avatar);
        GlideApp.with(this)
                .load(dynamicBean.getHeaderImageOriginal())
                .transform(new CircleCrop())
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .into(imageView);
        //跳转至用户个人主页
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping one's own avatar does nothing; any other author's profile opens by uid.
                if (YzUserManager.getUid() != dynamicBean.getUserId()) {
                    ARouter.getInstance()
                            .build("/user/OthersCenter")
                            .withLong("uid", dynamicBean.getUserId())
                            .navigation(DynamicDetailAct.this);
                }
            }
        });
        attentionView = findViewById(R.id.v_attention);
        attentionGroup = findViewById(R.id.g_attention);
        updateAttentionVisibility();
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestRelation(dynamicBean.getUserId(),position);
            }
        });
        TextView nickView = findViewById(R.id.tv_nickname);
        nickView.setText(dynamicBean.getNickName());
        TextView timeView = findViewById(R.id.tv_time);
        timeView.setText(DateUtils.getRelativeTime(dynamicBean.getCreateTime()));
    }

    private void requestRelation(long uid,int p) {
        // Created and attached on the first follow tap and reused afterwards.
        if (relationPresenter == null) {
            relationPresenter = new RelationPresenterImpl();
            relationPresenter.attachView(this);
        }
        // Requests that the current user follow uid with operation code 1; p is passed through to
        // the presenter unchanged.
        RelationRequestBean requestBean = new RelationRequestBean(YzUserManager.getUid(), uid, 1);
        relationPresenter.doRelationOperation(requestBean, p);
    }
}
