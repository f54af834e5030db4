package com.galdenix.camiotalk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galdenix.camiotalk.Repository;
import com.galdenix.camiotalk.model.userinfo.UserDetails;

public class UserInfoViewModel extends ViewModel {

    private Repository repository = Repository.getInstance();

    /**
     * Both user id and token go to Repository unchanged; nothing here checks either for null or
     * empty.
     */
    public LiveData<UserDetails> getUserInfo(String userId, String token){
        return repository.getUserInfo(userId, token);
    }

}
