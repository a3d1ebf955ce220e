package com.yz.live.basicres;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.yz.live.basicres.aop.TrackPointAspect;
import com.yz.live.basicres.ui.activity.NetWorkHelpActivity;
import com.yz.live.basicres.utils.EventBusInject;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Shared base for fragments, in BaseActivity's order: the layout is inflated and bound, then
 * initBeforeCreateView; once the view exists the EventBus registration, the optional layouts,
 * onInitView and the immersion bar follow. With lazy loading on (the default) onInitLazyData runs
 * once, the first time the initialized fragment is visible to the user.
 */
public abstract class BaseFragment extends RxVerticalFragment {
    public final String TAG = this.getClass().getSimpleName();
    public static JoinPoint.StaticPart fragmentCreatePoint;
    public static JoinPoint.StaticPart fragmentDestroyPoint;

    public View contentView;
    public Unbinder unbinder;
    public ImmersionBar mImmersionBar;
    public LinearLayout llNoNetwork;
    public TextView tvRefresh;
    public TextView tvToHelp;
    public LinearLayout llLoadFail;
    public TextView tvReload;
    /**
     * True from onInitView until the view is destroyed.
     */
    public boolean isInitialize;
    public boolean isLazyLoaded;
    public CompositeDisposable mCompositeDisposable;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        // The method names must stay in step with onFragmentCreate and onFragmentDestroy below.
        fragmentCreatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onFragmentCreate", "com.yz.live.basicres.BaseFragment",
                        "", "", "", "void"), 0);
        fragmentDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onFragmentDestroy", "com.yz.live.basicres.BaseFragment",
                        "", "", "", "void"), 0);
    }

    public abstract int getContentViewLayoutID();

    public abstract void onInitView();

    public void onInitLazyData() {
    }

    public boolean isLazyLoadEnable() {
        return true;
    }

    public void initBeforeCreateView() {

    }

    public boolean shouldBindEvent() {
        return false;
    }

    public boolean isImmersionBarEnabled() {
        return false;
    }

    public void initImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.init();
        }
    }

    public boolean shouldUseNoNetworkLayout() {
        return false;
    }

    public boolean shouldUseLoadFailLayout() {
        return false;
    }

    public void refreshClick() {

    }

    public void toHelpClick() {
        startActivity(new Intent(getActivity(), NetWorkHelpActivity.class));
    }

    /**
     * llLoadFail is only assigned when shouldUseLoadFailLayout() returns true.
     */
    public void reloadLogic() {
        llLoadFail.setVisibility(View.GONE);
    }

    public void loadFailedViewLogic() {
        llLoadFail.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContentViewLayoutID() == 0) {
            throw new IllegalArgumentException("You must set a layoutID for fragment first!");
        }
        contentView = inflater.inflate(getContentViewLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        initBeforeCreateView();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (shouldBindEvent()) {
            EventBusInject.registerSubscriber(this);
        }
        onFragmentCreate();
        initUseNoNetworkLayout();
        initLoadFailView();
        isInitialize = true;
        onInitView();
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isInitialize) {
            lazyLoad();
        }
    }

    /**
     * The first time the fragment is visible its data loads; each later time it is shown again
     * onRepeatLoad runs instead.
     */
    private void lazyLoad() {
        if (!isLazyLoadEnable()) {
            return;
        }
        if (isLazyLoaded) {
            onRepeatLoad();
        } else {
            isLazyLoaded = true;
            onInitLazyData();
        }
    }

    public void onRepeatLoad() {

    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    private void initUseNoNetworkLayout() {
        if (shouldUseNoNetworkLayout()) {
            llNoNetwork = contentView.findViewById(R.id.ll_no_network);
            tvRefresh = contentView.findViewById(R.id.tv_refresh);
            tvToHelp = contentView.findViewById(R.id.tv_to_help);
            tvToHelp.setOnClickListener(view -> toHelpClick());
            tvRefresh.setOnClickListener(view -> refreshClick());
        }
    }

    private void initLoadFailView() {
        if (shouldUseLoadFailLayout()) {
            llLoadFail = contentView.findViewById(R.id.ll_load_fail);
            tvReload = contentView.findViewById(R.id.tv_reload);
            tvReload.setOnClickListener(view -> reloadLogic());
        }
    }

    private void onFragmentCreate() {
        try {
            TrackPointAspect.getInstance().aroundOnFragmentCreateView(Factory.makeJP(fragmentCreatePoint, this, this));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void onFragmentDestroy() {
        try {
            TrackPointAspect.getInstance().aroundOnFragmentDestroy(Factory.makeJP(fragmentDestroyPoint, this, this));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitialize = false;
        isLazyLoaded = false;
        onFragmentDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unSubscribe();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
