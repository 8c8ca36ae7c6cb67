package app.selnevex

import android.view.View
import app.exposure.UserEvController
import app.ui.UiUtils
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.selneVex.SelneVexDetailActivity

/**
 * Save (action 0) and Cancel (action 1) of the exposure setting detail screen. Save stores the
 * validated setting: a user preset in its slot, a new setting added to the list, an edited one in
 * place of its original; an invalid or unsaved setting keeps the screen open. Afterwards a
 * single-page host activity is closed.
 */
class SelneVexActionListener(private val fragment: SelneVexDetailFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        if (action == 0) {
            val view = fragment.view ?: return
            // readSettings shows the validation messages itself and gives null then.
            val setting = fragment.readSettings(view, true) ?: return
            val index = fragment.userIndex
            val model = fragment.selneVexType
            val saved = when {
                index != null -> {
                    UserEvController.Companion.setSetting(activity, index, setting)
                    true
                }
                fragment.isNew -> model.addItem(setting)
                else -> fragment.original?.let { model.replaceItem(it, setting) } ?: false
            }
            if (!saved) {
                UiUtils.showToast(activity, R.string.msg_selnevex_not_saved)
                return
            }
            if (index == null) {
                model.persist()
            }
        }
        if (activity::class.java == SelneVexDetailActivity::class.java) {
            activity.finish()
        }
    }
}
