// Stand-in for the 43Wan SDK's order (com.wan43.sdk.sdk_core.module.entity.PayInfoEntity): keeps
// what its builder was given in values, by setter name.
package com.wan43.sdk.sdk_core.module.entity;

import java.util.HashMap;
import java.util.Map;

public class PayInfoEntity {
    public final Map<String, String> values;

    PayInfoEntity(Map<String, String> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, String> values = new HashMap<>();

        private Builder put(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder setProduct_name(String v) { return put("product_name", v); }
        public Builder setProduct_id(String v) { return put("product_id", v); }
        public Builder setAmount(String v) { return put("amount", v); }
        public Builder setExtra(String v) { return put("extra", v); }
        public Builder setGame_sid(String v) { return put("game_sid", v); }
        public Builder setGame_sid_name(String v) { return put("game_sid_name", v); }
        public Builder setRole_id(String v) { return put("role_id", v); }
        public Builder setRole_name(String v) { return put("role_name", v); }
        public Builder setRole_level(String v) { return put("role_level", v); }

        public PayInfoEntity builder() {
            return new PayInfoEntity(new HashMap<>(values));
        }
    }
}
