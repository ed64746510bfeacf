// Stand-in for the FF overseas SDK's entry point (com.ffsdk.wrap.FFSDKWrap): keeps the callback,
// the last order, role data and tracking event, and the last vendor screen opened; init answers
// success, login and the vendor's screens wait for the caller; pay reports no result.
package com.ffsdk.wrap;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class FFSDKWrap {
    public static FFSDKWrap_Lxhw_SDKCallBack callBack;
    public static FFSDKWrap_Lxhw_PayParams payParams;
    public static FFSDKWrap_Lxhw_UserExtraData extraData;
    public static String eventName;
    public static Map<String, String> eventValues;
    /** The context handed back for the activity's base. */
    public static Context base;
    /** The last vendor screen opened (the method's name). */
    public static String opened;
    public static int logins;

    public static Context attachBaseContext(Context context) {
        base = new ContextWrapper(context);
        return base;
    }

    public static void initSdk(Activity activity, FFSDKWrap_Lxhw_SDKCallBack cb) {
        callBack = cb;
        new Handler(Looper.getMainLooper()).post(() -> cb.onInitResult(true));
    }

    public static void login(Activity activity) {
        logins++;
    }

    public static void pay(Activity activity, FFSDKWrap_Lxhw_PayParams params) {
        payParams = params;
    }

    public static void submitExtendData(Activity activity, FFSDKWrap_Lxhw_UserExtraData data) {
        extraData = data;
    }

    public static void onTrackEventAF(Context context, String name, Map<String, String> values) {
        eventName = name;
        eventValues = values;
    }

    public static void showAccountCenter(Activity activity) { opened = "showAccountCenter"; }
    public static void showCustomerService(Activity activity) { opened = "showCustomerService"; }
    public static void showDeleteAccount(Activity activity) { opened = "showDeleteAccount"; }
    public static void openGooglePlayInappReview(Activity activity) { opened = "openGooglePlayInappReview"; }
    public static void fbShare(Activity activity) { opened = "fbShare"; }
    public static void dianzan(Activity activity) { opened = "dianzan"; }
    public static void showSurveyViewController(Activity activity) { opened = "showSurveyViewController"; }
    public static void openDiscord(Activity activity) { opened = "openDiscord"; }

    public static void onNewIntent(Intent intent) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
