/*
 * Tests the remove-ads purchase started from the background menu. BillingStore is reset before and
 * after each test and then set up to answer the next purchase flow in one way. The message of the
 * dialog that follows is compared with the expected string, and the RemoveAds button's visibility
 * shows whether the app considers the ads removed.
 */
package com.vellerio.fullscreenclock.view.activities;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingStore;
import com.vellerio.fullscreenclock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.vellerio.fullscreenclock.ClockApp.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    /**
     * Runs both before and after each test, so neither this class nor the next test inherits a
     * purchase or a store setting.
     */
    @Before
    @After
    public void unpaidStore() {
        BillingStore.reset();
        saveSettings("{\"showV312Help\":false}");
    }

    /** Taps remove-ads in the background menu and gives the message of the dialog that follows. */
    private static String removeAds(MainActivity activity) {
        tapBackground(activity);
        view(activity, R.id.RemoveAds).performClick();
        String message = ((TextView) latestDialog().findViewById(R.id.Text)).getText().toString();
        latestDialog().dismiss();
        return message;
    }

    @Test
    public void unlistedProductCannotStartAndAnUnfinishedFlowIsCancelled() {
        // When the product is not listed, the purchase cannot start. When it is listed but the
        // flow is never finished, the app reports a cancelled purchase and keeps the button.
        BillingStore.setProductsListed(false);
        assertEquals(string(R.string.CannotStartPurchase), removeAds(start().get()));

        BillingStore.setProductsListed(true);
        MainActivity activity = start().get();
        assertEquals(string(R.string.PurchaseCancelled), removeAds(activity));
        assertEquals(View.VISIBLE, view(activity, R.id.RemoveAds).getVisibility());
    }

    @Test
    public void pendingPurchaseSaysSoAndACompletedOneIsAcknowledgedAndHidesTheButton() {
        MainActivity activity = start().get();
        // A pending flow reports that the purchase is pending and does not remove the button.
        BillingStore.leaveNextFlowPending();
        assertEquals(string(R.string.PurchasePending), removeAds(activity));
        assertEquals(View.VISIBLE, view(activity, R.id.RemoveAds).getVisibility());

        // Reset clears the pending setting before the next flow is told to complete.
        BillingStore.reset();
        BillingStore.completeNextFlow();
        assertEquals(string(R.string.PurchaseCompleted), removeAds(activity));
        assertEquals(View.GONE, view(activity, R.id.RemoveAds).getVisibility());

        // Acknowledged in the store: the next start restores it quietly.
        activity = start().get();
        assertEquals(View.GONE, view(activity, R.id.RemoveAds).getVisibility());
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void purchaseOwnedAtStartHidesTheButton() {
        // A purchase of the ads-removal SKU already owned when the app starts is enough to hide
        // the button.
        BillingStore.addOwnedPurchase(string(R.string.AdsRemovalSKU), true);
        assertEquals(View.GONE, view(start().get(), R.id.RemoveAds).getVisibility());
    }
}
