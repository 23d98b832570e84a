package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

/** A feed row's ad; its key is the position plus the feed's channel id, as the config keys it. */
public class FeedAdEngine extends AdEngine {

    public FeedAdEngine(String pager) {
        super(YLAdConstants.AdName.FEED);
        setAdKey(getAdName() + pager);
    }
}
