/*
 * Settings screen that opens the terms, privacy and about pages in WebViewActivity and handles
 * logout. The token used for logout comes from the token intent extra in onCreate. Tapping logout
 * shows a confirmation dialog, and its Yes button calls SettingViewModel.logoutUser and observes
 * the returned LiveData. On a true status the Firebase user is signed out, the session is cleared,
 * and LoginActivity starts as the root of a fresh task; any other outcome shows a retry message.
 */
package com.galdenix.camiotalk.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.databinding.ActivitySettingBinding;
import com.galdenix.camiotalk.model.auth.LogOut;
import com.galdenix.camiotalk.viewmodel.SettingViewModel;
import com.google.firebase.auth.FirebaseAuth;

public class SettingActivity extends BaseActivity {

    private SettingViewModel viewModel;
    /**
     * Starts empty but is overwritten in onCreate by the extra, which is null when the caller
     * omits it.
     */
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingBinding binding = DataBindingUtil.setContentView(SettingActivity.this, R.layout.activity_setting);
        setSupportActionBar(binding.accountToolbar);
        token = getIntent().getStringExtra("token");
        viewModel = new ViewModelProvider(SettingActivity.this).get(SettingViewModel.class);
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        binding.tCTv.setOnClickListener(view -> {
            startWebView("https://videochat.example/terms.html", getResources().getString(R.string.terms_conditions));
        });

        binding.privacyTv.setOnClickListener(view -> {
            startWebView("https://videochat.example/privacy-policy.html", getResources().getString(R.string.privacy_policy));
        });

        binding.aboutUsTv.setOnClickListener(view -> {
            startWebView("https://videochat.example/index.html", getResources().getString(R.string.abount_us));
        });

        binding.logOutTv.setOnClickListener(view -> {
            logoutDialog();
        });

        binding.ivBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * The extras use the keys Title and web_url.
     */
    private void startWebView(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    private void logoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        // setCancelable(false) means the dialog closes only through Yes or No, not by the back
        // button or by touching outside it.
        builder.setMessage("Do you want to logout?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callLogoutApi();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void callLogoutApi() {
        // The observer is tied to this activity's lifecycle. Each confirmed Yes calls logoutUser
        // again and registers a further observer.
        viewModel.logoutUser(token).observe(SettingActivity.this, new Observer<LogOut>() {
            @Override
            public void onChanged(LogOut logOut) {

                if (logOut != null) {

                    // Only a true status counts as a successful logout; a false status and a null
                    // LogOut both lead to the same retry message.
                    if (logOut.getResponse().isStatus_code()) {

                        FirebaseAuth.getInstance().signOut();
                        // The refresh token and user id are blanked explicitly, then clearSession
                        // runs.
                        mSessionManger.setRefreshToken("");
                        mSessionManger.setUserId("");
                        mSessionManger.clearSession();

                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK finishes every activity in the current task, so
                        // pressing back on the login screen cannot return to signed-in screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    } else {
                        showMessge("Failed to LogOut, Try Again");
                    }

                } else {
                    showMessge("Failed to LogOut, Try Again");
                }
            }
        });
    }
}
