/*
 * Connects the game to the static FFSDKWrap API. onCreate starts the wrapper with a callback
 * object that turns init, login and account-switch results into DoCallBack events. Pay and
 * UploadUserData parse the game's JSON into the wrapper's parameter objects. Analytics go through
 * EventCount, which is used both by built-in milestones and by the game through ExecCmd. State
 * shared across calls is the m_initFlag / m_isSDKInitSuccess pair that lets DoInit replay the init
 * result, plus the timestamp that throttles Login.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ffsdk.wrap.FFSDKWrap;
import com.ffsdk.wrap.FFSDKWrap_Lxhw_PayParams;
import com.ffsdk.wrap.FFSDKWrap_Lxhw_SDKCallBack;
import com.ffsdk.wrap.FFSDKWrap_Lxhw_UserExtraData;
import com.ffsdk.wrap.FFSDKWrap_Lxhw_XUserInfo;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDK_FFOverSea implements SDKInterface {
    /**
     * Must be set through SetCallbacks before init succeeds, because onInitResult calls
     * InitSuccess on it.
     */
    SDKInterface.Callbacks scb;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Two analytics events, launch and init start, are sent before init is requested.
        EventCount("{\"values\":[1],\"name\":\"custom_launch_game\",\"keys\":[\"custom_launch_game\"]} ");
        EventCount("{\"values\":[1],\"name\":\"custom_sdk_init_start\",\"keys\":[\"custom_sdk_init_start\"]} ");


        FFSDKWrap.initSdk(GameActivity.InstanceceActivity, new FFSDKWrap_Lxhw_SDKCallBack() {
            @Override
            public void onInitResult(boolean success) {
                if (success) {
                    EventCount("{\"values\":[1],\"name\":\"custom_sdk_init_success\",\"keys\":[\"custom_sdk_init_success\"]} ");
                    m_isSDKInitSuccess = true;
                    // m_initFlag 0 means no result yet, 1 success and 2 failure. Only the first
                    // result is pushed from here; later ones are left for DoInit to report.
                    if (m_initFlag == 0) {
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    }
                    m_initFlag = 1;
                    // InitSuccess is signalled only on success, after DoInit has been sent; a
                    // failed init never calls it.
                    scb.InitSuccess();
                } else {

                    EventCount("{\"values\":[1],\"name\":\"custom_sdk_init_error\",\"keys\":[\"custom_sdk_init_error\"]} ");
                    // 初始化错误
                    m_isSDKInitSuccess = false;
                    if (m_initFlag == 0) {
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    }

                    m_initFlag = 2;

                }
            }

            @Override
            public void onLoginResult(FFSDKWrap_Lxhw_XUserInfo userInfo) {

                // This callback has no failure branch. uid is an int, so it goes into the JSON as
                // a number, and isSwitchAccount is not included.
                LoginSucc(userInfo.getUid(), userInfo.getToken());
            }

            @Override
            public void onSwitchAccount() {
                // An account switch reaches the game as a Logout, not as a new login.
                GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
                hasLogin = false;
            }

            @Override
            public void onShareResult(boolean b) {

            }

            @Override
            public void onBindResult(boolean success) {

            }

            @Override
            public void onDianzanResult(boolean success) {

            }

            @Override
            public void onPingFenResult(boolean success) {

            }
        });
    }

    /**
     * Does nothing; the wrapper is not told to log out.
     */
    @Override
    public void Logout(String param) {

    }


    private boolean m_isSDKInitSuccess = false;
    private int m_initFlag = 0;

    @Override
    public void SetCallbacks(SDKInterface.Callbacks cb) {
        scb = cb;
    }

    @Override
    public void DoInit() {
        // Does nothing until onInitResult has fired. After that, each call repeats the stored
        // result, so the game may receive DoInit twice.
        if (m_initFlag != 0) {
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
        }
    }
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNewIntent(Intent intent) {

        FFSDKWrap.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        // Only resume, pause, destroy, new intents and permission results are passed to the
        // wrapper; the other lifecycle hooks are empty.
        FFSDKWrap.onResume(GameActivity.InstanceceActivity);

    }

    @Override
    public void onPause() {

        FFSDKWrap.onPause(GameActivity.InstanceceActivity);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {


    }

    @Override
    public void onDestroy() {
        FFSDKWrap.onDestroy(GameActivity.InstanceceActivity);

    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        FFSDKWrap.onRequestPermissionsResult(requestCode, permissions,
                grantResults);

    }

    boolean hasLogin = false;
    /**
     * Time in milliseconds of the last Login call that was passed on. It starts at 0, so the first
     * call always gets through.
     */
    long m_LastLoginInvokeTime = 0;

    @Override
    public void Login(String param) {
        // For example, if a call was accepted at 5000 ms, a call at 5600 is dropped and the stored
        // time stays 5000. A call at 6000 then passes, because 1000 is not below 1000.
        if (System.currentTimeMillis() - m_LastLoginInvokeTime < 1000) {
            //1秒内过滤重复调用Login
            Tools.Logger("过滤Login重复调用");
            return;
        }
        m_LastLoginInvokeTime = System.currentTimeMillis();

        FFSDKWrap.login(GameActivity.InstanceceActivity);
    }

    void LoginSucc(int uid, String token) {
        try {
            JSONObject json = new JSONObject();

            json.put("uid", uid);
            json.put("token", token);
            GameActivity.InstanceceActivity.DoCallBack("Login", true, json.toString());
            hasLogin = true;
        } catch (Exception e) {
            Tools.Logger(e.toString());

        }
    }

    @Override
    public void Pay(String param) {

        try {
            JSONObject obj = new JSONObject(param);

            String ItemName = obj.getString("ItemName");
            // ItemID, Ratio and Count are read only so that a missing or non-numeric value aborts
            // the payment; they are not sent.
            obj.getString("ItemID");
            String ServerID = obj.getString("zoneId");
            String ServerName = obj.getString("zoneName");
            String CustomParam = obj.getString("CustomParam");
            String RoleID = obj.getString("roleId");
            String RoleName = obj.getString("roleName");
            // roleLevel and Amount must be numeric here; getInt also accepts numeric strings such
            // as "12".
            int RoleLevel = obj.getInt("roleLevel");
            int Amount = obj.getInt("Amount");
            obj.getInt("Ratio");
            obj.getInt("Count");
            String VipLevel = obj.getString("vip");
            // The store product id comes from the lowercase productid key, not from ItemID.
            String ProductId = obj.getString("productid");


            FFSDKWrap_Lxhw_PayParams params = new FFSDKWrap_Lxhw_PayParams();
            params.setProductId(ProductId);
            params.setProduct_type(FFSDKWrap_Lxhw_PayParams.ProductType.COIN);
            // The CP order id is the current time in milliseconds, and the product type is always
            // COIN.
            params.setCpOrderID(System.currentTimeMillis() + "");
            params.setAmount(Amount);
            params.setProductName(ItemName);
            params.setProductDesc(ItemName);
            params.setRoleId(RoleID);
            params.setRoleName(RoleName);
            params.setRoleLevel(RoleLevel);
            params.setServerId(ServerID);
            params.setServerName(ServerName);
            params.setVip(VipLevel);
            params.setExtension(CustomParam);
            FFSDKWrap.pay(GameActivity.InstanceceActivity, params);


        } catch (Exception e) {

            Tools.Logger(e.toString());
        }


    }


    @Override
    public String UploadUserData(String param) {
        try {

            JSONObject obj = new JSONObject(param);

            String ServerID = obj.getString("zoneId");
            String ServerName = obj.getString("zoneName");
            String RoleID = obj.getString("roleId");
            String RoleName = obj.getString("roleName");
            String RoleLevel = obj.getString("roleLevel");
            String balance = obj.getString("balance");
            // These reads only require each key to be present with the right type: vip must be an
            // int, fightValue a long, and job, sex and bangZhu ints. Any failure skips the whole
            // report.
            obj.getString("partyName");

            obj.getInt("vip");
            obj.getString("createTime");

            obj.getString("levelTime");
            obj.getString("partyId");
            obj.getString("partyLevel");
            obj.getLong("fightValue");
            obj.getInt("job");
            obj.getInt("sex");
            obj.getInt("bangZhu");


            FFSDKWrap_Lxhw_UserExtraData enterGameData = new FFSDKWrap_Lxhw_UserExtraData();

            // Maps _id to a numeric data type: selectSever 1, createRole 2, enterServer 3, levelUp
            // 4, exit 5, vipup 6, joinGuild 7. An unmatched _id still submits the data, without
            // setDataType being called.
            switch (obj.getString("_id")) {
                case "vipup":  // vip支付提升
                    enterGameData.setDataType(6);

                    break;
                case "joinGuild":
                    enterGameData.setDataType(7);
                    break;
                case "createRole":
                    enterGameData.setDataType(2);
                    break;
                case "levelUp":
                    enterGameData.setDataType(4);
                    break;
                case "enterServer":
                    enterGameData.setDataType(3);
                    break;
                case "selectSever":
                    enterGameData.setDataType(1);
                    break;
                case "exit":
                    enterGameData.setDataType(5);
                    break;
            }
            enterGameData.setServerId(ServerID);
            enterGameData.setServerName(ServerName);
            enterGameData.setRoleID(RoleID);
            enterGameData.setRoleName(RoleName);
            enterGameData.setRoleLevel(RoleLevel);
            // Of the extra fields, only balance is sent, as the remaining coin.
            enterGameData.setRemain_coin(balance);

            FFSDKWrap.submitExtendData(GameActivity.InstanceceActivity, enterGameData);

        } catch (Exception e) {


            Tools.Logger(e.toString());
        }


        return null;
    }


    @Override
    public String ExecCmd(String method, String param) {
        // Unknown commands are ignored, and every path returns null. forceExit calls
        // Tools.KillGame directly instead of going through the wrapper.
        switch (method) {
            case "forceExit":
                Tools.KillGame();
                break;
            case "eventCount":
                // param must have the JSON shape that EventCount parses.
                EventCount(param);

                break;
            case "fbShare":
                fbShare();

                break;
            case "showAccountCenter":
                showAccountCenter();
                break;
            case "showDeleteAccount":
                showDeleteAccount();
                break;
            case "showCustomerService":
                showCustomerService();
                break;
            case "openGooglePlayInappReview":
                openGooglePlayInappReview();
                break;
            case "dianzan":
                dianzan();
                break;
            case "showSurveyViewController":
                showSurveyViewController();
                break;
            case "openDiscord":
                openDiscord();
                break;
            case "event_start_splash":
                // The two splash commands send fixed analytics events without reading param.
                EventCount("{\"values\":[1],\"name\":\"custom_flash_screen_show\",\"keys\":[\"custom_flash_screen_show\"]} ");
                break;
            case "hide_start_splash":
                EventCount("{\"values\":[1],\"name\":\"custom_flash_screen_close\",\"keys\":[\"custom_flash_screen_close\"]} ");
                break;
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens Tools.ExitGame with a callback that sends Exit to the game. False is returned
        // for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            Tools.ExitGame(new Tools.ICommonCallback() {
                @Override
                public void Callback() {
                    GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");

                }
            }, null);
        return false;

    }

    @Override
    public Context attachBaseContext(Context base) {

        // Returns whatever FFSDKWrap.attachBaseContext gives for base.
        return FFSDKWrap.attachBaseContext(base);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }


    /**
     * Parses {"name":...,"keys":[...],"values":[...]} and pairs keys with values by index. If the
     * lengths differ, the mismatch is logged and the extra entries are dropped; for example, keys
     * ["a","b"] with values [1] send only a="1", because getString turns the number into a string.
     * A repeated key keeps its last value.
     */
    public void EventCount(String param) {
        try {
            JSONObject obj = new JSONObject(param);
            String eventName=obj.getString("name");
            JSONArray Keys = obj.getJSONArray("keys");
            JSONArray Values = obj.getJSONArray("values");
            int keysLength = Keys.length();
            int valuesLength = Values.length();
            int maxs = Math.min(keysLength, valuesLength);
            if (keysLength != valuesLength) {
                Tools.Logger("Keys数量：" + keysLength + "  values数量：" + valuesLength + "   对不上号了");
            }
            Map eventValues = new HashMap<String, String>();
            for (int a = 0; a < maxs; a++) {
                eventValues.put(Keys.getString(a), Values.getString(a));
            }
            // Any parse failure is logged, and the event is not sent.
            FFSDKWrap.onTrackEventAF(GameActivity.InstanceceActivity, eventName, eventValues);
        } catch (Exception e) {
            Tools.Logger(e.toString());
        }

    }

    /**
     * Each of the helpers below forwards one command to FFSDKWrap with the current activity.
     */
    public void showAccountCenter() {
        FFSDKWrap.showAccountCenter(GameActivity.InstanceceActivity);
    }
    public void showCustomerService(){
        FFSDKWrap.showCustomerService(GameActivity.InstanceceActivity);
    }
    public void openGooglePlayInappReview(){
        FFSDKWrap.openGooglePlayInappReview(GameActivity.InstanceceActivity);
    }
    public void fbShare() {
        FFSDKWrap.fbShare(GameActivity.InstanceceActivity);
    }

    public void dianzan() {
        FFSDKWrap.dianzan(GameActivity.InstanceceActivity);
    }

    public void showSurveyViewController() {
        FFSDKWrap.showSurveyViewController(GameActivity.InstanceceActivity);
    }

    public void openDiscord() {
        FFSDKWrap.openDiscord(GameActivity.InstanceceActivity);
    }
    public void showDeleteAccount() {
        FFSDKWrap.showDeleteAccount(GameActivity.InstanceceActivity);
    }
}
