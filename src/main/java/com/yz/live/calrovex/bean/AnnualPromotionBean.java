/*
 * Holds the content of a promotion notice: the actor it concerns, a main and a secondary text
 * line, and an effect resource URL. The actor is a SweetBarrierEffectMsgBean.ActorBean rather than
 * a LiveUserBean, so code filling it must supply that type. All four fields are public and
 * mirrored by plain getters and setters with no logic.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basicres.entity.SweetBarrierEffectMsgBean;

public class AnnualPromotionBean {

    public SweetBarrierEffectMsgBean.ActorBean actor;
    public String promotionContent;
    public String subPromotionContent;
    public String effectSourceUrl;

    public SweetBarrierEffectMsgBean.ActorBean getActor() {
        return actor;
    }

    public String getEffectSourceUrl() {
        return effectSourceUrl;
    }

    public String getPromotionContent() {
        return promotionContent;
    }

    public String getSubPromotionContent() {
        return subPromotionContent;
    }

    public void setActor(SweetBarrierEffectMsgBean.ActorBean actor) {
        this.actor = actor;
    }

    public void setEffectSourceUrl(String effectSourceUrl) {
        this.effectSourceUrl = effectSourceUrl;
    }

    public void setPromotionContent(String promotionContent) {
        this.promotionContent = promotionContent;
    }

    public void setSubPromotionContent(String subPromotionContent) {
        this.subPromotionContent = subPromotionContent;
    }
}
