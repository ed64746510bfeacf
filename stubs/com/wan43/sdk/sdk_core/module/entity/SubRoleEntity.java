// Stand-in for the 43Wan SDK's role data (com.wan43.sdk.sdk_core.module.entity.SubRoleEntity):
// keeps what its builder was given in values, by setter name.
package com.wan43.sdk.sdk_core.module.entity;

import java.util.HashMap;
import java.util.Map;

public class SubRoleEntity {
    public final Map<String, String> values;

    SubRoleEntity(Map<String, String> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, String> values = new HashMap<>();

        private Builder put(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder setGame_sid(String v) { return put("game_sid", v); }
        public Builder setGame_sid_name(String v) { return put("game_sid_name", v); }
        public Builder setRole_id(String v) { return put("role_id", v); }
        public Builder setRole_name(String v) { return put("role_name", v); }
        public Builder setRole_level(String v) { return put("role_level", v); }
        public Builder setRole_balance(String v) { return put("role_balance", v); }
        public Builder setRole_create_time(String v) { return put("role_create_time", v); }
        public Builder setRole_gender(String v) { return put("role_gender", v); }
        public Builder setRole_power(String v) { return put("role_power", v); }
        public Builder setVip_level(String v) { return put("vip_level", v); }
        public Builder setParty_id(String v) { return put("party_id", v); }
        public Builder setParty_name(String v) { return put("party_name", v); }
        public Builder setParty_role_id(String v) { return put("party_role_id", v); }
        public Builder setParty_role_name(String v) { return put("party_role_name", v); }
        public Builder setProfession_id(String v) { return put("profession_id", v); }
        public Builder setProfession(String v) { return put("profession", v); }
        public Builder setRebirth_level(String v) { return put("rebirth_level", v); }

        public SubRoleEntity builder() {
            return new SubRoleEntity(new HashMap<>(values));
        }
    }
}
