/*
 * Lists VIP privileges as an icon and a remark, using the dialog item layout or the page item
 * layout according to the constructor flag. The row whose position, minus header rows, equals
 * selectedPosition has its layout view set selected; setSelectedPosition redraws every row.
 */
package com.yz.live.basicres.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.entity.VipChargeBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VipPrivilegeAdapter extends BaseQuickAdapter<VipChargeBean.VipChargeTabBean.VipPrivilegesBean, BaseViewHolder> {

    public int selectedPosition = 0;

    public VipPrivilegeAdapter(@Nullable List<VipChargeBean.VipChargeTabBean.VipPrivilegesBean> data, boolean isDialog) {
        super(isDialog ? R.layout.user_dialog_vip_privilege_item : R.layout.user_vip_privilege_item, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, VipChargeBean.VipChargeTabBean.VipPrivilegesBean item) {
        helper.setText(R.id.remark_tv, item.getIconRemark());
        // Subtracting the header count makes selectedPosition a data index: with one header, the
        // first data row has layout position 1 and matches 0.
        helper.getView(R.id.layout).setSelected(helper.getLayoutPosition() - this.getHeaderLayoutCount() == selectedPosition);
        // A failed icon load shows ic_default_photos.
        GlideApp.with(getContext())
                .load(item.getIconUrl())
                .error(R.drawable.ic_default_photos)
                .into((ImageView) helper.getView(R.id.icon_img));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
