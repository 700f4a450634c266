/* Stand-in for Amazon's In-App Purchasing SDK (no registry serves it): the observer that the app extends.
   It is only told what a caller hands it; nothing here ever reports a purchase by itself. */
package com.amazon.inapp.purchasing;

import android.content.Context;

public abstract class BasePurchasingObserver {
    public BasePurchasingObserver(Context context) {
    }

    public void onItemDataResponse(ItemDataResponse itemDataResponse) {
    }

    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
    }
}
