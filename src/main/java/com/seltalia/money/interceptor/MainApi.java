/*
 * Declares the app's main Retrofit service. Each method POSTs to a path relative to the base URL
 * and returns an rx Observable of BaseResponse, which wraps a typed bean, a raw JsonObject or an
 * untyped Object. Methods with a Map parameter send it as a Gson-encoded JSON body, and methods
 * without one send an empty POST. MainApiFactory.create builds a fresh OkHttp client with
 * 20-second timeouts and its own key from AesUtil.generateKey, passed to AuthInterceptor. It uses
 * AuthGsonConverterFactory, so every response goes through the 401 logout check. Nothing is
 * cached, so each create call yields a separate client, key and proxy.
 */
package com.seltalia.money.interceptor;

import com.google.gson.JsonObject;
import com.seltalia.keepalive.bean.OutAppConfig;
import com.seltalia.keepalive.bean.WifiActiveBean;
import com.seltalia.money.mvp.model.AutoListBean;
import com.seltalia.money.mvp.model.BannerBean;
import com.seltalia.money.mvp.model.BaseResponse;
import com.seltalia.money.mvp.model.CashoutChallengeBean;
import com.seltalia.money.mvp.model.ClickTurnBean;
import com.seltalia.money.mvp.model.CoinMsgBean;
import com.seltalia.money.mvp.model.CommonParamBean;
import com.seltalia.money.mvp.model.ContributionBean;
import com.seltalia.money.mvp.model.CpdBean;
import com.seltalia.money.mvp.model.DrawcashBean;
import com.seltalia.money.mvp.model.DrawcashRecordBean;
import com.seltalia.money.mvp.model.FriendHallMsgBean;
import com.seltalia.money.mvp.model.GoldRecordBean;
import com.seltalia.money.mvp.model.HotMsgBean;
import com.seltalia.money.mvp.model.MainVideoMsgBean;
import com.seltalia.money.mvp.model.MealBean;
import com.seltalia.money.mvp.model.MyInfo;
import com.seltalia.money.mvp.model.SignCardBean;
import com.seltalia.money.mvp.model.TaskCpdBean;
import com.seltalia.money.mvp.model.TurnBean;
import com.seltalia.money.mvp.model.UserBean;
import com.seltalia.money.mvp.model.UserTaskMsgBean;
import com.seltalia.money.mvp.model.Version;
import com.seltalia.money.mvp.model.WalkBean;
import com.seltalia.money.mvp.model.WaterBean;
import com.seltalia.money.mvp.model.WeekSignMsgBean;

import com.seltalia.money.utils.crypto.AesUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.POST;

/**
 * Every path lacks a leading slash, so each one resolves under the base URL's path instead of the
 * host root.
 */
public interface MainApi {

    //获取首页各种信息
    @POST("api/firstApiWithUid")
    rx.Observable<BaseResponse<JsonObject>> firstApiWithUid(@retrofit2.http.Body Map<String, Object> parmas);

    //获取微信用户信息
    @POST("api/wechatlogin")
    rx.Observable<BaseResponse<UserBean>> wechatLogin(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * Returns the same UserBean payload as the WeChat and visitor logins, so one result handler
     * can serve all three.
     */
    @POST("api/mobilelogin")
    rx.Observable<BaseResponse<UserBean>> mobileLogin(@retrofit2.http.Body Map<String, Object> parmas);

    //绑定微信手机号
    @POST("api/bindingWechat")
    rx.Observable<BaseResponse<UserBean>> bindWechat(@retrofit2.http.Body Map<String, Object> parmas);

    //绑定微信手机号
    @POST("api/bindingMobile")
    rx.Observable<BaseResponse<UserBean>> bindMobile(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * 获取hot 信息
     */
    @POST("api/getHotMsg")
    rx.Observable<BaseResponse<HotMsgBean>> getHotMsg();
    /**
     * 游客登录
     */
    @POST("api/visitorlogin")
    rx.Observable<BaseResponse<UserBean>> visitorLogin(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * Data is kept as a raw JsonObject, so callers must read its fields by name rather than
     * through a bean.
     */
    @POST("api/getXinwenMsg")
    rx.Observable<BaseResponse<JsonObject>> getXinwenMsg(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * Its path sits under the api/114/ prefix like getCpdBaseMsg, and its data is parsed into
     * MyInfo.
     */
    @POST("api/114/getAutoUserHallBaseMsg")
    rx.Observable<BaseResponse<MyInfo>> getAutoUserHallBaseMsg(@retrofit2.http.Body Map<String, Object> parmas);

    //获取首页用户基本数据
    @POST("api/getHallBaseMsg")
    rx.Observable<BaseResponse<UserTaskMsgBean>> getHallBaseMsg();

    //获取贡献值
    @POST("api/getYesterdayShareCashBack")
    rx.Observable<BaseResponse<ContributionBean>> getYesterdayShareCashBack();

    //获取提现任务页面信息
    @POST("api/getCashoutTaskPageMsg")
    rx.Observable<BaseResponse<AutoListBean>> getCashoutTaskPage();

    /**
     * 获取金币状态
     */
    @POST("api/getCoinMsgWithGroMore")
    rx.Observable<BaseResponse<CoinMsgBean>> getCoinMsgWithGroMore(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * 领取分享奖励
     */
    @POST("api/drawShareEarnCoinByYesterday")
    rx.Observable<BaseResponse<JsonObject>> drawShareEarnCoinByYesterday();

    /**
     * 获取提现金额基本信息
     */
    @POST("api/getUserCoinMsg")
    rx.Observable<BaseResponse<DrawcashBean>> getUserCoinMsg();

    //贡献值转金币
    @POST("api/contributionOutToCash")
    rx.Observable<BaseResponse<JsonObject>> contributionOutToCash();

    /**
     * 获取提现记录
     */
    @POST("api/getCashOutRecords")
    rx.Observable<BaseResponse<DrawcashRecordBean>> getCashOutRecords();

    /**
     * 获取今天喝水的状态
     */
    @POST("api/getWaterMsg")
    rx.Observable<BaseResponse<WaterBean>> getWaterMsg();


    //获取用户金钱明细
    @POST("api/getCoinRecords")
    rx.Observable<BaseResponse<GoldRecordBean>> getCoinRecords();

    /**
     * 补给箱喝水
     */
    @POST("api/clickForWater")
    rx.Observable<BaseResponse<JsonObject>> clickForWater();

    /**
     * 获取喝饭状态
     */
    @POST("api/getMealMsg")
    rx.Observable<BaseResponse<MealBean>> getMealMsg();

    /**
     * 获取打开app时的提示配置
     */
    @POST("na/getTipsConfigInOpenApp")
    rx.Observable<BaseResponse<JsonObject>> getTipsConfigInOpenApp();

    /**
     * 获取首页视频基础信息
     */
    @POST("api/getHomeVedioBaseMsg")
    rx.Observable<BaseResponse<MainVideoMsgBean>> getHomeVideoBaseMsg();



    /**
     * 获取走路数据基础信息
     */
    @POST("api/getWalkMsg")
    rx.Observable<BaseResponse<WalkBean>> getWalkMsg();

    /**
     * 保存走路数据
     */
    @POST("api/clickForWalk")
    rx.Observable<BaseResponse<JsonObject>> clickForWalk();


    /**
     * 获取轮盘数据基本信息
     */
    @POST("api/turnWithGrome/getTurnMsg")
    rx.Observable<BaseResponse<TurnBean>> getTurnMsg();

    /**
     * 获取广播轮盘数据
     */
    @POST("api/turn/addTurnToOtherMsg")
    rx.Observable<BaseResponse<Object>> addTurnToOtherMsg(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * 转动轮盘获取次数和倍数
     */
    @POST("api/turnWithGrome/clickForTurn")
    rx.Observable<BaseResponse<ClickTurnBean>> clickForTurn();

    /**
     * 保存终端信息
     */
    @POST("api/saveTerminalInfo")
    rx.Observable<BaseResponse<Object>> saveTerminalInfo(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * 保存终端信息
     */
    @POST("na/saveTerminalInfo")
    rx.Observable<BaseResponse<Object>> saveNaTerminalInfo(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * 上报GroMore点击
     */
    @POST("api/reporGromeClick")
    rx.Observable<BaseResponse<Object>> reportGromeClick(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * The Map values are typed Object, so Gson serializes each one by its runtime type.
     */
    @POST("api/reportAddCoinMsg")
    rx.Observable<BaseResponse<JsonObject>> reportAddCoin(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * 上报GroMore ecpm
     */
    @POST("api/reporGromeEcpm")
    rx.Observable<BaseResponse<JsonObject>> reportGromeEcpm(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * 上报广告收益
     */
    @POST("api/reportAdIncome")
    rx.Observable<BaseResponse<Object>> reportAdIncome(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * Has no body parameter, so Retrofit sends a POST with an empty body.
     */
    @POST("api/reportClickAdEvent")
    rx.Observable<BaseResponse<JsonObject>> reportClickAdEvent();

    /**
     * 获取热门活动
     */
    @POST("api/myHotActivity")
    rx.Observable<BaseResponse<BannerBean>> getMyHotActivity(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * 获取外部广告配置
     */
    @POST("common/getOuterAdConfig")
    rx.Observable<BaseResponse<OutAppConfig>> getOuterAdConfig(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * Takes no parameters and returns SignCardBean; signInHomePage below performs the sign-in and
     * returns untyped data.
     */
    @POST("api/getSignInHomePageMsg")
    rx.Observable<BaseResponse<SignCardBean>> getSignInHomePageMsg();

    /**
     * 签到
     */
    @POST("api/signInHomePage")
    rx.Observable<BaseResponse<Object>> signInHomePage();


    /**
     * 获取内部app
     */
    @POST("api/innerApp")
    rx.Observable<BaseResponse<JsonObject>> getInnerApp();

    /**
     * 获取cpd相关信息
     */
    @POST("api/114/getCPDBaseMsg")
    rx.Observable<BaseResponse<CpdBean>> getCpdBaseMsg(@retrofit2.http.Body Map<String, Object> parmas);

    //获取好友大厅信息
    @POST("api/friendHallMsg")
    rx.Observable<BaseResponse<FriendHallMsgBean>> getFriendHallMsg();

    //获取好友贡献值排行榜
    @POST("api/contributionLeaders")
    rx.Observable<BaseResponse<FriendHallMsgBean>> getContributionLeaders();

    //获取大师贡献值排行榜
    @POST("api/contributionBigLeaders")
    rx.Observable<BaseResponse<FriendHallMsgBean>> getContributionBigLeaders();

    //获取提现排行榜
    @POST("common/cashoutLeadersForApp")
    rx.Observable<BaseResponse<JsonObject>> getCashoutLeaders();

    //获取好友今日贡献值
    @POST("api/getFriendsGiveTodayList")
    rx.Observable<BaseResponse<FriendHallMsgBean>> getFriendsGiveTodayList();

    //获取直接好友
    @POST("api/directFriends")
    rx.Observable<BaseResponse<FriendHallMsgBean>> getDirectFriends();


    //获取间接好友
    @POST("api/indirectFriends")
    rx.Observable<BaseResponse<FriendHallMsgBean>> getIndirectFriends();

    //上报接口错误
    @POST("common/reportErrornterface")
    rx.Observable<BaseResponse<JsonObject>> reportErrorInterface(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * Uses the common/ prefix; like the api/ and na/ paths, it resolves under the same base URL.
     */
    @POST("common/commonMainMsg")
    rx.Observable<BaseResponse<CommonParamBean>> getCommonMainMsg(@retrofit2.http.Body Map<String, Object> parmas);

    //获取版本信息
    @POST("common/checkUpgrade.do")
    rx.Observable<BaseResponse<Version>> checkUpgrade(@retrofit2.http.Body Map<String, Object> parmas);

    //注册设备
    @POST("api/registerDevice")
    rx.Observable<BaseResponse<JsonObject>> registerDevice(@retrofit2.http.Body Map<String, Object> parmas);

    //保存应用安装记录
    @POST("api/saveInstallAppRecord")
    rx.Observable<BaseResponse<JsonObject>> saveInstallAppRecord(@retrofit2.http.Body Map<String, Object> parmas);

    //设置金币为0
    @POST("na/reportSetToZeroEvent")
    rx.Observable<BaseResponse<Object>> reportSetToZero(@retrofit2.http.Body Map<String, Object> parmas);

    //广告调用打点
    @POST("stasticis/adCall/add")
    rx.Observable<BaseResponse<Object>> addAdCall(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * Sends an empty POST; the data is parsed into CashoutChallengeBean.
     */
    @POST("api/sonCashoutChallengeMsg")
    rx.Observable<BaseResponse<CashoutChallengeBean>> getSonCashoutChallengeMsg();

    /**
     * The data is typed Object, so any payload is parsed into Gson's generic maps, lists or
     * primitives.
     */
    @POST("api/sendMobileCode")
    rx.Observable<BaseResponse<Object>> sendMobileCode(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * Has the same signature as sendMobileCode but a separate path; the caller picks which one to
     * use.
     */
    @POST("api/sendMobileBindingCode")
    rx.Observable<BaseResponse<Object>> sendMobileBindingCode(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * 用户提交的反馈信息
     */
    @POST("api/feedback")
    rx.Observable<BaseResponse<Object>> submitFeedback(@retrofit2.http.Body Map<String, Object> parmas);

    //用户上报风险信息
    @POST("api/riskinfo/save")
    rx.Observable<BaseResponse<Object>> saveRiskInfo(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * Sends the given map as the JSON body; the response data stays untyped.
     */
    @POST("api/setStatusInOneDayByCarrierType")
    rx.Observable<BaseResponse<Object>> setStatusInOneDayByCarrierType(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * The original cashout request; addCashoutV2 below posts to a separate v2 path with the same
     * signature.
     */
    @POST("api/addCashoutReq")
    rx.Observable<BaseResponse<Object>> addCashout(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * Has the same Map-in, untyped-data-out shape as addCashout, so callers can switch between
     * them without other changes.
     */
    @POST("api/addCashoutReq/v2")
    rx.Observable<BaseResponse<Object>> addCashoutV2(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * 获取wifi相关
     */
    @POST("na/setMinsActive/v121")
    rx.Observable<BaseResponse<WifiActiveBean>> setMinsActive(@retrofit2.http.Body Map<String, Object> parmas);

    /**
     * Sends an empty POST; the data is parsed into WeekSignMsgBean.
     */
    @POST("api/weekSignMsg")
    rx.Observable<BaseResponse<WeekSignMsgBean>> getWeekSignMsg();

    /**
     * 获取cpd应用使用信息
     */
    @POST("api/getCpdUseAppModelMsg")
    rx.Observable<BaseResponse<TaskCpdBean>> getCpdUseAppModelMsg();

    /**
     * Unlike CpdApiHolder, it keeps no cached instance.
     */
    class MainApiFactory {

        /**
         * 每次调用都会创建新的接口实例
         */
        public static MainApi create() {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // Lets OkHttp retry a request silently after a connection failure.
            builder.retryOnConnectionFailure(true);

            // Timeouts for connect, read and write are 20 seconds each.
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);

            // A new key is generated on every create call and given only to this client's
            // interceptor, so each MainApi instance carries its own key.
            String key = AesUtil.generateKey();

            // Added as an application interceptor, so it runs once per call, above OkHttp's retry
            // and redirect handling.
            builder.interceptors().add(new AuthInterceptor(key));

            Retrofit.Builder builder1 = new Retrofit.Builder();
            builder1.client(builder.build());
            // Must end with a slash for Retrofit; endpoint paths are appended after its last
            // segment.
            builder1.baseUrl("http://test.api-host.example/ggh-api/");
            // Parses every BaseResponse with the 401 check, which clears the user and opens the
            // login screen.
            builder1.addConverterFactory(AuthGsonConverterFactory.createDefault());
            // Methods return rx Observables that start the HTTP call when subscribed.
            RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.create();
            builder1.addCallAdapterFactory(rxAdapter);

            Retrofit retrofit = builder1.build();
            // Returns a dynamic proxy bound to this client, interceptor and key.
            return retrofit.create(MainApi.class);
        }
    }
}
