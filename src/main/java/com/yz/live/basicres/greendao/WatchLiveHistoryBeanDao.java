package com.yz.live.basicres.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yz.live.basicres.entity.db.WatchLiveHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WATCH_LIVE_HISTORY_BEAN".
 */
public class WatchLiveHistoryBeanDao extends AbstractDao<WatchLiveHistoryBean, Long> {

    public static final String TABLENAME = "WATCH_LIVE_HISTORY_BEAN";

    /**
     * Properties of entity WatchLiveHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property RoomId = new Property(2, String.class, "roomId", false, "ROOM_ID");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property Millis = new Property(6, long.class, "millis", false, "MILLIS");
        public final static Property ActorGrade = new Property(7, int.class, "actorGrade", false, "ACTOR_GRADE");
    }


    public WatchLiveHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public WatchLiveHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_LIVE_HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL," + // 1: userId
                "\"ROOM_ID\" TEXT," + // 2: roomId
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"COVER\" TEXT," + // 5: cover
                "\"MILLIS\" INTEGER NOT NULL," + // 6: millis
                "\"ACTOR_GRADE\" INTEGER NOT NULL );"); // 7: actorGrade
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_LIVE_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WatchLiveHistoryBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.userId);

        String roomId = entity.roomId;
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }

        String nickname = entity.nickname;
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String avatar = entity.avatar;
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String cover = entity.cover;
        if (cover != null) {
            stmt.bindString(6, cover);
        }
        stmt.bindLong(7, entity.millis);
        stmt.bindLong(8, entity.actorGrade);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WatchLiveHistoryBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.userId);

        String roomId = entity.roomId;
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }

        String nickname = entity.nickname;
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String avatar = entity.avatar;
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String cover = entity.cover;
        if (cover != null) {
            stmt.bindString(6, cover);
        }
        stmt.bindLong(7, entity.millis);
        stmt.bindLong(8, entity.actorGrade);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WatchLiveHistoryBean readEntity(Cursor cursor, int offset) {
        WatchLiveHistoryBean entity = new WatchLiveHistoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WatchLiveHistoryBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userId = cursor.getLong(offset + 1);
        entity.roomId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.nickname = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.avatar = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.cover = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.millis = cursor.getLong(offset + 6);
        entity.actorGrade = cursor.getInt(offset + 7);
    }

    @Override
    public final Long updateKeyAfterInsert(WatchLiveHistoryBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(WatchLiveHistoryBean entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WatchLiveHistoryBean entity) {
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
