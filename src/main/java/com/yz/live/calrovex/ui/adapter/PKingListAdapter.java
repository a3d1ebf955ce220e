/*
 * Binds rows for PK pairings, each showing a left and a right anchor with avatar, nickname and a
 * PK level image derived from that anchor's score. Taps on either avatar are reported as child
 * clicks.
 */
package com.yz.live.calrovex.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.PKingListResponseBean;
import com.yz.live.calrovex.utils.PkUtils;

public class PKingListAdapter extends BaseQuickAdapter<PKingListResponseBean, BaseViewHolder> {

    public PKingListAdapter() {
        super(R.layout.live_item_pking_list);
        addChildClickViewIds(R.id.iv_left_avatar, R.id.iv_right_avatar);
    }

    @Override
    public void convert(BaseViewHolder helper, PKingListResponseBean item) {
        // Both getActorLeft and getActorRight are dereferenced directly, so every item needs both
        // sides set.
        GlideApp.with(getContext()).load(item.getActorLeft().getHeaderImageOriginal()).error(R.mipmap.ic_default_header).into((ImageView) helper.getView(R.id.iv_left_avatar));
        GlideApp.with(getContext()).load(item.getActorRight().getHeaderImageOriginal()).error(R.mipmap.ic_default_header).into((ImageView) helper.getView(R.id.iv_right_avatar));
        helper.setText(R.id.tv_left_nickname, item.getActorLeft().getNickName())
                .setText(R.id.tv_right_nickname, item.getActorRight().getNickName());

        ImageView ivLeftLevel = helper.getView(R.id.iv_left_level);
        // The level set first is carried over to the drawable assigned on the next line, because
        // ImageView applies its stored level to a new drawable; the variant follows whether the
        // app language is Chinese.
        ivLeftLevel.setImageLevel(PkUtils.getLevelByExp(item.getActorLeft().getScore()));
        ivLeftLevel.setImageResource(LanguageUtil.isChinese() ? R.drawable.live_pk_level_fill_list : R.drawable.live_pk_level_fill_list_en);
        ImageView ivRightLevel = helper.getView(R.id.iv_right_level);
        ivRightLevel.setImageLevel(PkUtils.getLevelByExp(item.getActorRight().getScore()));
        ivRightLevel.setImageResource(LanguageUtil.isChinese() ? R.drawable.live_pk_level_fill_list : R.drawable.live_pk_level_fill_list_en);
    }

}
