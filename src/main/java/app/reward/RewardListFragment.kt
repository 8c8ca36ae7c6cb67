/*
 * Lists the RewardsManager items through a RewardsArrayAdapter and forwards a tapped item to the
 * host activity, which must implement RewardListener. Between onResume and onPause the fragment is
 * registered as an Observer of RewardsManager, and each notification refreshes the adapter.
 * onCreate builds an accent-tinted icon before creating the adapter, because the adapter reads it
 * through the icon property for rows that show no tick.
 */
package app.reward

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ListView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.ListFragment
import app.core3.DateUtils2
import com.drarozo.fotoapp.R
import java.util.Observable
import java.util.Observer

class RewardListFragment : ListFragment(), Observer {
    /**
     * Starts as the no-op listener, is replaced in onAttach and is reset in onDetach, so a click
     * after detaching reaches no activity.
     */
    private var callbacks = dummyCallbacks

    /**
     * Changed only when restoring in onViewCreated; it is saved only when it holds a real
     * position.
     */
    private var activatedPosition = ListView.INVALID_POSITION
    private var adapter: RewardsArrayAdapter? = null

    /**
     * Read by RewardsArrayAdapter for rows that are neither entitled nor active; null if the
     * drawable could not be loaded.
     */
    var icon: Drawable? = null
        private set

    interface RewardListener {
        fun onReward(id: RewardItem?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity != null) {
            if (activity !is RewardListener) {
                throw IllegalStateException(
                        "Activity must implement fragment's callbacks.")
            }
            callbacks = activity as RewardListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this.context!!

        val typedValue = TypedValue()
        // With reference resolution on, data holds the resolved accent color int used as the tint.
        this.context!!.theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
        val tintColor = typedValue.data
        val mode = PorterDuff.Mode.SRC_ATOP

        var icon: Drawable? = null

        // accent-tinted copy of the rewards icon, used for rows without an active redemption
        val idrawable = DateUtils2.getDrawable(context, R.drawable.icon_rewardsButton)
        if (idrawable != null) {
            val d = DrawableCompat.wrap(idrawable)
            // mutate gives this drawable its own state, so the color filter does not change other
            // uses of the same resource.
            icon = d.mutate()
            icon.setColorFilter(tintColor, mode)
            icon.invalidateSelf()
        }
        this.icon = icon

        val activity = activity
        // Created after icon is assigned, since rows read fragment.icon while they are drawn.
        adapter = RewardsArrayAdapter(this, activity!!)
        listAdapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = dummyCallbacks
    }

    override fun onPause() {
        super.onPause()
        val rewards = RewardsManager.getInstance()
        // Unregistering on pause pairs with onResume, so the manager keeps no reference to a
        // paused fragment.
        rewards?.deleteObserver(this)
    }

    override fun onResume() {
        super.onResume()
        val rl = adapter
        // Refreshes once on resume to show changes made while the fragment was not observing.
        rl?.notifyDataSetChanged()
        val rewards = RewardsManager.getInstance()
        rewards?.addObserver(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (activatedPosition != ListView.INVALID_POSITION) {
            outState.putInt("RewardsListFragment: activated_position", activatedPosition)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null && savedInstanceState.containsKey("RewardsListFragment: activated_position")) {
            val i = savedInstanceState.getInt("RewardsListFragment: activated_position")
            if (i == ListView.INVALID_POSITION) {
                listView.setItemChecked(activatedPosition, false)
            } else {
                listView.setItemChecked(i, true)
            }
            activatedPosition = i
        }
    }

    override fun onListItemClick(listView: ListView, view: View, position: Int, id: Long) {
        val sm = RewardsManager.getInstance()
        if (sm != null) {
            // position indexes the same items list the adapter counts, so a row and its item line
            // up.
            callbacks.onReward(sm.items[position])
        }
    }

    override fun update(observable: Observable?, o: Any?) {
        // A notification can come after onDestroy has cleared the adapter, hence the null check.
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    companion object {

        /**
         * A dummy implementation of the [RewardListFragment.RewardListener] interface that does
         * nothing. Used only when this fragment is not attached to an activity.
         */
        private val dummyCallbacks: RewardListener = object : RewardListener {
            override fun onReward(id: RewardItem?) {}
        }
    }
}
