// Stand-in for the 43Wan SDK's result listener (com.wan43.sdk.sdk_core.module.W43Callback):
// every SDK result arrives here; code 200 is success.
package com.wan43.sdk.sdk_core.module;

import com.wan43.sdk.sdk_core.module.entity.LoginBean;

public interface W43Callback {
    void onInitResult(int code, String message);

    void onLoginResult(int code, String message, LoginBean bean);

    void onRealNameAuth(int code, String message);

    void onLogoutResult(int code, String message);

    void onExit(int code, String message);
}
