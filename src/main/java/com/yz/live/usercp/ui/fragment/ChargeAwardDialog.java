/*
 * Shows a centered dialog that a back press or an outside touch cannot cancel, listing charge
 * awards. Tapping an item's select view requests that award from the server. On success the list
 * is replaced by the chosen gift's image and name. initView relies on parseArguments having
 * already filled awardList and activityId, since the adapter is built from the list and each
 * request sends the id. The close icon and the confirm text both simply dismiss.
 */
package com.yz.live.usercp.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.AwardResponse;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.widget.HorizontalRecycler;
import com.yz.live.usercp.R;

import java.util.List;

public class ChargeAwardDialog extends BaseDialogFragmentV2 {


    public String activityId;

    public List<AwardResponse.ChargeAward> awardList;

    public ImageView titleImage;

    public HorizontalRecycler recyclerView;

    public LinearLayout layoutGet;

    public ImageView giftImage;

    public TextView giftNameText;

    public TextView confirmText;

    public ImageView closeIcon;

    @Override
    public void applyWindowAttributes() {
        super.applyWindowAttributes();
        Dialog dialog = getDialog();
        // With back press and outside touches disabled, dismissal is left to the close icon and
        // the confirm text.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void parseArguments(Bundle args) {
        // The keys "id" and "parcelable_list" must match those the caller puts in the arguments
        // bundle; a missing list leaves awardList null.
        activityId = args.getString("id");
        awardList = args.getParcelableArrayList("parcelable_list");
    }

    @Override
    public int getWidth() {
        // Width is fixed at 294 dp converted to pixels, while height wraps the content.
        return SizeUtils.dp2px(294f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_dialog_charge_award_layout;
    }

    @Override
    public int getThemeStyle() {
        return R.style.selector_dialog;
    }

    @Override
    public void initView(View contentView) {
        titleImage = contentView.findViewById(R.id.img_title);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        layoutGet = contentView.findViewById(R.id.layout_get);
        giftImage = contentView.findViewById(R.id.img_gift);
        giftNameText = contentView.findViewById(R.id.tv_gift_name);
        confirmText = contentView.findViewById(R.id.tv_get);
        closeIcon = contentView.findViewById(R.id.iv_close);
        // One shared listener makes close and confirm behave the same.
        View.OnClickListener listener = v -> dismiss();
        closeIcon.setOnClickListener(listener);
        confirmText.setOnClickListener(listener);

        BaseQuickAdapter adapter = new GiftAdapter(awardList);
        // Only taps on an item's tv_select view arrive here, as GiftAdapter registers them, and
        // the position indexes awardList directly.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> requestAward(position));
        recyclerView.setAdapter(adapter);
    }

    private void requestAward(int position) {
        // The tapped award is captured so the success callback can show its image and title.
        final AwardResponse.ChargeAward award = awardList.get(position);
        // The response passes through RemoteTransformer and then a LifeCycleTransformer built from
        // this fragment's view before the observer gets it.
        ServiceFactory.createService(CommonApiService.class)
                .get618Award(activityId, award.getRecordId())
                .compose(new RemoteTransformer<>())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(new ToastObserver<AwardResponse>() {

                    @Override
                    public void onCatchNext(AwardResponse response) {
                        // Success switches to the result state: the close icon and layoutGet
                        // appear, the list is hidden and the title image changes.
                        closeIcon.setVisibility(View.VISIBLE);
                        layoutGet.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        titleImage.setImageResource(R.mipmap.user_charge_get);
                        GlideApp.with(getContext())
                                .load(award.getAwardImage())
                                .into(giftImage);
                        giftNameText.setText(award.getTitle());
                    }

                    @Override
                    public void onError(ErrorException exception) {
                        // The base error handling runs first, and then the exception message is
                        // also shown as a short toast.
                        super.onError(exception);
                        ToastUtils.showShort(exception.getMessage());
                    }
                });
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    public class GiftAdapter extends BaseQuickAdapter<AwardResponse.ChargeAward, BaseViewHolder> {

        public GiftAdapter(@Nullable List<AwardResponse.ChargeAward> data) {
            super(R.layout.user_dialog_charge_award_item_layout, data);
            // tv_select is the child view whose click starts the award request.
            addChildClickViewIds(R.id.tv_select);
        }

        @Override
        public void convert(BaseViewHolder helper, AwardResponse.ChargeAward item) {
            helper.setText(R.id.tv_gift_name, item.getTitle());
            GlideApp.with(getContext())
                    .load(item.getAwardImage())
                    .into((ImageView) helper.getView(R.id.img_gift));
        }
    }
}
