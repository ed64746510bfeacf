// Stand-in for the 37Wan SDK's entry point (com.sqwan.msdk.SQwanCore). Keeps every listener handed
// in and what the last pay, role data and statistics calls were given, so that a caller can play
// the SDK's part (the screenshot listener must be called on a worker thread); lifecycle calls do nothing.
package com.sqwan.msdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sqwan.msdk.api.SQAppConfig;
import com.sqwan.msdk.api.SQResultListener;
import com.sqwan.msdk.api.tool.IScreenshotListener;

import java.util.HashMap;

public class SQwanCore {
    private static final SQwanCore instance = new SQwanCore();

    public Context context;
    public String appKey;
    public SQResultListener initListener, loginListener, changeAccountListener, payListener, exitListener;
    public SQResultListener switchAccountListener, backToGameLoginListener;
    public IScreenshotListener screenshotListener;
    /** The last pay's arguments, from the order id to the ratio. */
    public Object[] pay;
    /** The last role data, with the call that carried it: submitRoleInfo, creatRoleInfo or upgradeRoleInfo. */
    public HashMap<String, String> roleInfo;
    public String roleCall;
    public String statisticsKey, statisticsData, webDialogUrl;

    public static SQwanCore getInstance() {
        return instance;
    }

    /** Init settles alone and answers success. */
    public void init(Context context, String appKey, final SQResultListener listener) {
        this.context = context;
        this.appKey = appKey;
        initListener = listener;
        post(new Runnable() {
            public void run() {
                listener.onSuccess(new Bundle());
            }
        });
    }

    /** Sign-in waits for the caller. */
    public void login(Context context, SQResultListener listener) {
        loginListener = listener;
    }

    public void changeAccount(Context context, SQResultListener listener) {
        changeAccountListener = listener;
    }

    /** Pay closes unpaid. */
    public void pay(Context context, String orderId, String productName, String productDesc, String serverId,
                    String serverName, String extend, String roleId, String roleName, int roleLevel, int money,
                    int ratio, final SQResultListener listener) {
        pay = new Object[]{orderId, productName, productDesc, serverId, serverName, extend, roleId, roleName,
                roleLevel, money, ratio};
        payListener = listener;
        post(new Runnable() {
            public void run() {
                listener.onFailture(-1, "unpaid");
            }
        });
    }

    public void submitRoleInfo(HashMap<String, String> info) {
        roleInfo = info;
        roleCall = "submitRoleInfo";
    }

    public void creatRoleInfo(HashMap<String, String> info) {
        roleInfo = info;
        roleCall = "creatRoleInfo";
    }

    public void upgradeRoleInfo(HashMap<String, String> info) {
        roleInfo = info;
        roleCall = "upgradeRoleInfo";
    }

    public void submitStatisticsInfo(String key, String data) {
        statisticsKey = key;
        statisticsData = data;
    }

    /** gameid, partner and refer from the app's meta-data (sq_gameid, sq_partner, sq_refer). */
    public SQAppConfig getAppConfig() {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return new SQAppConfig(String.valueOf(meta.get("sq_gameid")), String.valueOf(meta.get("sq_partner")),
                    String.valueOf(meta.get("sq_refer")));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void setScreenshotListener(IScreenshotListener listener) {
        screenshotListener = listener;
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        switchAccountListener = listener;
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
        backToGameLoginListener = listener;
    }

    /** The exit dialog waits for the caller. */
    public void showExitDailog(Context context, SQResultListener listener) {
        exitListener = listener;
    }

    public void showSQWebDialog(String url) {
        webDialogUrl = url;
    }

    public void showSQPersonalDialog(Context context) {
    }

    public void performFeatureBBS() {
    }

    public void performFeatureVPlayer() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
