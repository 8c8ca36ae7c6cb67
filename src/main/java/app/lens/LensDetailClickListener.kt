/*
 * Handles clicks on the lens detail form, with the action fixed by the actionId given at
 * construction. Id 0 toggles the lens fields from a checkbox, 1 reads the form and saves the lens,
 * 2 opens a purchase date picker, and any other id sends a cancel event and finishes a
 * LensDetailActivity host. Saving goes through the fragment's schema store: a new lens is added
 * and an edited one replaces the fragment's original. On success a toast and analytics event
 * follow, and a LensDetailActivity host is finished with the lens name as its result.
 */
package app.lens

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import app.camera.ItemStore
import app.exposure3.Lens
import app.ui.UiUtils
import com.google.android.gms.analytics.HitBuilders
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.lens.LensDetailActivity
import java.time.ZonedDateTime

class LensDetailClickListener(
    private val fragment: LensDetailFragment,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> fragment.apply {
                // The clicked view is cast to CheckBox, so action 0 must only be bound to a
                // checkbox, and its checked state decides field visibility.
                setLensFieldsVisibility(this.view, (view as CheckBox).isChecked)
            }
            1 -> fragment.apply {
                // When readLensFromForm returns null, nothing is saved and no message is shown.
                this.view?.let { view ->
                    readLensFromForm(view, true)?.let { lens ->
                        these(lens, isNew, schema)
                    }
                }
            }
            2 -> fragment.apply {
                val date = lens?.purchaseDate ?: ZonedDateTime.now()
                // DatePickerDialog months are zero-based, so a March date (monthValue 3) is passed
                // as 2; with no stored purchase date the picker opens on today.
                DatePickerDialog(requireContext(), dateSetListener, date.year, date.monthValue - 1, date.dayOfMonth).show()
            }
            else -> {
                fragment.apply {
                    tracker.send(HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.event_cat_Configuration))
                        .setAction(getString(R.string.event_action_Cancel))
                        .setLabel(getString(R.string.event_label_LensDetails))
                        .build())
                }
                fragment.apply {
                    if (activity != null && LensDetailActivity::class.java == activity?.javaClass) {
                        activity?.finish()
                    }
                }
            }
        }
    }

    private fun these(lens: Lens, isNew: Boolean, repository: ItemStore) {
        fragment.apply {
            if (isNew) {
                val added = repository.addItem(lens)
                // The store is persisted only after a successful add; a rejected add shows the
                // duplicate-name message and returns before the saved toast and event.
                if (added) repository.persist()
                if (!added) {
                    UiUtils.showToast(activity, R.string.msg_lens_duplicate_name)
                    return
                }
                UiUtils.showToast(activity, R.string.msg_details_saved)
                tracker.send(HitBuilders.EventBuilder()
                    .setCategory(getString(R.string.event_cat_Configuration))
                    .setAction(getString(R.string.event_action_AddNew))
                    .setLabel(getString(R.string.event_label_LensDetails))
                    .build())
            } else {
                // Editing needs the original lens to replace, so without it nothing is saved.
                if (original == null) {
                    UiUtils.showToast(activity, R.string.msg_details_cant_save)
                    return
                }

                if (!repository.replaceItem(original!!, lens)) {
                    UiUtils.showToast(activity, R.string.msg_lens_duplicate_name)
                    return
                }
                UiUtils.showToast(activity, R.string.msg_details_saved)
                tracker.send(HitBuilders.EventBuilder()
                    .setCategory(getString(R.string.event_cat_Configuration))
                    .setAction(getString(R.string.event_action_Changed))
                    .setLabel(getString(R.string.event_label_LensDetails))
                    .build())
            }

            // The result intent carries a Bundle under "result" whose "id" is the lens full name;
            // any other host activity stays open.
            val activity = fragment.activity
            if (activity != null && LensDetailActivity::class.java == activity.javaClass) {
                val result = Intent()
                val extras = Bundle()
                extras.putString("id", lens.fullName)
                result.putExtra("result", extras)
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }
        }
    }
}
