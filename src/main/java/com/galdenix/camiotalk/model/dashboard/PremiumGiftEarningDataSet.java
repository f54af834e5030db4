/*
 * Holds the "earning_list" array as GiftEarning entries in JSON array order.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PremiumGiftEarningDataSet {
    /**
     * Null when the key is missing and empty for [], so iterate only after a null check.
     */
    @SerializedName("earning_list")
    @Expose
    private List<GiftEarning> earningList = null;

    public List<GiftEarning> getEarningList() {
        return earningList;
    }

    public void setEarningList(List<GiftEarning> earningList) {
        this.earningList = earningList;
    }
}
