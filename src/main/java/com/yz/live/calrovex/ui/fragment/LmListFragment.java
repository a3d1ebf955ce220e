/*
 * Shows one of three lists chosen by the "type" argument: type 0 loads the apply list, type 1 the
 * user list, and type 2 the actor list under an extra header. Each success response refills the
 * shared dataList that the adapter renders. Row clicks pass two gates, a layer countdown and a
 * non-null callBack. They then cancel an apply, post an LmInviteEvent, or call the presenter,
 * whose success callbacks finish the flow. initBeforeCreateView must run before onInitView,
 * because it creates the presenter and resolves liveFragment that the click handler and requests
 * rely on.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.yz.live.basiclib.utils.ClickUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.LmActorListRequestBean;
import com.yz.live.calrovex.bean.LmActorListResponseBean;
import com.yz.live.calrovex.bean.LmActorToActorRequestBean;
import com.yz.live.calrovex.bean.LmApplyCancelRequestBean;
import com.yz.live.calrovex.bean.LmApplyListRequestBean;
import com.yz.live.calrovex.bean.LmApplyListResponseBean;
import com.yz.live.calrovex.bean.LmInviteActorRequestBean;
import com.yz.live.calrovex.bean.LmInviteRequestBean;
import com.yz.live.calrovex.bean.LmListBean;
import com.yz.live.calrovex.bean.LmUserListRequestBean;
import com.yz.live.calrovex.bean.LmUserListResponseBean;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.LmInviteEvent;
import com.yz.live.calrovex.presenter.LmPresenterImpl;
import com.yz.live.calrovex.ui.adapter.LmListAdapter;
import com.yz.live.calrovex.zego.base.BaseLiveFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LmListFragment extends BaseFragment implements LiveApiContract.LmView {

    @BindView(R2.id.rv_lm)
    public RecyclerView rvLm;

    public LmPresenterImpl presenter;

    /**
     * Action that runIfCanLm runs only when callBack.canDealLm() returns IN_NORMAL.
     */
    public interface CanLmCheck {
        void canLm();
    }

    /**
     * The one list instance handed to the adapter; the success handlers clear and refill it
     * instead of replacing it, so click positions index the rows shown.
     */
    public List<LmListBean> dataList;

    public LmListAdapter adapter;
    /**
     * Values 0, 1 and 2 select the request, the empty-view text and the click actions; any other
     * value loads nothing, and clicks only reach the countdown.
     */
    public int listType;
    public View emptyView;
    public TextView emptyTitle;
    public TextView emptyContent;

    /**
     * Only inflated and added for type 2.
     */
    public View headerView;

    public LmAnchorBottomFragment.CallBack callBack;

    public BaseLiveFragment liveFragment;

    /**
     * Set when a type 2 actor invite is sent and read by the two later actor callbacks, so a newer
     * invite overwrites what they use.
     */
    public String targetUserId;

    public String targetNickName;

    /**
     * callBack is stored on the instance, not in the Bundle, so a fragment rebuilt from its
     * arguments alone has a null callBack and its clicks only show the lianmai_zhuangtai toast.
     */
    public static LmListFragment newInstance(int type, LmAnchorBottomFragment.CallBack callBack) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        LmListFragment fragment = new LmListFragment();
        fragment.setCallBack(callBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_lm_list;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        presenter = new LmPresenterImpl();
        presenter.attachView(this);
        // The grandparent fragment must be a LayerFragment, otherwise the cast throws.
        liveFragment = ((LayerFragment) getParentFragment().getParentFragment()).liveFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterUtils.destroy(presenter);
        // Cleared after the presenter is passed to PresenterUtils.destroy, so any later click
        // stops at the callBack null check.
        callBack = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // liveFragment is cleared here. The click handler checks callBack for null before runIfCanLm
        // dereferences it.
        liveFragment = null;
    }

    @Override
    public void onGetLmActorListSuccess(LmActorListResponseBean bean) {
        // A null or empty response keeps the earlier rows in dataList and only hands the adapter
        // emptyView.
        if (bean.getData() != null && bean.getData().size() > 0) {
            dataList.clear();
            dataList.addAll(bean.getData());
            adapter.setNewInstance(dataList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onGetLmApplyListSuccess(LmApplyListResponseBean bean) {
        // Same handling as onGetLmActorListSuccess.
        if (bean.getData() != null && bean.getData().size() > 0) {
            dataList.clear();
            dataList.addAll(bean.getData());
            adapter.setNewInstance(dataList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onGetLmUserListSuccess(LmUserListResponseBean bean) {
        // Same handling as onGetLmActorListSuccess.
        if (bean.getData() != null && bean.getData().size() > 0) {
            dataList.clear();
            dataList.addAll(bean.getData());
            adapter.setNewInstance(dataList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onInitView() {
        listType = getArguments().getInt("type", 0);
        dataList = new ArrayList<>();
        adapter = new LmListAdapter(dataList);
        // Lets the type 2 header stay visible together with the empty view.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setType(listType);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A positive countdownSeconds2 rejects every click before callBack or the list type is
            // looked at.
            if (liveFragment != null && liveFragment.baseLiveActivity != null && liveFragment.baseLiveActivity.getLayerFragment() != null && liveFragment.baseLiveActivity.getLayerFragment().countdownSeconds2 > 0) {
                ToastUtils.showToast(getResources().getString(R.string.jinqilianjie_shouhouzaishi));
                return;
            }
            int id = view.getId();
            if (callBack == null) {
                ToastUtils.showToast(getResources().getString(R.string.lianmai_zhuangtai));
                return;
            }
            switch (listType) {
                case 0:
                    // The ignore request carries the row's user id and the own uid with isAgree
                    // false; the row is removed only later, in onLmApplyCancelSuccess, by the same
                    // position.
                    if (id == R.id.tv_ignore) {
                        if (!ClickUtils.isRapidClick()) {
                            LmApplyCancelRequestBean lmApplyCancelRequestBean =
                                    new LmApplyCancelRequestBean(dataList.get(position).getUserId() + "", YzUserManager.getUid() + "");
                            presenter.lmApplyCancel(lmApplyCancelRequestBean, position, false);
                        }
                    } else if (id == R.id.tv_agree) {
                        // Unlike types 1 and 2, the stream and rapid-click checks come before
                        // runIfCanLm here. The event is posted at once, with no request.
                        if (liveFragment.mPlayStreamID == null) {
                            if (!ClickUtils.isRapidClick()) {
                                runIfCanLm(new CanLmCheck() {
                                    @Override
                                    public void canLm() {
                                        EventBus.getDefault().post(new LmInviteEvent(dataList.get(position).getUserId() + "", dataList.get(position).getHeaderImageOriginal(), dataList.get(position).getNickName(), dataList.get(position).isLevelPrivilegeOpen()));
                                    }
                                });
                            }
                        }
                    }
                    break;
                case 1:
                    if (id == R.id.tv_agree) {
                        // Rows with level privilege open cannot be invited; this return also skips
                        // startCountdown.
                        if (dataList.get(position).isLevelPrivilegeOpen()) {
                            ToastUtils.showToast(getResources().getString(R.string.lianmai_no_shenmiren));
                            return;
                        }
                        runIfCanLm(new CanLmCheck() {
                            @Override
                            public void canLm() {
                                if (liveFragment.mPlayStreamID == null) {
                                    if (!ClickUtils.isRapidClick()) { //防连点
                                        // The position travels with the request so
                                        // onLmInviteSuccess can find the invited row.
                                        LmInviteRequestBean bean1 = new LmInviteRequestBean(dataList.get(position).getUserId() + "", YzUserManager.getUid() + "", position);
                                        presenter.lmInvite(bean1);
                                    }
                                }
                            }
                        });
                    }
                    break;
                case 2:
                    if (id == R.id.tv_agree) {
                        runIfCanLm(new CanLmCheck() {
                            @Override
                            public void canLm() {
                                if (liveFragment.mPlayStreamID == null) {
                                    if (!ClickUtils.isRapidClick()) { //防连点
                                        // Kept for onLmInviteActorSuccess and
                                        // onSendAnchorToAnchorLmCustomCommandSuccess, which run
                                        // after the presenter replies.
                                        targetUserId = dataList.get(position).getUserId() + "";
                                        targetNickName = dataList.get(position).getNickName();
                                        LmInviteActorRequestBean lmInviteRequestBean = new LmInviteActorRequestBean(dataList.get(position).getUserId() + "");
                                        presenter.lmInviteActor(lmInviteRequestBean);
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
            // Reached after every click that passes the early returns, including ones that send
            // nothing, such as a filtered rapid click or an id matching no branch.
            if (liveFragment != null && liveFragment.baseLiveActivity != null && liveFragment.baseLiveActivity.getLayerFragment() != null) {
                liveFragment.baseLiveActivity.getLayerFragment().startCountdown();
            }

        });
        rvLm.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvLm.setAdapter(adapter);
        // emptyView is built before any request below is sent, since an empty response passes it
        // straight to the adapter.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.lm_apply_empty_view, rvLm, false);
        emptyTitle = emptyView.findViewById(R.id.tv_lm_empty_title);
        emptyContent = emptyView.findViewById(R.id.tv_lm_empty_content);
        switch (listType) {
            case 0:
                emptyTitle.setText(getResources().getString(R.string.zanwu_lianmai_shengqing));
                emptyContent.setText(getResources().getString(R.string.guli_lianmai));
                emptyContent.setVisibility(View.VISIBLE);
                LmApplyListRequestBean lmApplyListRequestBean = new LmApplyListRequestBean(YzUserManager.getUid() + "");
                presenter.getLmApplyList(lmApplyListRequestBean);
                break;
            case 1:
                emptyTitle.setText(getResources().getString(R.string.meiyaoqing_nanguo));
                emptyContent.setVisibility(View.GONE);
                LmUserListRequestBean lmUserListRequestBean = new LmUserListRequestBean(YzUserManager.getUid() + "");
                presenter.getLmUserList(lmUserListRequestBean);
                break;
            case 2:
                emptyTitle.setText(getResources().getString(R.string.meiyaoqing_nanguo));
                emptyContent.setVisibility(View.GONE);
                LmActorListRequestBean lmActorListRequestBean = new LmActorListRequestBean(YzUserManager.getUid() + "", 0, 100);
                presenter.getLmActorList(lmActorListRequestBean);
                // Type 2 only; other types show no header.
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.lm_anchor_head_view, rvLm, false);
                adapter.addHeaderView(headerView);
                break;
        }
    }

    @Override
    public void onGetLmApplyListFail() {

    }

    @Override
    public void onGetLmUserListFail() {

    }

    @Override
    public void onLmApplyCancelSuccess(int position, boolean isAgree) {
        //消除当前条目
        dataList.remove(position);
        // position is the one captured when tv_ignore was clicked; isAgree is not read here.
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onLmApplyCancelFail() {

    }

    @Override
    public void onLmInviteSuccess(int position) {
        // Posts the same event that a type 0 agree posts directly, but only after the server
        // accepted the invite.
        if (dataList.get(position) != null) {
            EventBus.getDefault().post(new LmInviteEvent(dataList.get(position).getUserId() + "", dataList.get(position).getHeaderImageOriginal(), dataList.get(position).getNickName(), dataList.get(position).isLevelPrivilegeOpen()));
        }
    }

    @Override
    public void onLmInviteFail() {
        //邀请错误
        ToastUtils.showToast(getResources().getString(R.string.yifenzhong_bukelian));
    }

    @Override
    public void onLmInviteActorSuccess() {
        // Packs a RoomMessage as JSON into messageContent, with the own uid as streamId and the
        // clicked actor as targetUserId.
        LmActorToActorRequestBean lmActorToActorRequestBean = new LmActorToActorRequestBean();
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setType(20);
        roomMessage.setHeaderImageOriginal(YzUserManager.getUserInfo().getHeaderImageOriginal());
        roomMessage.setUserName(YzUserManager.getUsername());
        roomMessage.setStreamId(YzUserManager.getUid() + "");
        roomMessage.setTargetUserId(targetUserId);
        lmActorToActorRequestBean.setMessageContent(new Gson().toJson(roomMessage));
        lmActorToActorRequestBean.setActorId(YzUserManager.getUid() + "");
        lmActorToActorRequestBean.setUserId(targetUserId);
        presenter.sendAnchorToAnchorLmCustomCommand(lmActorToActorRequestBean);
    }

    @Override
    public void onLmInviteActorFail() {
        //邀请错误
        ToastUtils.showToast(getResources().getString(R.string.zhubo_zhengzai_lianmai));
    }

    @Override
    public void onSendAnchorToAnchorLmCustomCommandSuccess() {
        // liveFragment is null once the view is destroyed, so a reply arriving after that adds no
        // message.
        if (liveFragment == null) {
            return;
        }
        liveFragment.baseLiveActivity.addMessage(MessageBean.createSystemMsg(targetNickName + getResources().getString(R.string.yaoqing_lianxian_zhubo)));
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    private void setCallBack(LmAnchorBottomFragment.CallBack callBack) {
        this.callBack = callBack;
    }

    private void runIfCanLm(CanLmCheck canLmCheck) {
        // Caller must ensure callBack is non-null. IN_NORMAL runs the action, a null result shows
        // weizhi_yichang, and any other value shows its own text.
        LmAnchorBottomFragment.LM_ENABLE lm_enable = callBack.canDealLm();
        // Calling equals on the constant keeps a null lm_enable from throwing before the null
        // branch.
        if (LmAnchorBottomFragment.LM_ENABLE.IN_NORMAL.equals(lm_enable)) {
            canLmCheck.canLm();
        } else {
            if (lm_enable == null){
                ToastUtils.showToast(getResources().getString(R.string.weizhi_yichang));
            }else {
                ToastUtils.showToast(lm_enable.text);
            }
        }
    }

}
