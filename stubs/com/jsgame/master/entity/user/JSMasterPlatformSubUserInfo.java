// Stand-in for the 9377 SDK's role data (com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo):
// keeps what its builder was given in values, by setter name.
package com.jsgame.master.entity.user;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSMasterPlatformSubUserInfo {
    public final Map<String, Object> values;

    JSMasterPlatformSubUserInfo(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setPower(long v) { return put("power", v); }
        public Builder setProfessionId(int v) { return put("professionId", v); }
        public Builder setProfession(String v) { return put("profession", v); }
        public Builder setGuildName(String v) { return put("guildName", v); }
        public Builder setGuildId(int v) { return put("guildId", v); }
        public Builder setGuildTitleId(int v) { return put("guildTitleId", v); }
        public Builder setGuildTitleName(String v) { return put("guildTitleName", v); }
        public Builder setGender(String v) { return put("gender", v); }
        public Builder setUserName(String v) { return put("userName", v); }
        public Builder setRoleName(String v) { return put("roleName", v); }
        public Builder setRoleId(String v) { return put("roleId", v); }
        public Builder setGameLevel(String v) { return put("gameLevel", v); }
        public Builder setZoneId(String v) { return put("zoneId", v); }
        public Builder setZoneName(String v) { return put("zoneName", v); }
        public Builder setBalance(String v) { return put("balance", v); }
        public Builder setRoleCTime(long v) { return put("roleCTime", v); }
        public Builder setVipLevel(String v) { return put("vipLevel", v); }
        public Builder setFirstRechargeAmount(String v) { return put("firstRechargeAmount", v); }
        public Builder setTotalRechargeAmount(String v) { return put("totalRechargeAmount", v); }
        public Builder setCpSign(String v) { return put("cpSign", v); }
        public Builder setCpTimestamp(long v) { return put("cpTimestamp", v); }
        public Builder setFriendsList(List<String> v) { return put("friendsList", v); }

        public JSMasterPlatformSubUserInfo build() {
            return new JSMasterPlatformSubUserInfo(new HashMap<>(values));
        }
    }
}
