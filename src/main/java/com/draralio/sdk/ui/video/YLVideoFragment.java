/*
 * Shows the detail page of one video: a 16:9 player area at the top and a scrolling list below it
 * holding a header, an optional album entry, ad cards, related videos and a footer. Loading and
 * data come from the presenter. The fragment builds its views in initView and forwards retries,
 * header clicks and related-item clicks to the presenter. Package-private methods let the cover,
 * header, provider, ad engines, list and loading state be updated. Choosing a related video reruns
 * the load-and-play sequence through onNewIntent, and playback follows visibility: showing resumes
 * or starts it, hiding pauses it, destroying the view releases the engine.
 */
package com.draralio.sdk.ui.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.ViewAttachedToWindowListener;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLUIUtil;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.player.ylplayer.engine.YLCloudPlayerEngine;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.PGCPlayerUI;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.album.AlbumPopFragment;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.feed.LoadingFooterHolder;
import com.draralio.sdk.ui.video.detail.HeaderClickListener;
import com.draralio.sdk.ui.video.detail.VideoDetailView;
import com.draralio.sdk.ui.video.detail.AdCardHolder;
import com.draralio.sdk.ui.video.detail.AlbumEntryHolder;
import com.draralio.sdk.ui.video.detail.VideoHeaderHolder;
import com.draralio.sdk.ui.video.detail.RelatedVideoHolder;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.view.PGCPlayerAdUI;

public final class YLVideoFragment extends YLBaseFragment<VideoPresenter>
    implements VideoDetailView {

  public static final String TAG = "YL_VIDEO_DETAIL";
  RelativeLayout rootLayout;

  private RecyclerView relationList;
  /**
   * Combines the header, ad, related-video and footer rows in one list; it is built in
   * setupRelatedList.
   */
  private YLMultiRecycleAdapter recycleAdapter;
  private VideoHeaderHolder headerHolder;
  private AlbumEntryHolder albumHolder;
  private ImageView coverView;
  private FrameLayout playerContainer;
  private FrameLayout adBannerContainer;
  private LoadingView loadingView;
  /**
   * The album panel and the media it was created for; showAlbum compares that media with the
   * current one to decide between creating a new panel and showing the existing one.
   */
  private AlbumPopFragment albumFragment;
  private MediaInfo albumMedia;

  /**
   * Set in initView and used without null checks in onBackPressed and onDestroyView, so those
   * methods rely on initView having run.
   */
  private YLMultiPlayerEngine playerEngine;
  /**
   * The ad UI goes to the player controller in initView; setupAds later fills its pre, pause and
   * post ad engines from the presenter.
   */
  private PGCPlayerAdUI adUi;

  public static YLVideoFragment newInstance() {
    return new YLVideoFragment();
  }

  @Override
  public void initView(View view) {

    rootLayout = view.findViewById(R.id.root_layout);
    relationList = view.findViewById(R.id.ui_recycler_relation);
    coverView = view.findViewById(R.id.iv_media_cover);
    playerContainer = view.findViewById(R.id.player_layout);

    View back = view.findViewById(R.id.img_back);
    // The back arrow closes the hosting activity, but only while the fragment is still attached to
    // one.
    back.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (getActivity() != null) {
              getActivity().finish();
            }
          }
        });
    // player area spans the screen width at a 16:9 ratio
    int w = FSScreen.getScreenWidth();
    // Integer division rounds down: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 9720 / 16 = 607
    // pixels of height.
    int h = w * 9 / 16;
    ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
    layoutParams.width = w;
    layoutParams.height = h;
    playerContainer.setLayoutParams(layoutParams);
    loadingView = view.findViewById(R.id.ui_loading);
    adBannerContainer = view.findViewById(R.id.ad_banner_container);
    adUi = new PGCPlayerAdUI();

    // An engine is first looked up by this fragment's hash code and the current video id. When one
    // is found it is moved into this page's container and anchored to the cover view instead of
    // obtaining a new one.
    YLMultiPlayerEngine engine = null;
    if (null != presenter.getMediaInfo()) {
      engine =
          YLCloudPlayerEngine.pick(hashCode(), presenter.getMediaInfo().getVideo_id());
    }

    if (null != engine) {
      this.playerEngine = engine;
      this.playerEngine.changeContainer(playerContainer);
      this.playerEngine.changeAnchorView(playerContainer, R.id.iv_media_cover);
      // Both paths install the same controller, with a title left padding of 28 and the shared ad
      // UI.
      this.playerEngine.withController(new PGCPlayerUI().titleLeftPadding(28).itemUI(adUi));
    } else {
      // When no media is set or no engine matches, one is obtained for this container with looping
      // turned off.
      this.playerEngine = YLMultiPlayerEngine.getEngineByContainer(playerContainer, 1, "PAGE_DETAIL")
          .videoLoop(false).withController(
              new PGCPlayerUI().titleLeftPadding(28).itemUI(adUi));
    }

    // A retry from the loading view reloads only the detail, not the related list.
    loadingView.setOnRetryListener(
        new LoadingView.OnRetryListener() {
          @Override
          public void onRetry() {
            presenter.loadDetail();
          }
        });

    setupRelatedList();
  }

  @Override
  public boolean onBackPressed() {

    // Back presses are handled in order: leaving full screen first, then hiding a visible album
    // panel, and only then the default handling.
    if (this.playerEngine.exitFull()) {
      return true;
    }

    if (this.albumFragment != null && albumFragment.isVisible()) {
      albumFragment.hideSelf();
      return true;
    }

    return super.onBackPressed();
  }

  @Override
  public View onCreateContentView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.yl_fragment_video_new, null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The engine is released after the view is torn down, which assumes initView has set it.
    this.playerEngine.release();
  }

  public void onNewIntent(MediaInfo data) {
    // A null media is ignored. Otherwise the presenter switches to it, the detail and related
    // videos are reloaded, and playback starts for the media the presenter now holds.
    if (null == data) return;

    presenter.setMediaInfo(data);

    presenter.loadDetail();
    presenter.refreshRelated();
    playVideo(presenter.getMediaInfo());
  }

  @Override
  protected void onShow(boolean show) {
    super.onShow(show);
    // Nothing happens until both the engine and the current media exist.
    if (null != playerEngine && presenter.getMediaInfo() != null) {
      if (show) {
        // When shown, playback is started only if the engine reports it could not resume this
        // media, and the start is posted to the container's queue so it runs on a later turn of
        // the main thread. When hidden, the engine decides whether to pause for this media.
        if (!playerEngine.checkResume(presenter.getMediaInfo())) {
          playerContainer.post(
              new Runnable() {
                @Override
                public void run() {
                  playVideo(presenter.getMediaInfo());
                }
              });
        }
      } else {
        playerEngine.checkPause(presenter.getMediaInfo());
      }
    }
  }

  @Keep
  public void pausePlayer() {
    if (playerEngine != null) {
      playerEngine.pause();
    }
  }

  @Keep
  public void resumePlayer() {
    if (playerEngine != null) {
      playerEngine.resume();
    }
  }

  private void setupRelatedList() {
    // Fixed size tells RecyclerView that changes to its items do not change the size of the list
    // view itself.
    relationList.setLayoutManager(new LinearLayoutManager(getContext()));
    relationList.setHasFixedSize(true);
    // Ad cards and related videos use separate item adapters, which the multi adapter receives in
    // that order.
    YLRecycleAdapter<IAdEngine> adAdapter =
        new YLRecycleAdapter<IAdEngine>()
            .itemCreator(
                new IViewHolderCreator<IAdEngine>() {
                  @Override
                  public BaseViewHolder<IAdEngine> createViewHolder(
                      Context context, ViewGroup parent, int viewType) {
                    return new AdCardHolder(context, parent);
                  }
                });

    YLRecycleAdapter<MediaInfo> relatedAdapter =
        new YLRecycleAdapter<MediaInfo>()
            .itemCreator(
                new IViewHolderCreator<MediaInfo>() {
                  @Override
                  public BaseViewHolder<MediaInfo> createViewHolder(
                      Context context, ViewGroup parent, int viewType) {
                    return new RelatedVideoHolder(context, parent);
                  }
                })
            .clickListener(
                new OnItemClickListener<MediaInfo>() {
                  @Override
                  public void onClick(View view, int position, MediaInfo mediaInfo) {
                    onItemSelected(view, position, mediaInfo);
                  }

                  // Picking a related video switches the page to it, scrolls the list back to the
                  // top and passes the video id to the listener registered in FeedConfig. A null
                  // media skips both the switch and the listener call but still scrolls.
                  public void onItemSelected(View view, int position, MediaInfo media) {
                    onNewIntent(media);
                    scrollToTop();
                      if (FeedConfig.getInstance().getOnRelateVideoListener() != null && media != null){
                          FeedConfig.getInstance().getOnRelateVideoListener().onRelateClick(media.getVideo_id());
                      }
                  }
                })
            .viewAttachListener(
                new ViewAttachedToWindowListener<RelatedVideoHolder>() {
                  @Override
                  public void onViewAttachedToWindow(RelatedVideoHolder holder) {
                    reportShow(holder);
                  }

                  @Override
                  public void onViewDetachedFromWindow(RelatedVideoHolder holder) {
                    onDetached(holder);
                  }

                  void reportShow(RelatedVideoHolder holder) {
                    // Show events are reported only for holders that carry data, together with
                    // their position.
                    if (null != holder.getData()) {

                      ReporterEngine.instance()
                              .reportVideoShow(
                                      holder.getData(), holder.getViewHolderPosition());
                    }
                  }

                  void onDetached(RelatedVideoHolder holder) {

                  }
                });

    // The header holder is created once here, and the creator below returns that same instance, so
    // updateHeader, updateProvider and the header getters work on the holder the list uses.
    headerHolder = new VideoHeaderHolder(getContext(), relationList);

    recycleAdapter =
        new YLMultiRecycleAdapter()
            .itemAdapter(adAdapter, relatedAdapter)
            .headCreator(
                new IViewHolderCreator<Object>() {
                  @Override
                  public BaseViewHolder<Object> createViewHolder(
                      Context context, ViewGroup parent, int viewType) {
                    headerHolder.setClickListener(
                        new HeaderClickListener() {
                          @Override
                          public void onClick(View view, int position) {
                            presenter.onHeaderClick(view, position);
                          }
                        });
                    return headerHolder;
                  }
                });
    // The album entry creator is passed to headCreator only when the presenter reports an album at
    // setup time; that check is not repeated later.
    if (presenter.hasAlbum()) {
        recycleAdapter.headCreator(
                new IViewHolderCreator<Object>() {
                    @Override
                    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        albumHolder = new AlbumEntryHolder(context, parent);
                        albumHolder.setClickListener(
                                new HeaderClickListener() {
                                    @Override
                                    public void onClick(View view, int position) {
                                        showAlbum();
                                    }
                                });
                        return albumHolder;
                    }
                });
    }

    recycleAdapter.footCreator(
            new IViewHolderCreator<Object>() {
              @Override
              public BaseViewHolder<Object> createViewHolder(
                      Context context, ViewGroup parent, int viewType) {
                LoadingFooterHolder holder = new LoadingFooterHolder(context, parent);
                // The footer always shows the no-data style.
                holder.showStyle(LoadingFooterHolder.Style.NO_DATA);
                return holder;
              }
            });
    // The adapter receives the presenter's related list; refreshList later calls
    // notifyDataSetChange on this adapter.
    recycleAdapter.setDataList(presenter.getRelatedList());
    relationList.setAdapter(recycleAdapter);
  }

  private void showAlbum() {
    MediaInfo data = presenter.getMediaInfo();
    // Requires current media that carries album info.
    if (null == data || null == data.getAlbumInfo()) return;

    // The panel is created with the media current at that time. Later clicks for the same media
    // only show that same instance again.
    if (albumFragment == null || albumMedia != data) {
      // Media is compared by reference, so an equal but distinct MediaInfo object still builds a
      // new panel.
      albumMedia = data;
      albumFragment = AlbumPopFragment.newInstance(1, data);
      YLUIUtil.FragmentOperate.with(getChildFragmentManager())
              .bottomAnimation()
              .replace(R.id.album_frag_content, albumFragment);
    } else {
      YLUIUtil.FragmentOperate.with(getChildFragmentManager())
              .bottomAnimation()
              .show(albumFragment);
    }
    // The album click is reported on every call, whether the panel was newly created or only shown
    // again.
    ReporterEngine.instance()
            .reportAlbumEvent(
                    UserEvent.ALBUM_CLICK,
                    data.getReferpage(),
                    data.getAlbumInfo().getAlbum_id(),
                        data.getVideo_id());
  }

  private void scrollToTop() {
    if (null == relationList) return;
    // While RecyclerView is computing a layout, the scroll is posted so it runs after that pass;
    // otherwise it happens at once.
    if (relationList.isComputingLayout()) {
      relationList.post(
          new Runnable() {
            @Override
            public void run() {
              relationList.scrollToPosition(0);
            }
          });
    } else {
      relationList.scrollToPosition(0);
    }
  }

  void updateHeader(MediaInfo info) {
    if (null != headerHolder) {
      headerHolder.setMediaInfo(info);
    }
  }

  /**
   * Both header getters need setupRelatedList to have created the header holder first.
   */
  ViewGroup getHeaderTop() {
    return headerHolder.getTopView();
  }

  ViewGroup getHeaderBottom() {
    return headerHolder.getBottomView();
  }

  ViewGroup getAdBannerContainer() {
    return adBannerContainer;
  }

  ViewGroup getRootLayout() {
    return rootLayout;
  }

  /**
   * Passes whichever pre, pause and post ad engines the presenter holds at the time of the call.
   */
  void setupAds() {
    adUi.setPreAdEngine(presenter.getPreAdEngine());
    adUi.setPauseAdEngine(presenter.getPauseAdEngine());
    adUi.setPostAdEngine(presenter.getPostAdEngine());
  }

  void loadCover(MediaInfo info) {
    if (null != info) {
      // Loads the media image into the cover view, with the video placeholder drawable as the
      // default.
      ImageLoader.loadWithDefault(coverView, info.getImage(), R.drawable.yl_ui_bg_video_place_holder);
    }
  }

  void refreshList() {
    if (null != loadingView) {

      // The loading view is dismissed before the adapter is notified.
      loadingView.dismiss();
    }
    if (null != recycleAdapter) recycleAdapter.notifyDataSetChange();
  }

  void playVideo(MediaInfo mediaInfo) {
    // Playback is touched only while the fragment is shown and an engine exists; otherwise only
    // the visibility flag is logged.
    if (isShow() && null != playerEngine) {

      // A null media or an empty video id stops the player; TextUtils.isEmpty treats null and ""
      // the same way.
      if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.getVideo_id())) {
          playerEngine.stop();
      } else {
          // Plays inside this page's container, anchored to the cover view.
          playerEngine.play(mediaInfo, playerContainer, R.id.iv_media_cover);
      }
    } else {
      FSLogcat.e(TAG, "当前状态：" + isShow());
    }
  }

  void updateProvider(Provider provider) {
    if (headerHolder != null) headerHolder.setProvider(provider);
  }

  void showLoading(LoadingView.Type loading) {
    if (null != loadingView) {
      // The view is made visible first and then switched to the requested loading type.
      loadingView.setVisibility(View.VISIBLE);
      loadingView.show(loading);
    }
  }
}
