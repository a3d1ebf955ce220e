/*
 * Contract for a host that supplies a view, a child FragmentManager, a FragmentEvent stream for
 * RxLifecycle binding, a context and the current room id.
 */
package com.yz.live.calrovex.listener;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public interface BaseRoomCallback {

    View getView();

    FragmentManager getChildFragmentManager();

    BehaviorSubject<FragmentEvent> getLifecycleSubject();

    Context getContext();
    long getRoomId();

}
