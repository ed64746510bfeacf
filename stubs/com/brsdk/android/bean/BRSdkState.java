// Stand-in for the KongMing channel SDK's result state (com.brsdk.android.bean.BRSdkState).
package com.brsdk.android.bean;

public class BRSdkState {
    public enum Code { success, cancel }

    private final Code code;

    public BRSdkState(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
