// Stand-in for the iQIYI game SDK's account listener (com.iqiyi.sdk.listener.LoginListener).
package com.iqiyi.sdk.listener;

import com.iqiyi.sdk.platform.GameUser;

public interface LoginListener {
    void logout();

    void loginResult(int resultCode, GameUser user);

    void exitGame();

    void changeAccountSuccess(int resultCode, GameUser user);

    void changeAccountCancle();
}
