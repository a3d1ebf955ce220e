/*
 * Stores and queries ImChatBean message rows through greenDAO, fetching the DAO from
 * GreenDaoManager on every call. Most queries are limited to the logged-in user by SrcId =
 * YzUserManager.getUid(); queryLastSn uses the SimpleStorageImpl uid instead. The update methods
 * share one pattern: query the matching rows, return early if there are none, set the new value on
 * each entity in memory, then write them all in one transaction with updateInTx. Unread counting
 * relies on state values 3 and 4 and on the "KEY_IGNORE_TIME" time stored through SPUtils.
 */
package com.dalmelia.storage;

import androidx.annotation.Nullable;

import cn.brivovia.im.sdk.msg.MsgHelper;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;
import cn.brivovia.im.sdk.util.Lg;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.greendao.ImChatBeanDao;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ChatBeanDb implements ChatDb<ImChatBean> {

    public static final String TAG = "ChatBeanDb";


    @Override
    public void delete(ImChatBean imChatBean) {
        GreenDaoManager.getInstance().getImChatBeanDao().delete(imChatBean);
    }

    @Override
    public void insert(ImChatBean imChatBean) {
        GreenDaoManager.getInstance().getImChatBeanDao().insert(imChatBean);
    }


    @Override
    public void insertOrReplace(ImChatBean imChatBean) {
        // A row with the same primary key is overwritten. Otherwise a new row is added.
        GreenDaoManager.getInstance().getImChatBeanDao().insertOrReplace(imChatBean);
    }

    @Override
    public void cancelGreet(final long targetId) {
        // Selects received messages (IsFromMine false) from targetId that have SrcClientType 100,
        // and resets that field to 0.
        List<ImChatBean> list = GreenDaoManager.getInstance().getImChatBeanDao().queryBuilder().where(ImChatBeanDao.Properties.TargetId.eq(targetId),
                ImChatBeanDao.Properties.SrcId.eq(YzUserManager.getUid()),
                ImChatBeanDao.Properties.IsFromMine.eq(false), ImChatBeanDao.Properties.SrcClientType.eq(100)).list();
        if (ObjectUtils.isEmpty(list)) {
            Lg.debug(TAG, "查询此消息之前的需要更新状态的 消息数据为空");
            return;
        }
        for (ImChatBean imChatBean : list) {
            imChatBean.setSrcClientType(0);
            Lg.debug(TAG, "回执消息, 需更新数据库实体=" + imChatBean.toString());
        }
        // All changed rows are written in one transaction.
        GreenDaoManager.getInstance().getImChatBeanDao().updateInTx(list);
    }

    @Override
    public boolean isGreet(long targetId) {
        return false;
    }

    @Nullable
    @Override
    public void update(ImChatBean imChatBean) {
        GreenDaoManager.getInstance().getImChatBeanDao().update(imChatBean);
    }

    @Override
    public void deleteAllByUserId(long userId) {
        QueryBuilder<ImChatBean> builder = GreenDaoManager.getInstance().getImChatBeanDao().queryBuilder();
        QueryBuilder<ImChatBean> whereBuilder = builder.where(ImChatBeanDao.Properties.SrcId.eq(YzUserManager.getUid()),
                ImChatBeanDao.Properties.TargetId.eq(userId));
        DeleteQuery<ImChatBean> delete = whereBuilder.buildDelete();
        // Rows are deleted in SQL. Cached entity instances are not detached from the DAO's
        // identity scope.
        delete.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteBySn(long sn) {
        QueryBuilder<ImChatBean> builder = GreenDaoManager.getInstance().getImChatBeanDao().queryBuilder();
        // The sn is matched without a SrcId filter, so matching rows of any user are removed.
        QueryBuilder<ImChatBean> whereBuilder = builder.where(ImChatBeanDao.Properties.SequenceNumber.eq(sn));
        DeleteQuery<ImChatBean> delete = whereBuilder.buildDelete();
        delete.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public List<ImChatBean> queryLastChatEveryOne() {
        final long myId = YzUserManager.getUid();
        Lg.debug(TAG, "我的id：" + myId);
        // Rows are matched on the latest TIME of their own target, so a target can appear more than
        // once when times tie; the loop below keeps the first row per target in returned order.
        List<ImChatBean> imChatBeans = GreenDaoManager
                .getInstance().getImChatBeanDao()
                .queryRaw(" WHERE T.SRC_ID = ? AND T.TIME = ( SELECT MAX(TIME) FROM IM_CHAT_BEAN WHERE SRC_ID = ? AND TARGET_ID = T.TARGET_ID )",
                        String.valueOf(myId), String.valueOf(myId));
        Iterator<ImChatBean> iterator = imChatBeans.iterator();
        // Target ids already seen. Example: rows (target 7, t=100), (target 7, t=100), (target 9,
        // t=90) leave the first target-7 row and the target-9 row.
        Set<Long> set = new HashSet<>();
        // Keep only one message per target
        while (iterator.hasNext()) {
            ImChatBean imChatBean = iterator.next();
            if (set.contains(imChatBean.getTargetId())) {
                iterator.remove();
            } else {
                set.add(imChatBean.getTargetId());
            }
        }
        return imChatBeans;
    }

    /**
     * 获取最大的SN值
     */
    @Override
    public long queryLastSn() {
        // Finds the highest sn among messages this user sent. It returns 0 when there are none,
        // and nextSn treats that as no stored history.
        ImChatBean maxSnBean = GreenDaoManager.getInstance().getImChatBeanDao()
                .queryBuilder().where(ImChatBeanDao.Properties.IsFromMine.eq(true),
                        ImChatBeanDao.Properties.SrcId.eq(SimpleStorageImpl
                                .getInstance().getUidInternal()))
                .limit(1).orderDesc(ImChatBeanDao.Properties.SequenceNumber).unique();
        return maxSnBean != null ? maxSnBean.getSequenceNumber() : 0L;
    }

    @Override
    public List<ImChatBean> queryPage(long targetId, int page, int pageSize) {
        // Newest first, with a zero-based page index. Page 2 at pageSize 20 gives offset 40, that
        // is, the 41st to 60th most recent rows.
        List<ImChatBean> list = GreenDaoManager.getInstance().getImChatBeanDao().queryBuilder().where(ImChatBeanDao.Properties.SrcId.eq(YzUserManager.getUid()),
                ImChatBeanDao.Properties.TargetId.eq(targetId)).orderDesc(ImChatBeanDao.Properties.Time).limit(pageSize).
                offset(page * pageSize).list();
        return list;
    }

    @Override
    public long queryUnreadNum() {
        final long ignoreTime = SPUtils.getInstance().getLong("KEY_IGNORE_TIME");
        // Counts received messages for the current user, across all targets, whose state is
        // neither 3 nor 4 and whose time is after ignoreTime.
        return GreenDaoManager.getInstance().getImChatBeanDao().queryBuilder().where(ImChatBeanDao.Properties.SrcId.eq(YzUserManager.getUid()),
                ImChatBeanDao.Properties.IsFromMine.eq(false),
                ImChatBeanDao.Properties.State.notEq(3),
                ImChatBeanDao.Properties.State.notEq(4),
                ImChatBeanDao.Properties.Time.gt(ignoreTime)).count();
    }

    /**
     * 更新自己发送给对方的消息状态
     * 条件： 1， 自己发送 2， 对方ID 3， 小于或等于此SN
     */
    @Override
    public void updateSelfBefore(long targetId, long sn, int state) {
        QueryBuilder<ImChatBean> builder = GreenDaoManager.getInstance().getImChatBeanDao().queryBuilder();
        // Besides the conditions in the Javadoc, rows already in the requested state are skipped.
        // A row in state 0 is included only if its time is within 10 of now. Example: with now at
        // 1000, a state-0 row at 995 is updated and one at 980 is not.
        WhereCondition whereCondition = builder.and(ImChatBeanDao.Properties.TargetId.eq(targetId),
                ImChatBeanDao.Properties.SrcId.eq(YzUserManager.getUid()),
                ImChatBeanDao.Properties.IsFromMine.eq(true),
                ImChatBeanDao.Properties.SequenceNumber.le(sn),
                ImChatBeanDao.Properties.State.notEq(state),// 状态变了，才设置
                builder.or(ImChatBeanDao.Properties.State.notEq(0),
                        ImChatBeanDao.Properties.Time.gt(MsgHelper.getCurrentTime() - 10)
                ));
        List<ImChatBean> list = builder.where(whereCondition).list();
        if (ObjectUtils.isEmpty(list)) {
            Lg.debug(TAG, "查询此消息之前的需要更新状态的 消息数据为空");
            return;
        }
        for (ImChatBean imChatBean : list) {
            imChatBean.setState(state);
            Lg.debug(TAG, "回执消息, 需更新数据库实体=" + imChatBean.toString());
        }
        GreenDaoManager.getInstance().getImChatBeanDao().updateInTx(list);
    }

    /**
     * 更新自己发送ID的全部消息
     */
    @Override
    public void updateSelfAll(long targetId, int state) {
        QueryBuilder<ImChatBean> builder = GreenDaoManager.getInstance().getImChatBeanDao().queryBuilder();
        // Unlike updateSelfBefore, there is no sn bound, and rows in state 0 are never updated,
        // whatever their time.
        WhereCondition whereCondition = builder.and(ImChatBeanDao.Properties.TargetId.eq(targetId),
                ImChatBeanDao.Properties.SrcId.eq(YzUserManager.getUid()),
                ImChatBeanDao.Properties.IsFromMine.eq(true),
                ImChatBeanDao.Properties.State.notEq(state), // 状态变了，才设置
                ImChatBeanDao.Properties.State.notEq(0));
        List<ImChatBean> list = builder.where(whereCondition).list();
        if (ObjectUtils.isEmpty(list)) {
            Lg.debug(TAG, "查询此消息之前的需要更新状态的 消息数据为空");
            return;
        }
        for (ImChatBean imChatBean : list) {
            imChatBean.setState(state);
            Lg.debug(TAG, "回执消息, 需更新数据库实体=" + imChatBean.toString());
        }
        GreenDaoManager.getInstance().getImChatBeanDao().updateInTx(list);
    }

    /**
     * 更新对方发送的全部消息
     *
     * @param targetId 对方ID
     * @param state    设置状态
     */
    @Override
    public void updateTargetAll(long targetId, int state) {
        // Covers every received message from targetId that is not already in the requested state.
        List<ImChatBean> list = GreenDaoManager.getInstance().getImChatBeanDao()
                .queryBuilder().where(ImChatBeanDao.Properties.TargetId.eq(targetId),
                        ImChatBeanDao.Properties.SrcId.eq(YzUserManager.getUid()),
                        ImChatBeanDao.Properties.IsFromMine.eq(false),
                        ImChatBeanDao.Properties.State.notEq(state)).list();
        if (ObjectUtils.isEmpty(list)) {
            Lg.debug(TAG, "查询此消息之前的需要更新状态的 消息数据为空");
            return;
        }
        for (ImChatBean imChatBean : list) {
            imChatBean.setState(state);
            Lg.debug(TAG, "回执消息, 需更新数据库实体=" + imChatBean.toString());
        }
        GreenDaoManager.getInstance().getImChatBeanDao().updateInTx(list);
    }

    @Override
    public void insertOrReplace(List<ImChatBean> beans) {
        // The whole list is inserted or replaced in one transaction.
        GreenDaoManager.getInstance().getImChatBeanDao().insertOrReplaceInTx(beans);
    }

    @Override
    public ImChatBean queryBySn(long sn) {
        // Not limited to the current user. greenDAO's unique() returns null when no row matches
        // and throws when more than one row does.
        return GreenDaoManager.getInstance().getImChatBeanDao().queryBuilder().
                where(ImChatBeanDao.Properties.SequenceNumber.eq(sn)).unique();
    }

    /**
     * 获取未读
     */
    @Override
    public long queryUnreadNum(long targetId) {
        QueryBuilder<ImChatBean> builder = GreenDaoManager.getInstance().
                getImChatBeanDao().queryBuilder();
        // Finds the newest received message from targetId that is in state 3 or 4.
        ImChatBean unreadEndChat = builder.where(ImChatBeanDao.Properties.SrcId.eq(YzUserManager.getUid()),
                ImChatBeanDao.Properties.TargetId.eq(targetId),
                ImChatBeanDao.Properties.IsFromMine.eq(false),
                builder.or(ImChatBeanDao.Properties.State.eq(3),
                        ImChatBeanDao.Properties.State.eq(4)))
                .orderDesc(ImChatBeanDao.Properties.Time).limit(1).unique();
        Lg.debug(TAG, "用户" + targetId + " 最后一条未读 " + unreadEndChat);
        final long ignoreTime = SPUtils.getInstance().getLong("KEY_IGNORE_TIME");
        // Counting starts after the later of ignoreTime and that message's time. Example: with
        // ignoreTime 500 and that message at 800, only messages after 800 count. If there is no
        // such message, messages after 500 count.
        final long endTime = unreadEndChat == null ? ignoreTime :
                Math.max(ignoreTime, unreadEndChat.getTime());
        final long endSn = unreadEndChat == null ? ignoreTime :
                unreadEndChat.getSequenceNumber();
        // Counts received messages after endTime, whatever their state.
        return GreenDaoManager.getInstance().getImChatBeanDao()
                .queryBuilder().where(ImChatBeanDao.Properties.SrcId.eq(YzUserManager.getUid()),
                        ImChatBeanDao.Properties.TargetId.eq(targetId),
                        ImChatBeanDao.Properties.IsFromMine.eq(false),
                        ImChatBeanDao.Properties.Time.gt(endTime)).count();
    }
}
