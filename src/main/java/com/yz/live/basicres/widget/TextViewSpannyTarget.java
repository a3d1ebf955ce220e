/*
 * A Glide target that puts a loaded drawable into a Spanny as an image span and then sets that
 * text on a TextView. The constructor appends a placeholder character and a space and records the
 * placeholder's range. When Glide delivers the drawable, it is scaled to a fixed height and
 * attached over that range. The request is kept in a field, and getSize asks Glide for the source
 * size.
 */
package com.yz.live.basicres.widget;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.binaryfork.spanny.Spanny;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yz.live.basicres.utils.CenterAlignImageSpan;

public class TextViewSpannyTarget extends ViewTarget<TextView, Drawable> {

    public Request request;

    public Spanny spanny;
    public int spanStart;
    public int spanEnd;

    public int imageHeight;

    public TextViewSpannyTarget(@NonNull TextView view, Spanny spanny) {
        this(view, spanny, SizeUtils.dp2px(30.0F));
    }

    public TextViewSpannyTarget(@NonNull TextView view, Spanny spanny, int height) {
        super(view);
        // The placeholder and the space are appended, and the range is then taken from the
        // builder's length. For the text "abc", the length becomes 5, so spanStart = 3 and spanEnd
        // = 4, which covers the '.' only.
        Spanny spanying = spanny.append(". ");
        spanStart = spanny.length() - 2;
        spanEnd = spanny.length() - 2 + 1;
        this.imageHeight = height;
        this.spanny = spanying;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Width keeps the aspect ratio at the fixed height. A 60x20 drawable with imageHeight 90
        // gets a width of 90*60/20 = 270. The multiplication runs before the integer division.
        resource.setBounds(
                0,
                0,
                imageHeight * resource.getIntrinsicWidth() / resource.getIntrinsicHeight(),
                imageHeight
        );

        spanny.setSpan(
                new CenterAlignImageSpan(
                        resource
                ),
                spanStart,
                spanEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The span is set on the stored builder and the whole builder is set again, so text
        // appended to the Spanny after construction also shows.
        view.setText(spanny);
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // Requests SIZE_ORIGINAL so Glide loads the image at its source size. Scaling happens in
        // setBounds, not from the view's size.
        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }
}
