/*
 * Shows a dialog with a title chosen by a type code, a tips line, and a horizontal list of awards,
 * each an image loaded by URL with a count label. newInstance stores the awards, tips and type in
 * the argument Bundle under the keys that parseArguments reads back. initView uses the fields
 * parseArguments fills, so parseArguments must run first. AwardBean is Parcelable so the list can
 * travel in the Bundle, and ReceiveAwardAdapter binds each bean to a row.
 */
package com.yz.live.basicres.widget;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAwardDialogFragment extends BaseDialogFragmentV2 {
    public ArrayList<AwardBean> awards;
    public String text;
    public int type;
    public HorizontalRecycler recyclerView;

    public static ReceiveAwardDialogFragment newInstance(ArrayList<AwardBean> awards,int type) {
        return newInstance(awards,null,type);
    }

    /**
     * tips may be null; initView then sets a null text on the tips view.
     */
    public static ReceiveAwardDialogFragment newInstance(ArrayList<AwardBean> awards,String tips,int type) {
        Bundle args = new Bundle();

        ReceiveAwardDialogFragment fragment = new ReceiveAwardDialogFragment();
        args.putParcelableArrayList("parcelable_list", awards);
        args.putString("text",tips);
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getWidth() {
        // 343/375 of the screen width, multiplied first to keep integer precision. Example: 1080
        // px gives 343 × 1080 / 375 = 987 after truncation.
        return 343 * ScreenUtils.getScreenWidth() / 375;
    }

    @Override
    public int getHeight2() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public int getThemeStyle() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_receive_award;
    }

    @Override
    public void parseArguments(Bundle arguments) {
        // The key matches the one newInstance writes.
        awards = arguments.getParcelableArrayList("parcelable_list");
        text = arguments.getString("text");
        type = arguments.getInt("type");
    }

    private void bindAdapter(List<AwardBean> items) {
        ReceiveAwardAdapter adapter = new ReceiveAwardAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(View rootView) {
        // The confirm and close buttons share this listener; dismissAllowingStateLoss does not
        // throw if the fragment's state has already been saved.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        };
        TextView tvTips = rootView.findViewById(R.id.tv_tips);
        tvTips.setText(text);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        TextView titleTv = rootView.findViewById(R.id.title_tv);
        TextView tvTitleHint = rootView.findViewById(R.id.tv_title_hint);

        String hint = getString(R.string.task_achievement_hint);

        String title;
        // Codes -1, 1 and 2 use string resources, 11 and 12 fixed titles, and any other code
        // leaves the title empty.
        switch (type){
            case -1:
                title = getString(R.string.task_treasure);
                break;
            case 1:
                title = getString(R.string.task_daily);
                break;
            case 2:
                title = getString(R.string.task_achievement);
                break;
            case 11:
                title = "银宝箱";
                break;
            case 12:
                title = "金宝箱";
                break;
            default:
                title = "";
        }
        titleTv.setText(title);

        // The hint line is the same resource for every type.
        tvTitleHint.setText(hint);

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.iv_close).setOnClickListener(onClickListener);

        // Runs after recyclerView is assigned above, which bindAdapter needs.
        bindAdapter(awards);
    }

    public static class AwardBean implements Parcelable {
        public String imageUrl;
        public String countText;

        public AwardBean(String imageUrl, String countText) {
            this.imageUrl = imageUrl;
            this.countText = countText;
        }

        public String getCountText() {
            return countText;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The read constructor takes the two strings in this same order; changing one order
            // without the other swaps the fields.
            dest.writeString(this.imageUrl);
            dest.writeString(this.countText);
        }

        public AwardBean(Parcel in) {
            this.imageUrl = in.readString();
            this.countText = in.readString();
        }

        /**
         * Parcelable requires this public static CREATOR field to rebuild beans, for example in
         * getParcelableArrayList.
         */
        public static final Creator<AwardBean> CREATOR = new Creator<AwardBean>() {
            @Override
            public AwardBean createFromParcel(Parcel source) {
                return new AwardBean(source);
            }

            @Override
            public AwardBean[] newArray(int size) {
                return new AwardBean[size];
            }
        };
    }

    public static class ReceiveAwardAdapter extends BaseQuickAdapter<AwardBean, BaseViewHolder> {

        /**
         * Private, so only code inside this dialog builds the adapter.
         */
        private ReceiveAwardAdapter(@Nullable List<AwardBean> data) {
            super(R.layout.common_item_receive_award, data);
        }

        @Override
        public void convert(BaseViewHolder helper, AwardBean item) {
            // Glide loads the image asynchronously into the row's image view; the count text is
            // set at once.
            GlideApp.with(getContext())
                    .load(item.getImageUrl())
                    .into((ImageView) helper.getView(R.id.iv_reward));
            helper.setText(R.id.tv_count,item.getCountText());
        }
    }
}
