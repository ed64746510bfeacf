// Stand-in for the KongMing channel SDK's order (com.brsdk.android.bean.BRSdkPay); the values set
// are public fields so that a caller can read them.
package com.brsdk.android.bean;

public class BRSdkPay {
    public String extInfo;
    public String productId;
    public String productName;
    public String productDesc;
    public String productCount;
    public int productPrice;
    public String currencyName;
    public String exchangeRate;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;

    public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setProductCount(String productCount) { this.productCount = productCount; }
    public void setProductPrice(int productPrice) { this.productPrice = productPrice; }
    public void setCurrencyName(String currencyName) { this.currencyName = currencyName; }
    public void setExchangeRate(String exchangeRate) { this.exchangeRate = exchangeRate; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
}
