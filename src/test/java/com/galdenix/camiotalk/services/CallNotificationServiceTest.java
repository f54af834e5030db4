/*
 * Runs incoming video calls end to end: a second guest, the caller, calls the signed-in user
 * through the backend. The queued push is broadcast to the app's push receiver, and the service it
 * starts is run with Robolectric. The tests then check the foreground notification,
 * CallTestSupport.ringing(), SessionManger.isInCall, the started activities and the statuses the
 * caller's socket receives as CALL_ACKNOWLEDGEMENT. ring() sets callId, which status() reads, so
 * status() is only used after ring(). Each test begins from CallTestSupport.reset() and a fresh
 * backend.
 */
package com.galdenix.camiotalk.services;

import static android.os.Looper.getMainLooper;
import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.activities.RecieveCallActivity;
import com.galdenix.camiotalk.activities.VideoCallActivity;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CallNotificationServiceTest {
    private BackendServer server;
    private JsonObject me;
    private JsonObject caller;
    private Socket callerPhone;
    /**
     * Filled from the caller's socket; status() scans it.
     */
    private List<JSONObject> acknowledgements;
    /**
     * Set by ring(). status() calls callId.equals, so it needs ring() to have run first.
     */
    private String callId;

    @Before
    public void setUp() throws Exception {
        CallTestSupport.reset();
        server = LaunchSupport.startBackend();
        // me is the callee whose session the app holds. caller is a separate guest whose refresh
        // token opens callerPhone.
        me = LaunchSupport.storeSession(server);
        caller = server.registerGuest();
        CallTestSupport.configureApp(server);
        callerPhone = CallTestSupport.phone(server, caller.get("refresh_token").getAsString());
        // Collection starts before any call is made, so no acknowledgement is missed.
        acknowledgements = CallTestSupport.collect(callerPhone, "CALL_ACKNOWLEDGEMENT");
    }

    @After
    public void tearDown() {
        // The caller's socket is closed before the reset and before the backend it talks to stops.
        callerPhone.disconnect();
        CallTestSupport.reset();
        server.stop();
    }

    @Test
    public void incomingPushRingsThenReportsNoAnswerWithAMissedCall() throws Exception {
        ServiceController<CallNotificationService> service = ring();
        Notification incoming = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(caller.get("name").getAsString(), incoming.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Incoming Video Call", incoming.extras.getString(Notification.EXTRA_TEXT));
        // Index 0 is Reject and index 1 is Answer; the other tests press actions by these indexes.
        assertEquals("Reject", incoming.actions[0].title.toString());
        assertEquals("Answer", incoming.actions[1].title.toString());
        assertTrue(CallTestSupport.ringing());
        assertTrue(SessionManger.isInCall);

        // Moves main-looper time 31 seconds forward with no answer, so the ring runs out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Acknowledgements arrive asynchronously over the socket, so waitFor's result is asserted.
        assertTrue(waitFor(() -> status("NO_ANSWER"), 10));
        assertFalse(CallTestSupport.ringing());
        assertFalse(SessionManger.isInCall);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        Notification missed = notification("Missed call from " + caller.get("name").getAsString());
        assertNotNull(missed);
        // Sending the missed-call notification's content intent must open HomeActivity.
        missed.contentIntent.send();
        Intent home = shadowOf(application()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void answerFromTheNotificationShowsTheCallerAndPickAcceptsTheCall() throws Exception {
        // Gives the callee 100 coins on the server and copies the server balance into the local
        // session before the call rings.
        server.creditCoins(me.get("user_id").getAsString(), 100);
        new SessionManger(application()).setCoins(server.coins(me.get("user_id").getAsString()));
        ServiceController<CallNotificationService> service = ring();

        // Presses Answer, then idles the looper so the pending intent is delivered.
        shadowOf(service.get()).getLastForegroundNotification().actions[1].actionIntent.send();
        shadowOf(getMainLooper()).idle();
        Intent answer = shadowOf(application()).getNextStartedActivity();
        assertEquals(RecieveCallActivity.class.getName(), answer.getComponent().getClassName());
        // Answering both opens RecieveCallActivity and stops the call service.
        assertEquals(CallNotificationService.class.getName(), shadowOf(application()).getNextStoppedService().getComponent().getClassName());

        RecieveCallActivity receive = LaunchSupport.open(answer);
        View pick = receive.findViewById(R.id.iv_pickcall);
        assertTrue(waitFor(() -> pick.getVisibility() == View.VISIBLE, 10));
        assertEquals(caller.get("name").getAsString(), ((TextView) receive.findViewById(R.id.tv_name)).getText().toString());
        // Being in the "user:" room for the callee's id shows that the activity's socket is
        // registered with the backend.
        assertTrue(LaunchSupport.inRoom(server, receive.mSocket, "user:" + me.get("user_id").getAsString()));

        pick.performClick();
        Intent call = nextStarted(receive, 5);
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        // The call screen receives the callId from ring(), plus the caller's id and name.
        assertEquals(callId, call.getStringExtra("call_id"));
        assertEquals(caller.get("user_id").getAsString(), call.getStringExtra("caller_id"));
        assertEquals(caller.get("name").getAsString(), call.getStringExtra("partnerName"));
        assertTrue(waitFor(() -> status("ACCEPTED"), 10));
        assertFalse(CallTestSupport.ringing());
    }

    @Test
    public void rejectFromTheNotificationStopsRingingAndRemovesIt() throws Exception {
        ServiceController<CallNotificationService> service = ring();

        // Presses Reject.
        shadowOf(service.get()).getLastForegroundNotification().actions[0].actionIntent.send();
        shadowOf(getMainLooper()).idle();
        assertTrue(waitFor(() -> status("REJECTED"), 10));
        assertFalse(CallTestSupport.ringing());
        assertFalse(SessionManger.isInCall);
        assertEquals(CallNotificationService.class.getName(), shadowOf(application()).getNextStoppedService().getComponent().getClassName());
        // The service is destroyed, as the system would after the stop, before the incoming-call
        // notification is looked for.
        service.destroy();
        assertNull(notification("Incoming Video Call"));
    }

    @Test
    public void aCallThatArrivesWhileAnotherRingsIsAMissedCallAndTheFirstRingsOnToItsEnd() throws Exception {
        // Two calls come while the phone is offline: the caller's, which the caller leaves to call
        // someone else, then a premium user's. Back online, with the app in the background, both
        // pushes arrive before the call service has started.
        String myId = me.get("user_id").getAsString();
        JsonObject premium = server.registerGuest();
        server.setPremium(premium.get("user_id").getAsString(), true);
        // The caller first calls me, then a third guest; the premium user then calls me. Only the
        // two calls to me queue pushes on my token.
        CallTestSupport.initiateCall(server, caller.get("refresh_token").getAsString(), myId);
        CallTestSupport.initiateCall(server, caller.get("refresh_token").getAsString(), server.registerGuest().get("user_id").getAsString());
        CallTestSupport.initiateCall(server, premium.get("refresh_token").getAsString(), myId);
        List<String> pushes = server.takePushes(me.get("push_token").getAsString());
        assertEquals(2, pushes.size());
        // Empties the process list the shadow ActivityManager reports.
        shadowOf((ActivityManager) application().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        for (String push : pushes) {
            application().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("params", push));
        }
        shadowOf(getMainLooper()).idle();
        // Both start intents are taken before the service runs, so both pushes reach it through
        // start commands.
        Intent first = shadowOf(application()).getNextStartedService();
        Intent second = shadowOf(application()).getNextStartedService();
        ServiceController<CallNotificationService> service = Robolectric.buildService(CallNotificationService.class, first).create().startCommand(0, 1);
        // The second intent goes to the same service instance, with start id 2.
        service.withIntent(second).startCommand(0, 2);

        assertTrue(CallTestSupport.ringing());
        assertTrue(SessionManger.isInCall);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        // The premium user's call, arriving while the first rings, becomes a missed call at once,
        // and the service keeps running.
        assertNotNull(notification("Missed call from " + premium.get("name").getAsString()));
        // After 31 seconds the first call has rung out and is reported as missed too.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(CallTestSupport.ringing());
        assertNotNull(notification("Missed call from " + caller.get("name").getAsString()));
    }

    @Test
    public void callerDetailsThatDoNotLoadStillLeaveTheCallToAnswerOrDecline() throws Exception {
        ServiceController<CallNotificationService> service = ring();
        shadowOf(service.get()).getLastForegroundNotification().actions[1].actionIntent.send();
        shadowOf(getMainLooper()).idle();
        // The same answer intent is opened twice below, once with a refused session and once with
        // the server down.
        Intent answer = shadowOf(application()).getNextStartedActivity();

        // The server turns the request down: the session was signed out on another phone.
        CallTestSupport.post(server, me.get("refresh_token").getAsString(), "auth/sign-out", "{}");
        RecieveCallActivity refused = LaunchSupport.open(answer);
        assertTrue(waitFor(() -> "Session expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()), 10));
        // Even when the caller's details cannot load, the pick button stays shown.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.iv_pickcall).getVisibility());
        // Left for 30 seconds, the screen finishes by itself and the ringing stops.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(refused.isFinishing());
        assertFalse(CallTestSupport.ringing());

        // The network is gone: the request fails.
        server.stop();
        RecieveCallActivity offline = LaunchSupport.open(answer);
        View decline = offline.findViewById(R.id.iv_dropcall);
        // With the backend stopped, the decline button still appears, and pressing it finishes the
        // screen.
        assertTrue(waitFor(() -> decline.getVisibility() == View.VISIBLE, 10));
        decline.performClick();
        assertTrue(offline.isFinishing());
    }

    /**
     * The caller dials this user; the backend's push is delivered as the device would, to the
     * app's push receiver, which starts the call service, run here as the system would.
     */
    private ServiceController<CallNotificationService> ring() throws Exception {
        // Kept so that status() and the answer test can match this call.
        callId = CallTestSupport.initiateCall(server, caller.get("refresh_token").getAsString(), me.get("user_id").getAsString())
                .get("call_id").getAsString();
        List<String> pushes = server.takePushes(me.get("push_token").getAsString());
        // Exactly one push is queued for the callee's token, the one for this call.
        assertEquals(1, pushes.size());
        // Delivered as an FCM receive broadcast, with the push JSON in the "params" extra.
        application().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("params", pushes.get(0)));
        // Idling lets the receiver run and record the service it starts.
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(application()).getNextStartedService();
        assertNotNull(started);
        assertEquals(callId, started.getStringExtra("call_id"));
        // Runs the service as the system would: create, then startCommand with flags 0 and start
        // id 1.
        return Robolectric.buildService(CallNotificationService.class, started).create().startCommand(0, 1);
    }

    private boolean status(String status) {
        for (JSONObject ack : acknowledgements) {
            // optString returns "" for missing keys, so acknowledgements without a call_id or
            // status never match.
            if (callId.equals(ack.optString("call_id")) && status.equals(ack.optString("status"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first posted notification whose text equals the given text, or null. Titles are
     * not compared.
     */
    private Notification notification(String text) {
        for (Notification n : shadowOf(notificationManager()).getAllNotifications()) {
            if (text.equals(n.extras.getString(Notification.EXTRA_TEXT))) {
                return n;
            }
        }
        return null;
    }

    /**
     * The context LaunchSupport supplies is used as the Application for shadows and broadcasts.
     */
    private static Application application() {
        return (Application) LaunchSupport.context();
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
