// Stand-in for the 360 game SDK's entry point (com.qihoo.gamecenter.sdk.matrix.Matrix). Keeps the
// game's callback, and each intent and callback handed in by its "function_code", so that a caller
// can play the SDK's part; lifecycle calls do nothing.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

public class Matrix {
    public static CPCallBackMgr.MatrixCallBack matrixCallBack;
    public static final HashMap<Integer, Intent> intents = new HashMap<Integer, Intent>();
    public static final HashMap<Integer, IDispatcherCallback> callbacks = new HashMap<Integer, IDispatcherCallback>();
    public static HashMap<String, String> eventInfo;

    /** Init settles alone: code 2092 reaches the callback. */
    public static void setActivity(final Activity activity, final CPCallBackMgr.MatrixCallBack callBack, boolean debug) {
        matrixCallBack = callBack;
        post(new Runnable() {
            public void run() {
                callBack.execute(activity, 2092, "");
            }
        });
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        dispatch(intent, callback);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        dispatch(intent, callback);
    }

    /**
     * Logout (265) and the anti-addiction query (2052) settle alone; pay (1025) closes unpaid.
     * Login (257), switch account (258), quit (2050) and the real-name form (260) wait for the caller.
     */
    private static void dispatch(Intent intent, final IDispatcherCallback callback) {
        int code = intent.getIntExtra("function_code", 0);
        intents.put(code, intent);
        callbacks.put(code, callback);
        final String answer;
        if (code == 265) {
            answer = "{\"errno\":0}";
        } else if (code == 2052) {
            answer = "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":2}]}}";
        } else if (code == 1025) {
            answer = "{\"error_code\":-1}";
        } else {
            return;
        }
        post(new Runnable() {
            public void run() {
                callback.onFinished(answer);
            }
        });
    }

    public static void statEventInfo(Context context, HashMap<String, String> info) {
        eventInfo = info;
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
