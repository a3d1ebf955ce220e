/*
 * Centered dialog, fixed at 260 by 294 dp, that shows three figures passed in its arguments:
 * coins, a time formatted by LiveTimeUtils, and a fan count. The values arrive in the Bundle under
 * the three KEY_ constants. parseArguments reads them into fields, and initView writes them into
 * the text views.
 */
package com.yz.live.calrovex.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.utils.LiveTimeUtils;
import com.yz.live.calrovex.R;

public class LocChangeResultDialog extends BaseDialogFragmentV2 {

    /**
     * Callers must put coins and time as longs and fans_num as an int, to match the getters in
     * parseArguments. A long stored under fans_num is not read by getInt and yields 0.
     */
    public static final String KEY_COINS = "coins";
    public static final String KEY_TIME = "time";
    public static final String KEY_FANS_NUM = "fans_num";

    public TextView tvResultCoins;
    public TextView tvLmTimeDetail;
    public TextView tvAddFansDetail;
    public long coins;
    public long time;
    public long fansNum;

    /**
     * Bundle.getLong returns 0 for any missing key, so absent values show as zero. The fans come
     * as the bean's int.
     */
    @Override
    public void parseArguments(Bundle bundle) {
        coins = bundle.getLong(KEY_COINS);
        time = bundle.getLong(KEY_TIME);
        fansNum = bundle.getInt(KEY_FANS_NUM);
    }

    @Override
    public int getDialogHeight() {
        // dp2px converts the fixed dp size to pixels for the current screen density.
        return SizeUtils.dp2px(294.0f);
    }

    @Override
    public int getWidth() {
        return SizeUtils.dp2px(260.0f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_loc_change;
    }

    @Override
    public void initView(View contentView) {
        tvResultCoins = contentView.findViewById(R.id.tv_result_coins);
        tvLmTimeDetail = contentView.findViewById(R.id.tv_lm_time_detail);
        tvAddFansDetail = contentView.findViewById(R.id.tv_add_fans_detail);
        // The string resource is put in front of a %d pattern, so coins 120 shows as that text
        // followed by 120.
        tvResultCoins.setText(String.format(getResources().getString(R.string.shouhuo) + "%d", coins));
        tvLmTimeDetail.setText(LiveTimeUtils.formatDuration(time));
        // Concatenation turns the long into plain decimal text, so 5 becomes "5".
        tvAddFansDetail.setText(fansNum + "");
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
