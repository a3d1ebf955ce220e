package com.yz.live.basicres;

import app.defaults.LifecycleDefaults;

import com.trello.rxlifecycle4.LifecycleTransformer;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * A helper that is not a fragment but lives as long as one: it lends its host's lifecycle subject
 * and names the event that ends its requests.
 */
public interface RxCustomLifecycle<E> {
    BehaviorSubject<E> getLifecycleSubject();

    E getEvent();

    default LifecycleTransformer bindUntilEvent() {
        return LifecycleDefaults.bindUntilEvent(this);
    }
}
