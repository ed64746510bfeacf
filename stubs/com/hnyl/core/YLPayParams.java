// Stand-in for the MeiAn channel SDK's pay order (com.hnyl.core.YLPayParams); the values set are
// kept in public fields.
package com.hnyl.core;

public class YLPayParams {
    public int money, roleLevel, istest;
    public String productid, productdesc, productname, attach, sid, servername, roleid, rolename, vip;

    public void setMoney(int money) { this.money = money; }
    public void setProductid(String productid) { this.productid = productid; }
    public void setProductdesc(String productdesc) { this.productdesc = productdesc; }
    public void setProductname(String productname) { this.productname = productname; }
    public void setAttach(String attach) { this.attach = attach; }
    public void setSid(String sid) { this.sid = sid; }
    public void setServername(String servername) { this.servername = servername; }
    public void setRoleid(String roleid) { this.roleid = roleid; }
    public void setRolename(String rolename) { this.rolename = rolename; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setVip(String vip) { this.vip = vip; }
    public void setIstest(int istest) { this.istest = istest; }
}
