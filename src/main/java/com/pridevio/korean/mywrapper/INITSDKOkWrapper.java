/*
 * Records the init outcome in static fields as soon as it arrives, then tells callback if one is
 * set. A reader that sets callback later must check isInitComplete first, because a result that
 * came earlier is never delivered again.
 */
package com.pridevio.korean.mywrapper;

import android.app.Application;

import com.joystar.andsdk.JoyStarSDK;
import com.joystar.andsdk.external.JoySdkListener;

/**
 * The Korean build's Application: starts the JoyStar SDK's init at launch and keeps its result, for
 * the game's DoInit and for the callback set once the game's activity exists.
 */
public class INITSDKOkWrapper extends Application {

	public static boolean isInitComplete = false;
	public static boolean isInitOk = false;
	public static String errMsg = "";
	/**
	 * Read only at the moment the result arrives.
	 */
	public static InitSDKCallback callback;

	@Override
	public void onCreate() {
		super.onCreate();
		JoyStarSDK.initSdk(this, new JoySdkListener.OnSdkInitListener() {
			@Override
			public void onSdkInit(boolean isOk, String msg) {
				isInitComplete = true;
				isInitOk = isOk;
				errMsg = msg;
				if (callback != null) {
					callback.InitComplete(isOk, msg);
				}
			}
		});
	}
}
