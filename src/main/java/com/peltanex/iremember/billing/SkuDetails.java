package com.peltanex.iremember.billing;

import org.json.JSONObject;

/**
 * A product as the store lists it; the app shows its price text.
 */
public class SkuDetails {

    /** The price formatted by the store, currency included, e.g. "$0.99". */
    public final String priceText;

    public SkuDetails(JSONObject source) {
        // A missing price field yields empty text rather than null.
        this.priceText = source.optString("price");
    }
}
