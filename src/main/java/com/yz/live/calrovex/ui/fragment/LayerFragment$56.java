/*
 * Dialog button handler that only dismisses the dialog it belongs to and changes no other state.
 */
package com.yz.live.calrovex.ui.fragment;

import android.content.DialogInterface;

/**
 * 取消按钮：关闭对话框
 */
public class LayerFragment$56 implements DialogInterface.OnClickListener {
	public final LayerFragment fragment;

	public LayerFragment$56(LayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
