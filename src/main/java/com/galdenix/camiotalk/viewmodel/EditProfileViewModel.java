/*
 * Sends a profile update to the Repository along with the caller's access token and returns the
 * result as LiveData for the screen to observe.
 */
package com.galdenix.camiotalk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galdenix.camiotalk.Repository;
import com.galdenix.camiotalk.model.updateProfile.UpdateProfile;
import com.galdenix.camiotalk.model.updateProfile.UpdateProfileResult;

public class EditProfileViewModel extends ViewModel {

    private Repository repository = Repository.getInstance();

    public LiveData<UpdateProfileResult> updateProfile(String accessToken, UpdateProfile updateProfile){
        return repository.updateProfile(accessToken, updateProfile);
    }

}
