// Stand-in for the Play Billing client (com.android.billingclient.api), not the real library: it
// exists only so the app builds and runs here, and answers as an unpaid store (see BillingStore).
package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * A purchase of one product. Instances never change: acknowledging replaces the one in the store.
 */
public class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String _sku;
    private final String _purchaseToken;
    private final int _purchaseState;
    private final boolean _acknowledged;

    Purchase(String sku, String purchaseToken, int purchaseState, boolean acknowledged)
    {
        _sku = sku;
        _purchaseToken = purchaseToken;
        _purchaseState = purchaseState;
        _acknowledged = acknowledged;
    }

    public int getPurchaseState()
    {
        return _purchaseState;
    }

    public ArrayList<String> getSkus()
    {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(_sku);
        return skus;
    }

    public boolean isAcknowledged()
    {
        return _acknowledged;
    }

    public String getPurchaseToken()
    {
        return _purchaseToken;
    }
}
