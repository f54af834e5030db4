/*
 * Dataset of the partial dashboard reply, carrying three lists that Gson fills from "topEarner",
 * "missedCall" and "mostActive".
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashBoardPartialDataSet {
    /**
     * Each list starts null and stays null when its key is missing, so callers must check before
     * iterating; an empty JSON array gives an empty list.
     */
    @SerializedName("topEarner")
    @Expose
    private List<TopEarner> topEarner = null;
    @SerializedName("missedCall")
    @Expose
    private List<MissedCall> missedCall = null;

    /**
     * mostActive uses the same MissedCall element type as missedCall, so both arrays are read with
     * one shape.
     */
    @SerializedName("mostActive")
    @Expose
    private List<MissedCall> mostActive = null;

    public List<TopEarner> getTopEarner() {
        return topEarner;
    }

    public void setTopEarner(List<TopEarner> topEarner) {
        this.topEarner = topEarner;
    }

    public List<MissedCall> getMissedCall() {
        return missedCall;
    }

    public void setMissedCall(List<MissedCall> missedCall) {
        this.missedCall = missedCall;
    }

    public List<MissedCall> getMostActive() {
        return mostActive;
    }

    public void setMostActive(List<MissedCall> mostActive) {
        this.mostActive = mostActive;
    }
}
