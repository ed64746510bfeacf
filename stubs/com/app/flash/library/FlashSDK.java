// Stand-in for the Flash SDK (com.app.flash.library.FlashSDK): every result goes to the listener
// given to init, as an Intent whose "broadcast_result" extra holds a FlashBroadcastBean.
package com.app.flash.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.app.flash.library.model.FlashBroadcastBean;

import java.util.Arrays;
import java.util.List;

public class FlashSDK {
    public interface ResultListener {
        void onResult(Intent intent);
    }

    private static final FlashSDK instance = new FlashSDK();

    public ResultListener listener;
    public String appId;
    /** The arguments of the last pay call, after the activity. */
    public List<Object> pay;
    /** The last role event: the call's name and its arguments after the activity. */
    public List<Object> role;
    public int startGameCalls;

    public static FlashSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, String appId, ResultListener listener) {
        this.appId = appId;
        this.listener = listener;
        answer("operation_init", true, "");
    }

    // Sign-in happens on the vendor's screens: the caller answers through the listener.
    public void login(Activity activity) {
    }

    public void startGame(Activity activity) {
        startGameCalls++;
    }

    public void pay(Activity activity, String productName, String productId, String serverId, String serverName,
                    String roleName, String roleId, int price, String extraInfo, String callbackInfo) {
        pay = Arrays.<Object>asList(productName, productId, serverId, serverName, roleName, roleId, price,
                extraInfo, callbackInfo);
        answer("operation_payment", false, "");
    }

    public void loginOut(Activity activity) {
        answer("operation_login_out", true, "");
    }

    public void selectServer(Activity activity, int serverId, String serverName) {
        role = Arrays.<Object>asList("selectServer", serverId, serverName);
    }

    public void createRole(Activity activity, int serverId, String serverName, String roleId, String roleName) {
        role = Arrays.<Object>asList("createRole", serverId, serverName, roleId, roleName);
    }

    public void levelUpgrade(Activity activity, int serverId, String serverName, String roleId, String roleName,
                             int roleLevel, String power) {
        role = Arrays.<Object>asList("levelUpgrade", serverId, serverName, roleId, roleName, roleLevel, power);
    }

    public void onResume(Activity activity) {
    }

    public void dispose(Activity activity) {
    }

    private void answer(String type, boolean success, String data) {
        final ResultListener to = listener;
        final Intent intent = new Intent().putExtra("broadcast_result", new FlashBroadcastBean(type, success, data));
        new Handler(Looper.getMainLooper()).post(() -> to.onResult(intent));
    }
}
