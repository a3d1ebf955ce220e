/*
 * Maps ImChatBean objects to rows of the IM_CHAT_BEAN table for greenDAO's AbstractDao. Four
 * things follow the same twelve-slot order: the Properties ordinals, the column order in
 * createTable, the parameter positions in both bindValues overloads and the cursor indexes in
 * readEntity. A column that is added or moved must change in all four places. The key is the
 * primitive sequenceNumber, stored in the "_id" integer primary key.
 */
package com.yz.live.basicres.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yz.live.basicres.entity.db.ImChatBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IM_CHAT_BEAN".
*/
public class ImChatBeanDao extends AbstractDao<ImChatBean, Long> {

    public static final String TABLENAME = "IM_CHAT_BEAN";

    /**
     * Properties of entity ImChatBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key. Its column name "_id" differs from
         * the field name, so queries should reach it through this Property.
         */
        public final static Property SequenceNumber = new Property(0, long.class, "sequenceNumber", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property TargetId = new Property(2, long.class, "targetId", false, "TARGET_ID");
        public final static Property SrcId = new Property(3, long.class, "srcId", false, "SRC_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Attach = new Property(5, String.class, "attach", false, "ATTACH");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property NeedReadReceipt = new Property(8, boolean.class, "needReadReceipt", false, "NEED_READ_RECEIPT");
        public final static Property IsFromMine = new Property(9, boolean.class, "isFromMine", false, "IS_FROM_MINE");
        public final static Property Extras = new Property(10, String.class, "extras", false, "EXTRAS");
        public final static Property SrcClientType = new Property(11, int.class, "srcClientType", false, "SRC_CLIENT_TYPE");
    }


    public ImChatBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ImChatBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "IM_CHAT_BEAN", so
        // it can run on a database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only CONTENT, ATTACH and EXTRAS allow NULL, and all other columns are NOT NULL, matching
        // the primitive fields that readEntity reads without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"IM_CHAT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: sequenceNumber
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TARGET_ID\" INTEGER NOT NULL ," + // 2: targetId
                "\"SRC_ID\" INTEGER NOT NULL ," + // 3: srcId
                "\"CONTENT\" TEXT," + // 4: content
                "\"ATTACH\" TEXT," + // 5: attach
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"NEED_READ_RECEIPT\" INTEGER NOT NULL ," + // 8: needReadReceipt
                "\"IS_FROM_MINE\" INTEGER NOT NULL ," + // 9: isFromMine
                "\"EXTRAS\" TEXT," + // 10: extras
                "\"SRC_CLIENT_TYPE\" INTEGER NOT NULL );"); // 11: srcClientType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_CHAT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ImChatBean entity) {
        // A null string below leaves its parameter unbound, and clearing first makes that
        // parameter go in as SQL NULL instead of keeping the previous entity's value on a reused
        // statement.
        stmt.clearBindings();
        // The parameter position is the property ordinal plus one; for example, Content has
        // ordinal 4 and binds at 5. The key is always bound, so the row gets whatever
        // sequenceNumber the bean holds.
        stmt.bindLong(1, entity.getSequenceNumber());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTargetId());
        stmt.bindLong(4, entity.getSrcId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(6, attach);
        }
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getTime());
        // Booleans become 1 or 0; a true needReadReceipt binds 1 at position 9.
        stmt.bindLong(9, entity.getNeedReadReceipt() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsFromMine() ? 1L: 0L);
 
        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(11, extras);
        }
        stmt.bindLong(12, entity.getSrcClientType());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ImChatBean entity) {
        // These are the same bindings as in the DatabaseStatement overload, for the platform
        // SQLiteStatement type, and the two must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSequenceNumber());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTargetId());
        stmt.bindLong(4, entity.getSrcId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(6, attach);
        }
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getNeedReadReceipt() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsFromMine() ? 1L: 0L);
 
        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(11, extras);
        }
        stmt.bindLong(12, entity.getSrcClientType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns and is NOT NULL, so it is read without a
        // null check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImChatBean readEntity(Cursor cursor, int offset) {
        // The column index is offset plus ordinal, so with offset 0 TIME is read from index 7, and
        // a nonzero offset lets these columns start later in a wider row. Text columns map SQL
        // NULL to Java null, and a boolean reads true for any nonzero stored value.
        ImChatBean entity = new ImChatBean( //
            cursor.getLong(offset + 0), // sequenceNumber
            cursor.getInt(offset + 1), // type
            cursor.getLong(offset + 2), // targetId
            cursor.getLong(offset + 3), // srcId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // attach
            cursor.getInt(offset + 6), // state
            cursor.getLong(offset + 7), // time
            cursor.getShort(offset + 8) != 0, // needReadReceipt
            cursor.getShort(offset + 9) != 0, // isFromMine
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extras
            cursor.getInt(offset + 11) // srcClientType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImChatBean entity, int offset) {
        // Overwrites all twelve fields of an existing bean in place, using the same offset
        // arithmetic as the overload that builds a new bean.
        entity.setSequenceNumber(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTargetId(cursor.getLong(offset + 2));
        entity.setSrcId(cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAttach(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setNeedReadReceipt(cursor.getShort(offset + 8) != 0);
        entity.setIsFromMine(cursor.getShort(offset + 9) != 0);
        entity.setExtras(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSrcClientType(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ImChatBean entity, long rowId) {
        // Stores in the bean the row id that SQLite reports. Because "_id" is an INTEGER PRIMARY
        // KEY it serves as the rowid, so this equals the key just written.
        entity.setSequenceNumber(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ImChatBean entity) {
        if(entity != null) {
            // The primitive key is boxed here, so a non-null entity never yields a null key.
            return entity.getSequenceNumber();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(ImChatBean entity) {
        // The key is a primitive long and so always present, and this method throws on every call
        // instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
