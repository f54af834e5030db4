package com.galdenix.camiotalk.model.femaleEarning;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of profile/myCallEarning: the premium user's call earnings.
 */
public class PremiumMyearning {

    /**
     * Null when the reply lacks response, so check it before calling getDataset().
     */
    @SerializedName("response")
    @Expose
    private PremiumMyearningResponse response;

    public PremiumMyearningResponse getResponse() {
        return response;
    }
}
