/*
 * Shows one news category as a refreshable, pageable list. On view creation it reads the category
 * and share settings from the fragment arguments and static XRNewsManager fields, then requests a
 * page from the listing endpoint through HttpUtil. loadNewsData parses the JSON, picks up to ten
 * random items, types each row by its cover count and can add a share row after each one. Every
 * parsed response also starts two express-ad requests, whose callbacks splice ad rows into the
 * same realbeans list at adIndex; the refresh and load-more listeners reset adIndex. A separate
 * POST fetches a share base URL that loadUrl extends with an encrypted key, and tapping a share
 * row opens a dialog that sends that URL plus the item id to WxShareUtil.
 */
package com.xr.xrsdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xr.xrsdk.adapter.NewsAdapter;
import com.xr.xrsdk.adapter.OnItemClickListener2;
import com.xr.xrsdk.ad.AdChannelConfig;
import com.xr.xrsdk.ad.AdConfig2;
import com.xr.xrsdk.ads.ExpressView;
import com.xr.xrsdk.adloader.AdSdkInitializer;
import com.xr.xrsdk.entity.NewsBean;
import com.xr.xrsdk.entity.SdkFxTask;
import com.xr.xrsdk.listener.ExpressAdListener;
import com.xr.xrsdk.net.HttpUtil;
import com.xr.xrsdk.net.StringCallback;
import com.xr.xrsdk.param.SdkFxQueryParam;
import com.xr.xrsdk.util.DateTimeUtil;
import com.xr.xrsdk.util.DesUtil;
import com.xr.xrsdk.util.SdkFxResultUtil;
import com.xr.xrsdk.util.WxShareUtil;
import com.xr.xrsdk.view.AutoLoadRecyclerView;
import com.xr.xrsdk.view.ThreeBallRotationProgressBar;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 资讯列表fragment
 **/
public class NewsFragment extends Fragment {

    private AutoLoadRecyclerView recyclerNews;//列表
    private NewsAdapter        newsAdapter;
    /**
     * Starts at 1 for the first request. After the first successful parse it is set to 6, and both
     * refresh and load-more add one before requesting, so the first pull-up asks for page 7.
     */
    private int pageIndex =1;//加载的页数
    /**
     * Used as 50 for the first request only; loadNewsData lowers it to 15 once isFirstLoad is
     * consumed.
     */
    private int pageSize = 50;//加载多少条数据
    private String category;//分类名
    /**
     * Set from getActivity() in initView and used for the ad views, the WX API, the share dialog
     * and detail Intents.
     */
    private Context mContext;
    private SmartRefreshLayout       listRefreshLayout;//SmartRefreshLayout
    private ThreeBallRotationProgressBar threeBallRotationProgressBarTbs;//加载进度框

    /**
     * True until the first response parses into a non-null news list; it selects the branch in
     * loadNewsData that switches the paging values.
     */
    private boolean      isFirstLoad = true;
    /**
     * Created and registered in initView, then handed to WxShareUtil on every share.
     */
    private IWXAPI       api;
    /**
     * Share board built by initShareBoard; it stays null if share setup threw earlier, which is
     * why onItemClick checks it before show().
     */
    private Dialog       dialog;
    private View         view;
    /**
     * newsImage, newsFxTitle and nId are filled from the tapped share row and read by openWXweb
     * when a share button is pressed.
     */
    private String newsImage;
    private String newsFxTitle;
    private String nId;
    private String newsTitle;
    /**
     * Stays empty until generUrl receives a 200 result; loadUrl then appends a key query
     * parameter, and openWXweb adds the item id after it.
     */
    private String ShareURL = "";
    private String fxTitle;//NewsFragment需要专门传的分享标题
    private String hasFx;//是否分享,0-否，1-是
    private String wxAppId;//微信AppId
    private String appId;
    private String cuid;
    /**
     * Time of the last share-button click, shared by both buttons for the 1500 ms click guard.
     */
    private long   mOldTime;
    private final static String TAG = "NewsFragment";
    /**
     * Position in realbeans where the next ad row is inserted; each insertion moves it forward by
     * 3, or by 5 when share rows are enabled.
     */
    private int                adIndex = 0;
    /**
     * Backing list given to the adapter through setNewsList. It holds news rows (types 4 and 5),
     * share rows (type 9) and ad rows (types 6 and 7), so adapter positions index it directly.
     */
    private List<NewsBean.ResultBean.DataBean> realbeans = new ArrayList<>();

    /**
     * expressView is built from the activity cast to FragmentActivity; expressView2 takes the
     * plain context. Both are nulled when the view or fragment is destroyed, after which no ads
     * are requested.
     */
    private ExpressView expressView;
    private ExpressView expressView2;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the list, the refresh layout and the progress view before calling initView, which
     * reads these fields. Any exception from initView is logged and the view is still returned,
     * leaving the spinner visible.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.xr_news_list, container, false);
        recyclerNews = mView.findViewById(R.id.recyclerNews);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerNews.setLayoutManager(layoutManager);
        //创建适配器并传递给recyclerView
        newsAdapter = new NewsAdapter(getContext(), null,clickListener);
        recyclerNews.setHasFixedSize(true);// 设置固定大小
        recyclerNews.setNestedScrollingEnabled(false);
        recyclerNews.setAdapter(newsAdapter);
        listRefreshLayout = mView.findViewById(R.id.listRefreshLayout);
        threeBallRotationProgressBarTbs = mView.findViewById(R.id.threeBallRotationProgressBarWeb);
        listRefreshLayout.setFooterHeight(30F);
        // A trigger rate of 1 means pulling exactly the 30-unit footer height fires load-more.
        listRefreshLayout.setFooterTriggerRate(1F);
        listRefreshLayout.setEnableAutoLoadMore(false);//关闭自动加载更多
        listRefreshLayout.setDisableContentWhenRefresh(true);//加载数据的时候禁止列表的操作
        listRefreshLayout.setDisableContentWhenLoading(true);//加载数据的时候禁止列表的操作
        try {
            initView();
        } catch(Exception e) {
            Log.e(TAG,"加载view失败"+e.getMessage());
        }
        return mView;
    }


    /**
     * 列表点击监听
     */
    private OnItemClickListener2 clickListener = new OnItemClickListener2() {
        // Positions index realbeans, and the size check ignores stale positions. Types 4 and 5
        // open the detail screen. Type 9 stores the row's id, image and title for openWXweb and
        // shows the share dialog. Ad rows (6 and 7) do nothing here.
        @Override
        public void onItemClick(View view, int position) {
            if(realbeans.size()>position){
                try {
                    NewsBean.ResultBean.DataBean dataBean =realbeans.get(position);
                    int itemViewType = dataBean.getType();
                    if(itemViewType==4||itemViewType==5){
                        String uniquekey = dataBean.getId();
                        openDetail(uniquekey);
                    }else if(itemViewType==9){//分享
                        nId = dataBean.getId();
                        newsImage = dataBean.getThumbnail_pic_s();
                        newsFxTitle=dataBean.getTitle();//分享标题
                        if(dialog!=null){
                            dialog.show();
                        }
                    }
                } catch(Exception e) {
                    Log.e(TAG,"load detail error"+e.getMessage());
                }
            }
        }
    };

    /**
     * 初始化view数据
     */
    private void initView() {
        // The spinner stays visible until the first getNewsData callback, or its catch, hides it.
        threeBallRotationProgressBarTbs.setVisibility(View.VISIBLE);
        //广告
        try {
            // If the cast throws, neither ad view is created, and both ad loaders skip their
            // request because the view is null.
            mContext = getActivity();
            expressView = new ExpressView((FragmentActivity) mContext);
            expressView2 =  new ExpressView(mContext);
        }catch (Exception e){
            Log.e(TAG,"广告初始化异常"+e.getMessage());
        }
        try {
            // appId and cuid are read once here and later embedded in the encrypted share key, so
            // XRNewsManager must hold them before this view is created.
            wxAppId = XRNewsManager.wxAppId;
            appId = XRNewsManager.appId;
            cuid = XRNewsManager.cuid;
            api = WXAPIFactory.createWXAPI(mContext,wxAppId, true);
            api.registerApp(wxAppId);
            // initFxData returns before its POST completes, so ShareURL is filled in later; if WX
            // API creation throws, the dialog is never built.
            initFxData();
            initShareBoard();
        }catch (Exception e){
            Log.e(TAG,"初始化分享失败"+e.getMessage());
        }
        // A null argument Bundle throws here, outside any local try. onCreateView's catch logs it,
        // and the listeners and first load are skipped.
        Bundle bundle = this.getArguments();
        category = bundle.getString("name","国内");
        newsTitle=bundle.getString("newstitle","新闻");
        fxTitle=bundle.getString("fxTitle","");
        hasFx=bundle.getString("hasFx","");
        Log.d(TAG,"点击tab小标题为："+"onActivityCreated: " + category);
        //设置是否开启上拉加载功能
        listRefreshLayout.setEnableLoadMore(true);
        listRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more starts ads at the current end of the list, so they land among the rows
                // about to be appended; with 20 rows the first ad goes to index 20.
                adIndex=realbeans!=null?realbeans.size():0;//定义起始广告位置
                pageIndex=pageIndex+1;
                getMoreNewsData(category);
            }
        });
        listRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts ads at 0 because loadNewsData clears the list for non-append
                // loads. pageIndex still advances, so a refresh fetches a new page rather than
                // page 1.
                adIndex=0;//定义起始广告位置
                pageIndex=pageIndex+1;
                getNewsData(category);
            }
        });

        //广告及信息流默认是加载第一页
        getNewsData(category);
    }

    /**
     * 获取新闻数据
     * @param category 新闻分类
     */
    private void getNewsData(String category){
        // The category is URL-encoded because the defaults are non-ASCII. Both callbacks finish
        // the refresh header with true, so it never stays open. Only onSuccess passes the body to
        // loadNewsData, with isMoreData false.
        try {
            String encoderTitle = URLEncoder.encode(category,"UTF-8");
            HttpUtil.get(AdConfig2.apiUrl + "/news/listing?urlKey=" + AdConfig2.urlKey + "&cat=" + encoderTitle + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize, new StringCallback() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG,"加载数据失败:"+message);
                    // The list keeps its current rows on error; only the spinner and the refresh
                    // header are closed.
                    threeBallRotationProgressBarTbs.setVisibility(View.GONE);
                    if(listRefreshLayout != null){
                        listRefreshLayout.finishRefresh(true);//传入true表示刷新成功
                    }

                }
                @Override
                public void onSuccess(String  json) {
                    if(listRefreshLayout != null){
                        listRefreshLayout.finishRefresh(true);//传入true表示刷新成功
                    }
                    threeBallRotationProgressBarTbs.setVisibility(View.GONE);
                    loadNewsData(json,false);
                }
            });
        }catch(Exception e){
            // Reached if encoding or the HttpUtil call itself throws; no refresh finish happens on
            // this path.
            Log.e(TAG,"加载数据失败"+e.getMessage());
            threeBallRotationProgressBarTbs.setVisibility(View.GONE);
        }
    }

    /**
     * 获取更多分页数据
     * @param category 新闻分类
     */
    private void getMoreNewsData(String category){
        // Same endpoint and paging parameters as getNewsData, but it closes the footer with
        // finishLoadMore and appends rows through loadNewsData(json, true). The spinner is not
        // touched.
        try{
            String encoderTitle = URLEncoder.encode(category,"UTF-8");
            HttpUtil.get(AdConfig2.apiUrl + "/news/listing?urlKey=" + AdConfig2.urlKey + "&cat=" + encoderTitle + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize, new StringCallback() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG,"加载更多数据失败:"+message);
                    if(listRefreshLayout != null){
                        listRefreshLayout.finishLoadMore(true);//传入true表示加载成功
                    }

                }
                @Override
                public void onSuccess(String  json) {
                    if(listRefreshLayout != null){
                        listRefreshLayout.finishLoadMore(true);//传入true表示加载成功
                    }
                    loadNewsData(json,true);
                }
            });
        }catch(Exception e){
            Log.e(TAG,"加载更多数据失败"+e.getMessage());
        }
    }

    /**
     * 初始化分享数据
     */
    private void initFxData() {
        // Posts the app id as a JSON body. Errors only log, leaving ShareURL empty, and a success
        // is handed to generUrl.
        Map<String,String> header = new HashMap<>();
        header.put("Content-Type","application/json");
        Gson gson= new Gson();
        SdkFxQueryParam sdkFxQueryParam =new SdkFxQueryParam();
        sdkFxQueryParam.setAppId(appId);
        HttpUtil.post("http://shareapi.example/shareapi/sdkfx/find", gson.toJson(sdkFxQueryParam),header,new StringCallback(){
            @Override
            public void onError(int code, String message) {
                Log.e(TAG,"加载分享数据失败:"+appId+":"+message);
            }

            @Override
            public void onSuccess(String  responseInfo) {
                try {
                    generUrl(responseInfo);
                }catch (Exception e){
                    Log.e(TAG,"初始化分享数据失败:"+appId+":"+e.getMessage());
                }
            }
        });
    }

    /**
     * 生成分享链接后缀
     * @param responseInfo 返回的结果
     */
    private void generUrl(String responseInfo){
        Gson gson = new Gson();
        SdkFxResultUtil sdkFxResultUtil = gson.fromJson(responseInfo,SdkFxResultUtil.class);
        // Integer.equals is false for a null code, so a missing code takes the error log branch
        // like any non-200 code.
        if(new Integer(200).equals(sdkFxResultUtil.getCode())){
            SdkFxTask task = sdkFxResultUtil.getResult();
            if(task!=null){
                ShareURL = task.getUrl();
                loadUrl();
            }else{
                Log.e(TAG,"分享参数不正确:"+appId);
            }
        }else{
            Log.e(TAG,"分享参数不正确:"+appId);
        }
    }
    /**
     * 拼接分享地址
     */
    private void loadUrl(){
        // The plaintext is "date:appId:cuid", encrypted with the key shown under UTF-8. The
        // separator depends on whether the base already has a query: "base?a=1" becomes
        // "base?a=1&key=K", and "base" becomes "base?key=K".
        Charset cset = Charset.forName("UTF8");
        String keyTxt =DesUtil.encrypt(DateTimeUtil.getCurrentDate()+":"+appId+":"+cuid,cset,"DES_KEY_PLACEHOLDER");
        if(ShareURL.contains("?")){
            this.ShareURL=ShareURL+"&key="+keyTxt;
        }else{
            this.ShareURL=ShareURL+"?key="+keyTxt;
        }
    }

    /**
     * 打开详情页
     * @param uniquekey uniquekey
     */
    private void openDetail(String uniquekey){
        // Null or empty ids are ignored. In web mode, everything the detail page needs travels in
        // Intent extras. In SDK mode, it is passed through static XRNewsManager fields that
        // NewsDetailInfoActivity reads.
        if(uniquekey!=null&&!uniquekey.equals("")){
            if(!XRNewsManager.IS_SDK){
                //打开webview
                try {
                    String encoderTitle = URLEncoder.encode(category,"UTF-8");
                    Intent intent = new Intent(mContext, CommonWebAdActivity.class);
                    // The full detail URL includes the id and the encoded category, and newsTitle
                    // becomes the screen title.
                    intent.putExtra("COMMON_URL", AdConfig2.newsUrl+"/#/detail?urlKey="+AdConfig2.urlKey+"&nId="+uniquekey+"&cat="+encoderTitle);
                    intent.putExtra("COMMON_TITLE",newsTitle);
                    startActivity(intent);
                }catch (Exception e){
                    Log.e(TAG,"加载详情页数据失败"+e.getMessage());
                }
            }else{
                //打开sdk方式 native
                try {
                    Intent intent = new Intent(mContext, NewsDetailInfoActivity.class);
                    XRNewsManager.uniquekey=uniquekey;
                    XRNewsManager.category=category;
                    XRNewsManager.hasFx=hasFx;
                    XRNewsManager.fxTitle=fxTitle;
                    XRNewsManager.COMMON_TITLE = newsTitle;
                    // This URL ends with "&nId=" and carries the category unencoded; uniquekey is
                    // stored separately.
                    XRNewsManager.COMMON_URL = AdConfig2.newsUrl+"/#/detail?urlKey="+AdConfig2.urlKey+"&cat="+category+"&nId=";
                    startActivity(intent);
                }catch (Exception e){
                    Log.e(TAG,"加载详情页数据失败"+e.getMessage());
                }
            }
        }
    }

    /**
     * 加载数据
     * @param responseInfo 返回的新闻列表
     * @param isMoreData 是否是加载更多数据
     */
    private void loadNewsData(String responseInfo,boolean isMoreData){
        // Ad requests start before parsing, and their callbacks may run before or after the news
        // rows below are added. An insertion only happens when adIndex is within the list size at
        // that moment.
        initExpressThreeAd();//加载三图广告
        initExpressThreeAd2();//加载三图广告2
        if(responseInfo!=null){
            try {
                // Bodies starting with "404" are ignored. A body shorter than three characters
                // throws in substring, and the catch at the end logs it.
                if(!responseInfo.substring(0,3).equals("404")){
                    Gson gson = new Gson();
                    NewsBean newsBean = gson.fromJson(responseInfo,NewsBean.class);

                    if(newsBean!=null&&newsBean.getData()!=null&&newsBean!=null&&newsBean.getData().getNewsList()!=null){
                        List<NewsBean.ResultBean.DataBean> newsList = newsBean.getData().getNewsList();
                        // The first load replaces the list and switches paging to page 6, size 15,
                        // so the first later request asks for page 7.
                        if(isFirstLoad){
                            realbeans.clear();
                            isFirstLoad = false;
                            //从所有新闻中取10条避免重复
                            pageIndex = 6;
                            pageSize = 15;
                            // Distinct random indexes are drawn: 10 when the list has more than 10
                            // items, otherwise size minus one. For example, 50 items give 10
                            // indexes from 0..49, 8 items give 7, and 1 item gives none. An empty
                            // list makes getRandoms throw, which the catch below logs.
                            int[] rands = getRandoms(0,newsList.size()-1,newsList.size()<=10?newsList.size()-1:10);
                            for(int i=0;i<rands.length;i++){
                                NewsBean.ResultBean.DataBean newsItem =newsList.get(rands[i]);
                                // Brackets are stripped and the string is split on commas. Three
                                // or more covers make a type 4 row with the first three images;
                                // fewer make a type 5 row with the first, so "[u1,u2]" becomes
                                // type 5 with u1.
                                String covers = newsItem.getCovers();
                                covers =covers.replace("[","").replace("]","");
                                String[] coversSplit = covers.split(",");
                                if(coversSplit!=null&&coversSplit.length>=3){
                                    newsItem.setThumbnail_pic_s(coversSplit[0]);
                                    newsItem.setThumbnail_pic_s02(coversSplit[1]);
                                    newsItem.setThumbnail_pic_s03(coversSplit[2]);
                                    newsItem.setType(4);
                                }else{
                                    newsItem.setThumbnail_pic_s(coversSplit[0]);
                                    newsItem.setType(5);
                                }
                                realbeans.add(newsItem);
                                // This checks the static XRNewsManager.hasFx, not the argument
                                // field. Each share row copies the id, title and thumbnail of the
                                // row before it, so tapping it shares that article.
                                if("1".equals(XRNewsManager.hasFx)){
                                    NewsBean.ResultBean.DataBean fxItem = new NewsBean.ResultBean.DataBean();
                                    fxItem.setType(9);//分享项
                                    fxItem.setId(newsItem.getId());
                                    fxItem.setTitle(newsItem.getTitle());
                                    fxItem.setThumbnail_pic_s(newsItem.getThumbnail_pic_s());
                                    //XRNewsManager里的fxTitle是初始化时分享传递的
                                    fxItem.setFxTitle(XRNewsManager.fxTitle);
                                    realbeans.add(fxItem);
                                }

                            }
                        }else{
                            //如果不是加载更多数据，删除列表的数据（避免重复加载）
                            if(!isMoreData&&realbeans!=null){
                                try{
                                    for(NewsBean.ResultBean.DataBean dataBean:realbeans){
                                        if(dataBean.getType()==6){
                                            dataBean.getNativeExpressAd().destroy();
                                        }else if(dataBean.getType()==7){
                                            ((NativeExpressADView)dataBean.getNativeExpressADView()).destroy();//销毁
                                        }
                                    }
                                }catch(Exception e){
                                    Log.e(TAG,"CLEAR ERROR");
                                }
                                realbeans.clear();
                            }
                            // Same random selection and row typing as the first-load branch. For
                            // load-more, the rows are appended after the existing rows and ads.
                            int[] rands = getRandoms(0,newsList.size()-1,newsList.size()<=10?newsList.size()-1:10);
                            for(int i=0;i<rands.length;i++){
                                NewsBean.ResultBean.DataBean newsItem =newsList.get(rands[i]);
                                String covers = newsItem.getCovers();
                                covers =covers.replace("[","").replace("]","");
                                String[] coversSplit = covers.split(",");
                                if(coversSplit!=null&&coversSplit.length>=3){
                                    newsItem.setThumbnail_pic_s(coversSplit[0]);
                                    newsItem.setThumbnail_pic_s02(coversSplit[1]);
                                    newsItem.setThumbnail_pic_s03(coversSplit[2]);
                                    newsItem.setType(4);
                                }else{
                                    newsItem.setThumbnail_pic_s(coversSplit[0]);
                                    newsItem.setType(5);
                                }
                                realbeans.add(newsItem);
                                if("1".equals(XRNewsManager.hasFx)){
                                    NewsBean.ResultBean.DataBean fxItem = new NewsBean.ResultBean.DataBean();
                                    fxItem.setType(9);//分享项
                                    fxItem.setId(newsItem.getId());
                                    fxItem.setTitle(newsItem.getTitle());
                                    fxItem.setThumbnail_pic_s(newsItem.getThumbnail_pic_s());
                                    //XRNewsManager里的fxTitle是初始化时分享传递的
                                    fxItem.setFxTitle(XRNewsManager.fxTitle);
                                    realbeans.add(fxItem);
                                }
                            }
                        }

                        // The adapter receives the same list instance, so later ad insertions only
                        // need notifyDataSetChanged.
                        if(newsAdapter != null){
                            newsAdapter.setNewsList(realbeans);
                            newsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }catch(Exception e){
                Log.e(TAG,"新闻数据加载失败"+e.getMessage());
            }
        }
    }


    /**
     * 加载广告EXPRESS_LIST1
     * 加载成功后将广告插入列表
     */
    private void initExpressThreeAd(){
        // Looks up both slot codes for EXPRESS_LIST1 and requests only when the view exists and at
        // least one code is present. pickChannel decides which of the two load callbacks receives
        // results.
        try{
            String ADCodeAd = AdChannelConfig.csjCodes.get("EXPRESS_LIST1");
            String widAd = AdChannelConfig.gdtCodes.get("EXPRESS_LIST1");
            Log.d(TAG,"load AD_EXPRESS_LIST1:"+ADCodeAd+widAd);
            if(expressView!=null&&(ADCodeAd != null||widAd != null)){
                expressView.configure(ADCodeAd,widAd,2,0);
                expressView.loadAd(AdSdkInitializer.pickChannel("EXPRESS_LIST1"), new ExpressAdListener() {
                    @Override
                    public void onLoadADListener(List<TTNativeExpressAd> adList) {
                        // Each ad becomes a type 6 row at adIndex. Without share rows, ads land at
                        // 0, 3, 6 with two news rows between them; with share rows, they land at
                        // 0, 5, 10 with two news-plus-share pairs between them.
                        if (adList != null && !adList.isEmpty()) {
                            try{
                                Log.d(TAG,"获取三图广告数："+adList.size());
                                for (TTNativeExpressAd adExpressItem : adList) {
                                    NewsBean.ResultBean.DataBean adBean = new NewsBean.ResultBean.DataBean();
                                    adBean.setType(6);
                                    adBean.setNativeExpressAd(adExpressItem);
                                    // When the list is shorter than adIndex, the ad is not
                                    // inserted and adIndex stays put.
                                    if(realbeans!=null&&realbeans.size()>=adIndex){
                                        realbeans.add(adIndex,adBean);
                                        adIndex = "1".equals(XRNewsManager.hasFx)?adIndex+5:adIndex+3;
                                    }
                                }
                                if (newsAdapter != null) {
                                    newsAdapter.notifyDataSetChanged();
                                }
                            }catch(Exception e){
                                Log.e(TAG,"渲染广告失败"+e.getMessage());
                            }
                        }else{
                            Log.d(TAG,"获取三图广告失败");
                        }
                    }


                    // Close and click events need no list change.
                    @Override
                    public void onCloseListener() {
                    }

                    @Override
                    public void onErrorListener(String message) {
                        Log.d(TAG,"获取三图广告失败："+message);
                    }

                    @Override
                    public void onADClickListener() {
                    }
                    @Override
                    public void onLoadGDTADListener(List<NativeExpressADView> adList) {
                        // Same placement rule as above, but the rows are type 7 and hold a
                        // NativeExpressADView, which the destroy loops cast back to call
                        // destroy().
                        if (adList != null && !adList.isEmpty()) {
                            try{
                                Log.d(TAG,"获取三图广告数："+adList.size());
                                for (NativeExpressADView adExpressItemView : adList) {
                                    NewsBean.ResultBean.DataBean adBean = new NewsBean.ResultBean.DataBean();
                                    adBean.setType(7);
                                    adBean.setNativeExpressADView(adExpressItemView);
                                    if(realbeans!=null&&realbeans.size()>=adIndex){
                                        realbeans.add(adIndex, adBean);
                                        adIndex = "1".equals(XRNewsManager.hasFx)?adIndex+5:adIndex+3;
                                    }
                                }
                                if (newsAdapter != null) {
                                    newsAdapter.notifyDataSetChanged();
                                }
                            }catch(Exception e){
                                Log.e(TAG,"渲染广告失败"+e.getMessage());
                            }
                        }else{
                            Log.d(TAG,"没有获取三图广告");
                        }
                    }
                });
            }
        }catch(Exception e){
            Log.e(TAG,"加载广告失败"+e.getMessage());
        }
    }

    /**
     * 加载广告EXPRESS_LIST2
     * 加载成功后将广告插入列表
     */
    private void initExpressThreeAd2(){
        // Same flow as initExpressThreeAd, but with the EXPRESS_LIST2 codes and expressView2. It
        // shares adIndex, so its ads continue the spacing after whichever callback ran first.
        try{
            String ADCodeAd = AdChannelConfig.csjCodes.get("EXPRESS_LIST2");
            String widAd = AdChannelConfig.gdtCodes.get("EXPRESS_LIST2");
            Log.d(TAG,"load AD_EXPRESS_LIST2:"+ADCodeAd+widAd);
            if(expressView2!=null&&(ADCodeAd != null||widAd != null)){
                expressView2.configure(ADCodeAd,widAd,3,0);
                expressView2.loadAd(AdSdkInitializer.pickChannel("EXPRESS_LIST2"), new ExpressAdListener() {
                    @Override
                    public void onLoadADListener(List<TTNativeExpressAd> adList) {
                        if (adList != null && !adList.isEmpty()) {
                            try{
                                Log.d(TAG,"获取三图广告数："+adList.size());
                                for (TTNativeExpressAd adExpressItem : adList) {
                                    NewsBean.ResultBean.DataBean adBean = new NewsBean.ResultBean.DataBean();
                                    adBean.setType(6);
                                    adBean.setNativeExpressAd(adExpressItem);
                                    if(realbeans!=null&&realbeans.size()>=adIndex){
                                        realbeans.add(adIndex,adBean);
                                        adIndex = "1".equals(XRNewsManager.hasFx)?adIndex+5:adIndex+3;
                                    }
                                }
                                if (newsAdapter != null) {
                                    newsAdapter.notifyDataSetChanged();
                                }
                            }catch(Exception e){
                                Log.e(TAG,"渲染广告失败"+e.getMessage());
                            }
                        }else{
                            Log.d(TAG,"获取三图广告失败");
                        }
                    }


                    @Override
                    public void onCloseListener() {
                    }

                    @Override
                    public void onErrorListener(String message) {
                        Log.d(TAG,"获取三图广告失败："+message);
                    }

                    @Override
                    public void onADClickListener() {
                    }
                    @Override
                    public void onLoadGDTADListener(List<NativeExpressADView> adList) {
                        if (adList != null && !adList.isEmpty()) {
                            try{
                                Log.d(TAG,"获取三图广告数："+adList.size());
                                for (NativeExpressADView adExpressItemView : adList) {
                                    NewsBean.ResultBean.DataBean adBean = new NewsBean.ResultBean.DataBean();
                                    adBean.setType(7);
                                    adBean.setNativeExpressADView(adExpressItemView);
                                    if(realbeans!=null&&realbeans.size()>=adIndex){
                                        realbeans.add(adIndex, adBean);
                                        adIndex = "1".equals(XRNewsManager.hasFx)?adIndex+5:adIndex+3;
                                    }
                                }
                                if (newsAdapter != null) {
                                    newsAdapter.notifyDataSetChanged();
                                }
                            }catch(Exception e){
                                Log.e(TAG,"渲染广告失败"+e.getMessage());
                            }
                        }else{
                            Log.d(TAG,"没有获取三图广告");
                        }
                    }
                });
            }
        }catch(Exception e){
            Log.e(TAG,"加载广告失败"+e.getMessage());
        }
    }

    //初始化分享界面
    private void initShareBoard(){
        // Builds a title-less dialog from the share layout. The cancel button only closes it, and
        // the two share buttons close it before sharing.
        dialog = new Dialog(mContext, R.style.XRShareBoard);
        view = this.getLayoutInflater().inflate(R.layout.xr_ui_share_board,null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                if(dialog!=null){
                    dialog.cancel();
                }
            }
        });
        //分享到微信
        view.findViewById(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any click within 1500 ms of the previous click on either button only refreshes
                // the timestamp, so steady rapid taps stay blocked. For example, with taps at 0,
                // 1000 and 2000 ms, only the first shares.
                if (System.currentTimeMillis() - mOldTime < 1500) {//防止快速点击
                    mOldTime = System.currentTimeMillis();
                } else {//可以点击
                    mOldTime = System.currentTimeMillis();
                    if(dialog!=null){
                        dialog.cancel();
                    }
                    // "1" is passed from the chat button and "2" from the timeline button as the
                    // share type for WxShareUtil.
                    openWXweb("1");
                }
            }
        });

        //分享到微信朋友圈
        view.findViewById(R.id.ll_share_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - mOldTime < 1500) {//防止快速点击
                    mOldTime = System.currentTimeMillis();
                } else {//可以点击
                    mOldTime = System.currentTimeMillis();
                    if(dialog!=null){
                        dialog.cancel();
                    }
                    openWXweb("2");
                }
            }
        });
    }


    /**
     * 分享
     */
    private void openWXweb(String shareType) {
        // Falls back to a fixed title when no share row was tapped. The "&nId=" join assumes
        // loadUrl has already added a query parameter to ShareURL.
        String shareTitle=  newsFxTitle!=null?newsFxTitle:"和我一起来阅读分享赚钱吧！";
        String share_url = ShareURL+"&nId="+nId;
        try{
            WxShareUtil.toShareWeb(api, mContext, shareType, share_url,shareTitle,shareTitle,newsImage);
        }catch(Exception e){
            Log.e(TAG,"分享失败:"+e.getMessage());
        }
    }

    // 生成随机数
    public int getRandom(int min, int max){
        // Returns a value in the inclusive range [min, max]; (0, 4) gives nextInt(5) + 0, so 0 to
        // 4. A max below min makes nextInt throw.
        Random random = new Random();
        int s = random.nextInt(max - min + 1) + min;
        return s;
    }

    // 生成指定个数，且不能重复的随机数
    public int[] getRandoms(int min ,int max , int n){
        // Draws without replacement: all values from min to max are listed, and each step removes
        // a random one. For (0, 2, 2), the list [0,1,2] might yield 1, then 0 from [0,2], giving
        // [1,0]. The array is allocated before the range check, so a negative n throws instead of
        // returning null.
        int[] number = new int[n];
        List<Integer> randomList = new ArrayList<>();
        // 范围检查
        if (n > (max - min + 1)) {
            return null;
        }
        //添加
        for (int i = min; i <= max; i++) {
            randomList.add(i);
        }
        for (int i = 0; i < n; i++) {//取出n个数
            //在list长度范围内随机获取一个数的位置
            int indexRandomList = getRandom(0 ,randomList.size() - 1);
            //在list中获取这个数字
            number[i] = randomList.get(indexRandomList);
            //将已经生成的数字从集合删除
            randomList.remove(indexRandomList);
        }
        return number;
    }


    @Override
    public void onDestroy() {
        // Releases the same references and ad objects as onDestroyView. Since onDestroyView runs
        // first in the fragment lifecycle, the list is normally already empty here.
        super.onDestroy();
        expressView = null;
        expressView2 = null;
        listRefreshLayout = null;
        dialog = null;
        view = null;
        adIndex = 0;
        if(realbeans!=null){
            try{
                for(NewsBean.ResultBean.DataBean dataBean:realbeans){
                    if(dataBean.getType()==6){
                        dataBean.getNativeExpressAd().destroy();
                    }else if(dataBean.getType()==7){
                        ((NativeExpressADView)dataBean.getNativeExpressADView()).destroy();//销毁
                    }
                }
            }catch(Exception e){
                Log.e(TAG,"CLEAR ERROR");
            }
            realbeans.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling listRefreshLayout makes late HTTP callbacks skip their finish calls, and nulling
        // the ad views stops later loads from requesting ads. Ad rows are destroyed before the
        // list is cleared because the adapter shares this list.
        super.onDestroyView();
        expressView = null;
        expressView2 = null;
        listRefreshLayout = null;
        dialog = null;
        view = null;
        adIndex = 0;
        if(realbeans!=null){
            try{
                for(NewsBean.ResultBean.DataBean dataBean:realbeans){
                    if(dataBean.getType()==6){
                        dataBean.getNativeExpressAd().destroy();
                    }else if(dataBean.getType()==7){
                        ((NativeExpressADView)dataBean.getNativeExpressADView()).destroy();//销毁
                    }
                }
            }catch(Exception e){
                Log.e(TAG,"CLEAR ERROR");
            }
            realbeans.clear();
        }
    }
}
