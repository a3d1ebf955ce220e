/*
 * Stores chat records and makes sure each chat's target user has profile data, using shared static
 * chat and user tables.
 */
package com.dalmelia.util;

import cn.brivovia.im.sdk.IMClient;

import com.dalmelia.msg.userinfo.UserInfoTask;
import com.dalmelia.storage.ChatBeanDb;
import com.dalmelia.storage.ChatDb;
import com.dalmelia.storage.UserDb;
import com.dalmelia.storage.UserInfoBeanDb;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.utils.YzLogUtils;

public class ChatUtil {

    public static ChatDb<ImChatBean> chatDb = new ChatBeanDb();
    public static UserDb<ImUserInfoBean> userDb=new UserInfoBeanDb();

    public static void saveChat(ImChatBean bean) {
        YzLogUtils.log("模拟数据插入数据库" + bean.toString());
        chatDb.insertOrReplace(bean);
        //如果用户信息表查询不到用户信息，则去查
        ImUserInfoBean infoBean = userDb.queryById(bean.getTargetId());
        if (infoBean==null){
            IMClient.getInstance().sendTask(new UserInfoTask(bean.getTargetId()));
        }
    }
}
