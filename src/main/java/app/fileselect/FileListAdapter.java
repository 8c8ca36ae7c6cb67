/*
 * Supplies the rows of the file selector's RecyclerView from a list of File entries for one
 * directory. loadDirectory rebuilds that list, putting the directory's existing parent first,
 * followed by the filtered and sorted children. When the directory changes, it also stores the new
 * directory in the fragment and updates the fragment's path label or dialog title.
 * onBindViewHolder shows row 0 as the parent link when hasParent is set, gives directories a
 * folder icon and files a coloured letter badge, and dims files in folder mode.
 */
package app.fileselect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.fotoapp.R;

import palette.ColorGenerator;

import app.util2.SortComparator;

import textdrawable.TextDrawable;
import textdrawable.TextDrawableBuilder;

import app.core3.DateUtils2;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FileListAdapter extends RecyclerView.Adapter {

    public static final SortComparator thumbnailPool = new SortComparator(10);
    public static final SortComparator iconPool = new SortComparator(11);

    public final String parentLabel;
    /**
     * Raw list of File objects; index 0 is the parent directory when hasParent is true. The list
     * stays null until a loadDirectory call gets past its existence check, and getItemCount
     * reports 0 in that state.
     */
    public ArrayList entries;
    public File currentDir;
    public final java.util.Comparator sortOrder;
    public boolean hasParent = false;

    public final FileSelectorContext callbacks;
    public final FileSelectFragment dialog;
    public final boolean folderMode;
    public final Drawable folderIcon;
    public final Drawable parentIcon;
    public final FileFilter fileFilter;

    @Override
    public final int getItemCount() {
        return this.entries != null ? this.entries.size() : 0;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        FileViewHolder holder = (FileViewHolder) viewHolder;

        File file = (File) entries.get(position);
        // Only the first row, and only when a parent was added, is labelled as the parent.
        // parentLabel is used as a format string with the parent's name as its argument, and a
        // null label gives an empty title.
        boolean showParentTitle = position == 0 && hasParent;

        if (holder.nameText != null) {
            String t = showParentTitle ? String.format(parentLabel == null ? "" : parentLabel, file.getName()) : file.getName();
            holder.nameText.setText(t);
        }

        if (holder.thumbnail != null) {
            Drawable iconDrawable;
            if (file.isDirectory()) {
                iconDrawable = showParentTitle ? parentIcon : folderIcon;
            } else {
                // round badge with the first letter, colored by the letter's hash
                char letter = Character.toUpperCase(file.getName().charAt(0));
                ColorGenerator generator = ColorGenerator.DEFAULT;
                String text = String.valueOf(letter);
                TextDrawableBuilder builder = new TextDrawableBuilder();
                builder.text = "";
                builder.color = -7829368;
                builder.textColor = -1;
                builder.width = -1;
                builder.height = -1;
                builder.shape = new RectShape();
                builder.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
                builder.fontSize = -1;
                // For a one-letter string the hash is just the character code. For example, "A"
                // gives 65, and with a palette of 10 colours that selects index 5, so the same
                // letter always gets the same colour.
                int hash = Math.abs(text.hashCode());
                List colors = generator.colors;
                int color = (Integer) colors.get(hash % colors.size());
                // This replaces the rectangle set above, so every file badge is drawn as an oval
                // in the palette colour with the letter as its text.
                builder.shape = new OvalShape();
                builder.color = color;
                builder.text = text;
                iconDrawable = new TextDrawable(builder);
            }
            holder.thumbnail.setImageDrawable(iconDrawable);
        }

        // In folder mode, files are drawn at half opacity, and FileItemClickListener ignores
        // clicks on them, so only directories can be acted on.
        float alpha = (this.folderMode && file.isDirectory() == false) ? 0.5f : 1.0f;
        holder.itemView.setAlpha(alpha);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_file_item, parent, false);
        return new FileViewHolder(this, itemView);
    }

    public FileListAdapter(final Context context, FileSelectFragment dialog, final boolean showFolderFiles, File rootDir,
            final SortComparator sortOrder, final FileFilter fileFilter,
            final FileSelectorContext callbacks) {
        this.callbacks = callbacks;
        this.fileFilter = fileFilter;
        this.dialog = dialog;
        this.folderMode = showFolderFiles;

        DateUtils2.getDrawable(context, R.drawable.ic_file);
        this.folderIcon = DateUtils2.getDrawable(context, R.drawable.ic_folder_open_white_24dp);
        this.parentIcon = DateUtils2.getDrawable(context, R.drawable.ic_reply_white_24dp);
        this.parentLabel = context.getResources().getString(R.string.label_fileselect_parent);

        this.sortOrder = sortOrder;
        // currentDir is still null at this point, so the first successful load counts as a change
        // and immediately updates the fragment. This requires dialog to be non-null.
        this.loadDirectory(rootDir, sortOrder);
    }

    public final void loadDirectory(final File dir, final java.util.Comparator comparator) {

        // A null or missing directory leaves the previous entries, hasParent and currentDir
        // untouched.
        if (dir == null || !dir.exists()) return;

        this.entries = new ArrayList<>();
        this.hasParent = false;
        // The parent row is added only when the parent exists. At a filesystem root getParent is
        // null, so the list starts directly with the children.
        if (dir.getParent() != null) {
            File superDir = new File(dir.getParent());
            if (superDir.exists()) {
                this.entries.add(superDir);
                this.hasParent = true;
            }
        }

        if (dir.isDirectory()) {
            // listFiles returns null when listing fails. In that case only the parent row remains.
            // If dir exists but is a regular file, the list likewise holds just its parent, yet
            // currentDir still becomes that file.
            File[] files = dir.listFiles(this.fileFilter);
            if (files != null) {
                Arrays.sort(files, comparator);
                this.entries.addAll(Arrays.asList(files));
            }
        }

        // Compared before assignment, so reloading the same directory skips the fragment update
        // below.
        boolean hasChanged = !dir.equals(this.currentDir);
        this.currentDir = dir;
        // notify the fragment when the directory has changed to update the title or
        // binding
        if (hasChanged) {
            FileSelectFragment d = this.dialog;
            d.currentFolder = dir;
            try {
                // The fragment's folderNameView, when present, gets the full canonical path;
                // otherwise the dialog title gets the short name. An IOException from
                // getCanonicalPath is swallowed and leaves the label as it was.
                if (d.folderNameView != null) {
                    android.widget.TextView tv = d.folderNameView;
                    if (tv != null) tv.setText(dir.getCanonicalPath());
                } else {
                    Dialog titleDialog = d.getDialog();
                    if (titleDialog != null) titleDialog.setTitle(dir.getName());
                }
            } catch(Exception e) {
            }
        }
    }
}
