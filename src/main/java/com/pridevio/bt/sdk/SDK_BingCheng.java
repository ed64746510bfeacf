/*
 * Adapts the SDKHelper library to SDKInterface by forwarding lifecycle and input events to static
 * SDKHelper calls. Login, Logout and Pay only start SDK actions; their results arrive in the
 * NewSDKCallBack registered by initSDK. That callback turns them into GameActivity DoCallBack
 * events ("DoInit", "Login", "Logout") and shows errors as toasts. SetCallbacks must be called
 * before onCreate, which signals InitSuccess on the game's callbacks and then starts SDK
 * initialisation. The first init result is pushed to the game by the SDK callback; DoInit calls
 * after that repeat it, and DoInit calls before it do nothing.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.bingcheng.sdk.NewSDKCallBack;
import com.bingcheng.sdk.SDKHelper;
import com.bingcheng.sdk.bean.SDKGameAccountParam;
import com.bingcheng.sdk.bean.SDKLoginUser;
import com.bingcheng.sdk.bean.SDKPayParam;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import org.json.JSONObject;

public class SDK_BingCheng implements SDKInterface {

	Callbacks callbacks;
	
	/**
	 * Holds the last init result reported by the SDK callback.
	 */
	private boolean m_isSDKInitSuccess = false;  
	/**
	 * Stays 0 until the SDK reports its first init result, then becomes 1 on success or 2 on
	 * failure.
	 */
	private int m_initFlag = 0;

	@Override
	public void onCreate(Bundle mSavedInstanceState){
	    // SetCallbacks must have run before onCreate, because callbacks is dereferenced here.
	    callbacks.InitSuccess();
	    initSDK();
	}
	
	@Override
	public void onResume(){
		SDKHelper.onResume();
	}
	
	@Override
	public void onPause(){
		SDKHelper.onPause();
	}
	
	@Override
	public void onStop(){
		SDKHelper.onStop();
	}
	
	@Override
	public void onStart(){
		SDKHelper.onStart();
	}
	
	@Override
	public void onRestart(){
		SDKHelper.onRestart();
	}
	
	@Override
	public void onDestroy()
	{
		SDKHelper.onDestroy();
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {

	}

	public void onRestoreInstanceState(Bundle savedInstanceState){

	}

	@Override
	public void onNewIntent(Intent intent)
	{
		SDKHelper.onNewIntent(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		SDKHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		SDKHelper.onConfigurationChanged(newConfig);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		SDKHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	public void onBackPressed() {
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back asks the SDK to exit; the exit() callback registered in initSDK kills the game.
			// The method always returns false.
			SDKHelper.exit();
		}
		return false;
	}

	public void onWindowFocusChanged(boolean hasFocus) {

	}

	public void dispatchTouchEvent(MotionEvent ev) {
		SDKHelper.dispatchTouchEvent(ev);
	}

	@Override
	public Context attachBaseContext(Context base) {
        return null;
	}
	
	@Override
	public void SetCallbacks(Callbacks cb) {
		callbacks = cb;
	}
	
	void ShowErr(String err)
	{
		Toast.makeText(GameActivity.InstanceceContext, err, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void Login(String extra){
		// The outcome arrives later through loginSuccess or loginFailed in initSDK.
		SDKHelper.login();
	}

	@Override
	public void DoInit() {
		// Does nothing until the SDK has reported init success or failure; after that, it re-sends
		// the stored result.
		if (m_initFlag != 0){
			GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
		}
	}

	boolean hasLogin = false;
	
	private void initSDK() {
	    SDKHelper.init(GameActivity.InstanceceActivity, new NewSDKCallBack() {
			public void gameAccountSuccess() {
				Tools.Logger("角色信息上传成功");
			}

			public void gameAccountFailed(int code, String msg) {
				Tools.Logger("角色信息上传失败,code:" + code + "     msg:" + msg);
			}
			
			public void logoutSuccess() {
				GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
				hasLogin = false;
			}
			
			public void logoutFailed(int code, String msg) {
				String logmsg = "logoutFailed code :" + code + " msg:" + msg;
				ShowErr(logmsg);
				Tools.Logger(logmsg);
			}
			
			// Sends "Login" with uid, token, login_time, identity, real_name and age. A JSON error
			// is only logged, leaving no Login event and hasLogin unchanged.
			public void loginSuccess(SDKLoginUser sdkUserInfo) {

				try
				{
					JSONObject json = new JSONObject();

					json.put("uid", sdkUserInfo.getUid());
					json.put("token", sdkUserInfo.getToken());
					json.put("login_time", sdkUserInfo.getLogin_time());
					json.put("identity", sdkUserInfo.getIdentity());
					json.put("real_name", sdkUserInfo.getReal_name());
					json.put("age", sdkUserInfo.getAge());

					GameActivity.InstanceceActivity.DoCallBack("Login", true, json.toString());
					hasLogin = true;
				}catch (Exception e) {
					Tools.Logger(e.toString());
				}
			}
			
			public void loginFailed(int code, String msg) {
				// Reports the failure to the game with an empty object, then shows the code and
				// message in a toast and logs them.
				GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
				String logMessage = "code :" + code + " msg:" + msg;
				ShowErr(logMessage);
				Tools.Logger(logMessage);
				
				hasLogin = false;
			}
			
			// Only the first init result, success or failure, is pushed to the game; the flag
			// records which it was so that DoInit can re-send it.
			public void initSuccess() {
				m_isSDKInitSuccess = true;
				if (m_initFlag == 0){
					GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
				}
				m_initFlag = 1;
			}
			
			public void initFailed(int code, String msg) {
				m_isSDKInitSuccess = false;
				if (m_initFlag == 0){
					GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
				}
				m_initFlag = 2;
			}
			
			public void paySuccess(String code) {
			}
			
			public void payFailed(int code, String msg) {
				String s = "payFailed code :" + code + " msg:" + msg;
				ShowErr(s);
				Tools.Logger(s);
			}
			
			public void exit() {
			// Ends the process directly, without sending any event to the game first.
			Tools.KillGame();
			}

			public void chatSuccess() {
			}

			public void chatFailed(int code, String msg) {
			}
		});
	}

	@Override
	public void Pay(String data) {
		try
		{
			JSONObject json = new JSONObject(data);
			
			SDKPayParam sdkpay_info = new SDKPayParam();

			// The order id is the current time in milliseconds as text, not a value from the
			// game's JSON.
			sdkpay_info.setCp_order_id(System.currentTimeMillis()+"");
			// Amount must be an int in the JSON and is sent as text, so 6 becomes "6". Any missing
			// key aborts the payment after logging.
			sdkpay_info.setAmount(json.getInt("Amount")+"");
			sdkpay_info.setGoods_id(json.getString("ItemID"));
			sdkpay_info.setGoods_desc(json.getString("ItemName"));
			sdkpay_info.setExt(json.getString("CustomParam"));

			SDKHelper.pay(sdkpay_info);
		} catch (Exception e) {
			Tools.Logger(e.toString());
		}
	}

	@Override
	public void Logout(String data) {
		SDKHelper.logout();
	}

	@Override
	public String UploadUserData(String data) {
		try
		{
			JSONObject json = new JSONObject(data);
			
			String zoneId = json.getString("zoneId");
			String zoneName = json.getString("zoneName");

			String roleId = json.getString("roleId");
			String roleName = json.getString("roleName");
			int roleLevel = json.getInt("roleLevel");
			// balance must be numeric, while vip and createTime are read as strings. Any missing
			// key abandons the upload, and the error is logged.
			long balance = json.getLong("balance");
			String partyName = json.getString("partyName");

			String vip = json.getString("vip");
			String createTime = json.getString("createTime");

			String levelTime = json.getString("levelTime");
			
			SDKGameAccountParam gameAccountInfo = new SDKGameAccountParam();
			gameAccountInfo.setRole_type(2); // 创角传值2，升级传值3，登录直接传值1
			gameAccountInfo.setRole_id(roleId);
			gameAccountInfo.setRole_name(roleName);
			gameAccountInfo.setRole_level(roleLevel);
			gameAccountInfo.setServer_id(zoneId);
			gameAccountInfo.setServer_name(zoneName);
			gameAccountInfo.setCreate_role_time(createTime);
			// The balance, read as a long, is sent back as text, so 500 becomes "500".
			gameAccountInfo.setMoney(balance+"");
			gameAccountInfo.setExperience("0");

			String event = json.getString("_id");
			
			// The event id overrides the default role type 2: enterServer gives 1 and levelUp
			// gives 3. createRole and any other id keep 2 and are still uploaded.
			if (event.equals("createRole")){
				gameAccountInfo.setRole_type(2);
			}else if (event.equals("enterServer")){
				gameAccountInfo.setRole_type(1);
			}else if (event.equals("levelUp")){
				gameAccountInfo.setRole_type(3);
			}
			
			SDKHelper.gameAccount(gameAccountInfo);
		} catch (Exception e) {
			Tools.Logger(e.toString());
		}
		return null;
	}

	@Override
	public String ExecCmd(String id, String data) {
	    // No commands are handled; every id returns null.
	    return null;
	}

}
