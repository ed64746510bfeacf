/*
 * Bridges the game to the Flash platform SDK. Game requests such as Login, Pay and UploadUserData
 * become FlashSDK calls. Results come back later as intents, which the init callback in onCreate
 * passes to handleOperationResult. That handler updates the shared init result and login flag,
 * then reports to the game through GameActivity.DoCallBack under names such as "DoInit", "Login",
 * "Logout" and "Exit". The init result may arrive before or after the game calls DoInit, so both
 * sides check m_initFlag to decide whether to report. Among the lifecycle hooks, only onCreate,
 * onResume and onDestroy reach the SDK.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.app.flash.library.FlashSDK;
import com.app.flash.library.model.FlashBroadcastBean;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import org.json.JSONObject;

public class SDK_Flash implements SDKInterface {
	SDKInterface.Callbacks scb;
	private boolean m_isSDKInitSuccess = false;
	// 初始化状态：0 尚未返回结果，1 成功，2 失败
	private int m_initFlag = 0;

	/**
	 * Chooses Login's path. It becomes true after a successful login or user-info result and false
	 * after a failed login or a logout, so a repeated Login call starts the game instead of
	 * opening the login screen again.
	 */
	boolean hasLogin = false;
	@Override
	public void Login(String infoStr) {
		if (hasLogin)
		{
			Tools.Logger("已登录");
			FlashSDK.getInstance().startGame(GameActivity.InstanceceActivity);
		}
		else
		{
			FlashSDK.getInstance().login(GameActivity.InstanceceActivity);
		}


	}

	/**
	 * Holds the token from the last successful login; logout does not clear it.
	 */
	String _infoStr;
	/**
	 * Wraps the token as {"infoStr": token} and reports a successful login. The flag and token are
	 * stored only after DoCallBack returns, so an exception there leaves hasLogin false.
	 */
	void LoginSucc(String token)
	{
		try {
			JSONObject jobject = new JSONObject();
			jobject.put("infoStr",token);
			GameActivity.InstanceceActivity.DoCallBack("Login",true, jobject.toString());
			hasLogin = true;
			_infoStr = token;
		} catch (Exception e) {
			Tools.Logger(e.toString());
		}

	}

	@Override
	public void DoInit() {
		// Sends the stored result only once init has answered. Before that nothing is sent here,
		// and handleOperationResult sends the callback when the answer arrives. If the answer came
		// first, the game gets the callback both at arrival and here.
		if (m_initFlag != 0)
		{
			GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess,"");
		}

	}

	@Override
	public void Pay(String PayInfoStr) {

		// Every key read below must be present with the right type. One missing or non-numeric
		// field throws, the catch logs it, and no payment is started. Only some of the values read
		// here are passed to FlashSDK.pay.
		try {
			JSONObject jobject = new JSONObject(PayInfoStr);
			String productName = jobject.getString("ItemName");//充值物品名称
			String productId = jobject.getString("ItemID");//充值物品ID
			String serverId = jobject.getString("zoneId");//游戏服务器id
			String serverName = jobject.getString("zoneName");//游戏服务器名称
			String tuoZhanInfo = jobject.getString("CustomParam");//付费透传内容
			String gameRoleId = jobject.getString("roleId");//游戏内角色ID
			String gameRoleName = jobject.getString("roleName");//游戏内角色名称
			jobject.getInt("roleLevel");
			int paymentPrice = jobject.getInt("Amount");//充值金额
			jobject.getInt("Ratio");

			int productCount = jobject.getInt("Count");
			String vip = jobject.getString("vip");
			int coinNum = jobject.getInt("balance");//当前金币/元宝数
			String ext = jobject.getString("callback_info");//回调使用的自定义字符串
			FlashSDK.getInstance().pay(GameActivity.InstanceceActivity,productName,
					productId,
					serverId,
					serverName,
					gameRoleName,
					gameRoleId,
					paymentPrice,
					tuoZhanInfo,
					ext);
		} catch (Exception e) {
			Tools.Logger(e.toString());
		}

	}

	@Override
	public void Logout(String str) {
		FlashSDK.getInstance().loginOut(GameActivity.InstanceceActivity);
	}

	@Override
	public String UploadUserData(String userDataStr) {
		try {
			JSONObject jobject = new JSONObject(userDataStr);
			// zoneId must be numeric because getInt is used. Every other listed key must also be
			// present, or the whole report is skipped.
			int serverId = jobject.getInt("zoneId");//游戏服务器id
			String serverName = jobject.getString("zoneName");//游戏服务器名称
			String gameRoleId = jobject.getString("roleId");//游戏内角色ID
			String gameRoleName = jobject.getString("roleName");//游戏内角色名称
			int roleLevel = jobject.getInt("roleLevel");//游戏内角色等级
			String coinNum = jobject.getString("balance");//当前金币数
			String partyName = jobject.getString("partyName");//帮派名
			int viplevel = jobject.getInt("vip");//vip等级
			long roleCTime = jobject.getLong("createTime"); //角色创建时间
			String roleLevelMTime = jobject.getString("levelTime"); //角色最后一次等级变化时间
			String gameUnionId = jobject.getString("partyId"); //	工会id
			String gameUnionLevel = jobject.getString("partyLevel");// 工会等级
			String fightValue = jobject.getString("fightValue");//	战斗力
			int professionid= jobject.getInt("job");//角色职业id
			String profession = jobject.getString("jobName"); //角色职业的名字
			String jobDesc = jobject.getString("jobDesc"); //角色职业描述
			int gender = jobject.getInt("sex");//角色性别
			int bangZhu = jobject.getInt("bangZhu");//帮主标识
			String eventType = jobject.getString("eventType"); //事件类型
			String ext = jobject.getString("additionalParameters"); //扩展数据
			String bangZhuName = jobject.getString("bangZhuName"); //帮主名字

			// _id picks the report: "enterServer" sends selectServer, "createRole" and "levelUp"
			// send role data, and any other value sends nothing. The method returns null in every
			// case.
			switch (jobject.getString("_id")) {
				case "enterServer":

					FlashSDK.getInstance().selectServer(GameActivity.InstanceceActivity,serverId,serverName);
					break;
				case "createRole":
					FlashSDK.getInstance().createRole(GameActivity.InstanceceActivity,serverId,serverName,gameRoleId,gameRoleName);
					break;
				case "levelUp":
					FlashSDK.getInstance().levelUpgrade(GameActivity.InstanceceActivity,serverId,serverName,gameRoleId,gameRoleName,roleLevel,fightValue);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			Tools.Logger(e.toString());
		}
		return null;
	}

	@Override
	public String ExecCmd(String cmd, String param) {

		switch (cmd) {
			case "forceExit":
				Tools.ExitGame();
				break;
			default:
				break;
		}

		return null;
	}




	@Override
	public void onCreate(Bundle savedInstanceState) {
		String app_id = Tools.GetApplicationMetaData("app_id");

		Tools.Logger("app_id:" + app_id);

		// Each SDK result arrives through this callback as an intent and is handed to
		// handleOperationResult.
		FlashSDK.getInstance().init(GameActivity.InstanceceActivity,app_id,intent -> {
			handleOperationResult(intent);

		});

	}

	@Override
	public void onResume() {
		FlashSDK.getInstance().onResume(GameActivity.InstanceceActivity);
	}



	@Override
	public void onPause() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onDestroy() {
		FlashSDK.getInstance().dispose(GameActivity.InstanceceActivity);
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void dispatchTouchEvent(MotionEvent event) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key calls Tools.ExitGame directly, and false is returned whatever the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Tools.ExitGame();

		}

		return false;
	}

	@Override
	public Context attachBaseContext(Context newBase) {
		return null;
	}

	@Override
	public void SetCallbacks(SDKInterface.Callbacks callbacks) {

		scb = callbacks;
	}

	/**
	 * Results carry a FlashBroadcastBean under "broadcast_result"; an intent without one is
	 * ignored.
	 */
	private void handleOperationResult(Intent intent)
	{
		// 1、从 intent 取出封装返回的数据
		FlashBroadcastBean flashResult = (FlashBroadcastBean)intent.getSerializableExtra("broadcast_result");

		if(null != flashResult)
		{
			// 1.1 获取操作类型
			String type = flashResult.getOperationType();

			switch (type)
			{
				case "operation_init"://初始化
					// The first result decides. While m_initFlag is still 0, the game hears the
					// outcome immediately. Example: a failure sets the flag to 2, and a later
					// DoInit call replies "DoInit" with false.
					m_isSDKInitSuccess = flashResult.isSuccess();
					if(m_initFlag == 0)
					{
						GameActivity.InstanceceActivity.DoCallBack("DoInit",m_isSDKInitSuccess,"");
					}
					
					m_initFlag = m_isSDKInitSuccess ? 1 : 2;

					break;
				case "operation_login"://登陆
					if(flashResult.isSuccess())
					{
						LoginSucc(flashResult.getData());
					}
					else
					{
						GameActivity.InstanceceActivity.DoCallBack("Login",false,"{}");
						hasLogin = false;
					}
					break;

				case "operation_login_out"://登出
					// Logout is reported as success with an empty JSON object whatever the bean
					// holds, and the login flag is cleared.
					GameActivity.InstanceceActivity.DoCallBack("Logout",true, "{}");
					hasLogin = false;

					break;

				case "operation_payment"://支付
					// Payment results are not reported to the game.
					break;

				case "operation_user_info"://查看用户信息操作返回
					// A successful user-info result marks the player as logged in and starts the
					// game. This is the same action Login takes when hasLogin is already true.
					if(flashResult.isSuccess())
					{
						hasLogin = true;

						FlashSDK.getInstance().startGame(GameActivity.InstanceceActivity);
					}

					break;

				case "operation_exit_app"://退出游戏
					GameActivity.InstanceceActivity.DoCallBack("Exit",true, "");

				default:
					break;
			}

		}

	}
}
