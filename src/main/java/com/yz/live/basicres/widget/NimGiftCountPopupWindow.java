package com.yz.live.basicres.widget;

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
import com.yz.live.basicres.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chat gift picker's list of send counts, shown above its anchor. Picking a count reports it
 * and closes the popup. Lucky gifts (luckyGift 1) get their own counts.
 */
public class NimGiftCountPopupWindow extends PopupWindow {
    public static final List<Integer> COUNTS = Arrays.asList(3344, 1314, 520, 66, 10, 1);
    public static final List<Integer> LUCKY_COUNTS = Arrays.asList(9999, 1314, 520, 99, 66, 11, 1);

    public final View contentView;
    public final CountAdapter adapter = new CountAdapter();
    public OnGiftCountSelectListener listener;

    public interface OnGiftCountSelectListener {
        void onGiftCountSelect(int count);
    }

    public NimGiftCountPopupWindow(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.live_pop_gift_count, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_gift_count);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (listener != null) {
                listener.onGiftCountSelect(adapter.getData().get(position));
            }
            dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public void setOnGiftCountSelectListener(OnGiftCountSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the counts with the popup's bottom edge on the anchor's top edge.
     */
    public void show(int luckyGift, View anchorView) {
        adapter.setNewInstance(new ArrayList<>(luckyGift == 1 ? LUCKY_COUNTS : COUNTS));
        if (isShowing()) {
            return;
        }
        int[] size = SizeUtils.measureView(contentView);
        showAsDropDown(anchorView, 0, -(anchorView.getHeight() + size[1]));
    }

    public class CountAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public CountAdapter() {
            super(R.layout.live_item_gift_count);
        }

        @Override
        public void convert(BaseViewHolder holder, Integer count) {
            TextView countView = holder.getView(R.id.tv_count);
            countView.setText(String.valueOf(count));
            holder.getView(R.id.v_divider).setVisibility(
                    holder.getLayoutPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
