// Stand-in for the BingCheng SDK's order (com.bingcheng.sdk.bean.SDKPayParam).
package com.bingcheng.sdk.bean;

public class SDKPayParam {
    public String cp_order_id, amount, goods_id, goods_desc, ext;

    public void setCp_order_id(String v) { cp_order_id = v; }
    public void setAmount(String v) { amount = v; }
    public void setGoods_id(String v) { goods_id = v; }
    public void setGoods_desc(String v) { goods_desc = v; }
    public void setExt(String v) { ext = v; }
}
