/*
 * Maps AttentionAndFansBean objects to rows of the ATTENTION_AND_FANS_BEAN SQLite table and back,
 * as a greenDAO AbstractDao keyed by a Long id. createTable and dropTable manage the schema. The
 * bindValues pair copies an entity's thirteen fields into statement parameters for inserts and
 * updates. The readEntity pair and readKey rebuild entities from cursor rows. A field's Property
 * ordinal, its position in the CREATE TABLE column list, its bind index (ordinal plus one) and its
 * cursor offset must all agree, so adding, removing or reordering a column means changing every
 * one of these places together.
 */
package com.yz.live.basicres.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yz.live.basicres.entity.db.AttentionAndFansBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ATTENTION_AND_FANS_BEAN".
*/
public class AttentionAndFansBeanDao extends AbstractDao<AttentionAndFansBean, Long> {

    /**
     * Table name also written out literally, in quotes, inside the createTable and dropTable SQL,
     * so a rename must touch all three.
     */
    public static final String TABLENAME = "ATTENTION_AND_FANS_BEAN";

    /**
     * Properties of entity AttentionAndFansBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals give the column's position: ordinal n binds at parameter n+1 and reads
         * at cursor offset+n. Only id is flagged as primary key, and it is stored under the column
         * name "_id"; every other property uses its Java name as the column name.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property nickNameProperty = new Property(1, String.class, "nickName", false, "nickName");
        public final static Property headerImageOriginalProperty = new Property(2, String.class, "headerImageOriginal", false, "headerImageOriginal");
        public final static Property userIdProperty = new Property(3, Long.class, "userId", false, "userId");
        public final static Property niceNumberProperty = new Property(4, Long.class, "niceNumber", false, "niceNumber");
        public final static Property niceNumberEffectUrlProperty = new Property(5, String.class, "niceNumberEffectUrl", false, "niceNumberEffectUrl");
        public final static Property niceNumberSubTypeProperty = new Property(6, Integer.class, "niceNumberSubType", false, "niceNumberSubType");
        public final static Property userLevelProperty = new Property(7, Integer.class, "userLevel", false, "userLevel");
        public final static Property headPendantUrlProperty = new Property(8, String.class, "headPendantUrl", false, "headPendantUrl");
        public final static Property actorGradeProperty = new Property(9, String.class, "actorGrade", false, "actorGrade");
        public final static Property authAccessProperty = new Property(10, String.class, "authAccess", false, "authAccess");
        public final static Property millisProperty = new Property(11, Long.class, "millis", false, "millis");
        public final static Property selfUserIdProperty = new Property(12, Long.class, "selfUserId", false, "selfUserId");
    }


    /**
     * Builds the DAO from a config alone, passing no DaoSession to the base class.
     */
    public AttentionAndFansBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the owning DaoSession to the base class.
     */
    public AttentionAndFansBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so running it
        // against an existing table does nothing; with false, an existing table makes execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column carries NOT NULL, so any field may be stored as NULL, which matches the bind
        // methods leaving null fields unbound. The AUTOINCREMENT key lets SQLite pick the id when
        // none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTENTION_AND_FANS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"nickName\" TEXT," + // 1: nickName
                "\"headerImageOriginal\" TEXT," + // 2: headerImageOriginal
                "\"userId\" INTEGER," + // 3: userId
                "\"niceNumber\" INTEGER," + // 4: niceNumber
                "\"niceNumberEffectUrl\" TEXT," + // 5: niceNumberEffectUrl
                "\"niceNumberSubType\" INTEGER," + // 6: niceNumberSubType
                "\"userLevel\" INTEGER," + // 7: userLevel
                "\"headPendantUrl\" TEXT," + // 8: headPendantUrl
                "\"actorGrade\" TEXT," + // 9: actorGrade
                "\"authAccess\" TEXT," + // 10: authAccess
                "\"millis\" INTEGER," + // 11: millis
                "\"selfUserId\" INTEGER);"); // 12: selfUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "ATTENTION_AND_FANS_BEAN", which
        // is harmless when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTENTION_AND_FANS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AttentionAndFansBean entity) {
        // Bindings are cleared first because null fields are skipped below; without this, a reused
        // statement would keep the previous entity's value at that index. A cleared parameter
        // binds as NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next row id, which
        // updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
 
        String headerImageOriginal = entity.getHeaderImageOriginal();
        if (headerImageOriginal != null) {
            stmt.bindString(3, headerImageOriginal);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
 
        Long niceNumber = entity.getNiceNumber();
        if (niceNumber != null) {
            stmt.bindLong(5, niceNumber);
        }
 
        String niceNumberEffectUrl = entity.getNiceNumberEffectUrl();
        if (niceNumberEffectUrl != null) {
            stmt.bindString(6, niceNumberEffectUrl);
        }
 
        // Integer fields are widened to long for bindLong; readEntity later reads them back with
        // getInt.
        Integer niceNumberSubType = entity.getNiceNumberSubType();
        if (niceNumberSubType != null) {
            stmt.bindLong(7, niceNumberSubType);
        }
 
        Integer userLevel = entity.getUserLevel();
        if (userLevel != null) {
            stmt.bindLong(8, userLevel);
        }
 
        String headPendantUrl = entity.getHeadPendantUrl();
        if (headPendantUrl != null) {
            stmt.bindString(9, headPendantUrl);
        }
 
        String actorGrade = entity.getActorGrade();
        if (actorGrade != null) {
            stmt.bindString(10, actorGrade);
        }
 
        String authAccess = entity.getAuthAccess();
        if (authAccess != null) {
            stmt.bindString(11, authAccess);
        }
 
        // millis and selfUserId take the last two parameters, 12 and 13, matching ordinals 11 and
        // 12.
        Long millis = entity.getMillis();
        if (millis != null) {
            stmt.bindLong(12, millis);
        }
 
        Long selfUserId = entity.getSelfUserId();
        if (selfUserId != null) {
            stmt.bindLong(13, selfUserId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Both must
     * keep identical parameter indexes and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AttentionAndFansBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
 
        String headerImageOriginal = entity.getHeaderImageOriginal();
        if (headerImageOriginal != null) {
            stmt.bindString(3, headerImageOriginal);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
 
        Long niceNumber = entity.getNiceNumber();
        if (niceNumber != null) {
            stmt.bindLong(5, niceNumber);
        }
 
        String niceNumberEffectUrl = entity.getNiceNumberEffectUrl();
        if (niceNumberEffectUrl != null) {
            stmt.bindString(6, niceNumberEffectUrl);
        }
 
        Integer niceNumberSubType = entity.getNiceNumberSubType();
        if (niceNumberSubType != null) {
            stmt.bindLong(7, niceNumberSubType);
        }
 
        Integer userLevel = entity.getUserLevel();
        if (userLevel != null) {
            stmt.bindLong(8, userLevel);
        }
 
        String headPendantUrl = entity.getHeadPendantUrl();
        if (headPendantUrl != null) {
            stmt.bindString(9, headPendantUrl);
        }
 
        String actorGrade = entity.getActorGrade();
        if (actorGrade != null) {
            stmt.bindString(10, actorGrade);
        }
 
        String authAccess = entity.getAuthAccess();
        if (authAccess != null) {
            stmt.bindString(11, authAccess);
        }
 
        Long millis = entity.getMillis();
        if (millis != null) {
            stmt.bindLong(12, millis);
        }
 
        Long selfUserId = entity.getSelfUserId();
        if (selfUserId != null) {
            stmt.bindLong(13, selfUserId);
        }
    }

    @Override
    public final Long updateKeyAfterInsert(AttentionAndFansBean entity, long rowId) {
        // Writes the new row id into the entity in place, so after an insert the caller's object
        // carries its key. For example, a bean saved with a null id that lands in row 42 ends up
        // with getId() equal to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AttentionAndFansBean entity) {
        // Returns null for a null entity instead of throwing; hasKey below has no such guard.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AttentionAndFansBean entity) {
        // True only when an id is set. A null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Marks entities as updateable, which fits the readEntity overload that refreshes an
        // existing object in place.
        return true;
    }
    
    @Override
    public AttentionAndFansBean readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the row can start
        // mid-cursor. For example, with offset 5 the id comes from column 5 and selfUserId from
        // column 17. Each column is checked with isNull so SQL NULL becomes a Java null rather
        // than 0 or an empty value.
        AttentionAndFansBean entity = new AttentionAndFansBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headerImageOriginal
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // niceNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // niceNumberEffectUrl
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // niceNumberSubType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // userLevel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // headPendantUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // actorGrade
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // authAccess
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // millis
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // selfUserId
        );
        // Returns a new instance on each call. The entity is not registered anywhere here.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AttentionAndFansBean entity, int offset) {
        // Overwrites every field, including setting fields to null where the column is NULL, so no
        // stale value survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeaderImageOriginal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setNiceNumber(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setNiceNumberEffectUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getInt is used for the two Integer columns, which hold only what bindLong stored from
        // Integer values.
        entity.setNiceNumberSubType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUserLevel(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setHeadPendantUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setActorGrade(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthAccess(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMillis(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setSelfUserId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset+0, without building an entity. It returns null when
        // _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 

}
