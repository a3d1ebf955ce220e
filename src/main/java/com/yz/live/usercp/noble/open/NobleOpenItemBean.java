/*
 * Pairs one server tier with two grid flags. open is set by NobleOpenAct when the owned tier id is
 * at or above this tier's id, and it also decides renewal pricing and the renewal flag sent on
 * purchase. select is moved by the activity's click listener from the previous item to the tapped
 * one.
 */
package com.yz.live.usercp.noble.open;

import androidx.annotation.Keep;

import com.yz.live.usercp.noble.main.NobleApiBean;

/**
 * desc: 贵族开通列表bean
 */
@Keep
public class NobleOpenItemBean {

    public NobleApiBean mNobleBean;
    public boolean open;
    public boolean select;

    public NobleOpenItemBean(boolean select, boolean open, NobleApiBean noble) {
        this.select = select;
        this.open = open;
        this.mNobleBean = noble;
    }

    public NobleApiBean getNobleBean() {
        return mNobleBean;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isSelect() {
        return select;
    }

    public void setNobleBean(NobleApiBean nobleBean) {
        this.mNobleBean = nobleBean;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


}
