// Stand-in for the 9377 SDK's quit-screen callback (com.jsgame.master.callback.JSMasterQuitCallBack).
package com.jsgame.master.callback;

public interface JSMasterQuitCallBack {
    void quit();

    void cancel();
}
