/*
 * Dialog button handler that ends the joint live session by calling endJoinLive on the held
 * LayerFragment's baseLiveFragment.
 */
package com.yz.live.calrovex.ui.fragment;

import android.content.DialogInterface;

/**
 * 确认按钮：结束连线
 */
public class LayerFragment$57 implements DialogInterface.OnClickListener {
	public final LayerFragment fragment;

	public LayerFragment$57(LayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.baseLiveFragment.endJoinLive();
	}
}
