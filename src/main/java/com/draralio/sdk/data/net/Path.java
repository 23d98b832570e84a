/*
 * Maps each API endpoint to its path suffix and to the BaseEntity subclass that its reply parses
 * into. replyOf works backwards from a full URL to that class by matching suffixes, so a callback
 * that does not name its type can still be parsed.
 */
package com.draralio.sdk.data.net;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.ChannelList;
import com.draralio.sdk.data.entity.CpInfo;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.CpListEntity;
import com.draralio.sdk.data.entity.FollowCpListEntity;
import com.draralio.sdk.data.entity.MediaDetail;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.OssEntity;
import com.draralio.sdk.data.entity.PlayUrlList;
import com.draralio.sdk.data.entity.UgcIsLike;
import com.draralio.sdk.data.entity.UpVideoEntity;

/** The API paths, appended to a host of YLCloudUrls, and the entity each replies with. */
public enum Path {
    VIDEO_AD_CONFIG("/v1/ad/config", BaseEntity.class),
    VIDEO_CHANNEL_LIST("/v1/channel/list", ChannelList.class),
    VIDEO_FEED("/v1/video/feed", MediaList.class),
    VIDEO_HYBRID("/v1/video/hybrid", MediaList.class),
    VIDEO_DETAIL("/v1/video/detail", MediaDetail.class),
    VIDEO_DETAIL_FEED("/v1/video/detail/feed", MediaList.class),
    VIDEO_RELATE("/v1/video/relate", MediaList.class),
    VIDEO_PLAY("/v1/video/play", PlayUrlList.class),
    VIDEO_SEARCH("/v1/video/search", MediaList.class),
    VIDEO_UGC_FEED("/v1/ugc/feed", MediaList.class),
    VIDEO_UGC_ALBUM("/v1/ugc/album", MediaList.class),
    VIDEO_CP_INFO("/v1/cp/info", CpInfo.class),
    VIDEO_CP_VIDEO("/v1/cp/video", MediaList.class),
    VIDEO_CP_VIDEO_UPDATE("/v1/cp/video/update", MediaList.class),
    CP_HOT("/v1/cp/hot", CpListEntity.class),
    FOLLOW_CP_VIDEO("/v1/follow/video", MediaList.class),
    FOLLOW_CP_LIST("/v1/follow/cp", FollowCpListEntity.class),
    COMMU_USER_FOLLOW("/v1/commu/follow", BaseEntity.class),
    COMMU_USER_CHECK_FOLLOW("/v1/commu/follow/check", CpIsFollowEntity.class),
    LIKE_UGC_VIDEO("/v1/commu/like", BaseEntity.class),
    CHECK_UGC_LIKE("/v1/commu/like/check", UgcIsLike.class),
    GET_UGC_LIKE("/v1/commu/like/list", MediaList.class),
    MY_VIDEO("/v1/user/video", MediaList.class),
    DELETE_VIDEO("/v1/user/video/delete", BaseEntity.class),
    ADD_VIDEO("/v1/user/video/add", UpVideoEntity.class),
    GET_OSS_TOKEN("/v1/oss/token", OssEntity.class),
    COMMENT_ADD("/v1/comment/add", BaseEntity.class);

    /**
     * Appended to a host base; every constant here starts with "/v1/".
     */
    private final String path;
    /**
     * The class that the reply JSON of this endpoint is parsed into.
     */
    private final Class<? extends BaseEntity> reply;

    Path(String path, Class<? extends BaseEntity> reply) {
        this.path = path;
        this.reply = reply;
    }

    /** The reply entity of the path url ends with, for callbacks that do not name their type. */
    public static Class<? extends BaseEntity> replyOf(String url) {
        // Keeps the longest path that the URL ends with. For ".../v1/video/detail/feed" only
        // VIDEO_DETAIL_FEED matches, because "/v1/video/feed" is not a suffix of it. A null url
        // throws NullPointerException at endsWith.
        Path best = null;
        for (Path p : values()) {
            if (url.endsWith(p.path) && (best == null || p.path.length() > best.path.length())) best = p;
        }
        // A URL with a query string or a trailing slash, such as ".../v1/video/feed?page=2",
        // matches no path and falls back to BaseEntity.
        return best == null ? BaseEntity.class : best.reply;
    }

    public String getPath() {
        return path;
    }
}
