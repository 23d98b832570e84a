/*
 * Presents a video feed for one channel, passing data between the feed model and the feed
 * fragment. During setup it shows the loading view, takes a player ad engine from the fragment for
 * each configured ad slot, and starts the first load when the fragment is visible. Model callbacks
 * such as onItemsLoaded, onDataUpdated and updateItem hop to the UI thread through doUITask before
 * they touch the adapter or the RecyclerView. Clicks on items are routed through onItemClick to
 * the handlers for like, share, comment and provider header. The handlers change MediaInfo objects
 * that the model's list also holds, then refresh only the affected row.
 */
package com.draralio.sdk.ui.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.dialog.CommentDialog;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.little.cache.LikeChangeEvent;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;

import java.util.ArrayList;
import java.util.List;

public class FeedPresenter extends YLPresenter<YLFeedFragment, FeedModel> {
    /**
     * Player ad engines for the pre, post and pause slots; each stays null unless that slot has an
     * ad config when initData runs.
     */
    IYLAdEngine preEngine;
    IYLAdEngine postEngine;
    IYLAdEngine pauseEngine;
    /**
     * Created lazily by the first showInterstitialAd call that passes its checks, and released in
     * onDestroy.
     */
    private IYLAdEngine interstitialEngine;

    /**
     * Highest position that has triggered an interstitial request; a request fires only for a
     * position above it, so scrolling back never repeats an ad.
     */
    private int lastInterstitialPosition = 0;


    @Override
    protected void initData() {
        super.initData();
        // Loading view stays up until onDataUpdated dismisses it.
        ui.get().showLoading(LoadingView.Type.LOADING);
        if (AdConfigService.service.getAdConfig(YLAdConstants.AdName.PRE_PLAYER.value) != null) {
            preEngine = ui.get().postAdManager.getEngine(YLAdConstants.AdName.PRE_PLAYER,"");
        }
        if (AdConfigService.service.getAdConfig(YLAdConstants.AdName.POST_PLAYER.value) != null) {
            postEngine = ui.get().postAdManager.getEngine(YLAdConstants.AdName.POST_PLAYER,"");
        }

        if (AdConfigService.service.getAdConfig(YLAdConstants.AdName.PAUSE_PLAYER.value) != null) {
            pauseEngine = ui.get().postAdManager.getEngine(YLAdConstants.AdName.PAUSE_PLAYER,"");
        }
        // Called after the engine fields are set, so the fragment sees whichever engines exist.
        ui.get().onPlayerEngineCreate();
        // A hidden fragment skips this load; loadModelIfEmpty can be called again once it is
        // shown.
        if (ui.get().isShow())
            loadModelIfEmpty();
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
        Bundle intent = ui.get().getArguments();
        if (intent != null)
            model.channel = (Channel) intent.getSerializable("category");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the interstitial engine and nulls the field, so a later showInterstitialAd
        // builds a fresh engine.
        if (interstitialEngine != null) {
            interstitialEngine.onDestroy();
            interstitialEngine = null;
        }
    }

    private void reloadModel() {
        model.refreshFeed();
    }


    public void refreshFeed() {
        reloadModel();
    }

    public void loadModelIfEmpty() {
        // Loads only when the list is null or empty, so calling this repeatedly does not append
        // duplicate pages.
        if (model.mediaList == null || model.mediaList.isEmpty())
            model.loadMore();
    }

    protected void onPlayerReady() {
        if (model != null)
            model.loadFirstPage();
    }

    public MediaInfo getCurrentMedia() {
        return model.currentMedia;
    }

    public int getCurrentPosition() {
        return model.getCurrentPosition();
    }

    public void refreshView() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().stopRefreshing();
            }
        });
    }


    private void openCpDetail(View v, MediaInfo entity) {
        // The host's avatar listener is notified first, and the provider detail screen still opens
        // afterwards.
        if (FeedConfig.getInstance().getOnAvatarClickListener() != null) {
            FeedConfig.getInstance().getOnAvatarClickListener().onAvatarClick();
        }
        CpDetailActivity.start(v.getContext(), entity.getProvider(), 1);
        ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_CP, entity.getProvider().getId(),
                entity.getVideo_id(), 0);
    }

    private void onCommentClick2(View view, MediaInfo entity) {
        // The comment callback is always told about the click first. If its onCommentShow returns
        // true, the host has shown the comments itself and the default handling below is skipped.
        if (FeedConfig.getInstance().getCommentCallback() != null && entity != null) {
            FeedConfig.getInstance().getCommentCallback().onCommentClick(entity.getVideo_id());
        }
        if (FeedConfig.getInstance().getCommentCallback() != null && entity != null && FeedConfig.getInstance().getCommentCallback().onCommentShow(entity.getVideo_id()))
            return;
        if (ui.get().getFragmentManager() != null && entity != null) {
            // Player style 0 opens the video's own screen with the comment flag set; every other
            // style reports the click and opens a CommentDialog over the feed.
            if (FeedConfig.getInstance().getPlayerStyle() == 0) {
                FeedConfig.jump(view.getContext(), entity, true);
            } else {
                if (entity.getProvider() != null)
                    ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_COMMENT, entity.getProvider().getId(),
                            entity.getVideo_id(), 0);
                CommentDialog dialog = new CommentDialog(ui.get().getActivity(), ui.get().getFragmentManager(), entity.getVideo_id(), LittleVideoConfig.getInstance().getCommentType().getValue(), 0);
                dialog.show();
            }
        }
    }

    private void notifyItemChanged(final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // A negative index means the model found no matching item, so nothing is redrawn.
                if (position < 0)
                    return;
                ui.get().adapter.notifyItemChange(position);
            }
        });
    }

    public List<Object> getItems() {
        return model.getMediaList();
    }

    public void selectItem(final int position) {
        model.setCurrentPosition(position);
    }

    public void onItemsLoaded(final List itemsList, final boolean refresh) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // On a refresh the ad manager is reset before feed ad engines are inserted for the
                // new items.
                if (refresh) {
                    ui.get().adManager.reset();
                }
                ui.get().adManager.insertEngineByName(YLAdConstants.AdName.FEED, model.channel.getId(), itemsList);
            }
        });

    }

    private void onLikeClick(final int position, final MediaInfo info) {
        // model.likeVideo gets the item before its like flag is flipped below. The host callback's
        // second argument is true when the video is about to become liked, that is when isLike is
        // still 0.
        model.likeVideo(info);
        if (FeedConfig.getInstance().getLikeCallback() != null) {
            FeedConfig.getInstance().getLikeCallback().onLike(info.getVideo_id() , info.getIsLike() == 0);
        }
        // Toggles the flag and adjusts the count by one. For example, a liked item with 10 likes
        // becomes unliked with 9.
        if (info.isLike()) {
            info.setIsLike(0);
            info.setLike_num((info.getLike_num() - 1));
        } else {
            info.setIsLike(1);
            info.setLike_num((info.getLike_num() + 1));
        }
        doUITask(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder holder= ui.get().recyclerView.findViewHolderForAdapterPosition(position);
                // Only an on-screen row has a holder; off-screen rows pick up the changed
                // MediaInfo when they are next bound.
                if (null!=holder){
                    FeedViewHolder viewHolder= (FeedViewHolder) holder;
                    viewHolder.updateLike(info);
                }
            }
        });
        if (info.getProvider() != null)
            ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_LIKE, info.getProvider().getId(),
              info.getVideo_id() , info.getIsLike()%2);
    }

    public void onDataUpdated(final boolean refresh, final int start, final int count) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (refresh) {
                    if (FSDevice.isHintEnable()) {
                        String hint = FSDevice.isSensitiveEnable() ? "为你精心挑选了%s条内容" : "更新%s条热门内容";
                        // The hint is formatted with a fixed count of 8 rather than the count
                        // argument.
                        showToast(String.format(hint, 8));
                    }
                }
                ui.get().stopRefreshing();
                ui.get().showLoading(LoadingView.Type.DISMISS);
                if (refresh) {
                    // A refresh redraws the whole list. The post defers selecting item 0 until the
                    // RecyclerView has handled the change, which auto-plays the first video in
                    // player style 1.
                    ui.get().adapter.notifyDataSetChange();
                    ui.get().recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (FeedConfig.getInstance().getPlayerStyle() == 1 && FeedConfig.getInstance().getFeedPlayAuto())
                                selectItem(0);
                        }
                    });
                } else {
                    // A load-more only inserts the new range, for example start 20 and count 10.
                    ui.get().adapter.notifyItemRangeInsert(start, count);
                }
            }
        });

    }

    public void updateItem(final int position, final MediaInfo entity) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().playItem(position, entity);
            }
        });
    }

    public boolean onItemClick(View view, int position, MediaInfo entity) {
        // Returns true when the click was handled. A header click counts as handled only when the
        // provider has a non-empty id; otherwise the method falls through to false.
        if (view.getId() == R.id.layout_cp_header) {
            if (entity.getProvider() != null && !TextUtils.isEmpty(entity.getProvider().getId())) {
                openCpDetail(view, entity);
                return true;
            }
        } else if (view.getId() == R.id.rl_like) {
            onLikeClick(position, entity);
            return true;
        } else if (view.getId() == R.id.ic_share) {
            onShareClick(view, entity);
            return true;
        } else if (view.getId() == R.id.rl_comment) {
            onCommentClick2(view, entity);
            return true;
        }
        return false;
    }

    public void refreshItemPayload(final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // The index is checked against the current list size because the list may have
                // changed before this runnable ran.
                if (position < model.mediaList.size()) {
                    RecyclerView.ViewHolder viewHolder = ui.get().recyclerView.findViewHolderForAdapterPosition(position);

                    if (viewHolder instanceof FeedViewHolder) {
                        ArrayList<Object> payloads = new ArrayList<>();
                        // The comment payload makes bindPayload rewrite only the comment count,
                        // not rebind the whole row.
                        payloads.add(R.id.yl_payload_comment);
                        ((FeedViewHolder) viewHolder).bindPayload((MediaInfo) model.mediaList.get(position), model.mediaList, payloads);
                    }
                }

            }
        });
    }

    private void onShareClick(View view, MediaInfo entity) {
        if (entity.getProvider() != null)
            ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_SHARE, entity.getProvider().getId(),
             entity.getVideo_id() , 0);
        FeedConfig.getInstance().onShare(view.getContext(), entity);
    }

    public void showInterstitialAd(final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // No ad is requested while the fragment is hidden or the slot has no config.
                if (!ui.get().isShow())
                    return;
                AdPageConfig adPageConfig = AdConfigService.service.getAdConfig(YLAdConstants.AdName.FEED_INTERSTITIAL.value);
                if (adPageConfig == null) {
                    return;
                }
                if (position < 0)
                    return;

                if (interstitialEngine == null) {
                    interstitialEngine = AdEngineService.instance.createEngine(YLAdConstants.AdName.FEED_INTERSTITIAL);
                }

                // Values below 1 are raised to 1, so the modulo below never divides by zero. For
                // example, with first_pos 3 and interval_num 2, requests fire at positions 3, 6, 9
                // and so on.
                int firstIndex = adPageConfig.getFirst_pos();
                if (firstIndex < 1) {
                    firstIndex = 1;
                }
                int intervalIndex = adPageConfig.getInterval_num();
                {
                    if (intervalIndex < 1) {
                        intervalIndex = 1;
                    }
                }
                // This first-slot branch compares against the unclamped first_pos. Each request
                // resets the engine first and records the position so the slot fires only once.
                if (position == adPageConfig.getFirst_pos() && lastInterstitialPosition < position) {
                    interstitialEngine.reset();
                    lastInterstitialPosition = position;
                    interstitialEngine.request(ui.get().getInsertView());
                } else if (position > firstIndex && (position - firstIndex) % (intervalIndex + 1) == 0 && lastInterstitialPosition < position) {
                    interstitialEngine.reset();
                    lastInterstitialPosition = position;
                    interstitialEngine.request(ui.get().getInsertView());
                }
            }
        });
    }

    public void onCommentCountChanged(boolean comment, int position, String id) {
        // The position is used only if it is in range, holds a MediaInfo, and that item's id
        // matches id. This stops a shifted list from updating the wrong item.
        if (position >= 0 && position < model.mediaList.size() && model.mediaList.get(position) instanceof MediaInfo && id.equals(((MediaInfo) model.mediaList.get(position)).getVideo_id())) {
            // Adds 1 for a new comment and subtracts 1 otherwise, then redraws just the count
            // through refreshItemPayload.
            int sub = comment ? 1 : -1;
            ((MediaInfo) model.mediaList.get(position)).setComment_num(((MediaInfo) model.mediaList.get(position)).getComment_num() + sub);
            refreshItemPayload(position);
        }
    }

    public void onVideoChanged(LikeChangeEvent info) {
        if (null == info || null == info.getMediaInfo()) {
            return;
        }
        MediaInfo mediaInfo = info.getMediaInfo();
        // The model returns the list index of the synced item, and notifyItemChanged ignores
        // negative results.
        int index = model.syncLikeState(mediaInfo);
        notifyItemChanged(index);
    }
}
