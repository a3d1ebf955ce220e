/*
 * Opens the app database through the generated DaoMaster helper. When the schema version rises, it
 * hands the upgrade to MigrationHelper for the seven listed DAO tables.
 */
package com.yz.live.basicres.greendao;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class MyOpenHelper extends DaoMaster.OpenHelper
{
    public MyOpenHelper(Context context, String name)
    {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion)
    {
        // The listener lets the migration library drop and recreate every table through DaoMaster.
        // The DAO classes after it name the tables passed to the migration, and a table whose DAO
        // is not listed is not passed.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener()
        {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists)
            {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists)
            {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, WatchLiveHistoryBeanDao.class, AttentionAndFansBeanDao.class,
                ImChatBeanDao.class, ImUserInfoBeanDao.class, GiftBeanDao.class,
                GiftCategoryBeanDao.class, ChatGiftBeanDao.class);
    }
}
