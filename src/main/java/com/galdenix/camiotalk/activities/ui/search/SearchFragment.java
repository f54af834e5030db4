/*
 * Home-screen fragment that shows a front-camera preview behind a start button, lets the user
 * reach random matching once four runtime permissions are granted, and shows a queued interstitial
 * first when one is available. It also offers rewarded video ads for coins, paced by an AdsConfig
 * stored in SessionManger: a window start time, a last-shown time and a count per ad network.
 * These values are reset in onCreateView when the hour limit has passed, checked by
 * shouldLoadNewAds, and increased in the adsListener callbacks, which then call loadAds to pick
 * AdmObRewards or UnityRewardAds for the next ad. The isLoaded flag is set by that listener and
 * read by the button and dialog handlers before they show a rewarded ad. The call-mode switch
 * sends the chosen state to the server and stores it only when the server answers with a body.
 */
package com.galdenix.camiotalk.activities.ui.search;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.CallHistoryActivity;
import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.activities.RandomMatchingActivity;
import com.galdenix.camiotalk.activities.SupportActivity;
import com.galdenix.camiotalk.activities.ui.AdsConfig;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;
import com.galdenix.camiotalk.databinding.SearchFragmentBinding;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.nkzawa.emitter.Emitter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import dev.shreyaspatil.MaterialDialog.MaterialDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment {

    SearchFragmentBinding searchFragmentBinding;
    private RewardedAd mRewardedAd;
    private HomeActivity activity;
    private SessionManger mSessionManger;
    FrameLayout preview;
    /**
     * Holds the most recently built coin dialog; both show methods overwrite it, so a close or
     * confirm tap dismisses whichever dialog was built last.
     */
    private AlertDialog bonusDialog = null;
    private ImageView img;
    private AdsConfig adsConfig;

    /**
     * Set by hasFrontCamera to the index of the first front-facing camera; stays 0 when none is
     * found.
     */
    private int camId;

    private static final String TAG = SearchFragment.class.getSimpleName();
    private AdView adView;
    /**
     * Default of 3 is replaced in onCreateView by the sum of the two network limits.
     */
    private int adsLimit = 3;
    /**
     * Assigned only inside loadAds; the handlers that show an ad check isLoaded first, which the
     * listener sets only after this object reports it is ready.
     */
    private GameListeners rewardAds;
    CanioAdsListener adsListener;
    /**
     * True between the listener's isAdReady call and the next finish or error callback.
     */
    boolean isLoaded = false;
    InterstitialAd mInterstitialAd;
    /**
     * Interstitial queue shared through AppController; its head is shown and is removed only when
     * the ad is dismissed or fails to show.
     */
    Queue<InterstitialAd> queuedAds;
    AppController mAppController;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached to the container here because the fragment returns the root
        // itself.
        searchFragmentBinding = SearchFragmentBinding.inflate(inflater, container, false);
        if (activity != null)
            activity = (HomeActivity) getActivity();

        img = searchFragmentBinding.followersFab;

        // The activity field is set only in onAttach and only when the host is a HomeActivity, so
        // this fragment must be hosted by one.
        mAppController = ((AppController) activity.getApplication());
        queuedAds = mAppController.getQinterstitialAds();

        mAppController.getRewardAds();
        // peek reads the head without removing it, so the ad stays queued; these callbacks only
        // log and are replaced when the search view is clicked.
        mInterstitialAd = queuedAds.peek();
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d("TAG", "The ad was shown.");
                }
            });
        }

        mSessionManger = new SessionManger(getActivity());
        preview = searchFragmentBinding.cameraPreview;
        // Copied into a local variable so the lambdas and the anonymous listener below can capture
        // it.
        HomeActivity finalActivity = (HomeActivity) getActivity();
        adsConfig = mSessionManger.getAdsConfig();

        // Init time instances
        if (adsConfig.getStartTime() == 0) {
            adsConfig.setStartTime(new DateTime().toInstant().getMillis());
        }
        if (adsConfig.getLastAdShown() == 0) {
            adsConfig.setLastAdShown(new DateTime().toInstant().getMillis());
        }
        // Joda counts whole hours from the last ad shown to now. With the last ad at 10:00 and now
        // 12:00 this gives 2. Once that reaches the stored hour limit, the counters below are
        // reset for a new window.
        Hours hours = Hours.hoursBetween(new DateTime(adsConfig.getLastAdShown()), new DateTime());
        // Initial settings here
        if (hours.getHours() >= mSessionManger.getAdsHrLimit()) {
            // Both timestamps move to now so the new window starts here, and the config is saved
            // because shouldLoadNewAds and loadAds read it again from the session.
            adsConfig.setStartTime(new DateTime().toInstant().getMillis());
            adsConfig.setLastAdShown(new DateTime().toInstant().getMillis());
            adsConfig.setFbCount(0);
            adsConfig.setUnityCount(0);
            mSessionManger.setAdsConfig(adsConfig);
        }
        // For example, an FB limit of 2 and a UT limit of 3 give 5 rewarded ads per window.
        adsLimit = mSessionManger.getFBLimit() + mSessionManger.getUTLimit();
        // Ads init
        MobileAds.initialize(getActivity());
        // The same listener is passed to whichever reward class loadAds creates; it marks
        // readiness, counts finished ads per network and starts the next load while the limits
        // allow.
        adsListener = new CanioAdsListener() {
            @Override
            public void isAdReady() {
                isLoaded = true;
            }

            @Override
            public void isAdFinish(String adsType) {
                isLoaded = false;
                // An AdMob finish is counted in the fbCount field, which loadAds compares with
                // getFBLimit; the last-shown time is moved to now and saved before anything is
                // reloaded.
                if (adsType.equals("ADMOB")) {
                    AdsConfig currentConfig = mSessionManger.getAdsConfig();
                    currentConfig.setFbCount(currentConfig.getFbCount() + 1);
                    currentConfig.setLastAdShown(new DateTime().toInstant().getMillis());
                    mSessionManger.setAdsConfig(currentConfig);
                    // The current reward object is reloaded at once; loadAds further down may then
                    // replace it with a new instance.
                    rewardAds.loadAds();
                    showFreeCoinDialog(2, finalActivity);
                }
                if (adsType.equals("UNITY")) {
                    AdsConfig currentConfig = mSessionManger.getAdsConfig();
                    currentConfig.setUnityCount(currentConfig.getUnityCount() + 1);
                    currentConfig.setLastAdShown(new DateTime().toInstant().getMillis());
                    mSessionManger.setAdsConfig(currentConfig);
                    rewardAds.loadAds();
                    showFreeCoinDialog(2, finalActivity);
                }

                // With adsLimit 5, counts of 3 and 1 still allow a new load, while counts of 3 and
                // 2 show the toast instead.
                if (shouldLoadNewAds())
                    loadAds();
                else
                    Toast.makeText(finalActivity, "Try next day to earn more rewards coins!!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void isAddError() {
                // After a failed load the flag is cleared and, while within the limits, a new load
                // is started without telling the user.
                isLoaded = false;
                if (shouldLoadNewAds())
                    loadAds();
            }
        };

        // First rewarded-ad load for this view; it also hides the reward button until an ad starts
        // loading.
        if (shouldLoadNewAds()) {
            loadAds();
        }

        searchFragmentBinding.searchView.setOnClickListener(v -> {
            // All four permissions are required before matching; otherwise the system request is
            // started.
            if (isAllPermissionsGranted()) {
                // The queue is read again at click time because AppController may have refilled or
                // replaced it since the view was created.
                queuedAds = mAppController.getQinterstitialAds();
                mInterstitialAd = queuedAds.peek();
                if (mInterstitialAd != null) {
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("TEST_INT", "The ad was dismissed." + queuedAds.size());
                            // The shown ad is removed only once it is dismissed, and the shortened
                            // queue is stored back before a refill is requested. Navigation to
                            // matching happens only after dismissal, or after a show failure,
                            // which drops the ad the same way.
                            queuedAds.poll();
                            mAppController.setQinterstitialAds(queuedAds);
                            // Request new ads
                            mAppController.getInterestialAds();
                            Log.d("TEST_INT", "The ad was dismissed after." + mAppController.getQinterstitialAds().size());
                            startActivity(new Intent(getActivity(), RandomMatchingActivity.class));
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("TAG", "The ad failed to show.");
                            // A failed show goes down the dismissal path, so the ad is still
                            // dropped, a refill is requested and the user still reaches matching.
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                }


                // With no queued interstitial the user goes straight to matching without an ad.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(finalActivity);
                } else {
                    startActivity(new Intent(getActivity(), RandomMatchingActivity.class));
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }

            } else {
                askPermissions();
            }

        });

        searchFragmentBinding.followersFab.setOnClickListener(v -> {
            // Both conditions are needed: the window and count limits must allow more ads, and the
            // listener must have reported an ad ready.
            if (shouldLoadNewAds() && isLoaded) {
                rewardAds.showAds();
            } else {
                Toast.makeText(finalActivity, "Try next day to earn more rewards coins!!", Toast.LENGTH_LONG).show();
            }
        });

        searchFragmentBinding.recentCallsFab.setOnClickListener(view -> {
            Intent homeIntent = new Intent(getActivity(), CallHistoryActivity.class);
            startActivity(homeIntent);
        });

        searchFragmentBinding.llSupport.setOnClickListener(view -> {
            Intent homeIntent = new Intent(getActivity(), SupportActivity.class);
            startActivity(homeIntent);
        });

        // For non-premium users the stored call mode is sent to the server again and the switch is
        // hidden; when the user details have no response, neither step runs and the switch stays
        // visible.
        if (mSessionManger.getUserModelDetails().response != null)
            if (!mSessionManger.getUserModelDetails().response.dataset.userType.equals("PREMIUM")) {
                updateCallMode(mSessionManger.isCallMode());
                searchFragmentBinding.switchWidget.setVisibility(View.GONE);
            }


        searchFragmentBinding.switchWidget.setLabelOff("Call ON");
        searchFragmentBinding.switchWidget.setLabelOn("Call OFF");
        searchFragmentBinding.switchWidget.setOn(mSessionManger.isCallMode());
        searchFragmentBinding.switchWidget.setOnToggledListener((toggleableView, isOn) -> {

            // The message and button label are chosen from the stored mode before the change, not
            // from the new isOn value.
            String msgalt = mSessionManger.isCallMode() ? "You Will start receiving Incoming Call notifications , \n Please Make Sure you have All the Notification Permissions Enabled from App Info Settings." :
                    "You Wont Receive any Incoming Call Notifications . \n Are you Sure to turn Off Incoming Call Notifications ?";
            String posBtn = !mSessionManger.isCallMode() ? "Turn Off" : "Turn On";
            MaterialDialog mDialog = new MaterialDialog.Builder(getActivity())
                    .setTitle("Attention !!")
                    .setMessage(msgalt)
                    .setCancelable(false)
                    .setPositiveButton(posBtn, R.drawable.ic_del_tick, (dialogInterface, which) -> {
                        // Only a confirmed change is sent; the stored mode is updated later, and
                        // only if the server accepts it.
                        updateCallMode(isOn);
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton("Cancel", R.drawable.ic_bin, (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                        // Cancel sets the switch back to the stored mode, undoing the toggle the
                        // user just made.
                        searchFragmentBinding.switchWidget.setOn(mSessionManger.isCallMode());
                    })
                    .build();
            // Show Dialog
            mDialog.show();

        });

        // Adds the banner after the listeners are set up; it does not depend on the reward pacing.
        loadAdView();

        // The version strings are compared exactly, so any difference at all opens the update
        // dialog.
        if (!AppConfig.currVersion.equals(AppConfig.latestAppVersion)) {
            CommonMethod.newVersionDialog(finalActivity, AppConfig.latestAppVersion);
        }

        // A zero delay still queues the dialog on the main looper, so it opens after onCreateView
        // has returned and the view is in place.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Opens the dialog that offers a rewarded video for 2 coins each time this view is
                // created.
                showRewardCoinDialog(2, finalActivity);
            }
        }, 0);
        return searchFragmentBinding.getRoot();
    }

    /**
     * Lists the four permissions with their state at the moment the dialog is built; every button
     * asks for all four again and then closes the dialog.
     */
    private void showPermissionDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.permission_layout, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setView(view);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        // Initialize the buttons
        Button cameraBtn = view.findViewById(R.id.allow_camera_button);
        Button photosBtn = view.findViewById(R.id.allow_photos_button);
        Button microphoneBtn = view.findViewById(R.id.allow_microphone_button);
        Button locationBtn = view.findViewById(R.id.allow_location_button);

        // Set the button texts based on permission status
        cameraBtn.setText(isCameraPermissionGranted() ? "Already Done" : "Allow Camera");

        photosBtn.setText(isStoragePermissionGranted() ? "Already Done" : "Allow Photos");

        microphoneBtn.setText(isMicrophonePermissionGranted() ? "Already Done" : "Allow Microphone");

        locationBtn.setText(isLocationPermissionGranted() ? "Already Done" : "Allow Location");

        // Set click listeners
        cameraBtn.setOnClickListener(view1 -> {
            askPermissions();
            dialog.dismiss();
        });

        photosBtn.setOnClickListener(view1 -> {
            askPermissions();
            dialog.dismiss();
        });

        microphoneBtn.setOnClickListener(view1 -> {
            askPermissions();
            dialog.dismiss();
        });

        locationBtn.setOnClickListener(view1 -> {
            askPermissions();
            dialog.dismiss();
        });
    }

    /**
     * Requests camera, storage, microphone and fine location in a single Dexter request; if any is
     * denied the permission dialog opens again, so each denial leads back to it.
     */
    private void askPermissions() {
        Dexter.withContext(activity)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (!report.areAllPermissionsGranted()) {
                    Log.e(
                            "Splash",
                            "Permissons not granted :" + report.getDeniedPermissionResponses().toString() + "Permission Granted: " + report.getGrantedPermissionResponses().toString()
                    );
                    showPermissionDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // The request goes on to the system prompt without showing an explanation of its
                // own first.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Checks the same four permissions that askPermissions requests; all of them must be granted.
     */
    private boolean isAllPermissionsGranted() {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isLocationPermissionGranted() {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isCameraPermissionGranted() {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isStoragePermissionGranted() {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isMicrophonePermissionGranted() {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Builds a Facebook Audience Network banner, 50 dp high, with the unit id taken from
     * resources, and places it in the adsSearch container.
     */
    private void loadAdView() {
        adView = new AdView(getActivity(), getString(R.string.fb_add_id), AdSize.BANNER_HEIGHT_50);
        searchFragmentBinding.adsSearch.addView(adView);
        adView.loadAd();
    }

    boolean shouldLoadNewAds() {

        // A fresh copy is read from the session; the zero-time stamps below change only this copy
        // and are not saved here.
        AdsConfig adsConfig = mSessionManger.getAdsConfig();
        // Init time instances
        if (adsConfig.getStartTime() == 0) {
            adsConfig.setStartTime(new DateTime().toInstant().getMillis());

        }
        if (adsConfig.getLastAdShown() == 0) {
            adsConfig.setLastAdShown(new DateTime().toInstant().getMillis());
        }
        Hours hours = Hours.hoursBetween(new DateTime(adsConfig.getLastAdShown()), new DateTime(adsConfig.getStartTime()));
        Days daysBetween = Days.daysBetween(new DateTime(adsConfig.getLastAdShown()), new DateTime(adsConfig.getStartTime()));

        Log.d(TAG, "Admob :" + adsConfig.getFbCount() + "--Unity:" + adsConfig.getUnityCount());
        // Both parts must hold: the stored hour span is below getAdsHrLimit, and the combined
        // count is below adsLimit; with adsLimit 5, counts of 2 and 2 pass and counts of 3 and 2
        // do not.
        return (hours.getHours() < mSessionManger.getAdsHrLimit()) && (adsLimit > (adsConfig.getFbCount() + adsConfig.getUnityCount()));

    }

    /**
     * Loads the next rewarded ad for non-premium users: AdMob until its count reaches getFBLimit,
     * then Unity until its count reaches getUTLimit. The reward button is shown again only once a
     * load has been scheduled.
     */
    void loadAds() {
        // The reward button is hidden first, so it stays hidden for premium users and whenever
        // neither network may load.
        searchFragmentBinding.followersFab.setVisibility(View.GONE);
        {
            if (!mSessionManger.getUserModelDetails().response.dataset.userType.equals("PREMIUM")) {
                AdsConfig adsConfig = mSessionManger.getAdsConfig();
                if (adsConfig.getStartTime() == 0) {
                    adsConfig.setStartTime(new DateTime().toInstant().getMillis());

                }
                if (adsConfig.getLastAdShown() == 0) {
                    adsConfig.setLastAdShown(new DateTime().toInstant().getMillis());
                }
                // Here the span runs from the start time to the last ad and is allowed to equal
                // the hour limit.
                Hours hoursBetween = Hours.hoursBetween(new DateTime(adsConfig.getStartTime()), new DateTime(adsConfig.getLastAdShown()));
                Log.d(TAG, "Admob :" + adsConfig.getFbCount() + "--Unity:" + adsConfig.getUnityCount());
                // As in shouldLoadNewAds(), a count that has reached its limit stops here.
                if (((adsConfig.getUnityCount() + adsConfig.getFbCount()) < adsLimit) && (hoursBetween.getHours() <= mSessionManger.getAdsHrLimit())) {
                    // With an FB limit of 2 and a UT limit of 3, AdMob is used while its count is
                    // 0 or 1, then Unity while its count is 0 to 2.
                    if (adsConfig.getFbCount() < mSessionManger.getFBLimit()) {
                        rewardAds = new AdmObRewards(getActivity(), adsListener);
                        Log.d("ADTEST_RWD", "Ads Size" + mAppController.getQRewardAds().size());
                        // The AdMob load and the button reveal wait 100 ms; the Unity branch below
                        // waits 10000 ms instead.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rewardAds.loadAds();
                                searchFragmentBinding.followersFab.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                    } else {
                        if (adsConfig.getUnityCount() < mSessionManger.getUTLimit()) {
                            rewardAds = new UnityRewardAds(getActivity(), adsListener);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rewardAds.loadAds();
                                    searchFragmentBinding.followersFab.setVisibility(View.VISIBLE);
                                }
                            }, 10000);
                            // Only the Unity branch moves the window start to now, and it does so
                            // on this local copy.
                            adsConfig.setStartTime(new DateTime().toInstant().getMillis());
                        }
                    }
                }

            }
        }
    }

    /**
     * Runs before onCreateView and caches the host only when it is a HomeActivity, which
     * onCreateView depends on.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            activity = (HomeActivity) context;
        }
    }

    /**
     * Runs after onCreateView, so the preview container taken from the binding is already set when
     * the camera preview is added to it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SearchViewModel mViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Create an instance of Camera
        Camera mCamera = getCameraInstance();
        // Create our Preview view and set it as the content of our activity.
        CameraPreview mPreview = new CameraPreview(requireContext(), mCamera, preview);
        preview.addView(mPreview);
    }


    /**
     * A safe way to get an instance of the Camera object.
     */
    public Camera getCameraInstance() {
        Camera c = null; // attempt to get a Camera instance
        try {
            // hasFrontCamera sets camId as a side effect, so it must run before Camera.open reads
            // that field.
            if (hasFrontCamera())
                c = Camera.open(camId); // attempt to get a Camera instance
        } catch (Exception ignored) {
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Scans the cameras in index order and stops at the first front-facing one; with a back camera
     * at 0 and a front camera at 1, camId becomes 1. With no front camera it returns false and
     * camId is unchanged.
     */
    public boolean hasFrontCamera() {

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                {
                    camId = camIdx;
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Sends the call-mode flag with the refresh token as the Authorization header; the mode is
     * stored locally only after a successful response with a body, and errors are passed to
     * showServerErrorMessage.
     */
    private void updateCallMode(boolean status) {
        Log.d(TAG, "Sending val" + status);

        HashMap<String, Object> headrs = new HashMap<String, Object>();
        headrs.put("Authorization", mSessionManger.getRefreshToken());

        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("status", status);

        ApiUtils.getApiInterface().updateCallMode(headrs, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Reads the body as a string once; the result is only logged before
                            // the new mode is saved.
                            String msg = response.body().string();
                            Log.v(TAG, msg);
                            mSessionManger.setCallMode(status);
                        } else if (response.errorBody() != null) {
                            // A successful status without a body leaves the stored mode as it was.
                            CommonMethod.showServerErrorMessage(getActivity(), response.errorBody().string(), response.code());

                        }
                    } else if (response.errorBody() != null) {
                        CommonMethod.showServerErrorMessage(getActivity(), response.errorBody().string(), response.code());

                    }

                } catch (Exception e) {
                    // Exceptions from reading the body or the error body are only printed; the
                    // stored mode stays unchanged.
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A transport failure is reported with an empty message and a fixed code of 500.
                CommonMethod.showServerErrorMessage(getActivity(), "", 500);
            }
        });

    }

    /**
     * Socket listener that moves to the UI thread and parses only the first argument as a JSON
     * object for logging.
     */
    private Emitter.Listener onJoinRequest = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (args == null) {
                        Log.e(TAG, "Join requests args are null");
                    } else {

                        try {
                            // Only the first argument is parsed; text that is not a valid JSON
                            // object ends in the JSONException catch and is printed.
                            JSONObject object = new JSONObject(args[0].toString());
                            Log.e(TAG, "join request response: " + object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    };

    //UTils to show dialogs
    public void showRewardCoinDialog(int rewardCoin, Activity activity) {

        // Offers a rewarded video: the confirm button shows the ad when one is ready and otherwise
        // shows a toast, and the dialog is dismissed either way.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        View mView = LayoutInflater.from(activity).inflate(R.layout.view_rewardad_dialog, null, false);

        TextView textView = mView.findViewById(R.id.tv_bonus_coin);

        CustomTextViewBold titleDialog = mView.findViewById(R.id.coinTitle);
        // A rewardCoin of 2 is shown as "+2".
        textView.setText("+" + rewardCoin);

        RelativeLayout ok = mView.findViewById(R.id.rl_receive);

        CustomTextViewBold btnText = mView.findViewById(R.id.receive);

        btnText.setText("Play Video");
        mView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (bonusDialog != null) {
                bonusDialog.dismiss();
            }
        });
        mView.findViewById(R.id.rl_receive).setOnClickListener(v -> {

            // isLoaded is true only after the listener reported a ready ad, which also means
            // loadAds has assigned rewardAds.
            if (isLoaded) {
                rewardAds.showAds();
            } else Toast.makeText(activity, "Try next day to earn more rewards coins!!", Toast.LENGTH_LONG).show();

            if (bonusDialog != null) {
                bonusDialog.dismiss();
            }
        });

        builder.setView(mView);
        // Kept in bonusDialog so the close handlers can reach it; any earlier dialog reference is
        // replaced.
        bonusDialog = builder.create();
        // A transparent window background lets the inflated layout supply its own shape.
        bonusDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bonusDialog.show();

    }

    public void showFreeCoinDialog(int rewardCoin, Activity activity) {

        // Shown after a rewarded ad finishes to report the coins; both of its buttons only dismiss
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        View mView = LayoutInflater.from(activity).inflate(R.layout.bounus_coin_dialog, null, false);

        TextView textView = mView.findViewById(R.id.tv_bonus_coin);

        CustomTextViewBold titleDialog = mView.findViewById(R.id.coinTitle);
        // The title is set in code, while showRewardCoinDialog keeps the title from its layout.
        titleDialog.setText("You Got Reward !!");
        textView.setText("+" + rewardCoin);

        RelativeLayout ok = mView.findViewById(R.id.rl_receive);

        CustomTextViewBold btnText = mView.findViewById(R.id.receive);

        btnText.setText("Done");
        mView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (bonusDialog != null) {
                bonusDialog.dismiss();
            }
        });
        mView.findViewById(R.id.rl_receive).setOnClickListener(v -> {


            if (bonusDialog != null) {
                bonusDialog.dismiss();
            }
        });

        builder.setView(mView);
        bonusDialog = builder.create();
        bonusDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bonusDialog.show();

    }

}
