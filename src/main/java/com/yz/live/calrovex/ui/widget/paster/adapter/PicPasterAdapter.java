/*
 * Grid adapter for one page of picture pasters. A bean of type -1 is shown as the custom-picker
 * cell and every other bean as an image loaded from its url. Taps on the views of either cell are
 * passed on as child clicks to the listener that the page fragment sets.
 */
package com.yz.live.calrovex.ui.widget.paster.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.ui.widget.paster.bean.PasterBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PicPasterAdapter extends BaseDelegateMultiAdapter<PasterBean, BaseViewHolder> {

    /**
     * These are view types, not bean types: a bean of type -1 maps to TYPE_CUSTOM_HEAD (0) and
     * every other bean maps to TYPE_PIC (1).
     */
    public static final int TYPE_CUSTOM_HEAD = 0;
    public static final int TYPE_PIC = 1;

    public PicPasterAdapter(@Nullable List<PasterBean> data) {
        super(data);

        setMultiTypeDelegate(new BaseMultiTypeDelegate<PasterBean>() {
            @Override
            public int getItemType(@NotNull List<? extends PasterBean> data, int position) {
                PasterBean bean = data.get(position);
                return bean.getType() == -1 ? TYPE_CUSTOM_HEAD : TYPE_PIC;
            }
        });

        getMultiTypeDelegate()
                .addItemType(TYPE_CUSTOM_HEAD, R.layout.live_item_paster_custom_head)
                .addItemType(TYPE_PIC, R.layout.live_item_paster_pic);

        // Registering both ids lets a single child-click listener tell a picture tap from a
        // custom-picker tap by the view id.
        addChildClickViewIds(R.id.iv_pic, R.id.ll_custom_head);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, PasterBean item) {
        // The custom-picker cell has nothing to bind, so only picture rows load an image.
        if (helper.getItemViewType() == TYPE_PIC) {
            GlideApp.with(getContext()).load(item.getUrl()).into(((ImageView) helper.getView(R.id.iv_pic)));
        }
    }
}
