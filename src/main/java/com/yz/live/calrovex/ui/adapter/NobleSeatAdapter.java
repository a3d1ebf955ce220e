/*
 * Binds each NobleSeatBean row to the live_noble_item_seat layout, showing the horse image loaded
 * with Glide, the horse name, and a description built from the nickname.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.NobleSeatBean;

import java.util.List;

public class NobleSeatAdapter extends BaseQuickAdapter<NobleSeatBean, BaseViewHolder> {

    public NobleSeatAdapter(@Nullable List<NobleSeatBean> data) {
        super(R.layout.live_noble_item_seat, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NobleSeatBean item) {

        GlideApp.with(getContext()).load(item.getHorseImage()).into((ImageView) helper.getView(R.id.iv));
        // The localized suffix is appended straight after the nickname with no separator, so any
        // spacing has to come from the string resource.
        helper.setText(R.id.tv_des, item.getNickName() + getContext().getResources().getString(R.string.zuojia))
                .setText(R.id.tv_name, item.getHorseName());
    }

}
