/*
 * Exposes the in-app product list as LiveData by passing the access token straight to the
 * Repository, with no checks or caching here.
 */
package com.galdenix.camiotalk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galdenix.camiotalk.Repository;
import com.galdenix.camiotalk.model.product.InAppProducts;

public class BuyCoinsViewModel extends ViewModel {

    private Repository repository = Repository.getInstance();

    public LiveData<InAppProducts> getInAppProducts(String accessToken){
        return repository.getInAppProducts(accessToken);
    }

}
