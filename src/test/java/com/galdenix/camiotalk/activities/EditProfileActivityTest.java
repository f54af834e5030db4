/*
 * Runs the edit profile flow end to end against a test backend. The profile tab opens the edit
 * screen, which is seeded from the server's stored profile, and the screen saves a new name, age
 * and about text. It then asks for storage permissions, takes a generated 800x600 image back from
 * the gallery pick and uploads it. After each step the server's stored profile is checked. The
 * static flag SessionManger.needToReFresh links the two screens: it is cleared before the upload,
 * awaited as true afterwards, and expected false again once the home screen resumes.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.TextView;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ProfileTabSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savesNameAgeAboutAndUploadsThePickedAvatar() throws Exception {
        JsonObject me = LaunchSupport.storeSession(server);
        String userId = me.get("user_id").getAsString();
        ActivityController<HomeActivity> home = ProfileTabSupport.profileTab();
        TextView profileName = home.get().findViewById(R.id.name);
        // The profile tab must have loaded the user's name before the edit button is used, so the
        // edit screen opens from a loaded profile.
        assertTrue(waitFor(() -> me.get("name").getAsString().equals(profileName.getText().toString()), 10));
        home.get().findViewById(R.id.edit_button).performClick();
        EditProfileActivity screen = LaunchSupport.open(nextStarted(home.get(), 5));
        // The age spinner starts on the server's age, shown as its number followed by " years".
        assertEquals(server.profile(userId).get("age").getAsInt() + " years", screen.editProfileAgeSpinner.getSelectedItem());

        screen.editProfileNameTv.setText("Anna Smith");
        screen.edtAboutme.setText("Loves long calls");
        // Spinner index 7 is expected to be saved as age 25, as the assertion below checks.
        screen.editProfileAgeSpinner.setSelection(7);
        screen.findViewById(R.id.edit_profile_submit_button).performClick();

        assertTrue(waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()), 10));
        JsonObject profile = server.profile(userId);
        assertEquals("Anna Smith", profile.get("name").getAsString());
        assertEquals(25, profile.get("age").getAsInt());
        assertEquals("Loves long calls", profile.get("about_me").getAsString());

        String oldAvatar = profile.getAsJsonObject("avatar").get("thumb_url").getAsString();
        // Cleared first so the wait below can only pass once the upload has set the flag again.
        SessionManger.needToReFresh = false;
        screen.findViewById(R.id.iv_camera).performClick();
        // Tapping the camera icon only requests permissions; the second entry of that request must
        // be read storage.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[1]);
        // Robolectric does not answer permission requests, so the test grants them on the
        // application and then delivers the result itself with request code 130.
        shadowOf((Application) LaunchSupport.context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(130, shadowOf(screen).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With permissions granted, the screen starts an ACTION_PICK intent for a result, and the
        // test plays the gallery.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        // The picked file's URI comes back as the result data, which starts the upload.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pickedImage())));

        assertTrue(waitFor(() -> SessionManger.needToReFresh, 10));
        // A new thumbnail URL on the server proves the avatar was replaced.
        assertNotEquals(oldAvatar, server.profile(userId).getAsJsonObject("avatar").get("thumb_url").getAsString());
        Bitmap shown = ((BitmapDrawable) screen.editProfileImageView.getDrawable()).getBitmap();
        // The shown bitmap is 500x375, which is the 800x600 pick scaled by 0.625 with its 4:3
        // ratio kept.
        assertEquals(500, shown.getWidth());
        assertEquals(375, shown.getHeight());

        screen.findViewById(R.id.iv_back).performClick();
        // Pausing and resuming home makes the profile tab reload, which should show the new name
        // and clear the refresh flag.
        home.pause().resume();
        assertTrue(waitFor(() -> "Anna Smith".equals(profileName.getText().toString()), 10));
        assertFalse(SessionManger.needToReFresh);
    }

    /** The photo the gallery hands back: an 800x600 picture. */
    private static File pickedImage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 80, 40));
        // A temp file gives the gallery result a real URI that can be read back.
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the file decodes at exactly
            // 800x600.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
