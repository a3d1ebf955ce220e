/*
 * A popup listing preset gift quantities. show() rebuilds the list for the given gift, refreshes
 * the adapter and places the popup above the anchor. Tapping a row sends that row's count to the
 * CountChangeListener and closes the popup. Lucky gifts (getLuckyGift() == 1) get a different set
 * of counts from all other gifts.
 */
package com.yz.live.calrovex.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.calrovex.R;

import java.util.ArrayList;
import java.util.List;

public class GiftCountPopupWindow extends PopupWindow {

    public RecyclerView recyclerView;
    public CountAdapter adapter;
    public final View contentView;
    public CountChangeListener listener;

    /**
     * If the popup is already showing, the list is still replaced, but showAbove returns without
     * moving the popup.
     */
    public void show(GiftBean giftBean, View location) {
        adapter.setNewInstance(buildCountList(giftBean));
        adapter.notifyDataSetChanged();
        showAbove(location);
    }


    public GiftCountPopupWindow(Context context) {
        // Inflated without a parent. The popup's size is set to wrap content below.
        contentView = LayoutInflater.from(context).inflate(R.layout.live_pop_gift_count, null);
        recyclerView = contentView.findViewById(R.id.rv_gift_count);
        adapter = new CountAdapter();
        adapter.setOnItemClickListener((adapter1, view, position) -> {
                    // Without a listener, a tap neither reports a count nor dismisses the popup.
                    if (listener != null) {
                        listener.change(adapter.getData().get(position).count);
                        dismiss();
                    }
                }
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key input, such as the back key, while it is shown.
        setFocusable(true);

    }

    public void showAbove(View anchorView) {
        if (this.isShowing()) {
            return;
        }
        int[] size = SizeUtils.measureView(contentView);

        // showAsDropDown places the popup below the anchor. Shifting up by the anchor height plus
        // the popup height puts the popup's bottom at the anchor's top. For example, an anchor of
        // 100 and a popup of 300 give −400.
        int moreOffset = -(anchorView.getHeight() + size[1]);
        try {
            showAsDropDown(anchorView, 0, moreOffset);
        } catch (IllegalArgumentException e) {
            // If showing fails with this exception, the trace is printed and the popup stays
            // hidden.
            e.printStackTrace();
        }
    }

    public void setCountChangeListener(CountChangeListener countChangeListener) {
        this.listener = countChangeListener;
    }

    private List<GiftCountBean> buildCountList(GiftBean giftBean) {
        List<GiftCountBean> list = new ArrayList<>();
        // A null gift is treated as non-lucky. Both lists run from the largest count down to 1:
        // six counts for ordinary gifts and seven for lucky ones.
        if (giftBean == null || giftBean.getLuckyGift() != 1) {
            list.add(new GiftCountBean(3344, ""));
            list.add(new GiftCountBean(1314, ""));
            list.add(new GiftCountBean(520, ""));
            list.add(new GiftCountBean(66, ""));
            list.add(new GiftCountBean(10, ""));
            list.add(new GiftCountBean(1, ""));
        } else {
            giftBean.getGiftPrice();
            list.add(new GiftCountBean(9999, ""));
            list.add(new GiftCountBean(1314, ""));
            list.add(new GiftCountBean(520, ""));
            list.add(new GiftCountBean(99, ""));
            list.add(new GiftCountBean(66, ""));
            list.add(new GiftCountBean(11, ""));
            list.add(new GiftCountBean(1, ""));
        }
        return list;
    }

    public class CountAdapter extends BaseQuickAdapter<GiftCountBean, BaseViewHolder> {

        public CountAdapter() {
            super(R.layout.live_item_gift_count);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, GiftCountBean giftCountBean) {
            TextView tvCount = baseViewHolder.getView(R.id.tv_count);
            TextView tvDesc = baseViewHolder.getView(R.id.tv_des);
            View divider = baseViewHolder.getView(R.id.v_divider);
            tvCount.setText(String.valueOf(giftCountBean.count));
            tvDesc.setText(giftCountBean.desc);
            // Hides the divider only under the last row, based on its layout position.
            if (baseViewHolder.getLayoutPosition() == getData().size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface CountChangeListener {
        void change(int newCount);
    }

    /**
     * This is a non-static inner class with a private constructor, so only the enclosing popup
     * creates instances.
     */
    public class GiftCountBean {
        public int count;
        public String desc;

        private GiftCountBean(int count, String desc) {
            this.count = count;
            this.desc = desc;
        }

    }
}
