// Stand-in for the 43Wan SDK's role-data event kinds (com.wan43.sdk.sdk_core.module.entity.RoleTypeEntity).
package com.wan43.sdk.sdk_core.module.entity;

public enum RoleTypeEntity {
    LOGIN, REGISTER, LEVEL_UP
}
