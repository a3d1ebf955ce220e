package com.yz.live.basicres.net;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * For fire-and-forget requests: takes the reply (or the error) and drops it, so the stream has a
 * subscriber that never throws OnErrorNotImplementedException.
 */
public class NoResponseConsumer implements Consumer<Object> {
    @Override
    public void accept(Object object) {
    }
}
