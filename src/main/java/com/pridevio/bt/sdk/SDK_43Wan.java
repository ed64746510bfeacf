/*
 * Connects the game's GameActivity to the W43SDK. onCreate forwards the activity create and starts
 * init with the shared listener, whose callbacks turn SDK results into
 * GameActivity.InstanceceActivity.DoCallBack calls named "DoInit", "Login", "Logout" and "Exit". A
 * successful init starts a login at once, and Login, Pay, Logout and UploadUserData pass the
 * game's JSON on to the SDK. The listener writes hasLogin, m_isSDKInitSuccess and m_initFlag,
 * which DoInit, Login and the login result then read. Lifecycle methods forward to the SDK with
 * the current activity.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wan43.sdk.sdk_core.module.W43Callback;
import com.wan43.sdk.sdk_core.module.W43SDK;
import com.wan43.sdk.sdk_core.module.entity.LoginBean;
import com.wan43.sdk.sdk_core.module.entity.PayInfoEntity;
import com.wan43.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.wan43.sdk.sdk_core.module.entity.SubRoleEntity;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import org.json.JSONObject;

public class SDK_43Wan implements SDKInterface {

    /**
     * Set after a successful login and cleared by a successful logout. Its value just before a
     * login decides isSwitchAccount.
     */
    boolean hasLogin = false;
    private boolean m_isSDKInitSuccess = false;
    /**
     * 0 until init answers with 200, then 1. Any other init code leaves it at 0, so DoInit never
     * reports.
     */
    private int m_initFlag = 0;
    /**
     * The single callback passed to initSDK; every SDK result handled here turns into a game
     * callback.
     */
    private W43Callback listener = new W43Callback() {
        @Override
        public void onInitResult(int code, String message) {
            // Only code 200 is handled. "DoInit" true is sent if the flag is still 0, and then
            // doLogin starts the first login without waiting for the game to call Login.
            switch (code) {
                case 200:
                    m_isSDKInitSuccess = true;
                    if (m_initFlag == 0)
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    m_initFlag = 1;
                    W43SDK.getInstance().doLogin(GameActivity.InstanceceActivity);
                    break;
            }
        }

        @Override
        public void onLoginResult(int code, String message, LoginBean bean) {
            // isSwitchAccount carries hasLogin from before it is set, so the first login reports
            // false and every later one reports true. Any other code sends "Login" false with an
            // empty payload.
            switch (code) {
                case 200:
                    try {
                        JSONObject loginResult = new JSONObject();
                        // Only token and username reach the game; a JSON error is logged and no
                        // callback is sent.
                        loginResult.put("token", bean.token);
                        loginResult.put("username", bean.username);
                        loginResult.put("isSwitchAccount", hasLogin);
                        GameActivity.InstanceceActivity.DoCallBack("Login", true, loginResult.toString());
                        hasLogin = true;
                    } catch (Exception e) {
                        Tools.Logger(e.toString());
                    }
                    break;
                default:
                    GameActivity.InstanceceActivity.DoCallBack("Login", false, "");
                    break;
            }
        }

        @Override
        public void onRealNameAuth(int code, String message) {

        }


        @Override
        public void onLogoutResult(int code, String message) {
            // Only code 200 clears hasLogin and reports "Logout"; other codes are ignored.
            switch (code) {
                case 200:
                    hasLogin = false;
                    GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
                    break;
            }
        }

        // Every exit result, whatever its code, is reported to the game as "Exit" success.
        @Override
        public void onExit(int code, String message) {
            GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");
        }
    };

    /**
     * Reports the stored init outcome only after init has succeeded; before that the listener
     * reports it itself.
     */
    @Override
    public void DoInit() {
        if (m_initFlag != 0)
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
    }

    /**
     * Does nothing until init has succeeded; the outcome arrives through onLoginResult.
     */
    @Override
    public void Login(String json) {
        if (m_isSDKInitSuccess)
            W43SDK.getInstance().doLogin(GameActivity.InstanceceActivity);
    }
    /**
     * All fifteen keys must be present, though Ratio, Count, vip, balance, notifyURL and userid
     * are read and not passed to the builder. A missing key is logged and doPay is skipped, and no
     * game callback is sent from here.
     */
    @Override
    public void Pay(String product) {

        try {
            JSONObject data = new JSONObject(product);
            String ItemName = data.getString("ItemName");
            String ItemID = data.getString("ItemID");
            String zoneId = data.getString("zoneId");
            String zoneName = data.getString("zoneName");
            String customParam = data.getString("CustomParam");
            String roleId = data.getString("roleId");
            String roleName = data.getString("roleName");
            int roleLevel =data.getInt("roleLevel");
            String Amount =data.getString("Amount");
            String Ratio =data.getString("Ratio");
            int Count =data.getInt("Count");
            String vip =data.getString("vip");
            int balance =data.getInt("balance");
            String notifyURL =data.getString("notifyURL");
            String userid =data.getString("userid");
            PayInfoEntity.Builder builder = new PayInfoEntity.Builder();
            // roleLevel is read as an int and sent as its decimal string, for example 12 becomes
            // "12".
            builder.setProduct_name(ItemName)//游戏货币名称
                    .setProduct_id(ItemID)//产品id
                    .setAmount(Amount)//价格
                    .setExtra(customParam)//透传参数
                    .setGame_sid(zoneId)//游戏服务器id
                    .setGame_sid_name(zoneName)//游戏服务器名称
                    .setRole_id(roleId)//当前玩家游戏角色id
                    .setRole_name(roleName)//当前玩家游戏角色名称
                    .setRole_level(roleLevel+"");//当前玩家游戏角色等级
            W43SDK.getInstance().doPay(GameActivity.InstanceceActivity , builder.builder());
        }catch (Exception e){
            Tools.Logger(e.toString());
        }



    }
    /**
     * The result comes back through onLogoutResult.
     */
    @Override
    public void Logout(String json) {
        W43SDK.getInstance().doLogout(GameActivity.InstanceceActivity);
    }

    /**
     * Every key read below must exist, including those the builder never uses. The "_id" value
     * picks the role type: enterServer gives LOGIN, createRole REGISTER and levelUp LEVEL_UP, and
     * any other value sends nothing. Returns null.
     */
    @Override
    public String UploadUserData(String data) {

        try {
            JSONObject sub = new JSONObject(data);

            String zoneId =sub.getString("zoneId");//服务器id
            String zoneName = sub.getString("zoneName");//服务器名称
            String roleId = sub.getString("roleId");//游戏角色id
            String roleName = sub.getString("roleName");//游戏角色名称
            String roleLevel = sub.getString("roleLevel");//游戏角色等级
            String balance = sub.getString("balance");//角色身上货币数
            String partyName =sub.getString("partyName");//角色所属公会名称
            String vip =sub.getString("vip");
            String createTime =sub.getString("createTime");//角色创建时间
            String levelTime =sub.getString("levelTime");//角色等级变化时间
            String partyId = sub.getString("partyId");//公会id
            String partyLevel =sub.getString("partyLevel");//公会等级

            String fightValue =sub.getString("fightValue");//角色战斗力

            String job =sub.getString("job");//角色所属职业id
            String jobName =sub.getString("jobName");//角色所属职业描述
            String jobDesc =sub.getString("jobDesc");//角色所属职业描述
            int sex =sub.getInt("sex");//性别
            int bangZhu =sub.getInt("bangZhu");//是否是帮主
            String eventType =sub.getString("eventType");
            String additionalParameters =sub.getString("additionalParameters");
            String bangZhuName =sub.getString("bangZhuName");

            // sex is sent as its decimal string. Party role id and name reuse the role's own id
            // and name, and the rebirth level is fixed at "0".
            SubRoleEntity.Builder builder = new SubRoleEntity.Builder()
                    .setGame_sid(zoneId)//游戏服务器id
                    .setGame_sid_name(zoneName)//游戏服务器名称
                    .setRole_id(roleId)//游戏角色游戏内角色id
                    .setRole_name(roleName)//游戏角色名称
                    .setRole_level(roleLevel)//游戏角色等级
                    .setRole_balance(balance)//角色身上货币数
                    .setRole_create_time(createTime)//角色创建时间
                    .setRole_gender(sex+"")//角色性别
                    .setRole_power(fightValue)//角色战力
                    .setVip_level(vip)//角色vip等级
                    .setParty_id(partyId)//帮派id
                    .setParty_name(partyName)//帮派名称
                    .setParty_role_id(roleId)//帮派角色游戏内帮派角色id
                    .setParty_role_name(roleName)//帮派角色名称
                    .setProfession_id(job)//职业系id
                    .setProfession(jobName)//角色所属职业描述
                    .setRebirth_level("0");//转生角色
            switch (sub.getString("_id")) {
                case "enterServer":
                    W43SDK.getInstance().subUserInfo(RoleTypeEntity.LOGIN, builder.builder());
                    break;
                case "createRole":
                    W43SDK.getInstance().subUserInfo(RoleTypeEntity.REGISTER, builder.builder());
                    break;
                case "levelUp":
                    W43SDK.getInstance().subUserInfo(RoleTypeEntity.LEVEL_UP, builder.builder());
                    break;
            }
        }catch (Exception e){
           Tools.Logger(e.toString());
        }
        return null;
    }

    /**
     * The SDK's onCreate is forwarded before initSDK, and init results arrive in listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        W43SDK.getInstance().onCreate(GameActivity.InstanceceActivity, savedInstanceState);
        W43SDK.getInstance().initSDK(GameActivity.InstanceceActivity, listener);
    }

    @Override
    public void onResume() {
        W43SDK.getInstance().onResume(GameActivity.InstanceceActivity);
    }

    @Override
    public void onPause() {
        W43SDK.getInstance().onPause(GameActivity.InstanceceActivity);
    }

    @Override
    public void onStop() {
        W43SDK.getInstance().onStop(GameActivity.InstanceceActivity);
    }

    @Override
    public void onStart() {
        W43SDK.getInstance().onStart(GameActivity.InstanceceActivity);
    }

    @Override
    public void onRestart() {
        W43SDK.getInstance().onRestart(GameActivity.InstanceceActivity);
    }

    @Override
    public void onDestroy() {
        W43SDK.getInstance().onDestroy(GameActivity.InstanceceActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        W43SDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        W43SDK.getInstance().onActivityResult(GameActivity.InstanceceActivity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        W43SDK.getInstance().onRequestPermissionsResult(GameActivity.InstanceceActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        W43SDK.getInstance().onBackPressed(GameActivity.InstanceceActivity);
    }

    /**
     * The back key exits the SDK and kills the game at once, with no dialog. Returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            W43SDK.getInstance().exitSDK();
            Tools.KillGame();
        }
        return false;
    }
    /**
     * Only "forceExit" has an effect, and every command returns null.
     */
    @Override
    public String ExecCmd(String cmd, String args) {
        switch (cmd) {
            case "forceExit":
                Tools.KillGame();
                break;
        }
        return null;
    }
    SDKInterface.Callbacks scb;

    @Override
    public void SetCallbacks(Callbacks callbacks) {
        scb = callbacks;
    }

    /**
     * Returns null rather than a wrapped context.
     */
    @Override
    public Context attachBaseContext(Context context) {

        return null;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
}
