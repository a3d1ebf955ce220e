/*
 * Turns a user-center FriendInfo protobuf into a local ImUserInfoBean, copying each field across
 * and parsing the level string to an int. It returns null when every descriptive field is empty
 * and the level is 0, so callers receive either a usable profile or nothing.
 */
package com.dalmelia.msg.userinfo;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.entity.db.ImUserInfoBean;

import pb_msg_userCenter.UserCenter;

public class UserInfoHelper {
    public static final String TAG = "UserInfoHelper";

    public static ImUserInfoBean toUserInfoBean(UserCenter.FriendInfo info) {
        ImUserInfoBean userInfoBean = new ImUserInfoBean();
        String authAccess = info.getAuthAccess();
        userInfoBean.setAuthAccess(authAccess);
        String gender = info.getGender();
        userInfoBean.setGender(gender);
        String sign = info.getSign();
        userInfoBean.setSign(sign);
        String headImg = info.getHeaderImageOriginal();
        userInfoBean.setUserAvatar(headImg);
        // userId and appId are copied but play no part in the emptiness check below. A FriendInfo
        // that carries only ids therefore still yields null.
        userInfoBean.setUserId(info.getUserId());
        // The level arrives as a string. A parsed value of 0 counts as empty in the check below,
        // the same as a blank text field.
        int userLevel = FormatUtils.parseIntOrZero(info.getUserLevel());
        userInfoBean.setUserLevel(userLevel);
        String nickName = info.getNickName();
        userInfoBean.setUserName(nickName);
        userInfoBean.setAppId(info.getAppId());
        LogUtils.d("当前解析到用户信息 ：" + userInfoBean);
        // Nothing useful was parsed
        if (TextUtils.isEmpty(authAccess) && TextUtils.isEmpty(gender)
                && TextUtils.isEmpty(sign) && TextUtils.isEmpty(headImg)
                && userLevel == 0 && TextUtils.isEmpty(nickName)) {
            return null;
        }
        return userInfoBean;
    }
}
