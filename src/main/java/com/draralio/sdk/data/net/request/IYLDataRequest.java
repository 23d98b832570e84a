/*
 * Lists the SDK's data calls. Each call sends one request and hands the parsed reply to a
 * YLCallBack whose type argument names the entity expected. REQUEST is the one shared
 * implementation, taken from YLCloudRequest.instance() when the interface is first initialized.
 */
package com.draralio.sdk.data.net.request;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.ChannelList;
import com.draralio.sdk.data.entity.CpInfo;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.CpListEntity;
import com.draralio.sdk.data.entity.FollowCpListEntity;
import com.draralio.sdk.data.entity.MediaDetail;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.PlayUrlList;
import com.draralio.sdk.data.entity.UgcIsLike;
import com.draralio.sdk.data.net.YLCallBack;

/** The SDK's data requests; REQUEST is the implementation in use. */
public interface IYLDataRequest {

    /**
     * An interface field is implicitly static and final, so this instance is fixed once and then
     * shared by every caller.
     */
    IYLDataRequest REQUEST = YLCloudRequest.instance();

    void getChannels(YLCallBack<ChannelList> request);

    /**
     * Expects MediaList, the same reply type that Path lists for the feed, detail-feed, relate and
     * search endpoints.
     */
    void feedList(String channelId, int loadType, YLCallBack<MediaList> request);

    void getDetailFeed(String videoId, String pg, YLCallBack<MediaList> request);

    void getRelateVideos(String videoId, YLCallBack<MediaList> request);

    void getFollowVideo(int page, int size, YLCallBack<MediaList> request);

    void getFollowCps(int page, int size, YLCallBack<FollowCpListEntity> request);

    void getLikeVideo(int page, int size, YLCallBack<MediaList> request);

    /**
     * Expects a plain BaseEntity, matching the reply that Path lists for LIKE_UGC_VIDEO; the
     * meaning of action's values is not set here.
     */
    void likeVideo(String videoId, int action, YLCallBack<BaseEntity> request);

    /**
     * Expects UgcIsLike, whose items each pair a video id with its like flag.
     */
    void isLikeVideo(String videoId, YLCallBack<UgcIsLike> request);

    void followCp(String cpId, int action, YLCallBack<BaseEntity> request);

    void isFollowCp(String cpId, YLCallBack<CpIsFollowEntity> request);

    void ugcFeed(int type, YLCallBack<MediaList> request);

    void videoDetail(String videoId, int source, YLCallBack<MediaDetail> request);

    /**
     * Expects PlayUrlList, the list of play addresses for one video.
     */
    void videoPlay(String videoId, int source, YLCallBack<PlayUrlList> request);

    void getVideoUpdateByIDs(String videoId, int page, long time, int type, YLCallBack<MediaList> request);

    void getHotCps(int page, int size, YLCallBack<CpListEntity> request);

    void cpInfo(String cpId, int apply, YLCallBack<CpInfo> request);

    void cpVideos(String cpId, int by, int apply, int page, int size, YLCallBack<MediaList> request);

    void searchVideo(String keyword, int by, String sz, int offset, YLCallBack<MediaList> request);

    void myVideoList(int page, int size, YLCallBack<MediaList> request);

    void deleteVideo(String videoId, YLCallBack<BaseEntity> request);

    void getSubFeed(int type, int id, String action, YLCallBack<MediaList> callBack);
}
