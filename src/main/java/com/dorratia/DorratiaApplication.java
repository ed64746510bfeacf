/*
 * Forwards Application.onCreate to the DorratiaOpenSDK singleton, which therefore runs before any
 * activity starts.
 */
package com.dorratia;

import android.app.Application;

import com.dorratia.cdk.DorratiaOpenSDK;

public class DorratiaApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		DorratiaOpenSDK.getInstance().onApplicationCreate(this);
	}
}
