/*
 * Turns a TextView's text changes into an RxJava stream. getInitialValue supplies the current
 * text, and each subscription attaches its own watcher that forwards every change until disposed,
 * at which point the watcher is removed from the view.
 */
package com.yz.live.basicres.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.Observer;

public class TextViewTextObservable extends InitialValueObservable<CharSequence> {
    public final TextView textView;

    public TextViewTextObservable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void subscribeUpstream(Observer<? super CharSequence> observer) {
        Listener listener = new Listener(textView, observer);
        // The listener is handed to the observer before it is attached, so the observer holds its
        // disposable before any change can arrive.
        observer.onSubscribe(listener);
        textView.addTextChangedListener(listener);
    }

    @Override
    public CharSequence getInitialValue() {
        return textView.getText();
    }

    /**
     * Serves both as the subscription's disposable and as the text watcher; MainThreadDisposable
     * runs onDispose on the main thread.
     */
    public static final class Listener extends MainThreadDisposable implements TextWatcher {
        public final TextView view;
        public final Observer<? super CharSequence> observer;

        public Listener(TextView view, Observer<? super CharSequence> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            view.removeTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A change can arrive after disposal is requested but before the watcher is removed,
            // so it is dropped here.
            if (!isDisposed()) {
                observer.onNext(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Do nothing
        }


    }


}
