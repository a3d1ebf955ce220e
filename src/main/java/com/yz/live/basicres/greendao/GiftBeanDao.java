package com.yz.live.basicres.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.yz.live.basicres.entity.db.GiftBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "GIFT_BEAN".
 */
public class GiftBeanDao extends AbstractDao<GiftBean, Long> {

    public static final String TABLENAME = "GIFT_BEAN";

    /**
     * Properties of entity GiftBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property GiftImage = new Property(1, String.class, "giftImage", false, "GIFT_IMAGE");
        public final static Property CornerMarkStyle = new Property(2, int.class, "cornerMarkStyle", false, "CORNER_MARK_STYLE");
        public final static Property GiftExplain = new Property(3, String.class, "giftExplain", false, "GIFT_EXPLAIN");
        public final static Property CornerMark = new Property(4, String.class, "cornerMark", false, "CORNER_MARK");
        public final static Property LuckyGift = new Property(5, int.class, "luckyGift", false, "LUCKY_GIFT");
        public final static Property EffectType = new Property(6, int.class, "effectType", false, "EFFECT_TYPE");
        public final static Property EffectSourceUrl = new Property(7, String.class, "effectSourceUrl", false, "EFFECT_SOURCE_URL");
        public final static Property AttachSourceUrl = new Property(8, String.class, "attachSourceUrl", false, "ATTACH_SOURCE_URL");
        public final static Property EffectPurityUrl = new Property(9, String.class, "effectPurityUrl", false, "EFFECT_PURITY_URL");
        public final static Property EffectAudioUrl = new Property(10, String.class, "effectAudioUrl", false, "EFFECT_AUDIO_URL");
        public final static Property GiftImg = new Property(11, int.class, "giftImg", false, "GIFT_IMG");
        public final static Property GiftName = new Property(12, String.class, "giftName", false, "GIFT_NAME");
        public final static Property AttachAudioUrl = new Property(13, String.class, "attachAudioUrl", false, "ATTACH_AUDIO_URL");
        public final static Property AttachPurityUrl = new Property(14, String.class, "attachPurityUrl", false, "ATTACH_PURITY_URL");
        public final static Property GiftPrice = new Property(15, long.class, "giftPrice", false, "GIFT_PRICE");
        public final static Property BatterNum = new Property(16, Integer.class, "batterNum", false, "BATTER_NUM");
        public final static Property LuckyValue = new Property(17, double.class, "luckyValue", false, "LUCKY_VALUE");
        public final static Property CategoryId = new Property(18, long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property LastUpdateTime = new Property(19, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property Sort = new Property(20, long.class, "sort", false, "SORT");
        public final static Property GiftNamingFlag = new Property(21, int.class, "giftNamingFlag", false, "GIFT_NAMING_FLAG");
        public final static Property GiftNamingActorHeaderImageOriginal = new Property(22, String.class, "giftNamingActorHeaderImageOriginal", false, "GIFT_NAMING_ACTOR_HEADER_IMAGE_ORIGINAL");
        public final static Property GiftNaming = new Property(23, String.class, "giftNaming", false, "GIFT_NAMING");
        public final static Property ShowFlag = new Property(24, int.class, "showFlag", false, "SHOW_FLAG");
        public final static Property DiscountPrice = new Property(25, int.class, "discountPrice", false, "DISCOUNT_PRICE");
        public final static Property EffectSourceMp4Android = new Property(26, String.class, "effectSourceMp4Android", false, "EFFECT_SOURCE_MP4_ANDROID");
        public final static Property EffectSourceMp4IOS = new Property(27, String.class, "effectSourceMp4IOS", false, "EFFECT_SOURCE_MP4_IOS");
    }


    private Query<GiftBean> giftCategoryBean_DatasQuery;

    public GiftBeanDao(DaoConfig config) {
        super(config);
    }

    public GiftBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GIFT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GIFT_IMAGE\" TEXT," + // 1: giftImage
                "\"CORNER_MARK_STYLE\" INTEGER NOT NULL," + // 2: cornerMarkStyle
                "\"GIFT_EXPLAIN\" TEXT," + // 3: giftExplain
                "\"CORNER_MARK\" TEXT," + // 4: cornerMark
                "\"LUCKY_GIFT\" INTEGER NOT NULL," + // 5: luckyGift
                "\"EFFECT_TYPE\" INTEGER NOT NULL," + // 6: effectType
                "\"EFFECT_SOURCE_URL\" TEXT," + // 7: effectSourceUrl
                "\"ATTACH_SOURCE_URL\" TEXT," + // 8: attachSourceUrl
                "\"EFFECT_PURITY_URL\" TEXT," + // 9: effectPurityUrl
                "\"EFFECT_AUDIO_URL\" TEXT," + // 10: effectAudioUrl
                "\"GIFT_IMG\" INTEGER NOT NULL," + // 11: giftImg
                "\"GIFT_NAME\" TEXT," + // 12: giftName
                "\"ATTACH_AUDIO_URL\" TEXT," + // 13: attachAudioUrl
                "\"ATTACH_PURITY_URL\" TEXT," + // 14: attachPurityUrl
                "\"GIFT_PRICE\" INTEGER NOT NULL," + // 15: giftPrice
                "\"BATTER_NUM\" INTEGER," + // 16: batterNum
                "\"LUCKY_VALUE\" REAL NOT NULL," + // 17: luckyValue
                "\"CATEGORY_ID\" INTEGER NOT NULL," + // 18: categoryId
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL," + // 19: lastUpdateTime
                "\"SORT\" INTEGER NOT NULL," + // 20: sort
                "\"GIFT_NAMING_FLAG\" INTEGER NOT NULL," + // 21: giftNamingFlag
                "\"GIFT_NAMING_ACTOR_HEADER_IMAGE_ORIGINAL\" TEXT," + // 22: giftNamingActorHeaderImageOriginal
                "\"GIFT_NAMING\" TEXT," + // 23: giftNaming
                "\"SHOW_FLAG\" INTEGER NOT NULL," + // 24: showFlag
                "\"DISCOUNT_PRICE\" INTEGER NOT NULL," + // 25: discountPrice
                "\"EFFECT_SOURCE_MP4_ANDROID\" TEXT," + // 26: effectSourceMp4Android
                "\"EFFECT_SOURCE_MP4_IOS\" TEXT );"); // 27: effectSourceMp4IOS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIFT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GiftBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.id);

        String giftImage = entity.giftImage;
        if (giftImage != null) {
            stmt.bindString(2, giftImage);
        }
        stmt.bindLong(3, entity.cornerMarkStyle);

        String giftExplain = entity.giftExplain;
        if (giftExplain != null) {
            stmt.bindString(4, giftExplain);
        }

        String cornerMark = entity.cornerMark;
        if (cornerMark != null) {
            stmt.bindString(5, cornerMark);
        }
        stmt.bindLong(6, entity.luckyGift);
        stmt.bindLong(7, entity.effectType);

        String effectSourceUrl = entity.effectSourceUrl;
        if (effectSourceUrl != null) {
            stmt.bindString(8, effectSourceUrl);
        }

        String attachSourceUrl = entity.attachSourceUrl;
        if (attachSourceUrl != null) {
            stmt.bindString(9, attachSourceUrl);
        }

        String effectPurityUrl = entity.effectPurityUrl;
        if (effectPurityUrl != null) {
            stmt.bindString(10, effectPurityUrl);
        }

        String effectAudioUrl = entity.effectAudioUrl;
        if (effectAudioUrl != null) {
            stmt.bindString(11, effectAudioUrl);
        }
        stmt.bindLong(12, entity.giftImg);

        String giftName = entity.giftName;
        if (giftName != null) {
            stmt.bindString(13, giftName);
        }

        String attachAudioUrl = entity.attachAudioUrl;
        if (attachAudioUrl != null) {
            stmt.bindString(14, attachAudioUrl);
        }

        String attachPurityUrl = entity.attachPurityUrl;
        if (attachPurityUrl != null) {
            stmt.bindString(15, attachPurityUrl);
        }
        stmt.bindLong(16, entity.giftPrice);

        Integer batterNum = entity.batterNum;
        if (batterNum != null) {
            stmt.bindLong(17, batterNum);
        }
        stmt.bindDouble(18, entity.luckyValue);
        stmt.bindLong(19, entity.categoryId);
        stmt.bindLong(20, entity.lastUpdateTime);
        stmt.bindLong(21, entity.sort);
        stmt.bindLong(22, entity.giftNamingFlag);

        String giftNamingActorHeaderImageOriginal = entity.giftNamingActorHeaderImageOriginal;
        if (giftNamingActorHeaderImageOriginal != null) {
            stmt.bindString(23, giftNamingActorHeaderImageOriginal);
        }

        String giftNaming = entity.giftNaming;
        if (giftNaming != null) {
            stmt.bindString(24, giftNaming);
        }
        stmt.bindLong(25, entity.showFlag);
        stmt.bindLong(26, entity.discountPrice);

        String effectSourceMp4Android = entity.effectSourceMp4Android;
        if (effectSourceMp4Android != null) {
            stmt.bindString(27, effectSourceMp4Android);
        }

        String effectSourceMp4IOS = entity.effectSourceMp4IOS;
        if (effectSourceMp4IOS != null) {
            stmt.bindString(28, effectSourceMp4IOS);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GiftBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.id);

        String giftImage = entity.giftImage;
        if (giftImage != null) {
            stmt.bindString(2, giftImage);
        }
        stmt.bindLong(3, entity.cornerMarkStyle);

        String giftExplain = entity.giftExplain;
        if (giftExplain != null) {
            stmt.bindString(4, giftExplain);
        }

        String cornerMark = entity.cornerMark;
        if (cornerMark != null) {
            stmt.bindString(5, cornerMark);
        }
        stmt.bindLong(6, entity.luckyGift);
        stmt.bindLong(7, entity.effectType);

        String effectSourceUrl = entity.effectSourceUrl;
        if (effectSourceUrl != null) {
            stmt.bindString(8, effectSourceUrl);
        }

        String attachSourceUrl = entity.attachSourceUrl;
        if (attachSourceUrl != null) {
            stmt.bindString(9, attachSourceUrl);
        }

        String effectPurityUrl = entity.effectPurityUrl;
        if (effectPurityUrl != null) {
            stmt.bindString(10, effectPurityUrl);
        }

        String effectAudioUrl = entity.effectAudioUrl;
        if (effectAudioUrl != null) {
            stmt.bindString(11, effectAudioUrl);
        }
        stmt.bindLong(12, entity.giftImg);

        String giftName = entity.giftName;
        if (giftName != null) {
            stmt.bindString(13, giftName);
        }

        String attachAudioUrl = entity.attachAudioUrl;
        if (attachAudioUrl != null) {
            stmt.bindString(14, attachAudioUrl);
        }

        String attachPurityUrl = entity.attachPurityUrl;
        if (attachPurityUrl != null) {
            stmt.bindString(15, attachPurityUrl);
        }
        stmt.bindLong(16, entity.giftPrice);

        Integer batterNum = entity.batterNum;
        if (batterNum != null) {
            stmt.bindLong(17, batterNum);
        }
        stmt.bindDouble(18, entity.luckyValue);
        stmt.bindLong(19, entity.categoryId);
        stmt.bindLong(20, entity.lastUpdateTime);
        stmt.bindLong(21, entity.sort);
        stmt.bindLong(22, entity.giftNamingFlag);

        String giftNamingActorHeaderImageOriginal = entity.giftNamingActorHeaderImageOriginal;
        if (giftNamingActorHeaderImageOriginal != null) {
            stmt.bindString(23, giftNamingActorHeaderImageOriginal);
        }

        String giftNaming = entity.giftNaming;
        if (giftNaming != null) {
            stmt.bindString(24, giftNaming);
        }
        stmt.bindLong(25, entity.showFlag);
        stmt.bindLong(26, entity.discountPrice);

        String effectSourceMp4Android = entity.effectSourceMp4Android;
        if (effectSourceMp4Android != null) {
            stmt.bindString(27, effectSourceMp4Android);
        }

        String effectSourceMp4IOS = entity.effectSourceMp4IOS;
        if (effectSourceMp4IOS != null) {
            stmt.bindString(28, effectSourceMp4IOS);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public GiftBean readEntity(Cursor cursor, int offset) {
        GiftBean entity = new GiftBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GiftBean entity, int offset) {
        entity.id = cursor.getLong(offset + 0);
        entity.giftImage = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.cornerMarkStyle = cursor.getInt(offset + 2);
        entity.giftExplain = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.cornerMark = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.luckyGift = cursor.getInt(offset + 5);
        entity.effectType = cursor.getInt(offset + 6);
        entity.effectSourceUrl = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.attachSourceUrl = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.effectPurityUrl = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.effectAudioUrl = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.giftImg = cursor.getInt(offset + 11);
        entity.giftName = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.attachAudioUrl = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.attachPurityUrl = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.giftPrice = cursor.getLong(offset + 15);
        entity.batterNum = cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16);
        entity.luckyValue = cursor.getDouble(offset + 17);
        entity.categoryId = cursor.getLong(offset + 18);
        entity.lastUpdateTime = cursor.getLong(offset + 19);
        entity.sort = cursor.getLong(offset + 20);
        entity.giftNamingFlag = cursor.getInt(offset + 21);
        entity.giftNamingActorHeaderImageOriginal = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.giftNaming = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.showFlag = cursor.getInt(offset + 24);
        entity.discountPrice = cursor.getInt(offset + 25);
        entity.effectSourceMp4Android = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.effectSourceMp4IOS = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
    }

    @Override
    public final Long updateKeyAfterInsert(GiftBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GiftBean entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GiftBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "datas" relation of GiftCategoryBean, in sort order. */
    public List<GiftBean> _queryGiftCategoryBean_Datas(long categoryId) {
        synchronized (this) {
            if (giftCategoryBean_DatasQuery == null) {
                QueryBuilder<GiftBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CategoryId.eq(null));
                queryBuilder.orderRaw("T.'SORT' ASC");
                giftCategoryBean_DatasQuery = queryBuilder.build();
            }
        }
        Query<GiftBean> query = giftCategoryBean_DatasQuery.forCurrentThread();
        query.setParameter(0, categoryId);
        return query.list();
    }

}
