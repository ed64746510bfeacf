/*
 * Connects the game to DorratiaOpenSDK: game calls become SDK calls, and SDK events go back to the
 * game through DoCallBack. onCreate has to run first. It forwards creation, registers the callback
 * that stores login parameters and the init outcome, and then notifies scb, so SetCallbacks must
 * be called before onCreate. Login, LoginCallback and UploadUserData read the LoginParams that the
 * callbacks store, while Pay and UploadUserData turn JSON strings from the game into SDK objects.
 * Activity lifecycle and input events are forwarded to the SDK along with the activity returned by
 * Tools.GetActivity.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorratia.cdk.DorratiaCallback;
import com.dorratia.cdk.DorratiaOpenSDK;
import com.dorratia.cdk.LoginParams;
import com.dorratia.cdk.PayOrder;
import com.dorratia.cdk.RoleInfo;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import org.json.JSONObject;

/**
 * Adapter between the game and DorratiaOpenSDK. SDK results are passed back through
 * GameActivity.DoCallBack under the names "DoInit", "Login", "Logout" and "Exit".
 */
public class SDK_YouQu implements SDKInterface {

	/**
	 * Holds the outcome of the last init result, which DoInit replays to the game.
	 */
	private boolean m_isSDKInitSuccess = false;
	private LoginParams loginParams;
	boolean isSwitchAccount;
	/**
	 * Init state: 0 until the first onInitResult, 1 after a success, 2 after a failure.
	 */
	private int m_initFlag = 0;
	SDKInterface.Callbacks scb;// 游戏回调函数
	/**
	 * Set in LoginCallback and cleared in onLogout, so Login can answer from the stored parameters
	 * without showing the SDK login again.
	 */
	boolean hasLogin = false;

	@Override
	public void Login(String arg) {
		// A repeated login resends the stored LoginParams with the current isSwitchAccount value
		// instead of prompting again.
		if (hasLogin) {
			Tools.Logger("已登陆，跳过登陆");
			LoginCallback();
			return;
		}
		DorratiaOpenSDK.getInstance().login(Tools.GetActivity());
	}

	/**
	 * If no init result has arrived yet, nothing is sent here; onInitResult sends the result
	 * itself while m_initFlag is still 0, so the game hears back by one path or the other.
	 */
	public void DoInit() {
		if (m_initFlag != 0) {
			GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
		}
	}

	public void Pay(String arg) {
		try {
			// A missing key or a value of the wrong type throws, and the catch below logs it, so
			// no payment is started.
			JSONObject jo = new JSONObject(arg);
			String ItemName = jo.getString("ItemName");
			String ItemID = jo.getString("ItemID");
			String zoneId = jo.getString("zoneId");
			String zoneName = jo.getString("zoneName");
			String CustomParam = jo.getString("CustomParam");
			String roleId = jo.getString("roleId");
			String roleName = jo.getString("roleName");
			int roleLevel = jo.getInt("roleLevel");
			int Amount = jo.getInt("Amount");
			int Ratio = jo.getInt("Ratio");
			int Count = jo.getInt("Count");
			String vip = jo.getString("vip");
			int balance = jo.getInt("balance");
			String sign = jo.getString("sign");
			String notifyURL = jo.getString("notifyURL");
			String cpOrderId = jo.getString("cpOrderId");
			int timeStamp = jo.getInt("timeStamp");
			PayOrder order = new PayOrder();
			// Game id, key and open id come from the SDK's own state, not from the game's JSON.
			order.setGameId(DorratiaOpenSDK.getInstance().getGameId());
			order.setSnKey(DorratiaOpenSDK.getInstance().getSnKey());
			order.setOpenId(DorratiaOpenSDK.getInstance().getOpenId());
			order.setAreaId(zoneId);
			order.setAreaName(zoneName);
			order.setRoleLevel(roleLevel);
			order.setRoleName(roleName);
			order.setRoleId(roleId);
			order.setProductId(ItemID);
			order.setProductName(ItemName);
			// The item name is used as both the product name and the description.
			order.setProductDescribe(ItemName);
			// vip arrives as a string and must parse as an integer, for example "3" becomes 3; an
			// unparsable value throws and the payment is skipped.
			order.setVipGrade(Integer.valueOf(vip));
			order.setAmount(Amount);
			order.setExtension(CustomParam);
			order.setCallbackUrl(notifyURL);
			order.setTimestamp(timeStamp);
			order.setGameOrderNo(cpOrderId);
			order.setSign(sign);
			DorratiaOpenSDK.getInstance().pay(Tools.GetActivity(), order);
		} catch (Exception e) {
			Tools.Logger(e.toString());
		}
	}

	public void Logout(String arg) {
		DorratiaOpenSDK.getInstance().logout(Tools.GetActivity());
	}

	public String UploadUserData(String arg) {
		try {
			JSONObject jo = new JSONObject(arg);
			String zoneId = jo.getString("zoneId");
			String zoneName = jo.getString("zoneName");
			String roleId = jo.getString("roleId");
			String roleName = jo.getString("roleName");
			int roleLevel = jo.getInt("roleLevel");
			String balance = jo.getString("balance");
			String partyName = jo.getString("partyName");
			int vipLevel = jo.getInt("vip");
			long roleCTime = jo.getLong("createTime");
			String roleLevelMTime = jo.getString("levelTime");
			String partyId = jo.getString("partyId");
			String partyLevel = jo.getString("partyLevel");
			long power = jo.getLong("fightValue");
			int job = jo.getInt("job");
			int sex = jo.getInt("sex");
			int bangZhu = jo.getInt("bangZhu");
			String jobName = jo.getString("jobName");
			String type = jo.getString("_id");
			// report type: unknown ids are reported as entering the server
			int eventType = 1;
			int roleTurnup = 0;
			// For example "levelUp" gives eventType 4 with roleTurnup 1; every other case leaves
			// roleTurnup at 0.
			switch (type) {
			case "enterServer":
				eventType = 1;
				break;
			case "createRole":
				eventType = 2;
				break;
			case "levelUp":
				eventType = 4;
				roleTurnup = 1;
				break;
			case "vipup":
				eventType = 5;
				break;
			case "exit":
				eventType = 6;
				break;
			}
			RoleInfo roleInfo = new RoleInfo();
			// Needs a prior login or switch-account result; while loginParams is still null the
			// exception is caught and logged, and nothing is reported.
			roleInfo.setOpenId(loginParams.getOpenId());
			roleInfo.setSnOpenId(loginParams.getSnOpenId());
			roleInfo.setAreaId(zoneId);
			roleInfo.setAreaName(zoneName);
			roleInfo.setRoleName(roleName);
			// The long creation time is sent as its decimal string, for example 12345 becomes
			// "12345".
			roleInfo.setCreateTime(roleCTime + "");
			roleInfo.setFamilyID(partyId);
			roleInfo.setFamilyName(partyName);
			roleInfo.setRoleId(roleId);
			roleInfo.setRoleLevel(roleLevel);
			roleInfo.setVipGrade(vipLevel);
			roleInfo.setMoneyNum(balance);
			roleInfo.setRoleTurnup(roleTurnup);
			DorratiaOpenSDK.getInstance().report(Tools.GetActivity(), eventType, roleInfo);
		} catch (Exception e) {
			Tools.Logger(e.toString());
		}
		// Returns null whether or not the report was sent.
		return null;
	}

	@Override
	public String ExecCmd(String cmd, String param) {
		// An unknown command returns null; forceExit calls KillGame and then also returns null.
		switch (cmd) {
		case "GetSNKey":
			return GetSNKey();
		case "GetGameId":
			return GetGameId();
		case "GetOpenId":
			return GetOpenId();
		case "forceExit":
			Tools.KillGame();
			break;
		}
		return null;
	}

	public String GetSNKey() {
		return DorratiaOpenSDK.getInstance().getSnKey();
	}

	public String GetGameId() {
		// The numeric game id is turned into a string by concatenation.
		return DorratiaOpenSDK.getInstance().getGameId() + "";
	}

	public String GetOpenId() {
		return DorratiaOpenSDK.getInstance().getOpenId();
	}

	/**
	 * hasLogin is set before the JSON is built, so it stays true even if building or sending the
	 * payload fails.
	 */
	private void LoginCallback() {
		try {
			hasLogin = true;
			JSONObject jo = new JSONObject();
			jo.put("openId", loginParams.getOpenId());
			jo.put("snOpenId", loginParams.getSnOpenId());
			jo.put("snUserInfoJson", loginParams.getSnUserInfoJson());
			jo.put("timestamp", loginParams.getTimestamp());
			jo.put("sign", loginParams.getSign());
			jo.put("isSwitchAccount", isSwitchAccount);
			jo.put("snKey", loginParams.getSnKey());
			jo.put("gameId", DorratiaOpenSDK.getInstance().getGameId());
			GameActivity.InstanceceActivity.DoCallBack("Login", true, jo.toString());
		} catch (Exception e) {
			Tools.Logger(e.toString());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		DorratiaOpenSDK.getInstance().onCreate(Tools.GetActivity(), savedInstanceState);
		// The callback runs on the SDK's events and is the only place that stores loginParams and
		// updates the init state.
		DorratiaOpenSDK.getInstance().init(Tools.GetActivity(), new DorratiaCallback() {
			public void onSwitchAccount(LoginParams loginParams) {
				// Replaces the stored parameters and marks the next Login payload as an account
				// switch.
				SDK_YouQu.this.loginParams = loginParams;
				isSwitchAccount = true;
				LoginCallback();
			}

			public void onPayResult(int state, String msg) {
			}

			public void onGamePay(Boolean isPay) {

			}

			public void onLogout() {
				// The game receives "Logout" before hasLogin is cleared, so the next Login asks
				// the SDK again.
				GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
				hasLogin = false;
			}

			public void onLoginResult(int state, LoginParams loginParams) {
				// Only state -997 is treated as a successful login; any other state reports
				// failure with an empty payload.
				if (state == -997) {
					SDK_YouQu.this.loginParams = loginParams;
					isSwitchAccount = false;
					LoginCallback();
				} else {
					GameActivity.InstanceceActivity.DoCallBack("Login", false, "");
				}
			}

			public void onInitResult(int state, String msg) {
				// Only state 0 counts as success; any later result changes the stored flag but is
				// not sent, because m_initFlag is no longer 0.
				if (state == 0) {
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

			public void onExit() {
				GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");
			}
		});
		// Runs as soon as init is requested, not when its result arrives, and throws if
		// SetCallbacks has not been called.
		this.scb.InitSuccess();
	}

	@Override
	public void onResume() {
		DorratiaOpenSDK.getInstance().onResume(Tools.GetActivity());
	}

	@Override
	public void onPause() {
		DorratiaOpenSDK.getInstance().onPause(Tools.GetActivity());
	}

	@Override
	public void onStop() {
		DorratiaOpenSDK.getInstance().onStop(Tools.GetActivity());
	}

	@Override
	public Context attachBaseContext(Context newBase) {
		// Returns null and does not wrap the given context.
		return null;
	}

	@Override
	public void onStart() {
		DorratiaOpenSDK.getInstance().onStart(Tools.GetActivity());

	}

	@Override
	public void onRestart() {
		DorratiaOpenSDK.getInstance().onRestart(Tools.GetActivity());

	}

	@Override
	public void onDestroy() {
		DorratiaOpenSDK.getInstance().onDestroy(Tools.GetActivity());

	}

	@Override
	public void onNewIntent(Intent intent) {
		DorratiaOpenSDK.getInstance().onNewIntent(Tools.GetActivity(), intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		DorratiaOpenSDK.getInstance().onActivityResult(Tools.GetActivity(), requestCode, resultCode, data);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the bundle is passed here; no activity is given.
		DorratiaOpenSDK.getInstance().onSaveInstanceState(outState);

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		DorratiaOpenSDK.getInstance().onRequestPermissionsResult(Tools.GetActivity(), requestCode, permissions, grantResults);
	}

	@Override
	public void dispatchTouchEvent(MotionEvent ev) {
		DorratiaOpenSDK.getInstance().dispatchTouchEvent(ev);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the SDK handles the press and is asked to exit, and its answer reaches the game
		// through onExit as "Exit".
		if(keyCode == KeyEvent.KEYCODE_BACK){
			DorratiaOpenSDK.getInstance().onBackPressed(Tools.GetActivity());
			DorratiaOpenSDK.getInstance().exit(Tools.GetActivity());
		}
		// Returns false for every key, including back.
		return false;
	}

	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		DorratiaOpenSDK.getInstance().onWindowFocusChanged(Tools.GetActivity(), hasFocus);
		
	}

	@Override
	public void SetCallbacks(Callbacks cb) {
		this.scb = cb;
	}

}
