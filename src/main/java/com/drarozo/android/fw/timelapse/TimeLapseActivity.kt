package com.drarozo.android.fw.timelapse

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import camera.TimelapseFragment
import com.drarozo.android.fw.ui.ToolbarFragmentActivity

abstract class TimeLapseActivity : ToolbarFragmentActivity() {

    final override val isToolbarEnabled: Boolean
        get() = true

    abstract fun createTimeLapseFragment(): TimelapseFragment

    final override val titleRes: Int
        get() = 0


    /**
     * The fragment's arguments always hold an "sc" entry. It is null when the launching intent has
     * no such extra.
     */
    final override fun createFragment(): Fragment {
        val fragment = createTimeLapseFragment()
        val args = Bundle()
        val sc = intent.getParcelableExtra<Parcelable>("sc")
        args.putParcelable("sc", sc)
        fragment.arguments = args
        return fragment
    }
    

}
