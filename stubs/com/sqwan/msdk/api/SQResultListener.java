// Stand-in for the 37Wan SDK's result listener (com.sqwan.msdk.api.SQResultListener).
package com.sqwan.msdk.api;

import android.os.Bundle;

public interface SQResultListener {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
