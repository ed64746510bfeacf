/*
 * Acts as a launch gate: it reads the platformSDK meta-data value and requests any runtime
 * permissions still denied for that value. It then hands off to the next activity. Both the direct
 * path in onStart and the permission callback end in Init. Init picks the target activity from the
 * same static platformSDK field and finishes this one.
 */
package com.pridevio.bt;

import android.app.Activity;
import android.content.Intent;

import com.pridevio.bt.sdk.SDK_ShouQu_SplashActivity;

public class PermissionActivity extends Activity {

    private static String platformSDK;

    @Override
    protected void onStart() {
        super.onStart();

        platformSDK = Tools.GetApplicationMetaData(this, "platformSDK");
        Tools.Logger("platformSDK:" + platformSDK);

        // 检测需要申请权限的platformSDK
        if(PermissionUtil.CheckNeedPressmition(this, platformSDK) == false){
            // The platform grants these permissions at install time unless both the app's
            // targetSdkVersion and the device are at API 23 or above, so in that case the activity
            // skips straight to the hand-off.
            Init();
            return;
        }

        //获取未授权的权限
        String[] no_permission = PermissionUtil.GetNoPermission(this, platformSDK);

        // 检测是否有权限可以申请
        if (no_permission == null || no_permission.length == 0) {
            Tools.Logger("已经全部授权");
            Init();
            return;
        }else {
            // The result arrives in onRequestPermissionsResult, which then performs the hand-off
            // in place of onStart.
            PermissionUtil.HandAndroidPression(this, platformSDK);
        }
    }

    // Android动态授权的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Tools.Logger("requestCode:" + requestCode);
        for (int i = 0; i < permissions.length; i++) {
            Tools.Logger(permissions[i] + " : " + grantResults[i]);
        }

        // 10000 is the code PermissionUtil.HandAndroidPression passes. Init runs for it whatever
        // the grant results are, so a denial does not block launch.
        if (requestCode != 10000) {
            Tools.Logger("requestCode != 10000");
            return;
        }

        Init();
    }

    void Init(){
        Intent intent = null;
        // platformSDK must not be null here, since switching on a null String throws
        // NullPointerException.
        switch (platformSDK){
            case "platformSDK_ShouQu":
                intent = new Intent(this, SDK_ShouQu_SplashActivity.class);
                Tools.Logger("实例化手趣闪屏");
                break;
            default:
                intent = new Intent(this, GameActivity.class);
                Tools.Logger("实例化GameActivity");
                break;
        }

        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
