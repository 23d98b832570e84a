/*
 * A panel listing the videos of the given video's album, loaded once when its view is made. The
 * view's close button hides the fragment, and a tapped row opens the little-video page with a copy
 * of the loaded list, starting at that video. The load writes into the same list the adapter shows
 * and then tells the adapter the data changed.
 */
package com.draralio.sdk.ui.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.ui.video.detail.RelatedVideoHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A panel over the lower page listing the videos of the album the given video is in; a tap plays them from there. */
public class AlbumPopFragment extends Fragment {

    /**
     * The single list behind both the adapter and the row taps; it is filled only inside the
     * posted runnable on the UI thread.
     */
    private final List<MediaInfo> videos = new ArrayList<>();

    /**
     * The media is stored as a Serializable argument, so it survives the fragment being recreated
     * by the system.
     */
    public static AlbumPopFragment newInstance(int type, MediaInfo media) {
        AlbumPopFragment fragment = new AlbumPopFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("media", media);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View view = inflater.inflate(R.layout.yl_fragment_album_pop, container, false);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelf();
            }
        });
        RecyclerView list = view.findViewById(R.id.rv_album);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        final YLRecycleAdapter<MediaInfo> adapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // Rows use the detail page's related-video holder.
                        return new RelatedVideoHolder(context, parent);
                    }
                }).clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View v, int position, MediaInfo item) {
                        // The list is copied, so later changes to videos do not reach the page
                        // already started.
                        YLLittleVideoActivity.start(v.getContext(), LittlePageConfig.DefaultConfig()
                                .setMediaList(new ArrayList<>(videos)).setNowVideoId(item.getVideo_id()));
                    }
                });
        adapter.setDataList(videos);
        list.setAdapter(adapter);
        // The arguments must hold a media with album info; a media without it throws here, before
        // any request is sent.
        MediaInfo media = (MediaInfo) getArguments().getSerializable("media");
        HashMap<String, String> params = new HashMap<>();
        params.put("album_id", media.getAlbumInfo().getAlbum_id());
        // order_num 0 with load_type 1 asks for the videos after order 0, which is the album from
        // its start.
        params.put("order_num", "0");
        params.put("load_type", "1");
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_UGC_ALBUM), params, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(final MediaList model) {
                // A reply that arrives after the view is gone, or that has no data, is dropped.
                if (getView() == null || model == null || model.getData() == null) return;
                // Posting to the view moves the list change and the adapter call onto the UI
                // thread, whatever thread the callback runs on.
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        videos.addAll(model.getData());
                        adapter.notifyDataSetChange();
                    }
                });
            }

            @Override
            public void onError(int code, String s, String msg) {
            }
        });
        return view;
    }

    public void hideSelf() {
        // Hiding rather than removing keeps the fragment and its loaded list for a later show;
        // commitAllowingStateLoss lets this run after the activity has saved its state, and
        // isAdded skips the call once the fragment is detached.
        if (isAdded()) getParentFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }
}
