package com.yz.live.basicres.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yz.live.basicres.entity.db.GiftCategoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GIFT_CATEGORY_BEAN".
 */
public class GiftCategoryBeanDao extends AbstractDao<GiftCategoryBean, Long> {

    public static final String TABLENAME = "GIFT_CATEGORY_BEAN";

    private DaoSession daoSession;

    /**
     * Properties of entity GiftCategoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CategoryId = new Property(0, long.class, "categoryId", true, "_id");
        public final static Property CategoryName = new Property(1, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property Sort = new Property(2, long.class, "sort", false, "SORT");
        public final static Property DefaultFlag = new Property(3, int.class, "defaultFlag", false, "DEFAULT_FLAG");
    }


    public GiftCategoryBeanDao(DaoConfig config) {
        super(config);
    }

    public GiftCategoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GIFT_CATEGORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 1: categoryName
                "\"SORT\" INTEGER NOT NULL," + // 2: sort
                "\"DEFAULT_FLAG\" INTEGER NOT NULL );"); // 3: defaultFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIFT_CATEGORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GiftCategoryBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.categoryId);

        String categoryName = entity.categoryName;
        if (categoryName != null) {
            stmt.bindString(2, categoryName);
        }
        stmt.bindLong(3, entity.sort);
        stmt.bindLong(4, entity.defaultFlag);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GiftCategoryBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.categoryId);

        String categoryName = entity.categoryName;
        if (categoryName != null) {
            stmt.bindString(2, categoryName);
        }
        stmt.bindLong(3, entity.sort);
        stmt.bindLong(4, entity.defaultFlag);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public GiftCategoryBean readEntity(Cursor cursor, int offset) {
        GiftCategoryBean entity = new GiftCategoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GiftCategoryBean entity, int offset) {
        entity.categoryId = cursor.getLong(offset + 0);
        entity.categoryName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.sort = cursor.getLong(offset + 2);
        entity.defaultFlag = cursor.getInt(offset + 3);
    }

    @Override
    protected final void attachEntity(GiftCategoryBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public final Long updateKeyAfterInsert(GiftCategoryBean entity, long rowId) {
        entity.categoryId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GiftCategoryBean entity) {
        if (entity != null) {
            return entity.categoryId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GiftCategoryBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
