// Stand-in for the JoyStar (Korea channel) SDK (com.joystar.andsdk.JoyStarSDK): keeps the listeners
// and what the game last sent in public fields, so that a caller can play the SDK's part.
package com.joystar.andsdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.joystar.andsdk.external.JoySdkListener;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class JoyStarSDK {
    public static JoySdkListener.OnSdkInitListener initListener;
    public static JoySdkListener.OnSdkUserLoginListener loginListener;
    public static JoySdkListener.OnPurchaseCompletedListener purchaseListener;
    /** productId, sid, price, currencyCode, payload of the last purchase. */
    public static List<String> lastPurchase;
    /** The last role call: its name ("createNewRole" or "enterGame") and its arguments. */
    public static List<Object> lastRole;
    public static String lastEventName;
    public static Map<String, String> lastEventParams;
    public static int accountCenterShown;
    public static int customerServiceShown;

    /** Init settles alone: answers success. */
    public static void initSdk(Application app, JoySdkListener.OnSdkInitListener listener) {
        initListener = listener;
        post(() -> listener.onSdkInit(true, ""));
    }

    /**
     * Sign-in waits for the person; the same listener hears logouts made on the SDK's screens.
     */
    public static void loginWithCompletion(JoySdkListener.OnSdkUserLoginListener listener) {
        loginListener = listener;
    }

    /** Answers not purchased. */
    public static void purchaseProductWithId(String productId, String sid, String price, String currencyCode,
                                             String payload, JoySdkListener.OnPurchaseCompletedListener listener) {
        purchaseListener = listener;
        lastPurchase = Arrays.asList(productId, sid, price, currencyCode, payload);
        post(() -> listener.onPurchaseCompleted(false, productId, sid));
    }

    public static void createNewRoleWithRoleIdAndServerId(String roleId, String roleName, String serverId,
                                                          String serverName) {
        lastRole = Arrays.<Object>asList("createNewRole", roleId, roleName, serverId, serverName);
    }

    public static void enterGameWithRoleId(String roleId, String roleName, String serverId, String serverName,
                                           int level, int vip) {
        lastRole = Arrays.<Object>asList("enterGame", roleId, roleName, serverId, serverName, level, vip);
    }

    public static void trackEvent(String name, Map<String, String> params) {
        lastEventName = name;
        lastEventParams = params;
    }

    /** Account center (switch account, logout): the person acts; a logout answers through loginListener. */
    public static void showAccountCenter() {
        accountCenterShown++;
    }

    public static void showCustomerServiceDialog() {
        customerServiceShown++;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
