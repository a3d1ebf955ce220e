package com.yz.live.basicres.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AttentionAndFansBeanDao.createTable(db, ifNotExists);
        ChatGiftBeanDao.createTable(db, ifNotExists);
        GiftBeanDao.createTable(db, ifNotExists);
        GiftCategoryBeanDao.createTable(db, ifNotExists);
        ImChatBeanDao.createTable(db, ifNotExists);
        ImUserInfoBeanDao.createTable(db, ifNotExists);
        WatchLiveHistoryBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AttentionAndFansBeanDao.dropTable(db, ifExists);
        ChatGiftBeanDao.dropTable(db, ifExists);
        GiftBeanDao.dropTable(db, ifExists);
        GiftCategoryBeanDao.dropTable(db, ifExists);
        ImChatBeanDao.dropTable(db, ifExists);
        ImUserInfoBeanDao.dropTable(db, ifExists);
        WatchLiveHistoryBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AttentionAndFansBeanDao.class);
        registerDaoClass(ChatGiftBeanDao.class);
        registerDaoClass(GiftBeanDao.class);
        registerDaoClass(GiftCategoryBeanDao.class);
        registerDaoClass(ImChatBeanDao.class);
        registerDaoClass(ImUserInfoBeanDao.class);
        registerDaoClass(WatchLiveHistoryBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
}
