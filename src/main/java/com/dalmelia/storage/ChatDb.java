/*
 * Contract for storing chat message rows, which are addressed by target id and by sequence number.
 * ChatBeanDb implements it, and MsgSender uses it through its static chatDb. The readFlag
 * parameters carry the state value to write; queryLastChatEveryOne and queryPage return ImChatBean
 * lists whatever T is.
 */
package com.dalmelia.storage;

import com.yz.live.basicres.entity.db.ImChatBean;

import java.util.List;

public interface ChatDb<T> {

    void delete(T imChatBean);

    void insert(T imChatBean);

    void insertOrReplace(T imChatBean);

    void cancelGreet(long targetId);

    boolean isGreet(long targetId);

    void update(T imChatBean);

    void deleteAllByUserId(long userId);

    void deleteBySn(long sn);

    List<ImChatBean> queryLastChatEveryOne();

    long queryLastSn();

    List<ImChatBean> queryPage(long targetId, int page, int pageSize);

    long queryUnreadNum();

    long queryUnreadNum(long targetId);

    void updateSelfAll(long targetId,int readFlag);

    void updateSelfBefore(long targetId, long sn,int readFlag);

    void updateTargetAll(long targetId,int readFlag);

    void insertOrReplace(List<T> beans);

    T queryBySn(long sn);
}
