/*
 * Holds one recharge option: its coin amount and whether the grid shows it as selected; the
 * activity changes the flag when an item is tapped.
 */
package com.yz.live.usercp.noble.recharge;

public class NobleRechargeBean {

    public boolean selected;
    public int amount;

    public NobleRechargeBean(boolean selected, int amount) {
        this.selected = selected;
        this.amount = amount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
