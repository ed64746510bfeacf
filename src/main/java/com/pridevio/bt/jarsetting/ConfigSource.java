/*
 * Two choices for where the platform name is taken from.
 */
package com.pridevio.bt.jarsetting;

/**
 * Where the platform name comes from: the app config (AndroidManifest) or JarSettingConfig.
 */
public enum ConfigSource {
    AndroidManifest,
    JarSetting,
}
