// Stand-in for the Play Billing client (com.android.billingclient.api), not the real library: it
// exists only so the app builds and runs here, and answers as an unpaid store (see BillingStore).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers every call at once, on the caller's thread, from the state held in BillingStore.
 */
public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener _listener;
    private boolean _ready;

    private BillingClient(PurchasesUpdatedListener listener)
    {
        _listener = listener;
        _ready = false;
    }

    public static Builder newBuilder(Context context)
    {
        return new Builder();
    }

    public static class Builder {

        private PurchasesUpdatedListener _listener;

        private Builder()
        {
        }

        public Builder setListener(PurchasesUpdatedListener listener)
        {
            _listener = listener;
            return this;
        }

        public Builder enablePendingPurchases()
        {
            return this;
        }

        public BillingClient build()
        {
            return new BillingClient(_listener);
        }
    }

    public void startConnection(BillingClientStateListener listener)
    {
        _ready = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public boolean isReady()
    {
        return _ready;
    }

    public void endConnection()
    {
        _ready = false;
    }

    /**
     * One SkuDetails per asked id, or none when the test has unlisted the products.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener)
    {
        List<SkuDetails> details = new ArrayList<>();
        if (BillingStore.productsListed()) {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(sku));
            }
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener)
    {
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), BillingStore.purchases());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener)
    {
        BillingStore.acknowledge(params.getPurchaseToken());
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }

    /**
     * The flow ends before this returns: cancelled, unless the test set the next flow to
     * complete or stay pending.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
    {
        int state = BillingStore.takeNextFlowState();
        if (_listener != null) {
            if (state == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                _listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                Purchase purchase = BillingStore.add(params.getSkuDetails().getSku(), state, false);
                _listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                        Collections.singletonList(purchase));
            }
        }
        return new BillingResult(BillingResponseCode.OK);
    }
}
