/*
 * Handles the taps and the full-screen launch sent from the incoming-call notification that
 * CallNotificationService builds. It reads the ACTION_TYPE extra along with the call's token,
 * channel, caller and call ids. Accept and full-screen actions open RecieveCallActivity. Reject
 * and any other non-empty action send an acknowledgement over the application's socket, stop the
 * ringing and clear the static SessionManger.isInCall flag. Whatever the action, it then closes
 * system dialogs and stops CallNotificationService, whose onDestroy cancels the 30-second
 * no-answer countdown, so no later NO_ANSWER is sent for a call the user already handled.
 */
package com.galdenix.camiotalk.services;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.galdenix.camiotalk.activities.RecieveCallActivity;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.utils.SessionManger;
import com.galdenix.camiotalk.utils.SoundPoolManager;
import com.github.nkzawa.socketio.client.Socket;

import java.util.List;

import org.json.JSONObject;

public class CallNotificationActionReceiver extends BroadcastReceiver {

    /**
     * Fetched from the application on each broadcast. It stays null if fetching threw, and then
     * emitCallResponse sends nothing.
     */
    private Socket mSocket;
    /**
     * Context of the current broadcast, kept so the permission checks and activity starts below
     * can use it without a parameter.
     */
    private Context mContext;


    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // A broadcast with no extras is ignored entirely, leaving the service and the ringing
        // untouched.
        if (intent != null && intent.getExtras() != null) {

            Log.d(CallNotificationActionReceiver.class.getName(), "Socketing:-");
            // Any failure while initialising or fetching the socket is swallowed so the
            // notification action still runs; the call then proceeds without an acknowledgement.
            try {
                AppController myApp = (AppController) context.getApplicationContext();
                myApp.initSocket();
                mSocket = myApp.getSocket();
            } catch (Exception e) {
            }

            String action_type = intent.getStringExtra("ACTION_TYPE");
            String agoraToken = intent.getStringExtra("agoraToken");
            String channelName = intent.getStringExtra("channelName");
            String caller_id = intent.getStringExtra("caller_id");
            String call_id = intent.getStringExtra("call_id");
            // A null or empty ACTION_TYPE skips the action but still falls through to closing
            // dialogs and stopping the service below.
            if (action_type != null && !action_type.equalsIgnoreCase("")) {
                performClickAction(context, action_type, agoraToken, channelName, caller_id, call_id);
            }
            // Collapses the notification shade and other system dialogs once the action has been
            // handled.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            // The service is stopped for every action, including accept, which ends its foreground
            // notification and, through its onDestroy, its no-answer countdown.
            Intent it = new Intent(context, CallNotificationService.class);
            context.stopService(it);

        }

    }

    /**
     * Dispatches on the action type without regard to case. For example, "cancel_call" matches the
     * reject branch, and an unrecognised value such as "TIMEOUT" lands in the final branch and is
     * reported as NO_ANSWER.
     */
    private void performClickAction(Context context, String action_type, String agoraToken, String channelName, String caller_id, String call_id) {
        // Either result of the permission check opens RecieveCallActivity with the same four call
        // extras. NEW_TASK is required because the start comes from a receiver context rather than
        // an activity.
        if (action_type.equalsIgnoreCase("RECEIVE_CALL")) {
            if (checkAppPermissions()){
                Intent intent = new Intent(mContext, RecieveCallActivity.class);
                intent.putExtra("agoraToken",agoraToken);
                intent.putExtra("channelName",channelName);
                intent.putExtra("caller_id", caller_id);
                intent.putExtra("call_id", call_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(intent);
            }else {
                Intent intent = new Intent(context, RecieveCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("agoraToken", agoraToken);
                intent.putExtra("channelName", channelName);
                intent.putExtra("caller_id", caller_id);
                intent.putExtra("call_id", call_id);
                mContext.startActivity(intent);
            }
        } else if (action_type.equalsIgnoreCase("DIALOG_CALL")){
            Intent intent = new Intent(context, RecieveCallActivity.class);
            intent.putExtra("agoraToken",agoraToken);
            intent.putExtra("channelName",channelName);
            intent.putExtra("caller_id", caller_id);
            intent.putExtra("call_id", call_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mContext.startActivity(intent);
        } else if (action_type.equalsIgnoreCase("CANCEL_CALL")) {
            Log.d(CallNotificationService.class.getName(), "jjjjjjjj");

            // The caller's side is told the call was rejected before the local cleanup and the
            // stop of the service.
            emitCallResponse("REJECTED", call_id, caller_id);
            SoundPoolManager.getInstance(mContext).stopRinging();
            // Clearing the shared flag lets HeadsUpNotificationActionReceiver and
            // CallNotificationService accept the next incoming call.
            SessionManger.isInCall = false;
            Intent it = new Intent(context, CallNotificationService.class);
            context.stopService(it);
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else {
            Log.d(CallNotificationService.class.getName(), "llllllllllllllllllll");

            // Any other non-empty action type is treated as an unanswered call.
            emitCallResponse("NO_ANSWER", call_id, caller_id);
            SoundPoolManager.getInstance(mContext).stopRinging();
            SessionManger.isInCall = false;
            Intent it = new Intent(context, CallNotificationService.class);
            context.stopService(it);
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
    //check app permissions
    private Boolean checkAppPermissions() {
        // All four permissions must be granted, and the check stops at the first one that is
        // denied.
        return hasReadPermissions() && hasWritePermissions() && hasCameraPermissions() && hasAudioPermissions();
    }


    private boolean hasAudioPermissions() {
        return (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasReadPermissions() {
        return (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasWritePermissions() {
        return (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED;
    }
    private boolean hasCameraPermissions() {
        return (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends the acknowledgement with the keys call_id, caller_user_id and response_text. A null
     * socket skips the send, and JSON or socket exceptions are only printed.
     */
    private void emitCallResponse(String type, String call_id, String caller_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("call_id", call_id);
            jsonObject.put("caller_user_id", caller_id);
            jsonObject.put("response_text", type);
            if(mSocket!=null) {
                mSocket.emit("SEND_CALL_ACKNOWLEDGEMENT", jsonObject);
                // When no foreground process of this app exists, the socket is disconnected right
                // after emitting.
                if(!isAppOnForeground(mContext)){
                    // App is in background
                    mSocket.disconnect();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a running process named after the package has foreground importance;
     * a null process list counts as background.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        final String packageName = context.getPackageName();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
