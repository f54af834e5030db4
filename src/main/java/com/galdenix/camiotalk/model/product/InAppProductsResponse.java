/*
 * Status, message, product list and Publish block of the product list reply, all public fields
 * written by Gson.
 */
package com.galdenix.camiotalk.model.product;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InAppProductsResponse {

    @SerializedName("status_code")
    @Expose
    public Boolean statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Null when the key is absent rather than an empty list.
     */
    @SerializedName("dataset")
    @Expose
    public List<ProductDataSet> dataset = null;
    @SerializedName("publish")
    @Expose
    public Publish publish;
}
