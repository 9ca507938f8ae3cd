/*
 * Holds a paid product's id and name and an extension string; only the extension has a getter, so
 * any other reader of the id and name must go through reflection, as Gson does.
 */
package com.cw.sdk;

/**
 * A paid order, handed to the listeners' onPayResult. The extension holds the PayParams as JSON.
 */
public class PayResult {

    private String productID;
    private String productName;
    private String extension;

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
