/*
 * Bridges the game to the CYJHPlatformCore singleton. Pay and UploadUserData take the game's JSON
 * strings, copy the fields into String maps and pass them to the platform. Most Android lifecycle
 * calls are passed straight on. Results arrive later through the listener registered in initSDK,
 * which turns them into GameActivity.InstanceceActivity.DoCallBack events tagged DoInit, Login or
 * Logout, or calls Tools.KillGame on a successful exit. Shared state is the uid captured at login
 * and sent as cpUserId, plus the m_initFlag / m_isSDKInitSuccess pair that lets DoInit replay an
 * init result.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;
import com.zixiaosdk.listener.CYJHPlatFormCallBackListener;
import com.zixiaosdk.msdk.CYJHPlatformCore;

import java.util.HashMap;

import org.json.JSONObject;

public class SDK_ChuangYue_ZiXiao implements SDKInterface {
    /**
     * Set by SetCallbacks. onCreate dereferences it, so it must be assigned before the activity's
     * onCreate reaches this object.
     */
    SDKInterface.Callbacks scb;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        CYJHPlatformCore.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is not consumed here: the game receives an Exit event and decides what to do. False
        // is returned for back and for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");

        }
        return false;

    }

    @Override
    public String ExecCmd(String method, String param) {
        // Only forceExit is handled; any other method name is ignored, and the result is always
        // null. exitGame gets a null map here, unlike the role map passed from UploadUserData.
        switch (method) {
            case "forceExit":
                CYJHPlatformCore.getInstance().exitGame(null,GameActivity.InstanceceContext);
                break;
        }
        return null;
    }

    /**
     * Platform user id stored by the last successful LoginSucc. It is null before any login, and
     * Pay and UploadUserData send it as cpUserId.
     */
    String uid;
    @Override
    public void Pay(String param) {

        // If any key below is missing, the get call throws. Nothing is sent to the platform, the error
        // is logged and no result reaches the game.
        try {
            JSONObject obj = new JSONObject(param);

            String ItemName = obj.getString("ItemName");
            String ProductID = obj.getString("ItemID");
            String ServerID = obj.getString("zoneId");
            String ServerName = obj.getString("zoneName");
            String CustomParam = obj.getString("CustomParam");
            String RoleID = obj.getString("roleId");
            String RoleName = obj.getString("roleName");
            // org reads zoneId again, so partName below carries the same value as serverId.
            String org = obj.getString("zoneId");
            String RoleLevel = obj.getString("roleLevel");
            String Amount = obj.getString("Amount");
            int Ratio = obj.getInt("Ratio");
            int Count = obj.getInt("Count");
            String VipLevel = obj.getString("vip");
            HashMap map = new HashMap<String, String>();
            // The game-side order id is the wall-clock time in milliseconds, written as a decimal
            // string.
            map.put("gameOrder", System.currentTimeMillis() + "");
            map.put("serverId", ServerID);
            map.put("money", Amount);
            map.put("goodsId", ProductID);
            map.put("goodName", ItemName);
            map.put("goodDescribe", ItemName);
            map.put("goodsNum", Count + "");
            map.put("roleLevel", RoleLevel);
            map.put("roleName", RoleName);
            map.put("roleId", RoleID);
            map.put("serverName", ServerName);
            map.put("transmigration", "0");
            map.put("partName", org);
            map.put("pext", CustomParam);
            map.put("notifyUrl", "");

            // gameNoin is Ratio times Count; for example, Ratio 10 and Count 6 give "60". goodsNum
            // is Count alone.
            map.put("gameNoin", Ratio * Count + "");
            map.put("vipLevel", VipLevel);

            // cpUserId is whatever LoginSucc last stored, and it stays null if no login has
            // succeeded yet.
            map.put("cpUserId", uid);

            CYJHPlatformCore.getInstance().pay(GameActivity.InstanceceContext, map);


        } catch (Exception e) {
            Tools.Logger(e.toString());
        }


    }


    @Override
    public void Logout(String param) {
        // The outcome arrives later in LoginOutCallback, which sends the Logout event.
        CYJHPlatformCore.getInstance().loginOut(GameActivity.InstanceceContext);
    }

    @Override
    public String UploadUserData(String param) {
        try {

            // Every key read below must be present, including balance, which is read but not sent.
            // A missing key aborts the whole report and is logged.
            JSONObject obj = new JSONObject(param);
            String ServerID = obj.getString("zoneId");
            String ServerName = obj.getString("zoneName");
            String RoleID = obj.getString("roleId");
            String RoleName = obj.getString("roleName");
            String RoleLevel = obj.getString("roleLevel");
            obj.getString("balance");
            String org = obj.getString("partyName");
            String vip = obj.getString("vip");
            String createTime = obj.getString("createTime");
            String levelTime = obj.getString("levelTime");
            HashMap map = new HashMap<String, String>();

            map.put("serverId", ServerID);
            map.put("serverName", ServerName);
            map.put("roleId", RoleID);
            map.put("roleName", RoleName);
            map.put("roleLevel", RoleLevel);
            map.put("transmigration", "0");
            map.put("roleCTime", createTime);
            map.put("roleLevelMTime", levelTime);
            map.put("vip", vip);
            map.put("partName", org);
            map.put("cpUserId", uid);

            // _id picks the platform event. The map is already built at this point, so an _id
            // outside these four cases sends nothing, and a missing _id throws and is logged.
            switch (obj.getString("_id")) {
                case "createRole":
                    CYJHPlatformCore.getInstance().sendInfoAboutGame("createRoleInfo", map);
                    break;
                case "levelUp":
                    // Level changes go through sendInfoInGame rather than sendInfoAboutGame, with
                    // an extra argument of 1.
                    CYJHPlatformCore.getInstance().sendInfoInGame("postRoleLevel", map, 1);
                    break;
                case "enterServer":
            // Entering a server reports two events with the same map, loginServer first and then
            // enterGameView.
            CYJHPlatformCore.getInstance().sendInfoAboutGame("loginServer", map);
            CYJHPlatformCore.getInstance().sendInfoAboutGame("enterGameView", map);
                    break;
                case "exit":
                    // Here exitGame receives the role map; ExitCallback then decides whether
                    // Tools.KillGame runs.
                    CYJHPlatformCore.getInstance().exitGame(map,GameActivity.InstanceceContext);
                    break;
            }

        } catch (Exception e) {
            Tools.Logger(e.toString());
        }


        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // InitSuccess is signalled before the platform is even initialised, so it does not depend
        // on the init outcome; the real result comes through InitCallback.
        scb.InitSuccess();
        initSDK();

    }

    void initSDK() {
        // Every platform result arrives through this listener. payCallback is empty, so no payment
        // outcome reaches the game from here.
        CYJHPlatformCore.getInstance().init(GameActivity.InstanceceContext, "", new CYJHPlatFormCallBackListener() {

            @Override
            public void payCallback(int code, Bundle data) {

            }

            @Override
            public void LoginOutCallback(int code, Bundle data) {
                // Logout is reported and hasLogin cleared whatever code the platform returns.
                GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
                hasLogin = false;
            }

            @Override
            public void LoginCallback(int code, Bundle data) {
                // Code 0 means success; any other code reports a failed Login with an empty JSON
                // object.
                if (code == 0) {
                    LoginSucc(data, false);
                } else {
                    GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
                    hasLogin = false;
                }


            }

            @Override
            public void InitCallback(int code, Bundle data) {
                //初始化
                if (code == 0) {
                    m_isSDKInitSuccess = true;
                    // m_initFlag 0 means no result yet, 1 success and 2 failure. Only the first
                    // result is pushed to the game from here; later results just update the stored
                    // state, which DoInit reports.
                    if (m_initFlag == 0) {
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    }

                    m_initFlag = 1;
                } else {
                    // 初始化错误
                    m_isSDKInitSuccess = false;
                    if (m_initFlag == 0) {
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    }

                    m_initFlag = 2;

                }

            }

            @Override
            public void ExitCallback(int code, Bundle data) {
                // 退出游戏
                if (code == 0) {
                   Tools.KillGame();

                }

            }

            @Override
            public void ChangeAccountCallback(int code, Bundle data) {
                // 切换账户
                if (code == 0) {
                    // An account switch is treated as a login with isSwitchAccount true. A failed
                    // switch reports a failed Login, not a Logout.
                    LoginSucc(data, true);
                } else {
                    GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
                    hasLogin = false;
                }

            }
        });
    }

    @Override
    public void DoInit() {
        // If the init result has not arrived yet, this does nothing, and InitCallback reports it
        // when it comes because m_initFlag is still 0. If the result has already arrived, it is
        // sent again, so the game can see DoInit twice.
        if (m_initFlag != 0) {
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
        }
    }

    @Override
    public void SetCallbacks(SDKInterface.Callbacks cb) {
        scb = cb;
    }

    private boolean m_isSDKInitSuccess = false;
    private int m_initFlag = 0;

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        // This and the hooks below that have a body pass the event straight to the platform core;
        // the empty hooks forward nothing.
        CYJHPlatformCore.getInstance().onNewIntent(intent);
    }

    @Override
    public void onResume() {

            CYJHPlatformCore.getInstance().onResume();

    }

    @Override
    public void onPause() {

            CYJHPlatformCore.getInstance().onPause();

    }

    @Override
    public void onStop() {
       CYJHPlatformCore.getInstance().onStop();
    }

    @Override
    public void onStart() {
        CYJHPlatformCore.getInstance().onStart();
    }

    @Override
    public void onRestart() {


        CYJHPlatformCore.getInstance().onRestart();
    }

    @Override
    public void onDestroy() {
        CYJHPlatformCore.getInstance().onDestroy();

    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

            CYJHPlatformCore.getInstance().onConfigurationChanged(newConfig);

    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

            CYJHPlatformCore.getInstance().onRequestPermissionsResult(requestCode, permissions,
                    grantResults);

    }

    @Override
    public Context attachBaseContext(Context base) {

        // Returns null instead of a wrapped context.
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        CYJHPlatformCore.getInstance().onWindowFocusChanged(hasFocus);

    }

    boolean hasLogin = false;

    @Override
    public void Login(String param) {
        CYJHPlatformCore.getInstance().login(GameActivity.InstanceceContext);
    }

    /**
     * Builds the Login payload from the platform Bundle. Bundle.getString gives null for an absent
     * key, and JSONObject.put with a null value leaves that key out, so missing fields simply
     * disappear from the JSON.
     */
    void LoginSucc(Bundle data, boolean isSwitchAccount) {
        try {
            JSONObject json = new JSONObject();

            // uid is stored before the payload is built, so Pay and UploadUserData use it even if
            // the report below fails.
            uid = data.getString("ChenYouPlatformUid");

            json.put("uid", uid);
            json.put("token", data.getString("ChenYouPlatformSession"));
            json.put("channel", data.getString("ChenYouYouChannel"));
            json.put("ext", data.getString("ChenYouPlatformExt"));
            json.put("isSwitchAccount", isSwitchAccount);

            GameActivity.InstanceceActivity.DoCallBack("Login", true, json.toString());
            hasLogin = true;
        } catch (Exception e) {
            Tools.Logger(e.toString());

        }
    }
}
