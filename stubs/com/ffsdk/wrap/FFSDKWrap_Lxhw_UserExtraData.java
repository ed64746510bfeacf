// Stand-in for the FF overseas SDK's role data (com.ffsdk.wrap.FFSDKWrap_Lxhw_UserExtraData).
package com.ffsdk.wrap;

public class FFSDKWrap_Lxhw_UserExtraData {
    public int dataType;
    public String serverId, serverName, roleID, roleName, roleLevel, remain_coin;

    public void setDataType(int v) { dataType = v; }
    public void setServerId(String v) { serverId = v; }
    public void setServerName(String v) { serverName = v; }
    public void setRoleID(String v) { roleID = v; }
    public void setRoleName(String v) { roleName = v; }
    public void setRoleLevel(String v) { roleLevel = v; }
    public void setRemain_coin(String v) { remain_coin = v; }
}
