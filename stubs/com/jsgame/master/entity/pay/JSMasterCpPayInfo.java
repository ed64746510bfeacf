// Stand-in for the 9377 SDK's order (com.jsgame.master.entity.pay.JSMasterCpPayInfo): keeps what
// its setters were given in values, by setter name.
package com.jsgame.master.entity.pay;

import com.jsgame.master.entity.user.JSMasterCpUserInfo;

import java.util.HashMap;
import java.util.Map;

public class JSMasterCpPayInfo {
    public final Map<String, Object> values = new HashMap<>();

    public void setCpUserInfo(JSMasterCpUserInfo v) { values.put("cpUserInfo", v); }
    public void setAmount(String v) { values.put("amount", v); }
    public void setRatio(int v) { values.put("ratio", v); }
    public void setProductName(String v) { values.put("productName", v); }
    public void setProductId(String v) { values.put("productId", v); }
    public void setAppName(String v) { values.put("appName", v); }
    public void setZoneId(String v) { values.put("zoneId", v); }
    public void setZoneName(String v) { values.put("zoneName", v); }
    public void setTerminalId(String v) { values.put("terminalId", v); }
    public void setExtraData(String v) { values.put("extraData", v); }
    public void setProductNameNoCount(String v) { values.put("productNameNoCount", v); }
    public void setCount(int v) { values.put("count", v); }
}
