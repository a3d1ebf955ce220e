/*
 * Shows a club's live rank board as a list, plus a bottom row with the viewing user's own
 * position. Arguments stored by newInstance are read in onInitView, which also creates the
 * presenter and sets up the list, so the lazy load in onInitLazyData depends on onInitView having
 * run first. The board request answers through onGuardClubBoardSuccess, which fills the list and
 * decides whether the bottom row is shown, or through onGuardClubBoardFailed.
 */
package com.yz.live.calrovex.ui.fragment.loveguard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.CommonRankResponseV2;
import com.yz.live.basicres.entity.GuardLiveRankBean;
import com.yz.live.basicres.entity.LiveUserBean;
import com.yz.live.basicres.entity.RankPositionBean;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.widget.fansclub.FansClubView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.adapter.GuardClubRankAdapter;

public class ClubRankLivePartyFragment extends BaseFragment implements CommonContract.FansClubView {

    /**
     * Packs the club id, club type and guard flag into the arguments under the keys "id", "type"
     * and "bool", which onInitView reads back; a fragment built without arguments makes onInitView
     * throw.
     */
    public static ClubRankLivePartyFragment newInstance(long clubId, int clubType, boolean isMyGuard) {
        ClubRankLivePartyFragment fragment = new ClubRankLivePartyFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", clubId);
        bundle.putInt("type", clubType);
        bundle.putBoolean("bool", isMyGuard);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.rank_layout)
    public ConstraintLayout bottomLayout;
    @BindView(R.id.avatar_img)
    public RoundedImageView avatarImg;
    @BindView(R.id.name_tv)
    public TextView nameTv;
    @BindView(R.id.score_tv)
    public TextView scoreTv;
    @BindView(R.id.guard_img)
    public FansClubView guardImg;
    @BindView(R.id.member_tv)
    public TextView memberTv;
    @BindView(R.id.index_img)
    public ImageView indexImg;
    @BindView(R.id.index_tv)
    public TextView indexTv;

    public FansClubPresenterImpl presenter;
    public GuardClubRankAdapter rankAdapter;
    public long clubId;
    public int clubType;
    public boolean isMyGuard;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_dialog_love_guard_live_rank;
    }

    @Override
    public void onInitView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new NullPointerException("init GuardianSubFragment must setArguments");
        }
        // Missing keys fall back to id 0, type 148 and a false flag, and 148 is one of the two
        // types that can show the bottom row.
        clubId = bundle.getLong("id", 0);
        clubType = bundle.getInt("type", 148);
        isMyGuard = bundle.getBoolean("bool", false);

        presenter = new FansClubPresenterImpl();
        presenter.attachView(this);

        rankAdapter = new GuardClubRankAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(rankAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isLazyLoadEnable() {
        return true;
    }

    @Override
    public void onInitLazyData() {
        // Passes the type first and the id second; the answer arrives through one of the two board
        // callbacks below.
        presenter.getGuardClubBoard(clubType, clubId);
    }

    @Override
    public void onGuardClubBoardSuccess(CommonRankResponseV2<GuardLiveRankBean> bean) {
        // The list is replaced before the bottom row is decided, so it is filled even when that
        // row is hidden.
        rankAdapter.setNewInstance(bean.getCommonBillboardVoList());
        rankAdapter.notifyDataSetChanged();
        final RankPositionBean rankPosition = bean.getRankPosition();
        final LiveUserBean userInfo = bean.getUserInfo();
        final GuardLiveRankBean.AppendDataBean reward = bean.getAppendData();
        // The row shows only when both a position and user info are present and the flag matches
        // the type: flag true with type 148, or flag false with type 149. For example, flag true
        // with type 149 hides it.
        if (rankPosition == null || userInfo == null || !(isMyGuard && clubType == 148 || !isMyGuard && clubType == 149)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bindRankHeader(rankPosition, userInfo, reward);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 守护团直播榜绑定
     */
    private void bindRankHeader(RankPositionBean info, LiveUserBean user, GuardLiveRankBean.AppendDataBean reward) {
        GlideApp.with(this).load(user.getHeaderImageOriginal()).placeholder(R.mipmap.ic_default_header).into(avatarImg);
        nameTv.setText(user.getNickName());
        scoreTv.setText(String.valueOf(info.getUserScore()));
        // A position is shown only when the user is on the board; otherwise indexTv gets a fixed
        // string and the icon is left as it is.
        if (info.isInBillboard()) {
            indexTv.setText(String.valueOf(info.getPosition()));
            updateIndexIcon(info.getPosition());
        } else {
            indexTv.setText(getResources().getString(R.string.weishangbang));
        }
        if (reward != null) {
            // The member count is written in front of a suffix string, so a count of 12 shows as
            // "12" followed by that suffix.
            memberTv.setText(reward.getTrueLoveGroupMemberNum() + getResources().getString(R.string.tuanyuan));
            guardImg.updateCard(-1, reward.getTrueLoveGroupName(), true);
        }
    }

    /**
     * 更新榜单index icon
     */
    private void updateIndexIcon(int index) {
        // Positions 1 to 3 get their own icons; any other value, such as 4, clears the image so an
        // icon from an earlier bind does not stay.
        switch (index) {
            case 1:
                indexImg.setImageResource(R.mipmap.list_ico_no1);
                break;
            case 2:
                indexImg.setImageResource(R.mipmap.list_ico_no2);
                break;
            case 3:
                indexImg.setImageResource(R.mipmap.list_ico_no3);
                break;
            default:
                indexImg.setImageDrawable(null);
                break;
        }
    }

    @Override
    public void onGuardClubBoardFailed() {
        // Only a toast is shown; the list and bottom row keep whatever they held before.
        ToastUtils.showToast(getResources().getString(R.string.getbang_fail));
    }
}
