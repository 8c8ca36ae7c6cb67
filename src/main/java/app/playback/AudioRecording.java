/*
 * Holds one audio clip on a UriSelvoTix target and drives its MediaRecorder and MediaPlayer.
 * startRecording opens a write descriptor, then configures and starts the recorder. stopRecording,
 * called directly or from handleRecordingInfo when RecorderInfoListener reports a size or duration
 * limit, releases the recorder and marks the clip finished. startPlaying opens a read descriptor
 * and plays it; PlaybackCompletionListener then calls handlePlaybackComplete, which releases the
 * player before forwarding to the listener startPlaying stored. The parcel holds descriptor,
 * target, location, finished flag and stop time, and it is read back in that same order.
 */
package app.playback;

import android.content.Context;
import android.location.Location;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import billing.BillingManagerImpl;

import com.drarozo.fotoapp.R;

import app.core3.AppEnvironment;

import java.io.IOException;
import java.util.Map;

import logging.Logger2;

import kotlin.collections.MapsKt;

import app.selvotix.LocationParcelable;
import app.selvotix.UriSelvoTix;

import kotlin.Pair;

import parcel.ParcelCreatorFactory;

import kotlin.jvm.internal.Intrinsics;

import app.ui.UiUtils;

public final class AudioRecording implements Parcelable, LocationParcelable {
  /**
   * Keyed by the output format later passed to setOutputFormat;
   * AudioFormatsKt.hasSupportedExtension reads only its values.
   */
  public static final Map extensionByFormat;
  public static final Map mimeByFormat;
  /**
   * Same three formats keyed by extension instead, so ".amr" gives "audio/amr".
   */
  public static final Map mimeByExtension;
  public static final Parcelable.Creator<AudioRecording> CREATOR;
  public static final AudioFormatsKt Companion;

  /**
   * Wall-clock milliseconds set by stopRecording; null before that, and written to the parcel as 0
   * when null.
   */
  public Long stopTime;
  /**
   * Created by startRecording and set back to null by stopRecording or when prepare or start
   * fails; AudioFragmentClickListener checks it before refreshing controls.
   */
  public MediaRecorder recorder;
  /**
   * Created by startPlaying, released and nulled by handlePlaybackComplete, and released by
   * startRecording before it records.
   */
  public MediaPlayer player;
  /**
   * Set by startRecording and cleared first thing in stopRecording, so later recorder info events
   * no longer reach the fragment.
   */
  public RecordingContext callback;
  /**
   * True for clips built from an existing target or after stopRecording;
   * AudioFragmentClickListener offers deletion only when it is true.
   */
  public boolean finished;
  public boolean paused;
  public UriSelvoTix selvoTix;
  public Location location = new Location("init");
  public MediaPlayer.OnCompletionListener completionListener;
  /**
   * Only written to and read from the parcel in this class.
   */
  public ParcelFileDescriptor fileDescriptor;
  /**
   * Each listener is built around this recording so callbacks can be routed back to the static
   * handlers below.
   */
  public final PlaybackCompletionListener playerCompletionListener;
  public final RecorderInfoListener infoListener;
  public final RecorderErrorListener errorListener;

  static {
    // MediaRecorder output format -> file extension
    Pair[] pairArray = new Pair[3];
    // mimeByFormat uses the same integer keys, so format 2 maps to both ".mp4" and "audio/mp4".
    Integer key = 1;
    Pair newPair = new Pair(key, ".3gp");
    pairArray[0] = newPair;
    Integer key2 = 2;
    Pair newPair2 = new Pair(key2, ".mp4");
    pairArray[1] = newPair2;
    Integer key3 = 3;
    Pair newPair3 = new Pair(key3, ".amr");
    pairArray[2] = newPair3;
    Map result = MapsKt.mapOf(pairArray);
    extensionByFormat = result;
    // MediaRecorder output format -> MIME type
    Pair[] otherPairs = new Pair[3];
    Integer key4 = 1;
    Pair otherNewPair = new Pair(key4, "audio/3gpp");
    otherPairs[0] = otherNewPair;
    Integer key5 = 2;
    Pair otherNewPair2 = new Pair(key5, "audio/mp4");
    otherPairs[1] = otherNewPair2;
    Integer key6 = 3;
    Pair otherNewPair3 = new Pair(key6, "audio/amr");
    otherPairs[2] = otherNewPair3;
    Map result2 = MapsKt.mapOf(otherPairs);
    mimeByFormat = result2;
    // Equivalent to joining the two maps above on their format key.
    mimeByExtension = MapsKt.mapOf(new Pair(".3gp", "audio/3gpp"), new Pair(".mp4", "audio/mp4"), new Pair(".amr", "audio/amr"));
    CREATOR = new ParcelCreatorFactory(23);
    Companion = new AudioFormatsKt();
  }

  /**
   * Starts a new, unfinished recording; a null location is replaced by one with provider "init",
   * and finished keeps its default false.
   */
  public AudioRecording(Location location) {
    this.infoListener = new RecorderInfoListener(this, 2);
    this.errorListener = new RecorderErrorListener(2);
    this.playerCompletionListener = new PlaybackCompletionListener(this, 2);
    if (location == null) {
      location = new Location("init");
    }
    Location location1 = location;
    this.location = location1;
    boolean paused = false;
    this.paused = paused;
  }

  /**
   * Wraps an existing target, so the clip counts as finished at once and can be played or offered
   * for deletion.
   */
  public AudioRecording(UriSelvoTix selvoTix, Location location) {
    this.infoListener = new RecorderInfoListener(this, 1);
    this.errorListener = new RecorderErrorListener(1);
    this.playerCompletionListener = new PlaybackCompletionListener(this, 1);
    this.selvoTix = selvoTix;
    if (location == null) {
      location = new Location("init");
    }
    Location location1 = location;
    this.location = location1;
    boolean finished = true;
    this.finished = finished;
  }

  /**
   * For what 800 with a callback set: show the max-duration toast, refresh the fragment's
   * controls, then stop. Any code other than 800 or 801 matches no case and leaves the recording
   * running.
   */
  public static void handleRecordingInfo(AudioRecording recording, int what) {
    Intrinsics.checkNotNullParameter(recording, "this$0");
    switch (what) {
      case 800:   // MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
      {
        AudioRecording current = recording;
        RecordingContext ctx = current.callback;
        // With no callback, for example after an earlier stopRecording, only the stop itself runs.
        if (ctx != null) {
          AudioRecordFragment fragment = ctx.fragment;
          FragmentActivity currentContext = fragment.getActivity();
          if (currentContext != null) {
            UiUtils.showToast(currentContext, R.string.msg_audio_max_duration_reached);
          }
          AudioRecordFragment.Companion companion = AudioRecordFragment.Companion;
          fragment.refreshControls();
        }
        recording.stopRecording();
        return;
      }
      case 801:   // MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED
      {
        RecordingContext context = recording.callback;
        if (context != null) {
          AudioRecordFragment fragment = context.fragment;
          FragmentActivity currentContext = fragment.getActivity();
          if (currentContext != null) {
            UiUtils.showToast(currentContext, R.string.msg_audio_max_filesize_reached);
          }
          AudioRecordFragment.Companion companion = AudioRecordFragment.Companion;
          fragment.refreshControls();
        }
        recording.stopRecording();
      }
    }
  }

  public static void handlePlaybackComplete(AudioRecording this$0, MediaPlayer mediaPlayer) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    // The player is released and cleared before the stored listener runs, so that listener already
    // sees player as null.
    MediaPlayer currentPlayer = this$0.player;
    if (currentPlayer != null) {
      currentPlayer.release();
      this$0.player = null;
    }

    MediaPlayer.OnCompletionListener listener = this$0.completionListener;
    if (listener != null) {
      listener.onCompletion(mediaPlayer);
    }

  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Location getLocation() {
    return this.location;
  }

  /**
   * With no target or no descriptor, a warning is logged and the method returns with player and
   * completionListener unchanged. Exceptions from setDataSource, prepare or start reach the
   * caller.
   */
  public void startPlaying(Context context, CompletionDispatcher listener) throws IOException {
    Intrinsics.checkNotNullParameter(listener, "listener");
    UriSelvoTix selvoTix = this.selvoTix;
    ParcelFileDescriptor fd;
    if (selvoTix != null) {
      fd = selvoTix.openDescriptor(context, "r");
    } else {
      fd = null;
    }

    if (fd == null) {
      if (Logger2.level() > 0) {
        Logger2.warn("startPlaying: Can\'t get FD for " + this.selvoTix, (Throwable) null);
      }

    } else {
      // Stored before the player exists so handlePlaybackComplete can forward the end of playback
      // to it.
      this.completionListener = listener;
      MediaPlayer newPlayer = new MediaPlayer();
      this.player = newPlayer;
      try {
        newPlayer.setDataSource(fd.getFileDescriptor());
      } finally {
        fd.close();
      }
      // Registered before start, so completion is routed through handlePlaybackComplete.
      newPlayer.setOnCompletionListener(this.playerCompletionListener);
      newPlayer.prepare();
      newPlayer.start();
      this.paused = false;
    }
  }

  /**
   * Releases any current player, then records to the target opened for writing; if no descriptor
   * can be opened, a warning is logged and recorder stays unset. The callback and target are
   * stored before the open is attempted.
   */
  public void startRecording(Context context, UriSelvoTix selvoTix, int outputFormat, RecordingContext callback, AppEnvironment appEnvironment) {
    Intrinsics.checkNotNullParameter(selvoTix, "selvoTix");
    this.callback = callback;
    MediaPlayer player = this.player;
    if (player != null) {
      player.release();
    }

    this.player = (MediaPlayer)null;
    this.selvoTix = selvoTix;
    ParcelFileDescriptor fd = selvoTix.openDescriptor(context, "w");
    if (fd == null) {
      if (Logger2.level() > 0) {
        Logger2.warn("startRecording: Can\'t get FD for " + selvoTix, (Throwable) null);
      }

    } else {
      // MediaRecorder requires the audio source before the output format, and the output format
      // before the output file and encoder, so this order cannot change.
      this.recorder = new MediaRecorder();
      MediaRecorder sourceRecorder = this.recorder;
      if (sourceRecorder != null) {
        sourceRecorder.setAudioSource(1);
      }

      MediaRecorder formatRecorder = this.recorder;
      if (formatRecorder != null) {
        formatRecorder.setOutputFormat(outputFormat);
      }

      MediaRecorder fileRecorder = this.recorder;
      if (fileRecorder != null) {
        fileRecorder.setOutputFile(fd.getFileDescriptor());
      }

      Location loc = this.location;
      try {
        MediaRecorder locationRecorder = this.recorder;
        if (locationRecorder != null) {
          // Latitude and longitude are narrowed to float; if setLocation throws, the descriptor is
          // closed and the method returns without preparing or starting.
          locationRecorder.setLocation((float) loc.getLatitude(), (float) loc.getLongitude());
        }
      } catch (Exception e) {
        closeQuietly(fd);
        return;
      }

      MediaRecorder encoderRecorder = this.recorder;
      if (encoderRecorder != null) {
        encoderRecorder.setAudioEncoder(1);
      }

      MediaRecorder errorRecorder = this.recorder;
      if (errorRecorder != null) {
        errorRecorder.setOnErrorListener(this.errorListener);
      }

      MediaRecorder infoRecorder = this.recorder;
      if (infoRecorder != null) {
        infoRecorder.setOnInfoListener(this.infoListener);
      }

      // Without the purchase recordings are limited to 10 seconds
      if (!BillingManagerImpl.INSTANCE.isPurchased(appEnvironment.fourthSku())) {
        MediaRecorder limitedRecorder = this.recorder;
        if (limitedRecorder != null) {
          // When this limit is hit the recorder reports info code 800, and handleRecordingInfo
          // then stops the recording.
          limitedRecorder.setMaxDuration(10000);
        }
      }

      // If prepare, start or the amplitude read fails, the error is logged and the recorder is
      // stopped, released and cleared.
      try {
        MediaRecorder preparedRecorder = this.recorder;
        if (preparedRecorder != null) {
          preparedRecorder.prepare();
        }

        MediaRecorder startedRecorder = this.recorder;
        if (startedRecorder != null) {
          startedRecorder.start();
        }

        MediaRecorder amplitudeRecorder = this.recorder;
        if (amplitudeRecorder != null) {
          amplitudeRecorder.getMaxAmplitude();
        }
      } catch (Exception e) {
        if (Logger2.level() > 0) {
          Logger2.error("prepare() failed", e);
        }

        MediaRecorder stoppedRecorder = this.recorder;
        if (stoppedRecorder != null) {
          // stop has its own try so that a failure there still lets release run.
          try {
            stoppedRecorder.stop();
          } catch (Exception stopError) {
            if (Logger2.level() > 0) {
              Logger2.error("stop() failed", stopError);
            }
          }
        }

        MediaRecorder releasedRecorder = this.recorder;
        if (releasedRecorder != null) {
          releasedRecorder.release();
        }

        this.recorder = null;
      }

      // Reached on both the started and the torn-down path, so the descriptor is closed either
      // way.
      closeQuietly(fd);
    }
  }

  /**
   * An IOException from close is logged, not rethrown.
   */
  private static void closeQuietly(ParcelFileDescriptor fd) {
    try {
      fd.close();
    } catch (IOException e) {
      if (Logger2.level() > 0) {
        Logger2.error("close() failed", e);
      }
    }
  }

  /**
   * Safe to call with no recorder: a second call finds recorder null and only updates stopTime and
   * finished. A failing stop is logged, and release still runs in finally.
   */
  public void stopRecording() {
    this.callback = null;
    this.stopTime = System.currentTimeMillis();
    try {
      MediaRecorder stoppedRecorder = this.recorder;
      if(stoppedRecorder != null) {
        stoppedRecorder.stop();
      }
    } catch (Exception e) {
      if(Logger2.level() > 0) {
        Logger2.error("Error in stopRecording", e);
      }
    } finally {
      MediaRecorder releasedRecorder = this.recorder;
      if(releasedRecorder != null) {
        releasedRecorder.release();
      }
      this.recorder = (MediaRecorder)null;
    }

    this.finished = true;
  }

  @Override
  public String toString() {
    return "[handle=" + this.selvoTix + "]";
  }

  /**
   * The write order here must match the read order in the Parcel constructor; a null stopTime is
   * written as 0.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkNotNullParameter(dest, "dest");
    dest.writeParcelable(this.fileDescriptor, 0);
    dest.writeParcelable(this.selvoTix, 0);
    dest.writeParcelable(this.location, 0);
    dest.writeByte((byte) (this.finished ? 1 : 0));
    Long time = this.stopTime;
    long timeValue;
    if (time != null) {
      timeValue = time.longValue();
    } else {
      timeValue = 0L;
    }
    dest.writeLong(timeValue);
  }

  public AudioRecording(Parcel in) {
    this.infoListener = new RecorderInfoListener(this, 0);
    this.errorListener = new RecorderErrorListener(0);
    this.playerCompletionListener = new PlaybackCompletionListener(this, 0);
    Intrinsics.checkNotNullParameter(in, "in");
    this.fileDescriptor = (ParcelFileDescriptor) in.readParcelable(AudioRecording.class.getClassLoader());
    this.selvoTix = (UriSelvoTix) in.readParcelable(AudioRecording.class.getClassLoader());
    Location readLocation = (Location) in.readParcelable(AudioRecording.class.getClassLoader());
    // A missing location becomes provider "undefined", unlike the "init" provider the other
    // constructors use.
    if (readLocation == null) {
        readLocation = new Location("undefined");
    }

    this.location = readLocation;
    this.finished = in.readByte() != 0;
    this.stopTime = in.readLong();
    // 0 is written for a missing stop time
    Long storedStopTime = this.stopTime;
    // A genuine stop time of 0 therefore also reads back as null.
    if (storedStopTime != null && storedStopTime.longValue() == 0L) {
        storedStopTime = null;
        this.stopTime = storedStopTime;
    }

    this.paused = false;
  }
}
