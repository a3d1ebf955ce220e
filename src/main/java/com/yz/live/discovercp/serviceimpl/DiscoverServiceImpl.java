/*
 * Supplies this module's fragments to callers through the DiscoverService interface: a new
 * discover page, and a task container built from the live-room award and trophy counts. It
 * supplies no EventBus subscriber index.
 */
package com.yz.live.discovercp.serviceimpl;

import androidx.fragment.app.Fragment;

import com.yz.live.cpservice.discover.DiscoverService;
import com.yz.live.discovercp.ui.fragment.DiscoverFragment;
import com.yz.live.discovercp.ui.fragment.TaskContainerFragment;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class DiscoverServiceImpl implements DiscoverService {
    @Override
    public Fragment getDiscoverFragment() {
        return DiscoverFragment.Companion.newInstance();
    }

    @Override
    public Fragment getTaskFragmentInLive(int instantTaskAwardCount, int dailyTaskTrophiesCount, int achievementTaskTrophiesCount, boolean isFull, boolean isPK) {
        // Each call builds a new fragment, and the fixed 2 always goes first, so callers cannot
        // choose that argument.
        return TaskContainerFragment.newInstance(2, instantTaskAwardCount, dailyTaskTrophiesCount, achievementTaskTrophiesCount, isFull,isPK);
    }

    @Override
    public SubscriberInfoIndex provideSubscriberInfoIndex() {
        return null;
    }
}
