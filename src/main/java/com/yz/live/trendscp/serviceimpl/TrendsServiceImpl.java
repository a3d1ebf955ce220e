/*
 * Exposes the trends module to other modules through the TrendsService interface. It supplies the
 * dynamic fragment for a user id and the trends fragment. It also reports whether the user is
 * currently watching trend media, and returns this module's generated EventBus subscriber index.
 */
package com.yz.live.trendscp.serviceimpl;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.yz.live.TrendsEventBusIndex;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.widget.PreviewImageDialog;
import com.yz.live.cpservice.trends.TrendsService;
import com.yz.live.trendscp.ui.activity.VideoPlayActivity;
import com.yz.live.trendscp.ui.fragment.OtherDynamicFragment;
import com.yz.live.trendscp.ui.fragment.SelfDynamicFragment;
import com.yz.live.trendscp.ui.fragment.TrendsFragment;

import java.util.List;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class TrendsServiceImpl implements TrendsService {
    /**
     * The id is compared with the logged-in user's id: your own id gets the self fragment, while
     * any other id gets the other-user fragment carrying that id.
     */
    @Override
    public Fragment getDynamicFragment(long userId) {
        //如果是自己
        if (YzUserManager.getUid() == userId) {
            return SelfDynamicFragment.newInstance();
        }
        return OtherDynamicFragment.newInstance(userId);

    }

    @Override
    public Fragment getTrendsFragment() {
        return TrendsFragment.newInstance();
    }

    @Override
    public boolean isWatchTrend(Context context) {
        // The check is true at once when the context is the video player activity; otherwise the
        // top activity's fragment tree is searched for an image preview.
        return context instanceof VideoPlayActivity || isWatchImage();
    }

    // looks for an open image preview nested two levels below the trends fragment
    private boolean isWatchImage() {
        boolean isShow = false;
        // A null top activity, or one that is not a FragmentActivity, makes the cast throw, and
        // the catch turns that into false.
        Activity activity = ActivityUtils.getTopActivity();
        try {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment mainFragment : fragments) {
                // Matching by class name accepts only TrendsFragment itself, not subclasses.
                if (mainFragment.getClass().getName().equals(TrendsFragment.class.getName())) {
                    FragmentManager fm = mainFragment.getChildFragmentManager();
                    List<Fragment> homeTrendFragments = fm.getFragments();
                    for (Fragment trendsFragment : homeTrendFragments) {
                        List<Fragment> videoPlayAfragment = trendsFragment.getChildFragmentManager().getFragments();
                        for (Fragment fragment : videoPlayAfragment) {
                            if (fragment instanceof PreviewImageDialog) {
                                // The loops do not stop early; the result is true if any preview
                                // dialog is found in any child fragment.
                                isShow = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return isShow;
    }

    @Override
    public SubscriberInfoIndex provideSubscriberInfoIndex() {
        // EventBus uses this index to find subscriber methods without reflection.
        return new TrendsEventBusIndex();
    }
}
