package app.drawerheader

import android.content.Context
import android.os.Bundle
import app.core4.BaseActivity2

/**
 * The navigation host a tab slider screen creates for its drawer header: a [BaseActivity2] over the
 * screen's context and its saved state.
 */
class ProfileHeaderLoader(context: Context, state: Bundle?) : BaseActivity2(context, state)
