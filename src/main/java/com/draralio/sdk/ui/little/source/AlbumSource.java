/*
 * Feeds album episodes to the little-video presenter through an AlbumViewModel scoped to the
 * presenter's activity. Attaching a presenter creates that view model and registers this class as
 * its listener, so setPresenter must come before any request. A request takes the first or last
 * known media as its anchor and fetches album items by GET. The result goes to the view model
 * instead of the request callback, and onAlbumLoaded inserts pages into the presenter's list.
 */
package com.draralio.sdk.ui.little.source;

import androidx.lifecycle.ViewModelProvider;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaAlbumInfo;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.album.AlbumDataListener;
import com.draralio.sdk.ui.album.AlbumViewModel;
import com.draralio.sdk.ui.little.LittleModel;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.LittlePresenter;

import java.util.HashMap;
import java.util.List;

public class AlbumSource extends LittleModel implements AlbumDataListener {

    private AlbumViewModel albumViewModel;

    private void initViewModel() {
        // Without an activity the view model stays null, and both page loads do nothing.
        if(presenter.getActivity()==null){
            return;
        }
        // Scoped to the activity, so code sharing that activity gets this same AlbumViewModel.
        albumViewModel = new ViewModelProvider(presenter.getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance
                (presenter.getActivity().getApplication())).get(AlbumViewModel.class);

        albumViewModel.setListener(this);
    }

    public void loadFirstPage() {
        if (albumViewModel != null) {
            loadAlbum(albumViewModel.getFirstMedia(), 0);
        }
    }

    public void loadNextPage() {
        if (albumViewModel != null) {
            loadAlbum(albumViewModel.getLastMedia(), 1);
        }
    }

    @Override
    public void setPresenter(YLPresenter presenter) {
        attachPresenter((LittlePresenter) presenter);
    }

    public void attachPresenter(LittlePresenter presenter) {
        super.setPresenter(presenter);
        initViewModel();
    }

    /**
     * Status 0 sends load type 1 and status 1 sends load type 0. For both, results go to the view
     * model and callBack is never called; any other status gets an immediate error.
     */
    @Override
    protected void requestData(final int status, final YLCallBack<MediaList> callBack, LittlePageConfig config) {
        // status 0 loads from the last media, status 1 from the first one
        if(status == 0){
            loadNextPage();
        }else if(status == 1){
            loadFirstPage();
        }else{
            callBack.onError(0, "0","");
        }
    }

    private void loadAlbum(MediaInfo mediaInfo, final int status) {
        // Nothing is requested when the anchor media or its album info is missing.
        if (mediaInfo != null && mediaInfo.getAlbumInfo() != null) {
            MediaAlbumInfo albumInfo = mediaInfo.getAlbumInfo();
            requestAlbum(albumInfo.getAlbum_id(), albumInfo.getOrder_num(), status);
        }
    }

    private void requestAlbum(String albumId, int orderNum, final int status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("order_num", String.valueOf(orderNum));
        params.put("load_type", String.valueOf(status));
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_UGC_ALBUM), params, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList model) {
                // Valid data goes to handleAlbumData with the same load type; a missing model or
                // data shows a parse-error toast, and request errors show the returned message.
                if (model != null && model.getData() != null) {
                    albumViewModel.handleAlbumData(status, model.getData());
                } else {
                    presenter.showToast("数据解析异常");
                }
            }

            @Override
            public void onError(int code, String s, String msg) {
                presenter.showToast(msg);
            }
        });
    }

    @Override
    public void onMediaChanged(MediaInfo info) {
        presenter.updateMediaInfo(info);
    }

    @Override
    public void onAlbumLoaded(int loadType, List<MediaInfo> mediaList, int orderNum, int videoType) {
        // An empty or null page adds nothing but still refreshes the hasPrevious/hasNext state.
        if(mediaList == null || mediaList.isEmpty()){
            presenter.updateAlbumState(albumViewModel.hasPrevious, albumViewModel.hasNext);
            return;
        }
        if (loadType == 0) { // insert at the front
            // New items are prepared before joining the list. Type 0 inserts and notifies from
            // index 0, and type 1 appends and notifies from the old size: 10 items plus 5 new are
            // reported at 10 with count 5.
            presenter.prepareMediaList(mediaList);
            presenter.getMediaList().addAll(0,mediaList);
            presenter.notifyMediaInserted(false,0,mediaList.size());
        } else if (loadType == 1) { // append at the end
            int oldSize = presenter.getMediaList().size();
            presenter.prepareMediaList(mediaList);
            presenter.getMediaList().addAll(mediaList);
            presenter.notifyMediaInserted(false,oldSize,mediaList.size());
        }
        presenter.updateAlbumState(albumViewModel.hasPrevious,albumViewModel.hasNext);
    }

    @Override
    protected void onMediaSelected(int loadType,MediaInfo info){
        // Keeps the view model's current media in step with the presenter's selection.
        super.onMediaSelected(loadType,info);
        albumViewModel.setCurrentMedia(info);
    }

}
