/*
 * Adapts the JSMaster SDK to the game's SDKInterface. The hosting activity forwards its lifecycle,
 * permission, key and focus events here, and the game calls Login, Pay, Logout, UploadUserData and
 * ExecCmd with JSON strings. Results go back to the game through
 * GameActivity.InstanceceActivity.DoCallBack as an event name ("DoInit", "Login", "Logout" or
 * "Exit"), a success flag and a JSON payload. onCreate must run first, because it creates
 * masterSDK and every other method dereferences it. Login and the floating-view account switch
 * both record the user name that Pay and UploadUserData later pass to the SDK.
 */
package com.pridevio.bt.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.callback.JSMasterQuitCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.JSMasterCpUserInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;
import com.jsgame.master.utils.MD5;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import org.json.JSONObject;

public class SDK_9377  implements SDKInterface {

	/**
	 * Singleton SDK handle obtained in onCreate; it is null until then.
	 */
	private JSMasterSDK masterSDK;
	
	Callbacks callbacks;
	
	/**
	 * Set to true at the end of onCreate's SDK calls and reported in every "DoInit" callback.
	 */
	private boolean m_isSDKInitSuccess = false;  
	/**
	 * Stays 0 until onCreate has reported initialisation and is 1 afterwards; DoInit re-sends the
	 * result only when it is non-zero.
	 */
	private int m_initFlag = 0;

	@Override
	public void onCreate(Bundle mSavedInstanceState){
		masterSDK = JSMasterSDK.getInstance();
		masterSDK.initGameActivity(GameActivity.InstanceceActivity);
		masterSDK.onCreate(GameActivity.InstanceceContext);
		m_isSDKInitSuccess = true;
		
		// Account switches made from the SDK's floating view arrive here rather than through
		// Login, so this success path marks the login with isSwitchAccount=true.
		masterSDK.setFloatViewSwitchAccountListener(GameActivity.InstanceceContext, new JSMasterCallBack<JSMasterGotUserInfo>() {
			@Override
			public void onSuccess(JSMasterGotUserInfo info) {
				hasLogin = true;
				username = info.getUserName();
				LoginSucc(info.getToken(), true);
			}

			@Override
			public void onFailed(JSMasterErrorInfo info) {
				// Only error code -1000103 is turned into a "Logout" event for the game; any other
				// failure is ignored and leaves hasLogin unchanged.
				if (-1000103 == info.getErrorCode()){
					GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
					hasLogin = false;
				}
			}
		});

	    // Initialisation is reported synchronously at the end of onCreate, always with success
	    // true; m_initFlag is then set so that later DoInit calls from the game repeat this
	    // report.
	    GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
	    m_initFlag = 1;
	}
	
	@Override
	public void onResume(){
		masterSDK.onResume(GameActivity.InstanceceContext);
	}
	
	@Override
	public void onPause(){
		masterSDK.onPause(GameActivity.InstanceceContext);
	}
	
	@Override
	public void onStop(){
		masterSDK.onStop(GameActivity.InstanceceContext);
	}
	
	@Override
	public void onStart(){
		masterSDK.onStart(GameActivity.InstanceceContext);
	}
	
	@Override
	public void onRestart(){
		masterSDK.onRestart(GameActivity.InstanceceContext);
	}
	
	@Override
	public void onDestroy()
	{
		masterSDK.onDestroy(GameActivity.InstanceceContext);
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		masterSDK.onNewIntent(GameActivity.InstanceceContext, intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		masterSDK.onActivityResult(GameActivity.InstanceceContext, requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		masterSDK.onConfigurationChanged(GameActivity.InstanceceContext, newConfig);
	}
	
	@Override
	public void onBackPressed(){
	
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState){
	
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		masterSDK.onSaveInstanceState(GameActivity.InstanceceContext, outState);
	}

	/**
	 * Passes the activity rather than the context, unlike the other forwarded lifecycle calls.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		masterSDK.onRequestPermissionsResult(GameActivity.InstanceceActivity,requestCode,permissions,grantResults);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key only. If the SDK has its own quit UI, that UI is shown and
		// confirming it sends "Exit" to the game. Otherwise a toast and a confirm dialog are
		// shown, and only the positive button sends "Exit". Cancelling does nothing on either
		// path.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (masterSDK.hadPlatformQuitUI()){
				masterSDK.quit(GameActivity.InstanceceContext, new JSMasterQuitCallBack() {
					@Override
					public void quit() {
						GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");
					}

					@Override
					public void cancel() {

					}
				});
			}else {
				Toast.makeText(GameActivity.InstanceceContext, "使用游戏的退出UI", Toast.LENGTH_LONG).show();
				new AlertDialog.Builder(GameActivity.InstanceceContext).setTitle("确认退出游戏？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
			}
		}
		// Always returns false, for back and for every other key, so the event is never reported
		// as handled.
		return false;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		masterSDK.onWindowFocusChanged(hasFocus);
	}

	public void dispatchTouchEvent(MotionEvent ev) {

	}

	@Override
	public Context attachBaseContext(Context base) {
        return null;
	}

	@Override
	public void SetCallbacks(Callbacks cb) {
		callbacks = cb;
	}
	
	/**
	 * Set by the login and switch-account success callbacks, and cleared by a successful logout, a
	 * login failure, or the switch-account error code.
	 */
	boolean hasLogin = false;
	
	/**
	 * Last user name reported by the SDK. It is null until a login succeeds and is passed as-is
	 * into Pay and UploadUserData.
	 */
	String username;
	
	@Override
	public void Login(String extra)
	{
		// The result arrives asynchronously. Success forwards the token through LoginSucc with
		// isSwitchAccount=false; failure sends "Login" with false and an empty JSON object.
		masterSDK.login(GameActivity.InstanceceContext, new JSMasterCallBack<JSMasterGotUserInfo>() {
			@Override
			public void onSuccess(JSMasterGotUserInfo info) {
				hasLogin = true;
				username = info.getUserName();
				LoginSucc(info.getToken(), false);
			}

			@Override
			public void onFailed(JSMasterErrorInfo info) {
				GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
				hasLogin = false;
			}
		});
	}
	
	/**
	 * Builds the payload for a successful "Login" event; for example, token "abc" from a normal
	 * login gives {"isSwitchAccount":false,"token":"abc"}. A JSON error is only logged, so in that
	 * case no "Login" event is sent and hasLogin is not set here.
	 */
	void LoginSucc(String token, boolean isSwitchAccount)
	{
		try
		{
			JSONObject json = new JSONObject();
			
			json.put("isSwitchAccount", isSwitchAccount);
			json.put("token", token);
			
			GameActivity.InstanceceActivity.DoCallBack("Login", true, json.toString());
			
			hasLogin = true;
		}catch (Exception e) {
	    	Tools.Logger(e.toString());
	    }
	}

	@Override
	public void DoInit() {
		// Before onCreate has run, the request is ignored; after that, the stored result is
		// re-sent.
		if (m_initFlag != 0){
			GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
		}
	}

	@Override
	public void Pay(String data) {
		// Every key read below must be present with the right type. A missing or malformed key
		// throws, the error is logged, and no payment is started.
		try {

			JSONObject json = new JSONObject(data);

			String ItemName = json.getString("ItemName");
			String ItemID = json.getString("ItemID");

			String zoneId = json.getString("zoneId");
			String zoneName = json.getString("zoneName");
			String CustomParam = json.getString("CustomParam");

			String roleId = json.getString("roleId");
			String roleName = json.getString("roleName");
			int roleLevel = json.getInt("roleLevel");

			int Amount = json.getInt("Amount");
			int Ratio = json.getInt("Ratio");
			int ItemCount = json.getInt("Count");

			String vip = json.getString("vip");
			String balance = json.getString("balance");

			JSMasterCpPayInfo payInfo = new JSMasterCpPayInfo();
			JSMasterCpUserInfo.Builder builder = new JSMasterCpUserInfo.Builder();
			// Role data attached to the payment. roleLevel is sent as text, so 12 becomes "12",
			// and username may still be null if no login has succeeded.
			builder.setRoleName(roleName)
					.setRoleId(roleId)
					.setUserName(username)
					.setGameLevel(roleLevel+"")
					.setVipLevel(vip)
					.setZoneId(zoneId)
					.setZoneName(zoneName)
					.setBalance(balance);
			payInfo.setCpUserInfo(builder.build());

			// Amount is converted to a string the same way, while Ratio and Count stay integers.
			payInfo.setAmount(Amount+"");
			payInfo.setRatio(Ratio);
			payInfo.setProductName(ItemName);
			payInfo.setProductId(ItemID);
			payInfo.setAppName("");
			payInfo.setZoneId(zoneId);
			payInfo.setZoneName(zoneName);
			payInfo.setTerminalId("");
			payInfo.setExtraData(CustomParam);
			payInfo.setProductNameNoCount(ItemName);
			payInfo.setCount(ItemCount);

			masterSDK.doPayBySDK(GameActivity.InstanceceContext, payInfo, new JSMasterCallBack<Bundle>() {
				@Override
				public void onSuccess(Bundle bundle) {
				}

				@Override
				public void onFailed(JSMasterErrorInfo info) {
				}
			});
		
		} catch (Exception e) {
	    	Tools.Logger(e.toString());
	    }
	}

	@Override
	public void Logout(String data) {
	    // Only a successful logout is reported to the game, as "Logout" with an empty JSON object,
	    // and it clears hasLogin.
	    masterSDK.logout(GameActivity.InstanceceContext, new JSMasterCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
				hasLogin = false;
			}

			@Override
			public void onFailed(JSMasterErrorInfo info) {
			}
		});
	}

	@Override
	public String UploadUserData(String data) {
		try
		{
			// All role fields are read first. Any missing or mistyped key, including "_id" further
			// down, throws and abandons the whole upload after logging.
			JSONObject json = new JSONObject(data);
			
			String zoneId = json.getString("zoneId");
			String zoneName = json.getString("zoneName");

			String roleId = json.getString("roleId");
			String roleName = json.getString("roleName");
			int roleLevel = json.getInt("roleLevel");
			String balance = json.getString("balance");
			String partyName = json.getString("partyName");

			int vip = json.getInt("vip");
			long createTime = json.getLong("createTime");

			String levelTime = json.getString("levelTime");
			String partyId = json.getString("partyId");

			String partyLevel = json.getString("partyLevel");

			long power = json.getLong("fightValue");

			int professionId = json.getInt("job");

			int gender = json.getInt("sex");
			int position = json.getInt("bangZhu");
			String jobName = json.getString("jobName");
			String jobDesc = json.getString("jobDesc");

			// Current time in whole seconds, used both inside the signature and as the timestamp
			// sent alongside it.
			long unix_time = System.currentTimeMillis();
			unix_time = unix_time / 1000;

			String pChar = "#";//分割
			String cpLoginKey = Tools.GetApplicationMetaData("JS_LOGIN_KEY");
			// Because the expression starts with the String zoneId, every number is appended as
			// text rather than added. For example, zoneId "1", roleId "100", roleLevel 5, vip 2,
			// power 3000, createTime 7 and unix_time 9 give "11005230000079#" followed by the
			// JS_LOGIN_KEY meta-data value, and the MD5 of that string becomes cpSign.
			String checkSignStr = zoneId + roleId + roleLevel + vip + power + 0 + 0 + createTime + unix_time + pChar + cpLoginKey;
			String cpSign = MD5.getMD5(checkSignStr);

			int guildId = 0;

			// An empty partyId leaves guildId at 0. A non-empty one is read again as an int, so a
			// non-numeric partyId throws and abandons the upload.
			if (partyId.length() > 0){
				guildId = json.getInt("partyId");
			}
			
			JSMasterPlatformSubUserInfo.Builder builder = new JSMasterPlatformSubUserInfo.Builder();
			// Guild title name and gender are derived here: bangZhu 1 gives "帮主" and any other
			// value gives "无"; sex 1 gives "男" and anything else gives "无".
			builder.setPower(power)
					.setProfessionId(professionId)
					.setProfession(jobName).setGuildName(partyName)
					.setGuildId(guildId).setGuildTitleId(position).setGuildTitleName(position == 1 ? "帮主" : "无")
					.setGender( gender == 1 ? "男" : "无")
					.setUserName(username)
					.setRoleName(roleName)
					.setRoleId(roleId)
					.setGameLevel(roleLevel+"")
					.setZoneId(zoneId)
					.setZoneName(zoneName)
					.setBalance(balance)
					.setRoleCTime(createTime)
					.setVipLevel(vip+"")
					.setFirstRechargeAmount("0")
					.setTotalRechargeAmount("0")
					.setCpSign(cpSign)
					.setCpTimestamp(unix_time);

			builder.setFriendsList(null);
			
			
			String event = json.getString("_id");

			// Only these four event ids are submitted, and any other _id sends nothing.
			// enterServer sends LOGIN and then ENTER_SERVER, each with its own built object.
			switch (event){
				case "enterServer":{
					masterSDK.submitUserInfo(GameActivity.InstanceceContext, JSMasterGameAction.LOGIN, builder.build());
					masterSDK.submitUserInfo(GameActivity.InstanceceContext, JSMasterGameAction.ENTER_SERVER, builder.build());
				}
				break;
				case "levelUp":{
					masterSDK.submitUserInfo(GameActivity.InstanceceContext, JSMasterGameAction.LEVEL_UP, builder.build());
				}
				break;
				case "createRole":{
					masterSDK.submitUserInfo(GameActivity.InstanceceContext, JSMasterGameAction.CREATE_ROLE, builder.build());
				}
				break;
				case "exit":{
					masterSDK.submitUserInfo(GameActivity.InstanceceContext, JSMasterGameAction.ROLE_LOGOUT, builder.build());
				}
				break;
			}
		} catch (Exception e) {
	    	Tools.Logger(e.toString());
	    }
		// Always returns null, whether or not the upload succeeded.
		return null;
	}

	@Override
	public String ExecCmd(String id, String data) {
		// Unknown command ids are ignored, and null is returned in every case.
		switch (id){
			case "submitUserOnlineTime":{
				submitUserOnlineTime(data);
			}
			break;
			case "submitGiftCode":{
				submitGiftCode(data);
			}
			break;
			case "forceExit":{
				// The SDK is destroyed before the process is ended through Tools.KillGame.
				masterSDK.destroySDK(GameActivity.InstanceceContext);
				Tools.KillGame();
			}
			break;
		}
	    return null;
	}

	void submitUserOnlineTime(String data){
		try
		{
			// Both counters must be present as integers; otherwise nothing is submitted and the
			// error is logged.
			JSONObject json = new JSONObject(data);
			int userOnlineTime = json.getInt("userOnlineTime");
			int totalOnlineTime = json.getInt("totalOnlineTime");
			masterSDK.submitUserOnlineTime(GameActivity.InstanceceContext, userOnlineTime, totalOnlineTime);

		} catch (Exception e) {
			Tools.Logger(e.toString());
		}
	}

	void submitGiftCode(String giftcode){
		// The data string is passed straight through as the gift code, without JSON parsing.
		masterSDK.submitGiftCode(GameActivity.InstanceceContext,giftcode);
	}
}
