/*
 * Lists a noble's privileges, one user_noble_item row each, with the icon loaded by Glide and the
 * name set as text.
 */
package com.yz.live.usercp.noble.main;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.usercp.R;

import java.util.List;

public class NobleAdapter extends BaseQuickAdapter<NoblePrivilegeApiBean, BaseViewHolder> {
    public NobleAdapter(@Nullable List<NoblePrivilegeApiBean> data) {
        super(R.layout.user_noble_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NoblePrivilegeApiBean item) {
        GlideApp.with(getContext()).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.iv));
        // Trims outer whitespace first, then removes inner line breaks. A name of " Car", a
        // newline, then "Badge " shows as "CarBadge".
        helper.setText(R.id.tv, item.getName().trim().replace("\n",""));
    }
}
