/*
 * Lets callers reach the fragments of a vertical live container. Implementers must supply the
 * current layer container, layer fragment, base live fragment and the container fragment itself;
 * the play, publish and play-parent getters are defaults that hand this to
 * VerticalContainerContractDefaults, whose static methods return the result.
 */
package com.yz.live.calrovex.contract;

import calrovex.contract.defaults.VerticalContainerContractDefaults;

import com.yz.live.calrovex.ui.fragment.LayerContainerFragment;
import com.yz.live.calrovex.ui.fragment.LayerFragment;
import com.yz.live.calrovex.ui.fragment.LivePlayFragment;
import com.yz.live.calrovex.ui.fragment.LivePlayParentFragment;
import com.yz.live.calrovex.ui.fragment.LivePublishFragment;
import com.yz.live.calrovex.ui.fragment.VerticalContainerFragment;
import com.yz.live.calrovex.zego.base.BaseLiveFragment;

public interface VerticalContainerContract {

    LayerContainerFragment getCurrentLayerContainer();

    LayerFragment getCurrentLayerFragment();

    BaseLiveFragment getBaseLiveFragment();

    /**
     * Overriding one of these three defaults leaves the other two routed to the helper.
     */
    default LivePlayFragment getCurrentLivePlayFragment() {
        return VerticalContainerContractDefaults.$default$getCurrentLivePlayFragment(this);
    }

    default LivePublishFragment getCurrentLivePublishFragment() {
        return VerticalContainerContractDefaults.$default$getCurrentLivePublishFragment(this);
    }

    default LivePlayParentFragment getCurrentLivePlayParentFragment() {
        return VerticalContainerContractDefaults.$default$getCurrentLivePlayParentFragment(this);
    }

    VerticalContainerFragment getVerticalContainerFragment();
}
