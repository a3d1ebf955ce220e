/*
 * Binds the fans club cards the user belongs to. Each row shows the club card, intimacy progress
 * toward the next level, expiry, a next-privilege hint and the owner's avatar with a live badge. A
 * manage mode flag switches each row's action button between renewal and delete, and taps on that
 * button go to the child-click listener.
 */
package com.yz.live.usercp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.MyFansClubDataResponseBean;
import com.yz.live.basicres.utils.RxTextTool;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.basicres.widget.fansclub.FansClubView;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.usercp.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyFansClubAdapter extends BaseQuickAdapter<MyFansClubDataResponseBean.CorpsBean, BaseViewHolder> {

    public boolean manageMode;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public MyFansClubAdapter() {
        super(R.layout.user_fans_club_item);
        addChildClickViewIds(R.id.tv_renewal);
    }

    /**
     * Rebinds every row so each action label changes at once.
     */
    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        notifyDataSetChanged();
    }

    public boolean isManageMode() {
        return manageMode;
    }

    @Override
    public void convert(BaseViewHolder helper, MyFansClubDataResponseBean.CorpsBean item) {
        // The expiry line places the date between the youxiaoqi and daoqi strings. Progress reads
        // total over next, e.g. 120/500, and the bar below uses the same two values as its fill
        // and maximum.
        helper.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_level, "LV." + item.getCardLevel())
                .setText(R.id.tv_expire, helper.getView(R.id.tv_expire).getResources().getString(R.string.youxiaoqi) + item.getExpireDate() + helper.getView(R.id.tv_expire).getResources().getString(R.string.daoqi))
                .setText(R.id.tv_progress, item.getTotalIntimacyValue() + "/" + item.getNextIntimacyValue())
                .setText(R.id.tv_renewal, manageMode ? R.string.user_delete : R.string.user_renewal)
                .setGone(R.id.live_img, !item.isLiveStatus());

        ((FansClubView) helper.getView(R.id.iv_bg)).updateCard(item.getCardLevel(), item.getGroupName(), true);

        ProgressView progress_bar = helper.getView(R.id.progress_bar);
        progress_bar.setMaxProgress(item.getNextIntimacyValue());
        progress_bar.setProgress(item.getTotalIntimacyValue());

        TextView textView = helper.getView(R.id.tv_level_value);
        // The hint is update_lv, then the next privilege level, then unlock. The privilege
        // description is appended as a separate segment, and the color call after it applies to
        // that description.
        RxTextTool.newBuilder(textView.getContext().getResources().getString(R.string.update_lv) + item.getNextPrivilegeLevel() + textView.getContext().getString(R.string.unlock))
                .append((CharSequence) item.getNextPrivilegeDesc())
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.common_color_ff5271))
                .applyTo(textView);

        //设置用户头像
        ImageView iv_avatar = (ImageView) helper.getView(R.id.riv_avatar);
        ImageView iv_live = (ImageView) helper.getView(R.id.live_img);
        // The live badge image depends on the UI language; its visibility was already set from
        // live status above.
        iv_live.setImageResource(LanguageUtil.isChinese() ? R.mipmap.live_guard_living : R.mipmap.live_guard_living_en);
        GlideApp.with(iv_avatar)
                .load(item.getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .into(iv_avatar);
    }
}
