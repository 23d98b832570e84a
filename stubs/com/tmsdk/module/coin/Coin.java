/* Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): an account's coin total in an answer. */
package com.tmsdk.module.coin;

public class Coin {
    public int coinNum;
}
