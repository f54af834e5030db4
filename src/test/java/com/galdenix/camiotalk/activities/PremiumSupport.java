package com.galdenix.camiotalk.activities;

import static org.junit.Assert.assertTrue;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.ChatPeer;
import com.galdenix.camiotalk.LaunchSupport;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.io.IOException;

import backend.BackendServer;

/**
 * What happens to a premium user on the backend while the tests watch the dashboard: other users
 * call (the user's phone answers and talks a minute, or rejects) and send gifts.
 */
final class PremiumSupport {
    /**
     * Holds only static helpers.
     */
    private PremiumSupport() {
    }

    /** A new user with coins to call and send gifts. */
    static ChatPeer caller(BackendServer server) {
        ChatPeer caller = new ChatPeer(server);
        server.creditCoins(caller.userId, 1000);
        return caller;
    }

    /** The caller rings and the user's phone answers, is paid one minute and hangs up. */
    static void answeredCall(BackendServer server, ChatPeer caller, JsonObject me) throws Exception {
        String callId = CallTestSupport.initiateCall(server, caller.token, me.get("user_id").getAsString())
                .get("call_id").getAsString();
        // One paid minute: 60 seconds for 10 coins, with the call still going.
        JSONObject minute = new JSONObject().put("call_type", "GENERAL").put("call_id", callId).put("duration", "60")
                .put("partner_id", caller.userId).put("coins", "10").put("is_call_over", false);
        // Each emit waits for the caller to see the status, so ACCEPTED is settled before the
        // closing transaction is sent.
        emit(server, me, "CALL_TRANSACTION", minute, caller, callId, "ACCEPTED");
        // put changes the same object; the first emit has already finished, so only the closing
        // message carries 0 coins and is_call_over true.
        emit(server, me, "CALL_TRANSACTION", minute.put("coins", "0").put("is_call_over", true), caller, callId, "COMPLETED");
    }

    /** The caller rings and the user's phone rejects the call. */
    static void missedCall(BackendServer server, ChatPeer caller, JsonObject me) throws Exception {
        String callId = CallTestSupport.initiateCall(server, caller.token, me.get("user_id").getAsString())
                .get("call_id").getAsString();
        emit(server, me, "SEND_CALL_ACKNOWLEDGEMENT", new JSONObject().put("call_id", callId)
                .put("caller_user_id", caller.userId).put("response_text", "REJECTED"), caller, callId, "REJECTED");
    }

    /** The sender gives the user a gift (gift/send). */
    static void gift(ChatPeer sender, String userId, String giftId) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("receiver_user_id", userId);
        body.addProperty("gift_id", giftId);
        sender.call("POST", "gift/send", body);
    }

    /** Emits as the user's phone and keeps its socket until the caller sees the call in that state. */
    private static void emit(BackendServer server, JsonObject me, String event, JSONObject data, ChatPeer caller,
            String callId, String status) throws Exception {
        // A new socket as the user's phone, signed in with the user's refresh token.
        Socket phone = CallTestSupport.phone(server, me.get("refresh_token").getAsString());
        try {
            phone.emit(event, data);
            assertTrue(LaunchSupport.waitFor(() -> status.equals(status(caller, callId)), 10));
        } finally {
            phone.disconnect();
            phone.close();
        }
    }

    /** The call's status in the caller's call history. */
    private static String status(ChatPeer caller, String callId) {
        JsonArray calls;
        try {
            calls = caller.call("GET", "main/callHistory?type=ALL", null).getAsJsonObject("response")
                    .getAsJsonObject("dataset").getAsJsonArray("callList");
        } catch (IOException e) {
            // Unchecked, so status can be called from the waitFor condition.
            throw new IllegalStateException(e);
        }
        for (JsonElement call : calls) {
            if (call.getAsJsonObject().get("call_id").getAsString().equals(callId)) {
                return call.getAsJsonObject().get("call_status").getAsString();
            }
        }
        // Not listed yet; status.equals(null) is false, so waitFor keeps polling.
        return null;
    }
}
