/*
 * Forwards match-history, chat-room and follow requests to the Repository with the token
 * unchanged, and returns the Repository's LiveData as is. It holds no state besides that one
 * reference, so any caching or retry behaviour comes from the Repository.
 */
package com.galdenix.camiotalk.activities.ui.history;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galdenix.camiotalk.Repository;
import com.galdenix.camiotalk.model.chatroom.ChatRoom;
import com.galdenix.camiotalk.model.chatroom.ChatRoomRequest;
import com.galdenix.camiotalk.model.followUnfollow.FollowUn;
import com.galdenix.camiotalk.model.followUnfollow.FollowUnRequest;
import com.galdenix.camiotalk.model.matchhistory.MatchHistory;

public class HistoryViewModel extends ViewModel {
    private Repository repository;

    public HistoryViewModel() {
        this.repository = Repository.getInstance();
    }

    public LiveData<MatchHistory> getMatchHistory(String token) {
        return this.repository.getMatchHistory(token);
    }

    public LiveData<ChatRoom> createChatRoom(String token, ChatRoomRequest chatRoomRequest) {
        return this.repository.createChatRoom(token, chatRoomRequest);
    }

    /**
     * The request object built by the caller is passed through untouched, including the status
     * string it carries.
     */
    public LiveData<FollowUn> followUnfollowUser(String token, FollowUnRequest followUnRequest) {
        return this.repository.followUnfollowUser(token, followUnRequest);
    }
}
