// Stand-in for the Facebook SDK's Profile: the signed-in user's name, set by a successful login.
package com.facebook;

public final class Profile {
    private static Profile currentProfile;
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getName() {
        return name;
    }
}
