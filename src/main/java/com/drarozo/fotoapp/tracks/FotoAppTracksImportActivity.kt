package com.drarozo.fotoapp.tracks

import com.drarozo.android.fw.tracking.ui.tracks.TracksImportActivity

/**
 * The app's track import screen: the framework's TracksImportActivity is abstract, as the other
 * framework screens that FotoApp* activities extend.
 */
class FotoAppTracksImportActivity : TracksImportActivity()
