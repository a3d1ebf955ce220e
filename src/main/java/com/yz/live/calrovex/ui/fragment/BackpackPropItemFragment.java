/*
 * Shows one page of backpack props in a four-column grid and keeps at most one prop selected
 * across all pages. A click toggles the clicked item, clears any other selected item on the same
 * page, shows the item's description in a popup and posts a click event. Fragments for the other
 * pages receive that event and clear their own selection. Other events close the popup, or lower
 * an item's quantity and remove the item when it reaches zero.
 */
package com.yz.live.calrovex.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.event.BackpackPropCountChangeEvent;
import com.yz.live.basicres.event.BubbleEvent;
import com.yz.live.basicres.event.DismissPopwindowEvent;
import com.yz.live.basicres.event.GiftDialogItemSelectEvent;
import com.yz.live.basicres.widget.GiftNoticePopupWindow;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.event.BackpackPropItemClickEvent;
import com.yz.live.calrovex.ui.adapter.BackpackPropAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BackpackPropItemFragment extends BaseFragment {

    /**
     * Index of this page in the parent pager; it is compared with the page number in click events
     * so this fragment ignores its own clicks.
     */
    public int pageNum;
    @BindView(4600)
    public RecyclerView rvGift;
    public List<BackpackBean> backpackList;
    /**
     * A single popup is reused while the view lives, and onDestroyView drops it.
     */
    public GiftNoticePopupWindow popupWindow;
    public BackpackPropAdapter adapter;

    public static BackpackPropItemFragment newInstance(int page, ArrayList<BackpackBean> list) {
        BackpackPropItemFragment backpackPropItemFragment = new BackpackPropItemFragment();
        backpackPropItemFragment.setPageData(page, list);
        return backpackPropItemFragment;
    }

    private void setPageData(int pageData, ArrayList<BackpackBean> backpackList) {
        this.pageNum = pageData;
        this.backpackList = backpackList;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_gift;
    }

    @Override
    public void onDestroyView() {
        // Closing and dropping the popup before the view goes away means a later view creates a
        // new popup with its current context.
        dismissPopup();
        popupWindow = null;
        super.onDestroyView();
    }

    @Subscribe
    public void onDismissPopwindowEvent(DismissPopwindowEvent event) {
        dismissPopup();
    }

    @Subscribe
    public void onGiftItemClickEvent(BackpackPropItemClickEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Skips events from this page, which the click handler already dealt with, and events that
        // do not ask for a refresh.
        if (event.getPageNum() == pageNum || !event.isNeedRefreshGiftList()) {
            return;
        }
        if (adapter == null || adapter.getData() == null) {
            return;
        }
        int listSize = adapter.getData().size();
        //找出选中项，设置为未选中
        for (int i = 0; i < listSize; i++) {
            BackpackBean bean = adapter.getData().get(i);
            // Returns after the first selected item, which relies on the click handler keeping at
            // most one item selected per page.
            if (bean.isSelected()) {
                bean.setSelected(false);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 刷新明细项
     *
     * @param position 第几项
     */
    private void refreshItem(int position) {
        // Updates the bound views directly when the row is on screen, and falls back to
        // notifyItemChanged when a view is not found, so the row is redrawn on its next bind.
        BackpackBean bean = adapter.getData().get(position);
        if (bean == null) {
            return;
        }
        TextView rofGiftTip = (TextView) adapter.getViewByPosition(position, R.id.tv_gift_tip_right);
        if (rofGiftTip != null) {
            // The right-hand tip shows only for a selected item with goods id 11 or 12, as
            // ×quantity, so a quantity of 5 shows ×5; in every other case it is hidden.
            if (!bean.isSelected() || (bean.getGoodsId() != 11 && bean.getGoodsId() != 12)) {
                rofGiftTip.setVisibility(View.GONE);
            } else {
                rofGiftTip.setText(String.format(Locale.getDefault(), "×%d", bean.getQuantity()));
                rofGiftTip.setVisibility(View.VISIBLE);
            }
            View mViewStrokeSelected = adapter.getViewByPosition(position, R.id.view_stroke_selected);
            if (mViewStrokeSelected != null) {
                mViewStrokeSelected.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
            } else {
                adapter.notifyItemChanged(position);
            }
        } else {
            adapter.notifyItemChanged(position);
        }
    }


    @Override
    public void onInitView() {
        adapter = new BackpackPropAdapter(backpackList);
        rvGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The handler scans the whole page: it toggles the clicked item and clears any other
        // selected item, so one click both selects the new item and deselects the old one.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BackpackBean bean;
            BackpackBean no = null;
            int overallCount = BackpackPropItemFragment.this.adapter.getData().size();
            for (int i = 0; i < overallCount; i++) {
                bean = BackpackPropItemFragment.this.adapter.getData().get(i);
                if (i == position) {
                    // Each click resets the send count to 1, whether it selects or deselects the
                    // item.
                    bean.setGiftSendCount(1);
                    bean.setSelected(!bean.isSelected());
                    refreshItem(i);
                    no = bean;
                    if (bean.isSelected()) {
                        //显示气泡
                        showPopup(bean.getDesc(), view);
                    } else {
                        // On deselection the posted click event carries null instead of the item.
                        no = null;
                        dismissPopup();
                    }
                    // Other pages' fragments use the page number to tell this click apart from
                    // their own, and they act on it only because the refresh flag is true.
                    EventBus.getDefault().post(new BackpackPropItemClickEvent(pageNum, position, true, no));
                    EventBus.getDefault().post(new GiftDialogItemSelectEvent());
                    // Posts PearBubble only when the item is now selected, its name contains the
                    // baozhu string resource and it does not contain the fixed excluded name;
                    // otherwise it posts GoneBubble.
                    EventBus.getDefault().post(bean.isSelected() && bean.getGoodsName().contains(getResources().getString(R.string.baozhu)) && !bean.getGoodsName().contains("月饼福袋") ? BubbleEvent.PearBubble : BubbleEvent.GoneBubble);
                } else {
                    if (bean.isSelected()) {//去掉上一个的选中色
                        bean.setSelected(false);
                        refreshItem(i);
                    }
                }
            }
        });
        rvGift.setAdapter(adapter);
    }

    @Subscribe
    public void onPropCountChangeEvent(BackpackPropCountChangeEvent event) {
        // Finds the first item whose goods id equals the event's gift id and subtracts the change
        // count. With quantity 3 and change 1, the item stays at 2 and only its row is redrawn.
        // With quantity 1, it drops to 0 and the item is removed, and the whole list is refreshed
        // because later positions shift.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (event.getGiftId() == adapter.getData().get(i).getGoodsId()) {
                adapter.getData().get(i).setQuantity(adapter.getData().get(i).getQuantity() - event.getChangeCount());
                if (adapter.getData().get(i).getQuantity() <= 0) {
                    adapter.getData().remove(adapter.getData().get(i));
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    private GiftNoticePopupWindow getPopupWindow() {
        // Any popup already showing is dismissed before reuse, so this fragment shows at most one
        // at a time.
        dismissPopup();
        if (popupWindow == null) {
            popupWindow = new GiftNoticePopupWindow(getContext());
        }
        return popupWindow;
    }

    private void showPopup(String tips, View target) {
        // An empty description closes the popup instead of showing an empty bubble.
        if (!TextUtils.isEmpty(tips)) {
            getPopupWindow().setTipsText(tips).showNearView(target);
        } else {
            dismissPopup();
        }
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismissSafely();
        }
    }

    @Override
    public void onInitLazyData() {

    }
}
