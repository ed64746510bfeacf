/*
 * Bridges the game's SDK interface to the Matrix game-center SDK, launching its screens for login,
 * payment, quitting, switching accounts, logout and real-name checks, and forwarding activity
 * lifecycle events to it. Each launch builds an Intent or Bundle keyed by a function code and
 * passes it to Matrix.execute or Matrix.invokeActivity with an IDispatcherCallback. Results flow
 * back through GameActivity.InstanceceActivity.DoCallBack under names such as "Login", "Logout",
 * "Exit" and "DoInit". onCreate must run first, because it registers the Matrix callback that
 * reports init completion and pushes login and account-switch events. Login state is kept in
 * hasLogin and mAccessToken, which the login, switch and logout paths share.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDK_360  implements SDKInterface {

	SDKInterface.Callbacks scb;
	
	/**
	 * Stays false until the first successful LoginCallback and is reset by the logout callback, so
	 * it tells a later login apart from the first one.
	 */
	boolean hasLogin = false;
		
	/**
	 * Init is reported once the Matrix callback brings code 2092 (m_isSDKInitSuccess) and DoInit
	 * has been called; m_initFlag records whether that code has arrived.
	 */
	private boolean m_isSDKInitSuccess = false;
	
	protected boolean mIsLandscape;
	
	private int m_initFlag=0;

	protected String mAccessToken = null;

	private boolean mIsInOffline = false;
		
	@Override
	public void Login(String str) {
		
		// The login result comes back asynchronously through mLoginCallback, not from this method.
		doSdkLogin(getLandscape(GameActivity.InstanceceContext));
	}

  /**
   * Builds the "Login" success payload, e.g. {"token":"abc","isSwitchAccount":false} on the first
   * login. hasLogin is read before it is set, so every later call, including those from an account
   * switch, sends true.
   */
  void LoginCallback(String token)
	{
			try {
				JSONObject result = new JSONObject();
				result.put("token",token);
				result.put("isSwitchAccount",hasLogin);
				
				GameActivity.InstanceceActivity.DoCallBack("Login", true, result.toString());
				
				hasLogin = true;
				
			} catch (Exception e) {
				Tools.Logger(e.toString());
			}
	}
	
	@Override
	public void DoInit() {
		
		// If code 2092 has not arrived yet, nothing is sent here and the Matrix callback sends
		// "DoInit" when it arrives. If it already arrived, it was reported then, and this call
		// sends it again.
		if(m_initFlag!=0)
		{
			GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess,"");
		}
	}

	@Override
	public void Pay(String str) {
		
		try {
			// Every getString/getInt key below except functionCode is required. A missing key
			// throws, and the catch only logs, so no payment screen opens and the game gets no
			// callback.
			JSONObject payInfo = new JSONObject(str);
			String ItemName = payInfo.getString("ItemName");
			String ItemID = payInfo.getString("ItemID");
			String ShowZoneID = payInfo.getString("zoneId");
			String serversName = payInfo.getString("zoneName");
			String customParam = payInfo.getString("CustomParam");
			String roleId = payInfo.getString("roleId");
			String roleName = payInfo.getString("roleName");
			int roleLevel = payInfo.getInt("roleLevel");
			String amount = payInfo.getString("Amount");
			String Ratio = payInfo.getString("Ratio");
			int Count = payInfo.getInt("Count");
			String VipLevel = payInfo.getString("vip");
			int balance = payInfo.getInt("balance");
			String notifyURL = payInfo.getString("notifyURL");						
			int functionCode = 1025;
			// functionCode falls back to 1025 when the JSON omits it.
			if(payInfo.has("functionCode"))
			{
				functionCode=payInfo.getInt("functionCode");
			}
			String qihooUserId = payInfo.getString("userid");
					
			// The order id is the role id followed by the current epoch milliseconds, e.g. roleId
			// "1001" at 1234567890123 gives "10011234567890123".
			final Bundle bundle = new Bundle();
			//支付界面是否横屏显示
			bundle.putBoolean("screen_orientation", getLandscape(GameActivity.InstanceceContext));
			//360账号id
			bundle.putString("qihoo_user_id", qihooUserId);
			//所需支付的金额
			bundle.putString("amount", amount);
			//游戏的产品名称，用于充值中心页面展示
			bundle.putString("product_name", ItemName);
			//商品编号
			bundle.putString("product_id", ItemID);
			//服务端接收充值回调的地址
			bundle.putString("notify_uri", notifyURL);
			//游戏名称
			String  AppName= Tools.GetApplicationName();
			Tools.Logger("支付AppName:"+AppName);
			bundle.putString("app_name", AppName);
			//当前用户角色名称
			bundle.putString("app_user_name", roleName);
			//当前用户角色id
			bundle.putString("app_user_id", roleId);
			//透传参数
			bundle.putString("app_ext_1", customParam);
			//外部订单号，由角色id和时间戳组成
			bundle.putString("app_order_id", roleId+System.currentTimeMillis());
			bundle.putInt("function_code", functionCode);
			
			Intent intent = new Intent(GameActivity.InstanceceContext, ContainerActivity.class);
			intent.putExtras(bundle);
			// The payment result is only logged. The game gets no "Pay" callback from this method.
			Matrix.invokeActivity(GameActivity.InstanceceContext, intent, new IDispatcherCallback() {

				@Override
			public void onFinished(String data) {
					
					Tools.Logger("支付 onfinished " + data);
					
					}
			});
		
			} catch (Exception e) {
			Tools.Logger(e.toString());
			
		}

	}

	@Override
	public void Logout(String str) {
		
		doSdkLogout();

	}

	@Override
	public String UploadUserData(String str) {
				
		try {
			// Every field here is required. A missing key throws before Matrix.statEventInfo runs,
			// so that event is dropped and only logged.
			JSONObject gameRoleInfo = new JSONObject(str);
			String zoneId = gameRoleInfo.getString("zoneId");
			String zoneName = gameRoleInfo.getString("zoneName");
			String roleId = gameRoleInfo.getString("roleId");
			String roleName = gameRoleInfo.getString("roleName");
			String roleLevel = gameRoleInfo.getString("roleLevel");
			String balance = gameRoleInfo.getString("balance");
			String vip = gameRoleInfo.getString("vip");
			String  createTime = gameRoleInfo.getString("createTime");
			String levelUpTime = gameRoleInfo.getString("levelTime");
			String partyId =gameRoleInfo.getString("partyId");
			String partyName = gameRoleInfo.getString("partyName");
			String partyLevel = gameRoleInfo.getString("partyLevel");
			String power = gameRoleInfo.getString("fightValue");
			String professionId = gameRoleInfo.getString("job");
			String profession = gameRoleInfo.getString("jobName");
			String jobDesc= gameRoleInfo.getString("jobDesc");
			int sex=gameRoleInfo.getInt("sex");
			int partyRoleId =gameRoleInfo.getInt("bangZhu");
			String dataType = gameRoleInfo.getString("eventType");
			String ext = gameRoleInfo.getString("additionalParameters");
			String partyRoleName =gameRoleInfo.getString("bangZhuName");
			
			HashMap<String, String> roleCreateInfo = new HashMap<String, String>();
			String eventId = gameRoleInfo.getString("_id");			 
			// Maps the game's "_id" to the stat type. "exit" becomes "exitServer", while
			// "selectSever" and unknown ids put no "type" at all.
			switch (eventId) {
			case "enterServer"://进入游戏
				roleCreateInfo.put("type", "enterServer");
				break;
			case "levelUp"://升级
				roleCreateInfo.put("type", "levelUp");
				break;
			case "createRole"://创建角色
				roleCreateInfo.put("type", "createRole");
				break;
			case "exit"://退出游戏
				roleCreateInfo.put("type", "exitServer");
				break;
			case "selectSever"://游戏选择区服
				break;
			default:
				break;
			}
			
			roleCreateInfo.put("zoneid", zoneId);// 服务器id
			roleCreateInfo.put("zonename", zoneName);// 服务器名称
			roleCreateInfo.put("roleid", roleId);// 游戏角色id
			roleCreateInfo.put("rolename", roleName);// 游戏角色名称
			roleCreateInfo.put("professionid", professionId);//角色职业id
			roleCreateInfo.put("profession", profession);// 角色职业名称
			// Only sex 1 maps to "男". Every other value, including 0, maps to "女".
			roleCreateInfo.put("gender",(sex==1?"男":"女"));// 性别 
			roleCreateInfo.put("rolelevel", roleLevel);// 游戏角色等级
			roleCreateInfo.put("power", power);//角色战力值
			roleCreateInfo.put("vip", vip);// vip等级
			roleCreateInfo.put("balance", balance);// 余额
			roleCreateInfo.put("partyid", partyId);// 帮会、工会等id
			roleCreateInfo.put("partyname", partyName);// 帮会、工会等名称
			roleCreateInfo.put("partyroleid",String.valueOf(partyRoleId));// 角色帮会职位id
			// Only bangZhu == 1 gives "帮主". The raw number is still sent as partyroleid.
			roleCreateInfo.put("partyrolename", (partyRoleId==1?"帮主":"无"));// 角色帮会职位名称
			
			Matrix.statEventInfo(GameActivity.InstanceceContext, roleCreateInfo);	

			
			} catch (Exception e) {
			Tools.Logger(e.toString());
			
		}
		
		
		// Always returns null, whether or not the upload ran.
		return null;
	}
	
	@Override
	public String ExecCmd(String argStr, String extraStr) {
		
		// Unknown commands are ignored, and every branch returns null.
		switch (argStr) {
		
		case "doOpenSdkRealName"://打开实名认证
			doOpenSdkRealName(extraStr);	
			break;
		
		case "doSdkAntiAddictionQuery": //实名查询
			doSdkAntiAddictionQuery(extraStr);
			break;	
		
		case "forceExit"://游戏退出		
			Tools.KillGame();
		break;
			
		default:
			break;
		}

		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Receives SDK-initiated events. Only codes 258, 2092 and 257 are handled, and any other
		// code is ignored.
		CPCallBackMgr.MatrixCallBack callback = new CPCallBackMgr.MatrixCallBack() {
			
			public void execute(Context context, int code, String data) {
				
				// The switch screen reports through mLoginCallback, so a new account reaches the
				// game as a "Login" with isSwitchAccount true.
				if (code == 258){
					//游戏在此事件中切换账号
					doSdkSwitchAccount(getLandscape(context));
				}
				else if(code==2092)
				{
					m_isSDKInitSuccess = true;
					
					// Sends "DoInit" only on the first 2092. m_initFlag then makes later DoInit
					// calls report directly.
					if(m_initFlag==0)
					{
						GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess,"");
					}
					
					m_initFlag =1 ;
				}
				else if(code==257)
				{
					//360登录状态信息（access_token）
					mIsInOffline = false;
					// Unlike mLoginCallback, there is no empty check here, so a result without
					// data.access_token sends a success "Login" with a null token.
					mAccessToken = parseAccessTokenFromLoginResult(data);
					LoginCallback(mAccessToken);
					
				}		
				}
			}; 

			// Registers the callback above. Its codes can only be handled after this call.
			Matrix.setActivity(GameActivity.InstanceceActivity, callback, false);
	}

	@Override
	public void onResume() {
		
		// Each lifecycle hook below forwards to the matching Matrix method on the game activity.
		// Hooks with empty bodies forward nothing.
		Matrix.onResume(GameActivity.InstanceceActivity);

	}

	@Override
	public void onPause() {
        
		Matrix.onPause(GameActivity.InstanceceActivity);

	}

	@Override
	public void onStop() {

		Matrix.onStop(GameActivity.InstanceceActivity);

	}

	@Override
	public void onStart() {
		
		Matrix.onStart(GameActivity.InstanceceActivity);

	}

	@Override
	public void onRestart() {
        
		Matrix.onRestart(GameActivity.InstanceceActivity);

	}

	@Override
	public void onDestroy() {


	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {


	}

	@Override
	public void onNewIntent(Intent intent) {
		
		Matrix.onNewIntent(GameActivity.InstanceceActivity, intent);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Matrix.onActivityResult(GameActivity.InstanceceActivity, requestCode,resultCode, data);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back opens the SDK quit dialog, and returning false leaves the key event unconsumed by
		// this method.
		if(KeyEvent.KEYCODE_BACK == keyCode)
		{
			doSdkQuit(getLandscape(GameActivity.InstanceceContext));
		}
		
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void dispatchTouchEvent(MotionEvent ev) {

	}

	@Override
	public Context attachBaseContext(Context contextWrapper) {
		// Returns null instead of a wrapped context.
		return null;
	}

	@Override
	public void SetCallbacks(SDKInterface.Callbacks callbacks) {
		
		scb = callbacks;
	}

	//360SDK
	
	protected boolean getLandscape(Context context)
	{
		// Only this null check uses the argument. Orientation is always read from
		// GameActivity.InstanceceContext.
		if (context == null) {
			return false;
		}
		
		return (GameActivity.InstanceceContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}
	
private Intent getLoginIntent(boolean isLandscape)
{
  // Uses function code 257, the same value the onCreate callback treats as a login-state event.
  Intent intent = new Intent(GameActivity.InstanceceActivity, ContainerActivity.class);
  intent.putExtra("function_code", 257);
  intent.putExtra("screen_orientation", isLandscape);
  return intent;
}

void doSdkLogin(boolean islandscape)
{
  mIsInOffline = false;
  
  Intent intent = getLoginIntent(islandscape);
  // execute is used here, while payment, quit, switch and real-name use invokeActivity; both
  // routes report to an IDispatcherCallback.
  Matrix.execute(GameActivity.InstanceceActivity, intent, this.mLoginCallback);
}

private boolean isCancelLogin(String result)
{
	try
	{
		// A result with no "errno" also defaults to -1 and counts as cancelled. Unparseable data
		// is not treated as cancelled and instead fails later at token parsing.
		if (-1 == new JSONObject(result).optInt("errno", -1)){
			return true;
		}	
	}catch (Exception e){
		return false;
	}
	return false;
}

private String parseAccessTokenFromLoginResult(String result)
{
	try
	{
		// Expects {"data":{"access_token":...}}. Any missing level returns null, which
		// mLoginCallback reports as a failed login.
		JSONObject data = new JSONObject(result).getJSONObject("data");
		return data.getString("access_token");
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	return null;
}

protected void doSdkQuit(boolean islandscape)
{
  Bundle bundle = new Bundle();
  bundle.putBoolean("screen_orientation", islandscape);
  bundle.putString("ui_background_pictrue", "");
  bundle.putInt("function_code", 2050);
  Intent intent = new Intent(GameActivity.InstanceceContext, ContainerActivity.class);
  intent.putExtras(bundle);
  // The dialog's choice is handled by mQuitCallback.
  Matrix.invokeActivity(GameActivity.InstanceceContext, intent, this.mQuitCallback);
}

private IDispatcherCallback mQuitCallback = new IDispatcherCallback()
{
  public void onFinished(String data)
  {
	  
	  try {
		  JSONObject result = new JSONObject(data);
		  
		  // Only which == 0 keeps the game running. Any other value, including a missing key (-1),
		  // sends "Exit". Unparseable data sends nothing.
		  int which = result.optInt("which",-1);
		  
		  switch (which) {
		case 0:			
			break;

		default:	
			GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");	
			break;
		}
		
	} catch (Exception e) {
		e.printStackTrace();
	}	
  }
};

private IDispatcherCallback mLoginCallback = new IDispatcherCallback()
{
  
  public void onFinished(String data)
  {
    
    // Cancellation and an empty token both send "Login" with false. Only a non-empty token reaches
    // LoginCallback, e.g. {"errno":0,"data":{"access_token":"abc"}}.
    if (isCancelLogin(data)) 
    {    	
    	GameActivity.InstanceceActivity.DoCallBack("Login", false, "");
    }else
    {    	
    	mIsInOffline = false;
    	
    	mAccessToken = parseAccessTokenFromLoginResult(data);
       
    	if (!TextUtils.isEmpty(mAccessToken))
        {   		
    		Tools.Logger("360 mAccessToken received");
    		LoginCallback(mAccessToken);
        }else
        {
        	GameActivity.InstanceceActivity.DoCallBack("Login", false, "");
        }
    }
  }
};

private Intent getSwitchAccountIntent(boolean isLandscape)
{
  Intent intent = new Intent(GameActivity.InstanceceContext, ContainerActivity.class);
  intent.putExtra("screen_orientation", isLandscape);
  intent.putExtra("function_code", 258);
  return intent;
}

protected void doSdkSwitchAccount(boolean islandscape)
{
  Intent intent = getSwitchAccountIntent(islandscape);
  // Reuses mLoginCallback, so the switch result follows the same success and failure rules as a
  // normal login.
  Matrix.invokeActivity(GameActivity.InstanceceContext, intent, this.mLoginCallback);
}

private Intent getLogoutIntent()
{
  // The intent names no component and carries only the function code that Matrix.execute reads.
  Intent intent = new Intent();
  intent.putExtra("function_code", 265);
  return intent;
}

protected void doSdkLogout()
{
  Intent intent = getLogoutIntent();
  Matrix.execute(GameActivity.InstanceceActivity, intent, new IDispatcherCallback()
  {
    public void onFinished(String data)
    {
    	// Runs whatever data arrives, so the game always sees a successful "Logout" and the next
    	// login reports isSwitchAccount false.
    	hasLogin = false;
    	GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
    }
  });
}

//实名查询
protected void doSdkAntiAddictionQuery(String JsonData)
{
  String accessToken = null;
  String qihooUserId = null;
  try {
	  JSONObject confObject = new JSONObject(JsonData);
	  
	  accessToken = confObject.getString("accessToken");			
		qihooUserId = confObject.getString("qihooUserId");
	
	} catch (Exception e) {
		Tools.Logger(e.toString());
	}
  // 创建一个Bundle对象，并将防沉迷功能号和access token放入
  Bundle bundle = new Bundle();
  // If the JSON lacked either key, the query still runs with null values.
  bundle.putString("access_token", accessToken);
  bundle.putString("qihoo_user_id", qihooUserId);
  bundle.putInt("function_code", 2052);
  
  
  // 不通过startActivity的方式调用，而是直接获取其返回值来解析防沉迷信息
  Intent intent = new Intent(GameActivity.InstanceceActivity, ContainerActivity.class);
  intent.putExtras(bundle);
  Matrix.execute(GameActivity.InstanceceActivity, intent, new IDispatcherCallback() {
      @Override
      public void onFinished(String data) {
          // data为防沉迷查询的json结果
          if(!TextUtils.isEmpty(data)) {
              try {
                  JSONObject result = new JSONObject(data);
                  // A missing "error_code" also reads as 0. A missing "content" or "ret" throws
                  // JSONException, which is only logged.
                  if (result.optInt("error_code") == 0) {
                      JSONObject content = result.getJSONObject("content");
                      if (content == null) {
                          return;
                      }
                      JSONArray ret = content.getJSONArray("ret");
                      if (ret != null) {
                          if (ret.length() <= 0) {
                              return;
                          }
                          // Only the first entry of "ret" is used, and a missing "status" reads as
                          // 0, so the game receives e.g. {"status":0}.
                          JSONObject realName = ret.getJSONObject(0);
                          //实名认证状态码
                          int status = realName.optInt("status");
                          
                          Tools.Logger("实名查询结果:"+status);  
                          
                          JSONObject checkJson=new JSONObject();
							checkJson.put("status", status);
                          
              			// This is the only place a result is sent. An empty data string, a
              			// non-zero error_code or an empty ret array send nothing.
              			GameActivity.InstanceceActivity.DoCallBack("doSdkAntiAddictionQuery", true, checkJson.toString());
                      }
                  }
              } catch (JSONException e) {
                  // data解析异常
                  Tools.Logger(e.toString());
              }
          }
      }
  });
}

//打开实名注册界面
protected void doOpenSdkRealName(String JsonData)
{
  String qihooUserId = null;
  try {
	  JSONObject confObject = new JSONObject(JsonData);				
	  qihooUserId = confObject.getString("qihooUserId");
	} catch (Exception e) {
		Tools.Logger(e.toString());
	}
  boolean islandscape = getLandscape(GameActivity.InstanceceContext);
  // qihooUserId stays null if the JSON failed to parse, and the screen still opens.
  Intent intent = getRealNameRegisterIntent(islandscape,qihooUserId);
  IDispatcherCallback realNameCallback = new IDispatcherCallback(){
	  
	    @Override
	    public void onFinished(String data) {
	        // 将实名注册界面的返回结果交给游戏
  			GameActivity.InstanceceActivity.DoCallBack("doOpenSdkRealName", true, data);	        
	    }
	    
	};
  
  Matrix.invokeActivity(GameActivity.InstanceceContext, intent, realNameCallback);
}

private Intent getRealNameRegisterIntent(boolean isLandscape,String qihooUserId)
{
  Bundle bundle = new Bundle();
  bundle.putBoolean("screen_orientation", isLandscape);
  bundle.putString("qihoo_user_id", qihooUserId);
  bundle.putString("ui_background_pictrue", "");
  // Function code 260 with an empty background picture value, in the same bundle layout as the
  // quit intent.
  bundle.putInt("function_code", 260);
  Intent intent = new Intent(GameActivity.InstanceceContext, ContainerActivity.class);
  intent.putExtras(bundle);
  return intent;
}

}
