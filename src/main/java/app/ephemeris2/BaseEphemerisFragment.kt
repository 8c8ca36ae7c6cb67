package app.ephemeris2

import androidx.fragment.app.Fragment

/**
 * Subclasses supply both the fragment UI and the EphemerisEngine members.
 */
abstract class BaseEphemerisFragment : Fragment(), EphemerisEngine
