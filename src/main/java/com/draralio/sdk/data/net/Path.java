package com.draralio.sdk.data.net;

/** The API paths, appended to a host of YLCloudUrls. */
public enum Path {
    VIDEO_AD_CONFIG("/v1/ad/config"),
    VIDEO_CHANNEL_LIST("/v1/channel/list"),
    VIDEO_FEED("/v1/video/feed"),
    VIDEO_HYBRID("/v1/video/hybrid"),
    VIDEO_DETAIL("/v1/video/detail"),
    VIDEO_DETAIL_FEED("/v1/video/detail/feed"),
    VIDEO_RELATE("/v1/video/relate"),
    VIDEO_PLAY("/v1/video/play"),
    VIDEO_SEARCH("/v1/video/search"),
    VIDEO_UGC_FEED("/v1/ugc/feed"),
    VIDEO_UGC_ALBUM("/v1/ugc/album"),
    VIDEO_CP_INFO("/v1/cp/info"),
    VIDEO_CP_VIDEO("/v1/cp/video"),
    VIDEO_CP_VIDEO_UPDATE("/v1/cp/video/update"),
    CP_HOT("/v1/cp/hot"),
    FOLLOW_CP_VIDEO("/v1/follow/video"),
    FOLLOW_CP_LIST("/v1/follow/cp"),
    COMMU_USER_FOLLOW("/v1/commu/follow"),
    COMMU_USER_CHECK_FOLLOW("/v1/commu/follow/check"),
    LIKE_UGC_VIDEO("/v1/commu/like"),
    CHECK_UGC_LIKE("/v1/commu/like/check"),
    GET_UGC_LIKE("/v1/commu/like/list"),
    MY_VIDEO("/v1/user/video"),
    DELETE_VIDEO("/v1/user/video/delete"),
    ADD_VIDEO("/v1/user/video/add"),
    GET_OSS_TOKEN("/v1/oss/token");

    private final String path;

    Path(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
