/*
 * Random-match earning figures inside MyDashboardDataset, read by Gson from camelCase keys; the
 * class stores what the server sends and derives nothing.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RandomEarnings {
    /**
     * allMatch, missedMatch and the two coin amounts are Double, while totalMatchCount and
     * expectedEarning are Integer, so the same JSON value behaves differently: 7.5 is accepted for
     * actualCoinEarned but makes parsing fail for expectedEarning, and a whole number such as 4
     * becomes 4.0 in a Double field.
     */
    @SerializedName("allMatch")
    @Expose
    private Double allMatch;
    @SerializedName("missedMatch")
    @Expose
    private Double missedMatch;
    @SerializedName("totalMatchCount")
    @Expose
    private Integer totalMatchCount;
    /**
     * Any field left out of the JSON stays null, so callers must null-check before unboxing into
     * int or double arithmetic.
     */
    @SerializedName("expectedEarning")
    @Expose
    private Integer expectedEarning;
    @SerializedName("actualCoinEarned")
    @Expose
    private Double actualCoinEarned;
    @SerializedName("missedCoinEarning")
    @Expose
    private Double missedCoinEarning;

    public Double getAllMatch() {
        return allMatch;
    }

    public void setAllMatch(Double allMatch) {
        this.allMatch = allMatch;
    }

    public Double getMissedMatch() {
        return missedMatch;
    }

    public void setMissedMatch(Double missedMatch) {
        this.missedMatch = missedMatch;
    }

    public Integer getTotalMatchCount() {
        return totalMatchCount;
    }

    public void setTotalMatchCount(Integer totalMatchCount) {
        this.totalMatchCount = totalMatchCount;
    }

    public Integer getExpectedEarning() {
        return expectedEarning;
    }

    public void setExpectedEarning(Integer expectedEarning) {
        this.expectedEarning = expectedEarning;
    }

    public Double getActualCoinEarned() {
        return actualCoinEarned;
    }

    public void setActualCoinEarned(Double actualCoinEarned) {
        this.actualCoinEarned = actualCoinEarned;
    }

    public Double getMissedCoinEarning() {
        return missedCoinEarning;
    }

    public void setMissedCoinEarning(Double missedCoinEarning) {
        this.missedCoinEarning = missedCoinEarning;
    }
}
