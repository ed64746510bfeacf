// Stand-in for the UC game SDK's entry point (cn.uc.gamesdk.UCGameSdk): no UC service here.
// Registered receivers are kept in `receivers`; post(event, args) hands a result, later on the main
// looper, to every registered receiver's @Subscribe(event = N) methods, private ones too. Init and
// logout answer success, pay answers that the pay page was closed (unpaid); login and exit wait
// for the caller to post the person's answer.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UCGameSdk {
    private static final UCGameSdk sdk = new UCGameSdk();

    public final List<SDKEventReceiver> receivers = new ArrayList<>();
    /** What the last initSdk, submitRoleData and pay were given. */
    public SDKParams initParams;
    public SDKParams roleData;
    public SDKParams payParams;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        initParams = params;
        post(1);
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void login(Activity activity, SDKParams params) {
    }

    public void logout(Activity activity, SDKParams params) {
        post(13);
    }

    public void exit(Activity activity, SDKParams params) {
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        roleData = params;
    }

    public void pay(Activity activity, SDKParams params) {
        payParams = params;
        post(8, new OrderInfo(String.valueOf(params.get("cpOrderId")), String.valueOf(params.get("amount"))));
    }

    /** Hands event N with its arguments to every registered receiver, posted to the main looper. */
    public void post(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.event() == event) {
                        method.setAccessible(true);
                        try {
                            method.invoke(receiver, args);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
