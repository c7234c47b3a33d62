// Stand-in for the Play Billing client (com.android.billingclient.api), not the real library: it
// exists only so the app builds and runs here, and answers as an unpaid store (see BillingStore).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    private final String _purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken)
    {
        _purchaseToken = purchaseToken;
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    String getPurchaseToken()
    {
        return _purchaseToken;
    }

    public static class Builder {

        private String _purchaseToken;

        private Builder()
        {
        }

        public Builder setPurchaseToken(String purchaseToken)
        {
            _purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build()
        {
            return new AcknowledgePurchaseParams(_purchaseToken);
        }
    }
}
