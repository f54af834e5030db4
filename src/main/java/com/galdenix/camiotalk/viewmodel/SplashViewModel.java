/*
 * Requests a refreshed token through the Repository and returns the RefreshToken result as
 * LiveData.
 */
package com.galdenix.camiotalk.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galdenix.camiotalk.Repository;
import com.galdenix.camiotalk.model.refreshtoken.RefreshToken;
import com.galdenix.camiotalk.model.refreshtoken.RefreshTokenRequest;

public class SplashViewModel extends ViewModel {

    private Repository repository = Repository.getInstance();

    public LiveData<RefreshToken> refreshToken(Context context, String basicAuthorization, RefreshTokenRequest refreshToken) {

        // Repository takes the arguments in a different order from this method: the authorization
        // string, then the request, with the context last.
        return repository.refreshToken(basicAuthorization, refreshToken,context);
    }

}
