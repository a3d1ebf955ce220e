/*
 * Load-more footer for the list adapter library: it inflates common_load_more_view and tells the
 * adapter which child view to show for each loading state.
 */
package com.yz.live.basiclib.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basiclib.R;

import org.jetbrains.annotations.NotNull;

public class CommonLoadMoreView extends BaseLoadMoreView {

	@NotNull
	@Override
	public View getRootView(@NotNull ViewGroup parent) {
		// attachToRoot is false because the adapter attaches the returned view itself.
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.common_load_more_view, parent, false);
	}

	@NotNull
	@Override
	public View getLoadingView(@NotNull BaseViewHolder holder) {
		return holder.findView(R.id.rl_loading);
	}

	@NotNull
	@Override
	public View getLoadComplete(@NotNull BaseViewHolder holder) {
		// The complete and end states both return rl_loading_end, so they look the same to the
		// user.
		return holder.findView(R.id.rl_loading_end);
	}

	@NotNull
	@Override
	public View getLoadEndView(@NotNull BaseViewHolder holder) {
		return holder.findView(R.id.rl_loading_end);
	}

	@NotNull
	@Override
	public View getLoadFailView(@NotNull BaseViewHolder holder) {
		return holder.findView(R.id.rl_loading_fail);
	}
}
