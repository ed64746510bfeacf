// Stand-in for the JoyStar (Korea channel) SDK's listener types
// (com.joystar.andsdk.external.JoySdkListener and its nested listeners).
package com.joystar.andsdk.external;

public class JoySdkListener {

    public interface OnSdkInitListener {
        void onSdkInit(boolean isOk, String errMsg);
    }

    public interface OnSdkUserLoginListener {
        void onSdkUserLogin(String uid, String token);

        void onSdkUserLogout(String msg);
    }

    public interface OnPurchaseCompletedListener {
        void onPurchaseCompleted(boolean success, String productId, String sid);
    }
}
