// Stand-in for the Play Billing client (com.android.billingclient.api), not the real library: it
// exists only so the app builds and runs here, and answers as an unpaid store (see BillingStore).
package com.android.billingclient.api;

public class BillingFlowParams {

    private final SkuDetails _skuDetails;

    private BillingFlowParams(SkuDetails skuDetails)
    {
        _skuDetails = skuDetails;
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    SkuDetails getSkuDetails()
    {
        return _skuDetails;
    }

    public static class Builder {

        private SkuDetails _skuDetails;

        private Builder()
        {
        }

        public Builder setSkuDetails(SkuDetails skuDetails)
        {
            _skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build()
        {
            return new BillingFlowParams(_skuDetails);
        }
    }
}
