/*
 * Click handler that removes, from the shared DefaultModel filter list, the filter at the row
 * position captured when the listener was created.
 */
package app.filter2;

import android.view.View;

import app.exposure3.DefaultModel;

public final class DeleteFilterClickListener implements View.OnClickListener {
    public final int position;

    public DeleteFilterClickListener(int i) {
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        DefaultModel.INSTANCE.removeFilter(this.position);
    }
}
