/*
 * Connects SDKInterface to the YJAPI singleton. It forwards Activity lifecycle hooks with
 * GameActivity.InstanceceActivity and turns JSON requests into YJAPI pay and role-data objects.
 * onCreate must run first: it registers the callback that records the init state, stores the uid
 * at login and reports Login, Logout and exit. It also calls callbacks.InitSuccess, so
 * SetCallbacks has to come before it. m_initFlag and m_isSDKInitSuccess are shared with DoInit, so
 * the init result reaches the game whichever side comes first.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hnyl.core.YJAPI;
import com.hnyl.core.YJToken;
import com.hnyl.core.YLPayParams;
import com.hnyl.core.YLUserExtraData;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import org.json.JSONObject;

public class SDK_MeiAn implements SDKInterface {
	
	
	/**
	 * Mirrors the last init result; it is meaningful only once m_initFlag is non-zero.
	 */
	private boolean m_isSDKInitSuccess = false;
	/**
	 * 0 means no init result yet, 1 means success, 2 means failure.
	 */
	private int m_initFlag = 0;
	/**
	 * Set by LoginCallback from the login token. It stays null until the first successful login
	 * and is attached to role data in UploadUserData.
	 */
	String uid;
	boolean hasLogin = false;

	@Override
	public void Login(String msg)
	{
		YJAPI.getInstance().login(GameActivity.InstanceceActivity);
	}
	
	@Override
	public void DoInit()
	{
		// A non-zero flag means the result is already known, so it is reported now; at 0 the init
		// callback reports when it arrives.
		if (m_initFlag!=0) {
			GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
		}
	}

	@Override
	public void Pay(String msg)
	{		
		try {
			// Every key is required, including Ratio, Count and balance, which are not passed on;
			// a missing or non-numeric value throws, and the catch then skips the payment.
			JSONObject jsonObject = new JSONObject(msg);

			String itemName = jsonObject.getString("ItemName");
			String itemId = jsonObject.getString("ItemID");
			String zoneId = jsonObject.getString("zoneId");
			String zoneName = jsonObject.getString("zoneName");
            String customParam = jsonObject.getString("CustomParam");
            String roleId = jsonObject.getString("roleId");
            String roleName = jsonObject.getString("roleName");
            int roleLevel = jsonObject.getInt("roleLevel");
            int money = jsonObject.getInt("Amount");
            int yb_num = jsonObject.getInt("Ratio");
            int product_num = jsonObject.getInt("Count");
			String vip = jsonObject.getString("vip");
			int balance = jsonObject.getInt("balance");


            YLPayParams payInfo = new YLPayParams();
            //设置支付金额
            payInfo.setMoney(money);
            //设置支付产品的ID
            payInfo.setProductid(itemId);
            //设置支付产品的描述
            payInfo.setProductdesc(itemName);
            //设置支付的道具名
            payInfo.setProductname(itemName);
            //设置透传字段
            payInfo.setAttach(customParam);
            //设置服务器ID
            payInfo.setSid(zoneId);
            //设置服务器名称
            payInfo.setServername(zoneName);
            //设置角色id
            payInfo.setRoleid(roleId);
            //设置角色名字
            payInfo.setRolename(roleName);
            //设置角色等级
            payInfo.setRoleLevel(roleLevel);
            //设置VIP等级
            payInfo.setVip(vip);
            //设置是否是测试模拟充
            payInfo.setIstest(0);
            // The outcome arrives through onPayResult, registered in onCreate, which sends nothing
            // back to the game.
            YJAPI.getInstance().pay(GameActivity.InstanceceActivity, payInfo);
		}
		catch (Exception e)
		{
			Tools.Logger(e.toString());
		}


	}

	@Override
	public void Logout(String msg)
	{	
		YJAPI.getInstance().logout(GameActivity.InstanceceActivity);
	}
	
	@Override
	public String UploadUserData(String msg)
	{

		try{
			// Every key below must exist, even those never copied into extraData, or the catch
			// drops the whole submission.
			JSONObject jsonObject = new JSONObject(msg);
			String zoneId = jsonObject.getString("zoneId") ;
			String zoneName = jsonObject.getString("zoneName");
			String roleId = jsonObject.getString("roleId");
			String roleName = jsonObject.getString("roleName");
			int roleLevel = jsonObject.getInt("roleLevel");
			String balance = jsonObject.getString("balance");
			String guildName = jsonObject.getString("partyName");
			int vip = jsonObject.getInt("vip");
			long createTime = jsonObject.getLong("createTime");
			String levelTime = jsonObject.getString("levelTime");
			String partyId = jsonObject.getString("partyId");
			String guildLevel = jsonObject.getString("partyLevel");
			long power = jsonObject.getLong("fightValue");
			int vocation = jsonObject.getInt("job");
			String vocationName = jsonObject.getString("jobName");
			String job_desc = jsonObject.getString("jobDesc");
			int gender = jsonObject.getInt("sex");
			int bangZhu = jsonObject.getInt("bangZhu");
			String event = jsonObject.getString("eventType");
			String otherData = jsonObject.getString("additionalParameters");
			String guildLeader = jsonObject.getString("bangZhuName");

			YLUserExtraData extraData = new YLUserExtraData();


			// Maps "_id" to data types 1 to 5. An unknown value leaves setDataType uncalled, but
			// the data is still submitted.
			switch (jsonObject.getString("_id"))
			{
				case "selectSever":
				{
					extraData.setDataType(1);
					break;
				}
				case "createRole":
				{
					extraData.setDataType(2);
					break;
				}
				case "enterServer":
				{
					extraData.setDataType(3);
					break;
				}
				case "levelUp":
				{
					extraData.setDataType(4);
					break;
				}
				case "exit":
				{
					extraData.setDataType(5);
					break;
				}
			}

			// Wrapped on its own so that a failure setting the uid does not stop the remaining
			// fields from being filled.
			try
			{
				extraData.setUid(uid);
			}
			catch ( Exception e)
			{
				Tools.Logger("这玩意没有uid可以设置，跳过了");
			}


			extraData.setServerID(zoneId);
			extraData.setServerName(zoneName);
			extraData.setRoleName(roleName);
			extraData.setRoleLevel(roleLevel);
			extraData.setRoleID(roleId);
			extraData.setMoneyNum(balance);
			extraData.setRoleCreateTime(createTime);


			// An empty partyId means no guild: id, name and leader become null and the level
			// becomes "0". For example, partyId "" gives guildLevel "0".
			extraData.setGuildId((partyId.length() > 0) ? partyId : null);
			extraData.setGuildName((partyId.length() > 0) ? guildName : null);

			extraData.setGuildLevel((partyId.length() > 0) ? guildLevel : "0");

			extraData.setGuildLeader((partyId.length() > 0) ? guildLeader : null);
			extraData.setPower(power);
			extraData.setProfessionid(vocation);
			extraData.setProfession(vocationName);
			// Gender is sent as text, e.g. 1 becomes "1"; the job value fills both profession id
			// fields.
			extraData.setGender(""+gender);
			extraData.setProfessionroleid(vocation);
			extraData.setProfessionrolename(vocationName);
			extraData.setVip(vip);

			extraData.setGuildroleid(bangZhu);
			// Only bangZhu equal to 1 gets the leader label; any other value gets the other label.
			extraData.setGuildrolename((bangZhu == 1 ? "帮主" : "无"));
			YJAPI.getInstance().submitExtendData(GameActivity.InstanceceActivity, extraData);
		}
		catch (Exception e){
			Tools.Logger( e.toString());
		}

		return null;
	}

	@Override
	public String ExecCmd(String cmd , String param)
	{

		// Only GetPKGID returns a value; every other command returns null, and unknown ones are
		// logged.
		switch (cmd)
		{
			case "deleteAccount":
			{
				YJAPI.getInstance().deleteAccount();
				break;
			}
			case "GetPKGID":
			{
				return GetPKGID();
			}
			case "forceExit":
			{
				Tools.ExitGame();
				break;
			}
			default:
			{
				Tools.Logger("没有找到方法 "+cmd);
			}
		}

		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		YJAPI.getInstance().onCreate(GameActivity.InstanceceActivity,savedInstanceState);
        YJAPI.getInstance().initSDK(GameActivity.InstanceceActivity, new YJAPI.SDKCallBack() {
			@Override
			public void onInitResult(int i) {
				// Code 0 means success and any other code means failure. Each branch reports only
				// while the flag is 0, so repeat init results are not sent again.
				if(0==i)
				{
					m_isSDKInitSuccess = true;
					if (m_initFlag==0) {
						GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
					}
					m_initFlag = 1;

				}
				else {
					m_isSDKInitSuccess = false;
					if (m_initFlag==0) {
						GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
					}
					m_initFlag = 2;
				}

			}

			@Override
			public void onLoginResult(YJToken yjToken)
			{
				// Code 0 builds the login payload with isSwitchAccount false; any other code
				// reports a failed Login with an empty payload.
				if(0==yjToken.getCode())
				{
					LoginCallback(yjToken, false);
				}
				else {
					GameActivity.InstanceceActivity.DoCallBack("Login",false,"");
				}
			}

			@Override
			public void onLogoutResult(int i)
			{
				// Codes 10 and 11 are both reported as a successful Logout; other codes are
				// ignored.
				switch (i)
				{
					case 10:
					{
						GameActivity.InstanceceActivity.DoCallBack("Logout",true,"{}");
						break;
					}
					case 11:
					{
						GameActivity.InstanceceActivity.DoCallBack("Logout",true,"{}");
						break;
					}
				}

			}

			@Override
			public void onExit()
			{
				Tools.ExitGame();
			}

			@Override
			public void onPayResult(int i) {

			}
		});		
		
		// Runs right after initSDK returns, without waiting for onInitResult, and throws if
		// SetCallbacks was never called.
		callbacks.InitSuccess();
	}

	/**
	 * Stores the uid before building the payload so that later role-data uploads carry it. The
	 * payload looks like {"uid":...,"username":...,"sign":...,"isSwitchAccount":false}.
	 */
	void LoginCallback(YJToken yjToken, boolean isSwitchAccount)
	{
		try {
			JSONObject ret = new JSONObject();
			uid = yjToken.getUserID();
			ret.put("uid",uid);
			ret.put("username",yjToken.getUsername());
			ret.put("sign",yjToken.getSign());
			ret.put("isSwitchAccount",isSwitchAccount);

			GameActivity.InstanceceActivity.DoCallBack("Login",true,ret.toString());
		} catch (Exception e)
		{
			Tools.Logger(e.toString());
		}
		
	}

	@Override
	public void onResume()
	{
		YJAPI.getInstance().onResume(GameActivity.InstanceceActivity);
	}

	@Override
	public void onPause()
	{
		YJAPI.getInstance().onPause(GameActivity.InstanceceActivity);
	}

	@Override
	public void onStop() {
		YJAPI.getInstance().onStop(GameActivity.InstanceceActivity);
	}

	@Override
	public void onStart() {
		YJAPI.getInstance().onStart(GameActivity.InstanceceActivity);
	}

	@Override
	public void onRestart() {
		YJAPI.getInstance().onRestart(GameActivity.InstanceceActivity);
	}

	@Override
	public void onDestroy()
	{
		YJAPI.getInstance().onDestroy(GameActivity.InstanceceActivity);
	}

	@Override
	public void dispatchTouchEvent(MotionEvent ev) {

	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		YJAPI.getInstance().onNewIntent(GameActivity.InstanceceActivity,intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		YJAPI.getInstance().onActivityResult(GameActivity.InstanceceActivity,requestCode,resultCode,data);
	}

	@Override
	public Context attachBaseContext(Context newBase) {
		// The Activity's base context becomes whatever context the SDK derives from newBase.
		return YJAPI.getInstance().getConfigurationContext(newBase);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		YJAPI.getInstance().onConfigurationChanged(GameActivity.InstanceceActivity,newConfig);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		YJAPI.getInstance().onRestoreInstanceState(GameActivity.InstanceceActivity,savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		YJAPI.getInstance().onSaveInstanceState(GameActivity.InstanceceActivity, outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		YJAPI.getInstance().onRequestPermissionsResult(GameActivity.InstanceceActivity,requestCode,permissions,grantResults);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key starts the SDK's exit flow; the method returns false in every case, so the
		// key is never reported as consumed.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			YJAPI.getInstance().exit(GameActivity.InstanceceActivity);
		}
		return false;
	}

	SDKInterface.Callbacks callbacks;
	
	@Override
	public void SetCallbacks(SDKInterface.Callbacks cbks) {
		 callbacks = cbks;
	}

	@Override
	public void onBackPressed() {

	}

	/**
	 * Reached through ExecCmd("GetPKGID"); the id is logged and returned to the caller unchanged.
	 */
	private String GetPKGID()
	{
		String pkgId = YJAPI.getInstance().getPkgId();
		Tools.Logger("JAVA PKG = " + pkgId);
		return pkgId;
	}
}
