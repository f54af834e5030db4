package com.galdenix.camiotalk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.scottyab.aescrypt.AESCrypt;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Common UI helpers: error messages from the server, the buy-coins dialog and the offer view.
 */
public class CommonMethod {
    private static final String TAG = CommonMethod.class.getSimpleName();

    /**
     * Shows the message of a server error body ({"response":{"message":..}}).
     */
    public static void showErrorMessage(Context context, String error) {
        // Shown when the body is not JSON or lacks response.message.
        String message = "Something went wrong, please try again";
        try {
            JSONObject errorObject = new JSONObject(error);
            // A missing "response" or "message" throws JSONException. It is caught, so the default
            // message stays.
            message = errorObject.getJSONObject("response").getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows an error by its HTTP code: server faults get a general message, the others the
     * server's own message.
     */
    public static void showServerErrorMessage(Context context, String error, int code) {
        // The order matters. Any code from 500 up wins first, then 401. Everything else, including
        // codes below 400, goes to the body's message.
        if (code >= 500) {
            Toast.makeText(context, "Server not responding, please try again later", Toast.LENGTH_LONG).show();
        } else if (code == 401) {
            Toast.makeText(context, "Session expired, please login again", Toast.LENGTH_LONG).show();
        } else {
            showErrorMessage(context, error);
        }
    }

    /**
     * Tells the user a newer version is out; Update opens the app's store page.
     */
    public static void newVersionDialog(Activity activity, String latestVersion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The string resource takes latestVersion as its format argument.
        builder.setMessage(activity.getString(R.string.search_new_version, latestVersion));
        builder.setPositiveButton(R.string.search_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        });
        builder.setNegativeButton(R.string.search_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The text of a chat message encrypted with the remote-config password.
     */
    public static String getDecryptedMessage(Context context, String message) {
        // Returns null when decryption throws, for example when the text was encrypted with a
        // different password or is not valid ciphertext. Callers must handle null.
        String decryptedMsg = null;
        try {
            // Uses whatever password remote config set. Until then ENCRYPTION_PASSWORD is null.
            decryptedMsg = AESCrypt.decrypt(AppConfig.ENCRYPTION_PASSWORD, message);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return decryptedMsg;
    }

    /**
     * Opens the gallery to pick one image; the result comes back to the activity with request
     * code 123.
     */
    public static void openGalleryForImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // 123 is the request code the activity's onActivityResult must check for.
        activity.startActivityForResult(intent, 123);
    }

    /**
     * Scales the bitmap so that its longer side is maxSize, keeping its aspect ratio.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        // A ratio above 1 means landscape. 2000x1000 with maxSize 500 gives 500x250, and 1000x2000
        // gives 250x500. A square takes the else branch and becomes maxSize by maxSize.
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            // The cast truncates, so 1000/3.0 gives 333.
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        // Smaller images are scaled up as well, since the longer side is always set to maxSize.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Writes the bitmap as a PNG file in the cache folder and returns that file.
     */
    public static File getFileFromBitmapImage(Context context, Bitmap bitmap) {
        // The millisecond stamp gives each call its own file name in the cache folder.
        File file = new File(context.getCacheDir(), "profile_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Bitmap.compress ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Failed to write the image: " + e.getMessage());
        }
        return file;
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
        // Inflated without a parent, so the root's layout_* attributes don't apply until the
        // caller adds the view.
        View view = LayoutInflater.from(activity).inflate(R.layout.offer_add_view, null);
        CurrentOfferModel offerModel = new SessionManger(activity).getOfferDetails();
        // The response is checked first so getDataset is never reached on a null response.
        if (offerModel.getResponse() == null || offerModel.getResponse().getDataset().isEmpty()) {
            view.setVisibility(View.GONE);
            // A hidden view rather than null, so callers can always add the result to their
            // layout.
            return view;
        }
        RecyclerView offerRecyclerView = view.findViewById(R.id.offer_recycler_view);
        // The adapter gets the activity, which receives the Razorpay result of a purchase.
        offerRecyclerView.setAdapter(new CurrentOfferForBuypageAdapter(activity, offerModel.getResponse().getDataset()));
        TextView tvAllOffers = view.findViewById(R.id.tv_all_offers);
        tvAllOffers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, CurrentOfferActivity.class));
            }
        });
        return view;
    }
}
