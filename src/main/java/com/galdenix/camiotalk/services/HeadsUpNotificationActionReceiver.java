/*
 * Starts the ringing service from a broadcast whose "params" extra holds a JSON string. When a
 * user is signed in, the string is non-empty, no call is in progress and the "action" field equals
 * "CALL", the call fields are copied into a bundle. CallNotificationService is then started as a
 * foreground service. A missing field raises JSONException, which is printed, and nothing is
 * started.
 */
package com.galdenix.camiotalk.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.galdenix.camiotalk.utils.SessionManger;
import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadsUpNotificationActionReceiver extends BroadcastReceiver {
    private String CHANNEL_ID ="camiootherChannel";// The id of the channel.
    private String CHANNEL_NAME ="camioother Channel";// The user-visible name of the channel.
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            String params ="";
            try{
                // A failure while reading the extra leaves params empty, which the check below
                // treats as no call.
                if(intent.getExtras()!=null){
                    params = intent.getExtras().getString("params");
                }
            }catch (Exception e){
                params ="";
            }
            SessionManger sessionManger=new SessionManger(context);
            if(!TextUtils.isEmpty(sessionManger.getUserId()) && !TextUtils.isEmpty(params)) {
                // A busy line drops the new call here with no missed-call notification, since
                // CallNotificationService posts one only when it is started.
                if(!SessionManger.isInCall) {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        if(jsonObject.getString("action").equals("CALL")) {
                            Intent callNotificationService = new Intent(context, CallNotificationService.class);
                            Bundle bundle = new Bundle();
                            // The caller name fills both "inititator", which the service shows as
                            // the notification title, and "caller_name", which it uses for the
                            // missed-call text.
                            bundle.putString("inititator", jsonObject.getString("caller_name"));
                            bundle.putString("call_type", "Video");
                            bundle.putString("agoraToken", jsonObject.getString("agoraToken"));
                            bundle.putString("channelName", jsonObject.getString("channelName"));
                            bundle.putString("caller_id", jsonObject.getString("caller_id"));
                            bundle.putString("call_id", jsonObject.getString("call_id"));
                            bundle.putString("caller_name", jsonObject.getString("caller_name"));
                            bundle.putString("user_type", jsonObject.getString("user_type"));
                            callNotificationService.putExtras(bundle);
                            // Started with the Facebook SDK's application context instead of the
                            // receiver's context. ContextCompat uses startForegroundService on
                            // Android O and later and startService below that.
                            ContextCompat.startForegroundService(FacebookSdk.getApplicationContext(), callNotificationService);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
