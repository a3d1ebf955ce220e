/*
 * Base class for dialog fragments. onCreateView inflates the subclass layout and binds
 * ButterKnife. onActivityCreated optionally registers with EventBus, then calls onInitView and the
 * optional immersion bar. onStart makes the dialog cancel on an outside touch and records the
 * screen size. onDestroyView unbinds and unregisters. The loading, fail and empty views are public
 * fields that subclasses assign; the load helpers here only toggle them.
 */
package com.yz.live.basicres;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment extends RxDialogFragment implements LifecycleProvider<FragmentEvent> {

    public AppCompatActivity hostActivity;
    public Unbinder unbinder;
    public View contentView = null;
    public Window dialogWindow;
    public View loadingView;
    public ImageView loadingIcon;
    public View failView;
    public View emptyView;
    public boolean isHidden;
    public int screenWidth;
    public int screenHeight;

    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context, so hosting this fragment in anything but an AppCompatActivity throws
        // ClassCastException here.
        hostActivity = (AppCompatActivity) context;
    }


    public void initBeforeCreateView() {

    }

    public abstract void onInitView();

    /**
     * 生命周期 onResume
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isImmersionBarEnabled() {
        return false;
    }

    public boolean transparentLoading() {
        return false;
    }

    public boolean shouldBindEvent() {
        return false;
    }

    public void onInVisible() { }

    public void reloadLogic() { }

    /**
     * Needs subclasses to have set loadingView, loadingIcon and failView, and loadingIcon's
     * background must be an AnimationDrawable. The loading view stays visible while its icon is
     * hidden and its animation stopped, and then failView is shown.
     */
    public void loadFailedViewLogic() {
        loadingView.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.GONE);
        AnimationDrawable anim = (AnimationDrawable) loadingIcon.getBackground();
        anim.stop();
        failView.setVisibility(View.VISIBLE);
    }

    public void loadSuccessViewLogic() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a layout ID of 0 this falls back to super without binding, so contentView and
        // unbinder stay null and initBeforeCreateView is never called.
        if (getContentViewLayoutID() != 0) {
            contentView = inflater.inflate(getContentViewLayoutID(), container, false);
            unbinder = ButterKnife.bind(this, contentView);
            initBeforeCreateView();
            return contentView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract int getContentViewLayoutID();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens once the host activity is created. The isRegistered check avoids a
        // duplicate registration, and onDestroyView unregisters.
        if (shouldBindEvent()) {
            //注册 EventBus
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        // onInitView runs after the view is bound, so the ButterKnife fields are available to it.
        onInitView();
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog= getDialog();
        // Without a dialog, the method returns before setting dialogWindow or the screen size
        // fields, so they keep any earlier values.
        if(dialog==null)return;
        //点击外部空隙是否消失 true消失
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow = dialog.getWindow();
        // Both branches store the size in pixels. getRealMetrics gives the full display size,
        // including areas under system bars, while the fallback uses the resource display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取屏幕显示宽高
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onCreateView bound a layout, which holds only when getContentViewLayoutID is
        // nonzero.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
