/*
 * Implements the data request interface by checking inputs, building a map of query parameters and
 * issuing GET calls through YLCommonRequest.request, passing the caller's callback straight
 * through. URLs come from the Urls helper, mostly the common group, with the static and core
 * groups used for a few calls. Many methods first require YLUser to report a login and then send
 * its token. On a failed check they call onError(0, "0", message) and return without a network
 * call. Some operations are declared unsupported and report an error at once. A single instance is
 * shared through double-checked locking in instance().
 */
package com.draralio.sdk.data.net.request;

import android.text.TextUtils;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.ChannelList;
import com.draralio.sdk.data.entity.CpInfo;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.CpListEntity;
import com.draralio.sdk.data.entity.FollowCpListEntity;
import com.draralio.sdk.data.entity.MediaDetail;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.PlayUrlList;
import com.draralio.sdk.data.entity.UgcIsLike;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 实现类
 */

public class YLCloudRequest implements IYLDataRequest {


    /**
     * volatile makes the assignment visible to other threads, so that the lock-free first check in
     * instance() never sees a half-built object.
     */
    private static volatile YLCloudRequest request;

    public static YLCloudRequest instance() {
        if (request == null) {
            synchronized (YLCloudRequest.class) {
                // Re-checked inside the lock because another thread may have created the instance
                // while this one waited.
                if (request == null) {
                    request = new YLCloudRequest();
                }
            }
        }
        return request;
    }

    private final String TAG = "YL_DATA_REQUEST";

    @Override
    public void getChannels(YLCallBack<ChannelList> request) {
        // Passes null instead of a parameter map, so no query parameters are sent.
        YLCommonRequest.request.requestGet(Urls.getStaticUrl(Path.VIDEO_CHANNEL_LIST), null, request);
    }

    @Override
    public void feedList(String channelId, int loadType, YLCallBack<MediaList> request) {
        // A null or empty channelId is logged and reported through the callback, and no request is
        // made.
        if (TextUtils.isEmpty(channelId)) {
            FSLogcat.e(TAG, "channelId id 不能为空 ！！！");
            request.onError(0, "0", "channelId id 不能为空 ！！！");
            return;
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("load_type", String.valueOf(loadType));
        params.put("channel_id", channelId);
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_FEED), params, request);
    }

    @Override
    public void getDetailFeed(String videoId, String pg, YLCallBack<MediaList> request) {
        if (TextUtils.isEmpty(videoId)) {
            FSLogcat.e(TAG, "videoId 不能为空 ！！！");
            request.onError(0, "0", "videoId 不能为空 ！！！");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", videoId);
        // A null or empty page falls back to "0", so the first page is requested.
        params.put("pg", TextUtils.isEmpty(pg) ? "0" : pg);
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_DETAIL_FEED), params, request);
    }

    @Override
    public void getRelateVideos(String videoId, YLCallBack<MediaList> request) {
        if (TextUtils.isEmpty(videoId)) {
            FSLogcat.e(TAG, "videoId 不能为空 ！！！");
            request.onError(0, "0", "videoId 不能为空 ！！！");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", videoId);
        // Related videos are fetched from the static URL group rather than the common one.
        YLCommonRequest.request.requestGet(Urls.getStaticUrl(Path.VIDEO_RELATE), params, request);
    }

    @Override
    public void getFollowVideo(int page, int size, YLCallBack<MediaList> request) {
        // The token is read only after this login check, so a logged-out user never triggers the
        // request.
        if (!YLUser.getInstance().isLogin()) {
            request.onError(0, "0", "please login first！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", YLUser.getInstance().getToken());
        // In this class, action "1" goes with like calls and "2" with follow calls, while
        // object_type "1" goes with video ids and "2" with cp ids. Here the pair requests followed
        // videos.
        params.put("action", "2");
        params.put("object_type", "1");
        // Concatenating with an empty string turns the int into its decimal text, for example 3
        // becomes "3".
        params.put("page", page + "");
        params.put("size", size + "");
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.FOLLOW_CP_VIDEO), params, request);
    }

    @Override
    public void getFollowCps(int page, int size, YLCallBack<FollowCpListEntity> request) {
        if (!YLUser.getInstance().isLogin()) {
            request.onError(0, "0", "please login first！");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", YLUser.getInstance().getToken());
        params.put("action", "2");
        params.put("object_type", "2");
        params.put("page", page + "");
        params.put("size", size + "");
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.FOLLOW_CP_LIST), params, request);
    }

    @Override
    public void getLikeVideo(int page, int size, YLCallBack<MediaList> request) {
        if (!YLUser.getInstance().isLogin()) {
            request.onError(0, "0", "please login first！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", YLUser.getInstance().getToken());
        params.put("action", "1");
        params.put("object_type", "1");
        params.put("page", page + "");
        params.put("size", size + "");
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.GET_UGC_LIKE), params, request);
    }

    @Override
    public void likeVideo(String videoId, int action, YLCallBack<BaseEntity> request) {
        // No login check runs here, so the request is sent whatever the login state, with whatever
        // token YLUser returns.
        Map<String, String> params = new HashMap<>();
        // The caller's action value is sent unchanged as "is_del"; followCp does the same.
        params.put("is_del", action + "");
        params.put("token", YLUser.getInstance().getToken());
        params.put("action", "1");
        params.put("object_type", "1");
        params.put("object_id", videoId);
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.LIKE_UGC_VIDEO), params, request);
    }

    @Override
    public void isLikeVideo(String videoId, YLCallBack<UgcIsLike> request) {
        if (!YLUser.getInstance().isLogin()) {
            request.onError(0, "0", "please login first！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", YLUser.getInstance().getToken());
        params.put("action", "1");
        params.put("object_type", "1");
        // The key is plural, but one id is passed as given, so a caller can put several ids in a
        // single string.
        params.put("object_ids", videoId);
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.CHECK_UGC_LIKE), params, request);

    }

    @Override
    public void followCp(String cpId, int action, YLCallBack<BaseEntity> request) {
        if (!YLUser.getInstance().isLogin()) {
            request.onError(0, "0", "please login first！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("is_del", action + "");
        params.put("token", YLUser.getInstance().getToken());
        params.put("action", "2");
        params.put("object_type", "2");
        params.put("object_id", cpId);
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.COMMU_USER_FOLLOW), params, request);

    }

    @Override
    public void isFollowCp(String cpId, YLCallBack<CpIsFollowEntity> request) {
        if (!YLUser.getInstance().isLogin()) {
            request.onError(0, "0", "please login first！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", YLUser.getInstance().getToken());
        params.put("action", "2");
        params.put("object_type", "2");
        params.put("object_ids", cpId);
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.COMMU_USER_CHECK_FOLLOW), params, request);

    }


    @Override
    public void ugcFeed(int type, YLCallBack<MediaList> request) {
        HashMap<String, String> params = new HashMap<>();
        params.put("load_type", String.valueOf(type));
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_UGC_FEED), params, request);
    }

    @Override
    public void videoDetail(String videoId, int source, YLCallBack<MediaDetail> request) {
        // An empty id is only logged: the callback is not invoked, so the caller receives neither
        // a result nor an error.
        if (TextUtils.isEmpty(videoId)) {
            FSLogcat.e(TAG, "videoId 不能为空 ！！！");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", videoId);
        params.put("source", source + "");
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_DETAIL), params, request);
    }

    @Override
    public void videoPlay(String videoId, int source, YLCallBack<PlayUrlList> request) {
        // No id check is done, and the play URL is built from the core group rather than the
        // common one.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", videoId);
        params.put("source", source + "");
        YLCommonRequest.request.requestGet(Urls.getCoreUrl(Path.VIDEO_PLAY), params, request);
    }


    /**
     * 不支持
     */
    @Override
    public void getVideoUpdateByIDs(String videoId, int page, long time, int type, YLCallBack<MediaList> request) {
        // Parameters are ignored; the error message names the endpoint path so the caller can tell
        // which call is unavailable.
        request.onError(0, "0", "cloud 暂不支持该接口:" + Path.VIDEO_CP_VIDEO_UPDATE.getPath());
    }

    @Override
    public void getHotCps(int page, int size, YLCallBack<CpListEntity> request) {
        request.onError(0, "0", "cloud 暂不支持该接口:" + Path.CP_HOT.getPath());
    }

    @Override
    public void cpInfo(String cpId, int apply, YLCallBack<CpInfo> request) {
        // The apply argument is sent under the "source" key.
        HashMap<String, String> params = new HashMap<>();
        params.put("cp_id", cpId);
        params.put("source", apply + "");
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_CP_INFO), params, request);
    }

    @Override
    public void cpVideos(String cpId, int by, int apply, int page, int size, YLCallBack<MediaList> request) {
        // Only cp_id, sz, pg and source are sent, and page and size are mapped onto the short keys
        // "pg" and "sz".
        HashMap<String, String> params = new HashMap<>();
        params.put("cp_id", cpId);
        params.put("sz", size + "");
        params.put("pg", page + "");
        params.put("source", apply + "");
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_CP_VIDEO), params, request);

    }

    @Override
    public void searchVideo(String keyword, int by, String sz, int offset, YLCallBack<MediaList> request) {
        request.onError(0, "0", "cloud 暂不支持该接口:" + Path.VIDEO_SEARCH.getPath());
    }

    @Override
    public void myVideoList(int page, int size, YLCallBack<MediaList> request) {
        if (!YLUser.getInstance().isLogin()) {
            request.onError(0, "0", "请先登陆");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", YLUser.getInstance().getToken());
        params.put("pg", page + "");
        params.put("sz", size + "");
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.MY_VIDEO), params, request);
    }

    @Override
    public void deleteVideo(String videoId, YLCallBack<BaseEntity> request) {
        if (!YLUser.getInstance().isLogin()) {
            request.onError(0, "0", "请先登陆");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The id is sent as "video_id", unlike the "id" key used by the detail and play calls.
        params.put("video_id", videoId);
        params.put("token", YLUser.getInstance().getToken());
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.DELETE_VIDEO), params, request);
    }
    @Override
    public void getSubFeed(int type, int id, String action, YLCallBack<MediaList> callBack) {
        // This hits the same endpoint as ugcFeed, but load_type is fixed at "0" and the id
        // argument is sent under the "size" key.
        HashMap<String, String> params = new HashMap<>();
        params.put("load_type", "0");
        params.put("size", id + "");
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_UGC_FEED), params, callBack);

    }
}
