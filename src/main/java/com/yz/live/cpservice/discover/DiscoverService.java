/*
 * Declares fragments the discover module supplies; RouterServiceManager maps it to an
 * implementation and creates it by reflection.
 */
package com.yz.live.cpservice.discover;

import androidx.fragment.app.Fragment;

import com.yz.live.cpservice.common.CommonJMService;

/**
 * 发现服务
 */
public interface DiscoverService extends CommonJMService {

    //发现页面
    Fragment getDiscoverFragment();

    Fragment getTaskFragmentInLive(int liveId, int anchorId, int index, boolean onlyPlaying, boolean canJump);
}
