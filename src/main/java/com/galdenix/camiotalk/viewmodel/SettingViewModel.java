/*
 * Logs the user out by passing the access token to the Repository and returning the LogOut outcome
 * as LiveData.
 */
package com.galdenix.camiotalk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galdenix.camiotalk.Repository;
import com.galdenix.camiotalk.model.auth.LogOut;

public class SettingViewModel extends ViewModel {

    private Repository repository = Repository.getInstance();

    public LiveData<LogOut> logoutUser(String accessToken){
        return repository.logoutUser(accessToken);
    }

}
