/* Stand-in for Amazon's In-App Purchasing SDK: there is no store here, so it answers unpaid. It only keeps
   the observer that was registered; nothing is bought unless a caller hands that observer a response. */
package com.amazon.inapp.purchasing;

public final class PurchasingManager {
    /**
     * Amazon's SDK exposes no such public field.
     */
    public static BasePurchasingObserver registeredObserver;

    private PurchasingManager() {
    }

    public static void registerObserver(BasePurchasingObserver observer) {
        registeredObserver = observer;
    }
}
