/*
 * Rings for an incoming call as a foreground service. Each start command reads the call's token,
 * channel, ids, caller name and caller type from the intent. It then either posts a missed-call
 * notification, or marks the line busy, plays the ringtone, connects the application's socket and
 * shows a high-priority call notification. The notification's Accept, Reject and full-screen
 * actions are broadcasts to CallNotificationActionReceiver, which answers or rejects the call and
 * stops this service. If nobody acts within 30 seconds, a countdown sends a NO_ANSWER
 * acknowledgement, posts a missed-call notification and stops the service. The static
 * SessionManger.isInCall flag, shared with both receivers, is set when ringing starts and cleared
 * by whichever path ends the call.
 */
package com.galdenix.camiotalk.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.utils.SessionManger;
import com.galdenix.camiotalk.utils.SoundPoolManager;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;

import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CallNotificationService extends Service {

    private Socket mSocket;
    /**
     * Shared by the incoming-call channel and the missed-call channel below, so both kinds of
     * notification post to one channel whose settings come from whichever method creates it first.
     */
    private String CHANNEL_ID = "camioCallChannel";// The id of the channel.
    private String CHANNEL_NAME = "camioCall Channel";// The user-visible name of the channel.
    private SoundPoolManager soundManager;
    private Context mContext;
    private CountDownTimer mCountDownTimer;
    /**
     * Hold the values of the most recent start command. They start as empty strings but become
     * null when an intent lacks a key, since Bundle.getString returns null then.
     */
    private String agoraToken = "", channelName = "", caller_id = "", call_id = "";
    /**
     * Field form of the caller name, read from "caller_name". It is used by the missed-call text
     * and passed to the receiver.
     */
    private String caller_name = "";
    private int LOCAL_NOTIFICATION_ID = 105;
    /**
     * Account type of the caller, compared with "PREMIUM" in onStartCommand.
     */
    private String caller_Type = "";
    @Override

    public void onCreate() {
        super.onCreate();
        // On Android O and later, a service started through startForegroundService must call
        // startForeground promptly. A blank placeholder notification on its own default-importance
        // channel is therefore shown at once, and onStartCommand later calls startForeground again
        // with the call notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String chanelId = "my_channel_01";
            CharSequence name = "CamioTalk Started Running";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(chanelId, name, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            Notification notification = new NotificationCompat.Builder(this, chanelId)
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            startForeground(1, notification);
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The call fields are overwritten only when the intent carries extras, so a start without
        // extras keeps the previous call's values.
        mContext = this;
        String callType = "";
        // Shadows the field. This local comes from "inititator" and becomes the notification
        // title, while the field comes from "caller_name". HeadsUpNotificationActionReceiver fills
        // both keys with the same value.
        String caller_name = "";
        Bundle bundle = null;
        if (intent != null && intent.getExtras() != null) {
            bundle = intent.getExtras();
            caller_name = bundle.getString("inititator");
            agoraToken = bundle.getString("agoraToken");
            channelName = bundle.getString("channelName");
            caller_id = bundle.getString("caller_id");
            call_id = bundle.getString("call_id");
            this.caller_name = bundle.getString("caller_name");
            caller_Type =  bundle.getString("user_type");
            // Every call with extras is labelled a video call, so the notification text reads
            // "Incoming Video Call".
            callType = "Video";

        }
        SessionManger sessionManger = new SessionManger (this);
        // User type of the signed-in account, compared with the caller's type in the premium rule
        // below.
        String sender_Type = sessionManger.getUserModelDetails().response.dataset.userType;
        soundManager = SoundPoolManager.getInstance(this);
        // A non-premium user called by a premium caller while the app is in the background gets
        // only a missed-call notification, and the service stops without restart; while another
        // call rings, the branch below takes it.
        if (!SessionManger.isInCall && !sender_Type.equals("PREMIUM")&& caller_Type.equals("PREMIUM") )
        { if(!isAppOnForeground(mContext)) {
            showMissedLocalNotification();
            stopSelf();
        return  START_NOT_STICKY;
        }
        }
        // A call arriving while one rings only posts a missed-call notification naming the new
        // caller; no second ring or countdown starts.
        if (SessionManger.isInCall){
            showMissedLocalNotification();
        }else {
            // Set before ringing begins, so a further start command or
            // HeadsUpNotificationActionReceiver sees the line as busy.
            SessionManger.isInCall =true;
            AppController application = (AppController) getApplication();
            mSocket = application.getSocket();
            // When the application has no socket yet, it is asked to create one. mSocket stays
            // null here, and initSocket below fetches it again from the application.
            if (mSocket == null) {
                application.initSocket();
            }
            soundManager.playRinging();
            initSocket();
            // Starts the 30-second countdown only on this ringing path; any earlier countdown is
            // cancelled first.
            noAnswerThread();
            try {
                // The three broadcasts differ by ACTION_TYPE, which drives
                // CallNotificationActionReceiver, and by action string, which keeps them from
                // being matched as the same intent.
                Intent receiveIntent = new Intent(this, CallNotificationActionReceiver.class);
                receiveIntent.putExtra("ConstantApp.CALL_RESPONSE_ACTION_KEY", "ConstantApp.CALL_RECEIVE_ACTION");
                receiveIntent.putExtra("ACTION_TYPE", "RECEIVE_CALL");
                receiveIntent.putExtra("NOTIFICATION_ID", 120);
                receiveIntent.putExtra("agoraToken", agoraToken);
                receiveIntent.putExtra("channelName", channelName);
                receiveIntent.putExtra("caller_id", caller_id);
                receiveIntent.putExtra("call_id", call_id);
                receiveIntent.putExtra("caller_name", this.caller_name);
                receiveIntent.setAction("RECEIVE_CALL");

                Intent cancelIntent = new Intent(this, CallNotificationActionReceiver.class);
                cancelIntent.putExtra("ConstantApp.CALL_RESPONSE_ACTION_KEY", "ConstantApp.CALL_CANCEL_ACTION");
                cancelIntent.putExtra("ACTION_TYPE", "CANCEL_CALL");
                cancelIntent.putExtra("NOTIFICATION_ID", 120);
                cancelIntent.putExtra("agoraToken", agoraToken);
                cancelIntent.putExtra("channelName", channelName);
                cancelIntent.putExtra("caller_id", caller_id);
                cancelIntent.putExtra("call_id", call_id);
                cancelIntent.putExtra("caller_name", this.caller_name);
                cancelIntent.setAction("CANCEL_CALL");

                Intent fullScreenIntent = new Intent(this, CallNotificationActionReceiver.class);
                fullScreenIntent.putExtra("ACTION_TYPE", "DIALOG_CALL");
                fullScreenIntent.putExtra("NOTIFICATION_ID", 120);
                fullScreenIntent.putExtra("agoraToken", agoraToken);
                fullScreenIntent.putExtra("channelName", channelName);
                fullScreenIntent.putExtra("caller_id", caller_id);
                fullScreenIntent.putExtra("call_id", call_id);
                fullScreenIntent.putExtra("caller_name", this.caller_name);
                fullScreenIntent.setAction("DIALOG_CALL");
                // The distinct request codes 1200, 1201 and 1202 give each action its own
                // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras on each ring, so the
                // buttons carry the latest call's ids.
                PendingIntent pendingReceiveIntent = PendingIntent.getBroadcast(this,
                        1200,
                        receiveIntent, PendingIntent.FLAG_UPDATE_CURRENT
                );

                PendingIntent pendingCancelIntent = PendingIntent.getBroadcast(this,
                        1201,
                        cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT
                );

                PendingIntent pendingFullScreenIntent = PendingIntent.getBroadcast(this,
                        1202,
                        fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT
                );

                // Creates the high-importance ringing channel before a notification is built on
                // it.
                createChannel();
                wakeUpScreen();
                Notification notification = null;
                NotificationCompat.Builder builder = null;
                // Without extras the builder stays null, and startForeground below is handed a
                // null notification; any exception in this block is caught and only printed.
                if (bundle != null ) {
                    int soundRawId = R.raw.caller_tune_new;
                    // Points at the bundled ringtone resource. Set on the notification, it applies
                    // below Android O, where channels do not exist; from O on, the channel's sound
                    // is used.
                    Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + soundRawId);

                    builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle(caller_name)
                            .setContentText("Incoming " + callType + " Call")
                            .setSmallIcon(R.drawable.ic_call_icon)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setCategory(NotificationCompat.CATEGORY_CALL)
                            .addAction(R.drawable.ic_call_decline, getString(R.string.reject_call),
                                    pendingCancelIntent)
                            .addAction(R.drawable.ic_call_accept, getString(R.string.answer_call),
                                    pendingReceiveIntent)
                            .setAutoCancel(true)
                            .setSound(soundUri)
                            .setFullScreenIntent(pendingFullScreenIntent, true);
                }
                notification = builder != null ? builder.build() : null;
                // Promotes the service with the call notification under id 120, the same value put
                // in each action's NOTIFICATION_ID extra.
                startForeground(120, notification);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Not sticky: a restart after being killed would come with a null intent and no call to
        // ring for.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here keeps a NO_ANSWER acknowledgement from being sent after
        // the receiver has stopped the service on accept or reject.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void createChannel() {
        // High importance lets the call notification appear as a heads-up. The channel rings with
        // the system default ringtone, using ringing and voice-communication audio attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Uri soundUri = Settings.System.DEFAULT_RINGTONE_URI;
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                channel.setDescription("Call Notifications");
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setSound(soundUri, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setLegacyStreamType(AudioManager.STREAM_RING)
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .build());

                Objects.requireNonNull(getSystemService(NotificationManager.class)).createNotificationChannel(channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void wakeUpScreen() {
        android.os.PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();

        Log.e("screen on......", "" + isScreenOn);
        // Only when the screen is off are a screen lock that wakes the device and a partial CPU
        // lock taken; each is released automatically after 10000 ms.
        if (isScreenOn == false) {
            android.os.PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.ON_AFTER_RELEASE, "MyLock");
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            wl_cpu.acquire(10000);
        }
    }


    /**
     * Connects the socket unless it already is, filling a null field from the application first.
     * The EVENT_CONNECT listener only logs the result.
     */
    private void initSocket() {
        if (mSocket != null && mSocket.connected()) {
            Log.e("Socket", "Socket is already connected");
        } else {
            Log.e("Socket", "Socket is not connected");
            if (mSocket == null) {
                AppController application = (AppController) getApplication();
                mSocket = application.getSocket();
            }

            mSocket.connect();
            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (mSocket.connected()) {
                        Log.e("Socket", "Socket connected");
                    }
                }
            });
        }
    }

    /**
     * Keeps one countdown per service: an earlier one is cancelled before a new 30000 ms timer
     * with 1000 ms ticks starts, and the ticks only log the remaining time.
     */
    private void noAnswerThread() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The call that rings now; a call that arrives while it rings overwrites the fields.
        final String ringingCallId = call_id, ringingCallerId = caller_id, ringingCallerName = caller_name;
        mCountDownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                Log.v(CallNotificationService.class.getSimpleName(), "" + millisUntilFinished);
            }

            public void onFinish() {
                // Reached only when 30 seconds pass with no action, because a stop from the
                // receiver cancels the timer first through onDestroy.
                soundManager.stopRinging();
                // Restoring the snapshot makes the NO_ANSWER message and the missed-call text name
                // the call that rang, not a later caller.
                call_id = ringingCallId;
                caller_id = ringingCallerId;
                caller_name = ringingCallerName;
                emitCallResponse("NO_ANSWER");
            }
        }.start();
    }


    /**
     * Sends the acknowledgement, frees the line, posts a missed-call notification and stops the
     * service, in that order. Only JSON errors are caught, and within this class it is called only
     * with NO_ANSWER.
     */
    private void emitCallResponse(String type) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("call_id", call_id);
            jsonObject.put("caller_user_id", caller_id);
            jsonObject.put("response_text", type);
            mSocket.emit("SEND_CALL_ACKNOWLEDGEMENT", jsonObject);
            SessionManger.isInCall = false;
            showMissedLocalNotification();
            stopSelf();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a missed-call notification that opens HomeActivity when tapped. Its id is a random
     * number from 0 to 9999, so successive missed calls usually show as separate notifications
     * rather than replacing each other.
     */
    private void showMissedLocalNotification() {
        createLocalChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Missed call")
                .setContentText("Missed call from " + caller_name)
                .setSmallIcon(R.drawable.ic_baseline_call_missed_24)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(true);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(new Random().nextInt(10000), notification);
    }

    /**
     * Targets the same channel id as createChannel but sets no sound; the channel keeps the
     * settings of whichever method creates it first.
     */
    public void createLocalChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                channel.setDescription("Missed call Notifications");
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.enableLights(true);
                channel.enableVibration(true);
                Objects.requireNonNull(getSystemService(NotificationManager.class)).createNotificationChannel(channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only if a process named after the package has foreground importance; a null
     * list is treated as background.
     */
    private boolean isAppOnForeground(Context context) {
        android.app.ActivityManager activityManager =
                (android.app.ActivityManager) context.getSystemService(
                        Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance ==
                    android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }


}
