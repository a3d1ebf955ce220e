/*
 * Builds animation entities for gifts, level-ups, effects and promotion banners and plays them on
 * one shared YzAnimationView, filling a map of replacement images and text per animation. Gift
 * effects go from playGift into playGiftEffect. It first rewrites the effect URL for a few gift
 * IDs, then plays either an SVGA with a filled resource map or an MP4. An MP4 that is not yet
 * downloaded is parked in waitConfigs with its priority and a download is started; onMp4Downloaded
 * must then be called with the finished URL to play and drop each matching entry. Level-up dialogs
 * wait in pendingLevel until the view reports the end of an animation with priority 100.
 */
package com.yz.live.calrovex.audio.evbero.util;

import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SendGiftResponseBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.event.MP4ResourceDownLoadedEvent;
import com.yz.live.basicres.utils.GiftMp4DownLoadUtils;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.YzLogUtils;
import com.yz.live.basicres.widget.anim.YzAnimationView;
import com.yz.live.basicres.widget.anim.entity.AnimEntity;
import com.yz.live.basicres.widget.anim.entity.SvgaExpResource;
import com.yz.live.basicres.widget.anim.entity.YzAnimUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.AnnualPromotionBean;
import com.yz.live.calrovex.bean.FinancialClockBean;
import com.yz.live.calrovex.bean.PKGrandPrixUpgradeBean;
import com.yz.live.calrovex.ui.widget.LevelUpDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * svga动画管理类
 */
public class EvbeRoSVGAHelper {

    /**
     * Used by every play method and by stopAnimation; the constructor sets its end listener once,
     * so level-up dialogs depend on this view reporting animation ends.
     */
    public final YzAnimationView animView;
    /**
     * Tens-rounded level waiting for its dialog, or 0 when none is pending; playLevelUpAnim sets
     * it and the end listener clears it after showing the dialog. A later playLevelUpAnim that
     * crosses another tens bucket overwrites a value still waiting.
     */
    public int pendingLevel;
    /**
     * MP4 plays requested before their file was downloaded, in request order, each with the
     * priority to use once it arrives; playGiftEffect adds entries with 100 and playEffect with
     * 99, and only onMp4Downloaded removes them.
     */
    public List<PlayWaitConfig> waitConfigs = new ArrayList<>();

    public EvbeRoSVGAHelper(YzAnimationView view) {
        animView = view;
        // Only the end of an animation with priority 100 can release the pending dialog; ends at
        // any other priority leave pendingLevel untouched.
        animView.setAnimEndListener(new YzAnimationView.AnimEndListener() {
            @Override
            public void animEnd(int priority) {
                if (priority == 100) {
                    if (pendingLevel != 0) {
                        // playLevelUpAnim stores pendingLevel as a multiple of 10, so the
                        // divide-then-multiply keeps it as it is, e.g. 20 / 10 * 10 = 20.
                        // Resetting to 0 afterwards stops the same dialog from showing again on
                        // the next priority-100 end.
                        displayLevelUp(pendingLevel / 10 * 10);
                        pendingLevel = 0;
                    }
                }
            }
        });
    }

    public void playLevelUpAnim(int level) {
        // Levels are compared by tens bucket through integer division. A stored level of 19 gives
        // 1 and a new level of 23 gives 2, so pendingLevel becomes 20; going from 21 to 29 stays
        // in bucket 2 and leaves pendingLevel as it was. A new level in 0–9 yields 0, which the
        // listener reads as nothing pending.
        int beforeLevel = YzUserManager.getUserLevel() / 10;
        int currentLevel = level / 10;
        if (beforeLevel != currentLevel) {
            pendingLevel = currentLevel * 10;
        }
        // The looping level-up SVGA plays whether or not a bucket was crossed, and it uses the
        // playEntity overload without a priority argument.
        AnimEntity animEntity = new AnimEntity();
        animEntity.setAnimType(YzAnimationView.TYPE.SVGA);
        animEntity.setResourceUrl("anim/level_up.svga");
        animEntity.setLooping(true);
        animView.playEntity(animEntity);
    }

    private void displayLevelUp(int level) {
        // The level is passed as its decimal string, so 20 becomes "20".
        new LevelUpDialog(animView.getContext(), "" + level).show();
    }

    public void playGiftEffect(SendGiftBean stayToBePlayedGiftInfo) {
        // Three gift IDs get their effect URL overwritten on the bean itself before anything else
        // is read, so the caller's object keeps the new URL afterwards; guard always gets a fixed
        // SVGA URL.
        if ("guard".equals(stayToBePlayedGiftInfo.getGiftId())) {
            stayToBePlayedGiftInfo.setEffectPurityUrl
                    ("https://cdn.example/test/f5b43ef8-107e-45a9-916e-7c79ad7603b2.svga");
        }

        if ("sweetbarrier".equals(stayToBePlayedGiftInfo.getGiftId())) {
            // Effect types 1, 2 and 3 each select a fixed SVGA; any other type keeps the effect
            // URL the bean already had.
            switch (stayToBePlayedGiftInfo.getEffectType()) {
                case 1:
                    stayToBePlayedGiftInfo.setEffectPurityUrl
                            ("http://static.example/effectGiftPath/57ad377f-a59b-4c20-b430-2ca27cb19dd8.svga");
                    break;
                case 2:
                    stayToBePlayedGiftInfo.setEffectPurityUrl
                            ("http://static.example/effectGiftPath/c0295d00-5e76-4788-aac2-99855854d7bc.svga");
                    break;
                case 3:
                    stayToBePlayedGiftInfo.setEffectPurityUrl
                            ("http://static.example/effectGiftPath/be3b5378-f088-4f84-bfa4-b8ae853a68d6.svga");
                    break;
                default:
                    break;
            }
        }

        if ("local_noble".equals(stayToBePlayedGiftInfo.getGiftId())) {
            // The noble effect URL comes from the bean's nobility ID and replaces the existing URL
            // with whatever NobleUtil returns.
            stayToBePlayedGiftInfo.setEffectPurityUrl
                    (NobleUtil.getNobleSvgaUrl(stayToBePlayedGiftInfo.getNobilityId()));
        }

        // Returns when both SVGA URLs are empty, before the MP4 field is read, so a gift that has
        // only an Android MP4 source and no attach or effect URL plays nothing.
        if (TextUtils.isEmpty(stayToBePlayedGiftInfo.getAttachPurityUrl()) &&
                TextUtils.isEmpty(stayToBePlayedGiftInfo.getEffectPurityUrl())) {
            return;
        }

        AnimEntity animEntity = new AnimEntity();
        // An empty or null Android MP4 field selects the SVGA path; any non-empty value takes the
        // MP4 path, and the SVGA URLs are then not used.
        if (TextUtils.isEmpty(stayToBePlayedGiftInfo.getEffectSourceMp4Android())) {
            //没有 mp4,播 svga
            animEntity.setAnimType(YzAnimationView.TYPE.SVGA);
            String giftId = stayToBePlayedGiftInfo.getGiftId();
            // The listed gifts use the attach SVGA with its audio, and FISH and LUXURY_CAR use the
            // effect pair. Other gifts choose by batterNum: a positive value such as 3 picks the
            // attach pair, while null or 0 picks the effect pair. The chosen URL can still be
            // empty, because the earlier check only needs one of the two URLs to be set.
            switch (GiftUtils.SuperGift.findByIdValue(giftId)) {
                case BUBBLES: //泡泡浴
                case BIKINI://比基尼
                case CAR_TEAM://车队
                case RED_LIPS://小口红
                case HONEY_BEE://小蜜蜂
                    animEntity.setResourceUrl(stayToBePlayedGiftInfo.getAttachPurityUrl());
                    animEntity.setAnimKey(stayToBePlayedGiftInfo.getAttachAudioUrl());
                    break;
                case FISH:
                case LUXURY_CAR:
                    animEntity.setResourceUrl(stayToBePlayedGiftInfo.getEffectPurityUrl());
                    animEntity.setAnimKey(stayToBePlayedGiftInfo.getEffectAudioUrl());
                    break;
                default:
                    if (stayToBePlayedGiftInfo.getBatterNum() != null &&
                            stayToBePlayedGiftInfo.getBatterNum() > 0) {
                        animEntity.setResourceUrl(stayToBePlayedGiftInfo.getAttachPurityUrl());
                        animEntity.setAnimKey(stayToBePlayedGiftInfo.getAttachAudioUrl());
                    } else {
                        animEntity.setResourceUrl(stayToBePlayedGiftInfo.getEffectPurityUrl());
                        animEntity.setAnimKey(stayToBePlayedGiftInfo.getEffectAudioUrl());
                    }
                    break;
            }
            // Replacement content for named slots of the SVGA, filled per gift below and attached
            // to the entity just before it plays; a lucky-bag gift without usable results plays
            // with an empty map.
            HashMap<String, SvgaExpResource> map = new HashMap<>();
            if (this.animView != null) {
                switch (GiftUtils.SuperGift.findByIdValue(stayToBePlayedGiftInfo.getGiftId())) {
                    case LUCKY_BAG_EXPERT:
                    case MID_LUCKY_BAG_EXPERT:
                    case SURPRISE_BAG:
                    case LUCKY_BAG: {
                        // The result object and its gift list must both be present and the win
                        // list must be non-empty; otherwise no slot is filled.
                        if (stayToBePlayedGiftInfo.getLuckyBagResultVo() != null &&
                                stayToBePlayedGiftInfo.getLuckyBagResultVo().getGiftVoList() != null) {
                            SendGiftResponseBean.LuckyBagResultVoBean luckyBagResultVoBean =
                                    stayToBePlayedGiftInfo.getLuckyBagResultVo();
                            if (luckyBagResultVoBean.getGiftWinList() != null &&
                                    luckyBagResultVoBean.getGiftWinList().size() > 0) {
                                // getIndex selects this play's entry from the per-send results,
                                // and sendNum is the size of the win list. For example, with win
                                // list [5, 7] and index 1, giftWinId is 7 and sendNum is 2. A
                                // pearl list of [0, 3] then has 3 at index 1, so square_2 and
                                // square_3 get the gift and pearl images; a 0 there would put the
                                // gift image in square_1 instead.
                                int giftWinId = luckyBagResultVoBean.getGiftWinList().get
                                        (stayToBePlayedGiftInfo.getIndex());
                                int sendNum = stayToBePlayedGiftInfo.getLuckyBagResultVo().
                                        getGiftWinList().size();
                                if (luckyBagResultVoBean.getPearlWinList(sendNum) != null &&
                                        luckyBagResultVoBean.getPearlWinList(sendNum).get
                                                (stayToBePlayedGiftInfo.getIndex()) != 0) {
                                    // A gift ID that is not found leaves its slot unfilled, but
                                    // the pearl slot below is still set.
                                    GiftBean giftWinItem = luckyBagResultVoBean.getGiftByGiftId(giftWinId);
                                    if (giftWinItem != null) {
                                        YzAnimUtils.putImageUrl(map, "square_2", giftWinItem.getGiftImage());
                                    }
                                    // 显示贝类
                                    YzAnimUtils.putImageUrl(map, "square_3",
                                            luckyBagResultVoBean.getPearBypearId(luckyBagResultVoBean.getPearlWinList
                                                    (sendNum).get(stayToBePlayedGiftInfo.getIndex())).getImg());
                                } else {
                                    GiftBean giftWinItem = luckyBagResultVoBean.getGiftByGiftId(giftWinId);
                                    if (giftWinItem != null) {
                                        YzAnimUtils.putImageUrl(map, "square_1", giftWinItem.getGiftImage());
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case FISH: {
                        // Fish gifts carry two images, the gift's own picture and a separate fish
                        // picture, each in its own slot.
                        YzAnimUtils.putImageUrl(map, "img_162", stayToBePlayedGiftInfo.getGiftImage());
                        YzAnimUtils.putImageUrl(map, "img_107", stayToBePlayedGiftInfo.getFishImage());
                        break;
                    }
                    case PK_WINNING_100: {
                        // The avatar slot falls back to the bundled default header when the URL is
                        // empty, so it is filled in both cases.
                        if (!TextUtils.isEmpty(stayToBePlayedGiftInfo.getTargetHeadImg())) {
                            YzAnimUtils.putImageUrl(map, "match_photo", stayToBePlayedGiftInfo.getTargetHeadImg());
                        } else {
                            YzAnimUtils.putResourceId(map, "match_photo", R.mipmap.ic_default_header);
                        }
                        break;
                    }
                    case PRIVILEGE_DIAMOND: {
                        // With level privilege open, the mystery image is used for the sender slot
                        // even when a head image exists.
                        if (stayToBePlayedGiftInfo.isLevelPrivilegeOpen()) {
                            YzAnimUtils.putResourceId(map, "photo1", MysteryPrivilege.getMysteryWithBgRes());
                        } else {
                            if (!TextUtils.isEmpty(stayToBePlayedGiftInfo.getHeadImg())) {
                                YzAnimUtils.putImageUrl(map, "photo1", stayToBePlayedGiftInfo.getHeadImg());
                            } else {
                                YzAnimUtils.putResourceId(map, "photo1", R.mipmap.ic_default_header);
                            }
                        }
                        break;
                    }
                    case STAR_DREAM: {
                        // dream_nan takes the sender avatar or the mystery image, while dream_nv
                        // takes the receiver avatar, which the privilege flag does not affect.
                        if (stayToBePlayedGiftInfo.isLevelPrivilegeOpen()) {
                            YzAnimUtils.putResourceId(map, "dream_nan", MysteryPrivilege.getMysteryWithBgRes());
                        } else {
                            if (!TextUtils.isEmpty(stayToBePlayedGiftInfo.getHeadImg())) {
                                YzAnimUtils.putImageUrl(map, "dream_nan", stayToBePlayedGiftInfo.getHeadImg());
                            } else {
                                YzAnimUtils.putResourceId(map, "dream_nan", R.mipmap.ic_default_header);
                            }
                        }

                        if (!TextUtils.isEmpty(stayToBePlayedGiftInfo.getTargetHeadImg())) {
                            YzAnimUtils.putImageUrl(map, "dream_nv", stayToBePlayedGiftInfo.getTargetHeadImg());
                        } else {
                            YzAnimUtils.putResourceId(map, "dream_nv", R.mipmap.ic_default_header);
                        }

                        // giftReceive holds the sender name, or the mystery name when privilege is
                        // open, so the shown name agrees with the avatar chosen above.
                        String giftReceive = !stayToBePlayedGiftInfo.isLevelPrivilegeOpen()? stayToBePlayedGiftInfo.getSenderName():MysteryPrivilege.getMysteryName();

                        // One white paint at text size 28 serves both name slots; the receiver
                        // name is used as given, with no privilege substitution.
                        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
                        textPaint.setColor(Color.WHITE);
                        textPaint.setTextSize(28f);
                        YzAnimUtils.putText(map, "dreanm_yh_name", giftReceive, textPaint, null);
                        YzAnimUtils.putText(map, "dreanm_zb_name", stayToBePlayedGiftInfo.getTargetName(), textPaint, null);
                        break;
                    }
                    default: {
                        // The default case dispatches again on the raw gift ID string for gifts
                        // that have no SuperGift case of their own; guard and sweetbarrier here
                        // pair with the URLs set at the top of this method.
                        if ("guard".equals(stayToBePlayedGiftInfo.getGiftId())) {
                            if (stayToBePlayedGiftInfo.isLevelPrivilegeOpen()) {
                                YzAnimUtils.putResourceId(map, "photo", MysteryPrivilege.getMysteryWithBgRes());
                            } else {
                                if (!TextUtils.isEmpty(stayToBePlayedGiftInfo.getHeadImg())) {
                                    YzAnimUtils.putImageUrl(map, "photo", stayToBePlayedGiftInfo.getHeadImg());
                                } else {
                                    YzAnimUtils.putResourceId(map, "photo", R.mipmap.ic_default_header);
                                }
                            }

                            // The pendant follows the guard tier in effectType and the UI
                            // language; types outside 1–3 leave the pendant slot unset.
                            switch (stayToBePlayedGiftInfo.getEffectType()) {
                                case 1:
                                    //银色守护
                                    YzAnimUtils.putResourceId(map, "pendant", LanguageUtil.isChinese() ? R.drawable.guard_pendant_silver : R.drawable.guard_pendant_silver_en);
                                    break;
                                case 2:
                                    //金色守护
                                    YzAnimUtils.putResourceId(map, "pendant", LanguageUtil.isChinese() ? R.drawable.guard_pendant_gold : R.drawable.guard_pendant_gold_en);
                                    break;
                                case 3:
                                    //钻石守护
                                    YzAnimUtils.putResourceId(map, "pendant", LanguageUtil.isChinese() ? R.drawable.guard_pendant_diamond : R.drawable.guard_pendant_diamond_en);
                                    break;
                            }
                        }else if ("sweetbarrier".equals(stayToBePlayedGiftInfo.getGiftId())){
                            // The receiver name is laid out at its own desired width rounded up,
                            // so the layout is at least as wide as the text; a desired width of
                            // 83.2 becomes 84. The centered layout, with no extra line spacing, is
                            // passed in place of a string and paint.
                            String text = stayToBePlayedGiftInfo.getTargetName();
                            TextPaint textPaint = new TextPaint();
                            textPaint.setTextSize(26f);
                            textPaint.setColor(Color.parseColor("#C01900"));

                            float textWidth = StaticLayout.getDesiredWidth(text, textPaint);

                            int textWidthCeil = (int) Math.ceil(textWidth);
                            StaticLayout staticLayout = new StaticLayout(text, textPaint, textWidthCeil, Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, true);

                            YzAnimUtils.putText(map, "img_279", null,null, staticLayout);

                            // Here the privilege flag swaps the receiver slot, not a sender slot,
                            // for the mystery image.
                            if (stayToBePlayedGiftInfo.isLevelPrivilegeOpen()) {
                                YzAnimUtils.putResourceId(map, "img_288", MysteryPrivilege.getMysteryWithBgRes());
                            } else {
                                if (!TextUtils.isEmpty(stayToBePlayedGiftInfo.getTargetHeadImg())) {
                                    YzAnimUtils.putImageUrl(map, "img_288", stayToBePlayedGiftInfo.getTargetHeadImg());
                                } else {
                                    YzAnimUtils.putResourceId(map, "img_288", R.mipmap.ic_default_header);
                                }
                            }
                        } else if("lucky_treasure".equals(stayToBePlayedGiftInfo.getGiftId())){
                            // lucky_treasure ignores the privilege flag: the sender and receiver
                            // avatars are shown, or the default header when a URL is empty.
                            if (!TextUtils.isEmpty(stayToBePlayedGiftInfo.getHeadImg())) {
                                YzAnimUtils.putImageUrl(map, "img_675", stayToBePlayedGiftInfo.getHeadImg());
                            } else {
                                YzAnimUtils.putResourceId(map, "img_675", R.mipmap.ic_default_header);
                            }


                            if (!TextUtils.isEmpty(stayToBePlayedGiftInfo.getTargetHeadImg())) {
                                YzAnimUtils.putImageUrl(map, "img_676", stayToBePlayedGiftInfo.getTargetHeadImg());
                            } else {
                                YzAnimUtils.putResourceId(map, "img_676", R.mipmap.ic_default_header);
                            }
                        } else if ("pk_grand_prix_upgrade".equals(stayToBePlayedGiftInfo.getGiftId())) {
                            // The nickname colour is looked up from the bean's level through
                            // PKGrandPrixUpgradeBean, and the name follows the same privilege rule
                            // as the avatar.
                            if (stayToBePlayedGiftInfo.isLevelPrivilegeOpen()) {
                                YzAnimUtils.putResourceId(map, "djs_tx", MysteryPrivilege.getMysteryWithBgRes());
                            } else {
                                if (!TextUtils.isEmpty(stayToBePlayedGiftInfo.getHeadImg())) {
                                    YzAnimUtils.putImageUrl(map, "djs_tx", stayToBePlayedGiftInfo.getHeadImg());
                                } else {
                                    YzAnimUtils.putResourceId(map, "djs_tx", R.mipmap.ic_default_header);
                                }
                            }
                            String giftReceive = !stayToBePlayedGiftInfo.isLevelPrivilegeOpen()? stayToBePlayedGiftInfo.getSenderName():MysteryPrivilege.getMysteryName();

                            TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
                            textPaint.setColor(PKGrandPrixUpgradeBean.getNicknameColor(stayToBePlayedGiftInfo.getLevel()));
                            textPaint.setTextSize(26);
                            YzAnimUtils.putText(map, "djs_nc", giftReceive, textPaint, null);
                        }
                        else {
                            // Every other gift fills photo1 with the sender avatar or the mystery
                            // image and photo2 with the receiver avatar, logging each URL it uses.
                            if (stayToBePlayedGiftInfo.isLevelPrivilegeOpen()) {
                                YzAnimUtils.putResourceId(map, "photo1", MysteryPrivilege.getMysteryWithBgRes());
                            } else {
                                if (!TextUtils.isEmpty(stayToBePlayedGiftInfo.getHeadImg())) {
                                    YzLogUtils.log("xxxxxxxxx---worldman@2x-->" + stayToBePlayedGiftInfo.getHeadImg());
                                    YzAnimUtils.putImageUrl(map, "photo1", stayToBePlayedGiftInfo.getHeadImg());
                                } else {
                                    YzAnimUtils.putResourceId(map, "photo1", R.mipmap.ic_default_header);
                                }
                            }

                            if (!TextUtils.isEmpty(stayToBePlayedGiftInfo.getTargetHeadImg())) {
                                YzLogUtils.log("xxxxxxxxx---worldwoman@2x-->" + stayToBePlayedGiftInfo.getTargetHeadImg());
                                YzAnimUtils.putImageUrl(map, "photo2", stayToBePlayedGiftInfo.getTargetHeadImg());
                            } else {
                                YzAnimUtils.putResourceId(map, "photo2", R.mipmap.ic_default_header);
                            }
                        }
                        break;
                    }
                }
            }
            // The map is attached even when empty, and the entity plays through the overload
            // without a priority.
            animEntity.setResourceMap(map);
            animView.playEntity(animEntity);
        } else {
            //存在mp4, 就直接 播放mp4
            if (GiftMp4DownLoadUtils.getInstance().isDownLoaded(stayToBePlayedGiftInfo.getEffectSourceMp4Android())) {
                // A downloaded MP4 plays at once through the overload without a priority, while a
                // queued one later plays at 100.
                animEntity.setAnimType(YzAnimationView.TYPE.MP4);
                animEntity.setResourceUrl(stayToBePlayedGiftInfo.getEffectSourceMp4Android());
                animView.playEntity(animEntity);
            } else {
                // The entry is queued before the download starts, so it already exists when
                // onMp4Downloaded runs for this URL; repeat calls for the same missing file queue
                // one entry each.
                waitConfigs.add(new PlayWaitConfig(stayToBePlayedGiftInfo.getEffectSourceMp4Android(), 100));
                //存在mp4,但mp4 未下载好
                GiftMp4DownLoadUtils.
                        getInstance().
                        downLoad(stayToBePlayedGiftInfo.getEffectSourceMp4Android());
            }
        }
    }

    /**
     * Entry point that hands the bean unchanged to playGiftEffect.
     */
    public void playGift(SendGiftBean stayToBePlayedGiftInfo) {
        playGiftEffect(stayToBePlayedGiftInfo);
    }

    /**
     * Plays a bare effect with no replacement map at priority 99; an MP4 not yet downloaded is
     * queued with 99 and played later by onMp4Downloaded. Any type other than MP4 and SVGA does
     * nothing.
     */
    public void playEffect(String url,YzAnimationView.TYPE type) {
        AnimEntity animEntity = new AnimEntity();
        switch (type){
            case MP4:
                //存在mp4, 就直接 播放mp4
                if (GiftMp4DownLoadUtils.getInstance().isDownLoaded(url)) {
                    animEntity.setAnimType(YzAnimationView.TYPE.MP4);
                    animEntity.setResourceUrl(url);
                    animView.playEntity(animEntity,99);
                } else {
                    //存在mp4,但mp4 未下载好
                    waitConfigs.add(new PlayWaitConfig(url, 99));
                    GiftMp4DownLoadUtils.
                            getInstance().
                            downLoad(url);
                }
                break;
            case SVGA:
                animEntity.setAnimType(YzAnimationView.TYPE.SVGA);
                animEntity.setResourceUrl(url);
                animView.playEntity(animEntity,99);
                break;
        }

    }


    /**
     * 播放年度晋升动画
     */
    public void playAnnualPromotion(AnnualPromotionBean bean) {

        // Plays at priority 120; the actor block and both text slots are optional, and a null
        // actor leaves the photo slot unfilled.
        AnimEntity animEntity = new AnimEntity();
        animEntity.setAnimType(YzAnimationView.TYPE.SVGA);
        animEntity.setResourceUrl(bean.getEffectSourceUrl());

        HashMap<String, SvgaExpResource> map = new HashMap<>();

        if(bean.getActor()!=null){
            if (bean.getActor().isLevelPrivilegeOpen()) {
                YzAnimUtils.putResourceId(map, "promotion_photo", MysteryPrivilege.getMysteryWithBgRes());
            } else {
                if (!TextUtils.isEmpty(bean.getActor().getHeaderImageOriginal())) {
                    YzAnimUtils.putImageUrl(map, "promotion_photo", bean.getActor().getHeaderImageOriginal());
                } else {
                    YzAnimUtils.putResourceId(map, "promotion_photo", R.mipmap.ic_default_header);
                }
            }
        }


        //这里拼接文字
        if(!TextUtils.isEmpty(bean.getPromotionContent())){
            // The text is drawn into a bitmap with dp-converted sizes, so it scales with screen
            // density; the main line uses 14 dp sizes and false as the last option, and the sub
            // line uses 18 dp and true.
            YzAnimUtils.putBitmapWithOptions(map, "promotion_name", bean.getPromotionContent(), Color.parseColor("#ffe8c3"),
                    SizeUtils.dp2px(14), SizeUtils.dp2px(200), SizeUtils.dp2px(14), false);
        }

        if(!TextUtils.isEmpty(bean.getSubPromotionContent())){
            YzAnimUtils.putBitmapWithOptions(map, "promotion_info", bean.getSubPromotionContent(), Color.parseColor("#ffe8c3"),
                    SizeUtils.dp2px(18), SizeUtils.dp2px(200), SizeUtils.dp2px(18), true);
        }

        animEntity.setResourceMap(map);
        animView.playEntity(animEntity, 120);
    }

    /**
     * play financial clock
     */
    public void playFinancialClock(FinancialClockBean entity) {

        // Reuses the promotion_name and promotion_info slot names and the priority 120 of the
        // annual promotion; only the colour and sizes differ.
        AnimEntity animEntity = new AnimEntity();
        animEntity.setAnimType(YzAnimationView.TYPE.SVGA);
        animEntity.setResourceUrl(entity.getEffectSourceUrl());

        HashMap<String, SvgaExpResource> map = new HashMap<>();

        //Main Content
        if (!TextUtils.isEmpty(entity.getMainContent())) {
            // These sizes are plain numbers, unlike the SizeUtils.dp2px values used for the annual
            // promotion.
            YzAnimUtils.putBitmapWithOptions(map, "promotion_name", entity.getMainContent(),
                    Color.parseColor("#FFE68D"),
                    40, 360,
                    100, true);
        }
        //Sub Content
        if (!TextUtils.isEmpty(entity.getSubContent())) {
            YzAnimUtils.putBitmapWithOptions(map, "promotion_info", entity.getSubContent(),
                    Color.parseColor("#FFE68D"),
                    30, 360,
                    78, true);
        }


        animEntity.setResourceMap(map);
        animView.playEntity(animEntity, 120);
    }

    public void stopAnimation() {
        // Releases everything on the view but leaves waitConfigs and pendingLevel as they are, so
        // a queued MP4 still plays when its download completes later.
        if (this.animView != null) {
            this.animView.releaseAll();
        }
    }

    /**
     * Pairs a queued MP4 URL with the priority it must play at; onMp4Downloaded matches entries by
     * url alone.
     */
    public static class PlayWaitConfig {
        public String url;
        public int priority;

        public PlayWaitConfig(String url, int priority) {
            this.url = url;
            this.priority = priority;
        }

        /**
         * The static accessors return the same fields as the instance getters; onMp4Downloaded
         * reads through these.
         */
        public static String getUrl(PlayWaitConfig configs) {
            return configs.url;
        }

        public static int getPriority(PlayWaitConfig configs) {
            return configs.priority;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }
    }

    //MP4 下载好以后
    public void onMp4Downloaded(MP4ResourceDownLoadedEvent event) {
        // A null view returns early and leaves every queued entry in place for a later event.
        if (animView == null) {
            return;
        }
        // The event URL must be non-null because equals is called on it, and matching is exact
        // string equality with the URL stored at queue time.
        String url = event.getUrl();
        // Every waiting entry whose URL equals the event URL plays, each at its own stored
        // priority. Entries are removed from the list once they play.
        Iterator<PlayWaitConfig> iterator = waitConfigs.iterator();
        while (iterator.hasNext()) {
            PlayWaitConfig configs = iterator.next();
            if (url.equals(PlayWaitConfig.getUrl(configs))) {
                // Removing through the iterator keeps the loop valid, whereas removing through the
                // list during iteration would throw ConcurrentModificationException; duplicate
                // entries for one URL each play once here.
                iterator.remove();
                AnimEntity animEntity = new AnimEntity();
                animEntity.setAnimType(YzAnimationView.TYPE.MP4);
                animEntity.setResourceUrl(PlayWaitConfig.getUrl(configs));
                animView.playEntity(animEntity, PlayWaitConfig.getPriority(configs));
            }
        }
    }
}
