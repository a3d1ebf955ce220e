/*
 * Binds comment rows: a title line, the comment text, a relative time and a round avatar. For a
 * reply, the title reads commenter name, the reply word, then the replied user's name, and only
 * the commenter's name is tappable. Otherwise the whole title is the commenter's name and the
 * whole line is tappable. Both title paths and the avatar open the commenter's profile. An
 * optional listener is told each time a header view is attached to the window.
 */
package com.yz.live.trendscp.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.utils.DateUtils;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.entity.CommentListResponseBean;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentListResponseBean.Content, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * May be null, in which case header attachments are ignored.
     */
    public OnHeadViewAttachedToWindowListener headListener;

    public CommentListAdapter(@Nullable List<CommentListResponseBean.Content> textList) {
        super(R.layout.trends_frag_comment_item, textList);
    }

    @Override
    public void convert(BaseViewHolder holder, final CommentListResponseBean.Content content) {
        String replyUserNickName = content.getReplyUserNickName();
        String commentUserNickName = content.getCommentUserNickName();

        // Clears any listener left on a recycled holder by the plain-name branch, so in the reply
        // branch only the name span reacts to taps.
        holder.getView(R.id.tv_title).setOnClickListener(null);
        if (!TextUtils.isEmpty(replyUserNickName)) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            String formatStr = commentUserNickName + getContext().getString(R.string.huifu)
                    + replyUserNickName;

            SpannableString spanStr = new SpannableString(formatStr);
            int startNickname = 0;
            // For a commenter named "Amy" the clickable range covers indexes 0 to 3.
            int endNickname = commentUserNickName.length();
            //评论人昵名设置点击事件、颜色
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View v) {
                    ARouter.getInstance().build("/user/OthersCenter")
                            .withLong("uid", content.getCommentUserId())
                            .navigation(ActivityUtils.getTopActivity());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Because super is not called, the link skips the default link colour and
                    // underline and uses only this colour.
                    ds.setColor(getContext().getResources().getColor(R.color.color_font_tip_second));
                }
            }, startNickname, content.getCommentUserNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置回复字体颜色
            spanStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_font_tip)),
                    endNickname + 1, spanStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            tvTitle.setText(spanStr);
            // A ClickableSpan only receives taps when the TextView uses a link movement method;
            // the transparent highlight hides the pressed background.
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            tvTitle.setHighlightColor(Color.TRANSPARENT);
        } else {
            holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/OthersCenter")
                            .withLong("uid", content.getCommentUserId())
                            .navigation(ActivityUtils.getTopActivity());
                }
            });
            holder.setText(R.id.tv_title, commentUserNickName);
        }
        holder.setText(R.id.tv_comment, content.getCommentContent())
                .setText(R.id.tv_time, DateUtils.getRelativeTime(content.getCommentTime()));
        GlideApp.with(getContext())
                .load(content.getHeaderImageOriginal())
                .transform(new CenterCrop(), new CircleCrop())
                .placeholder(R.mipmap.ic_default_header)
                .into(((ImageView) holder.getView(R.id.iv_head)));
        holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/OthersCenter")
                        .withLong("uid", content.getCommentUserId())
                        .navigation(ActivityUtils.getTopActivity());
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Fires on every attach of a header view, so it can run many times as the header scrolls
        // in and out.
        if(headListener != null && holder.getItemViewType() == BaseQuickAdapter.HEADER_VIEW){
            headListener.onHeadViewAttachedToWindow();
        }
    }

    public void setHeadListener(OnHeadViewAttachedToWindowListener headListener) {
        this.headListener = headListener;
    }

    public interface OnHeadViewAttachedToWindowListener{
        void onHeadViewAttachedToWindow();
    }
}
