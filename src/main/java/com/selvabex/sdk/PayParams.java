/*
 * Plain holder of one payment's fields, filled by the game through setters and handed to
 * YFYSDK.pay, which keeps it and passes it on to U8Pay. Within YFYSDK, only orderID and price are
 * read back, when a pay success arrives.
 */
package com.selvabex.sdk;

/**
 * One payment as the game asks for it; the order fetched from the server fills in its id.
 */
public class PayParams {

    /**
     * Read with price by YFYSDK.onResult for ReYunSDK when a payment succeeds, so it has to be
     * filled in by then.
     */
    private String orderID;
    private String productId;
    private String productName;
    /**
     * A whole number, passed to ReYunSDK as the payment amount on success.
     */
    private int price;
    private String roleId;
    private String roleName;
    /**
     * An int here, while UserExtraData keeps roleLevel as a String.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    private String extension;
    /**
     * timestamp and sign are stored as given; nothing in this class computes or checks them.
     */
    private String timestamp;
    private String sign;
    private int buyNum;
    private int coinNum;
    /**
     * Stored as given; this class does no URL check.
     */
    private String payNotifyUrl;
    private String productDesc;
    private String vip;
    private String yfyResult;

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setYfyResult(String yfyResult) {
        this.yfyResult = yfyResult;
    }
}
