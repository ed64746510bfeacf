// Stand-in for the 9377 SDK (com.lib.jsmaster.sdk.JSMasterSDK): logout answers success, pay answers
// failed (unpaid), both posted to the main looper; sign-in, the floating view's account switch and
// the quit screen wait for the caller to answer on the kept callbacks; role data, online time and
// gift codes are kept. Lifecycle calls do nothing.
package com.lib.jsmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.callback.JSMasterQuitCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;

import java.util.ArrayList;
import java.util.List;

public class JSMasterSDK {
    private static final JSMasterSDK instance = new JSMasterSDK();

    /** What hadPlatformQuitUI answers. */
    public boolean platformQuitUI = true;
    public JSMasterCallBack<JSMasterGotUserInfo> switchAccountCallBack;
    public JSMasterCallBack<JSMasterGotUserInfo> loginCallBack;
    public JSMasterCallBack<Bundle> payCallBack;
    public JSMasterCallBack<String> logoutCallBack;
    public JSMasterQuitCallBack quitCallBack;
    public JSMasterCpPayInfo lastPay;
    /** The actions of every submitUserInfo call, oldest first, and the last role data. */
    public final List<JSMasterGameAction> actions = new ArrayList<>();
    public JSMasterPlatformSubUserInfo lastUserInfo;
    public int[] lastOnlineTime;
    public String lastGiftCode;

    public static JSMasterSDK getInstance() {
        return instance;
    }

    public void initGameActivity(Activity activity) {
    }

    public void setFloatViewSwitchAccountListener(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        switchAccountCallBack = callBack;
    }

    public void login(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        loginCallBack = callBack;
    }

    public void doPayBySDK(Context context, JSMasterCpPayInfo payInfo, JSMasterCallBack<Bundle> callBack) {
        lastPay = payInfo;
        payCallBack = callBack;
        post(() -> callBack.onFailed(new JSMasterErrorInfo(-1)));
    }

    public void logout(Context context, JSMasterCallBack<String> callBack) {
        logoutCallBack = callBack;
        post(() -> callBack.onSuccess("logout ok"));
    }

    public void submitUserInfo(Context context, JSMasterGameAction action, JSMasterPlatformSubUserInfo info) {
        actions.add(action);
        lastUserInfo = info;
    }

    public void submitUserOnlineTime(Context context, int userOnlineTime, int totalOnlineTime) {
        lastOnlineTime = new int[]{userOnlineTime, totalOnlineTime};
    }

    public void submitGiftCode(Context context, String giftCode) {
        lastGiftCode = giftCode;
    }

    public boolean hadPlatformQuitUI() {
        return platformQuitUI;
    }

    public void quit(Context context, JSMasterQuitCallBack callBack) {
        quitCallBack = callBack;
    }

    public void destroySDK(Context context) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void onCreate(Context context) {
    }

    public void onStart(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    public void onSaveInstanceState(Context context, Bundle outState) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
