/*
 * Shows the guardians of one actor inside a parent dialog, along with a bottom bar showing whether
 * the current user has joined. onInitView reads the actor id from the arguments, sets up the list
 * and its adapter, and has a FansClubPresenterImpl load the list for the current uid and that
 * actor. The result comes back through onGetGuardianClubListDataSuccess, which stores the heart
 * entry, shows the join bar only when the viewer is not the actor, and then either fills the
 * adapter with a header or shows an empty view. It also reports the count to a
 * GuardianListDialogFragment parent. Tapping the open button posts a ShowFansCardEvent with the
 * stored elevation and dismisses that parent.
 */
package com.yz.live.calrovex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.GuardianClubBean;
import com.yz.live.basicres.entity.GuardianClubListWrapperBean;
import com.yz.live.basicres.event.ShowFansCardEvent;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.ui.adapter.GuardianListAdapter;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * <p> 守护列表
 */
public class GuardianListFragment extends BaseFragment implements CommonContract.FansClubView {
    /**
     * Argument key for the actor id. It is read in onInitView, and the value is later parsed to a
     * long and compared with the current uid.
     */
    public static final String EXTRA_ACTOR_ID = "extra_actor_id";

    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R2.id.tv_contribution)
    public TextView mTvContribution;
    @BindView(R2.id.ll_joined_guardian)
    public LinearLayout mLlJoinedGuardian;
    @BindView(R2.id.rl_not_joined_guardian)
    public RelativeLayout mRlNotJoinedGuardian;
    @BindView(R2.id.fl_bottom)
    public View mFlBottom;

    /**
     * Created in onInitView before the presenter is asked to load, so it exists by the time the
     * success callback fills it.
     */
    public GuardianListAdapter adapter;
    /**
     * Set from the wrapper's heart data before createHeadView runs, which reads it; null or a
     * guarder id of 0 means no guardian is shown in the header.
     */
    public GuardianClubBean guardianHeart;
    public String actorId;

    /**
     * The elevation is stored under "KEY_ELEVATION" and is read only when the open button is
     * tapped, where it is passed into ShowFansCardEvent.
     */
    public static GuardianListFragment newInstance(String actorId, int Elevation) {
        GuardianListFragment fragment = new GuardianListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ACTOR_ID, actorId);
        args.putInt("KEY_ELEVATION", Elevation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_guardian_list;
    }

    @Override
    public void onInitView() {
        // Arguments are required, so this fragment must be created through newInstance or be given
        // arguments some other way; otherwise it throws here.
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new RuntimeException("init GuardianListFragment must setArguments");
        }
        actorId = arguments.getString(EXTRA_ACTOR_ID);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GuardianListAdapter();
        mRecyclerView.setAdapter(adapter);

        // The presenter is attached and the load is started right away, which matches
        // isLazyLoadEnable returning false.
        FansClubPresenterImpl presenter = new FansClubPresenterImpl();
        presenter.attachView(this);
        long uid = YzUserManager.getUid();
        presenter.loadGuardianClubList(uid, actorId);
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * Returning false keeps loading in onInitView, which is why onInitLazyData is empty.
     */
    @Override
    public boolean isLazyLoadEnable() {
        return false;
    }

    @OnClick(R2.id.tv_open)
    public void onViewClicked() {
        // The event is posted before the parent dialog is dismissed; the elevation comes from the
        // same arguments that onInitView required.
        EventBus.getDefault().post(new ShowFansCardEvent(1, getArguments().getInt("KEY_ELEVATION")));
        this.dismissParentDialog();
    }

    @Override
    public void onGetGuardianClubListDataSuccess(GuardianClubListWrapperBean bean) {
        guardianHeart = bean.getHeartData();
        // A missing or non-numeric id parses to 0. For example, with actorId "1001" and uid 1001
        // the bottom bar stays hidden, but with "1001" and uid 42 it is shown.
        long actorId = FormatUtils.parseLongOrZero(this.actorId);
        if (actorId != YzUserManager.getUid()) {
            mFlBottom.setVisibility(View.VISIBLE);
            updateJoinState(bean);
        }
        List<GuardianClubBean> list = bean.getList();
        // A null list counts as 0, so the empty view is shown and 0 is reported to the parent.
        int count = list != null ? list.size() : 0;
        if (count > 0) {
            // The header showing the heart holder is added before the list data is set.
            adapter.addHeaderView(createHeadView());
            adapter.setNewInstance(list);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }

        // The count is forwarded only when the host is a GuardianListDialogFragment; any other
        // parent gets nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GuardianListDialogFragment) {
            ((GuardianListDialogFragment) parentFragment).setGuardianCount(count);
        }


    }

    private View createHeadView() {
        // The RecyclerView's parent supplies layout params, and attachToRoot is false because the
        // adapter attaches the header itself.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.live_item_guardian_list_head, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView ivAvatar = headView.findViewById(R.id.iv_avatar);
        TextView tvNickname = headView.findViewById(R.id.tv_nickname);
        ImageView ivHeartBig = headView.findViewById(R.id.iv_heart_big);
        // This view is looked up in the fragment's own layout, not in the header, so it needs the
        // fragment view to exist already.
        ImageView ivSofaHeart = getView().findViewById(R.id.iv_sofa_heart);
        // Both heart images use the Chinese drawable when LanguageUtil reports Chinese, and the
        // English one otherwise.
        ivHeartBig.setImageResource(LanguageUtil.isChinese() ? R.drawable.live_ic_guardian_heart : R.drawable.live_ic_guardian_heart_en);
        ivSofaHeart.setImageResource(LanguageUtil.isChinese() ? R.drawable.live_ic_guardian_heart : R.drawable.live_ic_guardian_heart_en);
        ImageView ivUserLevel = headView.findViewById(R.id.iv_user_level);
        ImageView ivGuardian = headView.findViewById(R.id.iv_guardian);
        Group gHasGuardian = headView.findViewById(R.id.g_has_guardian);
        Group gNoGuardian = headView.findViewById(R.id.g_no_guardian);
        // Only one of the two groups is made visible here; a heart entry whose guarder id is 0
        // counts as having no guardian.
        if (guardianHeart != null && guardianHeart.getGuarderId() != 0) {
            gHasGuardian.setVisibility(View.VISIBLE);
            MysteryPrivilege.loadAvatar(guardianHeart.getHeaderImageOriginal(), ivAvatar);
            tvNickname.setText(guardianHeart.getNickName());
            ivUserLevel.setImageDrawable(LevelUtils.getLevelDrawable(getContext(), guardianHeart.getUserLevel()));
            ivGuardian.setImageDrawable(LevelUtils.createGuardianMedalDrawable(guardianHeart.getGuardianType(), guardianHeart.getGuardianClubName()));
        } else {
            gNoGuardian.setVisibility(View.VISIBLE);
        }
        return headView;
    }

    private void showEmptyView() {
        // The view is inflated unattached and handed to the adapter, which decides when to display
        // it.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.live_guardian_list_empty, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setEmptyView(emptyView);
    }

    /**
     * When the user has joined, the joined bar shows their own avatar and a contribution line. A
     * heart holder gets a fixed string; anyone else gets the glamour value formatted with the
     * default locale. When not joined, the not-joined layout is shown instead.
     */
    private void updateJoinState(GuardianClubListWrapperBean bean) {
        if (bean.isJoined()) {
            mLlJoinedGuardian.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(YzUserManager.getUserInfo().getHeaderImageOriginal()).into(mIvAvatar);
            if (bean.isGuardHeart()) {
                mTvContribution.setText(R.string.joined_guardian_heart);
            } else {
                mTvContribution.setText(String.format(Locale.getDefault(), getString(R.string.diff_contribution_value), bean.getGlamour()));
            }
        } else {
            mRlNotJoinedGuardian.setVisibility(View.VISIBLE);
        }
    }

    /**
     * dismissAllowingStateLoss avoids the exception a normal dismiss throws once the host's state
     * has been saved.
     */
    private void dismissParentDialog() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GuardianListDialogFragment) {
            ((GuardianListDialogFragment) parentFragment).dismissAllowingStateLoss();
        }
    }
}
