/*
 * Binds gift entries into a grid using two row layouts, chosen per item by its naming flag: plain
 * gift cells, and naming cells whose title rotates through a vertical scroll. convert fills the
 * name, price, image, corner tip and selection stroke; for naming rows it hands the title to
 * bindNamingItem, which feeds a VSAdapter. Level-up configuration from LevelUpUtils overrides both
 * the image and the corner tip. lightTheme picks text colours and hidePrice blanks price text. The
 * hosting fragment toggles selection on the items and either rebinds rows or patches their views
 * directly.
 */
package com.dalmelia.ui.gift;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.LevelUpConfigBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.utils.LevelUpUtils;
import com.yz.live.basicres.utils.ShapeUtils;
import com.yz.live.basicres.widget.SimpleAdapter;
import com.yz.live.basicres.widget.VerticalScrollLayout;
import com.yz.live.cpservice.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GiftAdapter extends BaseDelegateMultiAdapter<GiftBean, BaseViewHolder> {

    /**
     * When true, names and prices use the white-based colour resources; otherwise they use the
     * darker ones.
     */
    public final boolean lightTheme;

    /**
     * When true, every entry's price text is set to an empty string.
     */
    public final boolean hidePrice;

    /**
     * Item types equal the value returned by getGiftNamingFlag, so flag 0 selects the plain gift
     * layout and flag 1 the naming layout.
     */
    public static final int TYPE_GIFT = 0;

    public static final int TYPE_NAMING = 1;

    /**
     * One gradient instance is shared by every row that shows the upgrade tip. It has a 4 dp
     * radius on the top-right and bottom-left corners only.
     */
    public GradientDrawable tipBackground = ShapeUtils.createCornerGradient(Color.parseColor("#1ACAF0"), Color.parseColor("#B800FF"),
            SizeUtils.dp2px(4), GradientDrawable.Orientation.LEFT_RIGHT, ShapeUtils.CORNER_TOP_RIGHT | ShapeUtils.CORNER_BOTTOM_LEFT);

    public GiftAdapter(boolean lightTheme, @Nullable List<GiftBean> data, boolean hidePrice) {
        super(data);
        this.lightTheme = lightTheme;
        this.hidePrice = hidePrice;

        setMultiTypeDelegate(new BaseMultiTypeDelegate<GiftBean>() {
            @Override
            public int getItemType(@NotNull List<? extends GiftBean> data, int position) {
                // The type is taken straight from the item, and only the two values registered
                // below have a layout.
                return data.get(position).getGiftNamingFlag();//0 普通礼物 1 冠名礼物
            }
        });

        getMultiTypeDelegate().addItemType(TYPE_GIFT, R.layout.live_item_fragment_gift)
                .addItemType(TYPE_NAMING, R.layout.live_item_fragment_gift_naming);

    }

    @Override
    public void convert(BaseViewHolder helper, GiftBean item) {
        // Name handling differs by type: naming rows set their title in bindNamingItem instead of
        // in tv_gift_name.
        int itemViewType = helper.getItemViewType();
        if(itemViewType == TYPE_GIFT) {
            helper.setTextColor(R.id.tv_gift_name, ContextCompat.getColor(getContext(), lightTheme ? R.color.common_color_white : R.color.common_color_1e1e1e));
            // Ids -100 and -101 are fixed entries whose name, price text and image are set here
            // rather than read from the item.
            if (item.getId() == -100) {
                helper.setText(R.id.tv_gift_name, "发红包");
            } else if (item.getId() == -101) {
                helper.setText(R.id.tv_gift_name, "一键闯关");
            } else {
                helper.setText(R.id.tv_gift_name, item.getGiftName());
            }
        } else if(itemViewType == TYPE_NAMING) {
            bindNamingItem(helper, item);
        }

        // config is non-null for gifts that can level up. The first element of its adjacent
        // details, held as nextLevelConfig, supplies both the image and the upgrade tip.
        LevelUpConfigBean config = LevelUpUtils.getLevelUpConfig2(item.getId());
        LevelUpConfigBean.LevelUpDetail nextLevelConfig = null;
        if (config != null){
            nextLevelConfig = LevelUpUtils.getAdjacentDetails(config)[0];
        }
        if (item.getId() == -100) {
            helper.setText(R.id.tv_price, "攒人气");
            GlideApp.with(getContext())
                    .load("https://assets.example/static/reg_envelope.png")
                    .into((ImageView) helper.getView(R.id.iv_pic));

        } else if (item.getId() == -101){
            // 一键闯关
            helper.setText(R.id.tv_price,hidePrice?"":"");
            GlideApp.with(getContext())
                    .load("http://assets.example/idCardPath/665e3c44-4253-4c10-bf7e-b93ec223f569.png")
                    .into((ImageView) helper.getView(R.id.iv_pic));
        } else if (config != null){
            // A positive discount price replaces the list price: discount 80 with price 100 shows
            // 80 followed by the unit.
            if (item.getDiscountPrice() > 0) {
                helper.setText(R.id.tv_price, hidePrice?"":(item.getDiscountPrice() + "椰币"));
            } else {
                helper.setText(R.id.tv_price, hidePrice?"":(item.getGiftPrice() + "椰币"));
            }
            GlideApp.with(getContext())
                    .load(nextLevelConfig.getGiftImage())
                    .into((ImageView) helper.getView(R.id.iv_pic));
            LogUtils.d("detail.getGiftImage()   "+nextLevelConfig.getGiftImage());

        } else {
            if (item.getDiscountPrice() > 0) {
                helper.setText(R.id.tv_price, hidePrice?"":(item.getDiscountPrice() + "椰币"));
            } else {
                helper.setText(R.id.tv_price, hidePrice?"":(item.getGiftPrice() + "椰币"));
            }
            GlideApp.with(getContext())
                    .load(item.getGiftImage())
                    .into((ImageView) helper.getView(R.id.iv_pic));
            LogUtils.d("item.getGiftImage()   "+item.getGiftImage());

        }

        helper.setTextColor(R.id.tv_price, ContextCompat.getColor(getContext(), lightTheme ? R.color.common_color_60_ffffff : R.color.common_color_60_999999));
        View ivPic = helper.getView(R.id.iv_pic);
        // The fragment's pulse animation scales iv_pic, so a recycled holder is reset to 1 to
        // avoid showing a leftover scale.
        ivPic.setScaleX(1);
        ivPic.setScaleY(1);

        // The upgrade tip takes precedence over any corner mark.
        if (nextLevelConfig != null){
            helper.setGone(R.id.tv_gift_tip, false);
            helper.getView(R.id.tv_gift_tip).setBackground(tipBackground);
            helper.setGone(R.id.tv_gift_tip_right, true);
            helper.setText(R.id.tv_gift_tip, "升级");
        } else if (!TextUtils.isEmpty(item.getCornerMark())) {
            // Styles 1, 2 and 4 show the left tip, each with its own background. Style 3 shows
            // only the right tip, prefixed with a multiplication sign, so mark "5" becomes "×5".
            // Any other style hides both tips.
            switch (item.getCornerMarkStyle()) {
                case 1:
                    helper.setGone(R.id.tv_gift_tip, false);
                    helper.getView(R.id.tv_gift_tip).setBackgroundResource(R.drawable.common_shape_gift_tip1);
                    helper.setGone(R.id.tv_gift_tip_right, true);
                    helper.setText(R.id.tv_gift_tip, item.getCornerMark());
                    break;
                case 2:
                    helper.setGone(R.id.tv_gift_tip, false);
                    helper.getView(R.id.tv_gift_tip).setBackgroundResource(R.drawable.common_shape_gift_tip2);
                    helper.setGone(R.id.tv_gift_tip_right, true);
                    helper.setText(R.id.tv_gift_tip, item.getCornerMark());
                    break;
                case 3:
                    helper.setGone(R.id.tv_gift_tip, true);
                    helper.setGone(R.id.tv_gift_tip_right, false);
                    helper.setText(R.id.tv_gift_tip_right, "×" + item.getCornerMark());
                    break;
                case 4:
                    helper.setGone(R.id.tv_gift_tip, false);
                    helper.getView(R.id.tv_gift_tip).setBackgroundResource(R.drawable.common_shape_gift_tip3);
                    helper.setGone(R.id.tv_gift_tip_right, true);
                    helper.setText(R.id.tv_gift_tip, item.getCornerMark());
                    break;
                default:
                    helper.setGone(R.id.tv_gift_tip, true);
                    helper.setGone(R.id.tv_gift_tip_right, true);
                    break;
            }
        } else {
            helper.setGone(R.id.tv_gift_tip, true);
            helper.setGone(R.id.tv_gift_tip_right, true);
        }

        // The stroke is hidden unless the item is selected; the fragment also patches this view
        // directly without a rebind.
        helper.setGone(R.id.view_stroke_selected, !item.isSelected());
    }

    /**
     * Builds the two-line title list for naming rows: first the naming text, then the gift name.
     * Ids -100 and -101 use the same fixed labels as convert.
     */
    private void bindNamingItem(BaseViewHolder helper, GiftBean item){
        GlideApp.with(getContext())
                .load(item.getGiftNamingActorHeaderImageOriginal())
                .error(R.mipmap.ic_default_header)
                .into((ImageView) helper.getView(R.id.iv_naming_avatar));

        VerticalScrollLayout vsLayout = helper.getView(R.id.vs_layout);
        final String giftName;
        if (item.getId() == -100) {
            giftName = "发红包";
        } else if (item.getId() == -101) {
            giftName = "一键闯关";
        } else {
            giftName = item.getGiftName();
        }

        List<String> dataList = new ArrayList<>();
        String giftNaming = item.getGiftNaming();
        String firstItem;
        if (TextUtils.isEmpty(giftNaming)){
            firstItem = "冠名";
        } else {
            // For example, "ABCDEFG" becomes "ABCDE" followed by the suffix, while empty or null
            // naming yields the suffix alone.
            if (giftNaming.length() > 5){ //最多取5个字
                firstItem = giftNaming.substring(0, 5) + "冠名";
            } else {
                firstItem = giftNaming + "冠名";
            }
        }
        dataList.add(firstItem);
        dataList.add(giftName);
        // A recycled row already holds a VSAdapter, so only its data is replaced; that adapter
        // keeps the lightTheme it was created with.
        SimpleAdapter adapter = vsLayout.getAdapter();
        if (adapter == null){
            vsLayout.setAdapter(new VSAdapter(lightTheme, dataList));
        } else {
            adapter.setData(dataList);
        }
    }

    /**
     * Text-only adapter for the naming scroll. It is constructed only from bindNamingItem and
     * inflates a fresh TextView for each position.
     */
    public static class VSAdapter extends SimpleAdapter<String>{

        public final boolean lightTheme;

        private VSAdapter(boolean lightTheme, List<String> data) {
            super(data);
            this.lightTheme = lightTheme;
        }

        @Override
        public View getView(ViewGroup parent, int position, String item) {
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_text_gift_naming, parent, false);
            tv.setTextColor(ContextCompat.getColor(parent.getContext(), lightTheme ? R.color.common_color_white : R.color.common_color_1e1e1e));
            tv.setText(item);
            return tv;
        }
    }
}
