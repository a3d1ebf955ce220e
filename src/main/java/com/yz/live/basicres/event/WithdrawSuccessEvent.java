package com.yz.live.basicres.event;

/**
 * 提现成功通知事件
 */
public final class WithdrawSuccessEvent {
}
