/*
 * Order data for WeltaNiaApi.onPayment, built with chained setters that each return this. The
 * price is a string, so whoever fills and reads it must do the conversion to the unit in the class
 * comment and any validation.
 */
package com.weltania.android.bean;

/**
 * 支付订单, 价格单位为分
 */
public class WeltaNiaPay {
    private String orderNum;
    private String productName;
    private String productDesc;
    /**
     * Text in fen; for example, 6 yuan would be set as "600".
     */
    private String productPrice;
    private String roleId;
    private String serverId;

    public String getOrderNum() { return orderNum; }
    public WeltaNiaPay setOrderNum(String orderNum) { this.orderNum = orderNum; return this; }
    public String getProductName() { return productName; }
    public WeltaNiaPay setProductName(String productName) { this.productName = productName; return this; }
    public String getProductDesc() { return productDesc; }
    public WeltaNiaPay setProductDesc(String productDesc) { this.productDesc = productDesc; return this; }
    public String getProductPrice() { return productPrice; }
    public WeltaNiaPay setProductPrice(String productPrice) { this.productPrice = productPrice; return this; }
    public String getRoleId() { return roleId; }
    public WeltaNiaPay setRoleId(String roleId) { this.roleId = roleId; return this; }
    public String getServerId() { return serverId; }
    public WeltaNiaPay setServerId(String serverId) { this.serverId = serverId; return this; }
}
