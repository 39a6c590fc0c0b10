/*
 * Immutable payment arguments passed to SDKInterface.pay; every field is fixed in the constructor
 * and cannot change afterwards.
 */
package com.c3733.sdk.params;

/**
 * 支付参数
 */
public class PayParams {
    public final String role;
    /**
     * Kept as a double; no unit or range is checked here.
     */
    public final double totalPrice;
    public final String serverId;
    public final String goodsName;
    public final String goodsDescribe;
    public final String extra;

    public PayParams(String role, double totalPrice, String serverId, String goodsName, String goodsDescribe, String extra) {
        this.role = role;
        this.totalPrice = totalPrice;
        this.serverId = serverId;
        this.goodsName = goodsName;
        this.goodsDescribe = goodsDescribe;
        this.extra = extra;
    }
}
