package com.galdenix.camiotalk.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Common UI helpers: error messages from the server.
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
}
