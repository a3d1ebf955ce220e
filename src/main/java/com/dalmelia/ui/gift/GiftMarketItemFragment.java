/*
 * Shows one page of gifts in a four-column grid and keeps a single selection per page, with a
 * pulse animation on the selected image and a popup showing its explanation. Clicks go through
 * onGiftClicked, which toggles the item, clears the others and posts events on the default
 * EventBus. Other pages receive GiftItemClickEvent and clear their own selection, while the page
 * whose pageNum and tabPosition match ignores it. Pages whose tabType equals the fixed limited
 * label hide prices and neither post nor react to these events. Level-up events swap one gift's
 * image in place or rebind everything.
 */
package com.dalmelia.ui.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.event.BubbleEvent;
import com.yz.live.basicres.event.DismissPopwindowEvent;
import com.yz.live.basicres.event.GiftDialogItemSelectEvent;
import com.yz.live.basicres.event.GiftItemClickEvent;
import com.yz.live.basicres.event.GiftLevelUpUpdateEvent;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.widget.GiftNoticePopupWindow;
import com.yz.live.basicres.widget.VerticalScrollLayout;
import com.yz.live.cpservice.R;
import com.yz.live.cpservice.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftMarketItemFragment extends BaseFragment {
    @BindView(R2.id.rv_gift)
    public RecyclerView rvGift;

    public GiftAdapter giftAdapter;
    public List<GiftBean> giftList;
    public int pageNum;
    public int tabPosition;

    public GiftNoticePopupWindow noticePopup;
    /**
     * Holds the gift last selected on this page, or null after it is deselected. Its send size is
     * reset to 1 on each selection.
     */
    public GiftBean selectedGift;
    public String tabType;
    /**
     * At most one pulse set is kept. It is ended before being replaced and again when the view is
     * destroyed.
     */
    public AnimatorSet pulseAnimator;

    public static GiftMarketItemFragment newInstance(int pageNum, int tabPosition, List<GiftBean> list, String tabType) {
        GiftMarketItemFragment fragment = new GiftMarketItemFragment();
        // Arguments are stored in fields via init, and in a Bundle from which onInitView sets the
        // fields again when the system has made the fragment anew.
        fragment.init(pageNum, tabPosition, list, tabType);
        Bundle args = new Bundle();
        args.putInt("pageNum", pageNum);
        args.putInt("tabPosition", tabPosition);
        args.putParcelableArrayList("giftList", list == null ? null : new ArrayList<>(list));
        args.putString("tabType", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    public void init(int pageNum, int tabPosition, List<GiftBean> list, String tabType) {
        this.pageNum = pageNum;
        this.tabPosition = tabPosition;
        this.giftList = list;
        this.tabType = tabType;
    }

    public void startPulse(View target) {
        if (target != null) {
            if (pulseAnimator != null) {
                pulseAnimator.end();
            }
            // getWidth returns an int, so odd widths round down: a 101 px view pivots at 50.
            target.setPivotX(target.getWidth() / 2);
            target.setPivotY(target.getHeight() / 2);
            pulseAnimator = new AnimatorSet();
            // Each axis scales 1 → 0.85 → 1 over 2000 ms and restarts forever until the set is
            // ended.
            ObjectAnimator scaleAnimation1X = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 0.85f, 1.0f);
            scaleAnimation1X.setRepeatCount(ObjectAnimator.INFINITE);
            scaleAnimation1X.setRepeatMode(ObjectAnimator.RESTART);
            scaleAnimation1X.setDuration(2000);

            ObjectAnimator scaleAnimation1Y = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 0.85f, 1.0f);
            scaleAnimation1Y.setRepeatCount(ObjectAnimator.INFINITE);
            scaleAnimation1Y.setRepeatMode(ObjectAnimator.RESTART);
            scaleAnimation1Y.setDuration(2000);

            pulseAnimator.playTogether(scaleAnimation1X, scaleAnimation1Y);
            pulseAnimator.start();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_gift;
    }

    @Override
    public void onInitView() {
        Bundle args = getArguments();
        // Fields set by init are reused as they are. Only when both the list and the tab type are
        // null, as after the system recreates the fragment, are they read back from the arguments.
        if (giftList == null && tabType == null && args != null) {
            init(args.getInt("pageNum"), args.getInt("tabPosition"), args.<GiftBean>getParcelableArrayList("giftList"), args.getString("tabType"));
        }
        // A tabPosition of -1 selects the dark-text colours, and the limited tab hides prices.
        giftAdapter = new GiftAdapter(tabPosition != -1, giftList, "限定".equals(tabType));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rvGift.setLayoutManager(layoutManager);
        giftAdapter.setOnItemClickListener((adapter, view, position) -> onGiftClicked(view, position));
        rvGift.setAdapter(giftAdapter);
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // The popup and the pulse refer to views of this layout, so they are released before the
        // view goes away.
        dismissNotice();
        noticePopup = null;
        if (pulseAnimator != null) {
            pulseAnimator.end();
            pulseAnimator = null;
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onDismissPopwindowEvent(DismissPopwindowEvent event) {
        dismissNotice();
    }

    @Subscribe
    public void onGiftItemClickEvent(GiftItemClickEvent event) {
        if ("限定".equals(tabType)) { //限定礼物页不响应其他页的选中事件
            return;
        }
        // A deselection posts a null gift, so the other pages keep their state for it.
        if (event.getGiftBean() == null) {
            return;
        }
        // This runs before the own-page check, so this page's pulse stops too. Default subscribers
        // run during the post, and onGiftClicked starts the new pulse only after posting.
        if (pulseAnimator != null) {
            pulseAnimator.end();
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The page that posted the event keeps its selection.
        if (event.getPageNum() == pageNum && event.getTabPosition() == tabPosition) {
            return;
        }

        if (!event.isNeedRefreshGiftList()) {
            return;
        }

        // The loop stops at the first selected item, relying on at most one selection per page.
        if (giftAdapter != null) {
            int size = giftAdapter.getData().size();
            for(int i=0; i<size; i++){
                GiftBean giftBean = giftAdapter.getData().get(i);
                if (giftBean.isSelected()) {
                    giftBean.setSelected(false);
                    giftAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onGiftLevelUpUpdateEvent(GiftLevelUpUpdateEvent event) {
        // A positive id with isLevelUp reloads only that gift's image from LevelUpUtils, and only
        // if its row is on screen. A positive id without level-up does nothing, and a non-positive
        // id rebinds every item.
        if (event.getGiftId() > 0) {
            if (event.isLevelUp()) { //升级
                for(int i = 0; i < giftAdapter.getData().size(); i++) {
                    GiftBean giftBean = giftAdapter.getData().get(i);
                    boolean itemLevelUpped = giftBean.getId() == event.getGiftId();
                    if (itemLevelUpped) {
                        ImageView ivPic = (ImageView) giftAdapter.getViewByPosition(i, R.id.iv_pic);
                        //刷新图片
                        String icon = LevelUpUtils.getLevelUpGiftImage(event.getGiftId());
                        Context context = getContext();
                        if (ivPic != null && icon != null && context != null){
                            GlideApp.with(context).load(icon).into(ivPic);
                        }
                        break;
                    }
                }
            }
        } else { //刷新全部礼物
            if (giftAdapter != null) {
                giftAdapter.notifyDataSetChanged();
            }
        }

    }


    public void onGiftClicked(View view, int position) {
        int size = giftAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            GiftBean giftBean = giftAdapter.getData().get(i);
            if (i == position) {
                // Clicking the selected gift again deselects it.
                giftBean.setSelected(!giftBean.isSelected());
                refreshItemState(i);
                if (giftBean.isSelected()) {
                    selectedGift = giftBean;
                    selectedGift.setTheSendGiftSize(1);
                    showNotice(giftBean.getGiftExplain(), view);
                } else {
                    selectedGift = null;
                    dismissNotice();
                }

                // GiftItemClickEvent is posted first so other pages clear their selection, then
                // the dialog select event, then a bubble event.
                if (!"限定".equals(tabType)) {
                    EventBus.getDefault().post(new GiftItemClickEvent(pageNum, tabPosition, true, selectedGift));
                    EventBus.getDefault().post(new GiftDialogItemSelectEvent());
                    // The lucky-bag bubble is shown only when the gift is now selected and its
                    // name has one fixed substring but not a longer excluded one; otherwise the
                    // bubble is hidden.
                    EventBus.getDefault().post(giftBean.isSelected() && !TextUtils.isEmpty(giftBean.getGiftName()) && giftBean.getGiftName().contains("福袋")
                            && !giftBean.getGiftName().contains("月饼福袋") ?
                            BubbleEvent.LuckyBagBubble : BubbleEvent.GoneBubble);
                }
            } else {
                if (giftBean.isSelected()) {
                    giftBean.setSelected(false);
                    refreshItemState(i);
                }
            }
        }

        // view is the clicked row, so the pulse targets the iv_pic of that position.
        if (giftAdapter.getData().get(position).isSelected()) {
            startPulse(view.findViewById(R.id.iv_pic));
        } else {
            if (pulseAnimator != null) {
                pulseAnimator.end();
            }
        }

    }

    private GiftNoticePopupWindow getNoticePopup(){
        // Dismissing first lets showNotice move an already open popup onto a new gift.
        dismissNotice(); //如果已经显示则先隐藏
        // The popup is created lazily once and then reused for every notice.
        if (noticePopup == null) {
            noticePopup = new GiftNoticePopupWindow(getContext());
        }
        return noticePopup;
    }

    private void showNotice(String tip, View giftView) {
        if (!TextUtils.isEmpty(tip)) {
            getNoticePopup().setTipsText(tip).showNearView(giftView);
        } else {
            dismissNotice();
        }
    }

    private void dismissNotice(){
        if (noticePopup != null){
            noticePopup.dismissSafely();
        }
    }

    /**
     * Patches the visible row's views instead of rebinding. Rows off screen return null here and
     * get their state from convert when bound later.
     */
    public void refreshItemState(int position) {
        View viewStroke = giftAdapter.getViewByPosition(position, R.id.view_stroke_selected);
        GiftBean item = giftAdapter.getData().get(position);
        if (viewStroke != null && item != null) {
            if (item.isSelected()) {
                viewStroke.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(item.getCornerMark()) && item.getCornerMarkStyle() == 3){
                viewStroke.setVisibility(View.GONE);
            } else {
                viewStroke.setVisibility(View.GONE);
            }

            //冠名礼物选中时停止滚动
            VerticalScrollLayout vsLayout = (VerticalScrollLayout) giftAdapter.getViewByPosition(position, R.id.vs_layout);
            if (vsLayout != null){
                vsLayout.setEnableScroll(!item.isSelected());
            }
        }

    }
}
