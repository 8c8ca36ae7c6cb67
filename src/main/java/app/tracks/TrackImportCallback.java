/*
 * One Kotlin function object whose which value picks both the handler and the type of target.
 * Values 0 and 2 take a DialogStatus and go to onDialogStatus; 1, 3 and any other value take a
 * MaterialDialog and go to onDialogAction. A target that does not match its which value fails with
 * a ClassCastException.
 */
package app.tracks;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import app.track.Track;
import app.track.db.ExecutorHelper;
import app.track.db.TrackDeleteTask;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import logging.Logger2;
import dialog.DialogStatus;

public final class TrackImportCallback extends Lambda implements Function1 {

    public final int which;
    public final Object target;

    public TrackImportCallback(Object target, int which) {
      super(1);
      this.which = which;
      this.target = target;
    }

    public final void onDialogAction(MaterialDialog dialog) {
      int which = this.which;
      Object target = this.target;
      switch (which) {
        case 1: {
          // With which 1 the target is a list of tracks; it is copied into an array and deleted by
          // a TrackDeleteTask run through ExecutorHelper, and the dialog itself is not used.
          Track[] tracks = (Track[]) ((ArrayList) target).toArray(new Track[0]);
          Track[] tracksCopy = Arrays.copyOf(tracks, tracks.length);
          TrackDeleteTask task = new TrackDeleteTask(tracksCopy, 0);
          ExecutorHelper.execute(task);
          return;
        }
        case 3: {
          ((ShareFilesTask) target).cancel(true);
          return;
        }
        // Any value other than 1 and 3 cancels a TrackImportTask and interrupts it if it is
        // running.
        default: {
          ((TrackImportTask) target).cancel(true);
          return;
        }
      }
    }

    public final void onDialogStatus(DialogStatus status) {
      int which = this.which;
      Object target = this.target;
      switch (which) {
        case 0: {
          if (Logger2.level() > 0) {
            Logger2.debug("withOnDialog: status=" + status, null);
          }
          // For which 0 the target's view is hidden on ordinal 0 and shown on ordinal 1; other
          // statuses and a null view leave it unchanged.
          int ordinal = status.ordinal();
          if (ordinal != 0) {
            if (ordinal == 1) {
              View view = ((TrackListTabsFragment) target).getView();
              if (view != null) {
                view.setVisibility(View.VISIBLE);
              }
            }
          } else {
            View view = ((TrackListTabsFragment) target).getView();
            if (view != null) {
              view.setVisibility(View.GONE);
            }
          }
          return;
        }
        // Other values forward the status to the TrackListFragment's statusListener, when one is
        // set.
        default: {
          Function1 listener = ((TrackListFragment) target).statusListener;
          if (listener != null) {
            listener.invoke(status);
          }
          return;
        }
      }
    }

    @Override
    public final Object invoke(Object o) {
      Unit unit = Unit.INSTANCE;
      switch (this.which) {
        case 0:
          onDialogStatus((DialogStatus) o);
          return unit;
        case 1:
          onDialogAction((MaterialDialog) o);
          return unit;
        case 2:
          onDialogStatus((DialogStatus) o);
          return unit;
        case 3:
          onDialogAction((MaterialDialog) o);
          return unit;
        default:
          onDialogAction((MaterialDialog) o);
          return unit;
      }
    }
  }
