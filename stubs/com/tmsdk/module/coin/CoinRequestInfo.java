/* Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): who asks. */
package com.tmsdk.module.coin;

public class CoinRequestInfo {
    public String accountId;
    public String loginKey;
}
