/*
 * Holds two long values and two int counters as plain mutable state, each read and written through
 * a getter/setter pair that stores the value as given, with no validation and no side effects;
 * unset fields read as zero.
 */
package com.galdenix.camiotalk.activities.ui;

public class AdsConfig {
    private long startTime;
    private long lastAdShown;

    private int unityCount;
    private int fbCount;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long currentTime) {
        this.startTime = currentTime;
    }

    public long getLastAdShown() {
        return lastAdShown;
    }

    public void setLastAdShown(long lastAdShown) {
        this.lastAdShown = lastAdShown;
    }

    public int getUnityCount() {
        return unityCount;
    }

    public void setUnityCount(int unityCount) {
        this.unityCount = unityCount;
    }

    public int getFbCount() {
        return fbCount;
    }

    public void setFbCount(int fbCount) {
        this.fbCount = fbCount;
    }
}
