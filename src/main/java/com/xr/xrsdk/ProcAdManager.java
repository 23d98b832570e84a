/*
 * Fetches per-app ad configuration from a remote endpoint, keeps it in static maps, initializes
 * the ad SDKs through AdSdkInitializer, and then serves load calls for each ad format. init stores
 * the context and callback and starts initAdCode. The HTTP callback hands the response to
 * loadCode, which fills the per-channel code-ID maps, app IDs, weights and codeWeightMap before
 * initTogetherAD reports loadFinished. Every failure on that path ends in callBack.loadFailed
 * instead. The load methods look up code IDs by ad-type key, so they find IDs only after a
 * successful init.
 */
package com.xr.xrsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.xr.xrsdk.adloader.AdPlatform;
import com.xr.xrsdk.adloader.AdSdkInitializer;
import com.xr.xrsdk.adloader.ScreenOrientation;
import com.xr.xrsdk.ads.BannerView2;
import com.xr.xrsdk.ads.ExpressView;
import com.xr.xrsdk.ads.FullVideoView;
import com.xr.xrsdk.ads.InteractionView;
import com.xr.xrsdk.ads.RewardVideoView;
import com.xr.xrsdk.ads.SplashView;
import com.xr.xrsdk.entity.AdChannelCodeVO;
import com.xr.xrsdk.listener.BannerAdListener;
import com.xr.xrsdk.listener.ExpressAdListener;
import com.xr.xrsdk.listener.FullVideoAdListener;
import com.xr.xrsdk.listener.InteractionAdListener;
import com.xr.xrsdk.listener.RewardVideoAdListener;
import com.xr.xrsdk.listener.SplashAdLisener;
import com.xr.xrsdk.net.HttpCallback;
import com.xr.xrsdk.net.HttpUtil;
import com.xr.xrsdk.param.AdChannelQueryParam;
import com.xr.xrsdk.util.AdCodeResultUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcAdManager {
	private final static String TAG = "ProcAdManager";
	public static String appId;
	private ProcFinishCallBack callBack;
	private Context mContext;
	private static final String AD_BANNER = "BANNER";
	private static final String AD_SPLASH = "SPLASH";
	private static final String AD_INTER = "INTER";
	private static final String AD_FULL_VIDEO = "FULL_VIDEO";
	private static final String AD_REWARD = "REWARD";
	private static final String AD_EXPRESS_LEFT_WORD = "EXPRESS_LEFT_WORD";
	private static final String AD_EXPRESS_LEFT_PIC = "EXPRESS_LEFT_PIC";
	private static final String AD_EXPRESS_LARGE = "EXPRESS_LARGE";
	private static final String AD_EXPRESS_THREE = "EXPRESS_THREE";
	private static final String AD_EXPRESS_THREE2 = "EXPRESS_THREE2";
	private static final String AD_EXPRESS_VIDEO = "EXPRESS_VIDEO";
	/**
	 * Code IDs per channel, keyed by the server's codeType string such as "REWARD", which must
	 * match the AD_ constants above. loadCode fills these maps and never clears them, so a later
	 * load only adds or overwrites keys.
	 */
	private static Map<String,String> idMapCsj = new HashMap<>();
	private static Map<String,String> idMapGdt = new HashMap<>();
	private static Map<String,String> idMapBd = new HashMap<>();
	public static Map<String,String> idMapSigmob = new HashMap<>();
	public static String GDT_APP_ID = "";
	public static String CSJ_APP_ID = "";
	public static String BD_APP_ID = "";
	public static String SIGMOB_APP_ID = "";
	/**
	 * Channel weights passed to saveWeights; these defaults stay in effect for any channel the
	 * server response does not mention.
	 */
	public static int GDT_APP_WEIGHT = 100;
	public static int BD_APP_WEIGHT = 0;
	public static int CSJ_APP_WEIGHT = 0;
	public static int SIGMOB_APP_WEIGHT = 0;
	public static String SIGMOB_APP_KEY = "";
	/**
	 * For each ad type, the codeWeight of every channel listed for it. loadCode replaces the whole
	 * map at once rather than merging into it.
	 */
	public static Map<String,Map<String,Integer>> codeWeightMap = new HashMap<>();
	private static ProcAdManager procAdManager;

	/**
	 * Lazily creates the one shared instance; the synchronized method keeps concurrent first calls
	 * from building two.
	 */
	public static synchronized ProcAdManager getInstance(){
		if(null==procAdManager){
			synchronized (ProcAdManager.class){
				if(null==procAdManager){
					procAdManager = new ProcAdManager();
				}
			}
		}
		return procAdManager;
	}

	/**
	 * Sends the app ID as JSON to the config endpoint. Both outcomes end in a callBack call, so
	 * init must set callBack before this runs.
	 */
	private void initAdCode(){
		Map<String,String> map = new HashMap();
		map.put("Content-Type","application/json");
		Gson gson = new Gson();
		AdChannelQueryParam param = new AdChannelQueryParam();
		param.setAppId(appId);
		String json = gson.toJson(param);
		HttpUtil.get("https://adconfig.example/sdkapi/adchannel/find",json, map, new HttpCallback.StringCallback() {
			@Override
			public void onError(int status, String msg) {
				Log.e(TAG,"加载程序化AD code数据失败:"+msg);
                callBack.loadFailed();
			}

			@Override
			public void onSuccess(String result) {
				// Catches parse errors and failures inside initTogetherAD alike, because loadCode
				// calls it. If loadFinished itself throws, loadFailed still follows it.
				try {
					loadCode(result);
				} catch (Exception e) {
					Log.e(TAG,"初始化广告数据失败");
                    callBack.loadFailed();
				}
			}
		});
	}

	/**
	 * Runs only after loadCode has filled the app IDs, key and weights, because each SDK is
	 * initialized from those static fields.
	 */
	private void initTogetherAD(){
		AdSdkInitializer initializer = new AdSdkInitializer();
		initializer.initCsj(mContext, CSJ_APP_ID)
				.initGdt(mContext, GDT_APP_ID, AdPlatform.GDT, false)
				.initBaidu(mContext, BD_APP_ID)
				.initSigmob(mContext, SIGMOB_APP_ID, SIGMOB_APP_KEY)
				.saveWeights(GDT_APP_WEIGHT, CSJ_APP_WEIGHT, BD_APP_WEIGHT, SIGMOB_APP_WEIGHT);
		// Success is reported only after the whole initializer chain, including saveWeights, has
		// run.
		callBack.loadFinished();
	}

	/**
	 * Example: entries {CSJ, REWARD, code a, codeWeight 3} and {GDT, REWARD, code b, codeWeight 7}
	 * give idMapCsj REWARD to a, idMapGdt REWARD to b, and codeWeightMap {REWARD: {CSJ: 3, GDT:
	 * 7}}.
	 */
	private void loadCode(String result){
		Gson gson = new Gson();
		AdCodeResultUtil adCodeResultUtil = gson.fromJson(result, AdCodeResultUtil.class);
		// Any result code other than 200 is reported as loadFailed without touching the stored
		// maps.
		if(new Integer(200).equals(adCodeResultUtil.getCode())){
			List<AdChannelCodeVO> list = adCodeResultUtil.getResult();
			if(null!=list&&!list.isEmpty()){
				Map<String,Map<String,Integer>> weightMap = new HashMap<>();
				for(AdChannelCodeVO code : list){
					String type = code.getChannel();
					String channelAppId = code.getChannelAppId();
					int weith = code.getChannelWeight();
					String adType = code.getCodeType();
					String codeId = code.getCodeId();
					// App ID, weight and SIGMOB key are held once per channel, so when several
					// entries share a channel the last one wins. An unrecognized channel gets no
					// code ID but is still added to the weight map.
					if("CSJ".equals(type)){
						CSJ_APP_ID = channelAppId;
						CSJ_APP_WEIGHT = weith;
						idMapCsj.put(adType, codeId);
					}else if("GDT".equals(type)){
						GDT_APP_ID = channelAppId;
						GDT_APP_WEIGHT = weith;
						idMapGdt.put(adType, codeId);
					}else if("BD".equals(type)){
						BD_APP_ID = channelAppId;
                        BD_APP_WEIGHT = weith;
						idMapBd.put(adType,codeId);
					}else if("SIGMOB".equals(type)){
						SIGMOB_APP_ID = channelAppId;
						SIGMOB_APP_WEIGHT = weith;
						SIGMOB_APP_KEY = code.getAppKey();
						idMapSigmob.put(adType,codeId);
					}
					// per ad type: channel -> code weight
					Map<String,Integer> aMap = weightMap.get(adType);
					if(null==aMap){
						aMap = new HashMap<>();
						weightMap.put(adType, aMap);
					}
					// A second entry for the same channel and ad type replaces the earlier weight.
					aMap.put(type, code.getCodeWeight());
				}
				// Assigned once the loop finishes, so the new map is complete when it replaces the
				// old one.
				codeWeightMap = weightMap;
				initTogetherAD();
			}else {
				Log.e(TAG,"程序化广告参数不正确！");
                callBack.loadFailed();
			}
		}else {
			Log.e(TAG,"程序化广告参数不正确！");
            callBack.loadFailed();
		}
	}

    /**
     * Must run and report loadFinished before any load method, because those methods read code IDs
     * from maps that only loadCode fills. The outcome is delivered through callBack, not a return
     * value.
     */
    public void init(Application context, String appId,ProcFinishCallBack callBack){
		try{
			// appId is static, so a second init replaces it for every caller.
			this.appId = appId;
			mContext = context;
			this.callBack = callBack;
			initAdCode();
		}catch(Throwable e){
			Log.e(TAG,"ProcAdManager init failed:"+e.getLocalizedMessage());
            callBack.loadFailed();
		}
    }

    /**
     * Builds a banner from the GDT, CSJ and BD code IDs for BANNER with a 600 by 200 size, then
     * loads it from the channel AdSdkInitializer.pickChannel picks for that type.
     */
    public void loadBannerView(Activity activity, FrameLayout frameLayout, BannerAdListener listener){
		BannerView2 bannerView2 = new BannerView2(activity, idMapGdt.get(AD_BANNER), idMapCsj.get(AD_BANNER),idMapBd.get(AD_BANNER),
				frameLayout);
		bannerView2.setAdCount2(1);
		bannerView2.setAcceptedSize(600, 200).setSizeHint(600,200).buildAdSlot();
		// Clears the container before loading so an earlier ad does not stay beside the new one.
		frameLayout.removeAllViews();
		bannerView2.loadBanner(AdSdkInitializer.pickChannel(AD_BANNER),listener);
	}

	/**
	 * Each express loader passes only the CSJ and GDT code IDs for its type. It wraps the caller's
	 * listener in a type-specific adapter that adds the loaded ad to frameLayout.
	 */
	public void loadExpressLargePicAdView(Activity activity, FrameLayout frameLayout, ExpressAdListener listener,
			int sound){
		ExpressView expressView = new ExpressView(activity);
		expressView.configure(idMapCsj.get(AD_EXPRESS_LARGE),idMapGdt.get(AD_EXPRESS_LARGE),1,sound);
		frameLayout.removeAllViews();
		expressView.loadAd(AdSdkInitializer.pickChannel(AD_EXPRESS_LARGE),new ExpressLargePicAdListener(listener,frameLayout));
	}

	public void loadExpressLeftPicAdView(Activity activity, FrameLayout frameLayout, ExpressAdListener listener, int sound){
		ExpressView expressView = new ExpressView(activity);
		expressView.configure(idMapCsj.get(AD_EXPRESS_LEFT_PIC),idMapGdt.get(AD_EXPRESS_LEFT_PIC),1,sound);
		frameLayout.removeAllViews();
		expressView.loadAd(AdSdkInitializer.pickChannel(AD_EXPRESS_LEFT_PIC),new ExpressLeftPicAdListener(listener,frameLayout));
    }

    public void loadExpressLeftWordAdView(Activity activity, FrameLayout frameLayout, ExpressAdListener listener, int sound){
		ExpressView expressView = new ExpressView(activity);
		expressView.configure(idMapCsj.get(AD_EXPRESS_LEFT_WORD),idMapGdt.get(AD_EXPRESS_LEFT_WORD),1,sound);
		frameLayout.removeAllViews();
		expressView.loadAd(AdSdkInitializer.pickChannel(AD_EXPRESS_LEFT_WORD),new ExpressLeftWordAdListener(listener,frameLayout));
	}

	public void loadExpressThreeAdView(Activity activity, FrameLayout frameLayout, ExpressAdListener listener, int sound){
		ExpressView expressView = new ExpressView(activity);
		expressView.configure(idMapCsj.get(AD_EXPRESS_THREE),idMapGdt.get(AD_EXPRESS_THREE),1,sound);
		frameLayout.removeAllViews();
		expressView.loadAd(AdSdkInitializer.pickChannel(AD_EXPRESS_THREE),new ExpressThreeAdListener(listener,frameLayout));
	}

	public void loadExpressThreeAdView2(Activity activity, FrameLayout frameLayout, ExpressAdListener listener, int sound){
		ExpressView expressView = new ExpressView(activity);
		expressView.configure(idMapCsj.get(AD_EXPRESS_THREE2),idMapGdt.get(AD_EXPRESS_THREE2),1,sound);
		frameLayout.removeAllViews();
		expressView.loadAd(AdSdkInitializer.pickChannel(AD_EXPRESS_THREE2),new ExpressThreeAdListener2(listener,frameLayout));
	}

	public void loadExpressVideoAdView(Activity activity, FrameLayout frameLayout, ExpressAdListener listener, int sound){
		ExpressView expressView = new ExpressView(activity);
		expressView.configure(idMapCsj.get(AD_EXPRESS_VIDEO),idMapGdt.get(AD_EXPRESS_VIDEO),1,sound);
		frameLayout.removeAllViews();
		expressView.loadAd(AdSdkInitializer.pickChannel(AD_EXPRESS_VIDEO),new ExpressVideoAdListener(listener,frameLayout));
	}

	/**
	 * Full-screen video is fixed to vertical orientation and uses the GDT, CSJ and BD code IDs
	 * stored under FULL_VIDEO.
	 */
	public void loadFullVideoView(Activity context, FullVideoAdListener listener){
		FullVideoView fullVideoView = new FullVideoView(context,idMapGdt.get(AD_FULL_VIDEO),
				idMapCsj.get(AD_FULL_VIDEO),idMapBd.get(AD_FULL_VIDEO));
		fullVideoView.setOrientation2(ScreenOrientation.VERTICAL);
		fullVideoView.setListener(listener);
		fullVideoView.loadAd(AdSdkInitializer.pickChannel(AD_FULL_VIDEO),true);
    }

	/**
	 * Requests one ad for the INTER type, with an accepted size of 300 by 300, from the picked
	 * channel.
	 */
	public void loadInteractionView(Activity activity, InteractionAdListener interactionAdListener){
		InteractionView interactionView = new InteractionView(activity, idMapGdt.get(AD_INTER), idMapCsj.get(AD_INTER),idMapBd.get(AD_INTER));
		interactionView.setAdCount3(1);
		interactionView.setAcceptedSize(300, 300).buildAdSlot();
		interactionView.loadInteraction(activity, AdSdkInitializer.pickChannel(AD_INTER),interactionAdListener);
	}

	/**
	 * Reward video also takes the SIGMOB code ID. Orientation, reward amount 1, reward name and
	 * user ID are fixed here rather than taken from the caller.
	 */
	public void loadRewardVideoView(Activity context, RewardVideoAdListener listener){
		RewardVideoView rewardView = new RewardVideoView(context,idMapGdt.get(AD_REWARD),
				idMapCsj.get(AD_REWARD),idMapBd.get(AD_REWARD),idMapSigmob.get(AD_REWARD));
		rewardView.setOrientation(ScreenOrientation.VERTICAL);
		rewardView.setRewardAmount(1);
		rewardView.setRewardName("coin");
		rewardView.setUserId("1");
		rewardView.setListener(listener);
		rewardView.loadRewardVideo(AdSdkInitializer.pickChannel(AD_REWARD),true);
	}

	/**
	 * The SplashView is built from mContext, the Application stored by init, while activity goes
	 * to loadSplash; timeOut is passed through unchanged.
	 */
	public void loadSplashView(Activity activity, FrameLayout frameLayout,int timeOut,SplashAdLisener lisener){
		SplashView splashView = new SplashView(mContext,idMapGdt.get(AD_SPLASH),idMapCsj.get(AD_SPLASH),idMapBd.get(AD_SPLASH),
				idMapSigmob.get(AD_SPLASH),timeOut);
		frameLayout.removeAllViews();
		splashView.loadSplash(activity, AdSdkInitializer.pickChannel(AD_SPLASH),frameLayout,lisener);
	}

}
