/*
 * Request body that Gson serialises from the three constructor arguments; under Gson's default
 * settings a null argument is left out of the JSON.
 */
package com.galdenix.camiotalk.model.updateProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of profile/update; the age is sent as text.
 */
public class UpdateProfile {

    @SerializedName("name")
    @Expose
    String name;
    @SerializedName("age")
    @Expose
    String age;
    @SerializedName("about_me")
    @Expose
    String about_me;

    public UpdateProfile(String name, String age, String about_me) {
        this.name = name;
        this.age = age;
        this.about_me = about_me;
    }
}
