// Stand-in for the KongMing channel SDK's role data (com.brsdk.android.bean.BRSdkRole); the values
// set are public fields so that a caller can read them.
package com.brsdk.android.bean;

public class BRSdkRole {
    public enum Gender { male, female }

    public enum Event { online, toParty, create, levelUp, offline }

    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
    public String serverName;
    public String balance;
    public String createTime;
    public String partyId;
    public String partyName;
    public String vipLevel;
    public String rolePower;
    public String profession;
    public Gender gender;
    public Event roleEvent;

    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setBalance(String balance) { this.balance = balance; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public void setPartyId(String partyId) { this.partyId = partyId; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public void setRolePower(String rolePower) { this.rolePower = rolePower; }
    public void setProfession(String profession) { this.profession = profession; }
    public void setGender(Gender gender) { this.gender = gender; }
    public void setRoleEvent(Event roleEvent) { this.roleEvent = roleEvent; }
}
