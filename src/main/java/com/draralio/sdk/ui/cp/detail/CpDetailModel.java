/*
 * Holds the state of a content provider's detail screen and fetches its video pages, profile and
 * follow status through IYLDataRequest.REQUEST, handing each result to CpDetailPresenter. The
 * presenter sets provider and videoType from the fragment arguments. loadVideos appends pages of
 * 20 to mediaList and advances page, with the loading flag dropping calls made while a request is
 * pending. loadCpInfo and loadFollowState write server fields into the shared provider object.
 * followCp sends the follow change, and updateLike patches one cached video so a single row can be
 * redrawn.
 */
package com.draralio.sdk.ui.cp.detail;

import android.text.TextUtils;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.CpInfo;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.IYLDataRequest;
import com.draralio.sdk.data.user.YLUser;

import java.util.ArrayList;
import java.util.List;

public class CpDetailModel extends YLModel<CpDetailPresenter> {
    boolean loading;//正在加载
    boolean hasMore;//是否有更多
    /**
     * Next page to request, 1-based; it advances only after a response that carries a data list,
     * so a failed load asks for the same page again.
     */
    int page = 1;
    /**
     * Shared with the presenter and fragment; the callbacks below change this instance in place
     * instead of replacing it.
     */
    Provider provider;
    int videoType;
    /**
     * The presenter hands this list to the fragment as is; it is only appended to by handleVideos
     * or patched by updateLike.
     */
    List<MediaInfo> mediaList = new ArrayList<>();

    private List<MediaInfo> getMediaList() {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }

    /**
     * A call made while a page request is pending returns at once; loading is cleared again in
     * both onError and handleVideos.
     */
    void loadVideos() {
        if (loading) {
            return;
        }

        loading = true;
        if (page == 1) {
            //第一次请求，默认没有更多数据
            hasMore = false;
        }
        // Asks for page size 20 using the provider's id and source; unlike the other loads,
        // provider is not null-checked here.
        IYLDataRequest.REQUEST.cpVideos(provider.getId(), videoType, provider.getSource(), page, 20, new YLCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Both onSuccess overloads cast to MediaList and share one handler.
                handleVideos((MediaList) object);
            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleVideos((MediaList) baseEntity);
            }

            @Override
            public void onError(int code, String errorMsg, String requestID) {
                // Clearing the flag lets the next loadVideos call retry; the request id is what
                // reaches the presenter's error method.
                loading = false;
                presenter.showError(requestID);
            }

            // A null response or null data list only clears loading: page and hasMore stay
            // unchanged and nothing is inserted.
            public void handleVideos(MediaList videos) {
                loading = false;
                if (videos != null && videos.getData() != null) {
                    //假如少于一页的数据，我们认为没有更多数据了
                    hasMore = videos.getData().size() >= 20;
                    page++;
                    // With 20 videos already cached, the new batch is reported at position 21, one
                    // past its list index of 20.
                    int position = CpDetailModel.this.mediaList.size() + 1;
                    mediaList.addAll(videos.getData());
                    presenter.onVideosInserted(position, videos.getData().size());
                }
            }
        });
    }


    void loadCpInfo() {
        if (provider == null) {
            return;
        }

        //加载CP的信息，该方法更新CP基本信息：简介，标题等信息。
        IYLDataRequest.REQUEST.cpInfo(provider.getId(), provider.getSource(), new YLCallBack() {
            @Override
            public void onSuccess(Object object) {
                handleCpInfo((CpInfo) object);
            }

            public void handleCpInfo(CpInfo info) {
                // Copies profile fields onto the existing provider, so the instance the presenter
                // and fragment hold stays the same.
                if (info.getData() != null && provider != null) {
                    provider.setAvatar(info.getData().getAvatar());
                    provider.setName(info.getData().getName());
                    provider.setFans(info.getData().getFans());
                    provider.setVideos(info.getData().getVideos());
                    provider.setAword(info.getData().getAword());
                    provider.setType(info.getData().getType());
                    presenter.showCpInfo(provider);
                }
            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleCpInfo((CpInfo) baseEntity);
            }

            @Override
            public void onError(int code, String errorMsg, String requestID) {
            }
        });
    }

    void loadFollowState() {
        if (!YLUser.getInstance().isLogin()) {
            return;
        }

        if (provider == null) {
            return;
        }
        IYLDataRequest.REQUEST.isFollowCp(provider.getId(), new YLCallBack() {
            @Override
            public void onSuccess(Object object) {
                handleFollowState((CpIsFollowEntity) object);
            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleFollowState((CpIsFollowEntity) baseEntity);
            }

            public void handleFollowState(CpIsFollowEntity cpIsFollowEntity) {
                // Only the first entry of the returned cp list is used; islike 1 means followed,
                // and any other value means not followed.
                if (cpIsFollowEntity.isOk() && cpIsFollowEntity.getData().cp.size() > 0) {
                    provider.setFollowd(cpIsFollowEntity.getData().cp.get(0).islike == 1);
                    presenter.showFollowState(provider);
                }
            }

            @Override
            public void onError(int code, String errorMsg, String requestID) {

            }
        });
    }

    /**
     * Does nothing for logged-out users. The state sent is the current flag before toggling: a
     * followed provider sends 1, and only on success does toggleFollow flip it locally.
     */
    void followCp(Provider provider) {
        if (!YLUser.getInstance().isLogin()) {
            return;
        }
        int state = provider.isFollowd() ? 1 : 0;
        IYLDataRequest.REQUEST.followCp(provider.getId(), state, new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                presenter.toggleFollow(provider);
            }

            @Override
            public void onError(int code, String errorMsg, String requestID) {
                presenter.onFollowError();
            }
        });
    }

    /**
     * Scans linearly by video_id with TextUtils.equals, copies isLike and like_num onto the first
     * match and returns its index, or -1 when no cached video matches.
     */
    int updateLike(MediaInfo updateInfo) {
        String id = updateInfo.getVideo_id();
        List<MediaInfo> list = getMediaList();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(id, list.get(i).getVideo_id())) {
                list.get(i).setIsLike(updateInfo.getIsLike());
                list.get(i).setLike_num(updateInfo.getLike_num());
                return i;
            }
        }
        return -1;
    }
}
