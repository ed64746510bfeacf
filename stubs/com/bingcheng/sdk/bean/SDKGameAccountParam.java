// Stand-in for the BingCheng SDK's role data (com.bingcheng.sdk.bean.SDKGameAccountParam).
package com.bingcheng.sdk.bean;

public class SDKGameAccountParam {
    public int role_type, role_level;
    public String role_id, role_name, server_id, server_name, create_role_time, money, experience;

    public void setRole_type(int v) { role_type = v; }
    public void setRole_id(String v) { role_id = v; }
    public void setRole_name(String v) { role_name = v; }
    public void setRole_level(int v) { role_level = v; }
    public void setServer_id(String v) { server_id = v; }
    public void setServer_name(String v) { server_name = v; }
    public void setCreate_role_time(String v) { create_role_time = v; }
    public void setMoney(String v) { money = v; }
    public void setExperience(String v) { experience = v; }
}
