/*
 * Holds process-wide settings, counters and flags as public static fields with no methods, so any
 * class reads and writes them directly. Each new process starts again from the defaults written
 * here.
 */
package com.seltalia.money.device;

public class AppConfig {
	/**
	 * Strings start empty rather than null, so a caller such as UserPresenter.loadCoinMessage
	 * sends an empty ecpmId until something assigns it.
	 */
	public static String serverBlackName = "";
	public static String serverBlackPkg = "";
	public static String adCode = "";
	public static String channel = "";
	public static String ecpmId = "";
	public static boolean isFirstLaunch;
	public static boolean isDebug;
	public static int currentTab = 2;
	public static int delayMillis = 1500;
	public static boolean isAdEnabled = true;
	public static boolean isSoundOn = true;
	public static int pendingCount;
	public static int retryCount;
	public static int loadCount;
	public static int cacheCount;
	public static int failCount;
	public static int highRateGromore;
	public static int highRateCsj;
	public static int videoSurplus = 5;
	public static int highRateYlh;
	public static int highRateKs;
	/**
	 * Evaluates to 300 when compiled.
	 */
	public static int readCoin = 5 * 60;
	/**
	 * Volatile makes a write on one thread visible to reads on other threads; no other field here
	 * has that guarantee.
	 */
	public static volatile boolean isRunning;
	public static boolean isReady;
	public static boolean isAuthed;
	public static boolean isFinished;
	public static boolean isLoggedIn;
	public static boolean isNeedReportClickAdEvent;
	public static boolean isLocked;
	public static boolean isRefreshing;
	public static boolean isShowHigh;
	public static boolean isOnline;
}
