/*
 * Builds the list of runtime permissions to hold for a platformSDK value, finds which are not yet
 * granted, and asks the user for those. GerPermissionList picks the full or minimal list, and
 * getDeniedPermissions filters it. GetNoPermission combines the two steps. HandAndroidPression
 * logs the result and requests it with request code 10000. Below API 23 the helpers treat
 * permissions as granted and request nothing.
 */
package com.pridevio.bt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    // 需要被Android动态授权的权限
    public static String[] m_deniedPermissions = null;

    //判断是否已有权限
    public static boolean hasPermission(Context context, String permission) {
        // Below API 23 every permission is reported as held.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }
        return context.checkSelfPermission(permission)== PackageManager.PERMISSION_GRANTED;
    }

    //动态授权
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Tools.Logger("开始申请授权");
            activity.requestPermissions(permissions, requestCode);
        }
    }

    //找出需要动态授权的权限
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        // Returns null both below API 23 and when every permission is granted, never an empty
        // array, so callers must test for null before reading length.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            List<String> list = new ArrayList<>();
            // permissions must be non-null, since iterating a null array throws
            // NullPointerException.
            for (String permission : permissions) {
                if(context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
                    list.add(permission);
                }
            }
            if(list.size() > 0){
                return list.toArray(new String[list.size()]);
            }else {
                return null;
            }
        }

        return null;
    }

    //处理动态授权的
    public static void HandAndroidPression(Activity activity, String platformSDK){
        //申请没有获取的权限
        String[] no_permission = PermissionUtil.GetNoPermission(activity, platformSDK);
        // Stores the latest denied list in the shared static field, overwriting any earlier value,
        // with null when nothing is denied.
        m_deniedPermissions = no_permission;

        if(no_permission != null && no_permission.length > 0){
            int size = no_permission.length;
            for (int i = 0; i < size; i++) {
                Tools.Logger("需要授权：" + no_permission[i]);
            }
        }

        if(no_permission != null && no_permission.length > 0){
            // The 10000 code must match the check in
            // PermissionActivity.onRequestPermissionsResult, or that callback logs and returns
            // without launching anything.
            PermissionUtil.requestPermissions(activity, no_permission, 10000);
        }
    }

    public static String[] GetNoPermission(Activity activity, String platformSDK){
        String[] permissionList = PermissionUtil.GerPermissionList(activity, platformSDK);
        String[] no_permission = PermissionUtil.getDeniedPermissions(activity, permissionList);

        return no_permission;
    }

    public static boolean CheckNeedPressmition(Activity activity,  String platformSDK){
        Tools.Logger("targetSdkVersion:" + activity.getApplicationInfo().targetSdkVersion);
        Tools.Logger("Android M:23");
        Tools.Logger("SDK_INT:" + Build.VERSION.SDK_INT);
        // Both conditions are needed: an app targeting below 23 keeps install-time grants even on
        // a newer device, and an older device has no runtime permissions. For example,
        // targetSdkVersion 22 on an API 29 device returns false.
        return activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String[] GerPermissionList(Activity activity, String platformSDK){
        // platformSDK must be non-null. Any value other than platformSDK_BingGuo, including
        // unknown ones, gets the full default list.
        switch (platformSDK){
            case "platformSDK_BingGuo":
                return GetPermissionList_Min();
            default:
                return PermissionUtil.GerPermissionList_Default();
        }
    }

    /**
     * The array initializer creates a new array on each call, so a caller may keep or change the
     * result without affecting later calls.
     */
    public static String[] GerPermissionList_Default() {
        String permissionList[] = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,

                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.READ_SYNC_SETTINGS,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,

                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_LOGS,
                Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
        };

        return permissionList;
    }

    /**
     * A four-entry subset of the default list, chosen by GerPermissionList only for
     * platformSDK_BingGuo.
     */
    public static String[] GetPermissionList_Min() {
        String permissionList[] = {
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        return permissionList;
    }
}
