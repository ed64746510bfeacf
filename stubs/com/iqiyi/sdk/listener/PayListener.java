// Stand-in for the iQIYI game SDK's payment listener (com.iqiyi.sdk.listener.PayListener).
package com.iqiyi.sdk.listener;

public interface PayListener {
    void leavePlatform();

    void paymentResult(int resultCode);
}
