/*
 * Collects device, network, installed-app and security facts for the running app through one
 * lazily created instance, whose context is taken from the application object when that instance
 * is built. Each query reads a platform service, a system file or the package list on demand and
 * caches nothing. Failures become a default value such as 0, an empty string, null or a
 * placeholder MAC, so callers get a value instead of an exception. Yes/no answers are mostly
 * returned as Int 1 or 0 rather than Boolean. getDeviceSummary joins several other getters into
 * one line, and getMacAddress chooses one of three private MAC readers by SDK level.
 */
package com.seltalia.money.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.seltalia.money.R
import com.seltalia.money.WenshuApplication
import com.seltalia.money.utils.ProcessUtils
import com.seltalia.money.utils.SimUtil
import com.seltalia.money.utils.StorageQueryUtil
import com.seltalia.library.utils.json.JsonUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileReader
import java.io.IOException
import java.net.NetworkInterface
import java.util.Collections
import java.util.HashMap
import java.util.Locale

/**
 * The constructor is private, so instances come only from getInstance, and every public method
 * reads appContext, which is filled in during construction.
 */
@Suppress("MemberVisibilityCanBePrivate", "FunctionName")
class DeviceInfo private constructor() {

    /**
     * Assigned once by initContext; methods that use !! throw if it is null, and most of them
     * catch that and return their default.
     */
    private var appContext: Context? = null

    init {
        val starupTime = SystemClock.elapsedRealtime()
        val CpuDirFilter = FileFilter {
            val pathName = it.name
            if (pathName.startsWith("cpu")) {
                for (i in 3 until pathName.length) {
                    if (pathName[i] < '0' || pathName[i] > '9') {
                        return@FileFilter false
                    }
                }
                return@FileFilter true
            }
            false
        }
        // Runs in init so that appContext is set before any getter can be called on the new
        // instance.
        initContext()
    }


    companion object {
        private var instance: DeviceInfo? = null

        @JvmStatic
        fun getInstance(): DeviceInfo {
            // Creates the instance on the first call and hands back the same object on every later
            // call.
            if (instance == null) {
                instance = DeviceInfo()
            }
            return instance!!
        }
    }

    @SuppressLint("MissingPermission")
    fun isWifiConnected(): Int {
        // Returns 1 only when an active network exists and its type is Wi-Fi; no active network,
        // any other type, or an exception such as a missing permission gives 0.
        return try {
            val manager = appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val field = manager.activeNetworkInfo
            if (field != null && field.type == ConnectivityManager.TYPE_WIFI) 1 else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

    }


    private fun initContext() {
        appContext = WenshuApplication.getContext()
    }

    fun getDeviceId2(): String {
        // Reads the telephony device identifier; any exception, including a SecurityException when
        // the phone permission is not granted, yields an empty string.
        try {
            val manager = appContext!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            @SuppressLint("MissingPermission")
            val deviceId = manager.deviceId
            return deviceId
        } catch (e: Exception) {
            return ""
        }
    }


    /**
     * @return android id
     */
    fun getAndroidId(): String {
        val field = Settings.Secure.getString(appContext!!.contentResolver, Settings.Secure.ANDROID_ID)
        // An empty or null ANDROID_ID is replaced by the literal "unknow", so this getter never
        // returns null.
        return if (TextUtils.isEmpty(field)) "unknow" else field
    }


    fun getAndroidIdByContext(context: Context?): String {
        val field = Settings.Secure.getString(appContext?.contentResolver, Settings.Secure.ANDROID_ID)
        return if (TextUtils.isEmpty(field)) "unknow" else field
    }

    /**
     * @return 网卡mac地址
     */
    fun getMacAddress(): String {
        // Starting from the placeholder means an exception in any branch returns the placeholder
        // unchanged.
        var mac =  "02:00:00:00:00:00"
        try {
            // Below API 23 the Wi-Fi service address is used, from API 23 up to but not including
            // 24 the sysfs file is read, and from API 24 on the network interfaces are walked; for
            // example, API 23 goes to readWlanMacFile.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mac = getWifiMac()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mac = readWlanMacFile()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mac = getMacFromInterfaces()
            }
        } catch (e: Exception) {

        }
        return mac
    }

    /**
     * 扫描系统安装应用
     * @return
     */
    @SuppressLint("PrivateApi")
    fun getAppListJson(): String {
        // Builds a list of appName/appPkg maps for installed packages that lack FLAG_SYSTEM, skips
        // this app's own entry, and serializes the list with JsonUtil; an exception anywhere
        // returns an empty string rather than partial JSON.
        try {
            val data = ArrayList<MutableMap<String, String>>()
            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            val packageManager = appContext!!.packageManager
            val list = packageManager.getInstalledPackages(0)
            for (i in list.indices) {
                val pak = list[i]
                //是否是系统应用
                val os = pak.applicationInfo
                // flags and FLAG_SYSTEM is either 0 or the flag bit, so <= 0 keeps only non-system
                // packages; updated system apps still carry FLAG_SYSTEM and are dropped as well.
                if (os.flags and ApplicationInfo.FLAG_SYSTEM <= 0) {
                    val map = HashMap<String, String>()
                    // loadLabel returns a CharSequence, and the String cast throws for any label
                    // that is not a plain String, which ends the whole scan in the outer catch.
                    map["appName"] = os.loadLabel(appContext!!.packageManager) as String
                    map["appPkg"] = pak.packageName
                    val ownAppName = "咕咕猴"
                    // The map is built before this test, but it is added only when the label and
                    // the package do not both equal this app's fixed values.
                    if (TextUtils.equals(ownAppName, os.loadLabel(appContext!!.packageManager) as String) && TextUtils.equals(pak.packageName, "com.seltalia.money")) {
                        continue
                    }
                    data.add(map)
                }
            }
            return JsonUtil.toJson(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 扫描系统已安装应用
     * @return
     */
    @SuppressLint("PrivateApi")
    fun getAppNames(): List<String>? {
        // Uses the same filter as getAppListJson but collects only labels; an exception returns
        // null rather than an empty list, so callers must tell null apart from no apps.
        try {
            val data = ArrayList<String>()
            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            val packageManager = appContext!!.packageManager
            val list = packageManager.getInstalledPackages(0)
            for (i in list.indices) {
                val pak = list[i]
                //是否是系统应用
                val os = pak.applicationInfo
                if (os.flags and ApplicationInfo.FLAG_SYSTEM <= 0) {
                    val ownAppName = "咕咕猴"
                    if (TextUtils.equals(ownAppName, os.loadLabel(appContext!!.packageManager) as String) && TextUtils.equals(pak.packageName, "com.seltalia.money")) {
                        continue
                    }
                    data.add(os.loadLabel(appContext!!.packageManager) as String)
                }
            }
            return data
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * 扫描系统已安装应用
     * @return
     */
    @SuppressLint("PrivateApi")
    fun getAppPackageNames(): List<String>? {
        // Same filter again, collecting package names; null is returned on exception.
        try {
            val data = ArrayList<String>()
            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            val packageManager = appContext!!.packageManager
            val list = packageManager.getInstalledPackages(0)
            for (i in list.indices) {
                val pak = list[i]
                //是否是系统应用
                val os = pak.applicationInfo
                if (os.flags and ApplicationInfo.FLAG_SYSTEM <= 0) {
                    val ownAppName = "咕咕猴"
                    if (TextUtils.equals(ownAppName, os.loadLabel(appContext!!.packageManager) as String) && TextUtils.equals(pak.packageName, "com.seltalia.money")) {
                        continue
                    }
                    data.add(pak.packageName)
                }
            }
            return data
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }



    fun isPackageInstalled(pkg: String): Boolean {
        // Scans the installed list in order and returns true at the first non-system package whose
        // name equals pkg; a system package with that name, or any exception, yields false.
        try {
            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            val list = appContext!!.packageManager.getInstalledPackages(0)
            for (i in list.indices) {
                val pak = list[i]
                //是否是系统应用
                if (pak.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM <= 0 && TextUtils.equals(pkg, pak.packageName)) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }


    /**
     * 判断手机是否被 root
     */
    fun isRooted(): Int {
        try {
            // Checks six fixed directories for an su file that both exists and is executable, and
            // stops at the first hit.
            val binPath = arrayOf("/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/")
            var result = false
            // The range 0..5 is tied to the six entries of binPath, so adding a path means
            // widening this range too.
            for (i in 0..5) {
                if (File(binPath[i] + "su").exists() && File(binPath[i] + "su").canExecute()) {
                    result = true
                    break
                }
            }
            return if (result) 1 else 0
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * 调试状态
     */
    fun isAdbEnabled(): Int {
        return try {
            // The default 0 covers a missing setting, and any positive value counts as enabled.
            if (Settings.Secure.getInt(appContext!!.contentResolver, Settings.Secure.ADB_ENABLED, 0) > 0) 1 else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

    }

    /**
     * 检测vpn状态
     */
    fun isVpnActive(): Int {
        try {
            // A null enumeration returns 0 at once; Throwable is caught below, so even errors give
            // 0.
            val networkInterfaces = NetworkInterface.getNetworkInterfaces() ?: return 0
            val interfaces = Collections.list(networkInterfaces)
            var vpnName = ""

            for (netInterface in interfaces) {
                // An interface counts only if it is up, has at least one address, and is named
                // exactly tun0 or ppp0.
                if (netInterface.isUp && netInterface.interfaceAddresses.size != 0) {
                    if ("tun0" == netInterface.name || "ppp0" == netInterface.name) {
                        vpnName = netInterface.name
                        break
                    }
                }
            }
            // The captured name is only tested for being non-empty, so the result is just 1 or 0.
            if (!TextUtils.isEmpty(vpnName)) {

                return 1
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return 0
    }


    fun getRomVersion(): String {
        // Hands back ProcessUtils.getTotalMemory unchanged; getDeviceSummary places this string
        // before the storage size.
        return ProcessUtils.getTotalMemory()
    }

    /**
     * 获取系统品牌
     * @return
     */
    fun getBrand(): String {
        return android.os.Build.BRAND
    }

    /**
     * 获取系统版本号
     * @return
     */
    fun getOsVersion(): String {
        return android.os.Build.VERSION.RELEASE
    }

    /**
     * 获取手机型号
     * @return
     */
    fun getModel(): String {
        return android.os.Build.MODEL
    }

    /**
     * 获取总存储空间
     * @return
     */
    fun getTotalStorage(): String {
        // Passes the application context straight from WenshuApplication rather than appContext.
        return StorageQueryUtil.getTotalStorageSize(WenshuApplication.getContext())
    }

    fun getVersionCode(): String {
        return try {
            // versionCode is the legacy Int field rendered as text, and "0" is returned when this
            // package cannot be found.
            appContext!!.packageManager.getPackageInfo(appContext!!.packageName, 0).versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "0"
        }

    }

    fun getVersionName(): String {
        return try {
            // Only NameNotFoundException maps to "1.0.0"; other exceptions, including a null
            // appContext, propagate to the caller.
            appContext!!.packageManager.getPackageInfo(appContext!!.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "1.0.0"
        }

    }

    fun getChargingState(): Int {
        return try {
            // Registering a null receiver for the sticky battery broadcast returns the latest
            // battery Intent without subscribing to later ones.
            val batteryStatus = appContext!!.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            if (batteryStatus != null) {
                val plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                // EXTRA_PLUGGED is 0 when running on battery, so only 0 maps to 0; the -1 default,
                // a null Intent and any power source all map to 1, and only an exception gives 0.
                if (plugged == 0) 0 else 1
            } else {
                1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

    }

    @SuppressLint("MissingPermission")
    fun getSimInfo(): String {
        val builder = StringBuilder("")
        try {
            // Produces one part per slot, 0 then 1: the subscriber id, the carrier name when the
            // id is "unknown", or the fixed no-card text. simUnknown lets the carrier name appear
            // at most once; for example, both slots ready with unknown ids gives the carrier name
            // followed by "unknown". On an exception the partly built text is returned.
            var simUnknown = false;
            val firstReady = SimUtil.isSimReady(WenshuApplication.getContext(), 0)
            val secondReady = SimUtil.isSimReady(WenshuApplication.getContext(), 1)
            if (firstReady) {
                val firstId = SimUtil.getSubscriberId(WenshuApplication.getContext(), 0)
                if (TextUtils.equals(firstId, "unknown")) {
                    simUnknown = true
                    builder.append(SimUtil.getCarrierName(WenshuApplication.getContext()) + " ")
                } else {
                    builder.append(firstId + " ")
                }
            } else {
                builder.append("未插卡 ")
            }

            if (secondReady) {
                val secondId = SimUtil.getSubscriberId(WenshuApplication.getContext(), 1)
                if (TextUtils.equals(secondId, "unknown") && !simUnknown) {
                    builder.append(SimUtil.getCarrierName(WenshuApplication.getContext()) + " ")
                } else {
                    builder.append(secondId)
                }
            } else {
                builder.append("未插卡")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return builder.toString()
    }

    /**
     * 获取系统信息
     * @return
     */
    fun getDeviceSummary(): String {
        // Brand and model are separated by spaces, memory and storage are joined by '+', and SIM
        // info is last; for example brand B, model M, memory R, storage S and SIM text X give "B M
        // R+S X".
        return getBrand() + " " + getModel() + " " + getRomVersion() + "+" + getTotalStorage() + " " + getSimInfo()
    }


    @SuppressLint("MissingPermission")
    fun getUserAppsJson(): String {
        // Keeps a package only when it lacks FLAG_SYSTEM, FLAG_UPDATED_SYSTEM_APP and
        // FLAG_STOPPED, so apps that were force-stopped or never launched are left out; a null
        // package list or any exception returns an empty string, and the error is not logged.
        try {
            var data = ArrayList<MutableMap<String, String>>()
            var applicationList = appContext?.packageManager?.getInstalledPackages(0)
            if (applicationList != null) {
                for (i in applicationList.indices) {
                    var applicationInfo = applicationList[i]
                    //非系统应用
                    if (applicationInfo?.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM <= 0) {
                        //非更新过的系统应用
                        if (applicationInfo?.applicationInfo!!.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == 0) {
                            //未被停止的应用
                            if (applicationInfo?.applicationInfo!!.flags and ApplicationInfo.FLAG_STOPPED == 0) {
                                val map = HashMap<String, String>()
                                map["appName"] = applicationInfo?.applicationInfo!!.loadLabel(appContext!!.packageManager) as String
                                map["appPkg"] = applicationInfo.packageName
                                data.add(map)
                            }
                        }
                    }
                }
                return JsonUtil.toJson(data)
            }
        } catch (e: Exception) {

        }

        return ""
    }

    /**
     * 检查签名是合法
     * @return
     */
    @SuppressLint("PackageManagerGetSignatures")
    fun checkAppSignature(): Boolean {
        var matched = false
        // Each signature's char string is hashed with String.hashCode, written as unsigned hex,
        // printed to standard output, and compared case-insensitively with the app_sign resource.
        // A match on any signature sets matched, and an exception keeps whatever was found before
        // it.
        try {
            val packageInfo = appContext!!.packageManager.getPackageInfo(appContext!!.packageName, PackageManager.GET_SIGNATURES)
            val signatures = packageInfo.signatures
            if (signatures == null || signatures.isEmpty()) {
                return false
            }
            for (signature in signatures) {
                val sig = signature.toCharsString()
                val hexString = Integer.toHexString(sig.hashCode())
                println("mcg --_ " + hexString)
                if (appContext!!.getString(R.string.app_sign).equals(hexString, ignoreCase = true)) {
                    matched = true
                }
            }
        } catch (e: Exception) {

        }

        return matched
    }

    private fun getWifiMac(): String {
        // Returns the placeholder when the Wi-Fi service or connection info is missing or throws;
        // otherwise the reported address is upper-cased with the ENGLISH locale so hex letters do
        // not depend on the device language.
        var mac = "02:00:00:00:00:00"
        try {
            val mWifiManager = appContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            if (mWifiManager == null) {
                return "02:00:00:00:00:00"
            }
            val wifiInfo: WifiInfo?
            try {
                wifiInfo = mWifiManager.connectionInfo
            } catch (e: Exception) {
                return "02:00:00:00:00:00"
            }

            if (wifiInfo == null) {
                return "02:00:00:00:00:00"
            }
            mac = wifiInfo!!.macAddress
            if (!TextUtils.isEmpty(mac)) {
                mac = mac.uppercase(Locale.ENGLISH)
            }
        } catch (e: Exception) {

        }

        return mac
    }

    /**
     * Android 6.0（包括） - Android 7.0（不包括） 获取mac地址方式
     * 即读取文件 /sys/class/net/wlan0/address，这个文件存储了无线 LAN 的mac地址
     * @return
     */
    private fun readWlanMacFile(): String {
        try {
            // Returns the first line of the sysfs address file exactly as read; a missing or
            // unreadable file raises IOException and falls back to the placeholder.
            val bufferedReader = BufferedReader(FileReader(File("/sys/class/net/wlan0/address")))
            return bufferedReader.readLine()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return "02:00:00:00:00:00"
    }

    /**
     * Android 7.0 及以上 mac获取方式
     * 即从网络接口中获取
     * @return
     */
    private fun getMacFromInterfaces(): String {
        try {
            // Finds wlan0 ignoring case, writes each byte as two uppercase hex digits plus a
            // colon, then drops the last colon; for example, bytes 0A and 1B give "0A:1B:" and
            // then "0A:1B". A null hardware address returns an empty string, while no wlan0 or an
            // error returns the placeholder.
            val nilist = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (ni in nilist) {
                if (ni.name.equals("wlan0", ignoreCase = true)) {
                    val macBytes = ni.hardwareAddress ?: return ""
                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        res1.append(String.format("%02X:", b))
                    }
                    if (res1.length > 0) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    return res1.toString()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return "02:00:00:00:00:00"
    }


}
