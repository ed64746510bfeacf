// Stand-in for the BingCheng SDK's result callback (com.bingcheng.sdk.NewSDKCallBack).
package com.bingcheng.sdk;

import com.bingcheng.sdk.bean.SDKLoginUser;

public interface NewSDKCallBack {
    void initSuccess();

    void initFailed(int code, String msg);

    void loginSuccess(SDKLoginUser user);

    void loginFailed(int code, String msg);

    void logoutSuccess();

    void logoutFailed(int code, String msg);

    void paySuccess(String code);

    void payFailed(int code, String msg);

    void gameAccountSuccess();

    void gameAccountFailed(int code, String msg);

    void exit();

    void chatSuccess();

    void chatFailed(int code, String msg);
}
