/*
 * Shows a fan-club member list with a heart header card for the paired member and a bottom panel
 * for the viewer's rank or an open entry. onInitView reads the ids and flags packed by
 * newInstance, attaches a FansClubPresenterImpl and requests the member list. The presenter's
 * onGuardMemberListSuccess callback fills the adapter, stores trueLoveUser and decides which
 * header and bottom views are visible. bindUserInfo draws the header card from trueLoveUser, and
 * setPositionMode reruns it so the fans-card drawing follows the new mode.
 */
package com.yz.live.calrovex.ui.fragment.loveguard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.GuardMemberBean;
import com.yz.live.basicres.listener.OnMultiClickListener;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.event.GuardianCheckEvent;
import com.yz.live.calrovex.ui.adapter.GuardClubListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ClubListFragment extends BaseFragment implements CommonContract.FansClubView {

    @BindView(R2.id.recycler_view)
    public RecyclerView                  recyclerView;
    @BindView(R2.id.empty_layout)
    public LinearLayout emptyLayout;
    @BindView(R2.id.rank_layout)
    public ConstraintLayout bottomLayout;
    @BindView(R2.id.group_open)
    public Group            openGp;
    @BindView(R2.id.group_rank)
    public Group            rankGp;
    @BindView(R2.id.avatar_img)
    public ImageView        avatarImg;
    @BindView(R2.id.rank_tv)
    public TextView         rankTv;
    @BindView(R2.id.level_tv)
    public TextView         levelTv;
    @BindView(R2.id.progress_view)
    public ProgressView     progressView;
    @BindView(R2.id.tv_open)
    public TextView         openTv;
    /**
     * Created by whichever of onInitView or setPositionMode runs first; both reuse an existing
     * instance, so the mode passed at creation is kept.
     */
    public GuardClubListAdapter adapter;

    public FansClubPresenterImpl presenter;
    public long ownerId;
    public long objectId;
    public boolean showOpenEntry;

    public View headerView;
    public TextView hintTv;
    public TextView nicknameTv;
    public ImageView userAvatar;
    public ConstraintLayout heartLayout;
    public ImageView levelIcon;
    public ImageView fansIcon;

    public TextView intimacyTv, dayTv, valueTv;

    public ImageView silverIcon, goldIcon, diamondIcon;
    /**
     * Passed to the adapter and to the fans-card drawable; changing it through setPositionMode
     * updates both.
     */
    public boolean positionMode;
    /**
     * Paired member from the last successful response. It is null before any response or when the
     * response has none, and bindUserInfo then does nothing.
     */
    public GuardMemberBean.MemberBean trueLoveUser;

    /**
     * Packs the four values under the keys onInitView reads back. onInitView throws when arguments
     * were never set, so instances should come from here.
     */
    public static ClubListFragment newInstance(long ownerId, long objectId, boolean showOpenEntry, boolean positionMode) {
        ClubListFragment fragment = new ClubListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", ownerId);
        bundle.putLong("object", objectId);
        bundle.putBoolean("bool", showOpenEntry);
        bundle.putBoolean("position", positionMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_dialog_love_guard_club_list;
    }

    @Override
    public void onInitView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new NullPointerException("init GuardianSubFragment must setArguments");
        }
        ownerId = bundle.getLong("id", 0);
        objectId = bundle.getLong("object", 0);
        // A missing flag defaults to true for showOpenEntry and to false for positionMode; missing
        // ids read as 0.
        showOpenEntry = bundle.getBoolean("bool", true);
        positionMode = bundle.getBoolean("position", false);
        presenter = new FansClubPresenterImpl();
        presenter.attachView(this);
        // When owner and object match, the owner id is sent with 0 as the second argument;
        // otherwise 0 is sent with the object id. For example, owner 5 and object 5 request (5,
        // 0), while owner 5 and object 7 request (0, 7).
        if (ownerId == objectId) {
            presenter.getGuardMemberList(ownerId, 0);
        } else {
            presenter.getGuardMemberList(0, objectId);
        }
        if (adapter == null) {
            adapter = new GuardClubListAdapter(positionMode);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The header must exist before addHeaderView. It is inflated against the RecyclerView's
        // parent for its layout params but not attached, so the adapter places it.
        initHeaderView();
        adapter.addHeaderView(headerView);
        openTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onSingleClick(@NotNull View v) {
                // The fragment does not act on the tap itself; it posts GuardianCheckEvent(3) on
                // the default EventBus for any subscriber.
                EventBus.getDefault().post(new GuardianCheckEvent(3));
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Caches every header view that onGuardMemberListSuccess and bindUserInfo touch. The three
     * fixed images choose a Chinese or non-Chinese drawable through LanguageUtil.isChinese.
     */
    private void initHeaderView(){
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_love_guard_heart, (ViewGroup) recyclerView.getParent(), false);
        hintTv = headerView.findViewById(R.id.hint_tv);
        ((ImageView)headerView.findViewById(R.id.image)).setImageResource(LanguageUtil.isChinese()? R.mipmap.live_ic_guard_heart: R.mipmap.live_ic_guard_heart_en);
        nicknameTv = headerView.findViewById(R.id.tv_nickname);
        intimacyTv = headerView.findViewById(R.id.intimate_tv);
        dayTv = headerView.findViewById(R.id.day_tv);
        valueTv = headerView.findViewById(R.id.value_tv);

        heartLayout = headerView.findViewById(R.id.heart_layout);
        userAvatar = headerView.findViewById(R.id.iv_avatar);
        levelIcon = headerView.findViewById(R.id.iv_user_level);
        fansIcon = headerView.findViewById(R.id.iv_user_fans);

        silverIcon = headerView.findViewById(R.id.iv_user_guardian_sliver);
        goldIcon = headerView.findViewById(R.id.iv_user_guardian_gold);
        diamondIcon = headerView.findViewById(R.id.iv_user_guardian_diamond);
        ((ImageView)headerView.findViewById(R.id.iv_tuan_chengyuan)).setImageResource(LanguageUtil.isChinese()? R.mipmap.live_ic_guard_member: R.mipmap.live_ic_guard_member_en);
        ((ImageView)headerView.findViewById(R.id.hang_layout)).setImageResource(LanguageUtil.isChinese()? com.yz.live.basicres.R.mipmap.live_guard_heart_hang: com.yz.live.basicres.R.mipmap.live_guard_heart_hang_en);
    }

    /**
     * Can run before onInitView, in which case it creates the adapter with this mode and
     * onInitView keeps it. bindUserInfo redraws only when trueLoveUser is already loaded.
     */
    public void setPositionMode(boolean positionMode) {
        this.positionMode = positionMode;
        if(adapter==null)
            adapter = new GuardClubListAdapter(positionMode);
        else
            adapter.setShowFansCard(positionMode);
        bindUserInfo();
    }

    @Override
    public void onGuardMemberListSuccess(GuardMemberBean<GuardMemberBean.MemberBean> memberBean) {
        List<GuardMemberBean.MemberBean> list = memberBean.getTrueLoveGroups();
        trueLoveUser = memberBean.getTrueLoveUserVO();

        // The empty layout appears only when there is neither a paired member nor any list entry.
        // A null or empty list leaves the adapter's current data in place rather than clearing it.
        if (trueLoveUser == null && (list == null || list.size() == 0)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            if(list != null && list.size()!=0){
                adapter.setNewInstance(list);
                adapter.notifyDataSetChanged();
            }
            // Without a paired member, the hint text takes the place of the heart card.
            if (trueLoveUser == null) {
                hintTv.setVisibility(View.VISIBLE);
                heartLayout.setVisibility(View.GONE);
            } else {
                hintTv.setVisibility(View.GONE);
                heartLayout.setVisibility(View.VISIBLE);
                bindUserInfo();
            }
        }
        // The bottom panel is decided apart from the list. With no rank data, it is shown only
        // when showOpenEntry is true and the viewed object is not the signed-in user; in that case
        // the open group is shown too.
        GuardMemberBean.RankBean rankBean = memberBean.getRank();
        if (rankBean == null) {
            if (showOpenEntry && objectId != YzUserManager.getUid()) {
                bottomLayout.setVisibility(View.VISIBLE);
                if (objectId != YzUserManager.getUid())
                    openGp.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            // A ranked viewer sees the rank group instead of the open group. It shows the level
            // label, the avatar with a default header on load error, intimacy progress from the
            // current and level values, and the rank text.
            if (rankBean.isInList()) {
                openGp.setVisibility(View.GONE);
                rankGp.setVisibility(View.VISIBLE);
                levelTv.setText("LV." + rankBean.getLevel());
                GlideApp.with(getContext())
                        .load(rankBean.getHeaderImageOriginal())
                        .error(R.mipmap.ic_default_header)
                        .into(avatarImg);
                progressView.setMaxProgress(rankBean.getLevelIntimacyValue());
                progressView.setProgress(rankBean.getCurrentIntimacyValue());
                // Position 1 with the fixed first-place description shows that text alone. Every
                // other case prefixes the ranking string and the position: for position 4, the
                // resource text, then 4, then the description. equals is reached only at position
                // 1, so a null description throws only there.
                if (rankBean.getPosition() == 1 && rankBean.getRankDescription().equals("您是团排名第一名，继续保持哦~")) {
                    rankTv.setText(rankBean.getRankDescription());
                } else {
                    rankTv.setText(getContext().getResources().getString(R.string.tuan_paiming) + rankBean.getPosition() + rankBean.getRankDescription());
                }
            } else {
                // An unranked viewer on another user's page gets the rank group hidden and the
                // open group shown when showOpenEntry allows. On the user's own page, the whole
                // bottom panel is hidden.
                if (objectId != YzUserManager.getUid()) {
                    if (showOpenEntry)
                        openGp.setVisibility(View.VISIBLE);
                    rankGp.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Draws the header card from trueLoveUser. Silver, gold and diamond each appear only when
     * their status equals 1, drawn as medal levels 1, 2 and 3. The fans-card badge appears only
     * for a non-empty card name and is drawn with the current positionMode. Numbers are shown
     * through String.valueOf.
     */
    private void bindUserInfo(){
        if (trueLoveUser!=null){
            GlideApp.with(getContext())
                    .load(trueLoveUser.getHeaderImageOriginal())
                    .error(R.mipmap.ic_default_header)
                    .into(userAvatar);
            nicknameTv.setText(trueLoveUser.getNickName());
            if (!TextUtils.isEmpty(trueLoveUser.getFansCardName())) {
                fansIcon.setVisibility(View.VISIBLE);
                fansIcon.setImageDrawable(LevelUtils.createFansClubDrawable(trueLoveUser.getLevel(), trueLoveUser.getFansCardName(), true, positionMode));
            } else {
                fansIcon.setVisibility(View.GONE);
            }

            if (trueLoveUser.getSilverStatus() == 1) {
                silverIcon.setVisibility(View.VISIBLE);
                silverIcon.setImageDrawable(LevelUtils.createGuardianMedalDrawable(1, null));
            } else {
                silverIcon.setVisibility(View.GONE);
            }

            if (trueLoveUser.getGoldStatus() == 1) {
                goldIcon.setVisibility(View.VISIBLE);
                goldIcon.setImageDrawable(LevelUtils.createGuardianMedalDrawable(2, null));
            } else {
                goldIcon.setVisibility(View.GONE);
            }
            if (trueLoveUser.getDiamondStatus() == 1) {
                diamondIcon.setVisibility(View.VISIBLE);
                diamondIcon.setImageDrawable(LevelUtils.createGuardianMedalDrawable(3, null));
            } else {
                diamondIcon.setVisibility(View.GONE);
            }
            levelIcon.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), trueLoveUser.getUserLevel()));
            intimacyTv.setText(String.valueOf(trueLoveUser.getTotalIntimacyValue()));
            dayTv.setText(String.valueOf(trueLoveUser.getPartnerDate()));
            valueTv.setText(String.valueOf(trueLoveUser.getWeekGlamourValue()));
        }
    }

}
