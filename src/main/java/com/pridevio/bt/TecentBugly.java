/*
 * Starts CrashReport crash reporting under app config switches and sets the channel, package and
 * version it reports. Values set before initialisation are held in static fields. InitBugly
 * applies and clears them at its end. After that, each setter calls CrashReport directly. Every
 * call uses the activity held in GameActivity.InstanceceActivity.
 */
package com.pridevio.bt;

import android.app.Activity;

import com.tencent.bugly.crashreport.CrashReport;

public class TecentBugly {
    /**
     * Set only after initCrashReport returns. While it is false, the setters buffer their values
     * instead of calling CrashReport.
     */
    static boolean hasInit = false;

    /**
     * Pending values from setters called before initialisation. A later call overwrites an earlier
     * one, so only the last value is applied.
     */
    static String channelStr;
    static String packageStr;
    static String versionStr;

    static Activity GetMainActivity(){
        return GameActivity.InstanceceActivity;
    }

    public static void InitBugly() {
        Activity activity = GetMainActivity();

        //检测全部渠道是否初始化
        String openBugly = Tools.GetAppConfig(activity, "openBugly", "true");
        Tools.Logger("openBugly:" + openBugly);
        // Only the exact string "false" stops here; any other value, such as "False", lets
        // initialisation continue.
        if(openBugly.equals("false")){
            Tools.Logger("全部 不初始化Bugly");
            return;
        }

        //检测Java层是否初始化
        String openJavaBugly = Tools.GetAppConfig(activity, "openJavaBugly", "true");
        Tools.Logger("openJavaBugly:" + openJavaBugly);
        if(openJavaBugly.equals("false")){
            Tools.Logger("只有 Java 不初始化Bugly");
            return;
        }

        String appidVal = Tools.GetAppConfig(activity, "buglyappid", "");

        boolean isDebug = false;
        String buglyDebug = Tools.GetAppConfig(activity, "buglyDebug", "false");
        if(buglyDebug.equals("true")){
            isDebug = true;
            Tools.Logger("buglyDebug true");
        }

        Tools.Logger("Java 初始化Bugly appid:" + appidVal);
        // Without an app id, initialisation stops and hasInit stays false, so later setters keep
        // buffering.
        if(appidVal.length() == 0){
            Tools.Logger("初始化失败,没有到appid");
            return;
        }

        CrashReport.initCrashReport(activity, appidVal, isDebug);
        hasInit = true;

        // Each buffered value is applied and then nulled so it is not applied a second time.
        if(channelStr != null){
            Tools.Logger("bugly SetChannel_2:" + channelStr);
            CrashReport.setAppChannel(GetMainActivity(), channelStr);
            channelStr = null;
        }

        if(packageStr != null){
            Tools.Logger("bugly SetPackage_2:" + packageStr);
            CrashReport.setAppPackage(GetMainActivity(), packageStr);
            packageStr = null;
        }

        if(versionStr != null){
            Tools.Logger("bugly SetVersion_2:" + versionStr);
            CrashReport.setAppVersion(GetMainActivity(), versionStr);
            versionStr = null;
        }
    }

    public static void SetChannel(String channel){
        if (hasInit == false){
            Tools.Logger("bugly SetChannel_1:" + channel);
            channelStr = channel;
            return;
        }

        Tools.Logger("bugly SetChannel:" + channel);
        CrashReport.setAppChannel(GetMainActivity(), channel);
    }

    public static void SetPackage(String packageStr){
        if (hasInit == false){
            Tools.Logger("bugly SetPackage_1:" + packageStr);
            TecentBugly.packageStr = packageStr;
            return;
        }

        Tools.Logger("bugly SetPackage:" + packageStr);
        CrashReport.setAppPackage(GetMainActivity(), packageStr);
    }

    public static void SetVersion(String versionStr){
        if (hasInit == false){
            Tools.Logger("bugly SetVersion_1:" + versionStr);
            TecentBugly.versionStr = versionStr;
            return;
        }

        Tools.Logger("bugly SetVersion:" + versionStr);
        CrashReport.setAppVersion(GetMainActivity(), versionStr);
    }
}
