// Stand-in for the FF overseas SDK's order (com.ffsdk.wrap.FFSDKWrap_Lxhw_PayParams).
package com.ffsdk.wrap;

public class FFSDKWrap_Lxhw_PayParams {
    public enum ProductType { COIN }

    public ProductType product_type;
    public String productId, cpOrderID, productName, productDesc, roleId, roleName, serverId, serverName, vip, extension;
    public int amount, roleLevel;

    public void setProductId(String v) { productId = v; }
    public void setProduct_type(ProductType v) { product_type = v; }
    public void setCpOrderID(String v) { cpOrderID = v; }
    public void setAmount(int v) { amount = v; }
    public void setProductName(String v) { productName = v; }
    public void setProductDesc(String v) { productDesc = v; }
    public void setRoleId(String v) { roleId = v; }
    public void setRoleName(String v) { roleName = v; }
    public void setRoleLevel(int v) { roleLevel = v; }
    public void setServerId(String v) { serverId = v; }
    public void setServerName(String v) { serverName = v; }
    public void setVip(String v) { vip = v; }
    public void setExtension(String v) { extension = v; }
}
