/*
 * The withdrawal account reply from getWithdrawInfo. It holds the account number and real name,
 * the same values that updateWithdrawAccount sends as query parameters, plus the total and pending
 * withdrawal amounts.
 */
package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class WithdrawInfoBean extends BaseResponse.ErrorResponse {

    public String accountNo;//账号
    /**
     * Both amounts are ints with no unit fixed here. Withdraw also sends its amount as an int, so
     * keep the two in the same unit.
     */
    public int withdrawn;//累计提现金额
    public int pendingWithdrawn;//待处理提现金额
    public String realName;//真实名字

    public String getAccountNo() {
        return accountNo;
    }

    public int getPendingWithdrawn() {
        return pendingWithdrawn;
    }

    public String getRealName() {
        return realName;
    }

    public int getWithdrawn() {
        return withdrawn;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setPendingWithdrawn(int pendingWithdrawn) {
        this.pendingWithdrawn = pendingWithdrawn;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setWithdrawn(int withdrawn) {
        this.withdrawn = withdrawn;
    }
}
