/*
 * Connects the game activity to the GamePlatform SDK and turns SDK events into
 * GameActivity.DoCallBack calls named "DoInit", "Login", "Logout" and "Exit". onCreate starts
 * platform initialisation with the gameId taken from application metadata. Only after
 * initialisation succeeds are the login and payment listeners registered. A successful login is
 * cached as a JSON string in _infoStr with hasLogin set, so a later Login call resends the cached
 * credentials as a switch-account result instead of opening the login screen again. Pay and
 * UploadUserData parse JSON sent by the game and build server ids as "ppsmobile_s" followed by the
 * zone id.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.iqiyi.sdk.listener.GamePlatformInitListener;
import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.listener.PayListener;
import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.platform.GameUser;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK_IQIYI implements SDKInterface {
    /**
     * Result of the last initialisation callback; it stays false until onSuccess runs.
     */
    private boolean m_isSDKInitSuccess = false;
    /**
     * 0 while initialisation has not finished, 1 after success, 2 after failure; while it is 0 the
     * init listener sends the "DoInit" callback itself.
     */
    private int m_initFlag = 0;
    GamePlatform iqiyiSDK = GamePlatform.getInstance();
    Callbacks scb;

    /**
     * Set by LoginSucc and cleared by the logout and exitGame listener events; it decides whether
     * Login replays the cache or opens the SDK login.
     */
    boolean hasLogin = false;

    /**
     * Builds {"isSwitchAccount","uid","timestamp","sign"}, reports it as a successful "Login" and
     * only then marks the user logged in and caches the same string; if anything in the try block
     * throws, the exception is only logged and any step after the throw is skipped, so the flag
     * and cache may stay as they were.
     */
    void LoginSucc(String uid, int timestamp, String sign, boolean isSwitchAccount) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("isSwitchAccount", isSwitchAccount);
            obj.put("uid", uid);
            obj.put("timestamp", timestamp);
            obj.put("sign", sign);
            Tools.Logger("已登录" + obj.toString());
            GameActivity.InstanceceActivity.DoCallBack("Login", true, obj.toString());
            hasLogin = true;
            // Login reads this cache back with the keys "uid", "timestamp" and "sign", so those
            // keys must stay in step with the puts above.
            _infoStr = obj.toString();
        } catch (Exception e) {
            Tools.Logger("登录失败" + e.toString());
        }
    }

    /**
     * Null until the first successful login; it is read only while hasLogin is true.
     */
    String _infoStr;

    @Override
    public void Login(String data) {
        // Example: with cached {"uid":"u1","timestamp":42,"sign":"s"} this calls
        // LoginSucc("u1",42,"s",true), which sends the data again flagged as a switch and rewrites
        // the cache.
        if (hasLogin) {
            Tools.Logger("已登录");
            // 不允许重复登录
            try {
                JSONObject obj = new JSONObject(_infoStr);
                String uid = obj.getString("uid");
                int time = obj.getInt("timestamp");
                String sign = obj.getString("sign");
                LoginSucc(uid, time, sign, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // Opens the SDK login UI; its result arrives in loginResult, which exists only after
        // initialisation has succeeded.
        iqiyiSDK.iqiyiUserLogin(GameActivity.InstanceceActivity);
    }

    @Override
    public void DoInit() {
        if (m_initFlag != 0) {
            Tools.Logger("请求初始化");
        }
        // This sends the current flag whether or not initialisation has finished, so a call made
        // before then reports false and the listener sends a second "DoInit" when the result
        // arrives.
        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");

    }

    @Override
    public void Pay(String data) {
        try {
            // A missing key or a value that cannot be converted makes getString/getInt throw; the
            // catch below only logs it, so no payment starts.
            JSONObject msg = new JSONObject(data);
            String ItemName = msg.getString("ItemName");
            String ItemID = msg.getString("ItemID");
            String zoneId = msg.getString("zoneId");
            String zoneName = msg.getString("zoneName");
            String orderId = msg.getString("CustomParam");

            String roleId = msg.getString("roleId");
            String roleName = msg.getString("roleName");
            int roleLevel = msg.getInt("roleLevel");
            int price = msg.getInt("Amount");
            int convertRate = msg.getInt("Ratio");
            int productCount = msg.getInt("Count");
            String vipLevel = msg.getString("vip");
            int gameCoinAmount = msg.getInt("balance");

            // Example: zoneId "3" becomes server id "ppsmobile_s3"; Amount is passed unchanged as
            // the price, and the last argument is the current epoch milliseconds as a decimal
            // string.
            iqiyiSDK.iqiyiPayment(GameActivity.InstanceceActivity, price, roleId, "ppsmobile_s" + zoneId, orderId, System.currentTimeMillis() + "");

        } catch (Exception e) {
            Tools.Logger(e.toString());
        }

    }

    @Override
    public void Logout(String data) {
        // The outcome comes back through the logout() listener, which clears hasLogin and sends
        // "Logout".
        iqiyiSDK.iqiyiUserLogout(GameActivity.InstanceceActivity);
    }

    @Override
    public Context attachBaseContext(Context newBase) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read from the application's manifest meta-data.
        String gameId = Tools.GetApplicationMetaData("gameId");

        Tools.Logger("gameId:" + gameId);

        // Initialisation is asynchronous, and the listeners are added only in onSuccess, so after
        // a failure no login or payment event reaches the game.
        iqiyiSDK.initPlatform(GameActivity.InstanceceActivity, gameId,
                new GamePlatformInitListener() {
                    @Override
                    public void onSuccess() {
                        Tools.Logger("SDK初始化成功");
                        m_isSDKInitSuccess = true;
                        // Only the first result goes to the game from here; after that, the game
                        // gets the result only by calling DoInit.
                        if (m_initFlag == 0) {
                            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                        }
                        m_initFlag = 1;

                        // 设置登录监听
                        iqiyiSDK.addLoginListener(new LoginListener() {

                            @Override
                            public void logout() {
                                hasLogin = false;
                                GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");

                            }

                            @Override
                            public void loginResult(int resultCode, GameUser user) {
                                // Only resultCode 1 with a user counts as a login; every other
                                // result is ignored, so the game receives no "Login" callback for
                                // it.
                                if (resultCode == 1 && user != null) {
                                    // 展示侧边栏
                                    iqiyiSDK.initSliderBar(GameActivity.InstanceceActivity);
                                    LoginSucc(user.uid, user.timestamp, user.sign, false);
                                    Tools.Logger("登录成功");
                                }

                            }

                            @Override
                            public void exitGame() {
                                hasLogin = false;
                                GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");
                            }

                            @Override
                            public void changeAccountSuccess(int resultCode, GameUser user) {
                                // resultCode is not examined here; every switch is reported as a
                                // successful login with isSwitchAccount true.
                                LoginSucc(user.uid, user.timestamp, user.sign, true);
                                Tools.Logger("切换账号成功");
                            }

                            @Override
                            public void changeAccountCancle() {
                            }
                        });
                        // 设置支付监听
                        iqiyiSDK.addPaymentListener(new PayListener() {

                            @Override
                            public void leavePlatform() {
                                Tools.Logger("离开SDK支付平台");
                            }

                            @Override
                            public void paymentResult(int resultCode) {
                                // Code 2 is treated as a successful payment; either way the result
                                // is only logged and the game is not told.
                                if (resultCode == 2) {
                                    Tools.Logger("充值成功");
                                } else {
                                    Tools.Logger("充值失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String message) {
                        Tools.Logger("SDK初始化失败" + message);
                        m_isSDKInitSuccess = false;
                        if (m_initFlag == 0) {
                            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                        }
                        m_initFlag = 2;
                    }
                });


    }

    @Override
    public void onStart() {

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
        // The back key goes to Tools.ExitGame; false is returned in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Tools.ExitGame();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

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

			// Every key below must be present with a convertible type, or the exception is logged
			// and nothing reaches the SDK; zoneId is read as an int here, whereas Pay reads it as
			// a string.
			JSONObject obj = new JSONObject(data);
			int zoneId = obj.getInt("zoneId");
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
			String fightValue = obj.getString("fightValue");

			int job = obj.getInt("job");
			String jobName = obj.getString("jobName");
			String jobDesc = obj.getString("jobDesc");
			int sex = obj.getInt("sex");
			int bangZhu = obj.getInt("bangZhu");
			String eventType = obj.getString("eventType");
			String additionalParameters = obj.getString("additionalParameters");
			String bangZhuName = obj.getString("bangZhuName");
			String type = obj.getString("_id");
			// Only the "_id" values "enterServer" and "createRole" reach the SDK; any other value
			// is parsed and then dropped.
			switch (type) {
				case "enterServer":
					// Example: zoneId 5 becomes "ppsmobile_s5", the same prefix that Pay uses.
					iqiyiSDK.enterGame(GameActivity.InstanceceActivity, "ppsmobile_s" + zoneId, zoneName, roleName);
					break;
				case "createRole":
					iqiyiSDK.createRole(GameActivity.InstanceceActivity, "ppsmobile_s" + zoneId, zoneName, roleName);
					break;
			}
		} catch (Exception e) {
			Tools.Logger(e.toString());
		}
		return null;
	}
}
