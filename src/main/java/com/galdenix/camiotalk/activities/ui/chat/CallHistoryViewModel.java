/*
 * Gives the call history screen a LiveData of the call history by passing the token to the
 * Repository instance taken once at construction.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galdenix.camiotalk.Repository;
import com.galdenix.camiotalk.model.CallHistoryModel;

public class CallHistoryViewModel extends ViewModel {


    private Repository repository;
    public CallHistoryViewModel() {
        repository = Repository.getInstance();
    }


    public LiveData<CallHistoryModel> getCallHistory(String token)
    {

        return repository.getCallHistory(token);
    }


}
