// Stand-in for the iQIYI game SDK's init listener (com.iqiyi.sdk.listener.GamePlatformInitListener).
package com.iqiyi.sdk.listener;

public interface GamePlatformInitListener {
    void onSuccess();

    void onFail(String message);
}
