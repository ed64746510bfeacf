// Stand-in for the 9377 SDK's result callback (com.jsgame.master.callback.JSMasterCallBack).
package com.jsgame.master.callback;

import com.jsgame.master.entity.JSMasterErrorInfo;

public interface JSMasterCallBack<T> {
    void onSuccess(T result);

    void onFailed(JSMasterErrorInfo info);
}
