/*
 * Lists rooms as rows with the anchor's nickname and a rounded header image. The image is loaded
 * from the original header URL, and the default header mipmap is shown while it loads and also
 * when loading fails.
 */
package com.yz.live.basicres.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.entity.SignInResponseBean;

import java.util.List;

public class SignInWatchAdapter extends BaseQuickAdapter<SignInResponseBean.RoomInfosBean, BaseViewHolder> {
    public SignInWatchAdapter(@Nullable List<SignInResponseBean.RoomInfosBean> data) {
        super(R.layout.item_sign_watch_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SignInResponseBean.RoomInfosBean item) {
        helper.setText(R.id.anchor_name_tv,item.getNickName());
        // The view with the anchor_img id must be a RoundedImageView, since it is cast to one
        // before loading.
        GlideApp.with(getContext())
                .load(item.getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .into((RoundedImageView) helper.getView(R.id.anchor_img));
    }
}
