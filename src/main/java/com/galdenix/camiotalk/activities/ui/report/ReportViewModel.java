/*
 * Holds the Repository instance and hands report requests straight to it, returning the
 * repository's LiveData for the caller to observe.
 */
package com.galdenix.camiotalk.activities.ui.report;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.galdenix.camiotalk.Repository;
import com.galdenix.camiotalk.model.report.ReportUser;
import com.galdenix.camiotalk.model.report.ReportUserRequest;

public class ReportViewModel extends ViewModel {

    private Repository repository;

    /**
     * No-argument constructor, so ViewModelProvider's default factory can build it.
     */
    public ReportViewModel(){
        this.repository= Repository.getInstance();
    }

    public LiveData<ReportUser> reportUser( Context context,String token,ReportUserRequest reportUserRequest){
        return repository.reportUser(context,token,reportUserRequest);
    }

}
