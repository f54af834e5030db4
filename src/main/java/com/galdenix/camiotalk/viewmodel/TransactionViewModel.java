/*
 * Fetches the transaction history from the Repository with the access token and exposes it as
 * LiveData.
 */
package com.galdenix.camiotalk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galdenix.camiotalk.Repository;
import com.galdenix.camiotalk.model.transaction.TransactionHistory;

public class TransactionViewModel extends ViewModel {

    private Repository repository = Repository.getInstance();

    public LiveData<TransactionHistory> getTransactionHistory(String accessToken){
        return repository.getTransactionHistory(accessToken);
    }

}
