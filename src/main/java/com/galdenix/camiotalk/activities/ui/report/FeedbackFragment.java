/*
 * Shows a bottom sheet inflated from the feedback layout and styled with the app's bottom-sheet
 * theme, for a given token and user id. The two-argument constructor puts both values in the
 * arguments bundle, and onCreate reads them back from it, so they survive the system re-creating
 * the sheet. createDialog shows a message that cannot be cancelled; its Ok button closes the
 * dialog and then the sheet.
 */
package com.galdenix.camiotalk.activities.ui.report;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.report.ReportUserRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class FeedbackFragment extends BottomSheetDialogFragment {

    private String token;
    private String userId;

    // The system re-creates a shown sheet with this one; onCreate reads the values back.
    public FeedbackFragment() {
    }

    /**
     * Puts the values in the arguments bundle as well as the fields, because after re-creation
     * only the bundle still holds them.
     */
    public FeedbackFragment(String token, String userId) {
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
        // setStyle must run in onCreate, before the dialog is built, or the theme does not apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        token = getArguments().getString("token");
        userId = getArguments().getString("userId");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.feedback_sheet, container, false);


        return view;
    }

    private void createDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // With no cancel, the Ok button is the only way to close the dialog, and pressing it
        // closes the sheet as well.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                FeedbackFragment.this.dismiss();

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void sendReport(String token,ReportUserRequest reportUserRequest) {

    }



}
