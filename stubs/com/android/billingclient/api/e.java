package com.android.billingclient.api;

/** Stand-in for the billing flow's parameters: the product id (a) and its type (b). */
public class e {
    final String sku;

    private e(String sku) {
        this.sku = sku;
    }

    public static Builder h() {
        return new Builder();
    }

    public static class Builder {
        private String sku;

        public Builder a(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder b(String type) {
            return this;
        }

        public e a() {
            return new e(sku);
        }
    }
}
