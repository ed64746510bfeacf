/*
 * Connects the game's GameActivity to the SQwanCore SDK. The game calls Login, Pay, UploadUserData
 * and ExecCmd with JSON strings, and these are parsed into SDK calls. SDK results go back through
 * GameActivity.InstanceceActivity.DoCallBack with a name such as "Login", "Pay" or "DoInit" and a
 * JSON payload. onCreate starts SDK init and registers the screenshot, switch-account and
 * back-to-login listeners, and the lifecycle methods forward to the SDK. hasLogin decides whether
 * Login opens the SDK login or its account switch, and a screenshot request blocks the SDK thread
 * on mLock until the game answers through ExecCmd("screenshot", path).
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQAppConfig;
import com.sqwan.msdk.api.SQResultListener;
import com.sqwan.msdk.api.tool.IScreenshotListener;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class SDK_37Wan implements SDKInterface {

    /**
     * File path of the game's screenshot. ExecCmd("screenshot") writes it just before waking the
     * waiting screenshot thread, and createScreenshot then reads it.
     */
    private String screenShotImgPath;
    /**
     * Last decoded screenshot. It is not reset between requests, so a failed read returns the
     * bitmap from the previous request, or null if no read has succeeded yet.
     */
    private Bitmap mScreenCaptureBitmap;
    /**
     * Monitor shared by createScreenshot, which waits on it, and ExecCmd("screenshot"), which
     * calls notifyAll on it; both must synchronize on this same object.
     */
    private Object mLock = new Object();

    /**
     * Shows the error text as a long toast on GameActivity.InstanceceContext; the failure
     * listeners call it in addition to logging.
     */
    void ShowErr(String err) {
        Context context = GameActivity.InstanceceContext;
        Toast toast = Toast.makeText(context, err, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Set true by a successful login or switch and by the return-to-login listener; while it is
     * true, Login calls changeAccount instead of login.
     */
    boolean hasLogin = false;

    /**
     * Both branches report through LoginResult with isSwitchAccount false. On failure the game
     * gets "Login" false with empty token, gid and pid.
     */
    @Override
    public void Login(String json) {
        if (!hasLogin)
            SQwanCore.getInstance().login(GameActivity.InstanceceContext, new SQResultListener() {

                @Override
                public void onSuccess(Bundle bundle) {
                    // The bundle values token, gid and pid are passed on unchanged; a missing key
                    // gives null, and JSONObject.put with null leaves that key out of the payload.
                    String token = bundle.getString("token");
                    String gid = bundle.getString("gid");
                    String pid = bundle.getString("pid");
                    LoginResult(true, token, gid, pid, false);
                    hasLogin = true;
                }

                @Override
                public void onFailture(int i, String s) {

                    LoginResult(false, "", "", "", false);
                    String err = "code :" + i + " msg:" + s;
                    ShowErr(err);
                    Tools.Logger(err);
                    // A failed first login clears hasLogin, so the next Login retries the plain
                    // login.
                    hasLogin = false;
                }
            });
        else {
            SQwanCore.getInstance().changeAccount(GameActivity.InstanceceContext, new SQResultListener() {

                @Override
                public void onSuccess(Bundle bundle) {
                    String token = bundle.getString("token");
                    String gid = bundle.getString("gid");
                    String pid = bundle.getString("pid");
                    LoginResult(true, token, gid, pid, false);
                    hasLogin = true;
                }

                @Override
                public void onFailture(int i, String s) {

                    LoginResult(false, "", "", "", false);
                    String err = "code :" + i + " msg:" + s;
                    ShowErr(err);
                    Tools.Logger(err);
                    // hasLogin stays true after a failed switch, so the next Login goes to
                    // changeAccount again.
                    hasLogin = true;
                }
            });
        }
    }

    /**
     * Packs token, gid, pid and isSwitchAccount into one JSON object and sends it as the "Login"
     * callback. A JSON error is only logged, and then no callback reaches the game.
     */
    void LoginResult(boolean isSuccess, String token, String gid, String pid, boolean isSwitchAccount) {
        try {
            JSONObject loginResult = new JSONObject();
            loginResult.put("token", token);
            loginResult.put("gid", gid);
            loginResult.put("pid", pid);
            loginResult.put("isSwitchAccount", isSwitchAccount);
            GameActivity.InstanceceActivity.DoCallBack("Login", isSuccess, loginResult.toString());
        } catch (Exception e) {
            Tools.Logger(e.toString());
        }
    }

    /**
     * Outcome of SQwanCore init; it only has meaning once m_initFlag is non-zero.
     */
    private boolean m_isSDKInitSuccess = false;
    /**
     * 0 until the init listener answers, then 1 on success or 2 on failure. The listener sends
     * "DoInit" only while this is 0, so the first answer is reported once and later reports come
     * only from DoInit.
     */
    private int m_initFlag = 0;

    /**
     * Before init answers this sends nothing, because the listener reports itself. Example: an
     * early DoInit sends nothing; onSuccess then finds the flag at 0, sends "DoInit" true and sets
     * it to 1; a later DoInit resends true.
     */
    @Override
    public void DoInit() {
        if (m_initFlag != 0)
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
    }

    /**
     * All nine keys must be present with the right types. A missing or mistyped key throws before
     * pay is called; the error is only logged and no "Pay" callback reaches the game.
     */
    @Override
    public void Pay(String json) {
        try {
            JSONObject data = new JSONObject(json);
            String ItemName = data.getString("ItemName");
            String zoneId = data.getString("zoneId");
            String zoneName = data.getString("zoneName");
            String customParam = data.getString("CustomParam");
            String roleId = data.getString("roleId");
            String roleName = data.getString("roleName");
            int roleLevel = data.getInt("roleLevel");
            int Amount = data.getInt("Amount");
            int Ratio = data.getInt("Ratio");

            // The first argument is the current time in milliseconds as a decimal string, and
            // ItemName fills both of the next two arguments.
            SQwanCore.getInstance().pay(GameActivity.InstanceceContext,

                    System.currentTimeMillis() + "",
                    ItemName,
                    ItemName,
                    zoneId,
                    zoneName,
                    customParam,
                    roleId,
                    roleName,
                    roleLevel,
                    Amount,
                    Ratio,
                    new SQResultListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            // Success and failure both send the payload "{}", so the game learns
                            // only the boolean outcome.
                            GameActivity.InstanceceActivity.DoCallBack("Pay", true, "{}");
                        }

                        @Override
                        public void onFailture(int i, String s) {
                            GameActivity.InstanceceActivity.DoCallBack("Pay", false, "{}");
                            String err = "code :" + i + " msg:" + s;
                            Tools.Logger(err);
                            ShowErr(err);
                        }
                    });
        } catch (Exception e) {
            Tools.Logger(e.toString());
        }
    }

    /**
     * Reports a successful "Logout" at once, without calling the SDK and without changing
     * hasLogin.
     */
    @Override
    public void Logout(String json) {

        GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");

    }

    /**
     * The "_id" field picks the SDK call: enterServer, createRole or levelUp. Any other value
     * sends nothing. A parse error is logged, and the method always returns null.
     */
    @Override
    public String UploadUserData(String json) {

        try {
            JSONObject data = new JSONObject(json);
            String zoneId = data.getString("zoneId");
            String zoneName = data.getString("zoneName");
            String roleId = data.getString("roleId");
            String roleName = data.getString("roleName");
            String roleLevel = data.getString("roleLevel");
            String balance = data.getString("balance");
            String partyName = data.getString("partyName");
            String vip = data.getString("vip");
            String createTime = data.getString("createTime");
            String levelTime = data.getString("levelTime");
            // Game keys are renamed for the SDK: zoneId becomes serverId, zoneName serverName, vip
            // vipLevel, createTime roleCTime and levelTime roleLevelMTime. All ten keys must be
            // present, otherwise nothing is sent.
            HashMap<String, String> args = new HashMap<String, String>();
            args.put("serverId", zoneId);
            args.put("serverName", zoneName);
            args.put("roleId", roleId);
            args.put("roleName", roleName);
            args.put("roleLevel", roleLevel);
            args.put("balance", balance);
            args.put("partyName", partyName);
            args.put("vipLevel", vip);
            args.put("roleCTime", createTime);
            args.put("roleLevelMTime", levelTime);

            String eventType = data.getString("_id");
            switch (eventType) {
                case "enterServer":
                    SQwanCore.getInstance().submitRoleInfo(args);
                    break;
                case "createRole":
                    SQwanCore.getInstance().creatRoleInfo(args);
                    break;
                case "levelUp":
                    SQwanCore.getInstance().upgradeRoleInfo(args);
                    break;
            }

        } catch (Exception e) {
            Tools.Logger(e.toString());
        }
        return null;
    }

    /**
     * scb.InitSuccess runs before SDK init starts, so SetCallbacks must already have been called.
     * The app id comes from the application meta-data entry "appkey", and AddListener registers
     * the listeners right after init is requested.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        scb.InitSuccess();

        String appid = Tools.GetApplicationMetaData("appkey");

        Tools.Logger("appid :" + appid);
        SQwanCore.getInstance().init(GameActivity.InstanceceContext, appid, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // Success and failure each report only while the flag is still 0, then record
                // their outcome in the flag for later DoInit calls.
                m_isSDKInitSuccess = true;
                if (m_initFlag == 0)
                    GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                m_initFlag = 1;
            }

            @Override
            public void onFailture(int i, String s) {
                m_isSDKInitSuccess = false;
                if (m_initFlag == 0)
                    GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                m_initFlag = 2;
            }
        });

        AddListener();

    }

    /**
     * Registers three SDK listeners; onCreate calls it once, after init has been requested.
     */
    void AddListener() {
        SQwanCore.getInstance().setScreenshotListener(new IScreenshotListener() {
            // Asks the game for a screenshot, waits until ExecCmd("screenshot") hands over the file path
            public Bitmap createScreenshot() {
                //启动截图
                Tools.Logger("调用了截图");
                // wait releases mLock, which lets ExecCmd("screenshot") enter its synchronized
                // block and call notifyAll; that resumes this thread after the game has saved the
                // image.
                synchronized (mLock) {
                    try {
                        Tools.Logger("挂起截图线程");
                        GameActivity.InstanceceActivity.DoCallBack("screenshot", true, "{}");
                        mLock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt is printed, and the method still goes on to read whatever
                        // path is stored.
                        e.printStackTrace();
                    }
                }

                // Decodes the file named by screenShotImgPath. Any error, including a null path,
                // is logged and the method returns the previous bitmap.
                try {
                    Tools.Logger("截图线程恢复，读取图片:" + screenShotImgPath);
                    FileInputStream fis = new FileInputStream(screenShotImgPath);
                    mScreenCaptureBitmap = BitmapFactory.decodeStream(fis);
                    fis.close();
                } catch (Exception e) {
                    Tools.Logger(e.toString());
                }

                Tools.Logger("截图执行完毕");
                return mScreenCaptureBitmap;
            }
        });

        // An account switch started inside the SDK is reported as "Login" with isSwitchAccount
        // true and sets hasLogin.
        SQwanCore.getInstance().setSwitchAccountListener(new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                String token = bundle.getString("token");
                String gid = bundle.getString("gid");
                String pid = bundle.getString("pid");
                LoginResult(true, token, gid, pid, true);
                hasLogin = true;
            }

            @Override
            public void onFailture(int i, String s) {
                String err = "code:" + i + "  msg:" + s;
                Tools.Logger(err);
                ShowErr(err);
            }
        });

        // Returning to the game login is reported as "Logout" success. hasLogin is set true, so
        // the next Login uses changeAccount.
        SQwanCore.getInstance().setBackToGameLoginListener(new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
                hasLogin = true;
            }

            @Override
            public void onFailture(int i, String s) {

            }
        });
    }

    /**
     * The lifecycle methods from here through onRequestPermissionsResult pass the same event
     * straight to SQwanCore.
     */
    @Override
    public void onResume() {
        SQwanCore.getInstance().onResume();
    }

    @Override
    public void onPause() {
        SQwanCore.getInstance().onPause();
    }

    @Override
    public void onStop() {
        SQwanCore.getInstance().onStop();
    }

    @Override
    public void onStart() {
        SQwanCore.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        SQwanCore.getInstance().onRestart();
    }

    @Override
    public void onDestroy() {
        SQwanCore.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {

        SQwanCore.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        SQwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SQwanCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * The back key opens the SDK exit dialog; confirming calls Tools.KillGame and cancelling does
     * nothing. The method returns false in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SQwanCore.getInstance().showExitDailog(GameActivity.InstanceceContext, new SQResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    Tools.KillGame();
                }

                @Override
                public void onFailture(int code, String message) {

                }

            });
        }
        return false;
    }

    /**
     * Returns null rather than a wrapped context.
     */
    @Override
    public Context attachBaseContext(Context context) {
        return null;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {

    }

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
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * Routes game commands to the helpers below. "screenshot" stores args as the image path before
     * calling notifyAll, so the woken thread reads the new path. That command and unknown ones
     * return "".
     */
    @Override
    public String ExecCmd(String cmd, String args) {
        switch (cmd) {
            case "showSQWebDialog":
                return showSQWebDialog(args);
            case "showSQPersonalDialog":
                return showSQPersonalDialog(args);
            case "performFeatureBBS":
                return performFeatureBBS(args);
            case "performFeatureVPlayer":
                return performFeatureVPlayer(args);
            case "screenshot":
                Tools.Logger("释放截图线程");
                screenShotImgPath = args;
                synchronized (mLock) {
                    mLock.notifyAll();
                }
                break;
            case "submitStatisticsInfo":
                return submitStatisticsInfo(args);
            case "get37AppConfig":
                return get37AppConfig(args);
            default:
                break;
        }
        return "";
    }

    /**
     * args must be a JSON object with "key" and "data"; a parse error or missing key is logged and
     * nothing is sent. Returns "" either way.
     */
    public String submitStatisticsInfo(String args) {
        try {
            JSONObject data = new JSONObject(args);
            String key = data.getString("key");
            String jsondata = data.getString("data");
            SQwanCore.getInstance().submitStatisticsInfo(key, jsondata);
        } catch (Exception e) {
            Tools.Logger(e.toString());
        }
        return "";
    }

    /**
     * Returns args with gameid, partner and refer added. Example: args "{"a":1}" comes back with
     * "a" plus the three config values; JSON that cannot be parsed returns "".
     */
    public String get37AppConfig(String args) {
        try {
            JSONObject data = new JSONObject(args);
            SQAppConfig sqAppConfig = SQwanCore.getInstance().getAppConfig();
            String gameid = sqAppConfig.getGameid();
            String partner = sqAppConfig.getPartner();
            String refer = sqAppConfig.getRefer();
            data.put("gameid", gameid);
            data.put("partner", partner);
            data.put("refer", refer);
            return data.toString();
        } catch (Exception e) {
            Tools.Logger(e.toString());
        }
        return "";
    }

    public String showSQWebDialog(String args) {
        SQwanCore.getInstance().showSQWebDialog(args);
        return "";
    }

    /**
     * args is ignored; the dialog opens on GameActivity.InstanceceContext.
     */
    public String showSQPersonalDialog(String args) {
        SQwanCore.getInstance().showSQPersonalDialog(GameActivity.InstanceceContext);
        return "";
    }

    /**
     * args is ignored here and in performFeatureVPlayer.
     */
    public String performFeatureBBS(String args) {
        SQwanCore.getInstance().performFeatureBBS();
        return "";
    }

    public String performFeatureVPlayer(String args) {
        SQwanCore.getInstance().performFeatureVPlayer();
        return "";
    }

    /**
     * Set by SetCallbacks; onCreate calls InitSuccess on it.
     */
    SDKInterface.Callbacks scb;

    @Override
    public void SetCallbacks(Callbacks callbacks) {
        scb = callbacks;
    }

}
