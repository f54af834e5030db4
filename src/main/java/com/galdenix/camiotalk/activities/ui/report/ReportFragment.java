/*
 * Lets the user report another user from a bottom sheet by tapping one of five reasons. Each
 * reason's click handler builds a ReportUserRequest from the stored user id and that reason's
 * resource string. sendReport then passes the request and the token to ReportViewModel and
 * observes the LiveData it returns. A success dialog opens only for a non-null result whose
 * response status code is true, and its Ok button closes the dialog and then the sheet. The token
 * and user id travel in the arguments bundle, so onCreate can restore them after the system
 * re-creates the sheet.
 */
package com.galdenix.camiotalk.activities.ui.report;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.databinding.ReportFragmentBinding;
import com.galdenix.camiotalk.model.report.ReportUser;
import com.galdenix.camiotalk.model.report.ReportUserRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ReportFragment extends BottomSheetDialogFragment {

    private ReportViewModel mViewModel;
    private ReportFragmentBinding reportFragmentBinding;

    private String token;
    private String userId;

    // The system re-creates a shown sheet with this one; onCreate reads the values back.
    public ReportFragment() {
    }

    /**
     * Writes the values to the arguments bundle too; the fields alone would be lost when the sheet
     * is re-created through the no-argument constructor.
     */
    public ReportFragment(String token, String userId) {
        this.token = token;
        this.userId = userId;
        Bundle args = new Bundle();
        args.putString("token", token);
        args.putString("userId", userId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Reading from the bundle covers both cases: a fresh sheet gets the values the constructor
        // set, and a re-created sheet gets the saved ones.
        token = getArguments().getString("token");
        userId = getArguments().getString("userId");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        reportFragmentBinding = ReportFragmentBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so the view model lives as long as the sheet; the default
        // factory builds it through its no-argument constructor.
        mViewModel = new ViewModelProvider(this).get(ReportViewModel.class);
        reportFragmentBinding.reportPornBehaveTv.setOnClickListener((view) -> {
            // The reason text comes from string resources, so the value sent is whatever that
            // resource holds for the current locale.
            ReportUserRequest reportUserRequest = new ReportUserRequest(userId, requireContext().getString(R.string.pornographic_behaviour));
            sendReport(token, reportUserRequest);
        });

        reportFragmentBinding.reportCheatTv.setOnClickListener((view) -> {
            ReportUserRequest reportUserRequest = new ReportUserRequest(userId, requireContext().getString(R.string.cheat));
            sendReport(token, reportUserRequest);
        });

        reportFragmentBinding.reportFakeGenderTv.setOnClickListener((view) -> {
            ReportUserRequest reportUserRequest = new ReportUserRequest(userId, requireContext().getString(R.string.fake_gender));
            sendReport(token, reportUserRequest);
        });


        reportFragmentBinding.reportLanguageTv.setOnClickListener((view) -> {
            ReportUserRequest reportUserRequest = new ReportUserRequest(userId, requireContext().getString(R.string.language_violence));
            sendReport(token, reportUserRequest);
        });


        reportFragmentBinding.others.setOnClickListener((view) -> {
            ReportUserRequest reportUserRequest = new ReportUserRequest(userId, requireContext().getString(R.string.others));
            sendReport(token, reportUserRequest);
        });

        reportFragmentBinding.cancelReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportFragment.this.dismiss();
            }
        });
        return reportFragmentBinding.getRoot();
    }

    private void sendReport(String token,ReportUserRequest reportUserRequest) {
        // Observed with the view's lifecycle owner, so the observer stops when the sheet's view is
        // destroyed; each tap calls reportUser again and attaches another observer.
        mViewModel.reportUser(getActivity(), token, reportUserRequest).observe(getViewLifecycleOwner(), new Observer<ReportUser>() {
            @Override
            public void onChanged(ReportUser reportUser) {
                // A null result or a false status code shows nothing and leaves the sheet open.
                if (reportUser != null && reportUser.response.statusCode) {
                    createDialog("Success", reportUser.response.message);
                }
            }
        });
    }

    private void createDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // Cannot be cancelled, so only Ok closes it, and Ok closes the sheet too.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                ReportFragment.this.dismiss();

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
