/*
 * Mutable statics: once PlatformSDKNameSource is JarSetting, PlatformSDKName is the platform name
 * whatever the config file says.
 */
package com.pridevio.bt.jarsetting;

/**
 * Platform name settings that a build can fix in code instead of reading them from the app config.
 */
public class JarSettingConfig {
    public static ConfigSource PlatformSDKNameSource = ConfigSource.AndroidManifest;

    public static String PlatformSDKName = "platformSDK_None";
}
