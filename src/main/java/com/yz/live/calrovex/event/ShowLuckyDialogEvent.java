/*
 * Carries one flag fixed at construction and read back through isIfSenior.
 */
package com.yz.live.calrovex.event;

public class ShowLuckyDialogEvent {

    public boolean ifSenior;//true高级 false普通

    public boolean isIfSenior() {
        return ifSenior;
    }

    public ShowLuckyDialogEvent(boolean ifSenior) {
        this.ifSenior = ifSenior;
    }
}
