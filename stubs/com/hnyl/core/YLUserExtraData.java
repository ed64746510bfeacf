// Stand-in for the MeiAn channel SDK's role data (com.hnyl.core.YLUserExtraData); the values set
// are kept in public fields.
package com.hnyl.core;

public class YLUserExtraData {
    public int dataType, roleLevel, professionid, professionroleid, vip, guildroleid;
    public long roleCreateTime, power;
    public String uid, serverID, serverName, roleName, roleID, moneyNum, guildId, guildName, guildLevel,
            guildLeader, profession, gender, professionrolename, guildrolename;

    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setUid(String uid) { this.uid = uid; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setMoneyNum(String moneyNum) { this.moneyNum = moneyNum; }
    public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setGuildId(String guildId) { this.guildId = guildId; }
    public void setGuildName(String guildName) { this.guildName = guildName; }
    public void setGuildLevel(String guildLevel) { this.guildLevel = guildLevel; }
    public void setGuildLeader(String guildLeader) { this.guildLeader = guildLeader; }
    public void setPower(long power) { this.power = power; }
    public void setProfessionid(int professionid) { this.professionid = professionid; }
    public void setProfession(String profession) { this.profession = profession; }
    public void setGender(String gender) { this.gender = gender; }
    public void setProfessionroleid(int professionroleid) { this.professionroleid = professionroleid; }
    public void setProfessionrolename(String professionrolename) { this.professionrolename = professionrolename; }
    public void setVip(int vip) { this.vip = vip; }
    public void setGuildroleid(int guildroleid) { this.guildroleid = guildroleid; }
    public void setGuildrolename(String guildrolename) { this.guildrolename = guildrolename; }
}
