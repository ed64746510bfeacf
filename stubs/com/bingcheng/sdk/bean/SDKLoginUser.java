// Stand-in for the BingCheng SDK's signed-in user (com.bingcheng.sdk.bean.SDKLoginUser).
package com.bingcheng.sdk.bean;

public class SDKLoginUser {
    private final String uid, token, login_time, identity, real_name;
    private final int age;

    public SDKLoginUser(String uid, String token, String login_time, String identity, String real_name, int age) {
        this.uid = uid;
        this.token = token;
        this.login_time = login_time;
        this.identity = identity;
        this.real_name = real_name;
        this.age = age;
    }

    public String getUid() { return uid; }
    public String getToken() { return token; }
    public String getLogin_time() { return login_time; }
    public String getIdentity() { return identity; }
    public String getReal_name() { return real_name; }
    public int getAge() { return age; }
}
