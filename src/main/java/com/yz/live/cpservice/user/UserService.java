/*
 * Service contract that hands out the user screen as a Fragment.
 */
package com.yz.live.cpservice.user;

import androidx.fragment.app.Fragment;

import com.yz.live.cpservice.common.CommonJMService;

public interface UserService extends CommonJMService {
    Fragment getUserFragment();

}
