/*
 * Fetches a gift list into a full-width dialog and shows it as a horizontal row with the first
 * gift preselected. It tracks a single selection, and the action button hands the selected
 * GiftBean to the listener before the dialog closes. selectedPosition and the items' selected
 * flags move together: selectFirstGift sets both at load, and the item click handler moves both.
 * The click handler redraws only the two affected rows through a PAYLOAD partial bind, which
 * toggles the row's selected state without reloading its image or text.
 */
package com.dalmelia.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.apiservice.MessageCenterApiService;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.utils.HorizontalDecoration;
import com.yz.live.cpservice.R;

import java.util.List;

public class SendGiftDialog extends BaseDialogFragmentV2 {

    /**
     * Adapter.onBindViewHolder tests payloads with ==, so only this exact String object triggers
     * the light rebind.
     */
    public static final String PAYLOAD = "payload";
    public OnActionListener listener;
    public RecyclerView recyclerView;
    public Adapter adapter;
    /**
     * -1 means nothing is selected. Otherwise it must index the one item whose selected flag is
     * true.
     */
    public int selectedPosition = -1;

    public interface OnActionListener {
        public void onSendGift(GiftBean bean);
    }

    public SendGiftDialog setListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }

    public static SendGiftDialog newInstance() {
        Bundle args = new Bundle();
        SendGiftDialog fragment = new SendGiftDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void parseArguments(Bundle bundle) {

    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_send_gift;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonDialogStyle;
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    public void initView(View view) {
        // The action button calls sendSelectedGift and then closes the dialog in every case,
        // including right after the "no gift selected" toast.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_action) {
                    sendSelectedGift();
                }
                dismissAllowingStateLoss();
            }
        };
        view.findViewById(R.id.iv_close).setOnClickListener(listener);
        view.findViewById(R.id.iv_action).setOnClickListener(listener);
        recyclerView = view.findViewById(R.id.rv);
        // Runs after recyclerView is assigned, because setupGiftList uses it.
        loadGiftList();
    }


    private void loadGiftList() {
        ServiceFactory.createService(MessageCenterApiService.class)
                .fetchPrivateMsgAuthGiftList()
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(this))
                .subscribe(new ToastObserver<BaseData<List<GiftBean>>>() {
                    @Override
                    public void onCatchNext(BaseData<List<GiftBean>> listBaseData) throws Exception {
                        List<GiftBean> list = listBaseData.getData();
                        // When ObjectUtils.isNotEmpty returns false, no adapter is set and selectedPosition
                        // stays -1.
                        if (ObjectUtils.isNotEmpty(list)) {
                            setupGiftList(list);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Marks item 0 before the adapter exists, so the first full bind already draws it selected.
     * The layout manager and decoration are added on each call, and this runs once per successful
     * load.
     */
    private void setupGiftList(List<GiftBean> list) {
        selectFirstGift(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new HorizontalDecoration(SizeUtils.dp2px(10f), SizeUtils.dp2px(8f)));
        adapter = new Adapter(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Tapping the current selection changes nothing, so a selection can't be cleared
                // once made.
                if (i == selectedPosition) {
                    return;
                }
                List<GiftBean> data = adapter.getData();
                // For example, with item 0 selected, tapping item 2 unsets and redraws item 0,
                // sets and redraws item 2, then stores 2.
                if (selectedPosition != -1) {
                    data.get(selectedPosition).setSelected(false);
                    adapter.notifyItemChanged(selectedPosition, PAYLOAD);
                }
                data.get(i).setSelected(true);
                adapter.notifyItemChanged(i, PAYLOAD);
                selectedPosition = i;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs a non-empty list, which the isNotEmpty check in loadGiftList guarantees.
     */
    private void selectFirstGift(List<GiftBean> list) {
        list.get(0).setSelected(true);
        selectedPosition = 0;
    }

    private void sendSelectedGift() {
        // adapter is assigned only together with selectedPosition 0, so this -1 check also stops
        // getData being called on a null adapter.
        if (selectedPosition == -1) {
            ToastUtils.showShort("请选择礼物");
            return;
        }
        GiftBean bean = adapter.getData().get(selectedPosition);
        // listener is null after onDestroyView, and in that case the gift is silently not sent.
        if (listener != null)
            listener.onSendGift(bean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
    }

    public static class Adapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

        public Adapter(@Nullable List<GiftBean> data) {
            super(R.layout.pri_item_auth_gift, data);
        }

        @Override
        public void convert(BaseViewHolder helper, GiftBean item) {
            ImageView imageView = helper.getView(R.id.iv_pic);
            GlideApp.with(imageView).load(item.getGiftImage()).into(imageView);
            helper.setText(R.id.tv_title, item.getGiftName());
            // A positive discountPrice wins. For example, discountPrice 0 with giftPrice 99 shows
            // "99椰币".
            if (item.getDiscountPrice() > 0) {
                helper.setText(R.id.tv_price, item.getDiscountPrice() + "椰币");
            } else {
                helper.setText(R.id.tv_price, item.getGiftPrice() + "椰币");
            }
            // A full bind sets the selected state here, so recycled rows don't keep a stale state.
            helper.itemView.setSelected(item.isSelected());
        }

        /**
         * Any PAYLOAD entry only refreshes the selected state from the item. Otherwise, as with an
         * empty payload list, b stays true and the base class does a full bind through convert.
         */
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
            boolean b = true;
            for (Object payload : payloads) {
                if (payload == PAYLOAD) {
                    GiftBean t = getItem(position);
                    if (t != null) {
                        holder.itemView.setSelected(t.isSelected());
                    }
                    b = false;
                }
            }
            if (b) {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }
}
