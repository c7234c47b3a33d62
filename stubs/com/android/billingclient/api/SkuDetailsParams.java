// Stand-in for the Play Billing client (com.android.billingclient.api), not the real library: it
// exists only so the app builds and runs here, and answers as an unpaid store (see BillingStore).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {

    private final List<String> _skusList;

    private SkuDetailsParams(List<String> skusList)
    {
        _skusList = skusList;
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    List<String> getSkusList()
    {
        return _skusList;
    }

    public static class Builder {

        private List<String> _skusList = new ArrayList<>();

        private Builder()
        {
        }

        public Builder setSkusList(List<String> skusList)
        {
            _skusList = new ArrayList<>(skusList);
            return this;
        }

        // The stand-in only has in-app products, so the type is not kept.
        public Builder setType(String skuType)
        {
            return this;
        }

        public SkuDetailsParams build()
        {
            return new SkuDetailsParams(_skusList);
        }
    }
}
