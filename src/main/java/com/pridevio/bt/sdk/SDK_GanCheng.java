/*
 * Adapts the game's SDK interface to the Finger platform. Game requests become FingerPlatform
 * calls, and the platform answers through the FingerSDKCallBack field, which posts results back
 * via GameActivity.DoCallBack. The init outcome is kept in m_initFlag and m_isSDKInitSuccess, so
 * DoInit can report a result that arrived earlier. Most Activity lifecycle hooks are forwarded to
 * the platform. The callback field is created along with the object, so it already exists when
 * onCreate passes it to fingerInitSDK.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.finger.game.sdk.FingerPayParams;
import com.finger.game.sdk.FingerUserExtraData;
import com.finger.game.sdk.connect.FingerSDKCallBack;
import com.finger.game.sdk.verify.FingerToken;
import com.finger.mobile.FingerPlatform;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import org.json.JSONObject;

public class SDK_GanCheng implements SDKInterface {
	SDKInterface.Callbacks scb;
	/**
	 * Set on login success and cleared on logout. Login does not read it, so every Login call
	 * opens the platform login.
	 */
	boolean hasLogin = false;

	@Override
	public void Login(String str) {

		FingerPlatform.getInstance().fingerLogin(GameActivity.InstanceceActivity);
	}


	private boolean m_isSDKInitSuccess = false;
	// 初始化状态：0 尚未返回结果，1 成功，2 失败
	private int m_initFlag = 0;
	@Override
	public void DoInit() {
		// Sends the stored result once init has answered; before that it sends nothing. A success
		// is also reported by onInitResult on arrival, but a failure reaches the game only through
		// this method.
		if (m_initFlag != 0)
		{
			GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess,"");
		}

	}


	@Override
	public void Pay(String PayInfoStr) {

		try {
			// A missing key, or a non-numeric Amount, Count, roleLevel, Ratio or balance, throws.
			// The catch logs it and no payment is started.
			JSONObject jobject = new JSONObject(PayInfoStr);

			String productName = jobject.getString("ItemName");//充值物品名称
			String productId = jobject.getString("ItemID");//充值物品ID
			String serverId = jobject.getString("zoneId");//游戏服务器id
			String serverName = jobject.getString("zoneName");//游戏服务器名称
			String tuoZhanInfo = jobject.getString("CustomParam");//付费透传内容
			String gameRoleId = jobject.getString("roleId");//游戏内角色ID
			String gameRoleName = jobject.getString("roleName");//游戏内角色名称
			int roleLevel = jobject.getInt("roleLevel");//游戏内角色等级
			int paymentPrice = jobject.getInt("Amount");//充值金额
			int exChangeRatio = jobject.getInt("Ratio");//充值比例
			int productCount = jobject.getInt("Count");
			String vip = jobject.getString("vip");
			int coinNum = jobject.getInt("balance");//当前金币/元宝数


			FingerPayParams params = new FingerPayParams();
			params.setBuyNum(productCount); //充值数量
			params.setCoinNum(coinNum);//当前金币数
			params.setExtension(tuoZhanInfo);//扩展数据
			// The price is passed as text, so Amount 6 becomes "6".
			params.setPrice(paymentPrice+""); // 充值金额
			params.setProductId(productId); //支付的商品id
			params.setProductName(productName); //商品名称
			// The item name also serves as the description, since no separate description is read.
			params.setProductDesc(productName); //商品描述
			params.setRoleId(gameRoleId); //游戏角色ID
			params.setRoleLevel(roleLevel); //游戏角色等级
			params.setRoleName(gameRoleName); // 游戏角色名称
			params.setServerId(serverId); //服务器id
			params.setServerName(serverName); // 服务器名称
			params.setVip(vip);//VIP级别
			// 发起充值支付
			FingerPlatform.getInstance().fingerPay(GameActivity.InstanceceActivity, params);

		} catch (Exception e) {
			Tools.Logger(e.toString());
		}

	}

	@Override
	public void Logout(String strval) {

		FingerPlatform.getInstance().fingerLogout(GameActivity.InstanceceActivity);

	}


	@Override
	public String UploadUserData(String userDataStr) {

		try {

			// All listed keys are read as strings except sex and bangZhu. A missing key throws,
			// and nothing is submitted.
			JSONObject jobject = new JSONObject(userDataStr);
			String serverId = jobject.getString("zoneId");//服务器id
			String serverName = jobject.getString("zoneName");//游戏服务器名称
			String gameRoleId = jobject.getString("roleId");//游戏内角色ID
			String gameRoleName = jobject.getString("roleName");//游戏内角色名称
			String roleLevel = jobject.getString("roleLevel");//游戏内角色等级
			String coinNum = jobject.getString("balance");//当前金币数==元宝数
			String partyName = jobject.getString("partyName");//帮派名
			String viplevel = jobject.getString("vip");//vip等级
			String roleCTime = jobject.getString("createTime"); //角色创建时间
			String roleLevelMTime = jobject.getString("levelTime"); //角色最后一次等级变化时间
			String gameUnionId = jobject.getString("partyId"); //	工会id
			String gameUnionName = jobject.getString("partyName");//	工会名称
			String gameUnionLevel = jobject.getString("partyLevel");// 工会等级
			String fightValue = jobject.getString("fightValue");//	战斗力
			String professionid= jobject.getString("job");//角色职业id
			String profession = jobject.getString("jobName"); //角色职业的名字
			String jobDesc = jobject.getString("jobDesc"); //角色职业描述
			int gender = jobject.getInt("sex");//角色性别
			int bangZhu = jobject.getInt("bangZhu");//帮主标识
			String eventType = jobject.getString("eventType"); //事件类型
			String ext = jobject.getString("additionalParameters"); //扩展数据
			String bangZhuName = jobject.getString("bangZhuName"); //帮主名字

			String _id = jobject.getString("_id");
			// Unknown _id values keep scene type 0 and are still submitted. Example: "levelUp"
			// gives 4 and "exit" gives 5.
			int up_type = 0;
			switch(_id){
				case "selectSever":
					up_type = 1;break;
				case "createRole":
					up_type = 2;break;
				case "enterServer":
					up_type = 3;break;
				case "levelUp":
					up_type = 4;break;
				case "exit":
					up_type = 5;break;
			}

			FingerUserExtraData extraData = new FingerUserExtraData();
			extraData.setDataType(up_type);//	场景类型
			extraData.setServerID(serverId);//	游戏服id
			extraData.setServerName(serverName); //	游戏服名称
			extraData.setRoleName(gameRoleName); //	游戏角色名称
			extraData.setRoleLevel(roleLevel); //	游戏角色等级
			extraData.setRoleID(gameRoleId); //	游戏角色ID
			extraData.setMoneyNum(coinNum); //	玩家拥有的游戏币
			// Text fields are parsed here and below. A createTime, fightValue, job or vip that is
			// not a plain number throws NumberFormatException, the catch logs it, and the report
			// is dropped.
			extraData.setRoleCreateTime(Long.parseLong(roleCTime)); //角色创建的时间
			extraData.setGuildId(gameUnionId); //	工会id
			// The guild name comes from the same partyName key as the party name, so both hold the
			// same text.
			extraData.setGuildName(gameUnionName); //	工会名称
			extraData.setGuildLevel(gameUnionLevel); //	工会等级
			extraData.setGuildLeader(bangZhuName); //	公会会长
			extraData.setPower(Long.parseLong(fightValue)); //	战斗力
			extraData.setProfessionid(Integer.valueOf(professionid)); //	角色职业id
			extraData.setProfession(profession); //	角色职业的名字
			// sex 1 maps to "男"; any other value, such as 0 or 2, maps to "女".
			extraData.setGender(gender == 1 ?"男":"女"); //	角色性别
			extraData.setProfessionroleid(0); //	职业角色的id
			extraData.setProfessionrolename("无"); //	职业角色的名字
			extraData.setVip(Integer.valueOf(viplevel)); //	角色VIP等级
			extraData.setExt(""); //	扩展字段

			FingerPlatform.getInstance().fingerSubmitExtendData(GameActivity.InstanceceActivity,extraData);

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
		// The splash hook runs before init. Init receives the callBack field, through which every
		// later platform result arrives.
		FingerPlatform.getInstance().fingerSplashOnCreate(GameActivity.InstanceceActivity);
		FingerPlatform.getInstance().fingerInitSDK(GameActivity.InstanceceActivity, savedInstanceState, callBack);



	}

	@Override
	public void onResume() {
		FingerPlatform.getInstance().fingerSplashOnResume(GameActivity.InstanceceActivity);
	}



	@Override
	public void onPause() {
		FingerPlatform.getInstance().fingerOnPause();
	}

	@Override
	public void onStart() {
		FingerPlatform.getInstance().fingerOnStart();
	}

	@Override
	public void onRestart() {
		FingerPlatform.getInstance().fingerOnRestart();
	}

	@Override
	public void onDestroy() {
		FingerPlatform.getInstance().fingerOnDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		FingerPlatform.getInstance().fingerSplashNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		FingerPlatform.getInstance().fingerOnActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		FingerPlatform.getInstance().fingerOnConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		FingerPlatform.getInstance().fingerOnRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onStop() {
		FingerPlatform.getInstance().fingerOnStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		FingerPlatform.getInstance().fingerOnSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void dispatchTouchEvent(MotionEvent event) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The back key hands the exit to the platform instead of closing the game, and the
			// "Exit" callback is sent from onExit. false is returned whatever the key.
			FingerPlatform.getInstance().fingerExit(GameActivity.InstanceceActivity);
		}

		return false;
	}

	@Override
	public Context attachBaseContext(Context newBase) {
		// The platform sees the base context first; it is then returned unchanged to the caller.
		FingerPlatform.getInstance().fingerattachBaseContext(newBase);

		return newBase;
	}

	@Override
	public void SetCallbacks(SDKInterface.Callbacks callbacks) {

		scb = callbacks;
	}


	/**
	 * Receives the asynchronous platform results. Pay results are ignored, so the game gets no
	 * payment callback from here.
	 */
	FingerSDKCallBack callBack = new FingerSDKCallBack() {
		@Override
		public void onPayResult(int returnCode) {

		}

		@Override
		public void onLoginResult(FingerToken token) {
			// On success, a {"token","userid","timestamp"} object is the Login payload. A JSON
			// error is logged, and then neither the callback nor the flag is set. On failure, an
			// empty string is sent rather than JSON.
			if(token.isSuc())
			{
				try {
					JSONObject jobject = new JSONObject();
					jobject.put("token",token.getToken());
					jobject.put("userid", token.getUserID());
					jobject.put("timestamp", token.getTimestamp());
					GameActivity.InstanceceActivity.DoCallBack("Login",true, jobject.toString());
					hasLogin = true;

				} catch (Exception e) {
					Tools.Logger(e.toString());
				}
			}
			else
			{
				GameActivity.InstanceceActivity.DoCallBack("Login",false,"");
			}
		}

		@Override
		public void onLogoutResult(int returnCode) {
			// Logout is reported as success whatever the returnCode.
			GameActivity.InstanceceActivity.DoCallBack("Logout",true, "{}");
			hasLogin = false;
		}


		@Override
		public void onExit() {
			GameActivity.InstanceceActivity.DoCallBack("Exit",true, "");
		}

		@Override
		public void onInitResult(int returnCode) {

			// 1 表示初始化成功
			if(returnCode == 1)
			{
				Tools.Logger("初始化成功");

				m_isSDKInitSuccess = true;

				// The game hears the result here only while m_initFlag is still 0; after that,
				// DoInit answers from the stored state.
				if(m_initFlag == 0)
				{
					GameActivity.InstanceceActivity.DoCallBack("DoInit",m_isSDKInitSuccess,"");
				}

				m_initFlag = 1;

			}
			else
			{
				// A failure is stored but not sent now. The game learns of it when it calls
				// DoInit, which then reports false.
				m_isSDKInitSuccess = false;
				m_initFlag = 2;
				Tools.Logger("初始化失败");
			}
		}
	};
}
