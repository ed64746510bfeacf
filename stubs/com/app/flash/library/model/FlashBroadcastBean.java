// Stand-in for the Flash SDK's result bean (com.app.flash.library.model.FlashBroadcastBean): the
// operation type, whether it succeeded and its data, carried in an Intent's "broadcast_result" extra.
package com.app.flash.library.model;

import java.io.Serializable;

public class FlashBroadcastBean implements Serializable {
    private final String operationType;
    private final boolean success;
    private final String data;

    public FlashBroadcastBean(String operationType, boolean success, String data) {
        this.operationType = operationType;
        this.success = success;
        this.data = data;
    }

    public String getOperationType() {
        return operationType;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
