// Stand-in for the iQIYI game SDK (com.iqiyi.sdk.platform.GamePlatform). It keeps the listeners it
// is handed and what the last pay and role calls were given. Init and logout answer success; sign
// in waits for the caller to answer through loginListener; pay answers unpaid.
package com.iqiyi.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.sdk.listener.GamePlatformInitListener;
import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.listener.PayListener;

public class GamePlatform {
    private static final GamePlatform instance = new GamePlatform();

    public String gameId;
    public GamePlatformInitListener initListener;
    public LoginListener loginListener;
    public PayListener payListener;

    public int payPrice;
    public String payRoleId;
    public String payServerId;
    public String payOrderId;
    public String payExtra;

    /** The last role call: {"enterGame" or "createRole", serverId, serverName, roleName}. */
    public String[] role;

    public static GamePlatform getInstance() {
        return instance;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void initPlatform(Activity activity, String gameId, final GamePlatformInitListener listener) {
        this.gameId = gameId;
        initListener = listener;
        post(() -> listener.onSuccess());
    }

    public void addLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void addPaymentListener(PayListener listener) {
        payListener = listener;
    }

    public void iqiyiUserLogin(Activity activity) {
    }

    public void iqiyiUserLogout(Activity activity) {
        final LoginListener listener = loginListener;
        if (listener != null) {
            post(() -> listener.logout());
        }
    }

    public void iqiyiPayment(Activity activity, int price, String roleId, String serverId, String orderId, String extra) {
        payPrice = price;
        payRoleId = roleId;
        payServerId = serverId;
        payOrderId = orderId;
        payExtra = extra;
        final PayListener listener = payListener;
        if (listener != null) {
            // 0: not paid (the adapter takes only 2 as paid).
            post(() -> listener.paymentResult(0));
        }
    }

    public void initSliderBar(Activity activity) {
    }

    public void enterGame(Activity activity, String serverId, String serverName, String roleName) {
        role = new String[]{"enterGame", serverId, serverName, roleName};
    }

    public void createRole(Activity activity, String serverId, String serverName, String roleName) {
        role = new String[]{"createRole", serverId, serverName, roleName};
    }
}
