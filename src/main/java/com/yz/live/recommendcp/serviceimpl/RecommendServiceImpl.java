/*
 * Exposes this module's recommend entry point: a new RecommendFragment for each call, plus a
 * RecEventBusIndex for EventBus subscriber lookup.
 */
package com.yz.live.recommendcp.serviceimpl;

import androidx.fragment.app.Fragment;

import com.yz.live.RecEventBusIndex;
import com.yz.live.cpservice.recommend.RecommendService;
import com.yz.live.recommendcp.ui.fragment.RecommendFragment;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class RecommendServiceImpl implements RecommendService {
    @Override
    public Fragment getRecommendFragment() {
        return RecommendFragment.newInstance();
    }

    @Override
    public SubscriberInfoIndex provideSubscriberInfoIndex() {
        return new RecEventBusIndex();
    }
}
