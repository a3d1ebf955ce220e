/*
 * Shows a user's medals as a mixed list: type 1 rows show one medal with its icon, name, expiry
 * text and an in-use switch, and type 2 rows show a section title. Flipping a switch writes the
 * new state into the bound item and hands that item to the registered ChangeUseListener. The mode
 * given at construction decides whether the rename button can appear. Taps on that button are
 * reported through the adapter's child-click mechanism.
 */
package com.yz.live.discovercp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.yz.live.basicres.GlideApp;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.bean.EquipResponseBean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * 用户勋章
 */
public class EquipMedalAdapter extends BaseMultiItemQuickAdapter<EquipResponseBean.EquipBean, BaseViewHolder> {
    /**
     * Only mode 1 lets the rename button show, and then only for medals whose equip scope is 1.
     */
    public int mode;

    public EquipMedalAdapter(int mode) {
        super(new ArrayList<>());
        this.mode = mode;
        // Each item's own item type picks the layout, so the data list must use exactly 1 for
        // medal rows and 2 for title rows.
        addItemType(1, R.layout.discover_item_equip_medal);
        addItemType(2, R.layout.discover_item_equip_medal_title);
        addChildClickViewIds(R.id.tv_change_medal_name);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, EquipResponseBean.EquipBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                GlideApp.with(getContext()).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.iv_equip_pic));
                // A user-defined name, when non-empty, is appended in parentheses, so "Star" with
                // custom name "Mine" shows "Star(Mine)".
                helper.setText(R.id.tv_equip_name, item.getEquipName() + (TextUtils.isEmpty(item.getUserDefineEquipName()) ?
                        "" : ("(" + item.getUserDefineEquipName() + ")")));
                helper.setText(R.id.tv_equip_describe, formatEndTime(item.getEndTime()));
                SwitchButton sbUsing = helper.getView(R.id.sb_using);
                // The state is set without firing events because a recycled switch still carries
                // the listener of the item it showed before, and firing it would rewrite that old
                // item's in-use flag.
                if (item.isInUse()) {
                    sbUsing.setCheckedNoEvent(true);
                } else {
                    sbUsing.setCheckedNoEvent(false);
                }
                // The button is hidden unless mode is 1 and the scope is exactly 1; a null scope
                // counts as not 1, which avoids unboxing null.
                helper.setGone(R.id.tv_change_medal_name, !(mode == 1 && item.getEquipScope() != null && item.getEquipScope() == 1));
                // The item is updated only when a listener is registered, so with no listener a
                // toggle changes the switch but leaves the data unchanged.
                sbUsing.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (changeUseListener != null) {
                        item.setInUse(isChecked);
                        changeUseListener.change(item);
                    }
                });
                break;
            case 2:
                helper.setText(R.id.tv_title, item.getTitle());
                break;
        }
    }

    /**
     * Gets the expiry line by subtracting the current time from the parsed end time: a null end
     * time or more than the threshold remaining returns the time1 string, and otherwise the raw
     * end string is followed by the daoqi string.
     */
    private String formatEndTime(String endTimeStr) {
        if (endTimeStr == null) return getContext().getResources().getString(R.string.time1);
        long expired = TimeUtils.string2Millis(endTimeStr) - System.currentTimeMillis();
        // The int product 24*60*60*1000 is 86,400,000, and multiplying by 1000L widens it to long,
        // giving 86,400,000,000 ms, which is 1000 days.
        if (expired > 24 * 60 * 60 * 1000 * 1000L) {
            return getContext().getResources().getString(R.string.time1);
        } else {
            return endTimeStr + getContext().getResources().getString(R.string.daoqi);
        }
    }

    public ChangeUseListener changeUseListener;

    public void setChangeUseListener(ChangeUseListener changeUseListener) {
        this.changeUseListener = changeUseListener;
    }

    public interface ChangeUseListener {
        void change(EquipResponseBean.EquipBean item);
    }
}
