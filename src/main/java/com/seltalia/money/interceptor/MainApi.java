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
import retrofit2.x.l;

public interface MainApi {

    //获取首页各种信息
    @l("api/firstApiWithUid")
    rx.b<BaseResponse<JsonObject>> firstApiWithUid(@retrofit2.x.a Map<String, Object> parmas);

    //获取微信用户信息
    @l("api/wechatlogin")
    rx.b<BaseResponse<UserBean>> wechatLogin(@retrofit2.x.a Map<String, Object> parmas);

    @l("api/mobilelogin")
    rx.b<BaseResponse<UserBean>> mobileLogin(@retrofit2.x.a Map<String, Object> parmas);

    //绑定微信手机号
    @l("api/bindingWechat")
    rx.b<BaseResponse<UserBean>> bindWechat(@retrofit2.x.a Map<String, Object> parmas);

    //绑定微信手机号
    @l("api/bindingMobile")
    rx.b<BaseResponse<UserBean>> bindMobile(@retrofit2.x.a Map<String, Object> parmas);

    /**
     * 获取hot 信息
     */
    @l("api/getHotMsg")
    rx.b<BaseResponse<HotMsgBean>> getHotMsg();
    /**
     * 游客登录
     */
    @l("api/visitorlogin")
    rx.b<BaseResponse<UserBean>> visitorLogin(@retrofit2.x.a Map<String, Object> parmas);

    @l("api/getXinwenMsg")
    rx.b<BaseResponse<JsonObject>> getXinwenMsg(@retrofit2.x.a Map<String, Object> parmas);

    @l("api/114/getAutoUserHallBaseMsg")
    rx.b<BaseResponse<MyInfo>> getAutoUserHallBaseMsg(@retrofit2.x.a Map<String, Object> parmas);

    //获取首页用户基本数据
    @l("api/getHallBaseMsg")
    rx.b<BaseResponse<UserTaskMsgBean>> getHallBaseMsg();

    //获取贡献值
    @l("api/getYesterdayShareCashBack")
    rx.b<BaseResponse<ContributionBean>> getYesterdayShareCashBack();

    //获取提现任务页面信息
    @l("api/getCashoutTaskPageMsg")
    rx.b<BaseResponse<AutoListBean>> getCashoutTaskPage();

    /**
     * 获取金币状态
     */
    @l("api/getCoinMsgWithGroMore")
    rx.b<BaseResponse<CoinMsgBean>> getCoinMsgWithGroMore(@retrofit2.x.a Map<String, Object> parmas);

    /**
     * 领取分享奖励
     */
    @l("api/drawShareEarnCoinByYesterday")
    rx.b<BaseResponse<JsonObject>> drawShareEarnCoinByYesterday();

    /**
     * 获取提现金额基本信息
     */
    @l("api/getUserCoinMsg")
    rx.b<BaseResponse<DrawcashBean>> getUserCoinMsg();

    //贡献值转金币
    @l("api/contributionOutToCash")
    rx.b<BaseResponse<JsonObject>> contributionOutToCash();

    /**
     * 获取提现记录
     */
    @l("api/getCashOutRecords")
    rx.b<BaseResponse<DrawcashRecordBean>> getCashOutRecords();

    /**
     * 获取今天喝水的状态
     */
    @l("api/getWaterMsg")
    rx.b<BaseResponse<WaterBean>> getWaterMsg();


    //获取用户金钱明细
    @l("api/getCoinRecords")
    rx.b<BaseResponse<GoldRecordBean>> getCoinRecords();

    /**
     * 补给箱喝水
     */
    @l("api/clickForWater")
    rx.b<BaseResponse<JsonObject>> clickForWater();

    /**
     * 获取喝饭状态
     */
    @l("api/getMealMsg")
    rx.b<BaseResponse<MealBean>> getMealMsg();

    /**
     * 获取打开app时的提示配置
     */
    @l("na/getTipsConfigInOpenApp")
    rx.b<BaseResponse<JsonObject>> getTipsConfigInOpenApp();

    /**
     * 获取首页视频基础信息
     */
    @l("api/getHomeVedioBaseMsg")
    rx.b<BaseResponse<MainVideoMsgBean>> getHomeVideoBaseMsg();



    /**
     * 获取走路数据基础信息
     */
    @l("api/getWalkMsg")
    rx.b<BaseResponse<WalkBean>> getWalkMsg();

    /**
     * 保存走路数据
     */
    @l("api/clickForWalk")
    rx.b<BaseResponse<JsonObject>> clickForWalk();


    /**
     * 获取轮盘数据基本信息
     */
    @l("api/turnWithGrome/getTurnMsg")
    rx.b<BaseResponse<TurnBean>> getTurnMsg();

    /**
     * 获取广播轮盘数据
     */
    @l("api/turn/addTurnToOtherMsg")
    rx.b<BaseResponse<Object>> addTurnToOtherMsg(@retrofit2.x.a Map<String, Object> parmas);

    /**
     * 转动轮盘获取次数和倍数
     */
    @l("api/turnWithGrome/clickForTurn")
    rx.b<BaseResponse<ClickTurnBean>> clickForTurn();

    /**
     * 保存终端信息
     */
    @l("api/saveTerminalInfo")
    rx.b<BaseResponse<Object>> saveTerminalInfo(@retrofit2.x.a Map<String, Object> parmas);

    /**
     * 保存终端信息
     */
    @l("na/saveTerminalInfo")
    rx.b<BaseResponse<Object>> saveNaTerminalInfo(@retrofit2.x.a Map<String, Object> parmas);

    /**
     * 上报GroMore点击
     */
    @l("api/reporGromeClick")
    rx.b<BaseResponse<Object>> reportGromeClick(@retrofit2.x.a Map<String, Object> parmas);

    @l("api/reportAddCoinMsg")
    rx.b<BaseResponse<JsonObject>> reportAddCoin(@retrofit2.x.a Map<String, Object> parmas);

    /**
     * 上报GroMore ecpm
     */
    @l("api/reporGromeEcpm")
    rx.b<BaseResponse<JsonObject>> reportGromeEcpm(@retrofit2.x.a Map<String, Object> parmas);

    /**
     * 上报广告收益
     */
    @l("api/reportAdIncome")
    rx.b<BaseResponse<Object>> reportAdIncome(@retrofit2.x.a Map<String, Object> parmas);

    @l("api/reportClickAdEvent")
    rx.b<BaseResponse<JsonObject>> reportClickAdEvent();

    /**
     * 获取热门活动
     */
    @l("api/myHotActivity")
    rx.b<BaseResponse<BannerBean>> getMyHotActivity(@retrofit2.x.a Map<String, Object> parmas);

    /**
     * 获取外部广告配置
     */
    @l("common/getOuterAdConfig")
    rx.b<BaseResponse<OutAppConfig>> getOuterAdConfig(@retrofit2.x.a Map<String, Object> parmas);

    @l("api/getSignInHomePageMsg")
    rx.b<BaseResponse<SignCardBean>> getSignInHomePageMsg();

    /**
     * 签到
     */
    @l("api/signInHomePage")
    rx.b<BaseResponse<Object>> signInHomePage();


    /**
     * 获取内部app
     */
    @l("api/innerApp")
    rx.b<BaseResponse<JsonObject>> getInnerApp();

    /**
     * 获取cpd相关信息
     */
    @l("api/114/getCPDBaseMsg")
    rx.b<BaseResponse<CpdBean>> getCpdBaseMsg(@retrofit2.x.a Map<String, Object> parmas);

    //获取好友大厅信息
    @l("api/friendHallMsg")
    rx.b<BaseResponse<FriendHallMsgBean>> getFriendHallMsg();

    //获取好友贡献值排行榜
    @l("api/contributionLeaders")
    rx.b<BaseResponse<FriendHallMsgBean>> getContributionLeaders();

    //获取大师贡献值排行榜
    @l("api/contributionBigLeaders")
    rx.b<BaseResponse<FriendHallMsgBean>> getContributionBigLeaders();

    //获取提现排行榜
    @l("common/cashoutLeadersForApp")
    rx.b<BaseResponse<JsonObject>> getCashoutLeaders();

    //获取好友今日贡献值
    @l("api/getFriendsGiveTodayList")
    rx.b<BaseResponse<FriendHallMsgBean>> getFriendsGiveTodayList();

    //获取直接好友
    @l("api/directFriends")
    rx.b<BaseResponse<FriendHallMsgBean>> getDirectFriends();


    //获取间接好友
    @l("api/indirectFriends")
    rx.b<BaseResponse<FriendHallMsgBean>> getIndirectFriends();

    //上报接口错误
    @l("common/reportErrornterface")
    rx.b<BaseResponse<JsonObject>> reportErrorInterface(@retrofit2.x.a Map<String, Object> parmas);

    @l("common/commonMainMsg")
    rx.b<BaseResponse<CommonParamBean>> getCommonMainMsg(@retrofit2.x.a Map<String, Object> parmas);

    //获取版本信息
    @l("common/checkUpgrade.do")
    rx.b<BaseResponse<Version>> checkUpgrade(@retrofit2.x.a Map<String, Object> parmas);

    //注册设备
    @l("api/registerDevice")
    rx.b<BaseResponse<JsonObject>> registerDevice(@retrofit2.x.a Map<String, Object> parmas);

    //保存应用安装记录
    @l("api/saveInstallAppRecord")
    rx.b<BaseResponse<JsonObject>> saveInstallAppRecord(@retrofit2.x.a Map<String, Object> parmas);

    //设置金币为0
    @l("na/reportSetToZeroEvent")
    rx.b<BaseResponse<Object>> reportSetToZero(@retrofit2.x.a Map<String, Object> parmas);

    //广告调用打点
    @l("stasticis/adCall/add")
    rx.b<BaseResponse<Object>> addAdCall(@retrofit2.x.a Map<String, Object> parmas);

    @l("api/sonCashoutChallengeMsg")
    rx.b<BaseResponse<CashoutChallengeBean>> getSonCashoutChallengeMsg();

    @l("api/sendMobileCode")
    rx.b<BaseResponse<Object>> sendMobileCode(@retrofit2.x.a Map<String, Object> parmas);

    @l("api/sendMobileBindingCode")
    rx.b<BaseResponse<Object>> sendMobileBindingCode(@retrofit2.x.a Map<String, Object> parmas);

    /**
     * 用户提交的反馈信息
     */
    @l("api/feedback")
    rx.b<BaseResponse<Object>> submitFeedback(@retrofit2.x.a Map<String, Object> parmas);

    //用户上报风险信息
    @l("api/riskinfo/save")
    rx.b<BaseResponse<Object>> saveRiskInfo(@retrofit2.x.a Map<String, Object> parmas);

    @l("api/setStatusInOneDayByCarrierType")
    rx.b<BaseResponse<Object>> setStatusInOneDayByCarrierType(@retrofit2.x.a Map<String, Object> parmas);

    @l("api/addCashoutReq")
    rx.b<BaseResponse<Object>> addCashout(@retrofit2.x.a Map<String, Object> parmas);

    @l("api/addCashoutReq/v2")
    rx.b<BaseResponse<Object>> addCashoutV2(@retrofit2.x.a Map<String, Object> parmas);

    /**
     * 获取wifi相关
     */
    @l("na/setMinsActive/v121")
    rx.b<BaseResponse<WifiActiveBean>> setMinsActive(@retrofit2.x.a Map<String, Object> parmas);

    @l("api/weekSignMsg")
    rx.b<BaseResponse<WeekSignMsgBean>> getWeekSignMsg();

    /**
     * 获取cpd应用使用信息
     */
    @l("api/getCpdUseAppModelMsg")
    rx.b<BaseResponse<TaskCpdBean>> getCpdUseAppModelMsg();

    class MainApiFactory {

        /**
         * 每次调用都会创建新的接口实例
         */
        public static MainApi create() {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.retryOnConnectionFailure(true);

            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);

            String key = AesUtil.generateKey();

            builder.interceptors().add(new AuthInterceptor(key));

            Retrofit.Builder builder1 = new Retrofit.Builder();
            builder1.client(builder.build());
            builder1.baseUrl("http://test.api-host.example/ggh-api/");
            builder1.addConverterFactory(AuthGsonConverterFactory.createDefault());
            RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.d();
            builder1.addCallAdapterFactory(rxAdapter);

            Retrofit retrofit = builder1.build();
            return retrofit.create(MainApi.class);
        }
    }
}
