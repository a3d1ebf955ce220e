/*
 * Holds one process-wide greenDAO setup for the database file "live.db" in static fields: an open
 * helper, the DaoMaster built on its writable database, and one DaoSession. Callers reach typed
 * DAOs through getInstance() and the instance getters, and each of those getters goes through
 * getDaoSession(). The static getters build missing objects on first use. getReadableDb() and
 * getWritableDb() construct the singleton when no helper exists yet, so any entry point sets up
 * the whole chain.
 */
package com.yz.live.basicres.greendao;

import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.Utils;

public class GreenDaoManager
{
    public static final String DB_NAME = "live.db";
    public static final boolean ENABLED = true;

    //创建数据库
    public static DaoMaster.OpenHelper openHelper;
    //数据库管理对象
    public static DaoMaster daoMaster;
    //数据库会话
    public static DaoSession daoSession;

    public static volatile GreenDaoManager instance = null;

    /**
     * The helper is assigned first because getDaoMaster() below reaches getWritableDb(), which
     * would otherwise call getInstance() again.
     */
    public GreenDaoManager()
    {
        //创建数据库
        openHelper = new MyOpenHelper(Utils.getApp(), DB_NAME);
        getDaoMaster();
        getDaoSession();
    }

    public static DaoMaster getDaoMaster()
    {
        if (daoMaster == null)
        {
            synchronized (GreenDaoManager.class)
            {
                // The second null check, made under the class lock, stops a thread that waited on
                // the lock from building another DaoMaster.
                if (daoMaster == null)
                {
                    //创建数据库管理者，传递可写数据库
                    daoMaster = new DaoMaster(getWritableDb());
                }
            }
        }

        return daoMaster;
    }

    public static DaoSession getDaoSession()
    {
        if (daoSession == null)
        {
            synchronized (GreenDaoManager.class)
            {
                if (daoSession == null)
                {
                    daoSession = getDaoMaster().newSession();
                }
            }
        }

        return daoSession;
    }

    public static GreenDaoManager getInstance()
    {
        if (instance == null)
        {
            synchronized (GreenDaoManager.class)
            {
                if (instance == null)
                {
                    // This runs while holding the class lock, and the constructor's synchronized
                    // getters take that same lock again, which Java's reentrant monitors allow.
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public GiftCategoryBeanDao getGiftCategoryBeanDao()
    {
        return getDaoSession().getGiftCategoryBeanDao();
    }

    public GiftBeanDao getGiftBeanDao()
    {
        return getDaoSession().getGiftBeanDao();
    }

    public ChatGiftBeanDao getChatGiftBeanDao()
    {
        return getDaoSession().getChatGiftBeanDao();
    }

    public AttentionAndFansBeanDao getAttentionAndFansBeanDao()
    {
        return getDaoSession().getAttentionAndFansBeanDao();
    }

    public WatchLiveHistoryBeanDao getWatchLiveHistoryBeanDao()
    {
        return getDaoSession().getWatchLiveHistoryBeanDao();
    }

    public ImUserInfoBeanDao getImUserInfoBeanDao()
    {
        return getDaoSession().getImUserInfoBeanDao();
    }

    public ImChatBeanDao getImChatBeanDao()
    {
        return getDaoSession().getImChatBeanDao();
    }


    public static SQLiteDatabase getReadableDb()
    {
        // A null helper means the singleton was never built, so getInstance() runs the
        // constructor, which assigns openHelper.
        if (openHelper == null)
        {
            getInstance();
        }
        SQLiteDatabase db = openHelper.getReadableDatabase();
        return db;
    }

    public static SQLiteDatabase getWritableDb()
    {
        if (openHelper == null)
        {
            getInstance();
        }
        SQLiteDatabase db = openHelper.getWritableDatabase();


        return db;
    }
}
