package app.fileselect;

import android.util.Log;
import android.view.View;

import java.io.File;

/**
 * Opens a clicked directory or selects a clicked file
 */
public final class FileItemClickListener implements View.OnClickListener {

  public final FileViewHolder holder;

  public FileItemClickListener(final FileViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onClick(final View anchorView) {

    // When getAdapterPosition() yields -1 there is no entry to index, so the click is only logged and dropped.
    if (this.holder.getAdapterPosition() == -1) {
      Log.w("FileRecyclerAdapter", "Click - no position defined");
      return;
    }

    FileListAdapter adapter = this.holder.adapter;

    // Entry 0 may be the parent directory, so clicking it moves up one level. In folder mode,
    // clicks on files do nothing.
    File clickedDir = (File) adapter.entries.get(this.holder.getAdapterPosition());

    if (clickedDir.isDirectory()) {
      adapter.loadDirectory(clickedDir, adapter.sortOrder);
      adapter.notifyDataSetChanged();
    } else {
      if (!adapter.folderMode) {
        try {
          // An IllegalStateException from r is ignored so the listener is still told about the
          // file.
          adapter.callbacks.dialog.dismiss();
        } catch (IllegalStateException e) {
        }
        if (adapter.callbacks.listener != null) adapter.callbacks.listener.onFileSelected(clickedDir);
      }
    }
  }
}
