/*
 * Bottom sheet that asks the user to agree or disagree, shows a title and two avatars, and
 * declines on its own when a countdown runs out. showSheet builds it from a BottomSheetBuilder,
 * makes it non-cancelable and shows it under a fixed tag. initViews then starts an RxJava
 * countdown and keeps its Disposable in countdownDisposable. Each way of answering (agree,
 * disagree, timeout or timer error) calls the matching listener if present and hides the sheet.
 * The button paths dispose the countdown first, so it cannot report a decline afterwards, and
 * onDestroyView disposes it too.
 */
package com.yz.live.calrovex.widget;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basiclib.widget.BaseBottomSheet;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LmReplyBottomSheet extends BaseBottomSheet {

    public String content;
    public OnAgreeClickListener agreeListener;
    public OnDisAgreeClickListener disagreeListener;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tv_agree)
    public TextView tvAgree;
    @BindView(R2.id.tv_disagree)
    public TextView tvDisagree;
    @BindView(R2.id.tv_time)
    public TextView tvTime;
    /**
     * Set in onSubscribe and cleared by cancelCountdown. Holding it lets a button press stop the
     * timer before onComplete would decline.
     */
    public Disposable countdownDisposable;
    /**
     * Tag under which showSheet adds the fragment.
     */
    public static String tag = LmReplyBottomSheet.class.getSimpleName();

    /**
     * Relies on tvTime being bound. The countdown calls it on the main thread, after initViews.
     */
    public void setTimeText(String text) {
        tvTime.setText(text);
    }

    @BindView(R2.id.riv_avatar_anchor)
    public RoundedImageView rivAvatarOther;
    @BindView(R2.id.riv_avatar_self)
    public RoundedImageView rivAvatarSelf;
    public String avatarUrl;

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_lm_reply;
    }

    @Override
    public void initViews() {
        // Rebuilt by the system through the empty constructor: no one hears the answer.
        if (agreeListener == null && disagreeListener == null) {
            dismissAllowingStateLoss();
            return;
        }
        tvTitle.setText(content);
        if (getContext() != null) {
            GlideApp.with(getContext())
                    .load(YzUserManager.getUserInfo().getHeaderImageOriginal())
                    .error(R.mipmap.ic_default_header)
                    .placeholder(R.mipmap.ic_default_header)
                    .into(rivAvatarSelf);
            if (!TextUtils.isEmpty(avatarUrl)) {
                GlideApp.with(getContext())
                        .load(avatarUrl)
                        .error(R.mipmap.ic_default_header)
                        .placeholder(R.mipmap.ic_default_header)
                        .into(rivAvatarOther);
            }
        }
        // 10 second countdown, then the request is declined automatically
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take((long) 11)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer(this, true))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // interval emits 0 at once and take(11) stops after 10. The label
                        // therefore reads 10, 9, … 0 seconds, one step per second, and completion
                        // comes about ten seconds after subscribing.
                        setTimeText((10 - aLong) + "秒后自动拒绝");
                    }

                    @Override
                    public void onComplete() {
                        // Timeout counts as disagreeing: the listener receives tvDisagree as if
                        // that button had been tapped.
                        if (disagreeListener != null) {
                            disagreeListener.OnClick(tvDisagree);
                        }
                        hide(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the timer is handled like running out, so a failed timer
                        // still declines and closes the sheet.
                        if (disagreeListener != null) {
                            disagreeListener.OnClick(tvDisagree);
                        }
                        hide(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }
                });
    }

    /**
     * The null check and reset make repeat calls no-ops, as when a button press is followed by
     * onDestroyView.
     */
    public void cancelCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Disposes the timer so onComplete cannot call the listener or hide() once the view is gone.
     * It then closes the dialog if it is still up, passing false where the answer paths pass true.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelCountdown();
        if (isDialogShowing()) {
            hide(false);
        }
    }

    /**
     * Both buttons land here through the binding's debounced listeners. The listener runs first,
     * then the countdown is disposed and the sheet hidden.
     */
    @OnClick({R2.id.tv_agree, R2.id.tv_disagree})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_agree) {
            if (agreeListener != null) {
                agreeListener.OnClick(view);
            }
            cancelCountdown();
            hide(true);
        } else if (id == R.id.tv_disagree) {
            if (disagreeListener != null) {
                disagreeListener.OnClick(view);
            }
            cancelCountdown();
            hide(true);
        }
    }

    public interface OnAgreeClickListener {
        void OnClick(View view);
    }

    public interface OnDisAgreeClickListener {
        void OnClick(View view);
    }

    /**
     * Leaves every field null. initViews relies on the null listeners to dismiss such an instance.
     */
    public LmReplyBottomSheet() {
    }

    @SuppressLint("ValidFragment")
    private LmReplyBottomSheet(BottomSheetBuilder builder) {
        this.content = builder.content;
        this.agreeListener = builder.agreeListener;
        this.disagreeListener = builder.disagreeListener;
        this.avatarUrl = builder.avatarUrl;
    }

    /**
     * setCancelable(false) stops back presses and outside taps from closing the sheet, so the user
     * closes it only by answering or by letting the countdown run out.
     */
    public static LmReplyBottomSheet showSheet(BottomSheetBuilder builder, FragmentManager manager) {
        LmReplyBottomSheet bottomSheet = builder.build();
        bottomSheet.setCancelable(false);
        bottomSheet.show(manager, tag);
        return bottomSheet;
    }

    /**
     * Fields stay null unless set. Leaving both listeners null makes the built sheet dismiss
     * itself in initViews.
     */
    public static class BottomSheetBuilder {
        public String content;
        public OnAgreeClickListener agreeListener;
        public OnDisAgreeClickListener disagreeListener;
        public String avatarUrl;

        public LmReplyBottomSheet build() {
            return new LmReplyBottomSheet(this);
        }

        public BottomSheetBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public BottomSheetBuilder setAgreeListener(OnAgreeClickListener listener) {
            this.agreeListener = listener;
            return this;
        }

        public BottomSheetBuilder setDisagreeListener(OnDisAgreeClickListener listener) {
            this.disagreeListener = listener;
            return this;
        }

        public BottomSheetBuilder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }
    }
}
