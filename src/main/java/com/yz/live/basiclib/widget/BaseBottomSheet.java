/*
 * Abstract base for bottom-sheet dialog fragments: a subclass supplies a layout id and initViews.
 * onCreateDialog inflates and ButterKnife-binds that layout, places it in a transparent
 * BottomSheetDialog and, once laid out, sets the sheet's peek height to the content's measured
 * height. Each lifecycle callback pushes its FragmentEvent into a BehaviorSubject. That subject
 * backs the RxLifecycle bindings, so streams can end at a chosen event or at the counterpart of
 * the current one. show swallows IllegalStateException and hide catches any exception.
 */
package com.yz.live.basiclib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.android.RxLifecycleAndroid;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public abstract class BaseBottomSheet extends BottomSheetDialogFragment implements LifecycleProvider<FragmentEvent> {
	public Dialog dialog;
	public View contentView;
	public Unbinder unbinder;
	public BottomSheetBehavior behavior;

	public String tag= getClass().getSimpleName();
	/**
	 * BehaviorSubject replays the latest event, so a stream bound late still learns the current
	 * lifecycle state.
	 */
	public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
	public boolean isHideable=true;

	public abstract int getLayoutId();

	public abstract void initViews();

	public void initData(){}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
		// contentView is cleared in onDestroyView, so inflation, binding and initViews happen once
		// per view lifetime, while initData runs on every dialog creation.
		if(contentView==null) {
			contentView = View.inflate(getContext(), getLayoutId(), null);
			unbinder = ButterKnife.bind(this, contentView);
			initViews();
		}
		initData();
		dialog.setContentView(contentView);
		if(dialog.getWindow()!=null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// After setContentView the content's parent is the sheet container that carries the
		// behavior; before that call getParent would be null.
		behavior = BottomSheetBehavior.from((View)contentView.getParent());
		behavior.setHideable(isHideable);
		((View)contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);
		// Posted so measurement runs after layout; the null check covers onDestroyView clearing
		// contentView before the runnable runs. Index 1 of measureView is the height.
		contentView.post(()->{
			if(contentView!=null){
				behavior.setPeekHeight(SizeUtils.measureView(contentView)[1]);
			}
		});
		return dialog;
	}

	/**
	 * Read only in onCreateDialog, so call this before the dialog is created; an existing behavior
	 * is not updated.
	 */
	public void setHideable(boolean hideable) {
		isHideable = hideable;
	}

	public boolean isDialogShowing(){
		return dialog!=null&&dialog.isShowing();
	}

	public boolean isHideable() {
		return isHideable;
	}

	/**
	 * true forces the behavior hideable and moves it to STATE_HIDDEN, doing nothing before a
	 * dialog exists; false dismisses the fragment.
	 */
	public void hide(boolean isImmediately){
		try {
			if (isImmediately) {
				if (behavior != null) {
					behavior.setHideable(true);
					behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
				}
			} else {
				this.dismiss();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	@CheckResult
	@NonNull
	public final Observable<FragmentEvent> lifecycle() {
		return lifecycleSubject.hide();
	}

	@Override
	@CallSuper
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		lifecycleSubject.onNext(FragmentEvent.ATTACH);
	}

	@Override
	@CallSuper
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lifecycleSubject.onNext(FragmentEvent.CREATE);
	}

	@Override
	@CallSuper
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
	}

	@Override
	@CallSuper
	public void onStart() {
		super.onStart();
		lifecycleSubject.onNext(FragmentEvent.START);
	}

	@Override
	@CallSuper
	public void onResume() {
		super.onResume();
		lifecycleSubject.onNext(FragmentEvent.RESUME);
	}

	@Override
	@CallSuper
	public void onPause() {
		// Teardown events are emitted before super, so streams bound to them end before the
		// framework tears the fragment down.
		lifecycleSubject.onNext(FragmentEvent.PAUSE);
		super.onPause();
	}

	@Override
	@CallSuper
	public void onStop() {
		lifecycleSubject.onNext(FragmentEvent.STOP);
		super.onStop();
	}

	@Override
	@CallSuper
	public void onDestroyView() {
		lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
		super.onDestroyView();
		// Clearing contentView makes the next onCreateDialog inflate and bind a fresh view.
		contentView=null;
		if(unbinder != null)unbinder.unbind();
	}


	@Override
	@CallSuper
	public void onDestroy() {
		lifecycleSubject.onNext(FragmentEvent.DESTROY);
		super.onDestroy();
	}

	@Override
	@CallSuper
	public void onDetach() {
		lifecycleSubject.onNext(FragmentEvent.DETACH);
		super.onDetach();
	}

	@Override
	@CheckResult
	@NonNull
	public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
		return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
	}

	@Override
	@CheckResult
	@NonNull
	public final <T> LifecycleTransformer<T> bindToLifecycle() {
		// Ends the stream at the event matching the current one, e.g. a subscription made after
		// RESUME completes at PAUSE.
		return RxLifecycleAndroid.bindFragment(lifecycleSubject);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager,tag);
		} catch (IllegalStateException e) {
		}

	}
}
