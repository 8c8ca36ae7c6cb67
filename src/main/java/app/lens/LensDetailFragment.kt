/*
 * Edits one Lens in a form. onCreate picks the lens to edit: it comes from saved-state JSON, or is
 * a blank lens prefilled from the arguments, or is an existing lens from the shared collection.
 * onCreateView binds the required views, and onViewCreated copies the lens into the form and
 * builds the aperture spinners. readLensFromForm reads the form back into a new Lens, checking the
 * values fully only when saving. While resumed, the fragment watches the shared ApertureModel. It
 * rebuilds both spinners at once when visible, or sets pendingRefresh so onResume does it later.
 */
package app.lens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import app.camera.JsonItem

import com.google.android.material.button.MaterialButton
import com.drarozo.fotoapp.R

import app.duration.DateSetListener

import app.databinding.FixedLensDetailsBinding

import java.time.ZonedDateTime

import app.jobs.CameraSettings

import java.util.Locale
import java.util.Observable
import java.util.Observer

import app.ui.DateTimeFormats
import app.ui.UiUtils

import app.views.ViewLookup as CursorUtils

import app.exposure3.ModelNameErrorType
import app.exposure3.Lens
import app.exposure3.Step2Preset
import app.exposure3.LensCollection
import app.exposure3.ApertureModel
import app.exposure3.ApertureValue

import logging.Logger2

import org.json.JSONObject

import app.widget.ApertureSpinner

import app.settings.TrackedFragment

import callbacks2.StartupCallbacks

// helper for updating the lens text fields
internal fun setLensFieldsVisibility(view: View?, isPrime: Boolean)
{
    // With no view there is nothing to toggle, so the call does nothing.
    if(view==null)
        return

    val lensFromMm: EditText? = view.findViewById<EditText>(com.drarozo.fotoapp.R.id.editText_lensFromMm)

    val lensToMm: EditText? = view.findViewById<EditText>(com.drarozo.fotoapp.R.id.editText_lensToMm)

    // A prime lens hides the to-mm field with GONE, so it takes no layout space; a zoom lens shows
    // both fields. A field that can't be found is skipped and only logged when the log level is
    // above 0.
    if(isPrime)
    {
        // prime lense, only showing from mm

        if(lensFromMm!=null)
            lensFromMm.setVisibility(View.VISIBLE)
        else if(Logger2.level()>0)
            Logger2.debug("Can't find lensFrom field", null)

        if(lensToMm!=null)
            lensToMm.setVisibility(View.GONE)
        else if(Logger2.level()>0)
            Logger2.debug("Can't find lensTo field", null)
    }
    else
    {
        // zoom lense, show both from and to mm

        if(lensFromMm!=null)
            lensFromMm.setVisibility(View.VISIBLE)
        else if(Logger2.level()>0)
            Logger2.debug("Can't find lensFrom field", null)

        if(lensToMm!=null)
            lensToMm.setVisibility(View.VISIBLE)
        else if(Logger2.level()>0)
            Logger2.debug("Can't find lensTo field", null)
    }
}

/**
 * Implements Observer so update() can rebuild the aperture spinners when the shared ApertureModel
 * changes.
 */
class LensDetailFragment :TrackedFragment<LensCollection,Lens>(), Observer{

    companion object

    /**
     * The lens shown in the form. onCreate replaces it, and readLensFromForm never writes to it;
     * it builds a separate Lens instead.
     */
    var lens:Lens?=null

    /**
     * Recreated by setupWideAperture/setupNarrowAperture and cleared in onDestroyView;
     * readLensFromForm dereferences both with !!, so it needs a view that has been set up.
     */
    var wideApertureHelper:ApertureSpinner?=null
    var narrowApertureHelper:ApertureSpinner?=null

    var noteField:EditText?=null

    var serialField:EditText?=null

    /**
     * Set when the aperture model changes while the fragment is not visible; onResume consumes it.
     */
    var pendingRefresh:Boolean=false

    /**
     * Assigned in onCreateView and cleared in onDestroyView; onViewCreated and readLensFromForm
     * use it with !!.
     */
    var binding:CameraSettings?=null

    val dateSetListener=DateSetListener(this, 3)

    /**
     * The date held by the form, kept apart from lens so a picked date is not written to the model
     * until readLensFromForm copies it into the new Lens.
     */
    var purchaseDate:ZonedDateTime?=null

    /**
     * Reads without save checks, so empty fields become NaN instead of errors, but text that is
     * not a number still shows a toast and yields null.
     */
    override fun modelFromView(view: View): JsonItem?
    {
        return readLensFromForm(view,false)
    }


    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)

        // Starts from a blank lens so there is a model even when no arguments or saved state are
        // given.
        lens=Lens()

        if(savedInstanceState!=null)
        {
            // The saved state is a JSON string under "saved"; if it fails to parse, the error is
            // logged and editing continues with the lens created above.
            val savedModel:String?=savedInstanceState.getString("saved")

            if(savedModel!=null)
            {
                try{
                    lens?.fromJson(JSONObject(savedModel))
                }
                catch(ex: Exception){
                    if(Logger2.level()>0)
                        Logger2.warn("Can't load instance state",ex)
                }
            }
        }
        else
        {
            val args=arguments
            if(args!=null)
            {
                if(args.containsKey("item_id"))
                {
                    val id=args.getString("item_id")
                    // The id "NEW" marks a new lens; the optional bundle can prefill its name and
                    // make.
                    if("NEW"==id)
                    {
                        isNew=true

                        val b = args.getBundle("item_opt_bundle")

                        // prefill default values if available
                        b?.let {
                            it.getString("name")?.let { lens!!.name=it}
                            it.getString("make")?.let { lens!!.make=it}
                        }
                    }
                    else
                    {
                        // An existing lens is looked up by id in the shared collection, and
                        // original holds the same reference. An unknown id leaves lens null, and
                        // onViewCreated then leaves the form empty.
                        lens = schema.itemsById[id!!] as Lens?
                        original=lens
                        isNew=false
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh Lens from the JSON without touching the lens being edited.
     */
    override fun modelFromJson(json: JSONObject): JsonItem {

        val rs=Lens()

        rs.fromJson(json)

        return rs
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(com.drarozo.fotoapp.R.layout.fragment_lens_detail, container, false)

        // bind the layout, remembering the first view that is missing
        var missingId = R.id.button_date_purchase
        // Each lookup first records its id in missingId, so if any view is absent the exception
        // names the first absent one; for example, a missing cancel button reports
        // button_lensDetailCancel.
        val datePurchaseButton = CursorUtils.findChildViewById(view, R.id.button_date_purchase) as MaterialButton?
        if (datePurchaseButton != null) {
            missingId = R.id.button_lensDetailCancel
            val cancelButton = CursorUtils.findChildViewById(view, R.id.button_lensDetailCancel) as MaterialButton?
            if (cancelButton != null) {
                missingId = R.id.button_lensDetailSave
                val saveButton = CursorUtils.findChildViewById(view, R.id.button_lensDetailSave) as MaterialButton?
                if (saveButton != null) {
                    missingId = R.id.editText_lensMake
                    val makeText = CursorUtils.findChildViewById(view, R.id.editText_lensMake) as EditText?
                    if (makeText != null) {
                        missingId = R.id.editText_lensName
                        val nameText = CursorUtils.findChildViewById(view, R.id.editText_lensName) as EditText?
                        if (nameText != null) {
                            missingId = R.id.editText_note
                            val noteText = CursorUtils.findChildViewById(view, R.id.editText_note) as EditText?
                            if (noteText != null) {
                                missingId = R.id.editText_serialno
                                val serialText = CursorUtils.findChildViewById(view, R.id.editText_serialno) as EditText?
                                if (serialText != null) {
                                    missingId = R.id.lens
                                    val lensView = CursorUtils.findChildViewById<View>(view, R.id.lens)
                                    if (lensView != null) {
                                        val lensBinding = FixedLensDetailsBinding.bind(lensView)
                                        missingId = R.id.textView_date_label
                                        val dateLabel = CursorUtils.findChildViewById(view, R.id.textView_date_label) as TextView?
                                        if (dateLabel != null) {
                                            // The root must be a ScrollView, or the cast fails.
                                            val newBinding = CameraSettings(view as ScrollView, datePurchaseButton, cancelButton,
                                                saveButton, makeText, nameText, noteText, serialText, lensBinding, dateLabel, 4)
                                            binding = newBinding
                                            return newBinding.root as ScrollView
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){

        // Kept as fields so readLensFromForm can read them without looking them up again.
        noteField= view.findViewById<View>(com.drarozo.fotoapp.R.id.editText_note) as EditText?
        serialField= view.findViewById<View>(com.drarozo.fotoapp.R.id.editText_serialno) as EditText?

        lens?.let{itemModel->

            view.findViewById<CheckBox>(com.drarozo.fotoapp.R.id.checkBox_lensPrime)?.setOnClickListener(LensDetailClickListener(this, 0))

            view.findViewById<EditText>(com.drarozo.fotoapp.R.id.editText_lensName)?.setText(itemModel.name)
            view.findViewById<EditText>(com.drarozo.fotoapp.R.id.editText_lensMake)?.setText(itemModel.make)

            view.findViewById<CheckBox>(com.drarozo.fotoapp.R.id.checkBox_lensPrime)?.isChecked=itemModel.isPrime

            setLensFieldsVisibility(view,itemModel.isPrime)

            val minFocalLengthMm=itemModel.minFocalLength

            view.findViewById<EditText>(com.drarozo.fotoapp.R.id.editText_lensFromMm)?.let{
                // NaN means no length; whole lengths show without decimals, others as written.
                val minAsString = if (minFocalLengthMm.isNaN()) "" else if (minFocalLengthMm % 1.0 == 0.0) String.format(Locale.getDefault(), "%.0f", minFocalLengthMm) else minFocalLengthMm.toString()
                it.setText(minAsString)
            }

            // Only a zoom lens fills the to-mm field; for a prime lens it keeps its inflated
            // content and stays hidden.
            if(!itemModel.isPrime)
            {
                val maxFocalLengthMm=itemModel.maxFocalLength
                view.findViewById<EditText>(com.drarozo.fotoapp.R.id.editText_lensToMm)?.let{
                    val minAsString = if (maxFocalLengthMm.isNaN()) "" else if (maxFocalLengthMm % 1.0 == 0.0) String.format(Locale.getDefault(), "%.0f", maxFocalLengthMm) else maxFocalLengthMm.toString()
                    it.setText(minAsString)
                }
            }

            noteField?.setText(itemModel.note?:"")
            serialField?.setText(itemModel.serial?:"")

            // Shown with two decimals in the default locale, so 0.45 may appear as "0,45";
            // readLensFromForm turns the comma back into a dot before parsing.
            binding!!.lensBinding.editTextMinFocusDistance.setText(String.format(Locale.getDefault(), "%.2f", itemModel.minFocusDistanceMtr))


            // Also stores the date in purchaseDate, which readLensFromForm later copies.
            setPurchaseDate(view,itemModel.purchaseDate)
        }


        view.findViewById<Button>(com.drarozo.fotoapp.R.id.button_lensDetailSave)?.setOnClickListener(LensDetailClickListener(this, 1))

        view.findViewById<Button>(com.drarozo.fotoapp.R.id.button_lensDetailCancel)?.setOnClickListener(LensDetailClickListener(this, 3))


        view.findViewById<Button>(com.drarozo.fotoapp.R.id.button_date_purchase)?.apply {
            setOnClickListener(LensDetailClickListener(this@LensDetailFragment, 2))
            // Repeats the date setup even when lens is null, so the button then shows the plain
            // label.
            setPurchaseDate(view,lens?.purchaseDate)
        }

        // Built after the lens is loaded, so each spinner can preselect the lens's own aperture.
        setupWideAperture(view)
        setupNarrowAperture(view)

    }

    /**
     * Only view-bound references are dropped; lens and purchaseDate survive so the form can be
     * refilled when the view is created again.
     */
    override fun onDestroyView() {
        // Explicitly clear layout-bound references
        wideApertureHelper=null
        narrowApertureHelper=null

        super.onDestroyView()
        noteField=null
        serialField=null
        binding=null
    }

    override fun onPause() {
        super.onPause()
        // The observer is registered only between onResume and onPause.
        ApertureModel.INSTANCE.deleteObserver(this)
    }

    override fun onResume()
    {
        super.onResume()

        // Applies a model change that arrived while the fragment was not visible.
        if(view!=null&&pendingRefresh)
        {
            setupWideAperture(requireView())
            setupNarrowAperture(requireView())

            pendingRefresh=false
        }

        // Reselects the lens's apertures, including on spinners that were rebuilt just above.
        wideApertureHelper?.select(lens?.apertureWide)
        narrowApertureHelper?.select(lens?.apertureNarrow)

        ApertureModel.INSTANCE.addObserver(this)
    }

    /**
     * Rebuilds the spinners only when visible with a view; otherwise it only flags the change for
     * the next onResume.
     */
    override fun update(observable: Observable,data: Any){
        if(observable is ApertureModel)
        {
            if(isVisible&&view!=null)
            {
                setupWideAperture(requireView())
                setupNarrowAperture(requireView())
            }
            else
                pendingRefresh=true
        }
    }

    fun setupNarrowAperture(view: View)
    {
        var ap: ApertureValue?=null

        narrowApertureHelper=ApertureSpinner(requireActivity(),1 or (1 shl 4))

        // When the lens has no narrow aperture, the model value closest to 16.0 (or the model's
        // default) is preselected.
        ap=if(lens?.apertureNarrow!=null) lens?.apertureNarrow
        else ApertureModel.INSTANCE.findClosestOrDefault(16.0) as ApertureValue?

        narrowApertureHelper!!.setup(view,com.drarozo.fotoapp.R.id.spinner_lens_aperture_narrow, ApertureModel.INSTANCE,ap, StartupCallbacks(2))

    }

    fun setupWideAperture(view: View)
    {
        var ap:ApertureValue?=null

        wideApertureHelper=ApertureSpinner(requireActivity(),1 or (1 shl 4))

        // When the lens has no wide aperture, the value closest to 2.8 (or the model's default) is
        // preselected.
        ap=if(lens?.apertureWide!=null) lens?.apertureWide
        else ApertureModel.INSTANCE.findClosestOrDefault(2.8) as ApertureValue?

        wideApertureHelper!!.setup(view,com.drarozo.fotoapp.R.id.spinner_lens_aperture_wide, ApertureModel.INSTANCE,ap, StartupCallbacks(3))
    }

    /**
     * Builds a new Lens from the form and returns null after showing a message when input is
     * rejected. With forSaving false, only unparsable numbers are rejected; with true, empty or
     * out-of-range values and an empty name are also rejected.
     */
    fun readLensFromForm(view: View,forSaving:Boolean):Lens?{

        var s: String? = null

        val tmp=Lens()

        var hasError=false

        val lensName:String?=try{
            // Trims spaces and control characters; if the field is missing, !! throws and the name
            // keeps the blank Lens value.
            view.findViewById<EditText>(com.drarozo.fotoapp.R.id.editText_lensName)!!.text.toString().trim { it <= ' ' }
        }catch(e: Exception){
            null
        }

        if(lensName!=null)
            tmp.name=lensName

        val lensMake: String? =try{
            view.findViewById<EditText>(com.drarozo.fotoapp.R.id.editText_lensMake)!!.text.toString().trim { it <= ' ' }
        }catch(e: Exception){
            null
        }

        if(lensMake!=null)
            tmp.make=lensMake

        // A missing checkbox counts as a zoom lens.
        val isPrime:Boolean =view.findViewById<CheckBox>(com.drarozo.fotoapp.R.id.checkBox_lensPrime)?.isChecked?:false

        val fromLength:String=view.findViewById<EditText>(com.drarozo.fotoapp.R.id.editText_lensFromMm)?.text.toString()
        val toLength:String=view.findViewById<EditText>(com.drarozo.fotoapp.R.id.editText_lensToMm)?.text.toString()

        // For a prime lens, one length fills both min and max; for example, "50" gives 50.0 for
        // both.
        if(isPrime) {

            // prime lens validation

            if(forSaving&&fromLength.length==0)
            {
                UiUtils.showToast(activity,R.string.msg_lens_primelens_error)

                return null
            }

            // validation on numbers
            val fv:Double
            try{
                fv=if (fromLength.length==0) Double.NaN else fromLength.toDouble()

                // On save, zero or negative lengths are rejected; an empty field, which would give
                // NaN, was already turned away above.
                if(forSaving&&fv<=0.0)
                {
                    UiUtils.showToast(activity,R.string.msg_lens_focal_length_0_error)
                    return null
                }
            }
            catch(ex :Exception)
            {
                UiUtils.showToast(activity, R.string.msg_lens_primelens_error)
                return null
            }

            tmp.isPrime=true
            tmp.minFocalLength=fv
            tmp.maxFocalLength=fv

        } else {
            // On save, a zoom lens needs both lengths.
            if(forSaving&&(fromLength.length==0||toLength.length==0))
            {
                UiUtils.showToast(activity, R.string.msg_lens_primelens_error)
                return null
            }
            else
            {
                // validation on numbers
                try{

                    val fv = if (fromLength.length==0) Double.NaN else fromLength.toDouble()
                    val tv = if (toLength.length==0) Double.NaN else toLength.toDouble()

                    if(forSaving&&(fv<=0||tv<=0))
                    {
                        UiUtils.showToast(activity,R.string.msg_lens_focal_length_0_error)
                        return null
                    }

                    tmp.isPrime=false
                    tmp.minFocalLength=fv
                    tmp.maxFocalLength=tv

                }catch(ex: Exception)
                {
                    UiUtils.showToast(activity,R.string.msg_lens_primelens_error)
                    return null
                }
            }
        }

        // Whatever each spinner currently has selected, possibly null, is passed to setApertures.
        val wap:ApertureValue?=wideApertureHelper!!.adapter!!.selected as ApertureValue?
        val nap:ApertureValue?=narrowApertureHelper!!.adapter!!.selected as ApertureValue?

        tmp.setApertures(wap,nap)

        try
        {
            s=noteField?.text.toString().trim { it <= ' ' }

            tmp.note=s

        }
        catch(e: Exception){
            if(Logger2.level()>0)
                Logger2.warn("Can't read camera note",e)
        }

        try
        {
            val minFocusDistance=binding!!.lensBinding.editTextMinFocusDistance

            // Accepts a comma decimal mark, so "1,5" becomes 1.5. A parse failure is only logged
            // and does not stop a save; the value is set before the range check, but a rejected
            // Lens is discarded.
            val strValue=minFocusDistance.text.toString().replace(',','.')
            val floatValue=strValue.toDouble()

            tmp.minFocusDistanceMtr=floatValue

            // The save check allows 0 to 50 inclusive, and the same 50 is passed into the error
            // text.
            if(forSaving&&(floatValue<0||floatValue>50))
            {
                UiUtils.showToastMessage(requireContext(),resources.getString(R.string.msg_lens_min_focus_distance_error,50))
                return null
            }

        }
        catch(e: Exception)
        {
            if(Logger2.level()>0)
                Logger2.warn("Can't read minimum focus distance",e)
        }

        try
        {
            s=serialField?.text.toString().trim { it <= ' ' }

            tmp.serial=s

        }
        catch(e: Exception)
        {
            if(Logger2.level()>0)
                Logger2.warn("Can't read camera serial number",e)
        }

        // The date comes from the form field, not from lens.
        tmp.purchaseDate=purchaseDate

        if(forSaving)
        {
            // The feature list is cleared first so only this check's errors are reported; only an
            // empty name counts as an error here.
            val c=tmp.features

            c.clear()

            if(tmp.name!!.length==0)
            {
                c.add(ModelNameErrorType.ERROR_MODELNAME)
                hasError=true
            }

            if(hasError)
            {
                UiUtils.showMessages(requireActivity(),tmp)
                return null
            }
        }

        return tmp
    }

    /**
     * Stores the date and updates the button text: the default label for null, otherwise the
     * formatted date.
     */
    fun setPurchaseDate(view: View?,d: ZonedDateTime?)
    {
        purchaseDate=d

        view?.let{
            it.findViewById<Button>(com.drarozo.fotoapp.R.id.button_date_purchase)?.apply {
                text=if(d==null)
                    this@LensDetailFragment.resources.getString(com.drarozo.fotoapp.R.string.button_date_label)
                else
                    DateTimeFormats.formatDate(d)

            }
        }
    }

    /**
     * The shared collection used in onCreate to find an existing lens by id.
     */
    val schema=Step2Preset.INSTANCE
}
