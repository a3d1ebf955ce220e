/*
 * Exposes this module's user features through UserService: the mine fragment, the EventBus
 * subscriber index and, as a side effect of construction, the login activity class.
 */
package com.yz.live.usercp.serviceimpl;

import androidx.fragment.app.Fragment;

import com.yz.live.UserEventBusIndex;
import com.yz.live.basicres.utils.ActivityClassUtils;
import com.yz.live.cpservice.user.UserService;
import com.yz.live.usercp.ui.activity.BindPhoneActivity;
import com.yz.live.usercp.ui.fragment.MineFragment;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class UserServiceImpl implements UserService {
    public UserServiceImpl() {
        // This writes a shared static, so BindPhoneActivity becomes the login screen only once
        // this object has been constructed.
        ActivityClassUtils.loginActivityClass = BindPhoneActivity.class;
    }

    @Override
    public Fragment getUserFragment() {
        // Each call builds a new fragment instance.
        return MineFragment.newInstance();
    }

    @Override
    public SubscriberInfoIndex provideSubscriberInfoIndex() {
        return new UserEventBusIndex();
    }
}
