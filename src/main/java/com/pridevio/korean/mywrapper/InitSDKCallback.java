/*
 * Listener that INITSDKOkWrapper calls with the init result, if it is set by then.
 */
package com.pridevio.korean.mywrapper;

/**
 * Told the JoyStar SDK's init result once it arrives.
 */
public interface InitSDKCallback {
	void InitComplete(boolean isOk, String errMsg);
}
