/*
 * Shows the days of a sign-in cycle, each as one of two row layouts chosen by its day number. Days
 * below 7 use the single-reward layout; day 7 and later use the last-day layout, which has up to
 * three reward slots. convert dispatches on the view type to one of two binders. Each binder fills
 * the day label, reward images and remarks, then styles the row from awardStatus and curDay. While
 * binding, a row with awardStatus 0 and curDay 1 writes its data index into selectedPosition, so
 * getSelectedPosition reflects only rows that have already been bound.
 */
package com.yz.live.basicres.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.entity.UserSignInInfosBean;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 日常签到
 */
public class SignInAdapter extends BaseDelegateMultiAdapter<UserSignInInfosBean, BaseViewHolder> {

    /**
     * View-type keys: the delegate returns one of them for each position, and the constructor maps
     * each to its layout.
     */
    public static final int TYPE_SIGN_IN = 11;
    public static final int TYPE_SIGN_IN_LAST = 22;
    /**
     * -1 means no current-day row has been bound yet. Only the two binders assign it, and nothing
     * here resets it to -1.
     */
    public int selectedPosition = -1;

    public SignInAdapter(@Nullable List<UserSignInInfosBean> data) {
        super(data);
        setMultiTypeDelegate(new BaseMultiTypeDelegate<UserSignInInfosBean>() {
            @Override
            public int getItemType(@NotNull List<? extends UserSignInInfosBean> data, int position) {
                // Example: signInDays 6 gives TYPE_SIGN_IN; signInDays 7 or more gives
                // TYPE_SIGN_IN_LAST.
                return data.get(position).getSignInDays() < 7 ? TYPE_SIGN_IN : TYPE_SIGN_IN_LAST;
            }
        });
        //根据不同的type，跳转到不同的layout
        getMultiTypeDelegate()
                .addItemType(TYPE_SIGN_IN, R.layout.common_item_sign_in)
                .addItemType(TYPE_SIGN_IN_LAST, R.layout.common_item_sign_in_last);
    }

    /**
     * Binds a last-day row: rewards from signInAwardList fill the three image and count slots in
     * list order, and slots beyond the list size are not written.
     */
    private void convertLastSignInItem(BaseViewHolder helper, UserSignInInfosBean item) {

        View boxView = helper.getView(R.id.cl_box);
        ImageView giftOneView = helper.getView(R.id.iv_gift_one);
        ImageView giftTwoView = helper.getView(R.id.iv_gift_two);
        ImageView giftThreeView = helper.getView(R.id.iv_gift_three);
        TextView goldCountOneView = helper.getView(R.id.tv_count_one);
        TextView goldCountTwoView = helper.getView(R.id.tv_count_two);
        TextView goldCountThreeView = helper.getView(R.id.tv_count_three);
        View receiveView = helper.getView(R.id.tv_receive);
        ImageView badgeView = helper.getView(R.id.iv_badge);
        TextView dayView = helper.getView(R.id.tv_day);
        Group groupCount = helper.getView(R.id.group_count);
        List<UserSignInInfosBean.SignInAwardListBean> giftList
                = item.getSignInAwardList();
        int giftCount = giftList.size();
        // With no rewards, the day label and status styling are skipped too, because they come
        // after this return.
        if (giftCount == 0) {
            return;
        }
        // The day label is the R.string.di text, then the day number, then the R.string.di_day
        // text; day 7, for example, puts "7" between the two strings.
        dayView.setText(String.format(Locale.getDefault(),
                getContext().getString(R.string.di)+"%d"+getContext().getString(R.string.di_day),
                item.getSignInDays()));
        UserSignInInfosBean.SignInAwardListBean giftOne = giftList.get(0);

        GlideApp.with(giftOneView.getContext())
                .load(giftOne.getAwardImage())
                .into(giftOneView);
        goldCountOneView.setText(giftOne.getRemark());
        // giftCount 2 fills slots one and two; 3 or more fills all three, and entries after the
        // third are ignored.
        if (giftCount > 1) {
            UserSignInInfosBean.SignInAwardListBean giftTwo = giftList.get(1);
            GlideApp.with(giftTwoView.getContext())
                    .load(giftTwo.getAwardImage())
                    .into(giftTwoView);
            goldCountTwoView.setText(giftTwo.getRemark());
        }
        if (giftCount > 2) {
            UserSignInInfosBean.SignInAwardListBean giftThree
                    = giftList.get(2);

            GlideApp.with(giftThreeView.getContext())
                    .load(giftThree.getAwardImage())
                    .into(giftThreeView);
            goldCountThreeView.setText(giftThree.getRemark());
        }

        //0签到1领取 awardStatus ------------------------------------------------------
        if (item.getAwardStatus() == 0) {
            //是否是已经签到的最后一个item
            if (item.getCurDay() == 1) {
                // The current day stores its data index (adapter position minus header rows) and
                // gets the highlighted border, the enabled badge and dark day text, with reward
                // counts shown.
                selectedPosition = helper.getAdapterPosition() - this.getHeaderLayoutCount();
                boxView.setBackgroundResource(R.drawable.common_shape_stroke_ffec00_1dp_corner_4dp);
                badgeView.setImageResource(R.mipmap.ic_receive_reward_badge_enable);
                dayView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_1e1e1e));
                receiveView.setVisibility(View.GONE);
                groupCount.setVisibility(View.VISIBLE);
            } else {
                // Other days with awardStatus 0 get the grey box and the disabled badge but still
                // show their reward counts.
                boxView.setBackgroundResource(R.drawable.common_shape_f1f1f1_corner_4dp);
                dayView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_606060));
                badgeView.setImageResource(R.mipmap.ic_receive_reward_badge_disable);
                receiveView.setVisibility(View.GONE);
                groupCount.setVisibility(View.VISIBLE);
            }
        } else {
            // A non-zero awardStatus shows the receive view in place of the count group, with the
            // grey box and the disabled badge.
            dayView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_606060));
            badgeView.setImageResource(R.mipmap.ic_receive_reward_badge_disable);
            boxView.setBackgroundResource(R.drawable.common_shape_f1f1f1_corner_4dp);

            receiveView.setVisibility(View.VISIBLE);
            groupCount.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a regular day row from the first reward only; the award list must hold at least one
     * entry, since get(0) runs before anything else.
     */
    private void convertSignInItem(BaseViewHolder helper, UserSignInInfosBean item) {
        UserSignInInfosBean.SignInAwardListBean gift = item.getSignInAwardList().get(0);
        View boxView = helper.getView(R.id.cl_box);
        View receiveView = helper.getView(R.id.tv_receive);
        ImageView giftView = helper.getView(R.id.iv_gift);
        ImageView badgeView = helper.getView(R.id.iv_badge);
        TextView dayView = helper.getView(R.id.tv_day);
        dayView.setText(String.format(Locale.getDefault(),
                getContext().getString(R.string.di)+"%d"+getContext().getString(R.string.di_day),
                item.getSignInDays()));

        GlideApp.with(giftView.getContext())
                .load(gift.getAwardImage())
                .into(giftView);
        TextView goldCountView = helper.getView(R.id.tv_count);
        goldCountView.setText(gift.getRemark());
        //0签到1领取 awardStatus ------------------------------------------------------
        if (item.getAwardStatus() == 0) {
            //是否是已经签到的最后一个item
            if (item.getCurDay() == 1) {
                // Same current-day rule as the last-day binder: a current-day row of either type
                // sets selectedPosition, and the last such row bound wins.
                selectedPosition = helper.getAdapterPosition() - this.getHeaderLayoutCount();
                badgeView.setImageResource(R.mipmap.ic_receive_reward_badge_enable);
                dayView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_1e1e1e));
                boxView.setBackgroundResource(R.drawable.common_shape_stroke_ffec00_1dp_corner_4dp);
                receiveView.setVisibility(View.GONE);
                goldCountView.setVisibility(View.VISIBLE);
                // The count text is dark in every branch; only its visibility depends on
                // awardStatus.
                goldCountView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_1e1e1e));
            } else {
                dayView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_606060));
                badgeView.setImageResource(R.mipmap.ic_receive_reward_badge_disable);
                boxView.setBackgroundResource(R.drawable.common_shape_f1f1f1_corner_4dp);
                receiveView.setVisibility(View.GONE);
                goldCountView.setVisibility(View.VISIBLE);
                goldCountView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_1e1e1e));
            }
        } else {
            dayView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_606060));
            badgeView.setImageResource(R.mipmap.ic_receive_reward_badge_disable);
            boxView.setBackgroundResource(R.drawable.common_shape_f1f1f1_corner_4dp);

            receiveView.setVisibility(View.VISIBLE);
            goldCountView.setVisibility(View.GONE);
            goldCountView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_1e1e1e));
        }

    }

    @Override
    public void convert(BaseViewHolder helper, UserSignInInfosBean item) {
        // Dispatches on the type the delegate assigned; any other type leaves the row unbound.
        switch (helper.getItemViewType()) {
            case TYPE_SIGN_IN:
                convertSignInItem(helper, item);
                break;
            case TYPE_SIGN_IN_LAST:
                convertLastSignInItem(helper, item);
                break;
            default:
        }
    }

    /**
     * Returns -1 until convert has bound a row with awardStatus 0 and curDay 1.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
