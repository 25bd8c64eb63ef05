package com.android.billingclient.api;

/** Stand-in for a purchase: a() is its product id, b() its token. */
public class h {
    private final String sku;
    private final String purchaseToken;

    public h(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String a() {
        return sku;
    }

    public String b() {
        return purchaseToken;
    }
}
