/*
 * Holds the SDK's process-wide configuration in static fields and starts the SDK for a host app.
 * init saves the product id to private shared preferences, then initConfig picks one hard-coded
 * block of endpoint URLs, numeric ids, a platform domain and localized dialog texts by exact match
 * on the location code, and records the caller's ids. After that, init reads the screen size,
 * starts the tracker, schedules a repeating alarm broadcast for polling, starts an optional
 * floating-button service for the tw location, and posts a UI task onto the activity's main
 * thread. The static initializer first gives every field an empty or default value, so a field
 * that the chosen branch does not assign keeps that default, or whatever an earlier init call left
 * there.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

/**
 * Every member is static, so there is one shared configuration per process. Callers read the
 * public fields directly, and those fields are only meaningful after init has run.
 */
public class BeldelinSdkCore {
    /**
     * Set from init's product argument at the end of initConfig. init also commits it to the
     * preferences file named after the SDK log tag, under the key productId.
     */
    public static String productId;
    /**
     * Starts as an empty string in the static initializer, and no method in this class assigns it
     * again.
     */
    public static String sdkChannel;
    /**
     * Numeric id string chosen per location in initConfig. For example, tw gives 1002, jp 1003, my
     * 1004, kr2 1033, and cn, th, th2, id, vn and vn2 give 0. test, zh, kr, ru, de and every
     * unmatched code give 1001.
     */
    public static String acId;
    /**
     * Domain string chosen per location alongside acId. Several locations share one value, and
     * test, zh, kr, ru, de and the default branch all use the same domain.
     */
    public static String platformDomain;
    /**
     * dialogListener and secondaryDialog start as null in the static initializer, and this class
     * never assigns them again.
     */
    public static AdListener dialogListener;
    public static AdListener secondaryDialog;
    /**
     * Copied from init's debug argument. A true value is also pushed into
     * CommonUtils.debugEnabled, but a later false value does not clear a flag already set there.
     */
    public static boolean debugMode;
    /**
     * The callback and listener fields start as null and are not set by any method in this class.
     * Anything that invokes them must handle null.
     */
    public static RequestCallback requestCallback;
    public static RequestCallback payCallback;
    public static TrackListener loginListener;
    public static RequestCallback registerCallback;
    /**
     * Starts as an empty string, so string concatenation or equals on it does not throw before
     * something assigns it.
     */
    public static String sessionTag;
    /**
     * Created eagerly in the static initializer, so it is non-null before init runs.
     */
    public static ConfigPrefs prefsCache;
    public static Placeholder exitListener;
    /**
     * Dialog texts have English defaults from the static initializer, and initConfig overwrites
     * them per location. The jp, th, id and ru branches do not assign notCompatibleText, so in
     * those locations it keeps its previous value: the English default on a first init.
     */
    public static String closePayPageText;
    public static String okayText;
    public static String cancelText;
    public static String closePageText;
    public static String notCompatibleText;
    /**
     * Starts as null and is not assigned by any method in this class.
     */
    public static ClickListener paymentListener;
    public static String accountName;
    /**
     * Starts as an empty string, and no method shown here assigns it.
     */
    public static String bootstrapUrl;
    /**
     * cachedSession and cachedToken are private, start as empty strings, and no method in this
     * class reads or writes them after that.
     */
    private static String cachedSession;
    private static String cachedToken;
    /**
     * Created eagerly in the static initializer, like prefsCache, so it exists before init.
     */
    private static PendingState configStore;
    /**
     * The location code passed to init. initConfig stores it only after the URL block has been
     * chosen, so it is an empty string until then.
     */
    protected static String serviceLocation;
    /**
     * The URL fields below are filled by initConfig from fixed hosts. Most carry a lang query
     * parameter, and mobileLoginUrl and webPageUrl also append the union, sub-union and product
     * ids as u, u2 and pid.
     */
    private static String loginUrl;
    private static String registerUrl;
    private static String conversionUrl;
    private static String changePasswordUrl;
    /**
     * unionId, unionSid and gameCode hold init's union, unionSub and game arguments unchanged. The
     * first two are also baked into mobileLoginUrl and webPageUrl.
     */
    protected static String unionId;
    protected static String unionSid;
    protected static String gameCode;
    /**
     * Only ever set to an empty string in this class.
     */
    private static String fallbackUrl;
    /**
     * Only the cn branch assigns a non-empty value, so in every other location it stays empty
     * unless an earlier cn init set it.
     */
    private static String macCheckUrl;
    private static String madUrl;
    protected static String mcenterUrl;
    private static String mobileMainUrl;
    private static String payBaseUrl;
    private static String facebookLoginUrl;
    private static String mobileLoginUrl;
    /**
     * Built per location with the u, u2 and pid parameters and deviceType=android. Some branches
     * use act=webpassport.main and others act=webpage.main.
     */
    protected static String webPageUrl;
    protected static String mobileGoUrl;
    /**
     * convertUrl and convertInstallUrl are assigned only in the tw branch. convertUrl embeds the
     * product id.
     */
    private static String convertUrl;
    protected static String convertInstallUrl;
    /**
     * googlePayUrl and googlePayV3Url are set in every branch, and each path segment matches
     * googleChannel.
     */
    private static String googlePayUrl;
    /**
     * Channel label paired with googlePayUrl in each branch. For example, my and jp give
     * google_hk, ru gives google_hk4, and th, th2, id, vn and vn2 give google_hk_p.
     */
    private static String googleChannel;
    private static String googlePayV3Url;
    /**
     * Only the ru branch assigns a non-empty value.
     */
    private static String samsungPayUrl;
    /**
     * Only ever set to an empty string in this class.
     */
    private static String extraPayUrl;
    private static String tstorePayUrl;
    private static String taiwanMobilePayUrl;
    private static String ktPayUrl;
    private static String alipayUrl;
    protected static String qihooPayUrl;
    protected static String appotaPayUrl;
    /**
     * Only vn and vn2 assign this field, each appending the product id as pid. Every other
     * location leaves the static default or an earlier value.
     */
    protected static String appotaConfigUrl;
    protected static String amazonPayUrl;
    protected static String lenovoPayUrl;
    /**
     * Only test and cn set a non-empty value. The other branches assign an empty string, and kr2
     * leaves it unassigned.
     */
    protected static String baiduPayUrl;
    /**
     * huaweiPayUrl through ucPayUrl are assigned only in the cn branch. Elsewhere they stay empty
     * unless a previous cn init set them.
     */
    protected static String huaweiPayUrl;
    protected static String appChinaPayUrl;
    protected static String lexunPayUrl;
    protected static String nearmePayUrl;
    protected static String sumsungPayUrl;
    protected static String kkkwanPayUrl;
    protected static String ucPayUrl;
    /**
     * Set only by the cn branch.
     */
    protected static String lpUrl;
    /**
     * Only ever set to an empty string in this class.
     */
    protected static String platId;
    /**
     * Repeat period of the poll alarm in seconds. The static initializer sets it to 600, and init
     * passes it to startLoopBroadcast, which gives a 600000 ms period.
     */
    protected static int pollIntervalSeconds;
    /**
     * screenHeight and screenWidth are read in init from the context's display metrics, in pixels,
     * and stay at 0 until init runs.
     */
    protected static int screenHeight;
    protected static int screenWidth;

    /**
     * Returns a hashed device identifier built by falling through up to three sources: the primary
     * id, then the Android id if the primary is null or empty, then the serial number if the id
     * equals one fixed literal. The result is passed through CommonUtils.md5 and lower-cased. If
     * every step fails, it returns an empty string.
     */
    public static String getDeviceId(Context context) {
        // Starts as null so that a failure in the very first call leaves a value that the null
        // check below catches.
        String deviceId = null;
        try {
            deviceId = CommonUtils.getPrimaryDeviceId(context);
            // Both null and an empty string count as missing here, so either one moves on to the
            // Android id.
            if ((deviceId == null) || (deviceId.equals("")))
            {
                deviceId = CommonUtils.readAndroidId(context);
            }

            // Calling equals on the literal keeps a null result from readAndroidId from throwing
            // here.
            if ("9774d56d682e549c".equals(deviceId))
            {
                deviceId = CommonUtils.readSerialNumber(context);
            }
        } catch (Exception ignored) {
        }
        // Any exception above is swallowed, so deviceId keeps the last value that was assigned.
        // Only null becomes an empty string, and an empty id that reaches this point is still
        // hashed.
        if (deviceId == null) {
            return "";
        }
        // Lower-casing makes the hash string comparable no matter what letter case CommonUtils.md5
        // produces.
        return CommonUtils.md5(deviceId).toLowerCase();
    }

    /**
     * Schedules a repeating wakeup alarm that broadcasts the given action to BeldelinReceiver in
     * this package. The first delivery is immediate, and later ones repeat every intervalSeconds.
     * A zero or negative interval schedules nothing and does not poll.
     */
    protected static void startLoopBroadcast(Context context, int intervalSeconds, String action) {
        if (intervalSeconds > 0) {
            // The AlarmManager comes from the given context, so any Context works here. An
            // Activity is not required.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // An explicit component plus setPackage below means the broadcast can only reach this
            // app's receiver.
            Intent intent = new Intent(context, BeldelinReceiver.class);
            intent.setAction(action);
            intent.setPackage(context.getPackageName());
            // FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12 on, so it is only added where the
            // constant is defined. It lets the alarm reach the app even while it is in the stopped
            // state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            // FLAG_IMMUTABLE where the platform has it (Android 12 demands it).
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
            // Cancelling the same PendingIntent (request code 0, same component and action) clears
            // an earlier schedule, so repeated init calls leave a single alarm instead of stacking
            // them.
            alarmManager.cancel(pendingIntent);
            // The first trigger is the current elapsedRealtime, so it fires at once. The period is
            // computed in int arithmetic: 600 seconds gives 600000 ms, and an interval above
            // 2147483 seconds would overflow before reaching setRepeating.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), intervalSeconds * 1000, pendingIntent);
            CommonUtils.logInfo("com.beldelin.platform.android.Beldelin", "startLoopBroadcast:" + intervalSeconds);
            // If no receiver declared for this app resolves the intent, the alarm would deliver to
            // nothing. In that case messages are polled once directly from here instead.
            if (context.getPackageManager().queryBroadcastReceivers(intent, PackageManager.MATCH_DEFAULT_ONLY).size() <= 0)
                NotificationHelper.pollMessages(context);
        }
    }

    /**
     * Main entry point for the host app. context must be an Activity, because showUiTask casts it,
     * and location must not be null, because initConfig calls equals on it. The steps run in this
     * order: persist the product id, fill the configuration, read the screen size, start the
     * tracker, schedule polling, optionally start the float service, and post the UI task.
     */
    public static void init(Context context, String location, String product, String union, String unionSub, String game, boolean debug) {
        // commit writes synchronously, so the product id is stored before any of the later steps
        // run.
        SharedPreferences.Editor editor = context.getSharedPreferences("com.beldelin.platform.android.Beldelin", Context.MODE_PRIVATE).edit();
        editor.putString("productId", product);
        editor.commit();

        // Must run before the later steps, because everything they and the rest of the SDK read
        // from the static URL and text fields is set here.
        initConfig(location, product, union, unionSub, game, debug);
        // Reads pixel dimensions for the current orientation at init time. A later rotation does
        // not update these fields.
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Starts the tracker with this context before the poll alarm is scheduled.
        TrackerStarter.startTracker(context, 0);
        // The interval comes from pollIntervalSeconds, which the static initializer sets to 600
        // and this class does not change, so polling repeats every ten minutes.
        startLoopBroadcast(context, pollIntervalSeconds, "com.beldelin.platform.android.BeldelinPollService");
        // tw is the only location that starts the floating-button service. Putting the literal
        // first avoids a null check, although a null location has already failed inside
        // initConfig.
        if ("tw".equals(location)) {
            startFloatButtonService(context);
        }
        // Called with no extra arguments, so AdLoadRunnable receives an empty args array.
        showUiTask(context);
    }

    /**
     * Posts an AdLoadRunnable carrying the context and args to the activity's main thread. Passing
     * a non-Activity context throws ClassCastException before anything is posted.
     */
    public static void showUiTask(Context context, String... args) {
        ((Activity) context).runOnUiThread(new AdLoadRunnable(context, args));
    }

    /**
     * Runs one request on a newly started HttpRequestThread per call, and returns at once. An
     * empty url is read as "not initialized": it is logged and the callback is never called. A
     * null url throws NullPointerException on the equals call.
     */
    public static void asyncRequest(String url, Bundle params, String method, RequestCallback callback) {
        // URL fields default to empty strings from the static initializer, so a URL read before
        // init arrives here as an empty string and stops the request.
        if (url.equals("")) {
            CommonUtils.logInfo("com.beldelin.platform.android.Beldelin", ":Async Request Error:Beldelin Class not init.");
            return;
        }
        // The constructor takes method before params, so the arguments are passed in a different
        // order from this method's own parameters.
        HttpRequestThread requestThread = new HttpRequestThread(url, method, params, callback);
        requestThread.start();
    }

    /**
     * Picks one hard-coded configuration by exact, case-sensitive comparison of location with each
     * code in turn. Any code that matches none of them falls to the final block of English
     * defaults. Each branch writes a subset of fields, and any field a branch skips keeps its
     * previous value.
     */
    private static void initConfig(String location, String product, String union, String unionSub, String game, boolean debug) {
        // This goes straight to Log.i, not through CommonUtils.logInfo like the other messages, so
        // it is written even when debug is off.
        Log.i("com.beldelin.platform.android.Beldelin", "V1.20.46");
        debugMode = debug;
        // Only a true value is copied, so once debug output is enabled in CommonUtils, a later
        // init with debug false leaves it enabled.
        if (debugMode) {
            CommonUtils.debugEnabled = debugMode;
        }

        // The test location points login and web pages at development hosts and all pay URLs at
        // one fixed proxy host. It also does not set convertUrl or convertInstallUrl.
        if (location.equals("test")) {
            loginUrl = "http://nw-mobile.api.devsite.example/?act=user.phonelogin&lang=" + location;
            registerUrl = "http://nw-mobile.api.devsite.example/?act=user.phoneregist&lang=" + location;
            mobileMainUrl = "http://nw-mobile.www.devsite.example/?act=mobilenew.main&lang=" + location;
            conversionUrl = "http://nw-mobile.api.devsite.example/?act=user.phoneconversion&v=2.0&lang=" + location;
            changePasswordUrl = "http://nw-mobile.api.devsite.example/?act=user.phonechangepwd&v=2.0&lang=" + location;
            madUrl = "http://nw-mad.devsite.example/";
            mcenterUrl = "http://nw-mcenter.devsite.example/";
            googlePayUrl = "http://203.0.113.10/proxy/googleplay/payinterfacev1195.php";
            googleChannel = "googleplay";
            googlePayV3Url = "http://203.0.113.10/proxy/googleplay/payinterfacev3.php";
            tstorePayUrl = "http://203.0.113.10/proxy/tstore/payinterface.php";
            taiwanMobilePayUrl = "http://203.0.113.10/proxy/taiwanmobile/payinterfacev11816.php";
            ktPayUrl = "http://203.0.113.10/proxy/kt/payinterface.php";
            alipayUrl = "http://203.0.113.10/proxy/alipaymobile/payinterface.php";
            qihooPayUrl = "http://203.0.113.10/proxy/360/payinterface.php";
            appotaPayUrl = "http://203.0.113.10/proxy/appota/payinterface.php";
            // In the test branch, amazonPayUrl alone carries an explicit port on the proxy host.
            amazonPayUrl = "http://203.0.113.10:8888/proxy/amazon/payinterface.php";
            lenovoPayUrl = "http://203.0.113.10/proxy/lenovo/payinterface.php";
            baiduPayUrl = "http://203.0.113.10/proxy/baidu/payinterface.php";
            payBaseUrl = "http://203.0.113.10/";
            facebookLoginUrl = "http://nw-mobile.api.devsite.example/?act=user.facebooklogin&lang=" + location;
            // Here lang is fixed to tw instead of taking location, unlike the other URLs in this
            // branch.
            mobileLoginUrl = "http://nw-mobile.www.devsite.example/?act=mobile.login&lang=tw&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            webPageUrl = "http://sdk.api.sandbox.example/?act=webpage.main&lang=tw&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            mobileGoUrl = "http://nw-mobile.www.devsite.example/?act=mobile.go";

            // test shares acId 1001 and its platformDomain with zh, kr, ru, de and the default
            // branch.
            acId = "1001";
            platformDomain = "gamesite.example";
            // Simplified Chinese texts. The test, my, zh and cn branches use the same set.
            closePayPageText = "您确定要关闭充值页面吗？";
            okayText = "确定";
            cancelText = "取消";
            closePageText = "您确定要关闭吗？";
            notCompatibleText = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (location.equals("tw")) {
            loginUrl = "http://login.portal-tw.example/?act=user.phonelogin&lang=tw";
            registerUrl = "http://login.portal-tw.example/?act=user.phoneregist&lang=tw";
            mobileMainUrl = "http://www.portal-tw.example/?act=mobilenew.main&lang=tw";
            conversionUrl = "http://login.portal-tw.example/?act=user.phoneconversion&lang=tw&v=2.0";
            changePasswordUrl = "http://login.portal-tw.example/?act=user.phonechangepwd&lang=tw&v=2.0";
            madUrl = "http://tw.mad.gamesite.example/";
            mcenterUrl = "http://tw.mcenter.gamesite.example/";
            googlePayUrl = "http://payment.gamesite.example/proxy/google/payinterfacev1195.php";
            googleChannel = "google";
            googlePayV3Url = "http://payment.gamesite.example/proxy/google/payinterfacev3.php";
            tstorePayUrl = "http://payment.gamesite.example/proxy/tstore/payinterface.php";
            taiwanMobilePayUrl = "http://payment.gamesite.example/proxy/taiwanmobile/payinterfacev11816.php";
            ktPayUrl = "http://payment.gamesite.example/proxy/kt/payinterface.php";
            alipayUrl = "http://payment.gamesite.example/proxy/alipaymobile/payinterface.php";
            qihooPayUrl = "http://payment.gamesite.example/proxy/360/payinterface.php";
            appotaPayUrl = "http://payment.gamesite.example/proxy/appota/payinterface.php";
            amazonPayUrl = "http://payment.gamesite.example/proxy/amazon/payinterface.php";
            // Assigning empty strings, rather than skipping these fields, clears any value left by
            // a previous init in another location.
            lenovoPayUrl = "";
            baiduPayUrl = "";
            payBaseUrl = "http://payment.gamesite.example/";
            facebookLoginUrl = "http://login.portal-tw.example/?act=user.facebooklogin&lang=" + location;
            mobileLoginUrl = "http://www.portal-tw.example/?act=mobile.login&lang=" + location + "&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            webPageUrl = "http://sdk.api.portal-tw.example/?act=webpassport.main&lang=" + location + "&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            mobileGoUrl = "http://www.portal-tw.example/?act=mobile.go";
            // Embeds the product id and a fixed version string as query parameters, so it only
            // reflects the product passed to this init call.
            convertUrl = "http://api.center.portal-tw.example/?act=Convert.main&productId=" + product + "&version=V1.20.46&activeVers=1.0";
            convertInstallUrl = "http://api.center.portal-tw.example/?act=Convert.install";
            acId = "1002";
            platformDomain = "platform-tw.example";
            closePayPageText = "您確定要關閉儲值頁面嗎？";
            okayText = "確定";
            cancelText = "取消";
            closePageText = "您確定要關閉嗎？";
            notCompatibleText = "此手機不兼容試玩功能，請您嘗試註冊登錄";
        } else if (location.equals("my")) {
            loginUrl = "http://login.gamesite-my.example/?act=user.phonelogin&lang=zh";
            registerUrl = "http://login.gamesite-my.example/?act=user.phoneregist&lang=zh";
            mobileMainUrl = "http://www.gamesite-my.example/?act=mobilenew.main&lang=zh";
            conversionUrl = "http://login.gamesite-my.example/?act=user.phoneconversion&lang=zh&v=2.0";
            changePasswordUrl = "http://login.gamesite-my.example/?act=user.phonechangepwd&lang=zh&v=2.0";
            madUrl = "http://tw.mad.gamesite.example/";
            mcenterUrl = "http://tw.mcenter.gamesite.example/";
            googlePayUrl = "http://payment.gamesite.example/proxy/google_hk/payinterfacev1195.php";
            googleChannel = "google_hk";
            googlePayV3Url = "http://payment.gamesite.example/proxy/google_hk/payinterfacev3.php";
            tstorePayUrl = "http://payment.gamesite.example/proxy/tstore/payinterface.php";
            taiwanMobilePayUrl = "http://payment.gamesite.example/proxy/taiwanmobile/payinterfacev11816.php";
            ktPayUrl = "http://payment.gamesite.example/proxy/kt/payinterface.php";
            alipayUrl = "http://payment.gamesite.example/proxy/alipaymobile/payinterface.php";
            qihooPayUrl = "http://payment.gamesite.example/proxy/360/payinterface.php";
            appotaPayUrl = "http://payment.gamesite.example/proxy/appota/payinterface.php";
            amazonPayUrl = "http://payment.gamesite.example/proxy/amazon/payinterface.php";
            lenovoPayUrl = "http://payment.gamesite.example/proxy/lenovo/payinterface.php";
            baiduPayUrl = "";
            payBaseUrl = "http://payment.gamesite.example/";
            facebookLoginUrl = "http://login.gamesite-my.example/?act=user.facebooklogin&lang=zh";
            mobileLoginUrl = "http://www.gamesite-my.example/?act=mobile.login&lang=my&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            webPageUrl = "http://sdk.api.gamesite-my.example/?act=webpage.main&lang=my&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            mobileGoUrl = "http://www.gamesite-my.example/?act=mobile.go";
            acId = "1004";
            platformDomain = "gamesite-my.example";
            closePayPageText = "您确定要关闭充值页面吗？";
            okayText = "确定";
            cancelText = "取消";
            closePageText = "您确定要关闭吗？";
            notCompatibleText = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (location.equals("jp")) {
            loginUrl = "http://login.gamesite-jp.example/?act=user.phonelogin&lang=jp";
            registerUrl = "http://login.gamesite-jp.example/?act=user.phoneregist&lang=jp";
            mobileMainUrl = "http://www.gamesite-jp.example/?act=mobilenew.main&lang=jp";
            conversionUrl = "http://login.gamesite-jp.example/?act=user.phoneconversion&lang=jp&v=2.0";
            changePasswordUrl = "http://login.gamesite-jp.example/?act=user.phonechangepwd&lang=jp&v=2.0";
            madUrl = "http://tw.mad.gamesite.example/";
            mcenterUrl = "http://tw.mcenter.gamesite.example/";
            googlePayUrl = "http://payment.gamesite.example/proxy/google_hk/payinterfacev1195.php";
            googleChannel = "google_hk";
            googlePayV3Url = "http://payment.gamesite.example/proxy/google_hk/payinterfacev3.php";
            tstorePayUrl = "http://payment.gamesite.example/proxy/tstore/payinterface.php";
            taiwanMobilePayUrl = "http://payment.gamesite.example/proxy/taiwanmobile/payinterfacev11816.php";
            ktPayUrl = "http://payment.gamesite.example/proxy/kt/payinterface.php";
            alipayUrl = "http://payment.gamesite.example/proxy/alipaymobile/payinterface.php";
            qihooPayUrl = "http://payment.gamesite.example/proxy/360/payinterface.php";
            appotaPayUrl = "http://payment.gamesite.example/proxy/appota/payinterface.php";
            amazonPayUrl = "http://payment.gamesite.example/proxy/amazon/payinterface.php";
            lenovoPayUrl = "http://payment.gamesite.example/proxy/lenovo/payinterface.php";
            baiduPayUrl = "";
            payBaseUrl = "http://payment.gamesite.example/";
            facebookLoginUrl = "http://login.gamesite-jp.example/?act=user.facebooklogin&lang=jp";
            mobileLoginUrl = "http://www.gamesite-jp.example/?act=mobile.login&lang=jp&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            webPageUrl = "http://sdk.api.gamesite-jp.example/?act=webpage.main&lang=jp&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            mobileGoUrl = "http://www.gamesite-jp.example/?act=mobile.go";
            acId = "1003";
            platformDomain = "gamesite-jp.example";
            closePayPageText = "チャージ画面を閉じますか？";
            okayText = "確定";
            cancelText = "キャンセル";
            closePageText = "ログアウトしますか？";
        } else if (location.equals("zh")) {
            loginUrl = "http://login.platform-tw.example/?act=user.phonelogin&lang=zh";
            registerUrl = "http://login.platform-tw.example/?act=user.phoneregist&lang=zh";
            mobileMainUrl = "http://www.gamesite.example/?act=mobilenew.main&lang=zh";
            conversionUrl = "http://login.platform-tw.example/?act=user.phoneconversion&lang=zh&v=2.0";
            changePasswordUrl = "http://login.platform-tw.example/?act=user.phonechangepwd&lang=zh&v=2.0";
            madUrl = "http://zh.mad.gamesite.example/";
            mcenterUrl = "http://zh.mcenter.gamesite.example/";
            googlePayUrl = "http://payment.gamesite.example/proxy/google/payinterfacev1195.php";
            googleChannel = "google";
            googlePayV3Url = "http://payment.gamesite.example/proxy/google/payinterfacev3.php";
            tstorePayUrl = "http://payment.gamesite.example/proxy/tstore/payinterface.php";
            taiwanMobilePayUrl = "http://payment.gamesite.example/proxy/taiwanmobile/payinterfacev11816.php";
            ktPayUrl = "http://payment.gamesite.example/proxy/kt/payinterface.php";
            alipayUrl = "http://payment.gamesite.example/proxy/alipaymobile/payinterface.php";
            qihooPayUrl = "http://payment.gamesite.example/proxy/360/payinterface.php";
            appotaPayUrl = "http://payment.gamesite.example/proxy/appota/payinterface.php";
            amazonPayUrl = "http://payment.gamesite.example/proxy/amazon/payinterface.php";
            lenovoPayUrl = "http://payment.gamesite.example/proxy/lenovo/payinterface.php";
            baiduPayUrl = "";
            payBaseUrl = "http://payment.gamesite.example/";
            facebookLoginUrl = "http://login.platform-tw.example/?act=user.facebooklogin&lang=zh";
            mobileLoginUrl = "http://www.platform-tw.example/?act=mobile.login&lang=" + location + "&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            webPageUrl = "http://sdk.api.platform-tw.example/?act=webpage.main&lang=" + location + "&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            mobileGoUrl = "http://www.platform-tw.example/?act=mobile.go";
            acId = "1001";
            platformDomain = "gamesite.example";
            closePayPageText = "您确定要关闭充值页面吗？";
            okayText = "确定";
            cancelText = "取消";
            closePageText = "您确定要关闭吗？";
            notCompatibleText = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (location.equals("cn")) {
            loginUrl = "http://sdk.api.platform.example/?act=user.phonelogin&lang=cn";
            registerUrl = "http://sdk.api.platform.example/?act=user.phoneregist&lang=cn";
            mobileMainUrl = "http://sdk.api.platform.example/?act=mobile.main&lang=cn";
            conversionUrl = "http://sdk.api.platform.example/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "http://sdk.api.platform.example/?act=user.phonechangepwd&lang=cn&v=2.0";
            madUrl = "http://cn.mad.platform.example/";
            mcenterUrl = "http://cn.mcenter.platform.example/";
            googlePayUrl = "http://pay.platform.example/proxy/google/payinterfacev1195.php";
            googleChannel = "google";
            googlePayV3Url = "http://pay.platform.example/proxy/google/payinterfacev3.php";
            // tstorePayUrl, taiwanMobilePayUrl and ktPayUrl are emptied for cn.
            tstorePayUrl = "";
            taiwanMobilePayUrl = "";
            ktPayUrl = "";
            alipayUrl = "http://pay.platform.example/proxy/alipaymobile/payinterface.php";
            qihooPayUrl = "http://pay.platform.example/proxy/360/payinterface.php";
            lenovoPayUrl = "http://pay.platform.example/proxy/lenovo/payinterface.php";
            baiduPayUrl = "http://pay.platform.example/proxy/baidu/payinterface.php";

            // These seven URLs share payBaseUrl's host, each with its own proxy subpath.
            huaweiPayUrl = "http://pay.platform.example/proxy/huawei/payinterface.php";
            appChinaPayUrl = "http://pay.platform.example/proxy/appchina/payinterface.php";
            lexunPayUrl = "http://pay.platform.example/proxy/lexun/payinterface.php";
            nearmePayUrl = "http://pay.platform.example/proxy/nearme/payinterface.php";
            sumsungPayUrl = "http://pay.platform.example/proxy/sumsung/payinterface.php";
            kkkwanPayUrl = "http://pay.platform.example/proxy/kkkwan/payinterface.php";
            ucPayUrl = "http://pay.platform.example/proxy/uc/payinterface.php";
            payBaseUrl = "http://pay.platform.example/";
            facebookLoginUrl = "http://sdk.api.platform.example/?act=user.facebooklogin&lang=cn";
            mobileLoginUrl = "http://sdk.api.platform.example/?act=mobile.login&lang=cn&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            webPageUrl = "http://sdk.api.platform.example/?act=webpassport.main&lang=cn&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            mobileGoUrl = "http://sdk.api.platform.example/?act=mobile.go";
            macCheckUrl = "http://item3.platform.example/mpca/mac2u1u2.php";
            lpUrl = "http://m.lp.platform.example/";

            // cn uses acId 0, as do th, th2, id, vn and vn2.
            acId = "0";
            platformDomain = "platform.example";
            closePayPageText = "您确定要关闭充值页面吗？";
            okayText = "确定";
            cancelText = "取消";
            closePageText = "您确定要关闭吗？";
            notCompatibleText = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (location.equals("th")) {
            loginUrl = "http://sdk.api.partner-th.example/?act=user.phonelogin&lang=th";
            registerUrl = "http://sdk.api.partner-th.example/?act=user.phoneregist&lang=th";
            mobileMainUrl = "http://sdk.api.partner-th.example/?act=mobile.main&lang=th";
            conversionUrl = "http://sdk.api.partner-th.example/?act=user.phoneconversion&lang=th&v=2.0";
            changePasswordUrl = "http://sdk.api.partner-th.example/?act=user.phonechangepwd&lang=th&v=2.0";
            madUrl = "http://th.mad.partner-th.example/";
            mcenterUrl = "http://th.mcenter.partner-th.example/";
            googlePayUrl = "http://www.partner-th.example/pay/proxy/google_hk_p/payinterfacev1195.php";
            googleChannel = "google_hk_p";
            googlePayV3Url = "http://www.partner-th.example/pay/proxy/google_hk_p/payinterfacev3.php";
            tstorePayUrl = "";
            taiwanMobilePayUrl = "";
            ktPayUrl = "";
            alipayUrl = "";
            qihooPayUrl = "";
            appotaPayUrl = "";
            amazonPayUrl = "";
            lenovoPayUrl = "";
            baiduPayUrl = "";
            payBaseUrl = "http://www.partner-th.example/pay/";
            facebookLoginUrl = "http://sdk.api.partner-th.example/?act=user.facebooklogin&lang=th";
            mobileLoginUrl = "http://sdk.api.partner-th.example/?act=mobile.login&lang=th&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            webPageUrl = "http://sdk.api.partner-th.example/?act=webpage.main&lang=th&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            mobileGoUrl = "http://sdk.api.partner-th.example/?act=mobile.go";

            acId = "0";
            platformDomain = "partner-th.example";
            closePayPageText = "ท่านยืนยันต้องการปิดหน้าเติมเงินหรือไม่？";
            okayText = "ตกลง";
            cancelText = "ยกเลิก";
            closePageText = "ท่านยืนยันต้องการออกใช่ไหม？";
        } else if (location.equals("th2")) {
            loginUrl = "http://sdk.api.partner-th.example/?act=user.phonelogin&lang=th2";
            registerUrl = "http://sdk.api.partner-th.example/?act=user.phoneregist&lang=th2";
            mobileMainUrl = "http://sdk.api.partner-th.example/?act=mobile.main&lang=th2";
            conversionUrl = "http://sdk.api.partner-th.example/?act=user.phoneconversion&lang=th2&v=2.0";
            changePasswordUrl = "http://sdk.api.partner-th.example/?act=user.phonechangepwd&lang=th2&v=2.0";
            madUrl = "http://th.mad.partner-th.example/";
            mcenterUrl = "http://th.mcenter.partner-th.example/";
            googlePayUrl = "http://www.partner-th.example/pay/proxy/google_hk_p/payinterfacev1195.php";
            googleChannel = "google_hk_p";
            googlePayV3Url = "http://www.partner-th.example/pay/proxy/google_hk_p/payinterfacev3.php";
            tstorePayUrl = "";
            taiwanMobilePayUrl = "";
            ktPayUrl = "";
            alipayUrl = "";
            qihooPayUrl = "";
            appotaPayUrl = "";
            amazonPayUrl = "";
            lenovoPayUrl = "";
            baiduPayUrl = "";
            payBaseUrl = "http://www.partner-th.example/pay/";
            facebookLoginUrl = "http://sdk.api.partner-th.example/?act=user.facebooklogin&lang=th2";
            mobileLoginUrl = "http://sdk.api.partner-th.example/?act=mobile.login&lang=th2&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            webPageUrl = "http://sdk.api.partner-th.example/?act=webpage.main&lang=th2&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            mobileGoUrl = "http://sdk.api.partner-th.example/?act=mobile.go";

            acId = "0";
            platformDomain = "partner-th.example";
            closePayPageText = "Close the payment page?";
            okayText = "Okay";
            cancelText = "Cancel";
            closePageText = "Close the page?";
            notCompatibleText = "This device is not compatible with this function, please try to register or login.";
        } else if (location.equals("id")) {
            loginUrl = "http://sdk.api.partner-id.example/?act=user.phonelogin&lang=id";
            registerUrl = "http://sdk.api.partner-id.example/?act=user.phoneregist&lang=id";
            mobileMainUrl = "http://sdk.api.partner-id.example/?act=mobile.main&lang=id";
            conversionUrl = "http://sdk.api.partner-id.example/?act=user.phoneconversion&lang=id&v=2.0";
            changePasswordUrl = "http://sdk.api.partner-id.example/?act=user.phonechangepwd&lang=id&v=2.0";
            madUrl = "http://id.mad.partner-id.example/";
            mcenterUrl = "http://id.mcenter.partner-id.example/";
            googlePayUrl = "http://www.partner-id.example/pay/proxy/google_hk_p/payinterfacev1195.php";
            googleChannel = "google_hk_p";
            googlePayV3Url = "http://www.partner-id.example/pay/proxy/google_hk_p/payinterfacev3.php";
            tstorePayUrl = "";
            taiwanMobilePayUrl = "";
            ktPayUrl = "";
            alipayUrl = "";
            qihooPayUrl = "";
            appotaPayUrl = "";
            amazonPayUrl = "";
            lenovoPayUrl = "";
            baiduPayUrl = "";
            payBaseUrl = "http://www.partner-id.example/pay/";
            facebookLoginUrl = "http://sdk.api.partner-id.example/?act=user.facebooklogin&lang=id";
            mobileLoginUrl = "http://sdk.api.partner-id.example/?act=mobile.login&lang=id&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            webPageUrl = "http://sdk.api.partner-id.example/?act=webpage.main&lang=id&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            mobileGoUrl = "http://sdk.api.partner-id.example/?act=mobile.go";

            acId = "0";
            platformDomain = "partner-id.example";
            closePayPageText = "Apakah Anda yakin ingin menutup halaman isi ulang?";
            okayText = "Yakin";
            cancelText = "Batal";
            closePageText = "Anda yakin ingin keluar?";
        } else if (location.equals("vn")) {
            loginUrl = "http://sdk.api.partner-vn.example/?act=user.phonelogin&lang=vn";
            registerUrl = "http://sdk.api.partner-vn.example/?act=user.phoneregist&lang=vn";
            mobileMainUrl = "http://sdk.api.partner-vn.example/?act=mobile.main&lang=vn";
            conversionUrl = "http://sdk.api.partner-vn.example/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.partner-vn.example/?act=user.phonechangepwd&lang=vn&v=2.0";
            madUrl = "http://vn.mad.partner-vn.example/";
            mcenterUrl = "http://vn.mcenter.partner-vn.example/";
            googlePayUrl = "http://www.partner-vn.example/pay/proxy/google_hk_p/payinterfacev1195.php";
            googleChannel = "google_hk_p";
            googlePayV3Url = "http://www.partner-vn.example/pay/proxy/google_hk_p/payinterfacev3.php";
            tstorePayUrl = "";
            taiwanMobilePayUrl = "";
            ktPayUrl = "";
            alipayUrl = "";
            qihooPayUrl = "";
            appotaPayUrl = "http://www.partner-vn.example/pay/proxy/appota/payinterface1.php";
            // The config URL carries the product id as pid, so it must be rebuilt if the product
            // changes, which happens on the next init.
            appotaConfigUrl = "http://www.partner-vn.example/pay/proxy/appota/payconfig.php?pid=" + product;
            amazonPayUrl = "";
            lenovoPayUrl = "";
            baiduPayUrl = "";
            payBaseUrl = "http://www.partner-vn.example/pay/";
            facebookLoginUrl = "http://sdk.api.partner-vn.example/?act=user.facebooklogin&lang=vn";
            mobileLoginUrl = "http://sdk.api.partner-vn.example/?act=mobile.login&lang=vn&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            webPageUrl = "http://sdk.api.partner-vn.example/?act=webpage.main&lang=vn&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            mobileGoUrl = "http://sdk.api.partner-vn.example/?act=mobile.go";

            acId = "0";
            platformDomain = "partner-vn.example";
            closePayPageText = "Bạn muốn thoát trang nạp tiền ?";
            okayText = "Ok";
            cancelText = "Hủy";
            closePageText = "Bạn xác nhận muốn thoát ?";
            notCompatibleText = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (location.equals("vn2")) {
            loginUrl = "http://sdk.api.partner-vn2.example/?act=user.phonelogin&lang=vn";
            registerUrl = "http://sdk.api.partner-vn2.example/?act=user.phoneregist&lang=vn";
            mobileMainUrl = "http://sdk.api.partner-vn2.example/?act=mobile.main&lang=vn";
            conversionUrl = "http://sdk.api.partner-vn2.example/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.partner-vn2.example/?act=user.phonechangepwd&lang=vn&v=2.0";
            madUrl = "http://vn.mad.partner-vn.example/";
            mcenterUrl = "http://vn.mcenter.partner-vn.example/";
            googlePayUrl = "http://www.partner-vn2.example/pay/proxy/google_hk_p/payinterfacev1195.php";
            googleChannel = "google_hk_p";
            googlePayV3Url = "http://www.partner-vn2.example/pay/proxy/google_hk_p/payinterfacev3.php";
            tstorePayUrl = "";
            taiwanMobilePayUrl = "";
            ktPayUrl = "";
            alipayUrl = "";
            qihooPayUrl = "";
            appotaPayUrl = "http://www.partner-vn2.example/pay/proxy/appota/payinterface1.php";
            appotaConfigUrl = "http://www.partner-vn2.example/pay/proxy/appota/payconfig.php?pid=" + product;
            amazonPayUrl = "";
            lenovoPayUrl = "";
            baiduPayUrl = "";
            payBaseUrl = "http://www.partner-vn2.example/pay/";
            facebookLoginUrl = "http://sdk.api.partner-vn2.example/?act=user.facebooklogin&lang=vn";
            mobileLoginUrl = "http://sdk.api.partner-vn2.example/?act=mobile.login&lang=vn&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            webPageUrl = "http://sdk.api.partner-vn2.example/?act=webpage.main&lang=vn&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product;
            mobileGoUrl = "http://sdk.api.partner-vn2.example/?act=mobile.go";

            acId = "0";
            platformDomain = "partner-vn2.example";
            closePayPageText = "Bạn muốn thoát trang nạp tiền ?";
            okayText = "Ok";
            cancelText = "Hủy";
            closePageText = "Bạn xác nhận muốn thoát ?";
            notCompatibleText = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (location.equals("kr")) {
            loginUrl = "http://login.gamesite.example/?act=user.phonelogin&lang=" + location;
            registerUrl = "http://login.gamesite.example/?act=user.phoneregist&lang=" + location;
            mobileMainUrl = "http://www.gamesite.example/?act=mobilenew.main&lang=" + location;
            conversionUrl = ("http://login.gamesite.example/?act=user.phoneconversion&v=2.0&lang=" + location);
            changePasswordUrl = ("http://login.gamesite.example/?act=user.phonechangepwd&v=2.0&lang=" + location);
            madUrl = ("http://tw.mad.gamesite.example/");
            mcenterUrl = ("http://tw.mcenter.gamesite.example/");
            googlePayUrl = ("http://payment.gamesite.example/proxy/googleplay/payinterfacev1195.php");
            googleChannel = ("googleplay");
            googlePayV3Url = ("http://payment.gamesite.example/proxy/googleplay/payinterfacev3.php");
            tstorePayUrl = ("http://payment.gamesite.example/proxy/tstore/payinterface.php");
            taiwanMobilePayUrl = ("http://payment.gamesite.example/proxy/taiwanmobile/payinterfacev11816.php");
            ktPayUrl = ("http://payment.gamesite.example/proxy/kt/payinterface.php");
            alipayUrl = ("http://payment.gamesite.example/proxy/alipaymobile/payinterface.php");
            qihooPayUrl = ("");
            appotaPayUrl = "http://payment.gamesite.example/proxy/appota/payinterface.php";
            amazonPayUrl = "http://payment.gamesite.example/proxy/amazon/payinterface.php";
            lenovoPayUrl = "http://payment.gamesite.example/proxy/lenovo/payinterface.php";
            baiduPayUrl = "";
            payBaseUrl = ("http://payment.gamesite.example/");
            facebookLoginUrl = ("http://login.gamesite.example/?act=user.facebooklogin&lang=" + location);
            mobileLoginUrl = ("http://www.gamesite.example/?act=mobile.login&lang=" + location + "&u=" + union + "&u2=" + unionSub + "&pid=" + product);
            webPageUrl = ("http://sdk.api.gamesite.example/?act=webpage.main&lang=" + location + "&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product);
            mobileGoUrl = ("http://www.gamesite.example/?act=mobile.go");
            acId = ("1001");
            platformDomain = ("gamesite.example");
            closePayPageText = "충전 페이지를 종료하시겠습니까？";
            okayText = "확인";
            cancelText = "취소";
            closePageText = "종료하시겠습니까？";
            notCompatibleText = "이 전화는 데모 기능과 호환되지 않습니다, \u200b\u200b로그인을 등록 해보세요";
        } else if (location.equals("kr2")) {
            loginUrl = "http://sdk.api.partner-kr.example/?act=user.phonelogin&lang=" + location;
            registerUrl = "http://sdk.api.partner-kr.example/?act=user.phoneregist&lang=" + location;
            mobileMainUrl = "http://sdk.api.partner-kr.example/?act=mobile.main&lang=" + location;
            conversionUrl = ("http://sdk.api.partner-kr.example/?act=user.phoneconversion&lang=" + location + "&v=2.0");
            changePasswordUrl = ("http://sdk.api.partner-kr.example/?act=user.phonechangepwd&lang=" + location + "&v=2.0");
            madUrl = ("http://tw.mad.gamesite.example/");
            mcenterUrl = ("http://tw.mcenter.gamesite.example/");
            googlePayUrl = ("http://www.partner-kr.example/pay/proxy/googleplay/payinterfacev1195.php");
            googleChannel = ("googleplay");
            googlePayV3Url = "http://www.partner-kr.example/pay/proxy/googleplay/payinterfacev3.php";
            tstorePayUrl = "http://www.partner-kr.example/pay/proxy/tstore/payinterface.php";
            taiwanMobilePayUrl = "";
            ktPayUrl = "http://www.partner-kr.example/pay/proxy/kt/payinterface.php";
            payBaseUrl = ("http://www.partner-kr.example/pay/");
            facebookLoginUrl = ("http://sdk.api.partner-kr.example/?act=user.facebooklogin&lang=" + location);
            mobileLoginUrl = ("http://sdk.api.partner-kr.example/?act=mobile.login&lang=" + location + "&u=" + union + "&u2=" + unionSub + "&pid=" + product);
            webPageUrl = ("http://sdk.api.partner-kr.example/?act=webpage.main&lang=" + location + "&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product);
            mobileGoUrl = ("http://sdk.api.partner-kr.example/?act=mobile.go");
            acId = ("1033");
            platformDomain = ("partner-kr.example");
            closePayPageText = "충전 페이지를 종료하시겠습니까？";
            okayText = "확인";
            cancelText = "취소";
            closePageText = "종료하시겠습니까？";
            notCompatibleText = "이 전화는 데모 기능과 호환되지 않습니다, \u200b\u200b로그인을 등록 해보세요";
        } else if (location.equals("ru")) {
            loginUrl = "http://login.gamesite.example/?act=user.phonelogin&lang=" + location;
            registerUrl = "http://login.gamesite.example/?act=user.phoneregist&lang=" + location;
            mobileMainUrl = "http://www.gamesite.example/?act=mobilenew.main&lang=" + location;
            conversionUrl = ("http://login.gamesite.example/?act=user.phoneconversion&v=2.0&lang=" + location);
            changePasswordUrl = ("http://login.gamesite.example/?act=user.phonechangepwd&v=2.0&lang=" + location);
            madUrl = ("http://tw.mad.gamesite.example/");
            mcenterUrl = ("http://tw.mcenter.gamesite.example/");
            googlePayUrl = ("http://payment.gamesite.example/proxy/google_hk4/payinterfacev1195.php");
            googleChannel = ("google_hk4");
            googlePayV3Url = ("http://payment.gamesite.example/proxy/google_hk4/payinterfacev3.php");
            tstorePayUrl = ("http://payment.gamesite.example/proxy/tstore/payinterface.php");
            taiwanMobilePayUrl = ("http://payment.gamesite.example/proxy/taiwanmobile/payinterfacev11816.php");
            ktPayUrl = ("http://payment.gamesite.example/proxy/kt/payinterface.php");
            alipayUrl = ("http://payment.gamesite.example/proxy/alipaymobile/payinterface.php");
            qihooPayUrl = ("http://payment.gamesite.example/proxy/360/payinterface.php");
            appotaPayUrl = "http://payment.gamesite.example/proxy/appota/payinterface.php";
            amazonPayUrl = "http://payment.gamesite.example/proxy/amazon/payinterface.php";
            lenovoPayUrl = "http://payment.gamesite.example/proxy/lenovo/payinterface.php";
            baiduPayUrl = "";
            payBaseUrl = ("http://payment.gamesite.example/");
            facebookLoginUrl = ("http://login.gamesite.example/?act=user.facebooklogin&lang=" + location);
            mobileLoginUrl = ("http://www.gamesite.example/?act=mobile.login&lang=" + location + "&u=" + union + "&u2=" + unionSub + "&pid=" + product);
            webPageUrl = ("http://sdk.api.gamesite.example/?act=webpassport.main&lang=" + location + "&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product);
            mobileGoUrl = ("http://www.gamesite.example/?act=mobile.go");
            acId = ("1001");
            platformDomain = ("gamesite.example");
            samsungPayUrl = "http://payment.gamesite.example/proxy/samsung/payinterface.php";
            closePayPageText = "Уверены, что хотите закрыть страницу пополнения?";
            okayText = "Подтвердить";
            cancelText = "Отмена";
            closePageText = "Уверены, что хотите выйти?";
        } else if (location.equals("de")) {
            loginUrl = "http://login.eu.gamesite.example/?act=user.phonelogin&lang=" + location;
            registerUrl = "http://login.eu.gamesite.example/?act=user.phoneregist&lang=" + location;
            mobileMainUrl = "http://eu.gamesite.example/?act=mobilenew.main&lang=" + location;
            conversionUrl = ("http://login.eu.gamesite.example/?act=user.phoneconversion&v=2.0&lang=" + location);
            changePasswordUrl = ("http://login.eu.gamesite.example/?act=user.phonechangepwd&v=2.0&lang=" + location);
            madUrl = ("http://tw.mad.gamesite.example/");
            mcenterUrl = ("http://tw.mcenter.gamesite.example/");
            googlePayUrl = ("http://payment.gamesite.example/proxy/googleplay/payinterfacev1195.php");
            googleChannel = ("googleplay");
            googlePayV3Url = ("http://payment.gamesite.example/proxy/googleplay/payinterfacev3.php");
            tstorePayUrl = ("http://payment.gamesite.example/proxy/tstore/payinterface.php");
            taiwanMobilePayUrl = ("http://payment.gamesite.example/proxy/taiwanmobile/payinterfacev11816.php");
            ktPayUrl = ("http://payment.gamesite.example/proxy/kt/payinterface.php");
            alipayUrl = ("http://payment.gamesite.example/proxy/alipaymobile/payinterface.php");
            qihooPayUrl = ("");
            appotaPayUrl = "http://payment.gamesite.example/proxy/appota/payinterface.php";
            amazonPayUrl = "http://payment.gamesite.example/proxy/amazon/payinterface.php";
            lenovoPayUrl = ("");
            baiduPayUrl = "";
            payBaseUrl = ("http://payment.gamesite.example/");
            facebookLoginUrl = ("http://login.eu.gamesite.example/?act=user.facebooklogin&lang=" + location);
            mobileLoginUrl = ("http://eu.gamesite.example/?act=mobile.login&lang=" + location + "&u=" + union + "&u2=" + unionSub + "&pid=" + product);
            webPageUrl = ("http://sdk.api.eu.gamesite.example/?act=webpassport.main&lang=" + location + "&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product);
            mobileGoUrl = ("http://eu.gamesite.example/?act=mobile.go");
            acId = ("1001");
            platformDomain = ("gamesite.example");
            closePayPageText = "Seid Ihr sicher, die Aufladeseite zu schließen?";
            okayText = "Ja";
            cancelText = "Abbrechen";
            closePageText = "Wirklich abschließen?";
            notCompatibleText = "Euer Handy unterstützt die Testen-Funktion nicht, versucht bitte zu Registieren";
        } else {
            loginUrl = "http://login.gamesite.example/?act=user.phonelogin&lang=" + location;
            registerUrl = "http://login.gamesite.example/?act=user.phoneregist&lang=" + location;
            mobileMainUrl = "http://www.gamesite.example/?act=mobilenew.main&lang=" + location;
            conversionUrl = ("http://login.gamesite.example/?act=user.phoneconversion&v=2.0&lang=" + location);
            changePasswordUrl = ("http://login.gamesite.example/?act=user.phonechangepwd&v=2.0&lang=" + location);
            madUrl = ("http://tw.mad.gamesite.example/");
            mcenterUrl = ("http://tw.mcenter.gamesite.example/");
            googlePayUrl = ("http://payment.gamesite.example/proxy/googleplay/payinterfacev1195.php");
            googleChannel = ("googleplay");
            googlePayV3Url = ("http://payment.gamesite.example/proxy/googleplay/payinterfacev3.php");
            tstorePayUrl = ("http://payment.gamesite.example/proxy/tstore/payinterface.php");
            taiwanMobilePayUrl = ("http://payment.gamesite.example/proxy/taiwanmobile/payinterfacev11816.php");
            ktPayUrl = ("http://payment.gamesite.example/proxy/kt/payinterface.php");
            alipayUrl = ("http://payment.gamesite.example/proxy/alipaymobile/payinterface.php");
            qihooPayUrl = ("");
            appotaPayUrl = "http://payment.gamesite.example/proxy/appota/payinterface.php";
            amazonPayUrl = "http://payment.gamesite.example/proxy/amazon/payinterface.php";
            lenovoPayUrl = ("");
            baiduPayUrl = "";
            payBaseUrl = ("http://payment.gamesite.example/");
            facebookLoginUrl = ("http://login.gamesite.example/?act=user.facebooklogin&lang=" + location);
            mobileLoginUrl = ("http://www.gamesite.example/?act=mobile.login&lang=" + location + "&u=" + union + "&u2=" + unionSub + "&pid=" + product);
            webPageUrl = ("http://sdk.api.gamesite.example/?act=webpage.main&lang=" + location + "&deviceType=android&u=" + union + "&u2=" + unionSub + "&pid=" + product);
            mobileGoUrl = ("http://www.gamesite.example/?act=mobile.go");
            acId = ("1001");
            platformDomain = ("gamesite.example");
            closePayPageText = "Close the payment page?";
            okayText = "Okay";
            cancelText = "Cancel";
            closePageText = "Close the page?";
            notCompatibleText = "This device is not compatible with this function, please try to register or login.";
        }

        // The identity fields are stored only after a branch is chosen. The branches already read
        // the union, unionSub and product arguments directly, not these fields.
        productId = product;
        unionId = union;
        unionSid = unionSub;
        gameCode = game;
        serviceLocation = location;

        // These messages go through CommonUtils.logInfo, so whether they appear depends on
        // CommonUtils' debug state.
        CommonUtils.logInfo("com.beldelin.platform.android.Beldelin", ":INIT_PRODUCT_ID:" + productId);
        CommonUtils.logInfo("com.beldelin.platform.android.Beldelin", ":INIT_UNION_ID:" + union);
        CommonUtils.logInfo("com.beldelin.platform.android.Beldelin", ":INIT_UNION_SID:" + unionSub);
        CommonUtils.logInfo("com.beldelin.platform.android.Beldelin", ":INIT_GAME_CODE:" + game);
        CommonUtils.logInfo("com.beldelin.platform.android.Beldelin", ":INIT_AC_ID:" + acId);
        CommonUtils.logInfo("com.beldelin.platform.android.Beldelin", ":INIT_PLATFORM_DOMAIN:" + platformDomain);
        CommonUtils.logInfo("com.beldelin.platform.android.Beldelin", ":INIT_SERVICE_LOCATION:" + serviceLocation);
    }

    /**
     * Loads the floating-button service class by name, so this class compiles and runs without
     * that module. When the class is missing, the failure is logged and nothing starts.
     */
    public static void startFloatButtonService(Context context) {
        if (context != null) {
            Class serviceClass = null;
            try {
                // ClassNotFoundException is the only exception caught, so other reflective
                // failures propagate to the caller.
                serviceClass = Class.forName("com.beldelin.platform.android.floatbutton.BackgroundService");
            } catch (ClassNotFoundException notFound) {
                CommonUtils.logInfo("com.beldelin.platform.android.Beldelin", "floatbutton not available");
            }
            // serviceClass stays null after a failed lookup, which skips starting the service.
            if ((serviceClass != null) && (context != null)) {
                Intent intent = new Intent(context, serviceClass);
                // Starts the service with an explicit intent to the class that was found.
                context.startService(intent);
                CommonUtils.logInfo("com.beldelin.platform.android.Beldelin", ":startService:" + intent);
            }
        }
    }

    static {
        // Runs once when the class loads, before any init. Giving every string field a non-null
        // value lets later equals checks and string concatenation work before configuration.
        productId = "";
        sdkChannel = "";
        acId = "";
        platformDomain = "";
        dialogListener = null;
        secondaryDialog = null;
        debugMode = false;
        requestCallback = null;
        payCallback = null;
        loginListener = null;
        registerCallback = null;
        sessionTag = "";
        // prefsCache and configStore are the only fields that hold new objects instead of empty or
        // null values.
        prefsCache = new ConfigPrefs();
        exitListener = null;
        closePayPageText = "Close the payment page?";
        okayText = "Okay";
        cancelText = "Cancel";
        closePageText = "Close the page?";
        notCompatibleText = "This device is not compatible with this function, please try to register or login.";

        paymentListener = null;
        configStore = new PendingState();
        cachedToken = "";
        cachedSession = "";
        accountName = "";

        bootstrapUrl = "";
        serviceLocation = "";
        loginUrl = "";
        registerUrl = "";
        conversionUrl = "";
        changePasswordUrl = "";
        unionId = "";
        unionSid = "";
        gameCode = "";
        fallbackUrl = "";
        macCheckUrl = "";
        madUrl = "";
        mcenterUrl = "";
        mobileMainUrl = "";
        payBaseUrl = "";
        facebookLoginUrl = "";
        mobileLoginUrl = "";
        webPageUrl = "";
        mobileGoUrl = "";
        convertUrl = "";
        convertInstallUrl = "";
        googlePayUrl = "";
        googleChannel = "";
        googlePayV3Url = "";
        samsungPayUrl = "";
        extraPayUrl = "";
        tstorePayUrl = "";
        taiwanMobilePayUrl = "";
        ktPayUrl = "";
        alipayUrl = "";
        qihooPayUrl = "";
        appotaPayUrl = "";
        appotaConfigUrl = "";
        amazonPayUrl = "";
        lenovoPayUrl = "";
        baiduPayUrl = "";

        huaweiPayUrl = "";
        appChinaPayUrl = "";
        lexunPayUrl = "";
        nearmePayUrl = "";
        sumsungPayUrl = "";
        kkkwanPayUrl = "";
        ucPayUrl = "";
        lpUrl = "";
        platId = "";
        // The default poll period in seconds, which init uses as the alarm interval.
        pollIntervalSeconds = 600;
        // Screen dimensions stay at 0 until init reads the display metrics.
        screenHeight = 0;
        screenWidth = 0;
    }
}
