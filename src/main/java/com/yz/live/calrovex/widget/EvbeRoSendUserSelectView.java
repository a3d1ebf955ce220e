/*
 * A FrameLayout widget that picks who a gift goes to: one host or mic user, or a synthetic "all"
 * entry covering everyone. The host supplies the candidate list and receives the selection and
 * button clicks through SendUserListener. Callers set the listener, call initSelectedUser to
 * choose a first target, and call syncWithSendUserList when the list changes. Each route ends in
 * refresh, which reconciles selectedUser with the list, toggles the views and reports the choice.
 * Tapping the selected user with two or more candidates expands an avatar row through
 * showAnimator, and picking an entry collapses it through hideAnimator.
 */
package com.yz.live.calrovex.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.widget.ArrowView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.audio.evbero.EvbeRoUserInfo;

import java.util.List;

public class EvbeRoSendUserSelectView extends FrameLayout {

  /**
   * Sentinel uid and index of the "all" entry; being negative, it takes the "all" branch in
   * refresh and the uid < 0 checks in syncSelectedUser and updateSendTipVisibility.
   */
  public static final int ALL_USER_INDEX = -10086;

  private FrameLayout selectContainer;
  private RelativeLayout contributeLayout;
  private ImageView contributeIcon;
  private TextView contributeText;
  private RelativeLayout cardLayout;
  private ImageView cardIcon;
  private TextView cardText;

  private SendUserListener sendUserListener;
  private TextView titleView;
  private FrameLayout selectedUserContainer;
  private FrameLayout singleSendView;
  private TextView indexText;
  private RoundedImageView headImage;
  private FrameLayout allSendView;
  private ArrowView arrowView;
  private FrameLayout allSendTipView;

  /**
   * Kept as fields so isAnimating can refuse to start either animation while one is still running.
   */
  private ValueAnimator showAnimator, hideAnimator;
  /**
   * Null until initSelectedUser runs; afterwards it is a list entry or allUser. refresh and
   * syncSelectedUser dereference it without a null check, so every path reaching them sets it
   * first.
   */
  private EvbeRoUserInfo selectedUser;
  /**
   * Created once by initAllUser and reused, so choosing "all" again yields the same object.
   */
  private EvbeRoUserInfo allUser;

  /**
   * Turns an empty list into null, so callers test a single case.
   */
  private List<EvbeRoUserInfo> getSendUserList() {
    if (sendUserListener == null) {
      return null;
    }
    List<EvbeRoUserInfo> userList = sendUserListener.getSendUserList();
    return (userList == null || userList.isEmpty()) ? null : userList;
  }

  public EvbeRoUserInfo getSelectedUser() {
    return selectedUser;
  }

  public EvbeRoSendUserSelectView(Context context) {
    this(context, null);
  }

  public SendUserListener getSendUserListener() {
    return sendUserListener;
  }

  /**
   * Cancelling stops the update listener from moving views after detach, and clearing the field
   * makes isAnimating report no show animation.
   */
  @Override public void onDetachedFromWindow() {
    if (showAnimator != null && showAnimator.isRunning()) {
      showAnimator.cancel();
      showAnimator = null;
    }
    super.onDetachedFromWindow();
  }

  public void setSendUserListener(SendUserListener sendUserListener) {
    this.sendUserListener = sendUserListener;
  }

  public EvbeRoSendUserSelectView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The "all" tip appears only with two or more candidates and a selection that is not "all"; with
   * three users and uid 5 selected it is visible, with one user it is gone.
   */
  private void updateSendTipVisibility() {
    if (sendUserListener == null
        || sendUserListener.getSendUserList() == null
        || sendUserListener.getSendUserList().size() <= 1) {
      allSendTipView.setVisibility(GONE);
    } else if (selectedUser != null && selectedUser.getUid() < 0) {
      allSendTipView.setVisibility(GONE);
    } else {
      allSendTipView.setVisibility(VISIBLE);
    }
  }

  /**
   * Repairs a stale selection: with one user, "all" falls back to that user; with several, a real
   * uid is kept if still listed, otherwise the first entry wins. For list [uid 7, uid 9] and
   * selected uid 4, the selection becomes uid 7. Any other case leaves the selection unchanged and
   * only logs.
   */
  private void syncSelectedUser() {
    if (sendUserListener == null) {
      return;
    }

    if (sendUserListener.getSendUserList().size() == 1 && selectedUser.getUid() < 0) {
      selectedUser = sendUserListener.getSendUserList().get(0);
    } else if (sendUserListener.getSendUserList().size() > 1 && selectedUser.getUid() > 0) {
      for (EvbeRoUserInfo userInfo : sendUserListener.getSendUserList()) {
        if (selectedUser.getUid() == userInfo.getUid()) {
          return;
        }
      }
      selectedUser = sendUserListener.getSendUserList().get(0);
    } else {
      YzLogUtils.log("这里不会进，进了就有毒，233");
    }
  }

  private void initAllUser() {
    if (allUser == null) {
      allUser = new EvbeRoUserInfo();
      allUser.setUid(ALL_USER_INDEX);
      allUser.setIndex(ALL_USER_INDEX);
      allUser.setName("全麦");
    }
  }

  /**
   * Must run after the layout is inflated, because findViewById searches this view's children.
   */
  private void bindViews() {
    titleView = findViewById(R.id.tv_send_title);
    selectedUserContainer = findViewById(R.id.fl_selected_user);
    singleSendView = findViewById(R.id.single_send_view);
    indexText = findViewById(R.id.tv_index);
    headImage = findViewById(R.id.iv_head);
    allSendView = findViewById(R.id.all_send_view);
    arrowView = findViewById(R.id.av_right);
    selectContainer = findViewById(R.id.fl_select_container);
    contributeLayout = findViewById(R.id.rl_contribute);
    contributeIcon = findViewById(R.id.iv_contribute);
    contributeText = findViewById(R.id.tv_contribute);
    cardLayout = findViewById(R.id.rl_card);
    cardIcon = findViewById(R.id.iv_card);
    cardText = findViewById(R.id.tv_card);
    allSendTipView = findViewById(R.id.all_send_view_tip);

    // The contribute and card buttons share one rule: toast when nothing is selected, otherwise
    // forward the current selection.
    contributeLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (selectedUser == null) {
          ToastUtils.showToast("当前无选中对象");
          return;
        }
        if (sendUserListener != null) {
          sendUserListener.clickContribute(selectedUser);
        }
      }
    });

    cardLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (selectedUser == null) {
          ToastUtils.showToast("当前无选中对象");
          return;
        }
        if (sendUserListener != null) {
          sendUserListener.clickCard(selectedUser);
        }
      }
    });

    // 送单人显示多人弹窗
    selectedUserContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // With fewer than two users there is nothing else to pick, so no row opens.
        List<EvbeRoUserInfo> sendUserList = getSendUserList();
        if (sendUserList == null || sendUserList.size() < 2) {
          return;
        }
        showUserList(sendUserList);
      }
    });

    // 选中全麦
    allSendTipView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // refresh then hides this tip, because the selection's uid is now negative.
        initAllUser();
        selectedUser = allUser;
        refresh();
      }
    });
  }

  /**
   * Syncs first so visibility reflects the reconciled selection, hides everything, then shows the
   * set for the case: index 0 shows the host label, a positive index shows its seat number, a
   * negative one shows only the "all" view. For index 3, card, contribute and the single view
   * appear, labelled "3". Ends by notifying onUserSelect.
   */
  private void refresh() {
    syncSelectedUser();

    // 默认隐藏所有数据
    allSendView.setVisibility(GONE);
    singleSendView.setVisibility(GONE);
    cardLayout.setVisibility(GONE);
    contributeLayout.setVisibility(GONE);
    updateSendTipVisibility();

    if (selectedUser.getIndex() == 0) { // 主播
      cardLayout.setVisibility(VISIBLE);
      contributeLayout.setVisibility(VISIBLE);
      singleSendView.setVisibility(VISIBLE);
      GlideApp.with(getContext())
          .load(selectedUser.getImageUrl())
          .placeholder(R.mipmap.ic_default_header)
          .error(R.mipmap.ic_default_header)
          .into(headImage);
      indexText.setText("主持");
    } else if (selectedUser.getIndex() > 0) {
      cardLayout.setVisibility(VISIBLE);
      contributeLayout.setVisibility(VISIBLE);
      singleSendView.setVisibility(VISIBLE);
      GlideApp.with(getContext())
          .load(selectedUser.getImageUrl())
          .placeholder(R.mipmap.ic_default_header)
          .error(R.mipmap.ic_default_header)
          .into(headImage);
      indexText.setText(selectedUser.getIndex() + "");
    } else {  // 全麦
      allSendView.setVisibility(VISIBLE);
    }

    if (sendUserListener != null) {
      sendUserListener.onUserSelect(selectedUser);
    }
  }

  /**
   * True from showUserList until the hide animation ends and removes the children.
   */
  public boolean hasSelectItems() {
    return selectContainer.getChildCount() > 0;
  }

  /**
   * 按当前可赠送列表同步选中对象
   */
  public void syncWithSendUserList() {
    if (sendUserListener == null) {
      return;
    }

    List<EvbeRoUserInfo> sendUserList = sendUserListener.getSendUserList();
    if (sendUserList == null || sendUserList.size() == 0) {
      ToastUtils.showToast("当前无可赠送对象");
      return;
    }

    // A null selection is left to initSelectedUser. An "all" selection is kept here and left to
    // syncSelectedUser.
    if (selectedUser != null) {
      // Starts true for "all", so that entry is never replaced here. A listed real user takes the
      // list's current index; uid 9 moving from seat 2 to 5 makes refresh show "5". setIndex
      // changes the held object itself.
      boolean userExist = selectedUser.getUid() < 0;
      for (int i = 0; i < sendUserList.size(); i++) {
        if (sendUserList.get(i).getUid() == selectedUser.getUid()) {
          userExist = true;
          selectedUser.setIndex(sendUserList.get(i).getIndex());
          break;
        }
      }

      //如果当前选择的人不在麦上，则默认选位置在前的人
      if (!userExist) {
        selectedUser = sendUserList.get(0);
      }
      refresh();
    }
  }

  public EvbeRoSendUserSelectView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attaches the layout to this view, so bindViews can find its children.
    LayoutInflater.from(context).inflate(R.layout.live_view_party_room_send_user_select, this, true);
    bindViews();
  }

  private void showUserList(List<EvbeRoUserInfo> userList) {
    // A tap during either animation is ignored, so the row is not rebuilt mid-slide.
    if (isAnimating(ANIMATION_ANY)) {
      return;
    }
    selectContainer.setVisibility(VISIBLE);
    //添加头像列表
    //按照数据重新填充
    selectContainer.removeAllViews();
    for (EvbeRoUserInfo userInfo : userList) {
      View view = LayoutInflater.from(selectContainer.getContext())
          .inflate(R.layout.live_view_select_single, selectContainer, false);
      RoundedImageView headView = view.findViewById(R.id.iv_head);
      TextView indexView = view.findViewById(R.id.tv_index);
      if (userInfo.getIndex() == 0) { // 主播
        indexView.setText("主持");
      } else {  // 麦上的人
        indexView.setText(userInfo.getIndex() + "");
      }
      // The tag carries the user, so the click handler selects exactly the entry this avatar
      // shows.
      view.setTag(userInfo);
      GlideApp.with(selectContainer.getContext())
          .load(userInfo.getImageUrl())
          .placeholder(R.mipmap.ic_default_header)
          .error(R.mipmap.ic_default_header)
          .into(headView);
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (isAnimating(ANIMATION_ANY)) {
            return;
          }
          if (v.getTag() == null) {
            YzLogUtils.log("忘记打Tag了亲");
            return;
          }
          EvbeRoUserInfo clickUserInfo = (EvbeRoUserInfo) v.getTag();
          selectedUser = clickUserInfo;
          refresh();
          hideUserList();
        }
      });
      selectContainer.addView(view);
    }
    //添加最后一个全麦
    if (userList.size() > 1) {
      View view = LayoutInflater.from(selectContainer.getContext())
          .inflate(R.layout.live_view_all_send, selectContainer, false);
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (isAnimating(ANIMATION_ANY)) {
            return;
          }
          initAllUser();
          selectedUser = allUser;
          refresh();
          hideUserList();
        }
      });
      selectContainer.addView(view);
    }
    //展开动画
    showAnimator = ValueAnimator.ofFloat(0, 1).setDuration(250);
    showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Child 0 stays put and child i moves i steps of SizeUtils.dp2px(38f) scaled by the animated
        // value. At value 0.5, child 2 is offset by one full step.
        for (int i = 1; i < selectContainer.getChildCount(); i++) {
          selectContainer.getChildAt(i).setTranslationX(SizeUtils.dp2px(38f) * i * value);
        }
        // The buttons slide right by a full screen width, off-screen while the row is open.
        contributeLayout.setTranslationX(ScreenUtils.getScreenWidth() * value);
        cardLayout.setTranslationX(ScreenUtils.getScreenWidth() * value);
      }
    });
    showAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
      }

      // Hides the selected view and tip at the start, so only the row shows during the slide.
      @Override public void onAnimationStart(Animator animation) {
        selectedUserContainer.setVisibility(GONE);
        selectContainer.setVisibility(VISIBLE);
        allSendTipView.setVisibility(GONE);
      }
    });
    showAnimator.start();
  }

  /**
   * Flags for isAnimating; ANIMATION_ANY is true if either animation is running.
   */
  private static final int ANIMATION_ANY = 0;
  private static final int ANIMATION_SHOW = 1;
  private static final int ANIMATION_HIDE = 2;

  private boolean isAnimating(int flag) {
    if (flag == ANIMATION_SHOW) {
      return showAnimator != null && showAnimator.isRunning();
    }

    if (flag == ANIMATION_HIDE) {
      return hideAnimator != null && hideAnimator.isRunning();
    }

    return (showAnimator != null && showAnimator.isRunning()) || (hideAnimator != null
        && hideAnimator.isRunning());
  }

  /**
   * 收起头像列表
   */
  public void hideUserList() {
    if (isAnimating(ANIMATION_ANY)) {
      return;
    }
    // Runs 1 to 0, folding the avatars back onto child 0 and sliding the buttons back to zero
    // offset.
    hideAnimator = ValueAnimator.ofFloat(1, 0).setDuration(250);
    hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        for (int i = 1; i < selectContainer.getChildCount(); i++) {
          selectContainer.getChildAt(i).setTranslationX(SizeUtils.dp2px(38f) * i * value);
        }
        contributeLayout.setTranslationX(ScreenUtils.getScreenWidth() * value);
        cardLayout.setTranslationX(ScreenUtils.getScreenWidth() * value);
      }
    });
    hideAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        // Children are removed only at the end so they stay visible while folding; hasSelectItems
        // turns false from here.
        selectContainer.removeAllViews();
        selectContainer.setVisibility(GONE);
        selectedUserContainer.setVisibility(VISIBLE);
        updateSendTipVisibility();
      }
    });
    hideAnimator.start();
  }

  /**
   * Acts only when nothing is selected yet, so a later call keeps the user's choice. A null or
   * empty list is rejected here.
   */
  public void initSelectedUser(long lastSelectedUserId) {
    if (sendUserListener == null) {
      ToastUtils.showToast("？？？？what？？？？");
      return;
    }
    List<EvbeRoUserInfo> sendUserList = sendUserListener.getSendUserList();
    if (sendUserList == null || sendUserList.isEmpty()) {
      ToastUtils.showToast("当前无可赠送对象");
      return;
    }
    if (selectedUser == null) {
      chooseSelectedUser(sendUserList, lastSelectedUserId);
      // refresh runs only after a selection exists, which it requires.
      refresh();
    }
  }

  /**
   * 初始化时确定被选中的麦位
   */
  private void chooseSelectedUser(List<EvbeRoUserInfo> sendUserList, long lastSelectedUserId) {
    if (lastSelectedUserId < 0 && sendUserList.size() == 1) {
      selectedUser = sendUserList.get(0);
      return;
    }
    if (lastSelectedUserId < 0 && sendUserList.size() > 1) {  // 全麦
      initAllUser();
      selectedUser = allUser;
      return;
    }
    if (lastSelectedUserId == 0) {
      selectedUser = sendUserList.get(0);
      return;
    }
    for (EvbeRoUserInfo user : sendUserList) {
      if (lastSelectedUserId == user.getUid()) {  // 正常麦上用户
        selectedUser = user;
        return;
      }
    }
    // 上次选中的对象不在麦上，默认选中在前的
    selectedUser = sendUserList.get(0);
  }

  /**
   * getSendUserList is queried again on every check, not cached, so each check sees the host's
   * current list.
   */
  public interface SendUserListener {

    void onUserSelect(EvbeRoUserInfo selectedUserInfo);

    void clickContribute(EvbeRoUserInfo selectedUser);

    void clickCard(EvbeRoUserInfo selectedUser);

    List<EvbeRoUserInfo> getSendUserList();
  }
}
