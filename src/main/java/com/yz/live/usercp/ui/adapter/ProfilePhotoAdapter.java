/*
 * Binds each picture-wall entry to a grid cell, showing either an add-photo placeholder or the
 * photo with a status tag and an action overlay. convert picks the placeholder only for an empty
 * entry in the last position. Otherwise it chooses the tag from the upload state and, when the
 * state is 0 or 3, from the audit status. The photo comes from a local Uri when one is set,
 * otherwise from the remote image URL.
 */
package com.yz.live.usercp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.PictureWall;
import com.yz.live.usercp.R;

import java.util.List;

public class ProfilePhotoAdapter extends BaseQuickAdapter<PictureWall, BaseViewHolder> {

    public ProfilePhotoAdapter(@Nullable List<PictureWall> data) {
        super(R.layout.user_profile_photo_item, data);
        // Registering iv_fg and bg_action means a child click listener set on this adapter
        // receives taps on the add placeholder and on the action overlay.
        addChildClickViewIds(R.id.iv_fg, R.id.bg_action);
    }

    @Override
    public void convert(BaseViewHolder helper, PictureWall item) {
        // The placeholder needs both an empty image and the last adapter position, so an empty
        // entry anywhere else is drawn as a normal photo cell. In setGone, false means shown, so
        // only iv_fg and iv_add stay visible here.
        if (item.isImageEmpty() && helper.getAdapterPosition() == getItemCount() - 1) { //占位图
            helper.setGone(R.id.iv_fg, false)
                    .setGone(R.id.iv, true)
                    .setGone(R.id.iv_add, false)
                    .setGone(R.id.tv_tag, true)
                    .setGone(R.id.bg_action, true)
                    .setGone(R.id.tv_action, true);
        } else {
            // Each non-placeholder cell hides the add controls and shows the photo before a tag is
            // chosen, because a recycled holder may still carry placeholder visibility.
            helper.setGone(R.id.iv_fg, true).setGone(R.id.iv_add, true).setGone(R.id.iv, false);
            // States 1 and 2 both hide the action overlay, so a photo being compressed or uploaded
            // offers no actions.
            if (item.getState() == 1) { //正在压缩图片
                helper.setText(R.id.tv_tag, getContext().getResources().getString(R.string.yasuo_ing))
                        .setBackgroundResource(R.id.tv_tag, R.drawable.user_solid_rec_30000_tl_br_8)
                        .setGone(R.id.tv_tag, false)
                        .setGone(R.id.bg_action, true)
                        .setGone(R.id.tv_action, true);

            } else if (item.getState() == 2) {  //正在上传图片
                helper.setText(R.id.tv_tag, getContext().getResources().getString(R.string.shangchuan1_ing))
                        .setBackgroundResource(R.id.tv_tag, R.drawable.user_solid_rec_30000_tl_br_8)
                        .setVisible(R.id.tv_tag, true)
                        .setGone(R.id.bg_action, true)
                        .setGone(R.id.tv_action, true);
            } else if (item.getState() == 0 || item.getState() == 3) {
                // For states 0 and 3 the audit status decides. Status 2 shows a rejected tag with
                // actions. Status 1 shows either the avatar tag or only the actions. Any other
                // value is shown as under review, with both the tag and the actions.
                switch (item.getAuditStatus()) {
                    case 2: //未通过
                        helper.setText(R.id.tv_tag, getContext().getResources().getString(R.string.wei_tongguo))
                                .setBackgroundResource(R.id.tv_tag, R.drawable.user_solid_rec_50fc335b_tl_br_8)
                                .setGone(R.id.tv_tag, false)
                                .setVisible(R.id.bg_action, true)
                                .setVisible(R.id.tv_action, true);
                        break;
                    case 1: //通过
                        // The first data row, whose adapter position equals the header count, is
                        // the current avatar; with one header, position 1 gets the avatar tag and
                        // no actions. The break inside the if skips the generic approved case
                        // below.
                        if (helper.getAdapterPosition() == getHeaderLayoutCount()) { //当前显示的头像
                            helper.setText(R.id.tv_tag, getContext().getResources().getString(R.string.touxiang))
                                    .setBackgroundResource(R.id.tv_tag, R.drawable.user_solid_rec_30000_tl_br_8)
                                    .setGone(R.id.tv_tag, false)
                                    .setGone(R.id.bg_action, true)
                                    .setGone(R.id.tv_action, true);
                            break;
                        }
                        // An approved photo that is not the avatar drops the tag but keeps the
                        // action overlay.
                        helper.setGone(R.id.tv_tag, true)
                                .setGone(R.id.bg_action, false)
                                .setGone(R.id.tv_action, false);
                        break;
                    default: //正在审核
                        helper.setText(R.id.tv_tag, getContext().getResources().getString(R.string.user_in_the_review))
                                .setBackgroundResource(R.id.tv_tag, R.drawable.user_solid_rec_30000_tl_br_8)
                                .setGone(R.id.tv_tag, false)
                                .setGone(R.id.bg_action, false)
                                .setGone(R.id.tv_action, false);
                        break;
                }
            }
            // A non-null local Uri takes priority over the server image URL, and the default photo
            // drawable shows until either one loads.
            if (item.getUri() == null) {
                GlideApp.with(getContext()).load(item.getImageUrl()).placeholder(R.drawable.ic_default_photos).into((ImageView) helper.getView(R.id.iv));
            } else {
                GlideApp.with(getContext()).load(item.getUri()).placeholder(R.drawable.ic_default_photos).into((ImageView) helper.getView(R.id.iv));
            }
        }
    }

}
