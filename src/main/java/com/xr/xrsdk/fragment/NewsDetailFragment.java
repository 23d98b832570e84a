/*
 * Shows one news article fetched from a remote detail API, with a six-item recommendation block, a
 * list of related articles mixed with express ads, top and mid ads, an occasional interstitial and
 * a WeChat share board. onCreateView copies the article key and flags from static XRNewsManager
 * fields, binds the views and creates the ad loaders. It then starts the interstitial, the top and
 * mid ads, the detail request and the share setup, each in its own try block so one failure does
 * not stop the rest. The detail response drives showNewsDetail, showLoveList and showHotList in
 * that order. hotList is shared by showHotList, both list-ad listeners and the item click
 * listener, and adInsertIndex decides where ads land in it.
 */
package com.xr.xrsdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xr.xrsdk.R;
import com.xr.xrsdk.XRNewsManager;
import com.xr.xrsdk.adapter.NewsAdapter2;
import com.xr.xrsdk.adapter.OnItemClickListener2;
import com.xr.xrsdk.ad.AdChannelConfig;
import com.xr.xrsdk.ad.AdConfig2;
import com.xr.xrsdk.adloader.AdSdkInitializer;
import com.xr.xrsdk.ads.ExpressView;
import com.xr.xrsdk.ads.InteractionView;
import com.xr.xrsdk.entity.DetailNewsBean;
import com.xr.xrsdk.entity.DetailNewsBean.ResultBean.HotDataBean;
import com.xr.xrsdk.entity.DetailNewsBean.ResultBean.LoveDataBean;
import com.xr.xrsdk.entity.DetailNewsBean.ResultBean.NewsDetail;
import com.xr.xrsdk.entity.SdkFxTask;
import com.xr.xrsdk.listener.ExpressAdListener;
import com.xr.xrsdk.listener.InteractionAdListener;
import com.xr.xrsdk.net.HttpUtil;
import com.xr.xrsdk.net.StringCallback;
import com.xr.xrsdk.param.SdkFxQueryParam;
import com.xr.xrsdk.util.DateTimeUtil;
import com.xr.xrsdk.util.DesUtil;
import com.xr.xrsdk.util.SdkFxResultUtil;
import com.xr.xrsdk.util.WxShareUtil;
import com.xr.xrsdk.view.MaxRecyclerView;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsDetailFragment extends Fragment {
    private LinearLayout extraLayout, contentLayout, tjContainer;
    private TextView newsTitleView, sourceView, goOnView, tjTitleView, hotTitleView;
    private MaxRecyclerView hotNewsRecycler;
    /**
     * Body views whose target index is 8 or more, kept in creation order until the continue view
     * is tapped; replaced in onCreateView and set to null in onDestroy.
     */
    private List<View> pendingViews = new ArrayList<View>();
    private Context context;
    /**
     * 新闻唯一标识
     */
    private String uniqueKey;
    /**
     * These settings are copied from XRNewsManager in onCreateView and written back unchanged by
     * openNewsDetail, so the next article keeps the same category, share flag, share title and
     * common title and URL.
     */
    private String category;
    private String hasFx;
    private String fxTitle;
    /**
     * Empty until handleShareResponse stores the server URL, after which buildShareUrl appends the
     * key parameter to it.
     */
    private String shareUrl = "";
    private String commonTitle;
    private String commonUrl;

    private FrameLayout topAdContainer, midAdContainer;
    private String cuid;
    /**
     * Loaders for the two ad batches merged into hotList; created in onCreateView and used once
     * showHotList runs.
     */
    private ExpressView listAdLoader1;
    private ExpressView listAdLoader2;

    /**
     * These must exist before loadAds runs, because loadTopAd and loadMidAd skip the request while
     * they are null.
     */
    private ExpressView topAdLoader;
    private ExpressView midAdLoader;
    /**
     * 加载顶部和中部广告
     */
    private void loadAds() {
        // Each slot reads its code ids under its own key from both code maps, and the channel
        // passed on comes from AdSdkInitializer.pickChannel for the same key.
        loadTopAd(topAdContainer, AdChannelConfig.csjCodes.get("EXPRESS_CUP"), AdChannelConfig.gdtCodes.get("EXPRESS_CUP"));
        loadMidAd(midAdContainer, AdChannelConfig.csjCodes.get("EXPRESS_CMID"), AdChannelConfig.gdtCodes.get("EXPRESS_CMID"));

    }

    /**
     * 顶部广告加载
     */
    private void loadTopAd(final FrameLayout container, String csjCodeId, String gdtCodeId) {
        if (topAdLoader != null) {
            // The result goes to TopFrameAdListener, which fills the container passed in here.
            topAdLoader.configure(csjCodeId, gdtCodeId, 1, 10);
            topAdLoader.loadAd(AdSdkInitializer.pickChannel("EXPRESS_CUP"), new TopFrameAdListener(this, container));
        }
    }

    /**
     * 中部广告加载
     */
    private void loadMidAd(final FrameLayout container, String csjCodeId, String gdtCodeId) {
        if (midAdLoader != null) {
            // Same as loadTopAd, but with the EXPRESS_CMID codes and MidFrameAdListener.
            midAdLoader.configure(csjCodeId, gdtCodeId, 1, 10);
            midAdLoader.loadAd(AdSdkInitializer.pickChannel("EXPRESS_CMID"), new MidFrameAdListener(this, container));
        }
    }

    /**
     * Sets the title and source text, then hands the HTML body to renderContent.
     */
    private void showNewsDetail(NewsDetail newsObj) {
        String content = newsObj.getContent();
        newsTitleView.setText(newsObj.getTitle());
        // publishTime must be a decimal string; a NumberFormatException here has no local catch
        // and reaches the onSuccess catch in loadDetail, so the love and hot lists are not shown
        // either.
        long data = Long.parseLong(newsObj.getPublishTime());
        Date date = new Date(data);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sourceView.setText(" 来源：" + newsObj.getSource());
        //加入内容
        renderContent(content);
    }

    /**
     * 新闻详情拼接显示的内容
     *
     * @param content
     */
    private void renderContent(String content) {
        // The chain removes newlines and a fixed set of formatting tags, collapses the doubled
        // scheme prefix, drops empty paragraphs and turns each remaining <p> into a full-width
        // space so paragraphs start indented; replaceAll takes regexes, but none of these patterns
        // contain metacharacters.
        String content1 = content.replaceAll("\n", "");
        String content2 = content1.replaceAll("https:http", "http");
        String content4 = content2.replaceAll("<strong>", "");
        String content5 = content4.replaceAll("</strong>", "");
        String content6 = content5.replaceAll("<li>", "");
        String content7 = content6.replaceAll("</li>", "");
        String content8 = content7.replaceAll("<h1>", "");
        String content9 = content8.replaceAll("</h1>", "");
        String content10 = content9.replaceAll("<ol>", "");
        String content11 = content10.replaceAll("</ol>", "");
        String content12 = content11.replaceAll("<blockquote>", "");
        String content13 = content12.replaceAll("</blockquote>", "");
        String content15 = content13.replaceAll("<div data-page=\"turning\">", "");
        String content16 = content15.replaceAll("https:http", "http");
        String content17 = content16.replaceAll("<p></p>", "");
        String content18 = content17.replaceAll("</p>", "");
        String content19 = content18.replaceAll("<div>", "");
        String content20 = content19.replaceAll("</div>", "");
        String content21 = content20.replaceAll("<p>", "　");
        Pattern p_image;
        Matcher m_image;
        // Matches a whole <img ...> tag whose URL attribute is src= or data-url= followed by a
        // double-quoted value; only the full match is used below, not the groups.
        String regEx_img = "<img\\s*([^>]*)\\s*(data-url=|src=)\\\"(http|https://.*?/)(.*?)\\\"\\s*([^>]*)>";
        p_image = Pattern.compile(regEx_img);
        String str = content21;
        m_image = p_image.matcher(str);
        List<String> pics = new ArrayList<String>();

        // For each tag the URL is taken from src= when a closing quote follows it, otherwise from
        // data-url=. A tag with neither is skipped and adds nothing to pics.
        while (m_image.find()) {
            int index1 = 0;
            int index2 = 0;
            int index3 = 0;
            String subPic = m_image.group();
            String pic = "";
            index1 = subPic.indexOf("src=");
            index2 = subPic.indexOf("data-url=");
            if (index1 > 0 && subPic.indexOf("\"", index1 + 5) > 0) {
                // Offset 5 skips the five characters src=" so the substring starts at the URL; in
                // <img src="u.jpg">, src= sits at 5, the URL starts at 10 and ends at the next
                // quote.
                index3 = index1 + 5;
                pic = subPic.substring(index3, subPic.indexOf("\"", index3));
            } else {
                if (index2 > 0&&subPic.indexOf("\"", index2 + 10)>0) {
                    // Offset 10 is the length of data-url=" and works the same way.
                    index3 = index2 + 10;
                    pic = subPic.substring(index3, subPic.indexOf("\"", index3));
                } else {
                    continue;
                }

            }
            pics.add(pic);
        }
        // Every matched tag becomes the same marker. Splitting with limit -1 keeps trailing empty
        // pieces, so n tags give n+1 text segments even when the body ends with an image.
        String article = m_image.replaceAll("imageeeeeee");
        String[] articles = article.split("imageeeeeee", -1);
        //如果没有就文本
        if (articles == null || articles.length == 1) {
            // A single segment means no image tags matched, so the whole text becomes one view at
            // index 3.
            addTextView(article, 3);
        } else {
            //其他情况，遍历数组，从第3个位置开始插入
            int index = 3;
            // Text segment i goes first and picture i right after it, each taking the next index;
            // text A, one image, text B gives A at 3, the image at 4 and B at 5.
            for (int i = 0; i < articles.length; i++) {
                String s = articles[i];
                //如果s是以div的format那么只显示div之前的内容
                boolean b = s.contains("<div");
                // Only the part of a segment before the first <div, <a or </a is kept, so the rest
                // of that segment after such a tag is not shown.
                if (b) {
                    s = s.substring(0, s.indexOf("<div"));
                }
                //如果s是以a的format 规则和div一样
                if (s.contains("<a")) {
                    s = s.substring(0, s.indexOf("<a"));
                }
                //如果s是以a的format 规则和div一样
                if (s.contains("</a")) {
                    s = s.substring(0, s.indexOf("</a"));
                }
                //动态加入文本
                addTextView(s, index);
                index++;
                // The final segment has no following picture, because pics holds at most one entry
                // fewer than the segments.
                if (i < pics.size()) {
                    String pic = pics.get(i);
                    addImageView(pic, index);
                    index++;
                }
            }
        }

    }

    /**
     * 新闻展示页面 加入图片
     *
     * @param pic
     * @param index
     */
    private void addImageView(String pic, int index) {
        // Glide loads the picture asynchronously and uses the same loading drawable as both
        // placeholder and error image.
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 10, 20, 10);
        imageView.setLayoutParams(lp);
        Glide.with(this).load(pic).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xr_loading2).error(R.drawable.xr_loading2).into(imageView);
        // Index 8 and up is beyond the first screen of body content: the view is queued rather
        // than attached, and the continue view is shown so the user can reveal it.
        if (index >= 8) {
            pendingViews.add(imageView);
            goOnView.setVisibility(View.VISIBLE);
        } else {
            if (contentLayout != null) {
                contentLayout.addView(imageView, index);
            }
        }
    }

    /**
     * 新闻展示页面 加入文本
     *
     * @param text
     * @param index
     */
    private void addTextView(String text, int index) {
        // Text and images share one index sequence starting at 3, so only the first five body
        // views (indexes 3 to 7) are attached at once.
        TextView textView = new TextView(context);
        textView.setTextSize(14.0F);
        textView.setTextColor(Color.parseColor("#3F4146"));
        textView.setText(text);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 10, 10, 10);
        textView.setLayoutParams(lp);
        // Same cutoff as addImageView; queued views keep their relative order in pendingViews.
        if (index >= 8) {
            pendingViews.add(textView);
            goOnView.setVisibility(View.VISIBLE);
        } else {
            contentLayout.addView(textView, index);
        }
    }

    /**
     * 新闻底部相关新闻展示
     *
     * @param newsList
     */
    private void showHotList(List<HotDataBean> newsList) {
        // The two list-ad requests go out before the list is built, and their listeners insert
        // into hotList whenever they return, limited by its current size.
        loadListAd1();
        loadListAd2();
        try {
            hotTitleView.setVisibility(View.VISIBLE);
            for (int i = 0; i < newsList.size(); i++) {
                HotDataBean newsObj = newsList.get(i);
                String covers = newsObj.getCovers();
                covers = covers.replace("[", "").replace("]", "");
                // covers is a bracketed, comma-separated list such as [a,b,c]. Three or more
                // entries make a three-image item (type 4) from the first three; otherwise it
                // becomes type 5 with only the first. A null covers throws, and the catch below
                // logs it and ends the loop.
                String[] infassepostion = covers.split(",");
                //如果是三图
                if (infassepostion != null && infassepostion.length >= 3) {
                    newsObj.setThumbnail_pic_s(infassepostion[0]);
                    newsObj.setThumbnail_pic_s02(infassepostion[1]);
                    newsObj.setThumbnail_pic_s03(infassepostion[2]);
                    newsObj.setType(4);
                } else {
                    newsObj.setThumbnail_pic_s(infassepostion[0]);
                    newsObj.setType(5);
                }
                hotList.add(newsObj);
                //开启分享时，每条新闻后增加一个分享文章
                if ("1".equals(XRNewsManager.hasFx) ) {
                    // With sharing on, each article is followed by a type 9 entry carrying its id,
                    // title and first thumbnail; clicking it opens the share board.
                    HotDataBean fxData = new HotDataBean();
                    fxData.setType(9);
                    fxData.setId(newsObj.getId());
                    fxData.setTitle(newsObj.getTitle());
                    fxData.setThumbnail_pic_s(newsObj.getThumbnail_pic_s());
                    fxData.setFxTitle(XRNewsManager.fxTitle);
                    hotList.add(fxData);
                }
            }
            //底部资讯列表
            if (hotNewsAdapter != null) {
                hotNewsAdapter.setItems(hotList);
                hotNewsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e(TAG, "新闻数据加载失败" + e.getMessage());
        }
    }

    private NewsAdapter2 hotNewsAdapter;
    /**
     * 加载详情页面
     */
    private void loadDetail() {
        try {
            // The category is URL-encoded as UTF-8 because it goes into the query string, together
            // with urlKey and the article key as nId. Parse failures and HTTP errors are only
            // logged.
            String cat = URLEncoder.encode(category, "UTF-8");
            HttpUtil.get(AdConfig2.apiUrl+"/news/detail?urlKey=" + AdConfig2.urlKey + "&nId=" + uniqueKey+"&cat=" + cat,
                    new StringCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                handleDetailResponse(response);
                            } catch (Exception e) {
                                Log.e(TAG, "加载数据失败:" + e.getMessage());
                            }
                        }

                        @Override
                        public void onError(int code, String error) {
                            Log.e(TAG, "加载数据失败:" + error);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "加载更多数据失败" + e.getMessage());
        }
    }

    /**
     * showNewsDetail has no catch of its own, so a failure there skips both lists; showLoveList
     * and showHotList each catch their own errors.
     */
    private void handleDetailResponse(String data) {
        DetailNewsBean detailNewsBean = new Gson().fromJson(data, DetailNewsBean.class);
        DetailNewsBean.ResultBean resultBean = detailNewsBean.getData();
        if (resultBean != null) {
            //新闻详情
            showNewsDetail(resultBean.getNewsDetail());
            //推荐列表
            showLoveList(resultBean.getLoveList());
            //显示相关热点文章
            showHotList(resultBean.getHotList());
        } else {
            // A response without a data object shows a centered short toast instead of content.
            Toast toast = Toast.makeText(context, "加载出错，请稍后重试", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0); // 这里设置Toast显示位置
            toast.show();
        }
    }

    private IWXAPI wxApi;
    private String wxAppId;
    private String appId;
    private Dialog shareDialog;
    private View shareBoardView;
    /**
     * Time of the last tap on either share button; both buttons share it, so a tap on one also
     * debounces the other.
     */
    private long lastShareClickTime;
    private String thumbnailUrl;
    private String newsId;
    private String shareTitle;

    /**
     * Builds the share dialog once; it is shown later by the item click listener for type 9
     * entries.
     */
    private void initShareBoard() {
        shareDialog = new Dialog(context, R.style.XRShareBoard);
        shareBoardView = this.getLayoutInflater().inflate(R.layout.xr_ui_share_board, null);
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setContentView(shareBoardView);
        View tv_cancle = shareBoardView.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDialog != null) {
                    shareDialog.cancel();
                }
            }
        });
        View ll_share_wechat = shareBoardView.findViewById(R.id.ll_share_wechat);
        ll_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap within 1500 ms of the previous one is ignored but still refreshes the
                // timestamp, so a run of fast taps stays ignored until there is a 1.5 s gap.
                if (System.currentTimeMillis() - lastShareClickTime < 1500) {
                    lastShareClickTime = System.currentTimeMillis();
                    return;
                }
                lastShareClickTime = System.currentTimeMillis();
                if (shareDialog != null) {
                    shareDialog.cancel();
                }
                // The dialog is cancelled before sharing; this button passes type "1" and the
                // other passes "2".
                shareToWeChat("1");
            }
        });
        View ll_share_wxcircle = shareBoardView.findViewById(R.id.ll_share_wxcircle);
        ll_share_wxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - lastShareClickTime < 1500) {
                    lastShareClickTime = System.currentTimeMillis();
                    return;
                }
                lastShareClickTime = System.currentTimeMillis();
                if (shareDialog != null) {
                    shareDialog.cancel();
                }
                shareToWeChat("2");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    private String TAG = "NewsDetailFragment";
    /**
     * Next hotList position for a list ad; starts at 0, moves forward after each insertion and is
     * shared by both list-ad listeners.
     */
    private int adInsertIndex = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.xr_news_detail_fragment, container, false);
        try {
            // context is the host activity; it is used for every view created here and is cast to
            // Activity in loadInter.
            context = getActivity();
        } catch (Exception e) {
            Log.e(TAG, "加载view失败" + e.getMessage());
        }

        appId = XRNewsManager.appId;
        cuid = XRNewsManager.cuid;
        tjContainer = (LinearLayout) rootView.findViewById(R.id.content_tj_ll);
        tjTitleView = (TextView) rootView.findViewById(R.id.tj_title);
        hotTitleView = (TextView) rootView.findViewById(R.id.hot_title);
        goOnView = (TextView) rootView.findViewById(R.id.tv_goon);
        sourceView = (TextView) rootView.findViewById(R.id.news_title_source);
        contentLayout = rootView.findViewById(R.id.content_ll);
        //新闻标题
        newsTitleView = rootView.findViewById(R.id.news_title);
        hotNewsRecycler = (MaxRecyclerView) rootView.findViewById(R.id.recyclerHotNews);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The first manager is replaced by one that reports no vertical scrolling, so the list
        // does not scroll on its own inside the page.
        linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        hotNewsRecycler.setLayoutManager(linearLayoutManager);

        // The adapter starts without items; showHotList later supplies hotList.
        hotNewsAdapter = new NewsAdapter2(getContext(), null, itemClickListener);

        //新闻数据
        hotNewsRecycler.setAdapter(hotNewsAdapter);
        pendingViews = new ArrayList<View>();
        //监听goOnView 已进入后续加载
        goOnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queued views are attached in creation order starting at child index 8, the
                // positions addTextView and addImageView would have used; the continue view is
                // then hidden even when nothing was queued.
                if (pendingViews != null && !pendingViews.isEmpty() && contentLayout != null) {
                    int pi = 8;
                    Iterator<View> iterator = pendingViews.iterator();
                    while (iterator.hasNext()) {
                        View next = iterator.next();
                        contentLayout.addView(next, pi);
                        pi++;
                    }
                }
                goOnView.setVisibility(View.GONE);
            }
        });

        midAdContainer = (FrameLayout) rootView.findViewById(R.id.content_container3);
        topAdContainer = (FrameLayout) rootView.findViewById(R.id.title_container3);
        // The article to show comes from static XRNewsManager fields, which openNewsDetail
        // overwrites before another article opens.
        uniqueKey = XRNewsManager.uniquekey;
        category = XRNewsManager.category;
        hasFx = XRNewsManager.hasFx;
        fxTitle = XRNewsManager.fxTitle;
        commonTitle = XRNewsManager.COMMON_TITLE;
        commonUrl = XRNewsManager.COMMON_URL;
        //广告
        try {
            // The loaders are created before loadAds and before loadDetail, whose response leads
            // to showHotList using the list loaders.
            listAdLoader1 = new ExpressView(context);
            listAdLoader2 = new ExpressView(context);
            topAdLoader = new ExpressView(context);
            midAdLoader = new ExpressView(context);
            //插屏广告
            loadInteractionAd();
            //顶部和中部广告
            loadAds();
        } catch (Exception e) {
            Log.e(TAG, "广告初始化异常" + e.getMessage());
        }
        //列表详情
        try {
            loadDetail();
        } catch (Exception e) {
            Log.e(TAG, "加载详情数据出错" + e.getMessage());
        }
        //微信分享
        try {
            // Share setup needs the WeChat app id, the app id and the user id, all read again from
            // XRNewsManager here.
            wxAppId = XRNewsManager.wxAppId;
            appId=XRNewsManager.appId;
            cuid=XRNewsManager.cuid;
            // The WeChat API object is created and registered before the share board can call
            // shareToWeChat.
            wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
            wxApi.registerApp(wxAppId);
            //查询分享数据
            loadShareInfo();
            //初始化分享浮层
            initShareBoard();
        } catch (Exception e) {
            Log.e(TAG, "初始化分享失败" + e.getMessage());
        }
        return rootView;
    }

    /**
     * 加载分享信息
     */
    private void loadShareInfo() {
        // The map holds a JSON Content-Type entry for the request, and the body is the query
        // object, with only the app id set, serialized by Gson.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Content-Type", "application/json");
        Gson gson = new Gson();
        SdkFxQueryParam queryParam = new SdkFxQueryParam();
        queryParam.setAppId(appId);
        String JsonParamStr = gson.toJson(queryParam);
        // The call returns before the response arrives; shareUrl is filled only when
        // handleShareResponse succeeds.
        HttpUtil.post("http://shareapi.example/shareapi/sdkfx/find", JsonParamStr, params, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    handleShareResponse(response);
                } catch (Exception e) {
                    Log.e(TAG, "初始化分享数据失败:" + appId + ":" + e.getMessage());
                }
            }

            @Override
            public void onError(int code, String error) {
                Log.e(TAG, "加载分享数据失败:" + appId + ":" + error);
            }
        });
    }

    private void handleShareResponse(String data) {
        SdkFxResultUtil fxResultUtil = new Gson().fromJson(data, SdkFxResultUtil.class);
        // Comparing through Integer.valueOf(200).equals keeps a null code from throwing; any other
        // code, or a null result, only logs.
        if (Integer.valueOf(200).equals(fxResultUtil.getCode())) {
            SdkFxTask task = fxResultUtil.getResult();
            if (task != null) {
                shareUrl = task.getUrl();
                buildShareUrl();
                return;
            }
        }
        Log.e(TAG, "分享参数不正确:" + appId);
    }


    /**
     * 构建分享的地址
     */
    private void buildShareUrl() {
        //token
        Charset charset = Charset.forName("UTF8");
        // The token input is the current date, app id and user id joined by colons, encrypted by
        // DesUtil.encrypt with UTF-8.
        String key1 = DateTimeUtil.getCurrentDate() + ":" + appId + ":" + cuid;
        String token = DesUtil.encrypt(key1, charset, "YOUR_KEY");
        // The key parameter is joined with & when the URL already has a query and with ?
        // otherwise, so the result always carries a query string, which the &nId appended in
        // shareToWeChat relies on.
        if (shareUrl.contains("?")) {
            shareUrl += "&key=" + token;
        } else {
            shareUrl += "?key=" + token;
        }


    }

    /**
     * 点击新闻列表
     */
    private OnItemClickListener2 itemClickListener = new OnItemClickListener2() {
        @Override
        public void onItemClick(View view, int pos) {
            // pos is checked against hotList, the same list the adapter shows. Types 4 and 5 are
            // articles and 9 is a share entry; other types, such as the ads, do nothing here.
            if (hotList.size() > pos) {
                try {
                    HotDataBean o = hotList.get(pos);
                    //三图和单图
                    boolean condition = o.getType() == 4 || o.getType() == 5;
                    if (condition) {

                        openNewsDetail(o.getId());
                    } else if (o.getType() == 9) {
                        // The share fields are set before the dialog shows so that shareToWeChat
                        // shares this item.
                        newsId = o.getId();
                        thumbnailUrl = o.getThumbnail_pic_s();
                        shareTitle = o.getTitle();
                        if (shareDialog != null) {
                            shareDialog.show();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "load detail error" + e.getMessage());
                }

            }

        }
    };
    /**
     * Articles, share entries and ads in display order; the adapter, the ad listeners and the
     * click listener all work on this one list.
     */
    private List<HotDataBean> hotList = new ArrayList<HotDataBean>();


    /**
     * 推荐列表广告
     */
    private ExpressAdListener listAdListener1 = new ExpressAdListener() {
        // Each returned ad becomes a hotList entry, type 6 for TTNativeExpressAd and type 7 for
        // NativeExpressADView, inserted at adInsertIndex, and the adapter is refreshed once per
        // batch.
        @Override
        public void onLoadADListener(List<TTNativeExpressAd> list) {
            if (list == null || list.isEmpty()) {
                Log.d(TAG, "获取三图广告失败");
                return;
            }
            try {
                Log.d(TAG, "获取三图广告数：" + list.size());
                for (TTNativeExpressAd ad : list) {
                    HotDataBean hotData = new HotDataBean();
                    hotData.setType(6);
                    hotData.setNativeExpressAd(ad);
                    // An ad is inserted only while adInsertIndex is within hotList, including at
                    // its end. The step is 5 with share entries and 3 without, so each ad is
                    // followed by two articles: with sharing [ad, n1, s1, n2, s2, ad, ...],
                    // without [ad, n1, n2, ad, ...].
                    if (hotList != null && hotList.size() >= adInsertIndex) {
                        //广告插入位置
                        hotList.add(adInsertIndex, hotData);
                        //推荐列表中的位置区分当前版本是否开启分享文章
                        adInsertIndex = "1".equals(XRNewsManager.hasFx) ? adInsertIndex + 5 : adInsertIndex + 3;
                    }
                }
                if (hotNewsAdapter != null) {
                    hotNewsAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.e(TAG, "渲染广告失败" + e.getMessage());
            }
        }

        @Override
        public void onLoadGDTADListener(List<NativeExpressADView> list) {
            if (list == null || list.isEmpty()) {
                Log.d(TAG, "没有获取三图广告");
                return;
            }
            try {
                Log.d(TAG, "获取三图广告数：" + list.size());
                for (NativeExpressADView ad : list) {
                    HotDataBean hotData = new HotDataBean();
                    hotData.setType(7);
                    hotData.setNativeExpressADView(ad);
                    if (hotList != null && hotList.size() >= adInsertIndex) {
                        //广告插入位置
                        hotList.add(adInsertIndex, hotData);
                        //推荐列表中的位置区分当前版本是否开启分享文章
                        adInsertIndex = "1".equals(XRNewsManager.hasFx) ? adInsertIndex + 5 : adInsertIndex + 3;
                    }
                }
                if (hotNewsAdapter != null) {
                    hotNewsAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.e(TAG, "渲染广告失败" + e.getMessage());
            }
        }

        @Override
        public void onErrorListener(String error) {
            Log.d(TAG, "获取三图广告失败：" + error);
        }

        @Override
        public void onCloseListener() {
        }

        @Override
        public void onADClickListener() {
        }
    };
    /**
     * Same handling as listAdListener1 for the second batch; it continues from wherever
     * adInsertIndex was left, so its ads follow those already placed.
     */
    private ExpressAdListener listAdListener2 = new ExpressAdListener() {
        @Override
        public void onLoadADListener(List<TTNativeExpressAd> list) {
            if (list == null || list.isEmpty()) {
                Log.d(TAG, "获取三图广告失败");
                return;
            }
            try {
                Log.d(TAG, "获取三图广告数：" + list.size());
                for (TTNativeExpressAd ad : list) {
                    HotDataBean hotData = new HotDataBean();
                    hotData.setType(6);
                    hotData.setNativeExpressAd(ad);
                    if (hotList != null && hotList.size() >= adInsertIndex) {
                        //广告插入位置
                        hotList.add(adInsertIndex, hotData);
                        //推荐列表中的位置区分当前版本是否开启分享文章
                        adInsertIndex = "1".equals(XRNewsManager.hasFx) ? adInsertIndex + 5 : adInsertIndex + 3;
                    }
                }
                if (hotNewsAdapter != null) {
                    hotNewsAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.e(TAG, "渲染广告失败" + e.getMessage());
            }
        }

        @Override
        public void onLoadGDTADListener(List<NativeExpressADView> list) {
            if (list == null || list.isEmpty()) {
                Log.d(TAG, "没有获取三图广告");
                return;
            }
            try {
                Log.d(TAG, "获取三图广告数：" + list.size());
                for (NativeExpressADView ad : list) {
                    HotDataBean hotData = new HotDataBean();
                    hotData.setType(7);
                    hotData.setNativeExpressADView(ad);
                    if (hotList != null && hotList.size() >= adInsertIndex) {
                        //广告插入位置
                        hotList.add(adInsertIndex, hotData);
                        //推荐列表中的位置区分当前版本是否开启分享文章
                        adInsertIndex = "1".equals(XRNewsManager.hasFx) ? adInsertIndex + 5 : adInsertIndex + 3;
                    }
                }
                if (hotNewsAdapter != null) {
                    hotNewsAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.e(TAG, "渲染广告失败" + e.getMessage());
            }
        }

        @Override
        public void onErrorListener(String error) {
            Log.d(TAG, "获取三图广告失败：" + error);
        }

        @Override
        public void onCloseListener() {

        }

        @Override
        public void onADClickListener() {

        }

    };


    /**
     * Requests only when at least one SDK has a code id for EXPRESS_LIST1; any exception is
     * logged.
     */
    private void loadListAd1() {
        try {
            String csjCodeId = AdChannelConfig.csjCodes.get("EXPRESS_LIST1");
            String gdtCodeId = AdChannelConfig.gdtCodes.get("EXPRESS_LIST1");
            Log.d(TAG, "load AD_EXPRESS_LIST1:" + csjCodeId + gdtCodeId);
            if (listAdLoader1 != null) {
                // Either code id may be null here; the loader receives both.
                if (csjCodeId != null || gdtCodeId != null) {

                    listAdLoader1.configure(csjCodeId, gdtCodeId, 2, 0);
                    listAdLoader1.loadAd(AdSdkInitializer.pickChannel("EXPRESS_LIST1"), listAdListener1);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "加载广告失败" + e.getMessage());
        }

    }


    /**
     * 推荐列表广告加载
     */
    private void loadListAd2() {
        // Same as loadListAd1, but with EXPRESS_LIST2 codes and listAdListener2.
        try {
            String csjCodeId = AdChannelConfig.csjCodes.get("EXPRESS_LIST2");
            String gdtCodeId = AdChannelConfig.gdtCodes.get("EXPRESS_LIST2");
            Log.d(TAG, "load AD_EXPRESS_LIST2:" + csjCodeId + gdtCodeId);
            if (listAdLoader2 != null) {
                if (csjCodeId != null || gdtCodeId != null) {

                    listAdLoader2.configure(csjCodeId, gdtCodeId, 3, 0);
                    listAdLoader2.loadAd(AdSdkInitializer.pickChannel("EXPRESS_LIST2"), listAdListener2);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "加载广告失败" + e.getMessage());
        }

    }

    /**
     * 文章阅读
     * 文章详情
     */
    private void openNewsDetail(String _uniqueKey) {

        // Writes the chosen key and this fragment's settings back to XRNewsManager, which
        // onCreateView reads, then calls showShareBoard on the host activity when it implements
        // ShareBoardListener; otherwise nothing else happens.
        XRNewsManager.uniquekey = _uniqueKey;
        XRNewsManager.category = category;
        XRNewsManager.hasFx = hasFx;
        XRNewsManager.fxTitle = fxTitle;
        XRNewsManager.COMMON_TITLE = commonTitle;
        XRNewsManager.COMMON_URL = commonUrl;
        if (getActivity() instanceof ShareBoardListener) {
            ((ShareBoardListener) getActivity()).showShareBoard();
        }

    }

    /**
     * 微信分享
     */
    private void shareToWeChat(String type) {
        // A null shareTitle falls back to a fixed invitation text, used as both title and
        // description.
        String title = shareTitle;
        if (shareTitle == null) {
            title = "和我一起来阅读分享赚钱吧！";
        }
        // The news id is appended with &, which expects buildShareUrl to have already given
        // shareUrl a query string.
        String urlWithNewsId = this.shareUrl + "&nId=" + newsId;
        try {
            WxShareUtil.toShareWeb(this.wxApi, context, type
                    , urlWithNewsId, title, title, thumbnailUrl);
        } catch (Exception e) {
            Log.e(TAG, "分享失败:" + e.getMessage());
        }


    }

    /**
     * Implemented by the host activity; openNewsDetail calls it after updating XRNewsManager.
     */
    public interface ShareBoardListener {
        void showShareBoard();
    }

    /**
     * Kept so onDestroy can destroy it; null when the random draw in loadInteractionAd skipped
     * loading.
     */
    private InteractionView interactionAd;


    /**
     * 加载插屏广告
     */
    private void loadInteractionAd() {
        // Math.random returns a value in [0, 1), so interactionWeight acts as a probability: with
        // 0.3 about 30% of openings load the interstitial, and a weight of 1 or more always loads
        // it.
        double v = Math.random();
        if (v > XRNewsManager.interactionWeight) {
            return;
        }
        loadInter();
    }

    /**
     * 加载插屏
     */
    private void loadInter() {
        try {
            // The interstitial uses the INTER code ids from three code maps, asks for one ad at an
            // accepted size of 300 by 300, and requires context to be an Activity.
            interactionAd = new InteractionView(context, AdChannelConfig.gdtCodes.get("INTER"), AdChannelConfig.csjCodes.get("INTER"),AdChannelConfig.bdCodes.get("INTER"));
            interactionAd.setAdCount3(1);
            interactionAd.setAcceptedSize(300.0F, 300.0F).buildAdSlot();
            interactionAd.loadInteraction((Activity)context,AdSdkInitializer.pickChannel("INTER"), new InteractionAdListener() {
                @Override
                public void onErrorListener(String error) {
                    Log.e(TAG, "InteractionView onErrorListener:" + error);
                }

                @Override
                public void onCloseListener() {
                    Log.e(TAG, "InteractionView onCloseListener");
                }

                @Override
                public void onADClickListener() {
                    Log.d(TAG, "点击广告");
                }

                @Override
                public void onShowAD(View view, int positionIndex) {
                    Log.d(TAG, "InteractionView onShowAD");
                }

            });

        } catch (Exception e) {
            Log.e(TAG, "加载插屏广告失败:" + e.getMessage());
        }
    }

    /**
     * 推荐列表
     *
     * @param loveList
     */
    private void showLoveList(List<LoveDataBean> loveList) {
        // The block is filled only when exactly six items arrive; a null, empty or other-sized
        // list returns before the title is shown.
        try {
            View tjView = View.inflate(context, R.layout.xr_news_item_tjlist, null);
            if (loveList == null || loveList.isEmpty()) {
                return;
            }
            if (loveList.size() != 6) {
                return;
            }
            tjTitleView.setVisibility(View.VISIBLE);
            for (LoveDataBean love : loveList) {
                // covers is reduced in place to its first URL, so the getCovers calls below return
                // one image address each.
                String covers = love.getCovers();
                if (covers != null) {
                    covers = covers.replace("[", "").replace("]", "");
                    String[] split = covers.split(",");
                    if (split != null) {
                        love.setCovers(split[0]);
                    }
                }

            }
            String covers01 = loveList.get(0).getCovers();
            String covers02 = loveList.get(1).getCovers();
            String covers03 = loveList.get(2).getCovers();
            String title01 = loveList.get(0).getTitle();
            // Titles are cut to six characters plus "...", so ABCDEFGH becomes ABCDEF...; a title
            // shorter than six characters throws, the catch logs it and the block is never added.
            String title1 = title01.substring(0,6);
            String title_01 = title1 + "...";
            String title02 = loveList.get(1).getTitle();
            String title2 = title02.substring(0,6);
            String title_02 = title2 + "...";
            String title03 = loveList.get(2).getTitle();
            String title3 = title03.substring(0,6);
            String title_03 = title3 + "...";
            TextView tj01 = (TextView) tjView.findViewById(R.id.tj01);
            TextView tj02 = (TextView) tjView.findViewById(R.id.tj02);
            TextView tj03 = (TextView) tjView.findViewById(R.id.tj03);
            tj01.setText(title_01);
            tj02.setText(title_02);
            tj03.setText(title_03);
            ImageView imageView01 = (ImageView) tjView.findViewById(R.id.image01);
            Glide.with(this).load(covers01).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xr_loading2).error(R.drawable.xr_loading2).into(imageView01);

            ImageView imageView02 = (ImageView) tjView.findViewById(R.id.image02);
            Glide.with(this).load(covers02).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xr_loading2).error(R.drawable.xr_loading2).into(imageView02);
            ImageView imageView03 = (ImageView) tjView.findViewById(R.id.image03);
            Glide.with(this).load(covers03).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xr_loading2).error(R.drawable.xr_loading2).into(imageView03);

            String covers04 = loveList.get(3).getCovers();
            String covers05 = loveList.get(4).getCovers();

            String covers06 = loveList.get(5).getCovers();
            String title04 = loveList.get(3).getTitle();
            String title4 = title04.substring(0,6);
            String title_04 = title4 + "...";
            String title05 = loveList.get(4).getTitle();
            String title5 = title05.substring(0,6);
            String title_05 = title5 + "...";
            String title06 = loveList.get(5).getTitle();
            String title6 = title06.substring(0,6);
            String title_06 = title6 + "...";
            String id1 = loveList.get(0).getId();
            String id2 = loveList.get(1).getId();
            String id3 = loveList.get(2).getId();
            String id4 = loveList.get(3).getId();
            String id5 = loveList.get(4).getId();
            final String id6 = loveList.get(5).getId();
            TextView tj04 = (TextView) tjView.findViewById(R.id.tj04);
            TextView tj05 = (TextView) tjView.findViewById(R.id.tj05);
            TextView tj06 = (TextView) tjView.findViewById(R.id.tj06);
            tj04.setText(title_04);
            tj05.setText(title_05);
            tj06.setText(title_06);
            ImageView imageView04 = (ImageView) tjView.findViewById(R.id.image04);
            Glide.with(this).load(covers04).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xr_loading2).error(R.drawable.xr_loading2).into(imageView04);
            ImageView imageView05 = (ImageView) tjView.findViewById(R.id.image05);
            Glide.with(this).load(covers05).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xr_loading2).error(R.drawable.xr_loading2).into(imageView05);

            ImageView imageView06 = (ImageView) tjView.findViewById(R.id.image06);
            Glide.with(this).load(covers06).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xr_loading2).error(R.drawable.xr_loading2).into(imageView06);

            // Each image opens its own article through openNewsDetail with the id captured above.
            imageView01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsDetail(id1);
                }
            });
            imageView02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsDetail(id2);
                }
            });
            imageView03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsDetail(id3);
                }
            });
            imageView04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsDetail(id4);
                }
            });
            imageView05.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsDetail(id5);
                }
            });
            imageView06.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNewsDetail(id6);
                }
            });
            // tjView is attached only after all six slots are filled, so a failure part way leaves
            // nothing half-built on screen.
            if (tjContainer != null) {
                tjContainer.addView(tjView);
            }

        } catch (Exception e) {
            Log.e(TAG, "加载推荐数据失败:" + e.getMessage());
        }


    }


    /**
     * Loader and dialog references are dropped, each container is emptied and released, and the
     * interstitial is destroyed through its own destroy method.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        listAdLoader1 = null;
        listAdLoader2 = null;
        topAdLoader = null;
        midAdLoader = null;
        shareBoardView = null;
        shareDialog = null;
        // After this, addTextView and addImageView must not run, because pendingViews is null.
        if (pendingViews != null) {
            pendingViews.clear();
            pendingViews = null;
        }

        if (midAdContainer != null) {
            midAdContainer.removeAllViews();
            midAdContainer = null;
        }
        if (topAdContainer != null) {
            topAdContainer.removeAllViews();
            topAdContainer = null;
        }
        if (interactionAd != null) {
            interactionAd.destroy();
            interactionAd = null;
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();
            contentLayout = null;
        }
        if (tjContainer != null) {
            tjContainer.removeAllViews();
            tjContainer =null;

        }
        if (extraLayout != null) {
            extraLayout.removeAllViews();
            extraLayout = null;
        }
    }
}
