/*
 * Service contract for checking login state against a Context and for logging out.
 */
package com.yz.live.cpservice.login;

import android.content.Context;

import com.yz.live.cpservice.common.CommonJMService;

public interface LoginService extends CommonJMService {
    boolean isLogin(Context context);
	
	void doLogOut(String tag);
}
