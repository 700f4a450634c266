/* Stand-in for Amazon's In-App Purchasing SDK: what a successful purchase hands back. */
package com.amazon.inapp.purchasing;

public class Receipt {
    private final String sku;

    public Receipt(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
