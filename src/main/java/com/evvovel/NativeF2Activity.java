/*
 * Hosts the native code as a NativeActivity and records in-app purchases. A purchase can be
 * reported by the Amazon purchasing observer or by a purchase-flow result delivered to
 * onActivityResult. An F2Functions object is built in the constructor, loaded in onCreate and
 * terminated in onDestroy. Each recorded purchase adds an id to its inAppPurchasedList and then
 * calls inAppSavePurchasedList, so the saved list includes the new entry.
 */
package com.evvovel;

import android.app.NativeActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeF2Activity extends NativeActivity     {
    public F2Functions functions;
    public Object      functionsAsObject;

    public NativeF2Activity(){
        super();
        Log.v("F2", "java - NativeF2Activity ctor");
        // Created in the constructor, so it exists before onCreate calls onLoad on it.
        functions = new F2Functions(this, "activity", this);
        functionsAsObject = functions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("F2", "onCreate - activity");
        functions.onLoad();
    } 
    
    @Override
    public void onStart() {
    	super.onStart();
        
        // Init Amazon InApp
        if ( functions.isAmazonDevice() == true ) {
            try {
                PurchasingManager.registerObserver( new AmazonInAppObserver( this ) );
            } catch (Exception e) {
            }
            
        }
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	functions.terminate();
    }


    /**
     * Returns the same instance as the functions field, typed as Object.
     */
    public Object getFunctions() {
      return functions;
    }

    /**
     * Receives Amazon purchase results for the given activity; only purchase responses change the
     * recorded list.
     */
    public class AmazonInAppObserver extends BasePurchasingObserver {

        private final NativeF2Activity activity;
        public AmazonInAppObserver( NativeF2Activity activity ) {
            super( activity );
            this.activity = activity;
        }

        @Override
        public void onItemDataResponse( final ItemDataResponse itemDataResponse ) {
           itemDataResponse.getItemDataRequestStatus();
        }

        @Override
        public void onPurchaseResponse(final PurchaseResponse purchaseResponse ) {

            // On a successful purchase, the SKU from the receipt is recorded.
            if ( purchaseResponse.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL ) {
                // Get the receipt and purchase information from the response.
                final Receipt receipt = purchaseResponse.getReceipt();
                final String sku = receipt.getSku();
                this.activity.functions.inAppPurchasedList.add( sku );
                this.activity.functions.inAppSavePurchasedList();
            }

            // For an item that is already owned, the id comes from amazonRequests, keyed by the
            // response's request id, rather than from a receipt.
            if ( purchaseResponse.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.ALREADY_ENTITLED ) {
                
                final String purchaseRequestId = purchaseResponse.getRequestId();
                String unicityId = this.activity.functions.amazonRequests.get( purchaseRequestId );
                this.activity.functions.inAppPurchasedList.add( unicityId );
                this.activity.functions.inAppSavePurchasedList();
            }

            purchaseResponse.getPurchaseRequestStatus();
        }
    }

    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {    
        // Only request code 1001 is handled, and any other result is ignored.
        if (requestCode == 1001) {  
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);  
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");  
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");  
              
            // With RESULT_OK, the productId field of the purchase JSON is recorded. If the JSON
            // cannot be parsed or has no productId, nothing is added or saved.
            if (resultCode == RESULT_OK) {  
                try {  
                    JSONObject jo = new JSONObject(purchaseData);  
                    String sku = jo.getString("productId");  
                    functions.inAppPurchasedList.add( sku );  
                    functions.inAppSavePurchasedList();  
                } catch (JSONException e) {    
                }  
            }  
            
            // Result code 7 takes the same path as RESULT_OK and records the productId.
            if ( resultCode == 7 ) {
                try {  
                    JSONObject jo = new JSONObject(purchaseData);  
                    String sku = jo.getString("productId");  
                    functions.inAppPurchasedList.add( sku );  
                    functions.inAppSavePurchasedList();  
                } catch (JSONException e) {    
                }  
            }
        }  
    }  
    
}
