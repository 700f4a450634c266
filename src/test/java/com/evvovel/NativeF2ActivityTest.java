/*
 * Checks NativeF2Activity's wiring to F2Functions and how purchases end up in the purchased list
 * and in shared preferences. Amazon responses are handed straight to the observer that
 * PurchasingManager kept. Google Play results are passed to onActivityResult by hand. saved reads
 * the preferences back through a fresh F2Functions, as the next launch or the wallpaper would.
 */
package com.evvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseResponse.PurchaseRequestStatus;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.evvovel.stubs.ShadowF2NativeInterface;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class NativeF2ActivityTest {
    @Before
    public void noStore() {
        // The observer lives in a static field, so it is cleared before each test for the
        // assertions on what gets registered.
        PurchasingManager.registeredObserver = null;
    }

    /** What a later F2Functions.onLoad() reads back. */
    static List<String> saved() {
        // No activity is needed to load. terminate follows onLoad so its receiver does not stay
        // registered.
        F2Functions later = new F2Functions(RuntimeEnvironment.getApplication(), "activity", null);
        later.onLoad();
        later.terminate();
        return later.inAppPurchasedList;
    }

    static Intent googlePlay(String purchaseData) {
        // Response code 0 and the purchase JSON, as extras of the purchase result.
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchaseData);
    }

    static void amazon(String requestId, PurchaseRequestStatus status, String sku) {
        // Hands the response to the registered observer directly; this throws NullPointerException
        // if none was registered.
        PurchasingManager.registeredObserver.onPurchaseResponse(new PurchaseResponse(requestId, status, new Receipt(sku)));
    }

    @Test
    public void launchLoadsTheFunctionsAndCloseTerminatesThem() {
        ActivityController<NativeF2Activity> controller = Robolectric.buildActivity(NativeF2Activity.class);
        // The functions already exist and point back at the activity before any lifecycle call.
        assertSame(controller.get(), controller.get().functions.activity);
        controller.setup();
        // onLoad's battery receiver is the only one registered, and destroy removes it.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void anAmazonDeviceRegistersTheObserverAndKeepsWhatItBought() {
        ShadowBuild.setManufacturer("Amazon");
        NativeF2Activity activity = Robolectric.buildActivity(NativeF2Activity.class).setup().get();
        assertTrue(PurchasingManager.registeredObserver instanceof NativeF2Activity.AmazonInAppObserver);
        // The request id is mapped to a SKU beforehand, because the ALREADY_ENTITLED response
        // below carries no SKU.
        activity.functions.amazonRequests.put("request-2", "timer.themes");
        amazon("request-1", PurchaseRequestStatus.SUCCESSFUL, "timer.pro");
        amazon("request-2", PurchaseRequestStatus.ALREADY_ENTITLED, null);
        // Failed and invalid-SKU responses add nothing.
        amazon("request-3", PurchaseRequestStatus.FAILED, "timer.sounds");
        amazon("request-4", PurchaseRequestStatus.INVALID_SKU, "timer.sounds");
        assertEquals(Arrays.asList("timer.pro", "timer.themes"), activity.functions.inAppPurchasedList);
        // Compared as sets because the preferences store a set.
        assertEquals(new HashSet<>(Arrays.asList("timer.pro", "timer.themes")), new HashSet<>(saved()));
    }

    @Test
    public void elsewhereNoAmazonObserverIsRegistered() {
        ShadowBuild.setManufacturer("Google");
        Robolectric.buildActivity(NativeF2Activity.class).setup();
        assertNull(PurchasingManager.registeredObserver);
    }

    @Test
    public void aGooglePlayPurchaseIsKeptAndNothingElse() {
        NativeF2Activity activity = Robolectric.buildActivity(NativeF2Activity.class).setup().get();
        activity.onActivityResult(1001, Activity.RESULT_OK, googlePlay("{\"productId\":\"timer.pro\"}"));
        // Result code 7 is kept like RESULT_OK.
        activity.onActivityResult(1001, 7, googlePlay("{\"productId\":\"timer.themes\"}"));
        // Data that is not JSON adds nothing, and neither does a cancelled result or another
        // request code.
        activity.onActivityResult(1001, Activity.RESULT_OK, googlePlay("not json"));
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, googlePlay("{\"productId\":\"timer.sounds\"}"));
        activity.onActivityResult(1002, Activity.RESULT_OK, googlePlay("{\"productId\":\"timer.sounds\"}"));
        assertEquals(Arrays.asList("timer.pro", "timer.themes"), activity.functions.inAppPurchasedList);
        // Only the two kept purchases reach the preferences.
        assertEquals(2, saved().size());
    }

    @Test
    public void purchasesLastIntoTheNextLaunchAndTheWallpaper() throws Exception {
        Robolectric.buildActivity(NativeF2Activity.class).setup().get()
                .onActivityResult(1001, Activity.RESULT_OK, googlePlay("{\"productId\":\"timer.pro\"}"));
        // A second launch reads back what the first one saved.
        assertEquals(Arrays.asList("timer.pro"), Robolectric.buildActivity(NativeF2Activity.class).setup().get().functions.inAppPurchasedList);

        F2WallpaperServiceTest wallpaper = new F2WallpaperServiceTest();
        wallpaper.startEngine();
        wallpaper.destroyEngine();
        // The wallpaper's RenderThread loads the same preferences into its own F2Functions.
        assertEquals(Arrays.asList("timer.pro"), ((RenderThread) ShadowF2NativeInterface.service()).functions.inAppPurchasedList);
    }
}
