// Stand-in for Tencent Mars (not on Maven Central): AppLogic.AccountInfo, the account the long
// link works for.
package com.tencent.mars.app;

public class AppLogic {

    public static class AccountInfo {
        public long uin;
        public String userName;

        public AccountInfo(long uin, String userName) {
            this.uin = uin;
            this.userName = userName;
        }
    }
}
