/*
 * Shows one ranking page for a room: the first three entries fill a fixed header (avatar, level
 * badge, name, amount) and the rest fill a list below. Arguments are read before the view exists,
 * and a presenter is attached only when both category and room id are set. Lazy load, refresh and
 * reload all go through a network check, which either shows the no-network view or asks the
 * presenter for the list. The presenter's success and failure callbacks then switch between the
 * content, empty and failed states. Tapping a header avatar or a list row opens that user's
 * profile, except for privileged entries and the current user.
 */
package com.yz.live.calrovex.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.bean.GlamourListBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.GlamourListPresenterImpl;
import com.yz.live.calrovex.ui.adapter.GlamourListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Glamour List
 */
public class GlamourSubFragment extends BaseFragment implements LiveApiContract.GlamourListView {

  /**
   * Filled from the arguments in initBeforeCreateView; they stay null or 0 when there are no
   * arguments.
   */
  public String category;
  public String roomId;
  public int userIdentity;

  public static final String EXTRA_CATEGORY = "extra_category";
  public static final String EXTRA_ROOM_ID = "extra_room_id";
  public static final String EXTRA_USER_IDENTITY = "extra_user_identity";

  @BindView(R2.id.recycler_view)
  public RecyclerView mRecyclerView;
  @BindView(R2.id.app_bar_layout)
  public AppBarLayout mAppBarLayout;
  @BindView(R2.id.root)
  public CoordinatorLayout mRoot;
  @BindView(R2.id.cl_header)
  public ConstraintLayout mClHeader;
  @BindView(R2.id.riv_avatar_rank_top)
  public RoundedImageView mIvAvatarOne;
  @BindView(R2.id.iv_top_level)
  public ImageView mIvLevelOne;
  @BindView(R2.id.tv_top_name)
  public TextView mTvNicknameOne;
  @BindView(R2.id.tv_top_amount)
  public TextView mTvGlamourOne;
  @BindView(R2.id.riv_avatar_rank_second)
  public RoundedImageView mIvAvatarTwo;
  @BindView(R2.id.iv_second_level)
  public ImageView mIvLevelTwo;
  @BindView(R2.id.tv_second_name)
  public TextView mTvNicknameTwo;
  @BindView(R2.id.tv_second_amount)
  public TextView mTvGlamourTwo;
  @BindView(R2.id.riv_avatar_rank_third)
  public RoundedImageView mIvAvatarThree;
  @BindView(R2.id.iv_third_level)
  public ImageView mIvLevelThree;
  @BindView(R2.id.tv_third_name)
  public TextView mTvNicknameThree;
  @BindView(R2.id.tv_third_amount)
  public TextView mTvGlamourThree;

  /**
   * Holds the entries from the fourth onward; the top three are kept in infoList instead.
   */
  public GlamourListAdapter adapter;
  public GlamourListPresenterImpl presenter;

  /**
   * The entries shown in the header, at most three. openProfileAt reads it to map an avatar tap to
   * a user.
   */
  public List<GlamourListBean.InfoBean> infoList;

  public GlamourSubFragment() {

  }

  /**
   * @param category 日榜、周榜、月榜
   * @param roomId   房间号
   */
  public static GlamourSubFragment newInstance(@NonNull String category, @NonNull String roomId, int userIdentity,int elevation) {
    GlamourSubFragment fragment = new GlamourSubFragment();
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_CATEGORY, category);
    bundle.putString(EXTRA_ROOM_ID, roomId);
    bundle.putInt(EXTRA_USER_IDENTITY, userIdentity);
    // This value is read later by openUserProfile, which passes it on plus one.
    bundle.putInt("KEY_ELEVATION", elevation);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getContentViewLayoutID() {
    return R.layout.live_fragment_glamour_sub;
  }

  @Override
  public boolean shouldUseLoadFailLayout() {
    return true;
  }

  @Override
  public boolean shouldUseNoNetworkLayout() {
    return true;
  }

  /**
   * Turning off nested scrolling and clearing the scroll flags pins the header in place. This is
   * used whenever the list below has no rows.
   */
  private void disableHeaderScroll() {
    mRecyclerView.setNestedScrollingEnabled(false);
    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mClHeader.getLayoutParams();
    params.setScrollFlags(0);
    mClHeader.setLayoutParams(params);
  }

  /**
   * Lets the header scroll away with the list until it collapses. It is turned on only when there
   * are more than three entries.
   */
  private void enableHeaderScroll() {
    mRecyclerView.setNestedScrollingEnabled(true);
    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mClHeader.getLayoutParams();
    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
    mClHeader.setLayoutParams(params);
  }

  /**
   * Hides the header and list together for the no-network and failed states; showContent reverses
   * it.
   */
  private void hideContent() {
    if (mAppBarLayout.getVisibility() == View.VISIBLE) {
      mAppBarLayout.setVisibility(View.GONE);
    }
    if (mRecyclerView.getVisibility() == View.VISIBLE) {
      mRecyclerView.setVisibility(View.GONE);
    }
  }

  @Override
  public void initBeforeCreateView() {
    super.initBeforeCreateView();
    Bundle args = getArguments();
    if (args != null) {
      category = args.getString(EXTRA_CATEGORY);
      roomId = args.getString(EXTRA_ROOM_ID);
      userIdentity = args.getInt(EXTRA_USER_IDENTITY);
    }
    // The presenter is created here, before the view, so it exists by the time onInitLazyData
    // makes the first request.
    initPresenter();
  }

  private void initPresenter() {
    // If either value is empty, no presenter is created, and requestGlamourList then does nothing.
    if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(roomId)) {
      presenter = new GlamourListPresenterImpl();
      presenter.attachView(this);
    }
  }

  @SuppressLint("MissingPermission")
  private void checkNetworkAndLoad() {
    // Connectivity is checked again on every load attempt, so a refresh after reconnecting hides
    // the no-network view and requests the list again.
    if (NetworkUtils.isConnected()) {
      // 有网络连接时，先隐藏无网络页面
      llNoNetwork.setVisibility(View.GONE);
      requestGlamourList();
    }else {
      hideContent();
      llNoNetwork.setVisibility(View.VISIBLE);
    }
  }

  private void requestGlamourList() {
    if (presenter != null) {
      presenter.getGlamourList(category, roomId);
    }
  }

  /**
   * After the base class handles its failed view, this hides the header and list and empties the
   * adapter.
   */
  @Override
  public void loadFailedViewLogic() {
    super.loadFailedViewLogic();
    hideContent();
    clearList();
  }

  private void showContent() {
    if (mAppBarLayout.getVisibility() != View.VISIBLE) {
      mAppBarLayout.setVisibility(View.VISIBLE);
    }
    if (mRecyclerView.getVisibility() != View.VISIBLE) {
      mRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Pins the header and, once per adapter, inflates the empty view with a language-specific image.
   * It always clears the rows afterwards, so the empty view shows below the header.
   */
  private void showEmptyState() {
    disableHeaderScroll();
    if (adapter != null && adapter.getEmptyLayout() == null) {
      View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.live_glamour_empty_layout, mRoot, false);
      ImageView ivEmpty = emptyView.findViewById(R.id.iv_emptyss);
      ivEmpty.setImageResource(LanguageUtil.isChinese() ? R.mipmap.live_ic_glamour_empty : R.mipmap.live_ic_glamour_empty_en);
      // The height is set in a posted task, after layout, when mRoot and the app bar have real
      // heights; for example, 1600 minus 500 gives 1100. The null check covers a view that was
      // unbound before the task runs.
      mRoot.post(() -> {
        if (mRoot != null) {
          ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
          lp.height = mRoot.getHeight() - mAppBarLayout.getHeight();
          emptyView.setLayoutParams(lp);
        }
      });

      adapter.setEmptyView(emptyView);
    }
    clearList();
  }

  @Override
  public void onDestroyView() {
    // Detaches the presenter created in initPresenter before the base class tears down the view.
    PresenterUtils.detach(presenter);
    super.onDestroyView();
  }

  @Override
  public void onInitView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new GlamourListAdapter();
    // Rows follow adapter positions, so row 0 is the fourth-ranked entry. The lambda parameter
    // named adapter shadows the field, which is why the field is read as this.adapter.
    adapter.setOnItemClickListener(
        (adapter, view, position) -> {
          GlamourListBean.InfoBean infoBean = this.adapter.getData().get(position);
          if (!infoBean.isLevelPrivilegeOpen()){
            openUserProfile(infoBean.getId());
          }
        });
    mRecyclerView.setAdapter(adapter);
  }

  @Override
  public void onInitLazyData() {
    checkNetworkAndLoad();
  }

  @Override
  public void refreshClick() {
    super.refreshClick();
    checkNetworkAndLoad();
  }

  @Override
  public void reloadLogic() {
    super.reloadLogic();
    checkNetworkAndLoad();
  }

  /**
   * With 10 entries, the first three are copied into the header, entries four to ten (seven rows)
   * go to the list, and the header can scroll. With 2 entries, the header fills two slots and the
   * empty state shows below. The remaining rows are a subList view of the received list, not a
   * copy.
   */
  @Override
  public void onGetGlamourListSuccess(GlamourListBean glamourList) {
    showContent();
    List<GlamourListBean.InfoBean> list = glamourList.getList();
    if (list == null || list.isEmpty()) {
      showEmptyState();
      return;
    }
    if (list.size() > 3) {
      enableHeaderScroll();
      bindTopThree(new ArrayList<>(list.subList(0, 3)));
      list = list.subList(3, list.size());
      adapter.setNewInstance(list);
      adapter.notifyDataSetChanged();
    }else {
      bindTopThree(list);
      showEmptyState();
    }
  }

  @Override
  public void onGetGlamourListFailed() {
    loadFailedViewLogic();
  }

  /**
   * ButterKnife routes these three ids here, and each one maps to its header slot.
   */
  @OnClick({R2.id.riv_avatar_rank_top, R2.id.riv_avatar_rank_second, R2.id.riv_avatar_rank_third})
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.riv_avatar_rank_top) {
      openProfileAt(0);
    } else if (id == R.id.riv_avatar_rank_second) {
      openProfileAt(1);
    } else if (id == R.id.riv_avatar_rank_third) {
      openProfileAt(2);
    }
  }

  /**
   * Tapping a slot that has no entry does nothing; for example, the third avatar with a two-entry
   * list.
   */
  private void openProfileAt(int position) {
    if (infoList == null || infoList.isEmpty()) {
      return;
    }
    if (position < infoList.size()) {
      GlamourListBean.InfoBean info = infoList.get(position);
      if (!info.isLevelPrivilegeOpen()) {
        openUserProfile(info.getId());
      }
    }
  }

  /**
   * Does nothing when the tapped user is the current user. Otherwise it passes userIdentity as the
   * type and an elevation one above this page's, so a missing KEY_ELEVATION gives 0 + 1 = 1.
   */
  private void openUserProfile(long uid) {
    if (YzUserManager.getUid() != uid) {
      ARouter.getInstance().build("/user/OthersCenter").withLong("uid", uid).withInt("type", userIdentity).withInt("elevation", getArguments().getInt("KEY_ELEVATION") + 1).navigation(getContext());
    }
  }

  /**
   * Empties the adapter's own data list in place and then redraws.
   */
  private void clearList() {
    if (adapter != null) {
      adapter.getData().clear();
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Fills slots 0 up to size minus 1 only; callers pass at most three entries, which matches the
   * three-slot arrays. Privileged entries show the mystery avatar, badge and name instead of their
   * own. The amount is formatted by formatCnUnit and inserted into the glamour_value string.
   */
  private void bindTopThree(List<GlamourListBean.InfoBean> topThree) {
    infoList = topThree;
    ImageView[] avatars = new ImageView[]{mIvAvatarOne, mIvAvatarTwo, mIvAvatarThree};
    ImageView[] levels = new ImageView[]{mIvLevelOne, mIvLevelTwo, mIvLevelThree};
    TextView[] nicknames = new TextView[]{mTvNicknameOne, mTvNicknameTwo, mTvNicknameThree};
    TextView[] amounts = new TextView[]{mTvGlamourOne, mTvGlamourTwo, mTvGlamourThree};

    for (int i = 0; i < topThree.size(); i++) {
      GlamourListBean.InfoBean infoBean = topThree.get(i);

      boolean isLevelPrivilegeOpen = infoBean.isLevelPrivilegeOpen();

      // load avatar
      String avatarUrl = isLevelPrivilegeOpen ? MysteryPrivilege.getMysteryKey() : infoBean.getHeaderImageOriginal();
      MysteryPrivilege.loadAvatar(avatarUrl, avatars[i]);

      // set level
      if (isLevelPrivilegeOpen) {
        levels[i].setImageResource(MysteryPrivilege.getMysteryBadgeRes());
      } else {
        Drawable levelDrawable = LevelUtils.getLevelDrawable(getContext(), FormatUtils.parseIntOrZero(infoBean.getUserLevel()), 16.0F);
        levels[i].setImageDrawable(levelDrawable);
      }
      // set nickname
      nicknames[i].setText(isLevelPrivilegeOpen ? MysteryPrivilege.getMysteryName() : infoBean.getNickName());

      // set amount
      double totalDouble = Double.valueOf(infoBean.getTotalReceiveCoins());
      String amountText = String.format(getString(R.string.glamour_value), FormatUtils.formatCnUnit(totalDouble));
      amounts[i].setText(amountText);
    }
  }

}
