/*
 * Lists the user level ladder. Levels the current user has reached get a lit icon and a darker
 * title, and all other levels are grayed.
 */
package com.yz.live.usercp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.usercp.R;
import com.yz.live.usercp.bean.MyLevelBean;

import java.util.List;
import java.util.Locale;

public class MyLevelAdapter extends BaseQuickAdapter<MyLevelBean, BaseViewHolder> {

    /**
     * Read once when the adapter is built, so later level changes are not reflected by this
     * instance.
     */
    public final int myLevel = YzUserManager.getUserLevel();

    public MyLevelAdapter(@Nullable List<MyLevelBean> data) {
        super(R.layout.user_my_level_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MyLevelBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        int level = FormatUtils.parseIntOrZero(item.getLevel());
        // With myLevel 5, an item of level 5 gets the light icon and a 606060 title, while level 7
        // gets the gray icon and 999999. A level that does not parse counts as 0.
        String url = myLevel >= level ? item.getIconLightUrl() : item.getIconGrayUrl();
        GlideApp.with(getContext())
                .load(url)
                .into(iv_icon);
        String currentLevel = String.format(Locale.getDefault(), getContext().getString(R.string.task_user_level), level);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_level, currentLevel)
                .setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), myLevel >= level ?
                        R.color.common_color_606060 : R.color.common_color_999999));
    }
}
