/*
 * Manages the one in-app product that removes ads, using the Play Billing client. The constructor
 * connects asynchronously, and once setup succeeds it loads the product details needed to launch a
 * purchase and reloads past purchases, so the stored flag is rebuilt on each start. The startup
 * query and the live updates through onPurchasesUpdated both pass their purchases to
 * handlePurchasesList. That method sets the shared _adsRemovalPurchased flag and acknowledges
 * purchases, and afterwards the activity is told on the UI thread to refresh its ad-related views.
 */
package com.vellerio.fullscreenclock.view.activities;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.vellerio.fullscreenclock.R;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    private final MainActivity _mainActivity;
    private final BillingClient _billingClient;
    /**
     * Product details for the ad-removal item. This stays null until querySKUs gets an OK answer
     * that contains it, and startAdsRemovalBilling refuses to launch while it is null.
     */
    private SkuDetails _skuAdsRemoval;
    /**
     * Set to true as soon as a purchased item carrying the ad-removal SKU is seen; nothing in this
     * class sets it back to false.
     */
    private boolean _adsRemovalPurchased;

    BillingManager(MainActivity mainActivity)
    {
        _mainActivity = mainActivity;
        _adsRemovalPurchased = false;
        _skuAdsRemoval = null;

        // Registering this object as the listener routes the results of launchBillingFlow into
        // onPurchasesUpdated.
        _billingClient = BillingClient.newBuilder(mainActivity).setListener(this).enablePendingPurchases().build();
        _billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Both queries run only after a successful setup; on any other response code the
                // details stay null and the flag stays false.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // query products and purchases
                    querySKUs();
                    queryPurchases();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void querySKUs()
    {
        // The SKU is read from a string resource, and handlePurchase reads the same resource, so
        // the requested product and the recognised purchase always match.
        final String sku = _mainActivity.getResources().getString(R.string.AdsRemovalSKU);
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        _billingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            // Only the entry whose SKU equals the requested one is kept.
                            if(skuDetails.getSku().equals(sku))
                                _skuAdsRemoval = skuDetails;
                        }
                    }
                });
    }

    private void queryPurchases()
    {
        // isReady keeps the query off a connection that is not set up yet or has already ended.
        if (_billingClient == null || !_billingClient.isReady()) return;

        _billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                handlePurchasesList(list);
                // The refresh runs after handlePurchasesList, so the views see the flag as this
                // query left it.
                _mainActivity.runOnUiThread(() -> _mainActivity.refreshAdsRelatedViews(_adsRemovalPurchased));
            }
        });
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // ITEM_ALREADY_OWNED is handled like success, so an owned item is still processed. Any
        // other code, a user cancel included, shows the cancelled dialog.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ||
                billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            handlePurchasesList(list);
        }
        else
        {
            _mainActivity.runOnUiThread(_mainActivity::showPurchaseCancelledDialog);
        }

        // This runs on every outcome, so the views match the current flag even after a failure.
        _mainActivity.runOnUiThread(() -> _mainActivity.refreshAdsRelatedViews(_adsRemovalPurchased));
    }


    private void handlePurchasesList(List<Purchase> list)
    {
        if(list == null)
            return;

        for(Purchase purchase : list)
        {
            if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
            {
                handlePurchase(purchase);
            }
            else if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
            {
                // One pending dialog is shown for each pending purchase in the list. States other
                // than PURCHASED and PENDING are skipped.
                _mainActivity.runOnUiThread(_mainActivity::showPurchasePendingDialog);
            }
        }
    }

    private void handlePurchase(Purchase purchase)
    {
        final String adsRemovalSKU = _mainActivity.getResources().getString(R.string.AdsRemovalSKU);
        if(purchase.getSkus().contains(adsRemovalSKU))
        {
            _adsRemovalPurchased = true;
        }

        // Every unacknowledged purchased item is acknowledged, whatever its SKU. Purchases that
        // are already acknowledged, such as those returned at startup, set the flag without
        // showing the completed dialog.
        if (!purchase.isAcknowledged())
        {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            _billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    _mainActivity.runOnUiThread(_mainActivity::showPurchaseCompletedDialog);
                }
            });
        }
    }


    void endConnection()
    {
        if (_billingClient != null) _billingClient.endConnection();
    }

    void startAdsRemovalBilling()
    {
        if (_billingClient == null || _skuAdsRemoval == null)
        {
            _mainActivity.runOnUiThread(_mainActivity::showCannotStartPurchaseDialog);
            return;
        }


        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(_skuAdsRemoval).build();
        _billingClient.launchBillingFlow(_mainActivity, flowParams);
    }

    boolean adsRemovalPurchased()
    {
        return _adsRemovalPurchased;
    }

}
