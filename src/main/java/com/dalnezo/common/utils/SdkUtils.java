/*
 * Static helpers for the SDK layer: app and package lookups, Umeng analytics setup and event
 * reporting, flags stored through PrefsManager and LaunchStore, device checks for root, VPN, proxy
 * and installed packages, and game URL assembly. Many lookups catch exceptions and return an empty
 * string, false or a default value instead of throwing. getGameUrl and getGameUrlSecure combine
 * the channel from getChannel with the stored CP name and hand both to UrlUtils.
 */
package com.dalnezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.dalnezo.common.utils.prefs.LaunchStore;
import com.dalnezo.sdk.api.YmCp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SdkUtils {

    /**
     * 获取应用名称
     *
     * @param context context
     * @return appName
     */
    public synchronized static String getAppName(Context context) {
        // Resolves the label resource ID from the app's own PackageInfo and looks it up in
        // resources. If any step throws (for example, getString with labelRes 0), the empty string
        // is returned.
        String appName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static String getCpValueByName(String name) {
        String value = "";
        try {
            // Enum names are unique, so at most one constant matches; an unknown or null name
            // leaves the empty string.
            for (YmCp ymCp : YmCp.values()) {
                if (ymCp.name().equals(name)) {
                    value = ymCp.getValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void disableHiddenApiWarning() {
        // Both reflective steps run only on Android 9 and later, and each swallows every
        // exception, so a missing class, method or field makes that step do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
                Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception ignore) {
            }

            try {
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                // invoke receives null because currentActivityThread is static; the object it
                // returns is the one whose mHiddenApiWarningShown field is set to true.
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 显示Toast,在主线程中使用
     *
     * @param context context
     * @param message 内容
     */
    public static void showToast(Context context, String message) {
        // A null or empty message shows nothing. Any other context must be an Activity, because it
        // is cast in order to post the toast onto the UI thread.
        if (!TextUtils.isEmpty(message)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 友盟上报事件
     * 发送事件信息，String eventId，Map<String, Object> map
     *
     * @param eventId  事件类型id
     * @param eventKey 参数key
     */
    public static void reportEvent(Context context, String eventId, String eventKey) {
        Logger.info("SDKUtils", "onEventAnalytics eventId=" + eventId + ", eventKey=" + eventKey);
        Map<String, Object> map = new HashMap<>();
        try {
            // The event carries one parameter, eventKey mapped to 1; with an empty or null key no
            // event is sent, and SDK exceptions are swallowed.
            if (!TextUtils.isEmpty(eventKey)) {
                map.put(eventKey, 1);
                MobclickAgent.onEventObject(context, eventId, map);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 保存用户是否同意游戏的免责协议。
     *
     * @param agree true = 同意，false = 不同意。
     */
    public static void setAgreeProtocol(boolean agree) {
        // Uses the same key as isAgreeProtocol, which reads false while the value has never been
        // stored.
        PrefsManager.getInstance().putBoolean("is_agree_protocol", agree);
    }

    /**
     * 预初始化友盟
     *
     * @param context Application context
     */
    public static void preInitUmeng(Context context) {
        try {
            // Failures are logged, not rethrown, so a pre-init problem does not stop startup.
            UMConfigure.preInit(context, AnalyticsConfig.getAppkey(context), AnalyticsConfig.getChannel(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断系统是否已root。
     *
     * @return true = ROOT，false = 未ROOT。
     */
    public static boolean isRooted() {
        // Checks the two su paths in order. Each path counts only if the file exists and
        // checkSuPermission accepts its listing.
        if (new File("/system/bin/su").exists() && checkSuPermission("/system/bin/su")) {
            return true;
        }

        return new File("/system/xbin/su").exists() && checkSuPermission("/system/xbin/su");
    }

    /**
     * 判断某个包名的app是否已经安装。
     *
     * @param context     context
     * @param packageName 应用包名
     * @return true = 已安装，false =未安装。
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Scans every installed package linearly. packageName must be non-null, since equals is
        // called on it; hasPackage instead queries a single name directly.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if (packageName.equals(packageInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkSuPermission(String file) {
        Process process = null;
        try {
            // Only the first line of the ls -l output is read.
            process = Runtime.getRuntime().exec("ls -l " + file);
            // 获取返回结果，检查权限位中的第4个字符是否为s或x
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = in.readLine();
            if (null != str && str.length() >= 4) {
                // Index 3 is the owner's execute slot, e.g. "-rwsr-xr-x" gives 's' (true) and
                // "-rw-r--r--" gives '-' (false).
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The destroy in finally ends the child process on every path, including the early
            // return true.
            if (process != null) {
                process.destroy();
            }
        }

        return false;
    }

    /**
     * 获取用户是否同意游戏的免责协议。
     *
     * @return true = 同意，false = 不同意。
     */
    public static boolean isAgreeProtocol() {
        return PrefsManager.getInstance().getBoolean("is_agree_protocol", false);
    }

    /**
     * 初始化友盟
     *
     * @param context Application context
     */
    public static void initAnalytics(Context context) {
        UMConfigure.setLogEnabled(false); //关闭友盟日志
        //设置设备类型
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
    }

    /**
     * 判断是否安装了某个app
     *
     * @param context     context
     * @param packageName 应用包名
     * @return true = 已安装，false = 未安装。
     */
    public static boolean hasPackage(Context context, String packageName) {
        // Empty or null names return false before the PackageManager is queried. An unknown
        // package raises NameNotFoundException, which leaves packageInfo null and the result
        // false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return packageInfo != null;
    }

    /**
     * 获取游戏的CP名称。
     *
     * @return CP名称
     */
    public static String getGameCpName() {
        return PrefsManager.getInstance().getString("game_cp_name");
    }

    /**
     * 获取应用包名
     *
     * @return 包名
     */
    public synchronized static String getPackageName(Context context) {
        // Any failure yields the empty string rather than an exception.
        String pkgName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            pkgName = packageInfo.packageName;
        } catch (Exception e) {

        }
        return pkgName;
    }

    /**
     * 判断手机是否有网络
     *
     * @param context context
     * @return true = 有网络，false = 没有网络。
     */
    public static boolean isNetworkAvailable(final Context context) {
        // A null context, or no active network, gives false; otherwise the active network's
        // isAvailable decides.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取当前应用程序的版本代码
     *
     * @param context context
     * @return 应用程序的版本号
     */
    public static int getVersionCode(final Context context) {
        return getPackageInfoInternal(context).versionCode;
    }

    /**
     * 记录当前版本的启动次数，版本变化时重新计数
     *
     * @param context context
     */
    public static void recordLaunch(final Context context) {
        try {
            String currentVersion = BuildInfo.getVersionTag();
            String lastVersion = LaunchStore.getInstance(context).getLastVersion();
            // A missing stored version counts as a version change. Example: the stored version
            // differs from the current one, so the count is reset to 0 and then stored as 1; the
            // next launch on the same version reads 1 and stores 2.
            if (TextUtils.isEmpty(lastVersion) || !lastVersion.equals(currentVersion)) {
                LaunchStore.getInstance(context).setLastVersion(currentVersion);
                LaunchStore.getInstance(context).setLaunchCount(0);
            }

            int launchCount = LaunchStore.getInstance(context).getLaunchCount();
            LaunchStore.getInstance(context).setLaunchCount(launchCount + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否已连接VPN
     *
     * @param context context
     * @return true = 已连接VPN，false = 未连接VPN。
     */
    public static boolean isNetworkConnected(Context context) {
        // Queries only the TYPE_VPN network, so ordinary Wi-Fi or mobile connectivity does not
        // affect the result; no VPN network info gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkinfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (networkinfo == null) {
            return false;
        }

        return networkinfo.isConnected();
    }

    /**
     * 获取手机是否启用了代理
     *
     * @param context context
     * @return isUseProxy
     */
    public static boolean hasProxy(Context context) {

        String proxyAddress;

        int proxyPort;

        // On API 14 and later, the host and port come from the http.proxyHost and http.proxyPort
        // system properties. A missing port is mapped to -1, so a host without a port counts as no
        // proxy, while a host with port "8080" gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            proxyAddress = System.getProperty("http.proxyHost");

            String portStr = System.getProperty("http.proxyPort");

            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));

        } else {

            proxyAddress = Proxy.getHost(context);

            proxyPort = Proxy.getPort(context);

        }

        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    /**
     * 获取是否是特需设备
     *
     * @param context context
     * @return isSpecialDevice
     */
    public static boolean isSpecialDevice(Context context) {
        return DeviceUtils.check(context);
    }

    /**
     * 判断学习强国App是否已安装在当前设备上。
     *
     * @param context context
     * @return true = 已安装，false = 未安装。
     */
    public static boolean isXuexiAppInstalled(Context context) {
        return SdkUtils.hasPackage(context, "cn.xuexi.android");
    }

    public static String getGameUrl(Context context) {
        // Both URL getters use the same channel and CP name and differ only in which UrlUtils
        // builder they call.
        String channel = getChannel(context);
        String cp = getGameCpName();
        return UrlUtils.buildUrl(channel, cp);
    }

    public static String getGameUrlSecure(Context context) {
        String channel = getChannel(context);
        String cp = getGameCpName();
        return UrlUtils.buildFallbackUrl(channel, cp);
    }

    public static String getChannel(Context context) {
        // Prefers the channel from AnalyticsConfig. Otherwise it reads the UMENG_CHANNEL manifest
        // meta-data, returning "undefined" when the package manager, the application info or the
        // meta-data is missing.
        String channel = AnalyticsConfig.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        String appInfoStr = "undefined";
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            if (packageManager == null) {
                return appInfoStr;
            }

            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return appInfoStr;
            }

            appInfoStr = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }

        return appInfoStr;
    }

    private static PackageInfo getPackageInfoInternal(final Context context) {
        // Returns null, rather than throwing, on any lookup failure.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            return null;
        }
    }
}
