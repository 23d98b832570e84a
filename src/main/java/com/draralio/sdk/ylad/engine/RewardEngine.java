/*
 * Names each reward video slot as the base name plus a suffix; the suffix is stored before
 * setAdKey, so the key includes it.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Reward video Engine
 */
public class RewardEngine extends AdEngine {

    private String adSuffix;

    public RewardEngine(String adSuffix) {
        super(YLAdConstants.AdName.REWARD_VIDEO);
        this.adSuffix = adSuffix;
        setAdKey(getAdName());
    }

    @Override
    public String getAdName() {
        return super.getAdName() + adSuffix;
    }


}
