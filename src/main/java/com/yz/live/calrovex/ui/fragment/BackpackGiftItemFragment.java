/*
 * Shows one page of backpack gifts in a four-column grid and keeps at most one item on the page
 * selected. A tap toggles an item, clears every other selection on the page, shows the item's
 * description in a tip popup and posts click events that make the other pages clear their own
 * selection. Count-change events lower a bean's quantity; when it reaches zero the bean is removed
 * through the parent's CallBack, which re-pages everything, and otherwise only the count text is
 * redrawn. Level-up events swap in a level-up image or redraw the grid.
 */
package com.yz.live.calrovex.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.event.BubbleEvent;
import com.yz.live.basicres.event.DismissPopwindowEvent;
import com.yz.live.basicres.event.GiftDialogItemSelectEvent;
import com.yz.live.basicres.event.GiftLevelUpUpdateEvent;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.widget.GiftNoticePopupWindow;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.event.BackpackGiftCountChangeEvent;
import com.yz.live.calrovex.event.BackpackGiftItemClickEvent;
import com.yz.live.calrovex.ui.adapter.BackpackGiftAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BackpackGiftItemFragment extends BaseFragment {

    /**
     * Lets the parent pager remove a used-up bean and rebuild its pages.
     */
    public interface CallBack{
        public void remove(BackpackBean data);
    }

    /**
     * Page index set by the parent; events carrying this same number come from this page and are
     * ignored by it.
     */
    private int pageNum;
    /**
     * The beans for this page only, which the adapter displays.
     */
    protected List<BackpackBean> beanList;
    protected BackpackGiftAdapter adapter;
    private CallBack callBack;

    @BindView(R.id.rv_gift)
    RecyclerView rvGift;

    /**
     * Single tip popup, created on first use and reused for later items.
     */
    private GiftNoticePopupWindow noticePopup;

    public static BackpackGiftItemFragment newInstance(int pageNum, ArrayList<BackpackBean> beans){
        BackpackGiftItemFragment fragment = new BackpackGiftItemFragment();
        fragment.setPageData(pageNum, beans);

        return fragment;
    }

    public void setPageData(int pageNum, ArrayList<BackpackBean> beans){
        this.pageNum = pageNum;
        this.beanList = beans;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_gift;
    }

    @Override
    public void onInitView() {
        if(beanList == null){
            return;
        }

        YzLogUtils.log("打印下giftBeanList-->" + beanList.size());
        adapter = createAdapter(beanList);
        // Four columns, so a page of eight beans fills two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rvGift.setLayoutManager(layoutManager);
        rvGift.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, i) -> onItemClicked(view, i));
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Finds the first bean on this page whose goods id matches and subtracts the change count;
     * beans on other pages are left untouched.
     */
    @Subscribe
    public void onBackpackGiftCountChangeEvent(BackpackGiftCountChangeEvent event) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (event.getGiftId() == adapter.getData().get(i).getGoodsId()) {
                // For example, quantity 3 and change 1 leave 2, shown as the name followed by
                // "×2".
                adapter.getData().get(i).setQuantity(adapter.getData().get(i).getQuantity() - event.getChangeCount());
                // A result of zero or less means the gift is used up, and it is removed instead of
                // showing a count.
                if (adapter.getData().get(i).getQuantity() <= 0) {
                    if (callBack != null){
                        // The parent removes the bean from its full list and rebuilds every page;
                        // nothing happens without a callback, such as after onDestroyView.
                        callBack.remove(adapter.getData().get(i));
                        adapter.notifyDataSetChanged();
                        // Posts a click with no bean, so the other pages clear their selections
                        // and listeners see that nothing is selected.
                        EventBus.getDefault().post(new BackpackGiftItemClickEvent(pageNum, i, true, null));
                    }
                } else {
                    refreshCountText(i);
                }
                // Stops after the first matching bean, so only one bean is changed per event.
                return;
            }
        }
    }

    /**
     * Reacts to clicks on other pages by clearing this page's selection, so only one item is
     * selected across all pages.
     */
    @Subscribe
    public void onBackpackGiftItemClickEvent(BackpackGiftItemClickEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (event.getPageNum() == pageNum) {
            return;
        }
        if (!event.isNeedRefreshGiftList()) {
            return;
        }
        if (adapter == null || adapter.getData() == null) {
            return;
        }
        int length = adapter.getData().size();
        for (int i = 0; i < length; i++) {
            BackpackBean bean = adapter.getData().get(i);
            if (bean.isSelected()) {
                bean.setSelected(false);
                adapter.notifyItemChanged(i);
                // Stopping at the first selected bean is enough, because onItemClicked keeps at
                // most one bean selected per page.
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        dismissNotice();
        // Dropping the callback stops this fragment from removing beans from the parent once its
        // view is gone.
        callBack = null;
        super.onDestroyView();
    }

    @Subscribe
    public void onDismissPopwindowEvent(DismissPopwindowEvent event) {
        dismissNotice();
    }

    /**
     * A positive gift id with a level-up loads the level-up image into the matching visible cell
     * and returns without redrawing anything.
     */
    @Subscribe
    public void onGiftLevelUpUpdateEvent(GiftLevelUpUpdateEvent event) {
        if (event.getGiftId() > 0L) {
            if (event.isLevelUp() && adapter != null) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    BackpackBean giftBean = adapter.getData().get(i);
                    if (giftBean.getGoodsId() == event.getGiftId()) {
                        ImageView ivPic = (ImageView) adapter.getViewByPosition(i,
                                R.id.iv_pic);
                        String levelUpImageUrl = LevelUpUtils.getLevelUpGiftImage(event.getGiftId());
                        Context context = getContext();
                        // The image is only loaded when the cell is on screen, the URL exists and
                        // the fragment is still attached.
                        if (ivPic != null && levelUpImageUrl != null && context != null) {
                            GlideApp.with(context)
                                    .load(levelUpImageUrl)
                                    .into(ivPic);
                        }
                        return;
                    }
                }
            }
        } else {
            // A gift id of zero or less redraws the whole grid.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // Also reached when there is no level-up or no matching bean, so the grid is redrawn.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 创建适配器
     */
    public BackpackGiftAdapter createAdapter(List<BackpackBean> list) {
        return new BackpackGiftAdapter(list);
    }

    /**
     * Toggles the tapped bean, clears every other selected bean and posts selection events.
     */
    public void onItemClicked(View itemView, int position) {
        BackpackGiftAdapter adapter = this.adapter;
        int length = adapter.getData().size();
        for (int i = 0; i < length; i++) {
            BackpackBean bean = adapter.getData().get(i);

            if (i == position) {
                // Each new tap resets the send count to 1.
                bean.setGiftSendCount(1);
                bean.setSelected(!bean.isSelected());
                refreshItemSelection(i);

                if (bean.isSelected()){
                    showNotice(bean.getDesc(), itemView);
                }else{
                    dismissNotice();
                    // Clearing bean makes the click event carry null, which marks a deselection.
                    bean = null;
                }

                EventBus.getDefault().post(new BackpackGiftItemClickEvent(pageNum, position, true, bean));
                EventBus.getDefault().post(new GiftDialogItemSelectEvent());

                //关闭漂浮层
                EventBus.getDefault().post(BubbleEvent.GoneBubble);
            } else {
                if (bean.isSelected()) {
                    bean.setSelected(false);
                    refreshItemSelection(i);
                }
            }
        }
    }

    /**
     * Toggles the selection stroke on the visible cell directly; when the cell is off screen the
     * adapter rebinds it instead.
     */
    private void refreshItemSelection(int position) {
        BackpackBean giftBean = adapter.getData().get(position);

        if (giftBean == null) {
            return;
        }

        View selectedView = adapter.getViewByPosition(position, R.id.view_stroke_selected);
        if (selectedView != null) {
            adapter.getViewByPosition(position, R.id.view_stroke_selected)
                    .setVisibility(giftBean.isSelected() ? View.VISIBLE : View.GONE);
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Closes any tip that is open before handing back the shared popup, so only one tip shows at a
     * time.
     */
    private GiftNoticePopupWindow getNoticePopup() {
        dismissNotice();

        if (noticePopup == null) {
            noticePopup = new GiftNoticePopupWindow(getContext());
        }

        return noticePopup;
    }

    /**
     * An empty description shows no tip and closes any open one.
     */
    private void showNotice(String noticeText, View anchor) {
        if (!TextUtils.isEmpty(noticeText)) {
            getNoticePopup()
                    .setTipsText(noticeText)
                    .showNearView(anchor);
        } else {
            dismissNotice();
        }
    }

    private void dismissNotice() {
        if (noticePopup != null) {
            noticePopup.dismissSafely();
        }
    }

    /**
     * Changes only the text of a cell that is visible; cells off screen pick up the new quantity
     * when they are bound again.
     */
    public void refreshCountText(int position) {
        TextView tvCount = (TextView) adapter.getViewByPosition(position, R.id.tv_gift_name_and_count);
        BackpackBean bean = adapter.getData().get(position);
        if (tvCount != null
                && bean != null) {
            tvCount.setText(bean.getGoodsName() + "×" + bean.getQuantity());
        }
    }

    /**
     * Returns this, so the parent can attach the callback in the same expression as newInstance.
     */
    public BackpackGiftItemFragment setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }
}
