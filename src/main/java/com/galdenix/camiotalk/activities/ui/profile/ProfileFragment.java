/*
 * Builds the user's profile screen. It reads the user id and token from HomeActivity, asks
 * UserInfoViewModel for the user's details, and fills in the name, profile id, balance and avatar
 * when they arrive. The account type stored in the session decides labels and targets: "PREMIUM"
 * accounts see diamonds, Withdraw and Redeem History, others see Balance, Buy Coins and
 * transactions. Most rows open other activities and pass the token along, while the friends rows
 * navigate inside Home's graph. The balance shown is saved to the session, so onResume can redraw
 * it and reload the profile when the static refresh flag is set.
 */
package com.galdenix.camiotalk.activities.ui.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.AccountActivity;
import com.galdenix.camiotalk.activities.BuyCoinsActivity;
import com.galdenix.camiotalk.activities.EditProfileActivity;
import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.activities.NotificationActivity;
import com.galdenix.camiotalk.activities.RedeemHistory;
import com.galdenix.camiotalk.activities.SupportActivity;
import com.galdenix.camiotalk.activities.TransactionActivity;
import com.galdenix.camiotalk.activities.WebViewActivity;
import com.galdenix.camiotalk.activities.WithDrawlActivity;
import com.galdenix.camiotalk.databinding.FragmentProfileBinding;
import com.galdenix.camiotalk.model.userinfo.Dataset;
import com.galdenix.camiotalk.model.userinfo.UserDetails;
import com.galdenix.camiotalk.utils.SessionManger;
import com.galdenix.camiotalk.viewmodel.UserInfoViewModel;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.squareup.picasso.Picasso;

public class ProfileFragment extends Fragment {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it survives configuration
     * changes together with the fragment.
     */
    private UserInfoViewModel viewModel;

    private SessionManger mSessionManger;

    private static final String TAG = ProfileFragment.class.getSimpleName();

    /**
     * Empty strings until onCreateView copies the id and token from HomeActivity; the listeners
     * pass the token to the activities they start.
     */
    private String userId = "";
    private String token = "";
    private String userType = "";
    private int coinBalance = 0;
    ReviewManager manager;

    ProgressDialog mProgressDialog;
    private FragmentProfileBinding binding;

    /**
     * Null until the first profile response has a dataset; the edit and contact buttons pass it as
     * an extra, so a tap before loading sends null.
     */
    private Dataset userDataset;
    private GoogleSignInClient mGoogleSignInClient;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        showProgressDialog();
        // The host must be a HomeActivity; the cast throws otherwise, and the click listeners
        // below use this reference as the Intent context.
        HomeActivity activity = (HomeActivity) getActivity();
        mSessionManger = new SessionManger(getActivity());
        userId = activity.getCurrentUserId();
        token = activity.getToken();
        Log.e(TAG, "User id : "+ userId );
        manager = ReviewManagerFactory.create(getActivity());

        mSessionManger = new SessionManger(getActivity());

        // Configured to ask for an ID token for the default web client id, plus the email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        // The session must already hold a user model with a response and a dataset, or this chain
        // throws; the value is read once per view creation.
        userType = mSessionManger.getUserModelDetails().response.dataset.userType;
        // Only registers an observer; the details arrive later in onChanged, which hides the
        // progress dialog and fills the views.
        getUserProfile(userId, token);
        hideProgressDialog();
        // Case-sensitive match: only the exact string "PREMIUM" counts as a premium account
        // anywhere in this class.
        if(userType.equals("PREMIUM")){
            binding.transText.setText("Redeem History");
        }

        binding.settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settingActivity = new Intent(activity, AccountActivity.class);
                settingActivity.putExtra("token", token);
                startActivity(settingActivity);
            }
        });

        binding.trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same row leads to redeem history for premium accounts and to transaction
                // history for all others, with the token passed either way.
                if(userType.equals("PREMIUM")){
                    Intent transactionActivity = new Intent(activity, RedeemHistory.class);
                    transactionActivity.putExtra("token", token);
                    startActivity(transactionActivity);
                }else {
                    Intent transactionActivity = new Intent(activity, TransactionActivity.class);
                    transactionActivity.putExtra("token", token);
                    startActivity(transactionActivity);
                }
            }
        });

        binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent editActivity = new Intent(activity, EditProfileActivity.class);
                // Passes the cached dataset so the editor can start from the current values, along
                // with the token for its requests.
                editActivity.putExtra("user_dataset", userDataset);
                editActivity.putExtra("token", token);
                startActivity(editActivity);
            }
        });

        binding.contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent supportActivity = new Intent(activity, SupportActivity.class);
                supportActivity.putExtra("user_dataset", userDataset);
                supportActivity.putExtra("token", token);
                startActivity(supportActivity);
            }
        });

        // Shares plain text through the system chooser, which gets a null title.
        binding.share.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "sent you link https://play.google.com/store/apps/details?id=com.galdenix.camiotalk&hl=en. Download CamioTalk , Chat With Random People and Make friends.");
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, null));
        });
        // WebViewActivity reads the screen title and the page to load from the "Title" and
        // "web_url" extras.
        binding.faqUser.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("Title", "FAQ");
            intent.putExtra("web_url", "https://chatapp.example/faq.html");
            startActivity(intent);
        });
        // Unlike the contact row, this opens SupportActivity with no dataset or token extras.
        binding.support.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), SupportActivity.class));
        });
        binding.rateus.setOnClickListener(view -> {
            showRateApp();
        });
        // The notification count kept in the session at the token refresh; a tap lists them.
        binding.notification.setText(mSessionManger.getNotiCount());
        binding.notification.setOnClickListener(view -> startActivity(new Intent(getContext(), NotificationActivity.class)));
        // The friend request count kept in the session at the launch; a tap lists the requests.
        // The three rows open Home's friends destinations.
        binding.friendRequests.setText(getString(R.string.friend_requests_count, mSessionManger.getFrndNotiCount()));
        binding.friendRequests.setOnClickListener(view -> Navigation.findNavController(view).navigate(R.id.friendsRequestReceiveFragment));
        binding.yourFriends.setOnClickListener(view -> Navigation.findNavController(view).navigate(R.id.yourFriendsFragment));
        binding.requestsSent.setOnClickListener(view -> Navigation.findNavController(view).navigate(R.id.friendsRequestSentFragment));
        // Premium accounts withdraw their diamonds; other accounts go to buy coins.
        binding.coinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userType.equals("PREMIUM")){
                    Intent intent = new Intent(activity, WithDrawlActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(activity, BuyCoinsActivity.class);
                    startActivity(intent);
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * Asks Play for a ReviewInfo and, on success, starts the in-app review flow; if the request
     * fails, it shows the dialog with a store link instead.
     */
    public void showRateApp() {
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            } else {
                showRateAppFallbackDialog();
            }
        });
    }

    /**
     * Only the positive button does anything: it opens the app's store page through ACTION_VIEW.
     * The negative and neutral buttons and a dismissal just close the dialog.
     */
    private void showRateAppFallbackDialog() {
        new MaterialAlertDialogBuilder(getActivity())
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_btn_pos, (dialog, which) -> {
                    startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.galdenix.camiotalk&hl=en_IN&gl=US")
                            )
                    );
                })
                .setNegativeButton(R.string.rate_btn_neg, (dialog, which) -> { /* no-op */
                })
                .setNeutralButton(R.string.rate_btn_nut, (dialog, which) -> { /* no-op */ })
                .setOnDismissListener(dialog -> { /* no-op */ })
                .show();
    }

    /**
     * Each call adds a new observer to the LiveData that getUserInfo returns, bound to the view
     * lifecycle so it stops when the view is destroyed. Details or a dataset that come back null
     * leave the views unchanged; getResponse() itself is assumed non-null.
     */
    private void getUserProfile(String userId, String token){
        viewModel.getUserInfo(userId, token).observe(getViewLifecycleOwner(), new Observer<UserDetails>() {
            @Override
            public void onChanged(UserDetails userDetails) {
                hideProgressDialog();
                if(userDetails != null){
                    // Kept in the field so that the edit and contact buttons pass the latest
                    // dataset.
                    userDataset = userDetails.getResponse().getDataset();
                    if(userDataset != null){
                        setUpUi(userDetails);
                    }
                }
            }
        });
    }

    /**
     * Premium accounts with 120 coins show "Diamond 120" and "Profile Id :<id> | Account Type :
     * Prime". Other accounts show "Balance 120" and the id alone. Both branches save the coins to
     * the session, so that onResume shows the same number.
     */
    private void setUpUi(UserDetails userDetails) {
        binding.name.setText(userDetails.getResponse().getDataset().getName());
        coinBalance = userDetails.getResponse().getDataset().getAvailableCoins();
        if(userType.equals("PREMIUM")){
            binding.labelCoin.setText("Withdraw");
            // Premium accounts use the diamond drawable for both the coin button and the wallet
            // icon.
            binding.coinIcon.setImageDrawable(getActivity().getDrawable(R.drawable.diamond));
            binding.walletIcon.setImageDrawable(getActivity().getDrawable(R.drawable.diamond));
            binding.userId.setText("Profile Id :"+userDataset.getProfileId() + " | Account Type : Prime");
            binding.myBalance.setText("Diamond "+ userDetails.getResponse().getDataset().getAvailableCoins());
            mSessionManger.setCoins(userDetails.getResponse().getDataset().getAvailableCoins());
        }else {
            binding.userId.setText("Profile Id :"+userDataset.getProfileId());
            binding.labelCoin.setText("Buy Coins");
            binding.myBalance.setText("Balance "+ userDetails.getResponse().getDataset().getAvailableCoins());
            mSessionManger.setCoins(userDetails.getResponse().getDataset().getAvailableCoins());
        }
        // The avatar and its thumb URL must be present; Picasso loads the image into the profile
        // view asynchronously.
        String imageUrl = userDetails.getResponse().getDataset().getAvatar().getThumbUrl();
        Picasso.get().load(imageUrl).into(binding.profileImage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared before reloading, so only the first resume after it is set
        // fetches again.
        if(SessionManger.needToReFresh==true){
            SessionManger.needToReFresh = false;
            getUserProfile(userId, token);
        }
        // The stored coins, with the prefix setUpUi gives: "Diamond" for premium accounts.
        binding.myBalance.setText((userType.equals("PREMIUM") ? "Diamond " : "Balance ")+ mSessionManger.getCoins());
    }

    /**
     * Creates a single indeterminate dialog on first use and shows the same instance on later
     * calls.
     */
    private void showProgressDialog(){
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Loading");
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    private void hideProgressDialog(){
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // hide() keeps the dialog object, so the next showProgressDialog call can show it
            // again.
            mProgressDialog.hide();
        }
    }
}
