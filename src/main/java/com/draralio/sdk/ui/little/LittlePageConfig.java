package com.draralio.sdk.ui.little;

import com.draralio.sdk.data.entity.MediaInfo;

import java.io.Serializable;
import java.util.List;

/**
 * What a little-video page shows: its source type, whether ads may show, videos handed in
 * (mediaList, starting at nowVideoId), and the paging state of its source.
 */
public class LittlePageConfig implements Serializable {

    public YLLittleType littleType = YLLittleType.UGC;
    public boolean adEnable = true;
    public List<MediaInfo> mediaList;
    public String nowVideoId;
    public String cpId;
    public int videoType;
    public int nowPage;
    public String keyword;
    public boolean onlyUseExternalData;

    public static LittlePageConfig DefaultConfig() {
        return new LittlePageConfig();
    }

    public LittlePageConfig setLittleType(YLLittleType littleType) {
        this.littleType = littleType;
        return this;
    }

    public LittlePageConfig setAdEnable(boolean adEnable) {
        this.adEnable = adEnable;
        return this;
    }

    public LittlePageConfig setMediaList(List<MediaInfo> mediaList) {
        this.mediaList = mediaList;
        return this;
    }

    public LittlePageConfig setNowVideoId(String nowVideoId) {
        this.nowVideoId = nowVideoId;
        return this;
    }
}
