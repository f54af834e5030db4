/*
 * Gson model for the current month's call and coin figures nested under MyDashboardDataset. Each
 * JSON key maps to a boxed Integer with a plain getter and setter, and the class does no
 * arithmetic of its own.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentMonthCallStats {
    /**
     * Keys here are capitalized ("Answered", "Missed", "Total") while the coin keys are camelCase,
     * so each SerializedName must match the JSON spelling exactly or the field stays null.
     */
    @SerializedName("Answered")
    @Expose
    private Integer answered;
    @SerializedName("Missed")
    @Expose
    private Integer missed;
    /**
     * Total is read as sent; nothing here checks it against answered plus missed.
     */
    @SerializedName("Total")
    @Expose
    private Integer total;

    /**
     * Integer fields need whole JSON numbers: 12 parses, 12.5 makes Gson fail the whole parse, and
     * a missing key leaves null.
     */
    @SerializedName("actualCoinEarned")
    @Expose
    private Integer actualCoinEarned;


    @SerializedName("expectedCoinEarned")
    @Expose
    private Integer expectedCoinEarned;


    @SerializedName("missedCoinEarning")
    @Expose
    private Integer missedCoinEarning;

    public Integer getAnswered() {
        return answered;
    }

    public void setAnswered(Integer answered) {
        this.answered = answered;
    }

    public Integer getMissed() {
        return missed;
    }

    public void setMissed(Integer missed) {
        this.missed = missed;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getActualCoinEarned() {
        return actualCoinEarned;
    }

    public void setActualCoinEarned(Integer actualCoinEarned) {
        this.actualCoinEarned = actualCoinEarned;
    }

    public Integer getExpectedCoinEarned() {
        return expectedCoinEarned;
    }

    public void setExpectedCoinEarned(Integer expectedCoinEarned) {
        this.expectedCoinEarned = expectedCoinEarned;
    }

    public Integer getMissedCoinEarning() {
        return missedCoinEarning;
    }

    public void setMissedCoinEarning(Integer missedCoinEarning) {
        this.missedCoinEarning = missedCoinEarning;
    }
}
