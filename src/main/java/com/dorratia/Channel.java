/*
 * Connects the AbstractSDK channel contract to the UCGameSdk singleton. init reads the game id and
 * orientation from application meta-data, starts the SDK and registers two event receivers, which
 * onDestroy unregisters. Calls such as login, logout, exit, report and pay are forwarded to the
 * SDK, and their outcomes come back later through the @Subscribe handlers, which pass them on to
 * the base-class callbacks. Exceptions thrown synchronously by login and pay are turned into the
 * matching failure callback at once. The activity stored by init is reused when an account-switch
 * event triggers a logout.
 */
package com.dorratia;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.dorratia.cdk.AbstractSDK;
import com.dorratia.cdk.DorratiaCallback;
import com.dorratia.cdk.ManifestMetaDataUtil;
import com.dorratia.cdk.PayOrder;
import com.dorratia.cdk.RoleInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 九游SDK
 *
 */
public class Channel extends AbstractSDK {

	String TAG = "ht_jiuyou";
	/**
	 * Read from meta-data in init; it stays 0 if the lookup or parse throws before it is assigned.
	 */
	private int UC_GAME_ID;
	/**
	 * In ucSdkInit a value of 0 selects landscape and any other value selects portrait.
	 */
	private int UC_ORIENTATION;
	Activity activity;

	@Override
	public void init(Activity activity, DorratiaCallback dorratiaCallback) {
		super.init(activity, dorratiaCallback);
		Log.d(TAG, "初始化....");
		// Kept so that the account-switch handler, which gets no activity argument, can call
		// logout.
		this.activity = activity;
		this.dorratiaCallback = dorratiaCallback;
		// Both lookups share one try, so if parsing the game id throws, the orientation lookup is
		// skipped as well and init goes on with whatever values the fields already hold.
		try {
			UC_GAME_ID = Integer
					.parseInt(ManifestMetaDataUtil.getMetaDataInApplicaiton(
							activity, "UC_GAME_ID"));
			UC_ORIENTATION = ManifestMetaDataUtil
					.getMetaIntegerInApplication(activity, "UC_ORIENTATION");
		} catch (Exception e) {
			Log.e(TAG, "获取UC_GAME_ID的值出错 ："+ e.getMessage());
		}
		Log.i(TAG, "Jiuyou game id = " + UC_GAME_ID + " and orientation = " + UC_ORIENTATION);
		ucSdkInit();
		// Both registrations are paired with the unregister calls in onDestroy.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		UCGameSdk.defaultSdk().registerSDKEventReceiver(payReceiver);
	}

	private void ucSdkInit() {
		ParamInfo gameParamInfo = new ParamInfo();
		gameParamInfo.setGameId(UC_GAME_ID);
		// For example, UC_ORIENTATION 0 gives LANDSCAPE, while 1 or -1 gives PORTRAIT.
		if(UC_ORIENTATION == 0){
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);//横屏
		}else{
			gameParamInfo.setOrientation(UCOrientation.PORTRAIT);//竖屏
		}
		SDKParams mSDKParams = new SDKParams();
		mSDKParams.put("gameParams", gameParamInfo);
		mSDKParams.put("game_had_request_permission", false);
		try {
			UCGameSdk.defaultSdk().initSdk(activity, mSDKParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void login(Activity activity) {
		try {
			// Success or failure arrives later through the login handlers in receiver; only an
			// exception thrown here is reported immediately.
			UCGameSdk.defaultSdk().login(activity, null);
		} catch (Exception e) {
			String msg = "调用登录接口出错:" + e.getMessage();
			Log.e(TAG, msg);
			loginCallFail(msg);
		}
	}

	@Override
	public void report(Activity activity,int reportType, RoleInfo roleInfo) {
		// With a null role nothing is submitted and only a log entry is written.
		if(roleInfo == null){ Log.i(TAG, "调用数据上报的信息是空的");return;}
		SDKParams params = new SDKParams();
		params.put("roleId", roleInfo.getRoleId());
		params.put("roleName", roleInfo.getRoleName());
		params.put("roleLevel", roleInfo.getRoleLevel());
		try{
			//上报要求是秒，我们传进来的是毫秒
			params.put("roleCTime", (Long.parseLong(roleInfo.getCreateTime()) / 1000));
		}catch(Exception e){
			params.put("roleCTime", 0);
		}
		params.put("zoneId", roleInfo.getAreaId());
		params.put("zoneName", roleInfo.getAreaName());
		try {
			// Exceptions from the submit are caught and ignored, and the role is still logged
			// afterwards.
			UCGameSdk.defaultSdk().submitRoleData(activity, params);
		} catch (IllegalArgumentException | AliNotInitException
				| AliLackActivityException e) {

		}
		Log.d(TAG, roleInfo.toString());
	}

	@Override
	public void logout(Activity activity) {
		Log.e(TAG, "调用logout");
		try {
			// The result comes back through the logout handlers, and onLogoutCall is invoked only
			// from the logout-success event.
			UCGameSdk.defaultSdk().logout(activity, null);
		} catch (Exception e1) {
			Log.e(TAG, "调用logout"+e1.getMessage());
		}
		
	}

	@Override
	public void onBackPressed(Activity activity) {
		// A back press starts the SDK exit flow; onExitCall runs only if the exit event arrives
		// later.
		this.exit(activity);
	}
	
	@Override
	public void gameEventReport(Activity activity, String eventId, String eventValue, String extraData) {
		// UC 暂时不用
	}
	
	@Override
	public void exit(Activity activity) {
		try {
			// Confirmation or cancellation of the exit arrives through the exit handlers in
			// receiver.
			UCGameSdk.defaultSdk().exit(activity, null);
		} catch (Exception e) {
			Log.e(TAG, "调用退出:"+ e.getMessage());
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		// Removes the two receivers registered in init.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(payReceiver);
	}

	@Override
	protected void toPay(Activity activity, JSONObject payStrObject,
			PayOrder payOrder) {
		// A null payload fails the payment at once, without calling the SDK.
		if(payStrObject == null){
			payCallFail("平台参数支付失败");
			return;
		}
		try {
			// A missing key becomes an empty string, except signType, which falls back to "MD5";
			// values are passed on unchecked.
			String accountId = payStrObject.optString("accountId" , "");
			String callbackInfo = payStrObject.optString("callbackInfo", "");
			String amount = payStrObject.optString("amount", "");
			String cpOrderId = payStrObject.optString("cpOrderId", "");
			String signType = payStrObject.optString("signType", "MD5");
			String notifyUrl = payStrObject.optString("notifyUrl", "");
			
			Map<String , Object> basePayParams = new HashMap<String, Object>();
			basePayParams.put("callbackInfo" , callbackInfo);
			basePayParams.put("notifyUrl", notifyUrl);
			basePayParams.put("amount", amount);
			basePayParams.put("cpOrderId", cpOrderId);
			basePayParams.put("accountId", accountId);
			basePayParams.put("signType", signType);
			
			SDKParams sdkParams = new SDKParams();
			Map<String , Object> extParams = new HashMap<String, Object>();
			// The six entries are copied from basePayParams into extParams and then into
			// sdkParams, so sdkParams holds those entries plus the sign added below.
			extParams.putAll(basePayParams);
			sdkParams.putAll(extParams);
			//生成的参数签名信息
			sdkParams.put("sign", payStrObject.optString("sign", ""));
			try {
				// Only an exception thrown here reports failure; otherwise payReceiver just logs
				// the order events.
				UCGameSdk.defaultSdk().pay(activity, sdkParams);
			} catch (Exception e) {
				String msg = "支付失败:" + e.getMessage();
				Log.d(TAG, msg);
				payCallFail(msg);
			}
			
		} catch (Exception e) {
			// Reports any other failure while building the parameters in the same way as a pay
			// failure.
			String msg = "支付失败:" + e.getMessage();
			Log.d(TAG, msg);
			payCallFail(msg);
		}
	}

	/**
	 * 接收pay回执
	 */
	SDKEventReceiver payReceiver = new SDKEventReceiver() {
		// Both handlers in this receiver only log the order amount, id and pay way, and neither
		// calls a base-class payment callback.
		@SuppressWarnings("unused")
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) { // 支付成功
			// A null order is ignored.
			if (orderInfo != null) {
				String result = "渠道支付成功：" + orderInfo.getOrderAmount() + ","
						+ orderInfo.getOrderId() + ","
						+ orderInfo.getPayWay();
				Log.d(TAG, result);
				// Logs the same order summary again at info level.
				Log.i(TAG,"\u6b64\u5904\u4e3a\u8ba2\u5355\u2f63\u6210\u56de\u8c03\uff0c\u5ba2\u6237\u7aef\u2f46\u2f40\u4ed8\u6210\u529f\u56de\u8c03\uff0c\u8ba2\u5355\u662f\u5426 \u6210\u529f\u4ee5\u670d\u52a1\u7aef\u56de\u8c03\u4e3a\u51c6: callback orderInfo = " + result);
			}
		}

		@SuppressWarnings("unused")
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {// 支付页面关闭
			if (orderInfo != null) {
				String result = orderInfo.getOrderAmount() + ","
						+ orderInfo.getOrderId() + ","
						+ orderInfo.getPayWay();
				Log.d(TAG, "支付页面关闭：" + result);
			}
		}

	};
	
	SDKEventReceiver receiver = new SDKEventReceiver() {
		@SuppressWarnings("unused")
		@Subscribe(event = 1)
		private void onInitSucc() {
			initCallSuc();
		}

		@SuppressWarnings("unused")
		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			String msg = "init failed:"+data;
			Log.e(TAG, msg);
			initCallFail(msg);
		}

		@SuppressWarnings("unused")
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			Log.d(TAG, "渠道登录成功,sid="+ sid);
			try {
				// The session id is wrapped as {"token": sid}, and a JSON error is reported as a
				// login failure.
				JSONObject data = new JSONObject();
				data.put("token" , sid);
				loginSuccess(data , false);
			} catch (JSONException e) {
				e.printStackTrace();
				Log.d(TAG, "渠道登录异常");
				loginCallFail("渠道登录失败:" + e.getMessage());
			}
		}

		@SuppressWarnings("unused")
		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			String msg = "渠道登录失败,desc:" + desc;
			Log.e(TAG, msg);
			loginCallFail(msg);
		}

		@SuppressWarnings("unused")
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			Log.d(TAG, "onLogoutSucc");
			onLogoutCall();
		}

		@SuppressWarnings("unused")
		@Subscribe(event = 14)
		private void onLogoutFailed() {
			// A logout failure is only logged; no callback is sent.
			Log.d(TAG, "logout failed");
		}

		@SuppressWarnings("unused")
		@Subscribe(event = 15)
		private void onExit(String desc) {
			Log.d(TAG, "onExit:" + desc);
			// This is the only place that calls onExitCall.
			onExitCall();
		}

		@SuppressWarnings("unused")
		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
			// A cancelled exit is only logged, so the game keeps running.
			Log.d(TAG, "onExitCanceled :" + desc);
		}

		@SuppressWarnings("unused")
		@Subscribe(event = 23)
		private void onAccountSwitchRequest(String sdi) {
			Log.d(TAG, "onAccountSwitchRequest " +"sdi:" + sdi);
			// An account switch is handled as a logout with the activity stored in init;
			// onLogoutCall follows only if the SDK then reports logout success.
			logout(Channel.this.activity);
		}
	};
}
