/*
 * Bottom sheet that lists a room's managers and reports a "remove manager" tap to the caller. The
 * nested Builder inflates the layout, wires a RecyclerView with an adapter built from the list
 * given to setData, and sizes the window full-width at the bottom. Removal is two-step: the
 * listener gets the position and user, and the caller later calls removeItem to drop that row.
 */
package com.yz.live.calrovex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.RoomManagerResponseBean;
import com.yz.live.calrovex.ui.adapter.RoomManagerAdapter;

import java.util.List;

/**
 * @Desc 房间管理弹窗
 */
public class RoomManagerDialog extends Dialog {
    /**
     * The three constructors pass straight to Dialog; Builder.create uses the themed one.
     */
    public RoomManagerDialog(@NonNull Context context) {
        super(context);
    }

    public RoomManagerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public RoomManagerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * 房间管理 点击 移除管理员
     */
    public interface OnCancelRoomManagerClickListener {
        /**
         * pos is the adapter position of the tapped row; userId is never empty when called from
         * this file.
         */
        void onCancelRoomManagerClick(int pos, String userId, String userName);
    }

    public static class Builder {

        public Context context;
        public RoomManagerDialog dialog;
        public RecyclerView recyclerView;
        public ImageView backButton;
        public OnCancelRoomManagerClickListener cancelListener;
        public RoomManagerAdapter adapter;
        public View contentView;
        public View emptyView;
        /**
         * Read only once, when create builds the adapter, so setData must be called before create
         * to have any effect.
         */
        public List<RoomManagerResponseBean> dataList;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置数据
         */
        public Builder setData(List<RoomManagerResponseBean> dataList) {
            this.dataList = dataList;
            return this;
        }

        public Builder setCancelListener(OnCancelRoomManagerClickListener listener) {
            cancelListener = listener;
            return this;
        }

        /**
         * 创建控件
         *
         * @return 弹窗对象
         */
        public RoomManagerDialog create() {
            // Builds a fresh dialog and views on every call; the builder's fields then point to
            // the latest one.
            dialog = new RoomManagerDialog(context, R.style.CommonYouthTipDialogStyle);
            View layout = LayoutInflater.from(context).inflate(R.layout.live_dialog_room_manager, null, false);
            this.contentView = layout;
            dialog.setContentView(layout);
            initViews(layout);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.common_dialog_bottom);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Full screen width with bottom gravity, so the list rises as a sheet from the
                // screen bottom.
                lp.width = ScreenUtils.getScreenWidth();
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }

            return dialog;
        }

        private void initViews(View layout) {
            backButton = layout.findViewById(R.id.iv_back);
            recyclerView = layout.findViewById(R.id.rv_room_manager);

            backButton.setOnClickListener(view -> dialog.dismiss());

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            initAdapter();

        }

        private void initAdapter() {
            emptyView = LayoutInflater.from(context).inflate(R.layout.live_room_manager_empty, recyclerView, false);
            adapter = new RoomManagerAdapter(dataList);
            // The adapter shows this layout in place of rows whenever its data is empty, including
            // when setData was never called.
            adapter.setEmptyView(emptyView);
            adapter.setOnItemChildClickListener((baseQuickAdapter, view, pos) -> {
                // Reads from the adapter's current data rather than dataList, so positions stay
                // valid after removeItem shifts rows.
                RoomManagerResponseBean bean = adapter.getData().get(pos);
                String userId = bean.getUserId();
                // Rows without a user id are ignored; the listener may be set after create because
                // it is read at tap time.
                if (cancelListener != null && !TextUtils.isEmpty(userId)) {
                    cancelListener.onCancelRoomManagerClick(pos, userId, bean.getNickName());
                }
            });
            recyclerView.setAdapter(adapter);
        }

        /**
         * 移除数据
         */
        public void removeItem(int pos) {
            // Does nothing before create builds the adapter, or when pos is not below the current
            // row count.
            if (adapter != null && pos < adapter.getData().size()) {
                adapter.remove(pos);
            }
        }
    }
}
