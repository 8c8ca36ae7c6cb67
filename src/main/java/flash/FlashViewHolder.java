package flash;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * Views of one guide number profile row of the flash detail screen: name, guide number
 * (noteEditText) and focal length (valueEditText), and the add, remove and buy buttons.
 */
public final class FlashViewHolder {
    public View rootView;
    public EditText nameEditText;
    public EditText noteEditText;
    public EditText valueEditText;
    public ImageButton saveButton;
    public ImageButton cancelButton;
    public ImageButton deleteButton;
}
