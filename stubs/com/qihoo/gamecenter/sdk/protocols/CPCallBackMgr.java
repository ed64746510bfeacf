// Stand-in for the 360 game SDK's game-side callback holder (com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr).
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {
    /** What the SDK tells the game by itself (init done, switch account asked, ...), by function code. */
    public interface MatrixCallBack {
        void execute(Context context, int code, String data);
    }
}
