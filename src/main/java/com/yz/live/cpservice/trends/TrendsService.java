/*
 * Service contract supplying the followed-anchors fragment and a per-user dynamics fragment, plus
 * a boolean check on a Context.
 */
package com.yz.live.cpservice.trends;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.yz.live.cpservice.common.CommonJMService;

public interface TrendsService extends CommonJMService {
    /*关注主播页面*/
    Fragment getTrendsFragment();
	
	/*个人动态*/
	Fragment getDynamicFragment(long userId);
	
	boolean isWatchTrend(Context context);

}
