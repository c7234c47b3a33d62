// Stand-in for the Play Billing client (com.android.billingclient.api), not the real library: it
// exists only so the app builds and runs here, and answers as an unpaid store (see BillingStore).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's store: what the stand-in BillingClient answers. Only a test's own calls change
 * it; by default products are listed, nothing is owned and every billing flow is cancelled.
 */
public final class BillingStore {

    private static final List<Purchase> _purchases = new ArrayList<>();
    private static boolean _productsListed = true;
    // UNSPECIFIED_STATE means the next flow is cancelled.
    private static int _nextFlowState = Purchase.PurchaseState.UNSPECIFIED_STATE;
    private static int _tokenCounter = 0;

    private BillingStore()
    {
    }

    /** Back to the unpaid defaults. */
    public static void reset()
    {
        _purchases.clear();
        _productsListed = true;
        _nextFlowState = Purchase.PurchaseState.UNSPECIFIED_STATE;
    }

    /** When false, product queries answer OK with an empty list. */
    public static void setProductsListed(boolean listed)
    {
        _productsListed = listed;
    }

    public static void addOwnedPurchase(String sku, boolean acknowledged)
    {
        add(sku, Purchase.PurchaseState.PURCHASED, acknowledged);
    }

    public static void addPendingPurchase(String sku)
    {
        add(sku, Purchase.PurchaseState.PENDING, false);
    }

    /** Only the next flow ends OK, with a new unacknowledged purchase that is added to the store. */
    public static void completeNextFlow()
    {
        _nextFlowState = Purchase.PurchaseState.PURCHASED;
    }

    /** Only the next flow ends OK, with a new pending purchase that is added to the store. */
    public static void leaveNextFlowPending()
    {
        _nextFlowState = Purchase.PurchaseState.PENDING;
    }

    static boolean productsListed()
    {
        return _productsListed;
    }

    static List<Purchase> purchases()
    {
        return new ArrayList<>(_purchases);
    }

    static int takeNextFlowState()
    {
        int state = _nextFlowState;
        _nextFlowState = Purchase.PurchaseState.UNSPECIFIED_STATE;
        return state;
    }

    static Purchase add(String sku, int state, boolean acknowledged)
    {
        _tokenCounter++;
        Purchase purchase = new Purchase(sku, "token-" + _tokenCounter, state, acknowledged);
        _purchases.add(purchase);
        return purchase;
    }

    static void acknowledge(String token)
    {
        for (int i = 0; i < _purchases.size(); i++) {
            Purchase purchase = _purchases.get(i);
            if (purchase.getPurchaseToken().equals(token)) {
                _purchases.set(i, new Purchase(purchase.getSkus().get(0), token, purchase.getPurchaseState(), true));
            }
        }
    }
}
