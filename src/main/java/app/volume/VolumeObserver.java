/*
 * Watches for content changes and, on each one, reads the music stream volume as a fraction from 0
 * to 1. When that fraction differs from the last one stored, it is written into the shared
 * VolumeState and sent as "setDeviceVolume" to the target of every connector in the session
 * registry. Delivery of onChange depends on where this observer is registered.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collections;
import java.util.Iterator;

import k8.VolumeState;

import ld.Connector;

import od.SessionRegistry;

import pq.TimezoneJsonParser;

import app.animation.BridgeInvoker;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public float volumeLevel;
    public final TimezoneJsonParser callback;
    public final VolumeState volumeState;

    public VolumeObserver(Handler handler, Context context, TimezoneJsonParser callback, VolumeState volumeState) {
        super(handler);
        this.context = context;
        // "audio" is the value of Context.AUDIO_SERVICE.
        Object systemService = context.getSystemService("audio");
        this.audioManager = (AudioManager)systemService;
        this.callback = callback;
        this.volumeState = volumeState;
    }

    public final float readVolume() {
        // Stream 3 is AudioManager.STREAM_MUSIC.
        int streamVolume = this.audioManager.getStreamVolume(3);
        int streamMaxVolume = this.audioManager.getStreamMaxVolume(3);
        // Throws NullPointerException if the callback is null.
        this.callback.getClass();
        float volume;
        // A muted stream or a maximum of zero gives 0; otherwise 7 of 15 gives about 0.467, and
        // any result above 1 is capped at 1.
        if (streamMaxVolume <= 0 || streamVolume <= 0)
        {
            volume = 0.0F;
        }
        else
        {
            volume = (float)streamVolume / streamMaxVolume;
            if (volume > 1.0F) {
                volume = 1.0F;
            }
        }
        return volume;
    }


    public final void applyVolume() {
        float level = this.volumeLevel;
        VolumeState state = this.volumeState;
        state.volume = level;

        // When no registry is set, the shared SessionRegistry instance is used and kept in the
        // state.
        if (state.registry == null) {
            state.registry = SessionRegistry.instance;
        }

        // Push the new volume to every registered connector
        Iterator it = Collections.unmodifiableCollection(((SessionRegistry)state.registry).sessions).iterator();

        while (it.hasNext()) {
            Connector connector = (Connector) it.next();

            BridgeInvoker.invoke(
                    connector.channel.getTarget(),
                    "setDeviceVolume",
                    level
            );
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = this.readVolume();
        // volumeLevel starts at 0.0, so a first reading of 0 pushes nothing; only a volume that
        // actually changes is stored and sent.
        if (newVolume != this.volumeLevel) {
            this.volumeLevel = newVolume;
            applyVolume();
        }
    }
}
