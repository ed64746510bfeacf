/*
 * Connects the game activity to the BRSdkApi singleton. onCreate registers one BREventListener and
 * shows the protocol screen; once the user accepts, the listener starts initialisation. Init,
 * login and logout results are forwarded to GameActivity.DoCallBack as "DoInit", "Login" and
 * "Logout". Login, Logout, Pay, UploadUserData and the back key only make requests to the SDK, and
 * the results arrive later through that listener. m_initFlag and m_isSDKInitSuccess are shared by
 * the listener and DoInit, so the game gets the init result whether DoInit is called before or
 * after initialisation finishes.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.core.BRSdkApi;
import com.brsdk.android.event.BREventListener;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import java.io.File;

import org.json.JSONObject;

public class SDK_KongMing implements SDKInterface {
    private boolean m_isSDKInitSuccess = false;
    /**
     * 0 until onInitFinished runs, then 1 for success or 2 for failure.
     */
    private int m_initFlag = 0;
    Callbacks scb;

    /**
     * Set by LoginSucc; cleared by a failed login or a successful logout.
     */
    boolean hasLogin = false;

    @Override
    public void Login(String data) {
        // The outcome arrives in onLoginFinished.
        BRSdkApi.getInstance().onLogin();
    }

    @Override
    public void DoInit() {
        // Sends only once initialisation has finished; if it has not, onInitFinished sends the
        // result itself because the flag is still 0.
        if (m_initFlag != 0) {
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
        }

    }

    @Override
    public void Pay(String data) {
        try {
            // A missing key or an unconvertible value throws, and the catch only logs it, so no
            // payment request is made.
            JSONObject msg = new JSONObject(data);
            String ItemName = msg.getString("ItemName");
            String ItemID = msg.getString("ItemID");
            String zoneId = msg.getString("zoneId");
            String zoneName = msg.getString("zoneName");
            String CustomParam = msg.getString("CustomParam");

            String roleId = msg.getString("roleId");
            String roleName = msg.getString("roleName");
            int roleLevel = msg.getInt("roleLevel");
            int Amount = msg.getInt("Amount");
            int Ratio = msg.getInt("Ratio");
            int Count = msg.getInt("Count");
            String vip = msg.getString("vip");

            BRSdkPay sdkpay = new BRSdkPay();
            sdkpay.setExtInfo(CustomParam);// 回调参数

            sdkpay.setProductId(ItemID);// 内购商品的配置id
            sdkpay.setProductName(ItemName);// 商品名称
            sdkpay.setProductDesc(ItemName);// 商品描述，使用商品名称
            // Example: Count 2 and Ratio 10 become the strings "2" and "10"; Amount stays an int
            // price.
            sdkpay.setProductCount(Count + "");// 商品所购买的数量
            sdkpay.setProductPrice(Amount);// 商品的价格
            sdkpay.setCurrencyName("元宝");// 货币名称
            sdkpay.setExchangeRate(Ratio + "");// 货币服务器兑换比例
            sdkpay.setRoleId(roleId);// CP角色id
            sdkpay.setRoleName(roleName);// CP角色名字
            sdkpay.setServerId(zoneId); // CP游戏服务器id
            sdkpay.setServerName(zoneName); // CP游戏服务器name

            // The outcome goes to onPayFinished, and none of its branches notify the game.
            BRSdkApi.getInstance().onPay(sdkpay);

        } catch (Exception e) {
            Tools.Logger(e.toString());
        }


    }

    @Override
    public void Logout(String data) {
        BRSdkApi.getInstance().onLogout();
    }

    @Override
    public Context attachBaseContext(Context newBase) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is registered before showProtocol so that onProtocolEnd is in place when
        // the protocol result comes back.
        BRSdkApi.getInstance().setEventListener(new BREventListener() {
              @Override
            public void onInitFinished(BRSdkState brSdkState) {
                // When this is the first result, it is forwarded here; later results reach the
                // game only through DoInit.
                if (brSdkState.getCode() == BRSdkState.Code.success) {
                    m_isSDKInitSuccess = true;
                    if (m_initFlag == 0) {
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    }
                    m_initFlag = 1;
                } else {
                    m_isSDKInitSuccess = false;
                    if (m_initFlag == 0) {
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    }
                    m_initFlag = 2;
                }

            }

            @Override
            public void onProtocolEnd(BRSdkState brSdkState) {
                // 用户同意协议后再初始化
                if (brSdkState.getCode() == BRSdkState.Code.success) {
                    // Initialisation starts only after acceptance; otherwise m_initFlag stays 0
                    // and DoInit never answers the game.
                    BRSdkApi.getInstance().onInit();
                }
            }

            @Override
            public void onLoginFinished(BRSdkState brSdkState, BRSdkUser brSdkUser) {
                if (brSdkState.getCode() == BRSdkState.Code.success) {
                    // Only the SDK token is passed on, always with isSwitchAccount false.
                    LoginSucc(brSdkUser.getToken(), false);
                } else {
                    // A failed or cancelled login is reported as "Login" false with an empty JSON
                    // object.
                    GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
                    hasLogin = false;
                }
            }

            @Override
            public void onLogoutFinished(BRSdkState brSdkState) {
                // Only a successful logout is reported; otherwise hasLogin keeps its value.
                if (brSdkState.getCode() == BRSdkState.Code.success) {
                    GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
                    hasLogin = false;
                } else {

                }

            }

            @Override
            public void onExitFinished(BRSdkState brSdkState) {
                if (brSdkState.getCode() == BRSdkState.Code.success) {

                } else {

                }
            }

            @Override
            public void onUpRoleFinished(BRSdkState brSdkState, BRSdkRole brSdkRole) {

                if (brSdkState.getCode() == BRSdkState.Code.success) {
                }
            }

            @Override
            public void onPayFinished(BRSdkState brSdkState, BRSdkPay brSdkPay) {
                if (brSdkState.getCode() == BRSdkState.Code.success) {

                } else if (brSdkState.getCode() == BRSdkState.Code.cancel) {

                } else {

                }

            }
        });

        String info = Tools.GetExternalPath(Tools.GetActivity()) + "/hasLuanch";
        new File(info);

        // Shows the protocol screen, which starts the chain: protocol result, then onInit, then
        // onInitFinished.
        BRSdkApi.getInstance().showProtocol();
    }

    @Override
    public void onStart() {

    }

    /**
     * Sends {"isSwitchAccount","token"} as a successful "Login" and only then sets hasLogin; if
     * anything in the try block throws, the exception is just logged and any step after the throw
     * is skipped.
     */
    void LoginSucc(String token, boolean isSwitchAccount) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("isSwitchAccount", isSwitchAccount);
            obj.put("token", token);
            GameActivity.InstanceceActivity.DoCallBack("Login", true, obj.toString());
            hasLogin = true;
        } catch (Exception e) {
            Tools.Logger(e.toString());
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key asks the SDK to exit; its answer goes to onExitFinished, and false is
            // returned in every case.
            BRSdkApi.getInstance().onExit();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so the SDK receives the results of activities it starts.
        BRSdkApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so the SDK receives the answers to its permission requests.
        BRSdkApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void SetCallbacks(Callbacks cb) {
        scb = cb;
    }

    @Override
    public String ExecCmd(String cmd, String data) {
        return null;
    }

    @Override
    public String UploadUserData(String data) {
        try {

            // All keys below are required; a missing or mistyped one aborts the upload through the
            // catch. zoneId is a string here, and fightValue is read as a long.
            JSONObject obj = new JSONObject(data);
            String zoneId = obj.getString("zoneId");
            String zoneName = obj.getString("zoneName");
            String roleId = obj.getString("roleId");
            String roleName = obj.getString("roleName");
            int roleLevel = obj.getInt("roleLevel");
            String balance = obj.getString("balance");
            String partyName = obj.getString("partyName");
            int vipLevel = obj.getInt("vip");
            long createTime = obj.getLong("createTime");
            String roleLevelMTime = obj.getString("levelTime");
            String partyId = obj.getString("partyId");
            String partyLevel = obj.getString("partyLevel");
            long fightValue = obj.getLong("fightValue");

            int job = obj.getInt("job");
            int sex = obj.getInt("sex");
            int bangZhu = obj.getInt("bangZhu");
            String type = obj.getString("_id");

            BRSdkRole role = new BRSdkRole();

            role.setRoleId(roleId);// 角色id
            role.setRoleName(roleName);// 角色名称
            // Numbers go to the SDK as strings, so roleLevel 30 becomes "30".
            role.setRoleLevel(roleLevel + "");// 角色等级
            role.setServerId(zoneId);// 服务器id
            role.setServerName(zoneName);// 游戏服务器名字
            role.setBalance(balance);// 角色余额

            role.setCreateTime(createTime + "");// 角色创建时间
            role.setPartyId(partyId);// 工会 id
            role.setPartyName(partyName); // 工会名
            role.setVipLevel(vipLevel + "");// VIP等级
            role.setRolePower(fightValue + "");// 战力
            role.setProfession(job + "");// 职业

            // Example: sex 1 gives male; any other value, such as 0 or 2, gives female.
            role.setGender(sex == 1 ? BRSdkRole.Gender.male : BRSdkRole.Gender.female);
            // An "_id" that matches none of these cases leaves the event unset, but the role is
            // still uploaded.
            switch (type) {
                case "enterServer":
                    role.setRoleEvent(BRSdkRole.Event.online);
                    break;
                case "joinGuild":
                    role.setRoleEvent(BRSdkRole.Event.toParty);
                    break;
                case "createRole":
                    role.setRoleEvent(BRSdkRole.Event.create);
                    break;
                case "levelUp":
                    role.setRoleEvent(BRSdkRole.Event.levelUp);
                    break;
                case "exit":
                    role.setRoleEvent(BRSdkRole.Event.offline);
                    break;
            }
            // The outcome comes back through onUpRoleFinished.
            BRSdkApi.getInstance().onUpRole(role);

        } catch (Exception e) {
            Tools.Logger(e.toString());
        }
        return null;
    }

}
