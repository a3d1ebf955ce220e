/*
 * Runs the header strip of a voice room screen. At construction it finds its views through the
 * RoomCallback's root view and wires their clicks. When bindRoomInfo is called it fills in the
 * room name and ID, the follow and guardian buttons, the online audience row and the top-three
 * contribution avatars. Three presenters are created lazily on first use and attach this panel as
 * their view, so server results come back through the onGetUserList, onFetchCommonRankList and
 * onGetRoomNoticeSuccess callbacks. The room ID is read once from the callback and reused in every
 * request and web URL.
 */
package com.yz.live.calrovex.audio.evbero.help;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.RxCustomLifecycle;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.ui.activity.TranslucentWebViewActivity;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.listener.RoomCallback;
import com.yz.live.calrovex.audio.evbero.im.IEvbeRoReq;
import com.yz.live.calrovex.audio.evbero.im.EvbeRoManager;
import com.yz.live.calrovex.audio.evbero.ui.dialog.EvbeRoEditNoticeDialogFragment;
import com.yz.live.calrovex.audio.evbero.ui.widget.EvbeRoNoticeWindow;
import com.yz.live.calrovex.bean.LiveCommonRankListResponse;
import com.yz.live.calrovex.bean.RoomUserListBean;
import com.yz.live.calrovex.bean.RoomUserListResponse;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.enumeration.LiveCommonRankListType;
import com.yz.live.calrovex.presenter.LiveCommonRankListPresenter;
import com.yz.live.calrovex.presenter.LiveNoticePresenterImpl;
import com.yz.live.calrovex.presenter.RoomUserListPresenterImpl;
import com.yz.live.calrovex.ui.adapter.AudienceAdapter;
import com.yz.live.calrovex.ui.fragment.AudienceListDialogFragment;
import com.yz.live.calrovex.ui.fragment.loveguard.LoveGuardClubFragment;
import com.yz.live.calrovex.utils.LiveRoomMessageHelper;
import com.yz.live.calrovex.widget.AudienceFadingRecyclerView;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import valnorex.LiveRoom;

public class EvbeRoHeadPanel implements RxCustomLifecycle<FragmentEvent>, LiveApiContract.RoomUserListView,
        LiveApiContract.LiveCommonRankListView, LiveApiContract.RoomNoticeView {

    public RoomCallback roomCallback;

    public TextView tvRoomName;
    public TextView tvOnlineNum;
    public TextView tvRoomId;
    public TextView tvAttentionAnchor;
    public View noticeView;
    public ImageView ivGuardianLaunch;

    public AudienceFadingRecyclerView rvAudience;
    public AudienceAdapter audienceAdapter;
    public List<ImageView> rankAvatars;
    public Group contributionGroup;
    public TextView tvWant;

    public RoomUserListPresenterImpl roomUserListPresenter;
    public LiveCommonRankListPresenter commonRankListPresenter;
    public LiveNoticePresenterImpl noticePresenter;

    /**
     * Online count from the latest user list response, passed as an int to the full audience list
     * dialog.
     */
    public long onlineNum;
    /**
     * Set from the room info in bindRoomInfo and again whenever the edit dialog reports a new
     * notice.
     */
    public String notice;

    public long roomId;

    /**
     * initViews runs right away, so the callback's getView must already return the inflated root,
     * or construction throws.
     */
    public EvbeRoHeadPanel(RoomCallback roomCallback) {
        this.roomCallback = roomCallback;
        roomId = roomCallback.getRoomId();
        initViews();
    }

    private EvbeRoManager getEvbeRoManager() {
        return roomCallback.getEvbeRoManager();
    }

    private Context getContext() {
        return roomCallback.getContext();
    }

    private IEvbeRoReq getVoiceRoomReq() {
        return roomCallback.getVoiceRoomReq();
    }

    private FragmentManager getChildFragmentManager() {
        return roomCallback.getChildFragmentManager();
    }

    /**
     * One shared listener dispatches on view id; the close, contribution and anchor-info views are
     * looked up only to attach it.
     */
    private void initViews() {
        tvRoomName = findRootViewById(R.id.tv_room_name);
        tvOnlineNum = findRootViewById(R.id.tv_online_num);
        tvRoomId = findRootViewById(R.id.tv_room_id);
        tvAttentionAnchor = findRootViewById(R.id.tv_attention_anchor);
        ivGuardianLaunch = findRootViewById(R.id.iv_guardian_launch);
        rvAudience = findRootViewById(R.id.rvAudience);
        // Slot order 0, 1, 2 is the rank order that onFetchCommonRankListSuccess fills by index.
        rankAvatars = new ArrayList<>(3);
        rankAvatars.add((ImageView) findRootViewById(R.id.iv_1st));
        rankAvatars.add((ImageView) findRootViewById(R.id.iv_2nd));
        rankAvatars.add((ImageView) findRootViewById(R.id.iv_3rd));
        contributionGroup = findRootViewById(R.id.group_contribution);
        tvWant = findRootViewById(R.id.tv_want);
        noticeView = findRootViewById(R.id.tv_notice);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Passes the room ID together with the nickname from the manager's room info.
                if (id == R.id.tv_attention_anchor) {//关注
                    roomCallback.attentionUser(roomId, roomCallback.getEvbeRoManager().getRoomInfo().getNickName());
                } else if (id == R.id.iv_close) {
                    roomCallback.exitRoom();
                } else if (id == R.id.cl_contribution) {
                    openWebWithUserToken(AppConstants.PARTY_GIVE_RANK_URL);
                } else if (id == R.id.tv_notice) {
                    // Tapped queries pass limitType false, while the automatic query in
                    // bindRoomInfo passes true.
                    queryRoomNotice(false);
                } else if (id == R.id.cl_anchor_info) {
                    openWebWithAccessToken(AppConstants.ONLINE_NUM_URL);
                } else if (id == R.id.iv_guardian_launch) {
                    // The room ID is used as both room and actor ID for the guard club sheet.
                    LoveGuardClubFragment.builder().roomId(roomId)
                            .actorId(roomId)
                            .positions(new int[]{2})
                            .build().showSafely(roomCallback.getChildFragmentManager());
                }
            }
        };
        tvAttentionAnchor.setOnClickListener(clickListener);
        ivGuardianLaunch.setOnClickListener(clickListener);
        findRootViewById(R.id.iv_close).setOnClickListener(clickListener);
        findRootViewById(R.id.cl_contribution).setOnClickListener(clickListener);
        findRootViewById(R.id.cl_anchor_info).setOnClickListener(clickListener);
        noticeView.setOnClickListener(clickListener);

        initAudienceList();
    }

    /**
     * Sets up a horizontal fading row. Tapping an avatar (hl) opens that user's card, and tapping
     * iv_more opens the full audience dialog.
     */
    private void initAudienceList() {
        rvAudience.setShouldFade(true);
        LinearLayoutManager layoutManager = new FixLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAudience.setLayoutManager(layoutManager);
        audienceAdapter = new AudienceAdapter(0);
        audienceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.hl) {
                    RoomUserListBean item = audienceAdapter.getData().get(position);
                    roomCallback.showUserCardDialog(item.getUserId());
                } else if (id == R.id.iv_more) {
                    showAudienceList();
                }
            }
        });
        rvAudience.setAdapter(audienceAdapter);
    }

    private void showAudienceList() {
        if (audienceAdapter != null) {
            // The cast needs the adapter's data list to be an ArrayList.
            AudienceListDialogFragment dialogFragment = AudienceListDialogFragment.newInstance((ArrayList<RoomUserListBean>) audienceAdapter.getData(), (int) onlineNum);
            dialogFragment.show(getChildFragmentManager());
        }
    }

    /**
     * Adds session tokens, user and room IDs, an isAnchor flag (true only for role number 2) and
     * the status bar height in dp as safeAera, e.g.
     * url?access_token=…&roomId=123&isAnchor=false&safeAera=24.
     */
    private void openWebWithAccessToken(String url) {
        String urlStr = url + "?access_token=" + YzUserManager.getAccessToken() + "&refresh_token=" + YzUserManager.getSessionToken()
                + "&userId=" + YzUserManager.getUid() + "&roomId=" + roomId + "&isAnchor=" + (getEvbeRoManager().getAnchorRoleNumber() == 2) + "&safeAera="
                + SizeUtils.px2dp(BarUtils.getStatusBarHeight());
        TranslucentWebViewActivity.start(getContext(), "", urlStr, false);
    }

    /**
     * Lighter variant that adds only user ID, room ID and access token.
     */
    private void openWebWithUserToken(String url) {
        String urlStr = url + "?userId=" + YzUserManager.getUid() + "&roomId=" + roomId + "&token=" + YzUserManager.getAccessToken();
        TranslucentWebViewActivity.start(getContext(), "", urlStr, false);
    }

    /**
     * The guardian button always takes the opposite state: VISIBLE hides it, while GONE or
     * INVISIBLE shows it.
     */
    public void setRankVisibility(int visibility) {
        tvAttentionAnchor.setVisibility(visibility);
        ivGuardianLaunch.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The presenter is created and attached once, and later calls reuse it; the result arrives in
     * onGetUserList or onGetUserListFail.
     */
    public void fetchRoomUserList() {
        if (roomUserListPresenter == null) {
            roomUserListPresenter = new RoomUserListPresenterImpl();
            roomUserListPresenter.attachView(this);
        }
        roomUserListPresenter.getRoomUserList(String.valueOf(roomId), String.valueOf(YzUserManager.getUid()));
    }

    /**
     * For role number 2 the follow button is hidden, the guardian button shown, and no notice is
     * queried automatically. Otherwise the follow relation in the enter-room-ready response picks
     * the button: following shows guardian, not following shows follow. The automatic notice query
     * then runs only while YzUserManager.isNoticeActive() is false. Name, ID, user list, stored
     * notice and rank list are refreshed in every case.
     */
    public void bindRoomInfo() {
        if (getEvbeRoManager().getAnchorRoleNumber() == 2) {
            tvAttentionAnchor.setVisibility(View.GONE);
            ivGuardianLaunch.setVisibility(View.VISIBLE);
        } else {
            LiveRoom.EnterRoomReadyRsp roomReadyRsp = getEvbeRoManager().getEnterRoomReadyRsp();
            tvAttentionAnchor.setVisibility(roomReadyRsp.getConcrenRealtion() ? View.GONE : View.VISIBLE);
            ivGuardianLaunch.setVisibility(roomReadyRsp.getConcrenRealtion() ? View.VISIBLE : View.GONE);
            if (!YzUserManager.isNoticeActive()) {
                queryRoomNotice(true);
            }
        }
        tvRoomName.setText(getEvbeRoManager().getRoomName());
        // For example roomId 1024 shows as "ID:1024".
        tvRoomId.setText(String.format(Locale.getDefault(), "ID:%d", roomId));
        fetchRoomUserList();
        setNotice(getEvbeRoManager().getRoomInfo().getRoomNotice());
        fetchCommonRankList();
    }

    /**
     * Always asks for the party room's daily contribution ranking for this room.
     */
    private void fetchCommonRankList() {
        if (commonRankListPresenter == null) {
            commonRankListPresenter = new LiveCommonRankListPresenter();
            commonRankListPresenter.attachView(this);
        }
        commonRankListPresenter.fetchCommonRankList(LiveCommonRankListType.PARTY_ROOM_CONTRIBUTION_DAY_RANK, String.valueOf(roomId));
    }

    /**
     * Linear scan that removes only the first entry with a matching user ID; if none matches,
     * nothing changes.
     */
    public void removeAudience(long userId) {
        List<RoomUserListBean> list = audienceAdapter.getData();
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            RoomUserListBean item = list.get(i);
            if (item.getUserId() == userId) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            audienceAdapter.remove(position);
        }
    }

    @Override
    public BehaviorSubject<FragmentEvent> getLifecycleSubject() {
        return roomCallback.getLifecycleSubject();
    }

    @Override
    public FragmentEvent getEvent() {
        return FragmentEvent.DESTROY_VIEW;
    }

    @Override
    public void onGetUserListFail() {
    }

    @Override
    public void onGetUserList(RoomUserListResponse data) {
        // The count is updated on every response, but the avatar row is replaced only when the new
        // list is non-empty, so an empty list keeps the previous avatars.
        onlineNum = FormatUtils.parseLongOrZero(data.getOnLineNum());
        tvOnlineNum.setText(String.format(getContext().getResources().getString(R.string.party_zaixian), FormatUtils.formatCnUnit(onlineNum)));
        List<RoomUserListBean> onLineUsers = data.getOnLineAudienceInfoList();
        if (ObjectUtils.isNotEmpty(onLineUsers)) {
            audienceAdapter.setNewInstance(onLineUsers);
            audienceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFetchCommonRankListSuccess(List<LiveCommonRankListResponse> data) {
        if (!ObjectUtils.isNotEmpty(data)) {
            tvWant.setVisibility(View.VISIBLE);
            contributionGroup.setVisibility(View.GONE);
        } else {
            tvWant.setVisibility(View.GONE);
            contributionGroup.setVisibility(View.VISIBLE);
            int count = data.size();
            for (int i = 0; i < rankAvatars.size(); i++) {
                ImageView avatar = rankAvatars.get(i);
                if (i < count) {
                    MysteryPrivilege.loadAvatar(data.get(i).isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryKey() : data.get(i).getHeaderImageOriginal(), avatar);
                } else {
                    GlideApp.with(avatar).load(R.drawable.live_ic_party_room_rank_empty).into(avatar);
                }
            }
        }
    }

    /**
     * A failed fetch shows the same prompt as an empty list.
     */
    @Override
    public void onFetchCommonRankListFailed() {
        tvWant.setVisibility(View.VISIBLE);
        contributionGroup.setVisibility(View.GONE);
    }

    /**
     * limitType is sent with the query and comes back in onGetRoomNoticeSuccess, which hands it to
     * the notice window.
     */
    private void queryRoomNotice(boolean limitType) {
        if (noticePresenter == null) {
            noticePresenter = new LiveNoticePresenterImpl();
            noticePresenter.attachView(this);
        }
        noticePresenter.queryNotice(String.valueOf(roomId), limitType);
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public void onSendNoticeSuccess(String notice) {
    }

    @Override
    public void onSendNoticeFailed() {
    }

    @Override
    public void onDeleteNoticeSuccess() {
    }

    @Override
    public void onGetRoomNoticeSuccess(String notice, boolean limitType) {
        // Role number 2 gets the edit dialog, where a change is broadcast as a room message and
        // then stored locally. Any other role gets a read-only window anchored at noticeView.
        if (roomCallback.getEvbeRoManager().getAnchorRoleNumber() == 2) {//是主播,进入公告编辑
            EvbeRoEditNoticeDialogFragment dialogFragment = EvbeRoEditNoticeDialogFragment.newInstance(roomId, notice);
            dialogFragment.setChangeListener(new EvbeRoEditNoticeDialogFragment.OnNoticeChangeListener() {
                @Override
                public void onNoticeChange(String content) {
                    getVoiceRoomReq().sendMessage(LiveRoomMessageHelper.createRoomNoticeMsg(content));
                    setNotice(content);
                }
            });
            dialogFragment.show(getChildFragmentManager());
        } else {//不是主播,查看公告
            EvbeRoNoticeWindow noticeWindow = new EvbeRoNoticeWindow(getContext(), limitType);
            noticeWindow.showNotice(noticeView, notice);
        }
    }

    /**
     * Throws if the callback has no root view yet. The return type is inferred by the caller, so a
     * mismatched id gives a ClassCastException at the assignment.
     */
    private <T extends View> T findRootViewById(@IdRes int id) {
        View view = roomCallback.getView();
        if (view == null) {
            throw new NullPointerException("root view 为null");
        }
        return view.findViewById(id);
    }
}
