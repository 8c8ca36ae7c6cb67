/*
 * Holds one row's name text and icon button, found by id in the inflated row layout. It also
 * attaches a FileItemClickListener to the row, so a click opens a directory or selects a file
 * through the adapter stored here.
 */
package app.fileselect;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.drarozo.fotoapp.R;

public final class FileViewHolder extends RecyclerView.ViewHolder {

  public final FileListAdapter adapter;
  public final TextView nameText;
  public final FloatingActionButton thumbnail;

  public FileViewHolder(final FileListAdapter adapter, final View itemView) {
    super(itemView);
    this.adapter = adapter;
    this.nameText = (TextView) itemView.findViewById(R.id.text);
    this.thumbnail = (FloatingActionButton) itemView.findViewById(R.id.image);
    itemView.setOnClickListener(new FileItemClickListener(this));
  }
}
