/*
 * Exposes one page of the user's chat list as LiveData by asking the shared Repository with the
 * token, page number and page size.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galdenix.camiotalk.Repository;
import com.galdenix.camiotalk.model.chat.ChatList;

public class ChatViewModel extends ViewModel {

    private Repository repository;

    public ChatViewModel() {
        super();
        repository = Repository.getInstance();
    }

    public LiveData<ChatList> getChatList(String token, int page, int limit) {
        return repository.getChatList(token, page, limit);
    }


}
