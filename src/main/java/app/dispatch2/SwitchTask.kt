package app.dispatch2

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.ephemeris.EphemerisManager
import kotlin.jvm.internal.Lambda

/* Left out of the build: imports of the left-out parts; the imports in use stand above.
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import camera.LensFragment
import camerastate.CameraState
import cameramodel.FixedLens
import cameramodel.LensNames
import com.google.android.material.chip.Chip
import com.drarozo.android.fw.tracking.LocationTrackingFragment
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.descriptors.SerialDescriptor
import layers.LayerConfig
import layers.LayerView
import overlay.InfoPanel
import settings.SettingsFragment
import settingsdialog.SettingDialog
import trackdata.TrackQueryCallable
import java.io.File
import java.util.Locale
*/

/**
 * Zero-argument lambda shared by many call sites; [kind] selects which body runs
 * and [first] / [second] hold the values that body captured.
 */
class SwitchTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Lets callers pass a typed Context and Fragment; they are stored as first and second.
     */
    constructor(kind: Int, context: Context, fragment: Fragment) : this(kind, context as Any, fragment as Any)

/* Left out of the build: kotlin-reflect internals (type resolution).
    /**
     * Kind 14 takes the first branch; kind 17 and every other kind take the second.
     */
    fun resolveType(): ap.g0_2 {
        return when (kind) {
            14 -> {
                val container = first as kn.r_2
                val module = container.g().a
                w4.a_2.p(module, kn.g_2.h, y.d_2(second as zo.u_2, container.g().a)).m()
            }

            else -> {
                (first as d5.i_2).d().n().i((second as un.b_2).a).m()
            }
        }
    }

*/
    /**
     * Kinds 1 and 3 both go through perform(), which tells them apart by kind; kind 16 and any
     * unlisted kind reach the final branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
/* Left out of the build: kind 0 ran datastore internals, 1 lifecycle internals; 2 (LazyFunction's track query) needs paging types not written yet, and 3 to 7 name classes no file holds (see label and perform).
            0 -> {
                val context = first as Context
                val name = (second as j1.c_2).a
                // The file name is built from the given name and the ".preferences_pb" suffix,
                // then placed under "datastore/" in the application's files directory.
                val fileName = name + ".preferences_pb"
                val filesDir = context.applicationContext.filesDir
                File(filesDir, "datastore/" + fileName)
            }

            1 -> {
                perform()
                Unit
            }

            2 -> {
                val scope = first as mp.z_2
                val query = second as r3.c_2
                val database = (query.c as androidx.appcompat.widget.w3_2).a as p2.c0_2
                val statement = query.b as p2.f0_2
                // "track" is the only table handed to the callable with this query.
                val tables = arrayOf("track")
                h2.z_2(scope, TrackQueryCallable(query, database, statement, tables))
            }

            3 -> {
                perform()
                Unit
            }

            4 -> label()

            5 -> label()

            6 -> {
                val context = first as Context
                LayerView(context, (second as LayerConfig).style)
            }

            7 -> label()

*/
            8 -> label()

/* Left out of the build: kinds 9 to 28 and the rest ran kotlin-reflect and kotlinx-serialization internals; those libraries run their own code.
            9 -> {
                val function = first as fn.j0_2
                val container = function.c
                val name = second as String
                val signature = function.d
                val members: Collection<*>
                val matching: ArrayList<Any?>
                // The name "<init>" selects constructors, matched by computed JVM signature; any
                // other name is looked up as a member by that name.
                if (name == "<init>") {
                    members = lm.q_2.K1(container.g()) as Collection<*>
                    matching = ArrayList()
                    for (member in members) {
                        val constructor = member as ln.k_2
                        val memberSignature: String
                        if (constructor.G()) {
                            val owner = constructor.p()
                            if (mo.i_2.c(owner)) {
                                // Constructors of inline classes carry the class descriptor as return type.
                                val jvmSignature = fn.b2_2.c(constructor).a()
                                // A signature that fails either check against "constructor-impl"
                                // or ")V" is rejected before it is rewritten below.
                                if (!kp.n_2.y1(jvmSignature, "constructor-impl", false) ||
                                    !kp.n_2.X0(jvmSignature, ")V", false)
                                ) {
                                    throw IllegalArgumentException("Invalid signature of $constructor: $jvmSignature")
                                }
                                // The text before "V" is kept and the class descriptor is
                                // appended, so the result can be compared with the requested
                                // signature.
                                val prefix = kp.n_2.p1("V", jvmSignature)
                                val classId = qo.d_2.f(constructor.p())!!
                                memberSignature = prefix + io.b_2.b(classId.c())
                            } else {
                                memberSignature = fn.b2_2.c(constructor).a()
                            }
                        } else {
                            memberSignature = fn.b2_2.c(constructor).a()
                        }
                        if (memberSignature == signature) {
                            matching.add(member)
                        }
                    }
                } else {
                    members = container.h(jo.f_2.e(name))
                    matching = ArrayList()
                    for (member in members) {
                        if (fn.b2_2.c(member as ln.w_2).a() == signature) {
                            matching.add(member)
                        }
                    }
                }
                // Exactly one match is required; zero or several both throw, and the message lists
                // the candidates or says "no members found" when there are none.
                if (matching.size != 1) {
                    val candidates = lm.q_2.r1(members, "\n", null, null, fn.b_2.H, 30)
                    val message = "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                        (if (candidates.length == 0) " no members found" else "\n" + candidates)
                    throw km.i_2(message, 2)
                }
                lm.q_2.B1(matching) as ln.w_2
            }

            10 -> resolveList()

            11 -> {
                val annotationClass = first as Class<*>
                val values = second as Map<*, *>
                val builder = StringBuilder()
                builder.append('@')
                builder.append(annotationClass.canonicalName)
                // Produces "@" + canonical name + "(" + entries joined by ", " + ")"; a class with
                // no canonical name appends "null".
                lm.q_2.q1(values.entries, builder, ", ", "(", ")", gn.e_2.b, 48)
                builder.toString()
            }

            12 -> {
                val settings = first as kn.g_2
                val module = settings.a
                val owner = settings.b.invoke(module) as ln.l_2
                val storageManager = second as zo.u_2
                val supertypes = wb.a_2.n0(module.n().e()) as Collection<*>
                val descriptor = on.n_2(
                    owner, kn.g_2.g, ln.b0_2.ABSTRACT, ln.g_2.INTERFACE, supertypes, storageManager
                )
                descriptor.I0(kn.a_2(storageManager, descriptor), lm.u_2.a, null)
                descriptor
            }

            13 -> {
                val builtIns = first as kn.k_2
                val module = builtIns.k()
                kn.r_2(module, second as zo.u_2, lm.p_2(builtIns, 8))
            }

            14 -> resolveType()

            15 -> {
                val javaClass = first as xn.i_2
                val outerClass = second as ln.f_2
                val context = javaClass.J
                val components = context.a as wn.a_2
                // A new components object is built from the existing field values, so the child
                // context does not hold the parent's instance.
                val copied = wn.a_2(
                    components.a, components.b, components.c, components.d, components.e,
                    components.f, components.h, components.i, components.j, components.k,
                    components.l, components.m, components.n, components.o, components.p,
                    components.q, components.r, components.s, components.t, components.u,
                    components.v, components.w
                )
                // The child context keeps the parent's second and third values and differs only in
                // its components object.
                val childContext = d5.i_2(copied, context.b as wn.h_2, context.c as km.g_2)
                xn.i_2(childContext, javaClass.p_4(), javaClass.H, outerClass)
            }

            17 -> resolveType()

            18 -> {
                val context = first as d5.i_2
                val annotations = (second as ln.h_2).f()
                (context.a as wn.a_2).q.b((context.d as km.g_2).value as tn.a0_2, annotations)
            }

            19 -> {
                val context = first as d5.i_2
                val annotations = second as mn.i_2
                (context.a as wn.a_2).q.b((context.d as km.g_2).value as tn.a0_2, annotations)
            }

            20 -> {
                xn.q_2((first as wn.e_2).a, second as rn.a0_2)
            }

            21 -> {
                ((first as d5.i_2).a as wn.a_2).b
                (second as xn.v_2).o.e
                null
            }

            22 -> resolveList()

            23 -> resolveList()

            24 -> resolveList()

            25 -> (first as bp.h_2).a((second as ap.e0_2).c.b() as dp.f_2)

            26 -> resolveList()

            27 -> {
                val serialName = first as String
                val descriptors = arrayOf<SerialDescriptor>()
                cn.c0_2.M(serialName, xp.l_2.d, descriptors, tn.e_2(second as zp.l0_2, 25))
            }

            28 -> {
                val descriptor = first as SerialDescriptor
                val json = second as aq.b_2
                val namesMap = LinkedHashMap<Any?, Any?>()
                var lowercaseNames = true
                // Keys are lowercased only when json.a.m is set and the kind is xp.j_2.a;
                // otherwise aliases are stored as written and plain element names are not added.
                if (!json.a.m || descriptor.kind != xp.j_2.a) {
                    lowercaseNames = false
                }
                bq.l_2.c(descriptor, json)
                val count = descriptor.elementsCount
                for (index in 0 until count) {
                    val annotations = descriptor.getElementAnnotations(index).filterIsInstance<aq.p_2>()
                    val jsonNames = lm.q_2.D1(annotations) as aq.p_2?
                    if (jsonNames != null) {
                        val names = jsonNames.names
                        if (names != null) {
                            for (alias in names) {
                                // Locale.ROOT keeps the key independent of the device locale, e.g.
                                // "UserId" always becomes "userid".
                                val key = if (lowercaseNames) alias.lowercase(Locale.ROOT) else alias
                                bq.l_2.a(namesMap, descriptor, key, index)
                            }
                        }
                    }
                    val elementName = if (lowercaseNames) {
                        descriptor.getElementName(index).lowercase(Locale.ROOT)
                    } else {
                        null
                    }
                    if (elementName != null) {
                        bq.l_2.a(namesMap, descriptor, elementName, index)
                    }
                }
                // An empty map is replaced by lm.t_2.a rather than returned.
                if (namesMap.isEmpty()) lm.t_2.a else namesMap
            }

            else -> {
                val descriptor = first as SerialDescriptor
                val count = descriptor.elementsCount
                val names = arrayOfNulls<String>(count)
                if (count > 0) {
                    descriptor.getElementName(0)
                    a0.a_2.u(second)
                    throw NullPointerException()
                }
                names
            }
*/
            else -> label()
        }
    }

/* Left out of the build: kind 1 ran lifecycle internals; the other kind names LocationTrackingFragment members that do not exist (hideTrackingStatus, onButtonPressed, refreshUi), and no caller creates it.
    fun perform() {
        when (kind) {
            1 -> {
                br.d_2.l0(
                    mp.z0_2.a,
                    (sp.p_2.a as np.d_2).E,
                    androidx.lifecycle.l_2(first as LiveData<*>, second as androidx.lifecycle.j0_2, null),
                    2
                )
            }

            else -> {
                val fragment = second as LocationTrackingFragment
                val context = first as Context
                // The status is hidden and the press recorded before the UI refresh, so the
                // refresh reflects the new state.
                LocationTrackingFragment.hideTrackingStatus(context)
                LocationTrackingFragment.trackingLogManager.onButtonPressed(context, 1)
                fragment.refreshUi(fragment.view)
            }
        }
    }

*/
    /**
     * Kinds 4, 5 and 7 have their own branches; kind 8 reaches the info panel branch.
     */
    fun label(): CharSequence {
        return when (kind) {
/* Left out of the build: kinds 4, 5 and 7 name classes no file holds (LensFragment, CameraState, FixedLens, LensNames, SettingsFragment.state, SettingDialog) and no caller creates them.
            4 -> {
                val fragment = first as LensFragment
                val lens = (fragment.state() as CameraState).lens
                val chipLens = second as Chip
                // A fixed lens disables the chip and is named by LensNames; any other lens enables
                // it and falls back to "undefined" when the lens or its display name is null.
                if (lens is FixedLens) {
                    chipLens.isEnabled = false
                    LensNames.nameOf(lens)
                } else {
                    chipLens.isEnabled = true
                    if (lens != null) {
                        fragment.context as Context
                        val name = lens.displayName()
                        if (name != null) {
                            return name
                        }
                    }
                    "undefined"
                }
            }

            5 -> {
                val setting = (second as SettingsFragment).state().setting
                val context = first as Context
                setting.summary()
            }

            7 -> {
                val dialog = second as SettingDialog
                val setting = dialog.state().setting
                val context = first as Context
                setting.summary()
            }

*/
            else -> {
                // When current is null the fallback item is used; if both are null the !! throws
                // NullPointerException.
                var item = (first as EphemerisManager).currentLocation
                if (item == null) {
                    item = (first as EphemerisManager).gpsLocation
                }
                val context: Context = (second as View).context
                item!!.name
            }
        }
    }

/* Left out of the build: kotlin-reflect internals (type argument and supertype lists); kotlin-reflect runs its own code.
    fun resolveList(): List<*> {
        // Kind 10 returns this default when there are no type arguments, and the final branch uses
        // it when the supertypes value is null.
        var result: List<*> = lm.s_2.a
        return when (kind) {
            10 -> {
                val type = first as fn.r1_2
                val arguments = type.a.I0()
                if (!arguments.isEmpty()) {
                    val parameterizedType = t8.c_2.o(km.h_2.PUBLICATION, fn.q1_2(type, 0))
                    val computeJavaType = second as (() -> Any?)?
                    val projections = ArrayList<Any?>(lm.m_2.W0(arguments, 10))
                    var index = 0
                    for (element in arguments) {
                        val projection = element as ap.f1_2
                        val argument: Any?
                        if (projection.e()) {
                            argument = cn.v_2.c
                        } else {
                            val argumentType = projection.b()
                            // Only whether the lambda is null matters here; a Java type is looked
                            // up per index only when one was supplied.
                            val javaType = if (computeJavaType == null) null else tg.d_2(type, index, parameterizedType)
                            val argumentKType = fn.r1_2(argumentType, javaType)
                            // Variance ordinals 0, 1 and 2 map to INVARIANT, IN and OUT; any other
                            // ordinal throws.
                            argument = when (projection.d().ordinal) {
                                0 -> cn.v_2(cn.w_2.INVARIANT, argumentKType)
                                1 -> cn.v_2(cn.w_2.IN, argumentKType)
                                2 -> cn.v_2(cn.w_2.OUT, argumentKType)
                                else -> throw androidx.fragment.app.b0_2(0)
                            }
                        }
                        projections.add(argument)
                        index++
                    }
                    result = projections
                }
                result
            }

            22 -> {
                val context = (first as wo.l0_2).a
                (context.a as wo.l_2).e.g(second as eo.q0_2, context.b as go.f_2)
            }

            23 -> {
                val classDescriptor = first as yo.h_2
                val loader = (classDescriptor.K.a as wo.l_2).e
                lm.q_2.K1(loader.c(classDescriptor.V, second as eo.t_2)) as List<*>
            }

            24 -> {
                first as ap.g_2
                (second as ap.k_2).q()
                // The receiver passed on from here is always null, so this path always fails.
                throw NullPointerException()
            }

            else -> {
                val supertypes = (first as bp.k_2).e.value as List<*>?
                val items = supertypes ?: result
                val refiner = second as bp.h_2
                // Each supertype is refined with the given refiner, in order, into a new list.
                val refined = ArrayList<Any?>(lm.m_2.W0(items, 10))
                for (item in items) {
                    refined.add((item as ap.q1_2).P0(refiner))
                }
                refined
            }
        }
    }
*/
}
