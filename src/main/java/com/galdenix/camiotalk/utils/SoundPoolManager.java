/*
 * Keeps one lazily built SoundPool holding two preloaded clips: a ringtone that loops until
 * stopped and a one-shot disconnect tone. The playing flag and ringingStreamId together track the
 * single ring stream. playDisconnect stops ringing first, and release tears the pool down and
 * clears the singleton, so a later getInstance reloads both clips. Volume is fixed at construction
 * from the ring stream's level at that moment.
 */
package com.galdenix.camiotalk.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.galdenix.camiotalk.R;

/**
 * Plays the ringtone of a call (looped) and the disconnect tone, from one SoundPool shared by the
 * call screens and the call notification service.
 */
public class SoundPoolManager {

    private static final String TAG = SoundPoolManager.class.getSimpleName();
    private static SoundPoolManager instance;
    private SoundPool soundPool;
    private int ringingSoundId;
    private int ringingStreamId;
    private int disconnectSoundId;
    private boolean playing = false;
    private float volume;

    private SoundPoolManager(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        // For example, a ring volume of 5 out of a maximum of 7 gives 0.714 on both channels; a
        // maximum of 0 falls back to full volume.
        volume = maxVolume > 0 ? actualVolume / maxVolume : 1f;
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // A ringtone asked for before its sound was loaded starts now.
                if (status == 0 && sampleId == ringingSoundId && playing && ringingStreamId == 0) {
                    // play returns 0 when the sample is not loaded yet, so playing set with
                    // ringingStreamId still 0 marks a ring that is owed and is started here.
                    ringingStreamId = pool.play(ringingSoundId, volume, volume, 1, -1, 1f);
                }
            }
        });
        ringingSoundId = soundPool.load(context, R.raw.caller_tune_new, 1);
        disconnectSoundId = soundPool.load(context, R.raw.disconnect, 1);
    }

    public static SoundPoolManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton does not hold on to an
            // activity.
            instance = new SoundPoolManager(context.getApplicationContext());
        }
        return instance;
    }

    public void playRinging() {
        if (!playing) {
            // A loop of -1 repeats until stopped at the normal rate of 1f; the stream id is kept
            // for stopRinging.
            ringingStreamId = soundPool.play(ringingSoundId, volume, volume, 1, -1, 1f);
            playing = true;
            Log.d(TAG, "ringing");
        }
    }

    public void stopRinging() {
        if (playing) {
            soundPool.stop(ringingStreamId);
            // Resetting the id makes the load listener's zero check mean again that no ring stream
            // is active.
            ringingStreamId = 0;
            playing = false;
            Log.d(TAG, "ringing stopped");
        }
    }

    public void playDisconnect() {
        stopRinging();
        soundPool.play(disconnectSoundId, volume, volume, 1, 0, 1f);
    }

    /**
     * Frees the pool; the next getInstance builds a new one.
     */
    public void release() {
        stopRinging();
        soundPool.unload(ringingSoundId);
        soundPool.unload(disconnectSoundId);
        soundPool.release();
        instance = null;
    }
}
