/*
 * Shows a first-charge dialog with three price tiers as tabs, a description line and a horizontal
 * list of four reward items whose counts follow the chosen tier. The field selectedIndex is shared
 * state: tab clicks change it through selectTab, and updateTabs then restyles the tabs, rewrites
 * the description and pushes the index into ChargeAdapter so each row shows that tier's column.
 * initView must run before any tab click, because updateTabs calls the adapter it creates. The
 * action button closes the dialog and routes to the coin recharge page with the chosen tier's
 * amount and coin total.
 */
package com.yz.live.basicres.bussiness;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.R;
import com.yz.live.basicres.R2;
import com.yz.live.basicres.utils.HorizontalDecoration;

import java.util.List;
import java.util.Locale;

/**
 * 首充dialog
 */
public class FirstChargeDialogFragment extends BaseDialogFragmentV2 {
    public static final String TAG = "FirstChargeDialogFragment";

    /**
     * Index into every parallel array below and into tabs; clicks only ever set it to 0, 1 or 2.
     */
    public int selectedIndex = 0;
    /**
     * Order matches the tabs list (tab_9, tab_50, tab_298), so index i names the same tier in
     * every array.
     */
    public final int[] chargeAmounts = {9, 50, 298};
    /**
     * Bonus coins added to amount * 100 in navigateToRecharge; for each tier the sum equals
     * tabPrices[i][0], e.g. 9 * 100 + 100 = 1000.
     */
    public final int[] coinAmounts = {100, 600, 3200};
    @BindView(R2.id.tv_desc)
    public TextView tvDesc;
    @BindViews({R2.id.tab_9, R2.id.tab_50, R2.id.tab_298})
    public List<TextView> tabs;
    @BindView(R2.id.rv)
    public RecyclerView rv;
    public ChargeAdapter adapter;

    public final String[] tabTitles = {"超值礼包", "尊享礼包", "奢华礼包"};
    /**
     * Per tier, the first entry times 100 is the coin figure shown in tvDesc and the second fills
     * the %d of the description format.
     */
    public final int[][] tabPrices = {
            {1000, 28},
            {5600, 68},
            {33000, 188}
    };

    /**
     * For index 1, amount is 50 and the coin extra is 50 * 100 + 600 = 5600, sent as a long beside
     * the string "50".
     */
    private void navigateToRecharge() {
        int amount = chargeAmounts[selectedIndex];

        ARouter.getInstance().build("/user/myCoins")
                .withString("key_recharge_num", String.valueOf(amount))
                .withLong("key_recharge_coins_num", amount * 100 + coinAmounts[selectedIndex])
                .withString("key_recharge_hint", "")
                .navigation(getContext());
    }

    /**
     * Takes no arguments, which matches the empty parseArguments.
     */
    public static FirstChargeDialogFragment newInstance() {
        return new FirstChargeDialogFragment();
    }


    @Override
    public void initView(View view) {
        // Splits the dialog width, less 76dp of spacing, into three equal item widths; with a
        // 1080px screen and 3x density, (864 - 228) / 3 = 212px.
        int itemWidth = (getWidth()- SizeUtils.dp2px(76)) / 3;
        rv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
         // The adapter must exist before updateTabs runs, since updateTabs ends by calling
         // setSelectedPosition on it.
         adapter =new  ChargeAdapter(itemWidth);
        rv.addItemDecoration(new HorizontalDecoration( SizeUtils.dp2px(10),  SizeUtils.dp2px(8)));
        rv.setAdapter(adapter);
        // True builds the tab label spans once; later calls only restyle.
        updateTabs(true);
    }

    @Override
    public void parseArguments(Bundle arguments) {
        
    }

    @Override
    public int getWidth() {
        // Multiplying before dividing keeps integer precision; a 1080px wide screen gives 1080 *
        // 300 / 375 = 864px.
        return  ScreenUtils.getScreenWidth() *300 / 375;
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_first_charge;
    }

    @Override
    public int getThemeStyle() {
        return R.style.LiveFirstChargeDialogStyle;
    }

    @OnClick({R2.id.tab_9, R2.id.tab_50, R2.id.tab_298,R2.id.iv_action,R2.id.iv_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_action) {
            // Dismisses first, then navigates using the tier selected at the moment of the click.
            dismissAllowingStateLoss();
            navigateToRecharge();
        }else if(id==R.id.iv_close){
            dismissAllowingStateLoss();
        }else  if (id == R.id.tab_9) {
            selectTab(0);
        } else if (id == R.id.tab_50) {
            selectTab(1);
        } else if (id == R.id.tab_298) {
            selectTab(2);
        }
    }
    /**
     * With isInit true it also writes each tab's label; on every call it sets background and text
     * color for selected versus unselected tabs, rebuilds the description for selectedIndex and
     * syncs the adapter.
     */
    private void updateTabs(boolean isInit) {
        int count = tabs.size();
        for (int i = 0; i < count; i++) {
            TextView tab = tabs.get(i);
            if (isInit) {
                // For i = 0 the label is "9元\n" followed by the tier title, and the size span
                // covers only the part after the newline.
                String amount = chargeAmounts[i] + "元\n";
                String fullText = amount + tabTitles[i];
                SpannableString span = new SpannableString(fullText);
                // 金额之后的礼包名称使用12dp字号
                span.setSpan(
                        new AbsoluteSizeSpan(12, true),
                        amount.length(),
                        fullText.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                );

                tab.setText(span);
            }
            // 设置背景
            tab.setBackgroundResource(i == selectedIndex ? R.drawable.sc_pic_light : R.drawable.sc_pic_dark1);

            // 设置文字颜色
            tab.setTextColor(Color.parseColor(i == selectedIndex ? "#CC0000" : "#9999020B"));

        }
        // 更新描述文本
        int[] priceData = tabPrices[selectedIndex];
        // Tier 0 gives 1000 * 100 = 100000; tier 2 gives 3300000, still within int range.
        String price = String.valueOf(priceData[0] * 100);
        String priceText = price + String.format(Locale.getDefault(), "椰币+价值%d元超值大礼包", priceData[1]);
        SpannableString span = new SpannableString(priceText);
        // Digits keep the view's own size, and everything after them is drawn at 11dp.
        span.setSpan(
                new AbsoluteSizeSpan(11, true),
                price.length(),
                priceText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        tvDesc.setText(span);
        // Only triggers a rebind when the index really changed; on init both are 0, so the first
        // bind already uses column 0.
        adapter.setSelectedPosition(selectedIndex);
    }
    private void selectTab(int index) {
        // Clicking the already selected tab does nothing, skipping a redraw.
        if (selectedIndex == index) return;

        selectedIndex = index;

        updateTabs(false);
    }
    /**
     * Shows a fixed list of four reward rows; each row's count text is taken from the column given
     * by selectedPosition.
     */
    public static class ChargeAdapter extends RecyclerView.Adapter<ChargeAdapter.ChargeViewHolder> {

        public final int[] images = {R.drawable.sc_ico_yecion,R.drawable.sc_ico_hi,R.drawable.sc_ico_one,R.drawable.sc_ico_fan};
        public final String[] titles = {"椰币", "免费打招呼", "第一次勋章", "扬帆起航座驾"};
        /**
         * Indexed as validities[row][tier]: four rows to match images and titles, three columns to
         * match the tiers.
         */
        public final String[][] validities = {{"x100000", "x560000", "x3300000"},{"永久", "永久", "永久"},{"3天", "5天", "7天"},{"3天", "5天", "7天"}};

        public final int itemWidth;
        /**
         * Column into validities; starts at 0, the same as the fragment's initial selection.
         */
        public int selectedPosition;

        public ChargeAdapter(int itemWidth) {
            this.itemWidth = itemWidth;
        }

        @Override
        public void onBindViewHolder(@NonNull ChargeViewHolder holder, int position) {

            ChargeViewHolder.getIcon(holder).setImageResource(images[position]);
            ChargeViewHolder.getTitleView(holder).setText(titles[position]);
            String[] propertyList = validities[position];
            TextView countView = ChargeViewHolder.getCountView(holder);
            // Row 2 with selectedPosition 1 shows "5天".
            countView.setText(propertyList[selectedPosition]);

        }

        @NonNull
        @Override
        public ChargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.common_item_first_charge, parent, false);

            return new ChargeViewHolder(view, itemWidth);
        }

        /**
         * notifyDataSetChanged rebinds all four rows so every count switches to the new column.
         */
        public void setSelectedPosition(int position) {
            if (selectedPosition != position) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // titles and validities must stay the same length as images, or binding indexes past
            // their end.
            return images.length;
        }

        public static class ChargeViewHolder extends RecyclerView.ViewHolder {

            public final ImageView icon;
            public final TextView titleView;
            public final TextView countView;

            public ChargeViewHolder(@NonNull View itemView, int itemWidth) {
                super(itemView);

                // Inflating with the parent and attachToRoot false gives the item layout params
                // from the parent, so params is not null here.
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = itemWidth;
                // Keeps a 75:86 aspect ratio; a width of 212 gives a height of 212 * 86 / 75 =
                // 243.
                params.height = itemWidth * 86 / 75;
                itemView.setLayoutParams(params);

                icon = itemView.findViewById(R.id.iv_pic);
                titleView = itemView.findViewById(R.id.tv_title);
                countView = itemView.findViewById(R.id.tv_count);
            }

            /**
             * Static accessors over the holder's public fields, used by onBindViewHolder.
             */
            public static ImageView getIcon(ChargeViewHolder holder) {
                return holder.icon;
            }

            public static TextView getTitleView(ChargeViewHolder holder) {
                return holder.titleView;
            }

            public static TextView getCountView(ChargeViewHolder holder) {
                return holder.countView;
            }
        }
    }
}
