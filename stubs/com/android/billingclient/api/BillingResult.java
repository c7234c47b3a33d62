// Stand-in for the Play Billing client (com.android.billingclient.api), not the real library: it
// exists only so the app builds and runs here, and answers as an unpaid store (see BillingStore).
package com.android.billingclient.api;

public class BillingResult {

    private final int _responseCode;

    BillingResult(int responseCode)
    {
        _responseCode = responseCode;
    }

    public int getResponseCode()
    {
        return _responseCode;
    }
}
