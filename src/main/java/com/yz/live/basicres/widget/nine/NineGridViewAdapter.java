/*
 * Supplies the items, the child ImageViews and the click handling for a NineGridView.
 */
package com.yz.live.basicres.widget.nine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 自定义点击事件
 */
public abstract class NineGridViewAdapter <T> {

	public List<T> items;

	public NineGridViewAdapter(List<T> data) {
		this.items = data;
	}

	/** 返回一个ImageView */
	public ImageView createImageView(Context context, int position) {
		// The grid calls this only once per position and pools the result, so the 5dp rounded
		// corners and center crop stay on every reused cell.
		RoundedImageView imageView = new RoundedImageView(context);
		imageView.setCornerRadius(SizeUtils.dp2px(5.0F));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	public void onItemClick(Context context, View v, NineGridView parent, int position, List<T> data) {
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * The grid only reads the items on its next setAdapter call or on a click.
	 */
	public void setItems(List<T> items) {
		this.items = items;
	}
}
