// Stand-in for the Play Billing client (com.android.billingclient.api), not the real library: it
// exists only so the app builds and runs here, and answers as an unpaid store (see BillingStore).
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
