/*
 * Lets the user edit the profile passed in through the intent extras "user_dataset" and "token".
 * initialize fills the views and age spinner from that data, and the age picked in the spinner is
 * kept in the age field. Submit shows a modal loading dialog and sends name, age and about-me
 * through EditProfileViewModel; updateProfile dismisses the dialog when the LiveData answers. The
 * camera button asks for storage permission if needed and opens the gallery. onActivityResult then
 * decodes, resizes, shows and uploads the chosen image as a multipart "avatar" part.
 */
package com.galdenix.camiotalk.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomEditTextRegular;
import com.galdenix.camiotalk.model.updateProfile.UpdateProfile;
import com.galdenix.camiotalk.model.updateProfile.UpdateProfileResult;
import com.galdenix.camiotalk.model.userinfo.Dataset;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.AppUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.PathUtil;
import com.galdenix.camiotalk.utils.PermissionHelper;
import com.galdenix.camiotalk.utils.SessionManger;
import com.galdenix.camiotalk.viewmodel.EditProfileViewModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends BaseActivity {

    private static final String TAG = EditProfileActivity.class.getSimpleName();

    @BindView(R.id.edit_profile_imageView)
    CircleImageView editProfileImageView;
    @BindView(R.id.edit_profile_name_tv)
    EditText editProfileNameTv;
    @BindView(R.id.edit_profile_age_spinner)
    Spinner editProfileAgeSpinner;
    @BindView(R.id.edit_profile_gender_tv)
    TextView editProfileGenderTv;
    @BindView(R.id.heading_textView)
    TextView headingTextView;
    @BindView(R.id.tv_profile_age)
    TextView tvProfileAge;
    @BindView(R.id.edt_aboutme)
    CustomEditTextRegular edtAboutme;

    /**
     * Read from the dataset for display only and not sent back on submit.
     */
    String gender;
    private Dataset dataset;
    /**
     * Created fresh on each submit and dismissed by the updateProfile observer, so it must exist
     * before updateProfile is called.
     */
    AlertDialog loadingDialog;
    /**
     * Used for the profile update; the picture upload uses the session's refresh token instead.
     */
    String token;
    EditProfileViewModel viewModel;

    public EditProfileActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        // Scoped to this activity, so the same view model survives configuration changes.
        viewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        // initialize dereferences dataset without a null check, so the caller must supply this
        // extra.
        dataset = getIntent().getParcelableExtra("user_dataset");
        token = getIntent().getStringExtra("token");
        initialize();
    }

    /**
     * Current age in years: it starts from the dataset, is changed by the spinner and is sent as a
     * string on submit.
     */
    int age = 0;

    private void initialize() {
        // A missing age falls back to 21, which also decides the spinner's starting item.
        age = dataset.getAge() != null ? dataset.getAge():21;
        gender = dataset.getGender();
        if (dataset.getAvatar() != null) {
            String photoUrl = dataset.getAvatar().getThumbUrl();
            Picasso.get().load(photoUrl).into(editProfileImageView);
        } else {
            Picasso.get().load(R.drawable.ic_outline_account_circle).into(editProfileImageView);
        }

        // Example: "jOHN smith" trims to two words, the first word becomes "John" and the heading
        // reads "Hi, John". A single word such as "Ann" is shown unchanged.
        if(dataset.getName().trim().contains(" ") && dataset.getName().length() > 1){
            String name = dataset.getName().trim().split(" ")[0].substring(0,1).toUpperCase()+dataset.getName().trim().split(" ")[0].substring(1).toLowerCase();
            headingTextView.setText("Hi, "+name);
        }else {
            headingTextView.setText("Hi, "+dataset.getName());
        }

        editProfileNameTv.setText(dataset.getName());
        tvProfileAge.setText(dataset.getAge()+" years");
        editProfileGenderTv.setText(dataset.getGender().toUpperCase());
        edtAboutme.setText(dataset.getAboutMe());
        setUpSpinner();
    }



    private void setUpSpinner() {
        // indexOf and onItemSelected both treat entries as a number followed by a space, as in "25
        // years".
        AppUtils appUtils = new AppUtils();
        ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, appUtils.getAgeList());
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        editProfileAgeSpinner.setAdapter(ageAdapter);
        // The spinner starts at the user's own age, which its first selection sets.
        editProfileAgeSpinner.setSelection(appUtils.getAgeList().indexOf(age + " years"));
        editProfileAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not parsed and maps straight to 18. Any other item, such as "30
                // years", splits to "30" and sets age to 30.
                if (position == 0) {
                    age = 18;
                } else {
                    String age_list[] = appUtils.getAgeList().get(position).split(" ");
                    age = Integer.valueOf(age_list[0]);
                    tvProfileAge.setText(age+" years");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void updateProfile(String token, UpdateProfile updateProfile) {
        // Each submit adds a new observer tied to this activity's lifecycle, so it stops receiving
        // results once the activity is destroyed.
        viewModel.updateProfile(token, updateProfile).observe(this, new Observer<UpdateProfileResult>() {
            @Override
            public void onChanged(UpdateProfileResult result) {
                loadingDialog.dismiss();
                // Set for null results too, so the flag marks that an update was attempted rather
                // than that it succeeded.
                SessionManger.needToReFresh = true;
                // A null result stands for a failed update; otherwise the server's message is
                // shown.
                if (result != null) {
                    Toast.makeText(EditProfileActivity.this.getApplicationContext(), result.getResponse().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EditProfileActivity.this.getApplicationContext(), "Faild to Update Profile", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public AlertDialog getLoadingDialog() {
        View view = LayoutInflater.from(EditProfileActivity.this).inflate(R.layout.loading_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
        // Not cancelable, so the user cannot dismiss it before the update answers.
        builder.setCancelable(false);
        builder.setView(view);
        return builder.create();
    }

    @OnClick({R.id.edit_profile_submit_button, R.id.iv_back, R.id.iv_camera, R.id.tv_profile_age})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_profile_submit_button:
                String name = editProfileNameTv.getText().toString();
                String aboutMe = edtAboutme.getText().toString();
                // Empty text is never sent; the placeholder goes in its place.
                aboutMe = aboutMe == null || aboutMe.isEmpty()?"not defined":aboutMe;

                // The dialog has to be shown before the request starts because the observer
                // dismisses it on the first result.
                loadingDialog = getLoadingDialog();
                loadingDialog.show();

                UpdateProfile updateProfile = new UpdateProfile(name,String.valueOf(age),aboutMe);
                updateProfile(token, updateProfile);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_camera:
                // Request code 130 must match the check in onRequestPermissionsResult, which opens
                // the gallery once access is granted.
                if (PermissionHelper.isStoragePermissionGranted(EditProfileActivity.this)) {
                    CommonMethod.openGalleryForImage(EditProfileActivity.this);
                } else {
                    PermissionHelper.requestStoragePermission(EditProfileActivity.this, 130);
                }
                break;
            case R.id.tv_profile_age:
                // Lets a tap on the age label open the spinner's dropdown.
                editProfileAgeSpinner.performClick();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 130) {
            // An empty results array, as when the request is cancelled, is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonMethod.openGalleryForImage(EditProfileActivity.this);
            } else {
                showMessge("Permission denied...");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-cancelled result with request code 123 and non-null image data is handled;
        // anything else is ignored.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 123) {
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        try {
                            // From Android 10 on the picked image is read through a file descriptor
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // try-with-resources closes the descriptor once the bitmap has
                                // been decoded, even if decoding throws.
                                try (ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedImage, "r")) {
                                    if (parcelFileDescriptor == null)
                                        return;
                                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                    Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                                    // The decoded image goes through CommonMethod.getResizedBitmap
                                    // with 500 before it is displayed and uploaded.
                                    Bitmap resizedImage = CommonMethod.getResizedBitmap(image, 500);

                                    editProfileImageView.setImageBitmap(resizedImage);
                                    uploadProfilePicture(resizedImage);
                                }
                            } else {
                                // Before Android 10 the content URI is turned into a file path and
                                // decoded directly.
                                String filePath = PathUtil.getPath(EditProfileActivity.this, selectedImage);
                                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                Bitmap resizedImage = CommonMethod.getResizedBitmap(bitmap, 500);
                                editProfileImageView.setImageBitmap(resizedImage);
                                uploadProfilePicture(resizedImage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void uploadProfilePicture(Bitmap resizedImage) {
        // The header map carries the session's refresh token as Authorization.
        HashMap<String, Object> postData = new HashMap<>();
        postData.put("Authorization", mSessionManger.getRefreshToken());
        // The resized bitmap is written to a file so it can be sent as a PNG multipart part named
        // "avatar".
        File file = CommonMethod.getFileFromBitmapImage(this, resizedImage);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);
        RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).uploadProfileImage(postData, part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is only logged; a successful upload raises the shared refresh flag.
                    if (response.body() != null) {
                        Log.v("responsestr", response.body().string());
                        SessionManger.needToReFresh = true;
                    } else if (response.errorBody() != null) {
                        Log.v("errorResponse", response.errorBody().string());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures are only logged, and the new picture stays shown locally.
                Log.v("response", String.valueOf(t.getMessage()));
            }
        });
    }
}
