package com.galdenix.camiotalk.model.updateProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of profile/update; only the message is shown.
 */
public class UpdateProfileResult {

    /**
     * Null when the reply lacks response, so check it before calling getMessage().
     */
    @SerializedName("response")
    @Expose
    private UpdateProfileResponse response;

    public UpdateProfileResponse getResponse() {
        return response;
    }
}
