/*
 * Plain holder with a getter and a setter for most fields; only Gson's field reflection reaches
 * the three fields that lack one. Unset numbers stay 0 and unset strings stay null, and Gson
 * leaves null fields out of the JSON by default.
 */
package com.cw.sdk;

/**
 * One payment request. Gson turns it to and from JSON (the PayResult extension), so the field
 * names are the JSON keys. The price is in hundredths: 999 is 9.99.
 */
public class PayParams {

    private String productId;
    private String productName;
    /**
     * No setter exists, so this is filled only when Gson builds the object from JSON.
     */
    private String productDesc;
    /**
     * An int of hundredths keeps amounts exact; 2147483647 hundredths is the largest price that
     * fits.
     */
    private int price;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    /**
     * Only a setter is shown; the value is still written out whenever Gson turns the object into
     * JSON.
     */
    private int vip;
    /**
     * orderID and cpOrderID are separate fields with separate keys, and nothing here copies one
     * into the other.
     */
    private String orderID;
    private String currencyCode;
    /**
     * Like vip, this has a setter but no getter, so Gson is the only reader shown.
     */
    private String cpOrderID;
    /**
     * Free text; PayParams puts no format on it.
     */
    private String extension;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
