/*
 * Maps ImUserInfoBean objects to rows of the IM_USER_INFO_BEAN table for greenDAO. One eleven-slot
 * order is kept across the Properties ordinals, the createTable columns, the bind positions and
 * the cursor indexes. The userId key is a nullable Long. A bean without an id is inserted with a
 * NULL "_id", SQLite assigns a rowid, and updateKeyAfterInsert writes that rowid back into the
 * bean. hasKey reports which of these cases a bean is in.
 */
package com.yz.live.basicres.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yz.live.basicres.entity.db.ImUserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IM_USER_INFO_BEAN".
*/
public class ImUserInfoBeanDao extends AbstractDao<ImUserInfoBean, Long> {

    public static final String TABLENAME = "IM_USER_INFO_BEAN";

    /**
     * Properties of entity ImUserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Using Long.class rather than long.class is what allows a missing key. The other int and
         * long properties are primitives stored in NOT NULL columns.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "_id");
        public final static Property UserAvatar = new Property(1, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Gender = new Property(3, String.class, "gender", false, "GENDER");
        public final static Property ActorGrade = new Property(4, int.class, "actorGrade", false, "ACTOR_GRADE");
        public final static Property UserLevel = new Property(5, int.class, "userLevel", false, "USER_LEVEL");
        public final static Property AuthAccess = new Property(6, String.class, "authAccess", false, "AUTH_ACCESS");
        public final static Property Sign = new Property(7, String.class, "sign", false, "SIGN");
        public final static Property ImType = new Property(8, String.class, "imType", false, "IM_TYPE");
        public final static Property NobilityId = new Property(9, int.class, "nobilityId", false, "NOBILITY_ID");
        public final static Property AppId = new Property(10, long.class, "appId", false, "APP_ID");
    }


    public ImUserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ImUserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so creating the table again on an existing database
        // does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column has no NOT NULL, so an insert with a NULL "_id" gets a fresh rowid from
        // SQLite. The only NOT NULL columns are ACTOR_GRADE, USER_LEVEL, NOBILITY_ID and APP_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"IM_USER_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"USER_AVATAR\" TEXT," + // 1: userAvatar
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"GENDER\" TEXT," + // 3: gender
                "\"ACTOR_GRADE\" INTEGER NOT NULL ," + // 4: actorGrade
                "\"USER_LEVEL\" INTEGER NOT NULL ," + // 5: userLevel
                "\"AUTH_ACCESS\" TEXT," + // 6: authAccess
                "\"SIGN\" TEXT," + // 7: sign
                "\"IM_TYPE\" TEXT," + // 8: imType
                "\"NOBILITY_ID\" INTEGER NOT NULL ," + // 9: nobilityId
                "\"APP_ID\" INTEGER NOT NULL );"); // 10: appId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Builds DROP TABLE IF EXISTS "IM_USER_INFO_BEAN" when ifExists is true, or otherwise a
        // plain DROP TABLE that fails on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ImUserInfoBean entity) {
        // Clearing resets every parameter to NULL, so each value skipped below, a null userId
        // included, is written as NULL rather than left over from the last bound entity.
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            // The position is the ordinal plus one: the key binds at 1, userAvatar at 2, and so on
            // through appId at 11.
            stmt.bindLong(1, userId);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(2, userAvatar);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }
        // Primitive fields are bound unconditionally, so a bean that never set actorGrade writes
        // Java's default of 0.
        stmt.bindLong(5, entity.getActorGrade());
        stmt.bindLong(6, entity.getUserLevel());
 
        String authAccess = entity.getAuthAccess();
        if (authAccess != null) {
            stmt.bindString(7, authAccess);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(8, sign);
        }
 
        String imType = entity.getImType();
        if (imType != null) {
            stmt.bindString(9, imType);
        }
        stmt.bindLong(10, entity.getNobilityId());
        stmt.bindLong(11, entity.getAppId());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ImUserInfoBean entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type, and the two must
        // be kept in step.
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(2, userAvatar);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }
        stmt.bindLong(5, entity.getActorGrade());
        stmt.bindLong(6, entity.getUserLevel());
 
        String authAccess = entity.getAuthAccess();
        if (authAccess != null) {
            stmt.bindString(7, authAccess);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(8, sign);
        }
 
        String imType = entity.getImType();
        if (imType != null) {
            stmt.bindString(9, imType);
        }
        stmt.bindLong(10, entity.getNobilityId());
        stmt.bindLong(11, entity.getAppId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, which the Long key type allows.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImUserInfoBean readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus ordinal; for example, offset 0 gives appId from index
        // 10, and a nonzero offset serves rows where these columns start later. Each nullable
        // column goes through isNull first, so SQL NULL becomes Java null instead of a cursor
        // default.
        ImUserInfoBean entity = new ImUserInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userAvatar
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gender
            cursor.getInt(offset + 4), // actorGrade
            cursor.getInt(offset + 5), // userLevel
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // authAccess
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sign
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imType
            cursor.getInt(offset + 9), // nobilityId
            cursor.getLong(offset + 10) // appId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImUserInfoBean entity, int offset) {
        // Overwrites every field of an existing bean from the same column positions while keeping
        // the bean object itself.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserAvatar(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActorGrade(cursor.getInt(offset + 4));
        entity.setUserLevel(cursor.getInt(offset + 5));
        entity.setAuthAccess(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSign(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNobilityId(cursor.getInt(offset + 9));
        entity.setAppId(cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ImUserInfoBean entity, long rowId) {
        // After an insert with a null userId, this rowid is the value SQLite gave the INTEGER
        // PRIMARY KEY. If that value is 42, the bean now carries 42 as its key.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ImUserInfoBean entity) {
        // Returns null both for a null entity and for a bean whose id is not yet assigned.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ImUserInfoBean entity) {
        // False means the bean has no id yet, as with a bean about to be inserted for the first
        // time.
        return entity.getUserId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
