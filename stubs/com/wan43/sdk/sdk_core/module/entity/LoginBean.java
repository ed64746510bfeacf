// Stand-in for the 43Wan SDK's login result (com.wan43.sdk.sdk_core.module.entity.LoginBean).
package com.wan43.sdk.sdk_core.module.entity;

public class LoginBean {
    public String token;
    public String username;
}
