/*
 * Connects the game's SDKInterface calls to the static JoyStarSDK API and reports results back
 * through GameActivity.InstanceceActivity.DoCallBack, which takes an action name, a success flag
 * and a JSON string. Initialization has two paths. onCreate installs a callback on
 * INITSDKOkWrapper that reports "DoInit" when init finishes. DoInit reports at once only if the
 * wrapper has already recorded completion, so the result reaches the game whether init ends before
 * or after the game asks. Requests arrive as JSON strings that each method parses into SDK
 * arguments, and parse failures are logged, not thrown.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.joystar.andsdk.JoyStarSDK;
import com.joystar.andsdk.external.JoySdkListener;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;
import com.pridevio.korean.mywrapper.INITSDKOkWrapper;
import com.pridevio.korean.mywrapper.InitSDKCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDK_Korea implements SDKInterface {

	@Override
	public void Login(String msg) {
		// One listener receives both the login result and later logout notifications, so a logout
		// reaches the game through this path.
		JoyStarSDK.loginWithCompletion(new JoySdkListener.OnSdkUserLoginListener() {

			@Override
			public void onSdkUserLogin(String uid, String token) {
				Tools.Logger("登录成功");
				try {
					// The payload looks like {"uid":"...","token":"..."}; if building it throws,
					// the error is only logged and no Login callback is sent.
					JSONObject ret = new JSONObject();
					ret.put("uid",uid);
					ret.put("token",token);
					GameActivity.InstanceceActivity.DoCallBack("Login",true,ret.toString());
				}catch (Exception e)
				{
					Tools.Logger(e.toString());
				}

			}

			@Override
			public void onSdkUserLogout(String s) {
				Tools.Logger("登出成功");
				GameActivity.InstanceceActivity.DoCallBack("Logout",true,"{}");
			}
		});
	}

	@Override
	public void DoInit() {
		// When init has not completed, nothing is sent here; the callback installed in onCreate
		// reports later.
		if(INITSDKOkWrapper.isInitComplete)
		{
			Tools.Logger("SDK已经初始化完成，初始化结果："+INITSDKOkWrapper.isInitOk + "   " +INITSDKOkWrapper.errMsg);
			// The wrapper's error message is only logged; the game receives an empty payload.
			GameActivity.InstanceceActivity.DoCallBack("DoInit",INITSDKOkWrapper.isInitOk,"");

		}
		else
		{
			Tools.Logger("SDK还没初始化完成");

		}
	}

	@Override
	public void Logout(String msg) {

	}

	@Override
	public void Pay(String msg) {
		try
		{
			// getString throws on any missing key, and the catch below then drops the purchase
			// without starting it.
			JSONObject jsonObject = new JSONObject(msg);


			String customParam = jsonObject.getString("CustomParam");

			String productid = jsonObject.getString("productid");
			String sids = jsonObject.getString("payId");
			String productprice = jsonObject.getString("Amount");
			String cur_code = jsonObject.getString("currencyCode");

			// Arguments go in this order: product id, payId, amount string, currency code, custom
			// param.
			JoyStarSDK.purchaseProductWithId(productid,sids, productprice,cur_code,customParam,
					new JoySdkListener.OnPurchaseCompletedListener() {

						@Override
						public void onPurchaseCompleted(boolean b, String pid, String sid)
						{
							// The purchase outcome is only logged; no Pay callback goes back to
							// the game.
							if(b)
							{
								Tools.Logger("购买成功");
							}
							else
							{
								Tools.Logger("购买失败");

							}

						}

					});
		}
		catch (Exception e)
		{
			Tools.Logger(e.toString());
		}


	}

	@Override
	public String UploadUserData(String msg) {
		try
		{
			// Every key read below must be present with a convertible value, including ones this
			// method never uses, or the whole upload is skipped by the catch.
			JSONObject jsonObject = new JSONObject(msg);

			String sid = jsonObject.getString("zoneId") ;
			String sname = jsonObject.getString("zoneName");
			String rid = jsonObject.getString("roleId");
			String rname = jsonObject.getString("roleName");
			String rlvl = jsonObject.getString("roleLevel");
			String rmate = jsonObject.getString("balance");
			String gname = jsonObject.getString("partyName");
			int rvip = jsonObject.getInt("vip");
			String rtime = jsonObject.getString("createTime");
			String rltime = jsonObject.getString("levelTime");
			String pid = jsonObject.getString("partyId");
			String plvl = jsonObject.getString("partyLevel");
			long power = jsonObject.getLong("fightValue");
			int job = jsonObject.getInt("job");
			int rsex = jsonObject.getInt("sex");
			int bangzhu = jsonObject.getInt("bangZhu");   //是否会长;0-不是，1-是
			// The event type comes from "_id"; values other than the two cases below do nothing.
			String eventType = jsonObject.getString("_id") ;
			switch (eventType)
			{
				case "createRole":
				{
					JoyStarSDK.createNewRoleWithRoleIdAndServerId(rid, rname, sid, sname);
					break;
				}
				case "enterServer":
				{
					// Role level arrives as a string, e.g. "12" becomes 12; a non-numeric value
					// throws and is caught below.
					int rlvlNum = Integer.parseInt(rlvl);
					JoyStarSDK.enterGameWithRoleId(rid, rname, sid, sname, rlvlNum, rvip);
					break;
				}
			}
		}
		catch (Exception e)
		{
			Tools.Logger(e.toString());
		}

		return null;
	}

	@Override
	public String ExecCmd(String cmd, String param) {
		// SwitchAccount and ShowMemberCenter both open the account center, and the two
		// customer-service names open the same dialog. Unknown commands are ignored, and the
		// method always returns null.
		switch (cmd)
		{
			case "SwitchAccount":
				showMemberCenter();
				break;
			case "ShowMemberCenter":
				showMemberCenter();
				break;
			case "kefuClick":
				showCustomerServiceDialog();
				break;
			case "showCustomerService":
				showCustomerServiceDialog();
				break;
			case "eventCount":
				EventCount(param);
				break;
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The callback is stored in a static field of the wrapper, so a later assignment replaces
		// this one.
		INITSDKOkWrapper.callback = new InitSDKCallback() {

			@Override
			public void InitComplete(boolean isOk, String errMsg) {
				Tools.Logger("Aplicaiton 初始化成功 回调："+isOk + "     " +errMsg);
				GameActivity.InstanceceActivity.DoCallBack("DoInit",isOk,"");
			}
		};

	}			


	
	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void dispatchTouchEvent(MotionEvent ev) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public Context attachBaseContext(Context newBase) { return null; }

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
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onBackPressed() {

	}

	SDKInterface.Callbacks callbacks;

	@Override
	public void SetCallbacks(SDKInterface.Callbacks cbks) {
		 callbacks = cbks;
	}

	/**
	 * Parses {"name":"...","data":[{"key":"k","value":"v"},...]} into an event name and a string
	 * map. With duplicate keys the later value wins. A missing "data" key throws, so the event is
	 * not tracked.
	 */
	public void EventCount(String msg)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(msg);
			String name = jsonObject.getString("name");
			Object data = jsonObject.get("data");
			Map<String, String> params = null;
			// If "data" is not an array, or is an empty array, params stays null and the event is
			// tracked without parameters.
			if(data instanceof JSONArray)
			{
				JSONArray  datalist = (JSONArray)data;
				int count = datalist.length();
				Tools.Logger("EventCount:" + name + "   count:" + count);
				if( count > 0)
				{
					params = new HashMap<>();
					for (int i = 0; i < count; i++) {
						JSONObject param = datalist.getJSONObject(i);
						params.put(param.getString("key"),param.getString("value"));
					}
				}
			}
			else
			{
				Tools.Logger("EventCount:" + name + "  无参数");
			}

			JoyStarSDK.trackEvent(name,params);

		}
		catch (Exception e)
		{
			Tools.Logger(e.toString());
		}

	}

	void showMemberCenter()
	{
		JoyStarSDK.showAccountCenter();
	}

	void showCustomerServiceDialog()
	{
		JoyStarSDK.showCustomerServiceDialog();
	}
}
