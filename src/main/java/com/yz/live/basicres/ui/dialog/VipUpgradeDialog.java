/*
 * Shows a centered dialog that lists VIP privileges in a four-column grid under a title built from
 * the VIP grade. parseArguments supplies the VipUpdateBean that initView then reads for both the
 * list and the title, so it must come first. Tapping a grid cell marks it selected, and the
 * dismiss and close views close the dialog.
 */
package com.yz.live.basicres.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;
import com.yz.live.basicres.entity.VipUpdateBean;
import com.yz.live.basicres.ui.adapter.VipPrivilegeAdapter;

import java.util.Locale;

public class VipUpgradeDialog extends BaseDialogFragmentV2 {

    public VipUpdateBean vipUpdateBean;

    public VipPrivilegeAdapter adapter;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R2.id.title_tv)
    public TextView titleTv;

    @Override
    public void parseArguments(Bundle arguments) {
        // Without a "parcelable" entry the bean is null, and initView then fails on
        // getVipPrivileges().
        vipUpdateBean = arguments.getParcelable("parcelable");
    }

    @Override
    public int getWidth() {
        // 335 dp converted to pixels for the current screen density.
        return SizeUtils.dp2px(335f);
    }

    @Override
    public int getHeight2() {
        return RecyclerView.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }


    @Override
    public int getLayoutId() {
        return R.layout.user_dialog_vip_upgrade_layout;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonReturnRewardDialogStyle;
    }

    @Override
    public void initView(View view) {


        adapter = new VipPrivilegeAdapter(vipUpdateBean.getVipPrivileges(), true);
        // The lambda's adapter parameter shadows the field, hence this.adapter. The click only
        // moves the adapter's selected position.
        adapter.setOnItemClickListener((adapter, itemView, position) -> this.adapter.setSelectedPosition(position));
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        recyclerView.setAdapter(adapter);


        titleTv.setText(String.format(Locale.getDefault(), getResources().getString(R.string.get_tequan), vipUpdateBean.getVipGrade()));
    }

    @OnClick({R2.id.dismiss_tv, R2.id.close_img})
    public void onClick(View view) {
        // @OnClick uses R2 ids, while this check compares R ids, the same ones the binding class
        // wires. Any other view is ignored.
        if (view.getId() == R.id.dismiss_tv || view.getId() == R.id.close_img) {
            dismiss();
        }
    }
}
