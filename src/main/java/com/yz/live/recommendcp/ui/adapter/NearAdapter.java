/*
 * Adds a location line to the shared recommend card that shows a distance for close rooms and the
 * place name for far ones.
 */
package com.yz.live.recommendcp.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.bean.NearRoomBean;

import java.util.Locale;

public class NearAdapter extends RecommendListAdapter<NearRoomBean> {

    public NearAdapter() {
        super(R.layout.recommend_item_near);
    }

    @Override
    public void convert(BaseViewHolder holder, NearRoomBean item) {
        // The parent first fills tv_location with the truncated position; the code below always
        // replaces it.
        super.convert(holder, item);
        // Past 500000 the full position text is shown, not truncated, and an empty result hides
        // the line.
        String position = item.getDistance() > 500_000 ? item.getPosition() : formatDistance(item.getDistance());
        if (TextUtils.isEmpty(position))
            holder.setGone(R.id.tv_location, true);
        else {
            holder.setGone(R.id.tv_location, false)
                    .setText(R.id.tv_location, position);
        }
    }

    private String formatDistance(double distance) {
        String position;
        if (distance < 3000) {
            position = "<3km";
        } else if (distance > 100000) {
            position = ">100km";
        } else {
            // Values are treated as metres, so 4500 gives "4.50km"; the default locale decides the
            // decimal separator.
            position = String.format(Locale.getDefault(), "%.2f", distance / 1000) + "km";
        }
        return position;
    }
}
