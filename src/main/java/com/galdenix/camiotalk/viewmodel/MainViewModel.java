/*
 * Supplies the chat list as LiveData fetched through the Repository.
 */
package com.galdenix.camiotalk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galdenix.camiotalk.Repository;
import com.galdenix.camiotalk.model.chat.ChatList;

public class MainViewModel extends ViewModel {

    private Repository repository = Repository.getInstance();

    public LiveData<ChatList> getChatList(String accessToken){
        // The values 1 and 20 are fixed here, so only the token changes from call to call.
        return repository.getChatList(accessToken,1, 20);
    }

}
