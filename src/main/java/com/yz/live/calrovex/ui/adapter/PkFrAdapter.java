/*
 * Binds rows of a pageable anchor list: the avatar with a default placeholder, the anchor-grade
 * badge, the nickname and an ID line. Taps on the PK button are reported as child clicks.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.LevelUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.PkFrListItemBean;

import java.util.List;

/**
 * Implementing LoadMoreModule lets the base adapter attach its load-more footer and paging
 * callbacks to this list.
 */
public class PkFrAdapter extends BaseQuickAdapter<PkFrListItemBean, BaseViewHolder> implements LoadMoreModule {

    public PkFrAdapter(@Nullable List<PkFrListItemBean> data) {
        super(R.layout.live_item_pk_fr, data);
        addChildClickViewIds(R.id.tv_pk);
    }

    @Override
    public void convert(BaseViewHolder helper, PkFrListItemBean item) {
        GlideApp.with(getContext())
                .load(item.getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        ImageView ivGrade = helper.getView(R.id.iv_grade);
        ivGrade.setImageDrawable(LevelUtils.getAnchorLevelDrawable(getContext(), item.getActorGrade()));
        // The ID line is the literal prefix ID: followed by the user id.
        helper.setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_id, "ID:" + item.getUserId());
    }
}
