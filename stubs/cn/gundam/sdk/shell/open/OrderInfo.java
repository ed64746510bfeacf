// Stand-in for the UC game SDK's pay result (cn.gundam.sdk.shell.open.OrderInfo).
package cn.gundam.sdk.shell.open;

public class OrderInfo {
    public String orderId;
    public String orderAmount;
    public int payWay;

    public OrderInfo(String orderId, String orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public int getPayWay() {
        return payWay;
    }
}
