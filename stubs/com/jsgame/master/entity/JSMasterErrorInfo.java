// Stand-in for the 9377 SDK's error report (com.jsgame.master.entity.JSMasterErrorInfo).
package com.jsgame.master.entity;

public class JSMasterErrorInfo {
    private final int errorCode;

    public JSMasterErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
