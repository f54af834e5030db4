package com.galdenix.camiotalk.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One in-app product; productId is the Play Billing SKU. price and currency are filled in from
 * the store's SKU details, not from the server.
 */
public class ProductDataSet {

    @SerializedName(value = "product_id", alternate = {"productId"})
    @Expose
    public String productId;
    @SerializedName(value = "coin_value", alternate = {"coinValue"})
    @Expose
    public Integer coinValue;
    public String price;
    public String currency;
}
