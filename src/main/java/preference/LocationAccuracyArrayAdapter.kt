/*
 * Renders the rows of the location accuracy choice list, each with a radio button, a title, an
 * optional description and an optional accent-tinted icon. Row views are inflated once and reused
 * through a ViewHolder stored as the view's tag. The checked state is worked out on every bind
 * from the owning dialog fragment's preference, so the rows follow the preference's stored value.
 */
package preference

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.core.graphics.drawable.DrawableCompat

import com.drarozo.android.fw.preferences.LocationAccuracyListPreference
import com.drarozo.fotoapp.R

internal class LocationAccuracyArrayAdapter(

    private val owner: LocationAccuracyListPreferenceDialogFragment,
    context: Context,
    private val entries: Array<CharSequence>,
    private val entryDescriptions: Array<CharSequence>?,
    private val entryIcons: Array<Drawable>?

) : ArrayAdapter<CharSequence?>(context, -1, entries) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            val inflater = context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            convertView = inflater.inflate(
                    R.layout.list_location_provider_rowlayout, parent, false
            )
            holder = ViewHolder()
            holder.radioButton = convertView!!.findViewById(R.id.radiobutton)
            holder.title = convertView.findViewById(R.id.text)
            holder.summary = convertView.findViewById(R.id.description)
            holder.icon = convertView.findViewById(R.id.image)
            convertView.setTag(holder)
        } else {
            // A recycled row already carries its holder, so the child view lookups run only on
            // first inflation.
            holder = convertView.getTag() as ViewHolder
        }
        if (holder.radioButton != null) {
            val pref: LocationAccuracyListPreference =
                    owner.myPreference
            // findIndexOfValue returns -1 when the value is not among the entry values, which
            // leaves every row unchecked; with the value at index 2, only row 2 is checked.
            val currIndex: Int = pref.findIndexOfValue(pref.getValue())
            holder.radioButton!!.isChecked = currIndex == position
        }
        if (holder.title != null) {
            holder.title!!.text = entries[position]
        }
        if (holder.summary != null) {
            // Descriptions and icons are optional and may be shorter than the entries; positions
            // past their end are skipped.
            if (entryDescriptions != null && position < entryDescriptions.size) {
                holder.summary!!.text = entryDescriptions[position]
            }
        }
        if (holder.icon != null) {
            if (entryIcons != null && position < entryIcons.size) {
                val drawable: Drawable = entryIcons[position]
                val typedValue = TypedValue()
                // Resolves the theme's accent color; with resolveRefs true, the data field holds
                // the final color value.
                context.theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
                val accentColor = typedValue.data
                // The accent replaces any earlier filter, and SRC_IN paints it only where the icon
                // is opaque, so the icon keeps its shape.
                drawable.clearColorFilter()
                drawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
                val wrapped = DrawableCompat.wrap(drawable).mutate()
                DrawableCompat.setTint(wrapped, accentColor)
                holder.icon!!.setImageDrawable(drawable)
            }
        }
        convertView!!.invalidate()
        return convertView
    }
}
