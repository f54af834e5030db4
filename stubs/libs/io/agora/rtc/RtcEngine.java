// Stand-in for Agora RTC 3.x's RtcEngine: no media; engines in this process that join the same channel name see each other, with callbacks on a worker thread.
package io.agora.rtc;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class RtcEngine {
    private static final String TAG = "RtcEngine";
    private static final int USER_OFFLINE_QUIT = 0;
    private static final Object LOCK = new Object();
    private static final List<RtcEngine> engines = new ArrayList<>();
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "agora-stub-callbacks");
        t.setDaemon(true);
        return t;
    });
    private static int nextUid = 100001;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private int session;
    private boolean destroyed;
    private int width = 640, height = 360;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** A new engine; fails, as a bad setup would, when the context or app id is missing. */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null) throw new IllegalArgumentException("context is null");
        if (appId == null || appId.trim().isEmpty()) throw new IllegalArgumentException("invalid Agora app id");
        RtcEngine e = new RtcEngine(handler);
        synchronized (LOCK) { engines.add(e); }
        return e;
    }

    /**
     * Destroys one engine: the most recently created one that is not in a channel (the app leaves
     * before destroying), else the most recently created one, which leaves its channel first.
     */
    public static void destroy() {
        synchronized (LOCK) {
            RtcEngine target = null;
            for (int i = engines.size() - 1; i >= 0 && target == null; i--) {
                if (engines.get(i).channel == null) target = engines.get(i);
            }
            if (target == null && !engines.isEmpty()) target = engines.get(engines.size() - 1);
            if (target == null) return;
            target.leaveChannel();
            target.destroyed = true;
            engines.remove(target);
        }
    }

    /** For tests: forgets every engine and channel, with no callbacks. */
    public static void resetForTest() {
        synchronized (LOCK) {
            for (RtcEngine e : engines) e.destroyed = true;
            engines.clear();
            channels.clear();
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Does nothing here; Agora's enableVideo turns on the video module.
     */
    public int enableVideo() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config != null && config.dimensions != null) {
            synchronized (LOCK) {
                width = config.dimensions.width;
                height = config.dimensions.height;
            }
        }
        return 0;
    }

    /**
     * No view is bound here; Agora renders the local camera into canvas.view.
     */
    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    /**
     * Nothing is rendered; Agora draws that uid's remote video into canvas.view.
     */
    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    /**
     * Joins channelName as uid (0: one is assigned). The joiner gets onJoinChannelSuccess and then
     * onFirstRemoteVideoDecoded for each engine already there; each of those gets
     * onFirstRemoteVideoDecoded for the joiner. Returns 0, or a negative code when destroyed (-7),
     * already in a channel (-17) or given no channel name (-2).
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // The token is never checked here, unlike Agora, which validates it when joining.
        synchronized (LOCK) {
            if (destroyed) return -7;
            if (channel != null) return -17;
            if (channelName == null || channelName.isEmpty()) return -2;
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            channel = channelName;
            session++;
            joinedAt = System.currentTimeMillis();
            List<RtcEngine> members = channels.computeIfAbsent(channelName, k -> new ArrayList<>());
            List<RtcEngine> others = new ArrayList<>(members);
            members.add(this);
            final int myUid = uid, myW = width, myH = height;
            post(this, h -> h.onJoinChannelSuccess(channelName, myUid, 0));
            for (RtcEngine o : others) {
                final int oUid = o.uid, oW = o.width, oH = o.height;
                post(o, h -> h.onFirstRemoteVideoDecoded(myUid, myW, myH, o.elapsed()));
                post(this, h -> h.onFirstRemoteVideoDecoded(oUid, oW, oH, elapsed()));
            }
        }
        return 0;
    }

    /** Leaves the channel; every engine still in it gets onUserOffline(this uid, QUIT). */
    public int leaveChannel() {
        synchronized (LOCK) {
            if (channel == null) return 0;
            List<RtcEngine> members = channels.get(channel);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) channels.remove(channel);
                final int myUid = uid;
                for (RtcEngine o : members) post(o, h -> h.onUserOffline(myUid, USER_OFFLINE_QUIT));
            }
            channel = null;
            session++;
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    /**
     * Does nothing; Agora swaps front and rear cameras.
     */
    public int switchCamera() {
        return 0;
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinedAt);
    }

    /** Queues a callback for target, dropped if target has since left, rejoined or been destroyed. */
    private static void post(RtcEngine target, Consumer<IRtcEngineEventHandler> call) {
        final int expected = target.session;
        callbacks.execute(() -> {
            synchronized (LOCK) {
                if (target.destroyed || target.session != expected || target.handler == null) return;
            }
            try {
                call.accept(target.handler);
            } catch (RuntimeException e) {
                Log.e(TAG, "event handler threw", e);
            }
        });
    }
}
