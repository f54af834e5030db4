/*
 * Exposes the stored messages of one chat room as LiveData by passing the token and room id to the
 * shared Repository instance.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galdenix.camiotalk.Repository;
import com.galdenix.camiotalk.model.message.ChatHistory;

public class ChatRoomViewModel extends ViewModel {

   private Repository repository;

   public ChatRoomViewModel() {
      super();
      repository = Repository.getInstance();
   }

   public LiveData<ChatHistory> getChatHistory(String token, String chat_room_id) {
      return repository.getChatHistory(token, chat_room_id);
   }

}
