package com.galdenix.camiotalk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.CurrentOfferActivity;
import com.galdenix.camiotalk.adaters.CurrentOfferForBuypageAdapter;
import com.galdenix.camiotalk.customViews.CustomDialog;
import com.galdenix.camiotalk.model.CurrentOfferModel;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Common UI helpers: error messages from the server, the buy-coins dialog and the offer view.
 */
public class CommonMethod {
    private static final String TAG = CommonMethod.class.getSimpleName();

    /**
     * Shows the message of a server error body ({"response":{"message":..}} or {"message":..}),
     * or the text itself when it is not JSON.
     */
    public static void showErrorMessage(Context context, String error) {
        String message = "Something went wrong, please try again";
        if (!StringUtils.isBlank(error)) {
            message = error;
            try {
                JSONObject errorObject = new JSONObject(error);
                if (errorObject.has("response")) {
                    message = errorObject.getJSONObject("response").getString("message");
                } else if (errorObject.has("message")) {
                    message = errorObject.getString("message");
                }
            } catch (Exception e) {
                Log.d(TAG, "error body is not JSON: " + error);
            }
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows an error by its HTTP code: server faults get a general message, the others the
     * server's own message.
     */
    public static void showServerErrorMessage(Context context, String error, int code) {
        if (code >= 500) {
            Toast.makeText(context, "Server not responding, please try again later", Toast.LENGTH_LONG).show();
        } else if (code == 401) {
            Toast.makeText(context, "Session expired, please login again", Toast.LENGTH_LONG).show();
        } else {
            showErrorMessage(context, error);
        }
    }

    /**
     * The "not enough coins" dialog; its OK opens BuyCoinsActivity.
     */
    public static void dialogToBuyCoins(Context context) {
        CustomDialog customDialog = new CustomDialog(context, context.getString(R.string.not_enough_coins),
                context.getString(R.string.buy_coins_to_call), ContextCompat.getDrawable(context, R.drawable.ic_buy_coins));
        customDialog.show();
    }

    /**
     * The offer view from the stored current offers (buycoins/currentOffers): each offer can be
     * bought with Razorpay, whose result comes back to the given activity, and the title opens
     * all offers (CurrentOfferActivity). Without offers the view is hidden.
     */
    public static View getOfferAddView(final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.offer_add_view, null);
        view.setVisibility(View.GONE);
        try {
            CurrentOfferModel offerModel = new SessionManger(activity).getOfferDetails();
            if (offerModel.getResponse() != null && offerModel.getResponse().getDataset() != null
                    && !offerModel.getResponse().getDataset().isEmpty()) {
                RecyclerView offerRecyclerView = view.findViewById(R.id.offer_recycler_view);
                offerRecyclerView.setAdapter(new CurrentOfferForBuypageAdapter(activity, offerModel.getResponse().getDataset()));
                TextView tvAllOffers = view.findViewById(R.id.tv_all_offers);
                tvAllOffers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, CurrentOfferActivity.class));
                    }
                });
                view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e(TAG, "stored offers not readable: " + e.getMessage());
        }
        return view;
    }

    /**
     * Opens the gallery to pick one image; the result comes back to the activity with request
     * code 123.
     */
    public static void openGalleryForImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 123);
    }

    /**
     * Scales the bitmap so that its longer side is maxSize, keeping its aspect ratio.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Writes the bitmap as a PNG file in the cache folder and returns that file.
     */
    public static File getFileFromBitmapImage(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "profile_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Failed to write the image: " + e.getMessage());
        }
        return file;
    }
}
