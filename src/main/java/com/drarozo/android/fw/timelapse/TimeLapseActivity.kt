/*
 * Hosts a subclass-made timelapse fragment in R.id.content_frame and passes it the intent's "sc"
 * parcelable as its "sc" argument. onCreate adds the fragment only when there is no saved state,
 * because after recreation the fragment manager restores the existing fragment.
 */
package com.drarozo.android.fw.timelapse

import android.os.Bundle
import android.os.Parcelable
import com.drarozo.fotoapp.R
import androidx.fragment.app.Fragment
import app.camera2.TimelapseFragment
import com.drarozo.android.fw.ui.ToolbarFragmentActivity

abstract class TimeLapseActivity : ToolbarFragmentActivity() {

    val isToolbarEnabled: Boolean
        get() = true

    abstract fun createTimeLapseFragment(): TimelapseFragment

    val titleRes: Int
        get() = 0


    fun createFragment(): Fragment {
        val fragment = createTimeLapseFragment()
        val args = Bundle()
        // Null if the intent has no "sc" extra; the null is still stored under "sc" in the
        // arguments.
        val sc = intent.getParcelableExtra<Parcelable>("sc")
        args.putParcelable("sc", sc)
        fragment.arguments = args
        return fragment
    }

    /** Puts the timelapse fragment in the content frame on a fresh start. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, createFragment()).commit()
        }
    }
    

}
