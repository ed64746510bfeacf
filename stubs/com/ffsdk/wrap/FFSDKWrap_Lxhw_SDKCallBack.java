// Stand-in for the FF overseas SDK's result callback (com.ffsdk.wrap.FFSDKWrap_Lxhw_SDKCallBack).
package com.ffsdk.wrap;

public interface FFSDKWrap_Lxhw_SDKCallBack {
    void onInitResult(boolean success);

    void onLoginResult(FFSDKWrap_Lxhw_XUserInfo user);

    void onSwitchAccount();

    void onShareResult(boolean success);

    void onBindResult(boolean success);

    void onDianzanResult(boolean success);

    void onPingFenResult(boolean success);
}
