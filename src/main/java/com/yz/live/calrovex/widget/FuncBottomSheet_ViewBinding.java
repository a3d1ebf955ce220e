/*
 * Connects the sheet's layout to FuncBottomSheet's fields and click handler. The constructor looks
 * up each required view by id, stores it in the target's field and attaches a debouncing click
 * listener to each of the ten action containers, forwarding to the target's onViewClicked. Each
 * container is also kept in a field here so unbind can detach its listener. unbind may run only
 * once: it clears the stored target, nulls every view field on the sheet, then removes and forgets
 * every listener.
 */
package com.yz.live.calrovex.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yz.live.calrovex.R;

public class FuncBottomSheet_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as already released.
     */
    public FuncBottomSheet target;

    /**
     * Containers that carry listeners, kept only so unbind can remove them.
     */
    public View action9View;// 召唤好友
    public View action1View;
    public View action10View;
    public View action2View;
    public View action3View;
    public View action4View;
    public View action5View;
    public View action6View;// 切换线路
    public View action7View;
    public View action8View;

    /**
     * Must run on the UI thread. Each lookup throws if the id is missing or the view has the wrong
     * type, and the quoted text names the field or method in the message.
     */
    @UiThread
    public FuncBottomSheet_ViewBinding(FuncBottomSheet target, View source) {
        this.target = target;
        this.target.tvRoomTask = Utils.findRequiredViewAsType(source, R.id.tv_room_task, "field 'tvRoomTask'", TextView.class);
        this.target.tvActivityCenter = Utils.findRequiredViewAsType(source, R.id.tv_room_center, "field 'tvActivityCenter'", TextView.class);
        this.target.tvRoomLm = Utils.findRequiredViewAsType(source, R.id.tv_room_lm, "field 'tvRoomLm'", TextView.class);
        this.target.tvRoomNetwork = Utils.findRequiredViewAsType(source, R.id.tv_room_network, "field 'tvRoomNetwork'", TextView.class);
        this.target.redPointFunc = Utils.findRequiredView(source, R.id.red_point_func, "field 'redPointFunc'");
        this.target.tvRoomShare = Utils.findRequiredViewAsType(source, R.id.tv_room_share, "field 'tvRoomShare'", TextView.class);
        this.target.llFirstLine = Utils.findRequiredViewAsType(source, R.id.ll_first_line, "field 'llFirstLine'", LinearLayout.class);
        this.target.llSecondLine = Utils.findRequiredViewAsType(source, R.id.ll_second_line, "field 'llSecondLine'", LinearLayout.class);
        // fl_action_9 is both a field and a click source, so it is looked up once, cast to
        // ConstraintLayout for llAction9, and that same view gets the listener.
        View action9Vw = Utils.findRequiredView(source, R.id.fl_action_9, "field 'llAction9' and method 'onViewClicked'");
        this.target.llAction9 = Utils.castView(action9Vw, R.id.fl_action_9, "field 'llAction9'", ConstraintLayout.class);
        action9View = action9Vw;
        // The anonymous listener captures the constructor's target parameter, not the field, so
        // clearing this.target in unbind does not stop forwarding; only removing the listener
        // does.
        action9Vw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        this.target.tvRoomCall = Utils.findRequiredViewAsType(source, R.id.tv_room_call, "field 'tvRoomCall'", TextView.class);
        this.target.tvCallCount = Utils.findRequiredViewAsType(source, R.id.tv_call_count, "field 'tvCallCount'", TextView.class);
        this.target.redPackageImg = Utils.findRequiredViewAsType(source, R.id.red_package_img, "field 'redPackageImg'", ImageView.class);
        // Actions 1 to 8 and 10 are not stored on the sheet; they only get the forwarding
        // listener.
        View action1Vw = Utils.findRequiredView(source, R.id.fl_action_1, "method 'onViewClicked'");
        action1View = action1Vw;
        action1Vw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View action2Vw = Utils.findRequiredView(source, R.id.fl_action_2, "method 'onViewClicked'");
        action2View = action2Vw;
        action2Vw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View action3Vw = Utils.findRequiredView(source, R.id.fl_action_3, "method 'onViewClicked'");

        action3View = action3Vw;
        action3Vw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View action4Vw = Utils.findRequiredView(source, R.id.fl_action_4, "method 'onViewClicked'");
        action4View = action4Vw;
        action4Vw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View action5Vw = Utils.findRequiredView(source, R.id.fl_action_5, "method 'onViewClicked'");
        action5View = action5Vw;
        action5Vw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View action6Vw = Utils.findRequiredView(source, R.id.fl_action_6, "method 'onViewClicked'");
        action6View = action6Vw;
        action6Vw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View action7Vw = Utils.findRequiredView(source, R.id.fl_action_7, "method 'onViewClicked'");
        action7View = action7Vw;
        action7Vw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View action8Vw = Utils.findRequiredView(source, R.id.fl_action_8, "method 'onViewClicked'");
        action8View = action8Vw;
        action8Vw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View action10Vw = Utils.findRequiredView(source, R.id.fl_action_10, "method 'onViewClicked'");
        action10View = action10Vw;
        action10Vw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local so the field can be cleared before the sheet's views are
        // nulled; a second call finds null and throws IllegalStateException.
        FuncBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvRoomTask = null;
        target.tvActivityCenter = null;
        target.tvRoomLm = null;
        target.tvRoomNetwork = null;
        target.redPointFunc = null;
        target.tvRoomShare = null;
        target.llFirstLine = null;
        target.llSecondLine = null;
        target.llAction9 = null;
        target.tvRoomCall = null;
        target.tvCallCount = null;
        target.redPackageImg = null;

        // Removing each listener drops its reference to the sheet before the container field is
        // nulled; the containers are still non-null here because only this method clears them and
        // it runs once.
        action9View.setOnClickListener(null);
        action9View = null;
        action1View.setOnClickListener(null);
        action1View = null;
        action2View.setOnClickListener(null);
        action2View = null;
        action3View.setOnClickListener(null);
        action3View = null;
        action4View.setOnClickListener(null);
        action4View = null;
        action5View.setOnClickListener(null);
        action5View = null;
        action6View.setOnClickListener(null);
        action6View = null;
        action7View.setOnClickListener(null);
        action7View = null;
        action8View.setOnClickListener(null);
        action8View = null;
        action10View.setOnClickListener(null);
        action10View = null;
    }
}
