/*
 * Shows the viewer's screen after a watched broadcast ends. From it the viewer can follow or
 * unfollow the anchor, jump to another live room or leave. initBeforeCreateView copies the
 * arguments into fields and attaches the relation and random-room presenters. The attention flag
 * decides the follow button's text and selected state, and it changes only when the relation
 * presenter reports a result. A random-room request is guarded by requestingRandomRoom. Its result
 * either switches the host LivePlayActivity to the new room or finishes it with a hot-tab event,
 * so the host has to be a LivePlayActivity.
 */
package com.yz.live.calrovex.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.presenter.RelationPresenterImpl;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.RandomLiveResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.RandomHotRoomPresenterImpl;
import com.yz.live.calrovex.ui.activity.LivePlayActivity;

public class LiveFinishAudienceFragment extends BaseFragment implements CommonContract.RelationView, LiveApiContract.RandomHotRoomView {


    @BindView(R2.id.view_status)
    public View viewStatus;
    @BindView(R2.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R2.id.iv_bg)
    public ImageView ivBg;
    @BindView(R2.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(R2.id.tv_attention)
    public TextView tvAttention;
    /**
     * The anchor that follow and unfollow requests act on.
     */
    public long actorId;
    public String avatarUrl;
    public String nickname;
    public String bigBgUrl;
    /**
     * True while the user follows the anchor. A tap only sends a request; the flag flips in
     * onDoRelationOperationSuccess.
     */
    public boolean attention;
    public RelationPresenterImpl relationPresenter;
    public RandomHotRoomPresenterImpl randomHotRoomPresenter;
    public int liveCacheType;
    /**
     * Set before a random-room request and cleared in both result callbacks; while it is true,
     * further taps only show a toast.
     */
    public boolean requestingRandomRoom;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_live_finish_audience_percent_vertical;
    }

    @Override
    public void onInitView() {
        // Runs here, not in initBeforeCreateView, because it needs tvAttention to be bound.
        refreshAttentionButton();
        tvNickname.setText(nickname);
        loadAvatar();
        // Unlike the avatar, the background gets no placeholder or error image.
        GlideApp.with(this).load(bigBgUrl).into(ivBg);
    }



    @Override
    public void onInitLazyData() {
    }


    /**
     * The keys must match the ones initBeforeCreateView reads; attention sets the follow button's
     * starting state.
     */
    public static LiveFinishAudienceFragment newInstance(int liveCacheType, long actorId, String nickName, String avatarUrl, String bigBgUrl, boolean
            attention) {
        Bundle args = new Bundle();
        args.putLong("key_actor_id", actorId);
        args.putInt("live_cache_type", liveCacheType);
        args.putString("key_nickname", nickName);
        args.putString("key_avatar", avatarUrl);
        args.putString("key_big_bg", bigBgUrl);
        args.putBoolean("key_is_attention", attention);
        LiveFinishAudienceFragment fragment = new LiveFinishAudienceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        liveCacheType = getArguments().getInt("live_cache_type");
        nickname = getArguments().getString("key_nickname");
        avatarUrl = getArguments().getString("key_avatar");
        bigBgUrl = getArguments().getString("key_big_bg");
        attention = getArguments().getBoolean("key_is_attention");
        actorId = getArguments().getLong("key_actor_id");
        initPresenters();
    }

    private void initPresenters() {
        relationPresenter = new RelationPresenterImpl();
        relationPresenter.attachView(this);
        randomHotRoomPresenter = new RandomHotRoomPresenterImpl();
        randomHotRoomPresenter.attachView(this);
    }

    @OnClick({R2.id.tv_attention, R2.id.tv_out_three, R2.id.tv_other_live})
    public void btnClick(View view) {
        int i = view.getId();
        // Sends the opposite of the current state. A failed request leaves both attention and the
        // button as they were.
        if (i == R.id.tv_attention) {
            if (attention) {
                // 0: cancel attention
                RelationRequestBean relationRequestBean = new RelationRequestBean(YzUserManager.getUid(), actorId, 0);
                relationPresenter.doRelationOperation(relationRequestBean, -1);
            } else {
                // 1: attention
                RelationRequestBean relationRequestBean = new RelationRequestBean(YzUserManager.getUid(), actorId, 1);
                relationPresenter.doRelationOperation(relationRequestBean, -1);
            }
            LogUtils.e("ccc0720", "关注");
        } else if (i == R.id.tv_other_live) {
            LogUtils.e("ccc0720", "其它直播");
            // Example: two taps before the first response arrives give a single request and one
            // toast.
            if (requestingRandomRoom) {
                ToastUtils.showToast(getResources().getString(R.string.getinfo_live_room));
            } else {
                requestingRandomRoom = true;
                randomHotRoomPresenter.getRandomHotRoom();
            }
        } else if (i == R.id.tv_out_three) {
            Activity act = getActivity();
            // getActivity returns null once the fragment is detached, hence the check.
            if (act != null) {
                act.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePresenters();
    }

    /**
     * The button is selected exactly while the user does not follow the anchor, and its text
     * switches between the yi_guanzhu and guanzhu strings.
     */
    private void refreshAttentionButton() {
        tvAttention.setText(attention ? getResources().getString(R.string.yi_guanzhu) : getResources().getString(R.string.guanzhu));
        tvAttention.setSelected(!attention);
    }

    @Override
    public void onDoRelationOperationSuccess(RelationResponseBean response, int authorId, long operatorId) {
        // A null response is ignored, and the button is not refreshed.
        if (response != null) {
            // Relation 0 or 2 counts as following and -1 or 1 as not following; any other value
            // leaves attention as it was, though the button is still redrawn.
            if (response.getRelation() == 0 || response.getRelation() == 2) {
                ToastUtils.toastRes(R.string.common_attention_success);
                attention = true;
            } else if (response.getRelation() == -1 || response.getRelation() == 1) {
                ToastUtils.toastRes(R.string.common_cancel_attention_success);
                attention = false;
            }
            refreshAttentionButton();
        }
    }

    @Override
    public void onDoRelationOperationFailure(int errorCode) {

    }

    private void loadAvatar() {
        GlideApp.with(this).load(avatarUrl)
                .error(R.mipmap.ic_default_header)
                .placeholder(R.mipmap.ic_default_header)
                .into(rivAvatar);
    }


    private void releasePresenters() {
        // Releases both presenters attached in initPresenters.
        PresenterUtils.release(relationPresenter, randomHotRoomPresenter);
    }

    @Override
    public void onGetRandomHotRoomSuccess(RandomLiveResponseBean randomLiveResponse) {
        // Cleared first, so the user can ask again whatever the result turns out to be.
        requestingRandomRoom = false;
        // A missing response or an id of 0 means there is no room to switch to, so the activity is
        // closed the same way as on failure.
        if(randomLiveResponse == null || randomLiveResponse.getId() == 0){
            ((LivePlayActivity) getActivity()).finishWithHotTabEvent();
        }else {
            ((LivePlayActivity) getActivity()).switchRoom(randomLiveResponse.getId(),randomLiveResponse.getNickName(),randomLiveResponse.getBigImageOriginal()
                    ,randomLiveResponse.getHeaderImageOriginal());
        }
    }

    @Override
    public void onGetRandomHotRoomFailure() {
        // Cleared so a later tap can retry the request.
        requestingRandomRoom= false;
        //结束直播界面，退到热门界面
        ((LivePlayActivity) getActivity()).finishWithHotTabEvent();
    }

}
