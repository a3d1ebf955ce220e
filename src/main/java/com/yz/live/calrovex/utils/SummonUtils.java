/*
 * Turns a SummonAnimationBean into an SVGA AnimEntity. Its resource map fills per-user slots named
 * summon_head{i} and summon_name{i}, plus a single summon_info0 title. Users with the level
 * privilege flag get the mystery background and the mystery name in place of their own.
 */
package com.yz.live.calrovex.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;

import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.widget.anim.YzAnimationView;
import com.yz.live.basicres.widget.anim.entity.AnimEntity;
import com.yz.live.basicres.widget.anim.entity.YzAnimUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.SummonAnimationBean;

import java.util.HashMap;

public class SummonUtils {
    public static AnimEntity buildSummonAnimation(SummonAnimationBean summonBean) {
        AnimEntity animEntity = new AnimEntity();
        animEntity.setAnimType(YzAnimationView.TYPE.SVGA);
        animEntity.setResourceUrl(summonBean.getEffectUrl());
        // A raw map filled through the YzAnimUtils helpers; one TextPaint (anti-aliased, #B3FBFF,
        // text size 24 in pixels) serves every text slot.
        HashMap maps = new HashMap<>();
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#B3FBFF"));
        textPaint.setTextSize(24f);
        for (int i = 0; i < summonBean.getUserVoList().size(); i++) {

            SummonAnimationBean.ChildBean childBean = summonBean.getUserVoList().get(i);
            // Entries that are null, have user id 0 or have a null header are skipped and leave
            // their index unfilled; e.g. if entry 1 of 3 is skipped, keys exist for indexes 0 and
            // 2 but not 1.
            if (childBean == null || childBean.getUserId() == 0 || childBean.getHeaderImageOriginal() == null) {
                continue;
            }
            if (childBean.isLevelPrivilegeOpen()) {
                YzAnimUtils.putResourceId(maps, "summon_head" + i, MysteryPrivilege.getMysteryWithBgRes());
            } else if (!TextUtils.isEmpty(childBean.getHeaderImageOriginal())) {
                YzAnimUtils.putImageUrl(maps, "summon_head" + i, childBean.getHeaderImageOriginal());
            } else {
                YzAnimUtils.putResourceId(maps, "summon_head" + i, R.mipmap.ic_default_header);
            }
            String nickName = childBean.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : childBean.getNickName();
            YzAnimUtils.putText(maps, "summon_name" + i, nickName, textPaint, null);
            // The summoner title is set only while handling index 0, so it is absent when the
            // first entry is skipped.
            if (i == 0) {
                YzAnimUtils.putText(maps, "summon_info0", summonBean.getSummonerTitle(), textPaint, null);
            }
        }
        animEntity.setResourceMap(maps);
        return animEntity;
    }
}
