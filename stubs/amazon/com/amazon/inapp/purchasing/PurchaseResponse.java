/* Stand-in for Amazon's In-App Purchasing SDK: the answer to a purchase request. */
package com.amazon.inapp.purchasing;

public class PurchaseResponse {
    public enum PurchaseRequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_ENTITLED }

    /**
     * The SDK's response also names the user; this one does not.
     */
    private final String requestId;
    private final PurchaseRequestStatus status;
    private final Receipt receipt;

    public PurchaseResponse(String requestId, PurchaseRequestStatus status, Receipt receipt) {
        this.requestId = requestId;
        this.status = status;
        this.receipt = receipt;
    }

    public String getRequestId() {
        return requestId;
    }

    public PurchaseRequestStatus getPurchaseRequestStatus() {
        return status;
    }

    public Receipt getReceipt() {
        return receipt;
    }
}
