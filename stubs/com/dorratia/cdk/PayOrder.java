// Stand-in for the aggregator SDK's game order (com.dorratia.cdk.PayOrder).
package com.dorratia.cdk;

public class PayOrder {
    public int gameId;
    public String snKey;
    public String openId;
    public String areaId;
    public String areaName;
    public int roleLevel;
    public String roleName;
    public String roleId;
    public String productId;
    public String productName;
    public String productDescribe;
    public int vipGrade;
    public int amount;
    public String extension;
    public String callbackUrl;
    public long timestamp;
    public String gameOrderNo;
    public String sign;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setSnKey(String snKey) {
        this.snKey = snKey;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDescribe(String productDescribe) {
        this.productDescribe = productDescribe;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
