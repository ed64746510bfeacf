// Stand-in for the KongMing channel SDK's result listener (com.brsdk.android.event.BREventListener).
package com.brsdk.android.event;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;

public interface BREventListener {
    void onInitFinished(BRSdkState state);

    void onProtocolEnd(BRSdkState state);

    void onLoginFinished(BRSdkState state, BRSdkUser user);

    void onLogoutFinished(BRSdkState state);

    void onExitFinished(BRSdkState state);

    void onUpRoleFinished(BRSdkState state, BRSdkRole role);

    void onPayFinished(BRSdkState state, BRSdkPay pay);
}
