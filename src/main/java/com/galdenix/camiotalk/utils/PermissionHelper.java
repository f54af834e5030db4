/*
 * Checks and requests Android runtime permissions in fixed groups: location, storage write and
 * camera together; storage write and camera; storage read and write; and fine plus coarse
 * location. Each check method calls ContextCompat.checkSelfPermission once per permission and
 * returns true only when every permission in its group is granted. Each request method passes its
 * group to ActivityCompat.requestPermissions. The user's answer then arrives in the Activity's
 * onRequestPermissionsResult under the request code, so callers check first, request when needed,
 * and check again in that callback.
 */
package com.galdenix.camiotalk.utils;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * Collects the ungranted permissions among fine location, storage write and camera, and
     * returns true only when that list stays empty. Storage read and coarse location are not
     * checked, so this can be true while isStoragePermissionGranted or isLocationPermissionGranted
     * is false.
     */
    public static boolean isAllPermissionsGranted(Context context) {

        int locationPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int fileWritePermissionResult = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        int cameraPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (locationPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (fileWritePermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (listPermissionsNeeded.isEmpty()) return true;
        else return false;
    }
    /**
     * Requests only the missing ones of the same three permissions, under the fixed request code
     * 125. For example, with camera already granted, the dialog asks for location and storage
     * write only.
     */
    public static void requestAllPermissions(Context context){
        int locationPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionFileWriteResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (locationPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissionFileWriteResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (cameraPermissionResult!=PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        // With nothing missing, no request is made and no callback follows; the cast to Activity
        // happens only here, so a non-Activity Context throws ClassCastException only when
        // something is missing.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 125);
        }
    }

    /**
     * Same pattern as isAllPermissionsGranted, limited to storage write and camera.
     */
    public static boolean isCameraAndStoragePermissionsGranted(Context context) {
        int storagePermissionResult = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        int cameraPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (listPermissionsNeeded.isEmpty()) return true;
        else return false;
    }

    /**
     * Uses the caller's request code, so the Activity can tell this result apart from its other
     * requests; context must be an Activity whenever a permission is missing.
     */
    public static void requestCameraAndStoragePermissions(Context context,int requestCode){
        int storagePermissionResult = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        int cameraPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);
        }
    }

    /**
     * Unlike the camera-and-storage check, this needs storage read granted as well as write.
     */
    public static boolean isStoragePermissionGranted(Context context) {
        int permissionResultRead = ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE);
        int permissionResultWrite = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);

        if (permissionResultRead == PackageManager.PERMISSION_GRANTED &&
                permissionResultWrite == PackageManager.PERMISSION_GRANTED){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Asks for both storage permissions every time, without first checking which are already
     * granted.
     */
    public static void requestStoragePermission(Activity activity, int requestCode){
        ActivityCompat.requestPermissions(activity,
                new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},requestCode);
    }

    /**
     * Needs both fine and coarse location, which requestLocationPermission asks for together.
     */
    public static boolean isLocationPermissionGranted(Context context) {
        int permissionResultFine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionResultCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Either one denied gives false; a user who granted only approximate location gets false
        // here.
        if (permissionResultFine == PackageManager.PERMISSION_GRANTED &&
                permissionResultCoarse == PackageManager.PERMISSION_GRANTED){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Asks for fine and coarse location. The context must be an Activity.
     */
    public static void requestLocationPermission(Context context,int requestCode){
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},requestCode);
    }

}
