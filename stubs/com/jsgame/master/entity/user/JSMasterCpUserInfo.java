// Stand-in for the 9377 SDK's payer data (com.jsgame.master.entity.user.JSMasterCpUserInfo): keeps
// what its builder was given in values, by setter name.
package com.jsgame.master.entity.user;

import java.util.HashMap;
import java.util.Map;

public class JSMasterCpUserInfo {
    public final Map<String, Object> values;

    JSMasterCpUserInfo(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setRoleName(String v) { return put("roleName", v); }
        public Builder setRoleId(String v) { return put("roleId", v); }
        public Builder setUserName(String v) { return put("userName", v); }
        public Builder setGameLevel(String v) { return put("gameLevel", v); }
        public Builder setVipLevel(String v) { return put("vipLevel", v); }
        public Builder setZoneId(String v) { return put("zoneId", v); }
        public Builder setZoneName(String v) { return put("zoneName", v); }
        public Builder setBalance(String v) { return put("balance", v); }

        public JSMasterCpUserInfo build() {
            return new JSMasterCpUserInfo(new HashMap<>(values));
        }
    }
}
