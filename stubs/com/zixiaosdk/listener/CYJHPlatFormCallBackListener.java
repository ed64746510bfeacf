// Stand-in for the ChuangYue (ZiXiao) SDK's result listener
// (com.zixiaosdk.listener.CYJHPlatFormCallBackListener); code 0 is success.
package com.zixiaosdk.listener;

import android.os.Bundle;

public interface CYJHPlatFormCallBackListener {
    void InitCallback(int code, Bundle data);

    void LoginCallback(int code, Bundle data);

    void LoginOutCallback(int code, Bundle data);

    void ChangeAccountCallback(int code, Bundle data);

    void payCallback(int code, Bundle data);

    void ExitCallback(int code, Bundle data);
}
