/*
 * Dashboard payload under MyDashboardResponse.dataset, grouping the month's call stats, the
 * random-match earnings, the callDnd flag and a list of preset text messages.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyDashboardDataset {
    @SerializedName("currentMonthCallStats")
    @Expose
    private CurrentMonthCallStats currentMonthCallStats;

    @SerializedName("randomEarnings")
    @Expose
    private RandomEarnings randomEarnings;


    /**
     * A boxed Boolean, so a missing key yields null rather than false; test it with
     * Boolean.TRUE.equals to avoid an unboxing NullPointerException.
     */
    @SerializedName("callDnd")
    @Expose
    private Boolean callDnd;

    /**
     * Stays null when the key is absent and becomes an empty list for []; the getter and setter
     * hand over the list reference itself, so changes made through it alter this object.
     */
    @SerializedName("preTextMessages")
    @Expose
    private List<String> preTextMessages = null;



    public CurrentMonthCallStats getCurrentMonthCallStats() {
        return currentMonthCallStats;
    }

    public void setCurrentMonthCallStats(CurrentMonthCallStats currentMonthCallStats) {
        this.currentMonthCallStats = currentMonthCallStats;
    }

    public RandomEarnings getRandomEarnings() {
        return randomEarnings;
    }

    public void setRandomEarnings(RandomEarnings randomEarnings) {
        this.randomEarnings = randomEarnings;
    }

    public Boolean getCallDnd() {
        return callDnd;
    }

    public void setCallDnd(Boolean callDnd) {
        this.callDnd = callDnd;
    }

    public List<String> getPreTextMessages() {
        return preTextMessages;
    }

    public void setPreTextMessages(List<String> preTextMessages) {
        this.preTextMessages = preTextMessages;
    }

}
