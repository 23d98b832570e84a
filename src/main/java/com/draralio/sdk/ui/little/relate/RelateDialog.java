/*
 * Shows videos related to one source id in a two-column grid inside a dialog, and opens the
 * little-video player when one is tapped. Once the view exists, onViewCreated builds the grid and
 * adapter, then fetches related videos. The fetch callback refills relateList in place and
 * notifies the adapter. A tap rotates relateList so the tapped item comes first, starts the player
 * with that list, and reports the play.
 */
package com.draralio.sdk.ui.little.relate;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.dialog.BaseDialog;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.IYLDataRequest;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class RelateDialog extends BaseDialog {

    /**
     * Called from the dismiss override below, before the dialog actually closes.
     */
    private DialogInterface.OnDismissListener dismissListener;
    YLRecycleAdapter<MediaInfo> adapter;
    /**
     * Only cleared and refilled, never reassigned; the adapter is handed this list once in
     * initRecycler and is notified after each refill.
     */
    private final List<MediaInfo> relateList = new ArrayList<>();

    /**
     * Used both as the id to fetch related videos for and as the source id in play reports.
     */
    private String sourceId;

    public RelateDialog(@NonNull final Context context,String sourceId) {
        super(context);
        this.sourceId = sourceId;
    }


    @Override
    public void dismiss() {
        // Runs before super.dismiss, so the listener sees the dialog still showing; the close
        // button reaches here too.
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
        super.dismiss();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_relate_fragment, null);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        // The grid and adapter must exist before loading, because the load callback calls
        // adapter.notifyDataSetChange.
        initRecycler(view);
        loadRelateVideos(sourceId);
    }


    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void initRecycler(View view) {
        RecyclerView recycle = view.findViewById(R.id.recycle_view);
        ImageView imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter = new YLRecycleAdapter<>();
        recycle.setAdapter(
                adapter.itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent,
                                                                      int viewType) {
                        return new RelateViewHolder(context, parent);
                    }
                })
                        .clickListener(new OnItemClickListener<MediaInfo>() {
                            @Override
                            public void onClick(View v, int position, MediaInfo info) {
                                // Taps on null items are ignored.
                                if (info == null) {
                                    return;
                                }
                                playRelateVideo(position,info);
                            }
                        })
        );
        // Two columns, which matches RelateViewHolder sizing each cover to half the screen width.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recycle.setLayoutManager(manager);
        adapter.setDataList(relateList);

    }

    private void playRelateVideo(int position,MediaInfo info){
        if(relateList.isEmpty()){
            return;
        }
        if(getContext() == null){
            return;
        }
        // Clamps the position into 0..size-1, so an out-of-range index still picks a valid start.
        if(position<0){
            position = 0;
        }
        if(position > relateList.size()-1){
            position = relateList.size()-1;
        }

        // Rotates the list so the tapped item comes first and the earlier items follow at the end:
        // with five items and position 2 the order becomes 2, 3, 4, 0, 1.
        List<MediaInfo> mediaInfos = new ArrayList<>();
        mediaInfos.addAll(relateList.subList(position,relateList.size()));
        mediaInfos.addAll(relateList.subList(0,position));

        // Plays the rotated list as the RELATE type with ads turned off.
        LittlePageConfig pageConfig = new LittlePageConfig()
                .setLittleType(YLLittleType.RELATE)
                .setAdEnable(false)
                .setMediaList(mediaInfos);
        YLLittleVideoActivity.start(getContext(),pageConfig);
        if(info!=null){
            ReporterEngine.instance().reportRelateEvent(UserEvent.REC_PLAY,info.getVideo_id(),sourceId);
        }
    }

    private void loadRelateVideos(String id){
        // With no id nothing is requested, and the grid stays empty without a toast.
        if(TextUtils.isEmpty(id)){
            return;
        }
        IYLDataRequest.REQUEST.getRelateVideos(id, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList model) {
                // A null model or null data shows the failure toast and leaves the grid unchanged;
                // an empty data list still replaces the contents.
                if(model != null && model.getData() != null){
                    relateList.clear();
                    relateList.addAll(model.getData());
                    adapter.notifyDataSetChange();
                }else{
                    ToastUtil.show(getContext(),"数据获取失败");
                }

            }

            @Override
            public void onError(int code, String s, String msg) {
                // Every error code shows the same failure toast.
                ToastUtil.show(getContext(),"数据获取失败");
            }
        });
    }
}
