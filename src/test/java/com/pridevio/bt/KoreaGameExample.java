package com.pridevio.bt;

import com.pridevio.korean.mywrapper.INITSDKOkWrapper;

import org.robolectric.annotation.Config;

/**
 * The example as a Korean build runs it, with its own Application:
 * mvn -B -q test -Dtest=KoreaGameExample -Dplatform=platformSDK_Korea
 */
@Config(application = INITSDKOkWrapper.class)
public class KoreaGameExample extends GameExample {
}
