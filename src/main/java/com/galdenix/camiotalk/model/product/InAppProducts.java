package com.galdenix.camiotalk.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of main/iap/productList; dataset lists the Play Billing products.
 */
public class InAppProducts {

    /**
     * Null when the reply lacks response; check it before reading dataset.
     */
    @SerializedName("response")
    @Expose
    public InAppProductsResponse response;
}
