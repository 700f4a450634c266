/* Stand-in for Amazon's In-App Purchasing SDK: the answer to an item data request. */
package com.amazon.inapp.purchasing;

public class ItemDataResponse {
    /**
     * The SDK also has SUCCESSFUL_WITH_UNAVAILABLE_SKUS.
     */
    public enum ItemDataRequestStatus { SUCCESSFUL, FAILED }

    private final ItemDataRequestStatus status;

    public ItemDataResponse(ItemDataRequestStatus status) {
        this.status = status;
    }

    public ItemDataRequestStatus getItemDataRequestStatus() {
        return status;
    }
}
