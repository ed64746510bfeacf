// Stand-in for the 360 game SDK's dispatcher callback (com.qihoo.gamecenter.sdk.common.IDispatcherCallback):
// receives the JSON result of one function the SDK ran.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
