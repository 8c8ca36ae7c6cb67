/*
 * Lists lenses by passing the shared Step2Preset collection and a label resource to the generic
 * list fragment.
 */
package app.lens

import app.camera.ItemCollection

import app.exposure3.Lens
import app.exposure3.Step2Preset

import app.ui.ItemListFragment

class LensListSection :ItemListFragment<Lens>()
{
    override fun getModel(): ItemCollection = Step2Preset.INSTANCE

    override fun getLabelRes()= com.drarozo.fotoapp.R.string.event_label_LensList
}
