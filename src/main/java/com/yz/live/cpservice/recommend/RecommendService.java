/*
 * Service contract that hands out the recommendation screen as a Fragment.
 */
package com.yz.live.cpservice.recommend;

import androidx.fragment.app.Fragment;

import com.yz.live.cpservice.common.CommonJMService;

public interface RecommendService extends CommonJMService {

    Fragment getRecommendFragment();

}
